/*
 * Boots the game: puts a cocos2d GL view on the activity, keeps the window size and its ratio to
 * the 320x480 design in Macros, then runs a scene that holds the logo layer.
 */
package com.bravatix.dinodinosauradventure;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;
import org.project.Common.Macros;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CCGLSurfaceView view = new CCGLSurfaceView(this);
        setContentView(view);
        CCDirector.sharedDirector().attachInView(view);

        // layout is designed for 320x480
        Macros.m_szWindow = CCDirector.sharedDirector().winSize();
        // A 640x960 window gives 2 by 2. Macros' POSITION_NODE and SCALE_NODE multiply by this, so
        // it must be set before any node is laid out with them.
        Macros.m_szScale = CGSize.make(Macros.m_szWindow.width / 320, Macros.m_szWindow.height / 480);

        CCScene scene = CCScene.node();
        scene.addChild(new LogoLayer());
        CCDirector.sharedDirector().runWithScene(scene);
    }
}
