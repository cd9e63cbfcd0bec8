// Stand-in for the cocos2d engine (no rendering): a named list of sprite frames and their delay.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
    public final List<CCSpriteFrame> frames;
    public final float delay;

    CCAnimation(float delay, List<CCSpriteFrame> frames) {
        this.delay = delay;
        this.frames = new ArrayList<>(frames);
    }

    public static CCAnimation animation(String name, List<CCSpriteFrame> frames) {
        return new CCAnimation(0, frames);
    }

    public static CCAnimation animation(String name, float delay, List<CCSpriteFrame> frames) {
        return new CCAnimation(delay, frames);
    }
}
