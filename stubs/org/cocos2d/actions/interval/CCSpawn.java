// Stand-in for the cocos2d engine (no rendering): runs its actions together.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCAction {
    private final CCAction[] actions;

    CCSpawn(CCAction[] actions) {
        super(longest(actions));
        this.actions = actions;
    }

    private static float longest(CCAction[] actions) {
        float d = 0;
        for (CCAction a : actions)
            d = Math.max(d, a.getDuration());
        return d;
    }

    public static CCSpawn actions(CCAction... actions) {
        return new CCSpawn(actions);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        for (CCAction a : actions)
            a.start(target);
    }

    @Override
    public void step(float dt) {
        super.step(dt);
        for (CCAction a : actions)
            if (!a.isDone())
                a.step(dt);
    }

    @Override
    public boolean isDone() {
        for (CCAction a : actions)
            if (!a.isDone())
                return false;
        return true;
    }
}
