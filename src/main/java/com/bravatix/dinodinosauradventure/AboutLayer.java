/*
 * Shows a three-page help screen over a background image. One page sprite is reused for every
 * page: its texture is swapped from help01.png to help03.png each time the next button is pressed.
 * The next button and the main-menu button sit at the same spot. On page 3 the next button is
 * hidden and the main-menu button is shown, and pressing it replaces the scene with the title
 * scene through a fade transition.
 */
package com.bravatix.dinodinosauradventure;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTRTransition;
import org.project.Common.Macros;

/**
 * Help pages layer
 */
public class AboutLayer extends CCLayer {
	CCSprite spPage = null;
	int pageNo = 1;
	
	CCMenuItemSprite nextMenu;
	CCMenuItemSprite mainMenu;
	
	AboutLayer() {
    	/* Page */
    	
    	// Background Image
    	CCSprite bg = CCSprite.sprite("about.jpg");
    	Macros.LOCATE_NODE_CENTER(this, bg);

    	// Page image
    	spPage = CCSprite.sprite(String.format("help%02d.png", pageNo));
    	Macros.LOCATE_NODE(this, spPage, 160, 260);
    	
    	// Runs before either button is created; this works only because the page-3 branch, the
    	// sole use of the buttons, is skipped while pageNo is 1.
    	showPage(pageNo);
    	
    	/* Menu */
    	
    	// Next Page
		nextMenu = CCMenuItemSprite.item(
				CCSprite.sprite("next_btn00.png"),
				CCSprite.sprite("next_btn01.png"),
				this, "nextPage");
		Macros.SCALE_NODE(nextMenu);
		CCMenu menu = CCMenu.menu(nextMenu);
		Macros.POSITION_NODE(menu, 160, 75);
		addChild(menu);
		
		// Return main menu
		mainMenu = CCMenuItemSprite.item(
				CCSprite.sprite("menu_btn00.png"),
				CCSprite.sprite("menu_btn01.png"),
				this, "returnMainMenu");
		Macros.SCALE_NODE(mainMenu);
		menu = CCMenu.menu(mainMenu);
		// Placed at the same spot as the next button; the two swap visibility so only one shows at
		// a time.
		Macros.POSITION_NODE(menu, 160, 75);
		mainMenu.setVisible(false);
		addChild(menu);
		
	}
	
	public static CCScene scene()
    {
    	CCScene scene = CCScene.node(); 
    	
    	AboutLayer layer = new AboutLayer();
    	
    	// add layer as a child to scene
    	scene.addChild(layer);
    	
    	return scene;
    }
	
	// Show page
	public void showPage(int nPage) {
		// The old page texture is dropped from the shared cache before the next image is loaded,
		// so only the current page's texture stays cached.
		CCTextureCache.sharedTextureCache().removeTexture(spPage.getTexture());
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(String.format("help%02d.png", pageNo));
		spPage.setTexture(tex);
		if (pageNo == 3) {
			nextMenu.setVisible(false);
			mainMenu.setVisible(true);
		}
	}
	
	// Show next page
	public void nextPage(Object sender) {
		pageNo++;
		showPage(pageNo);
	}
	
	// Return to main menu
	public void returnMainMenu(Object sender) {
		CCDirector.sharedDirector().replaceScene(new CCFadeTRTransition(.75f, TitleLayer.scene()));
	}

}
