// Stand-in for the cocos2d engine (no rendering): a transition is a scene that hands the director
// its inner scene; the visual effect belongs to the renderer and is not rebuilt.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCTransitionScene extends CCScene {
    public final CCScene inScene;
    /**
     * Duration is ignored here.
     */
    public CCTransitionScene(float duration, CCScene scene) {
        inScene = scene;
    }
}
