// Stand-in for the cocos2d engine (no rendering): takes its sprite's opacity to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCAction {
    CCFadeOut(float duration) {
        super(duration);
    }

    public static CCFadeOut action(float duration) {
        return new CCFadeOut(duration);
    }

    @Override
    protected void update(float t) {
        ((CCSprite) target).setOpacity((int) (255 * (1 - t)));
    }
}
