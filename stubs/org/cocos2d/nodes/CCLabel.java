// Stand-in for the cocos2d engine (no rendering): a text sprite measured with its font from the
// assets (assets/<font>.ttf).
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCSprite {
    private final Paint paint = new Paint();
    private String text;
    private ccColor3B color = new ccColor3B(255, 255, 255);

    public static CCLabel makeLabel(String text, String font, float size) {
        CCLabel label = new CCLabel();
        label.paint.setTypeface(Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), font + ".ttf"));
        label.paint.setTextSize(size);
        label.setString(text);
        return label;
    }

    public void setString(String text) {
        this.text = text;
        Paint.FontMetrics fm = paint.getFontMetrics();
        contentSize = CGSize.make(paint.measureText(text), fm.descent - fm.ascent);
    }

    public String getString() {
        return text;
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }
}
