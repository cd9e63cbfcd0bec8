// Stand-in for the cocos2d engine (no rendering): flips its sprite horizontally, at once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCSprite;

public class CCFlipX extends CCAction {
    private final boolean flipX;

    CCFlipX(boolean flipX) {
        super(0);
        this.flipX = flipX;
    }

    public static CCFlipX action(boolean flipX) {
        return new CCFlipX(flipX);
    }

    @Override
    protected void update(float t) {
        ((CCSprite) target).setFlipX(flipX);
    }
}
