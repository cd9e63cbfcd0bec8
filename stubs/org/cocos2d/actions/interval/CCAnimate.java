// Stand-in for the cocos2d engine (no rendering): shows an animation's frames in turn over its
// duration, the animation's delay per frame unless a duration is given.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

public class CCAnimate extends CCAction {
    private final CCAnimation animation;

    CCAnimate(float duration, CCAnimation animation) {
        super(duration);
        this.animation = animation;
    }

    public static CCAnimate action(CCAnimation animation) {
        return new CCAnimate(animation.delay * animation.frames.size(), animation);
    }

    /**
     * Ignores restoreOriginalFrame, which in cocos2d restores the prior frame.
     */
    public static CCAnimate action(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
        return new CCAnimate(duration, animation);
    }

    @Override
    protected void update(float t) {
        int n = animation.frames.size();
        ((CCSprite) target).setDisplayFrame(animation.frames.get(Math.min(n - 1, (int) (t * n))));
    }
}
