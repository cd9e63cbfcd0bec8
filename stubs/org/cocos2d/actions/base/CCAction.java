// Stand-in for the cocos2d engine (no rendering): an action stepped by the frame time. update(t)
// gets the share of the duration done, 0 to 1; an instant action (duration 0) gets 1 once.
// start() resets it, so an action may be run again.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCAction {
    protected final float duration;
    protected float elapsed;
    protected CCNode target;
    private boolean done;

    protected CCAction(float duration) {
        this.duration = duration;
    }

    public void start(CCNode target) {
        this.target = target;
        elapsed = 0;
        done = false;
    }

    public void step(float dt) {
        elapsed += dt;
        done = elapsed >= duration;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
    }

    protected void update(float t) {
    }

    public boolean isDone() {
        return done;
    }

    /** Time stepped past the end, handed on to the next action of a sequence. */
    public float overrun() {
        return Math.max(0, elapsed - duration);
    }

    public float getDuration() {
        return duration;
    }
}
