// Stand-in for the cocos2d engine (no rendering): moves its node to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
    protected CGPoint startPosition, endPosition;

    protected CCMoveTo(float duration, CGPoint end) {
        super(duration);
        endPosition = end;
    }

    public static CCMoveTo action(float duration, CGPoint end) {
        return new CCMoveTo(duration, end);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        startPosition = target.getPosition();
    }

    @Override
    protected void update(float t) {
        target.setPosition(startPosition.x + (endPosition.x - startPosition.x) * t,
                startPosition.y + (endPosition.y - startPosition.y) * t);
    }
}
