/*
 * Shows a level-select screen with one button per level up to Common.MAX_LEVEL, paged by
 * SlidingMenuGrid, plus a back button to the mode screen. Picking an enabled level sets mode 0 and
 * the level, then fades to the game scene.
 */
package com.bravatix.dinodinosauradventure;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.project.Common.Macros;

public class SlideLayer extends CCLayer{
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		
		SlideLayer layer = new SlideLayer();
		scene.addChild(layer);
		return scene;
	}
	
	SlideLayer(){
		
		CCSprite _spBackGround = CCSprite.sprite("level_bg.png");
		Macros.LOCATE_NODE_CENTER( this , _spBackGround );
		
		int nMaxLevels=Common.MAX_LEVEL;	

		ArrayList<CCMenuItemSprite> allItems = new ArrayList<CCMenuItemSprite>();

		String str_normal="level_btn00.png";
		String str_selected="level_btn01.png";
		String str_disable="level_btn02.png";

		int nFontSize=(int)(Macros.m_szScale.width * Common.SMALL_FONT);
		
		// This runs before the loop, which then compares each index against nOpenLastLevel.
		MainInfo.getOpenLevel();
		for (int i = 0, item_tag=0; i < nMaxLevels; i += 1,item_tag +=1) {
			CCSprite _spItem0 = CCSprite.sprite(str_normal);
			CCSprite _spItem1 = CCSprite.sprite(str_selected);
			CCSprite _spItem2 = CCSprite.sprite(str_disable);			
			CCMenuItemSprite _item = CCMenuItemSprite.item(_spItem0, _spItem1,_spItem2, this, "LaunchLevel");
			Macros.SCALE_NODE(_item);
			
			String str;
			str=String.format("%d", i+1);
			CCLabel _lblLevel = CCLabel.makeLabel(str,"AEnigmaScrawl4BRK", nFontSize);
			Macros.SCALE_NODE(_lblLevel);
			_lblLevel.setPosition(28, 22);
			_item.addChild(_lblLevel);
			
			// i is zero-based while the label shows i+1, so nOpenLastLevel 2 enables the buttons
			// labelled 1 to 3.
			if(MainInfo.nOpenLastLevel >= i)
				_item.setIsEnabled(true);
			else
				_item.setIsEnabled(false);

			
			// SlidingMenuGrid.initWithArray later replaces this tag with a 1-based index, so the
			// first level reaches LaunchLevel with tag 1.
			_item.setTag(item_tag);
			allItems.add(_item);
		}
		
		SlidingMenuGrid menu = new SlidingMenuGrid();
				menu.setPosition(0, 0);
				// Three columns by five rows gives 15 levels per horizontal page. buildGrid uses
				// only the padding's y of 80, not the (70,400) origin.
				menu.menuWithArray(allItems, 3, 5, CGPoint.make(70,400), CGPoint.make(90,80), false);
				addChild(menu);
		
		CCMenuItemSprite sndM0 = CCMenuItemSprite.item(CCSprite.sprite("back_normal.png"),CCSprite.sprite("back_press.png"),this, "goBackMode");
		Macros.SCALE_NODE(sndM0);	
	    Macros.LOCATE_NODE(sndM0, 50, 40);
	    CCMenu sndMenu = CCMenu.menu(sndM0);
	    addChild(sndMenu);			
		Macros.POSITION_NODE(sndMenu, 0, 0);
		
		
	}
		
	public void goBackMode(Object sender)
	{
		CCDirector.sharedDirector().replaceScene( CCFadeTransition.transition(0.75f ,ModeLayer.scene()) );
	}	
	public void LaunchLevel(Object sender)
	{
		
		CCMenuItemSprite item = (CCMenuItemSprite)sender;
	
		MainInfo.nGameMode=0;
		MainInfo.nLevel=item.getTag();	
		CCDirector.sharedDirector().replaceScene( CCFadeTransition.transition(0.75f ,GameLayer.scene()) );
	}

}
