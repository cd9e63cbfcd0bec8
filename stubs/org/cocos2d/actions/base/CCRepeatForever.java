// Stand-in for the cocos2d engine (no rendering): restarts its action whenever it ends.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCAction inner;

    CCRepeatForever(CCAction inner) {
        super(Float.MAX_VALUE);
        this.inner = inner;
    }

    public static CCRepeatForever action(CCAction inner) {
        return new CCRepeatForever(inner);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        inner.start(target);
    }

    @Override
    public void step(float dt) {
        inner.step(dt);
        if (inner.isDone()) {
            float rest = inner.overrun();
            inner.start(target);
            if (rest > 0 && inner.getDuration() > 0)
                inner.step(rest % inner.getDuration());
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
