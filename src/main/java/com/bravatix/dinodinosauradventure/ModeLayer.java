/*
 * Mode selection screen with arcade, endless and back buttons, each of which leaves through a
 * 0.75-second fade. Arcade goes to SlideLayer without touching MainInfo. Endless first sets mode
 * 1, level 1 and a zero bird total, then starts GameLayer. Back returns to the title.
 */
package com.bravatix.dinodinosauradventure;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.project.Common.Macros;

public class ModeLayer extends CCLayer {

    public static CCScene scene() {
        CCScene scene = CCScene.node();
        scene.addChild(new ModeLayer());
        return scene;
    }

    ModeLayer() {
        CCSprite bg = CCSprite.sprite("mode_bg.png");
        Macros.LOCATE_NODE_CENTER(this, bg);

        CCMenuItemSprite mi0 = CCMenuItemSprite.item(CCSprite.sprite("arcade_btn00.png"), CCSprite.sprite("arcade_btn01.png"), this, "arcadegame");
        Macros.SCALE_NODE(mi0);

        // The three-image form adds a disabled picture, which is shown when isFreeVersion turns
        // the button off.
        CCMenuItemSprite mi1 = CCMenuItemSprite.item(CCSprite.sprite("endless_btn.png"), CCSprite.sprite("endless_btn01.png"), CCSprite.sprite("endless_btn_disable.png"), this, "endlessgame");
        Macros.SCALE_NODE(mi1);

        if (MainInfo.isFreeVersion())
            mi1.setIsEnabled(false);
        else
            mi1.setIsEnabled(true);

        CCMenu menu = CCMenu.menu(mi0, mi1);
        menu.alignItemsVertically(40);
        Macros.POSITION_NODE(menu, 160, 240);

        this.addChild(menu);

        // back button
        CCMenuItemSprite sndM0 = CCMenuItemSprite.item(CCSprite.sprite("back_normal.png"), CCSprite.sprite("back_press.png"), this, "goBackTitle");
        Macros.SCALE_NODE(sndM0);
        Macros.POSITION_NODE(sndM0, 35, 35);
        CCMenu sndMenu = CCMenu.menu(sndM0);
        // Putting the menu at the origin makes the item's position (35, 35) its screen spot.
        sndMenu.setPosition(0, 0);

        this.addChild(sndMenu);
    }

    public void goBackTitle(Object sender) {
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, TitleLayer.scene()));
    }

    public void arcadegame(Object sender) {
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, SlideLayer.scene()));
    }

    public void endlessgame(Object sender) {
        // Endless always starts at level 1; score and colour counts are not reset here.
        MainInfo.nGameMode = 1;
        MainInfo.nLevel = 1;
        MainInfo.nTotalBirdCnt = 0;

        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, GameLayer.scene()));
    }
}
