// Stand-in for the cocos2d engine (no rendering): slide-in-from-top transition, see CCTransitionScene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInTTransition extends CCTransitionScene {
    CCSlideInTTransition(float duration, CCScene scene) {
        super(duration, scene);
    }

    public static CCSlideInTTransition transition(float duration, CCScene scene) {
        return new CCSlideInTTransition(duration, scene);
    }
}
