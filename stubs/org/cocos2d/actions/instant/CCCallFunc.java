// Stand-in for the cocos2d engine (no rendering): calls the public method name() on any target
// object, once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCAction {
    protected final Object callTarget;
    protected final String selector;

    protected CCCallFunc(Object target, String selector) {
        super(0);
        callTarget = target;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    @Override
    protected void update(float t) {
        CCNode.perform(callTarget, selector);
    }
}
