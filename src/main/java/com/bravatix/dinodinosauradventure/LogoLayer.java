/*
 * Shows the logo centred after GameSetting.initialize has run, so later scenes can read stored
 * settings, and one second later replaces the scene with the title.
 */
package com.bravatix.dinodinosauradventure;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.project.Common.GameSetting;
import org.project.Common.Macros;

public class LogoLayer extends CCLayer {

    LogoLayer() {
        GameSetting.initialize();
        CCSprite sp = CCSprite.sprite("logo.png");
        Macros.LOCATE_NODE_CENTER(this, sp);

        this.schedule("step", 1.0f);
    }

    public void step(float e) {
        // Unscheduling first keeps step from firing again.
        this.unschedule("step");
        // switch to the title scene
        CCDirector.sharedDirector().replaceScene(TitleLayer.scene());
    }

}
