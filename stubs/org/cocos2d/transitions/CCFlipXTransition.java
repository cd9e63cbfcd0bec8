// Stand-in for the cocos2d engine (no rendering): horizontal flip transition, see CCTransitionScene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFlipXTransition extends CCTransitionScene {
    /**
     * Orientation is ignored.
     */
    public CCFlipXTransition(float duration, CCScene scene, int orientation) {
        super(duration, scene);
    }
}
