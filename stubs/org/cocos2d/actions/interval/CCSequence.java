// Stand-in for the cocos2d engine (no rendering): runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
    private final CCAction[] actions;
    private int index;

    CCSequence(CCAction[] actions) {
        super(total(actions));
        this.actions = actions;
    }

    private static float total(CCAction[] actions) {
        float d = 0;
        for (CCAction a : actions)
            d += a.getDuration();
        return d;
    }

    public static CCSequence actions(CCAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        index = 0;
        actions[0].start(target);
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        while (index < actions.length) {
            CCAction a = actions[index];
            a.step(dt);
            if (!a.isDone())
                return;
            dt = a.overrun();
            if (++index < actions.length)
                actions[index].start(target);
        }
    }

    @Override
    public boolean isDone() {
        return index >= actions.length;
    }
}
