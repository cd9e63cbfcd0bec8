// Stand-in for the cocos2d engine (no rendering): a node showing a texture or a sprite frame.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
    CCTexture2D texture;
    boolean flipX;
    int opacity = 255;

    protected CCSprite() {
        anchorPoint = CGPoint.make(0.5f, 0.5f);
    }

    public static CCSprite sprite(String file) {
        CCSprite s = new CCSprite();
        s.setTexture(CCTextureCache.sharedTextureCache().addImage(file));
        return s;
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite s = new CCSprite();
        s.setDisplayFrame(frame);
        return s;
    }

    public void setTexture(CCTexture2D tex) {
        texture = tex;
        // Also resizes the sprite to the whole texture; the engine's setTexture keeps the sprite's
        // current rect and size.
        contentSize = tex.getContentSize();
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        texture = frame.texture;
        contentSize = CGSize.make(frame.rect.size.width, frame.rect.size.height);
    }

    public void setFlipX(boolean flip) {
        flipX = flip;
    }

    public void setOpacity(int o) {
        opacity = o;
    }
}
