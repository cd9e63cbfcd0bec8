// Stand-in for the cocos2d engine (no rendering): tiled fade transition, see CCTransitionScene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTRTransition extends CCTransitionScene {
    public CCFadeTRTransition(float duration, CCScene scene) {
        super(duration, scene);
    }
}
