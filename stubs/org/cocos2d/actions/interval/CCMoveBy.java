// Stand-in for the cocos2d engine (no rendering): moves its node by an offset.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
    private final CGPoint delta;

    CCMoveBy(float duration, CGPoint delta) {
        super(duration, null);
        this.delta = delta;
    }

    public static CCMoveBy action(float duration, CGPoint delta) {
        return new CCMoveBy(duration, delta);
    }

    public CCMoveBy reverse() {
        return new CCMoveBy(duration, CGPoint.make(-delta.x, -delta.y));
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        endPosition = CGPoint.make(startPosition.x + delta.x, startPosition.y + delta.y);
    }
}
