/*
 * Pause popup laid over the game: three buttons stacked 20 apart around (160, 240), on top of a
 * background. Resume and new game call the GameLayer delegate and then remove this layer, while
 * the third button calls delegate.saveGame and leaves the layer on screen. delegate must be set
 * before any button is pressed.
 */
package com.bravatix.dinodinosauradventure;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.project.Common.Macros;

public class MenuLayer extends CCLayer {

    public GameLayer delegate;

    MenuLayer() {
        CCSprite bg = CCSprite.sprite("menu_bg.png");
        Macros.LOCATE_NODE(this, bg, 160, 240);

        CCMenuItemSprite mi0 = CCMenuItemSprite.item(CCSprite.sprite("resume_btn00.png"), CCSprite.sprite("resume_btn01.png"), this, "resumegame");
        CCMenuItemSprite mi1 = CCMenuItemSprite.item(CCSprite.sprite("new_game_btn00.png"), CCSprite.sprite("new_game_btn01.png"), this, "retrygame");
        CCMenuItemSprite mi2 = CCMenuItemSprite.item(CCSprite.sprite("return_btn00.png"), CCSprite.sprite("return_btn01.png"), this, "help");

        CCMenu menu = CCMenu.menu(mi0, mi1, mi2);
        menu.alignItemsVertically(20);
        Macros.POSITION_NODE(menu, 160, 240);

        this.addChild(menu);
    }

    public void resumegame(Object sender) {
        delegate.resume();
        removeFromParentAndCleanup(true);
    }

    public void retrygame(Object sender) {
        delegate.retry();
        removeFromParentAndCleanup(true);
    }

    public void help(Object sender) {
        delegate.saveGame();
    }
}
