// Stand-in for the cocos2d engine (no rendering): calls the public method name(Object node) on a
// target with the node that runs the action, once.
package org.cocos2d.actions.instant;

import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCCallFunc {
    CCCallFuncN(Object target, String selector) {
        super(target, selector);
    }

    public static CCCallFuncN action(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    @Override
    protected void update(float t) {
        CCNode.perform(callTarget, selector, target);
    }
}
