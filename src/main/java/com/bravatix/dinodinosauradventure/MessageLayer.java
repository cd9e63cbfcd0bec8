/*
 * Shows a full-screen background picked by MainInfo.nCreatedType and waits for a touch. The first
 * touch calls delegate.didFinishMsg and removes the layer.
 */
package com.bravatix.dinodinosauradventure;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSprite;
import org.project.Common.Macros;

public class MessageLayer extends CCLayer {

    public GameLayer delegate;

    public static CCScene scene() {
        CCScene scene = CCScene.node();
        scene.addChild(new MessageLayer());
        return scene;
    }

    MessageLayer() {
        this.setIsTouchEnabled(true);

        // get background compatible with current selected bird type
        String[] fields = {
                "green_field.png",
                "red_field.png",
                "blue_field.png",
                "yellow_field.png"
        };

        // nCreatedType must be 0 to 3, or the lookup throws. The array order matches the green,
        // red, blue, yellow codes in Common.
        String bg_name = fields[MainInfo.nCreatedType];

        CCSprite bg = CCSprite.sprite(bg_name);
        Macros.LOCATE_NODE_CENTER(this, bg);
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        delegate.didFinishMsg();
        this.removeFromParentAndCleanup(true);
        return false;
    }

}
