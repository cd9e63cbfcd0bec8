// Stand-in for the cocos2d engine (no rendering): scales its node to a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCAction {
    private final float endScale;
    private float startScale;

    CCScaleTo(float duration, float scale) {
        super(duration);
        endScale = scale;
    }

    public static CCScaleTo action(float duration, float scale) {
        return new CCScaleTo(duration, scale);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        // Only the Y scale is read, and update sets both axes from it; the engine's CCScaleTo
        // tracks X and Y apart.
        startScale = target.getScaleY();
    }

    @Override
    protected void update(float t) {
        target.setScale(startScale + (endScale - startScale) * t);
    }
}
