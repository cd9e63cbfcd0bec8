/*
 * Builds the score screen from stored values and adds one button that either returns to the title
 * screen or starts the next level. The constructor reads the MainInfo flags and nGameMode to
 * choose images, keys and the button, so they must be set before scene() is called. BackMainMenu
 * and nextAction are the button callbacks, looked up by name.
 */
package com.bravatix.dinodinosauradventure;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFlipXTransition;
import org.project.Common.Macros;

public class ScoreLayer extends CCLayer{

	public GameLayer delegate;
	

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();

		ScoreLayer layer = new ScoreLayer();
		scene.addChild(layer);
		
		return scene;
	}
	
	ScoreLayer(){
		
		CCSprite _spBackGround = CCSprite.sprite("score_bg.png");
		Macros.LOCATE_NODE_CENTER( this , _spBackGround );
		
		String str_caption="score_text.png";
		// bIsHiscoreLayer switches both this caption and, below, the score key from "sc" to "hsc".
		if(MainInfo.bIsHiscoreLayer)
			str_caption="high_score_text.png";
		CCSprite _spCaption = CCSprite.sprite(str_caption);
		Macros.LOCATE_NODE( this , _spCaption , 160 , 402);
		
		int nFontSize =(int)(Macros.m_szScale.width * 20);
		
		// Each value is read by a prefix plus the game mode, so with nGameMode 2 this reads "lv2"
		// and the score line reads "sc2" or "hsc2".
		String strLv = MainInfo.loadScores(String.format("lv%d",MainInfo.nGameMode));
		CCLabel _lblLevel = CCLabel.makeLabel( strLv,"AEnigmaScrawl4BRK", nFontSize);
		Macros.LOCATE_NODE( this , _lblLevel , 192 , 325);
		
		String str=MainInfo.loadScores(String.format("sc%d",MainInfo.nGameMode));
		if(MainInfo.bIsHiscoreLayer)
			str=MainInfo.loadScores(String.format("hsc%d",MainInfo.nGameMode));
		CCLabel _lblScore = CCLabel.makeLabel( str,"AEnigmaScrawl4BRK", nFontSize);
		Macros.LOCATE_NODE( this , _lblScore , 192 , 302);				

		// These four labels share y 130 and read the "gb", "rb", "bb" and "yb" keys of the current
		// mode.
		CCLabel g_lblScore = CCLabel.makeLabel( MainInfo.loadScores(String.format("gb%d",MainInfo.nGameMode)),"AEnigmaScrawl4BRK", nFontSize);
		Macros.LOCATE_NODE( this , g_lblScore , 72 , 130);				
		CCLabel r_lblScore = CCLabel.makeLabel( MainInfo.loadScores(String.format("rb%d",MainInfo.nGameMode)),"AEnigmaScrawl4BRK", nFontSize);
		Macros.LOCATE_NODE( this , r_lblScore , 125 , 130);				
		CCLabel b_lblScore = CCLabel.makeLabel( MainInfo.loadScores(String.format("bb%d",MainInfo.nGameMode)),"AEnigmaScrawl4BRK", nFontSize);
		Macros.LOCATE_NODE( this , b_lblScore , 192 , 130);				
		CCLabel y_lblScore = CCLabel.makeLabel( MainInfo.loadScores(String.format("yb%d",MainInfo.nGameMode)),"AEnigmaScrawl4BRK", nFontSize);
		Macros.LOCATE_NODE( this , y_lblScore , 248 , 130);				
		
		
		// The button returns to the title when coming from the title, after the game end, or in
		// any mode but 0. Only mode 0 mid-game gets the next button.
		CCMenuItemSprite _btn00;
		if((MainInfo.bIsFromTitle || MainInfo.bIsGameEnd)){
			_btn00 = CCMenuItemSprite.item(CCSprite.sprite("menu_btn00.png"),CCSprite.sprite("menu_btn01.png"), this, "BackMainMenu");
			Macros.SCALE_NODE(_btn00);
			CCMenu _menuBtn00 = CCMenu.menu(_btn00);
			Macros.POSITION_NODE(_menuBtn00, 160, 68);
			addChild(_menuBtn00);
		}
		else{
			if(MainInfo.nGameMode != 0) {
				_btn00 = CCMenuItemSprite.item(CCSprite.sprite("menu_btn00.png"),CCSprite.sprite("menu_btn01.png"), this, "BackMainMenu");
				Macros.SCALE_NODE(_btn00);
				CCMenu _menuBtn00 = CCMenu.menu(_btn00);
				Macros.POSITION_NODE(_menuBtn00, 160, 68);
				addChild(_menuBtn00);
			}
			else{
				_btn00 = CCMenuItemSprite.item(CCSprite.sprite("next_btn00.png"),CCSprite.sprite("next_btn01.png"), this, "nextAction");
				Macros.SCALE_NODE(_btn00);
				CCMenu _menuBtn00 = CCMenu.menu(_btn00);
				Macros.POSITION_NODE(_menuBtn00, 160, 68);
				addChild(_menuBtn00);
			}
		}
		
	}
	public void BackMainMenu(Object sender)
	{
		CCDirector.sharedDirector().replaceScene(new CCFlipXTransition(0.75f ,TitleLayer.scene(),1) );
	}
	/**
	 * Both flags are set before GameLayer.scene() is called, so they are already in place while
	 * that scene is built.
	 */
	public void nextAction(Object sender)
	{
		MainInfo.bIsNextLevel = true;
		MainInfo.bIsLoad = true;
		
		CCDirector.sharedDirector().replaceScene(new CCFlipXTransition(0.75f ,GameLayer.scene(),1) );
	}	}
