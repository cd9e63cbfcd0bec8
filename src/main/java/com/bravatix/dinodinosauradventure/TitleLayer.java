/*
 * Builds the title screen: a vertical menu of five sprite buttons, whose selector strings name the
 * handler methods below, plus a separate one-button sound toggle. onEnter reads the saved "son",
 * "init_run" and "saved" values through GameSetting and starts looping title music when sound is
 * on. The toggle handlers replace sndMenu with a fresh menu bound to the opposite action and store
 * the choice under "son". Each navigation handler pauses the music if it is on, sets MainInfo
 * flags and swaps in a new scene with a 0.75-second transition.
 */
package com.bravatix.dinodinosauradventure;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCFlipXTransition;
import org.cocos2d.types.CGPoint;
import org.project.Common.GameSetting;
import org.project.Common.Macros;

public class TitleLayer extends CCLayer {
	public static int SND_PHONE_X=300;
	public static int SND_PHONE_Y=20;
	
	public static int SND_PAD_X=700;
	public static int SND_PAD_Y=70;
	
	
	/**
	 * Holds whichever sound toggle menu is on screen; each toggle removes it before adding its
	 * replacement, so only one toggle exists at a time.
	 */
	CCMenu sndMenu;
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(new TitleLayer());
		return scene;
	}

	TitleLayer() {

	}

	public void onEnter() {
		super.onEnter();

		MainInfo.bSoundOn = GameSetting.getBooleanValue("son", false);
		// Without the "init_run" flag, sound defaults to on and both values are stored, so later
		// launches use the saved choice.
		boolean bInit = GameSetting.getBooleanValue("init_run", false);
		if (!bInit) {
			GameSetting.putValue("init_run", true);
			GameSetting.putValue("son", true);
			MainInfo.bSoundOn = true;
		}
		if (MainInfo.bSoundOn)
			SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), R.raw.title, true);
		CCSprite bg = CCSprite.sprite("splash.png");
		Macros.LOCATE_NODE_CENTER(this, bg);
		// The third sprite is the image shown while the item is disabled, which happens when no
		// save exists.
		CCMenuItemSprite item0 = CCMenuItemSprite
				.item(getMenuName(0, 0), getMenuName(0, 1), CCSprite.sprite("r00_00_disable.png"), this, "loadgame");
		CCMenuItemSprite item1 = CCMenuItemSprite.item(getMenuName(1, 0), getMenuName(1, 1), this, "newgame");
		CCMenuItemSprite item2 = CCMenuItemSprite.item(getMenuName(7, 0), getMenuName(7, 1), this, "score");
		CCMenuItemSprite item3 = CCMenuItemSprite.item(getMenuName(2, 0), getMenuName(2, 1), this, "about");
		CCMenuItemSprite item4 = CCMenuItemSprite.item(getMenuName(3, 0), getMenuName(3, 1), this, "buy");
		Macros.SCALE_NODE(item0);
		Macros.SCALE_NODE(item1);
		Macros.SCALE_NODE(item2);
		Macros.SCALE_NODE(item3);
		Macros.SCALE_NODE(item4);

		// "Continue" is only available when a saved game exists
		boolean bSaveGame = GameSetting.getBooleanValue("saved", false);
		if (bSaveGame)
			item0.setIsEnabled(true);
		else
			item0.setIsEnabled(false);
		CCMenu menu = CCMenu.menu(item0, item1, item2, item3, item4);
		menu.alignItemsVertically(14);

		Macros.POSITION_NODE(menu, 60, 180);
		addChild(menu);

		if (MainInfo.bSoundOn) {
			// Here the third sprite is the disabled image, taken from the sound-on artwork at
			// index 6.
			CCMenuItemSprite sndM0 = CCMenuItemSprite.item(getMenuName(5, 0), getMenuName(5, 1), getMenuName(6, 0),
					this, "soundOff");
			Macros.SCALE_NODE(sndM0);

			Macros.POSITION_NODE(sndM0,CGPoint.make(45, 75));
			sndMenu = CCMenu.menu(sndM0);
			// The menu sits at the layer origin, so the item's own position (45, 75) decides where
			// the button appears.
			sndMenu.setPosition(0,0);
			addChild(sndMenu);
		} else {
			CCMenuItemSprite sndM0 = CCMenuItemSprite.item(getMenuName(6, 0), getMenuName(6, 1), this, "soundOn");
			Macros.SCALE_NODE(sndM0);

			Macros.POSITION_NODE(sndM0, CGPoint.make(45, 75));

			sndMenu = CCMenu.menu(sndM0);
			sndMenu.setPosition(0, 0);
			addChild(sndMenu);

		}
	}

	/**
	 * Builds the file name from zero-padded numbers, for example index 7 and type 1 give
	 * "tm_07_01.png"; type 0 is the normal image and type 1 the pressed one.
	 */
	CCSprite getMenuName(int _index, int _type) {
		return CCSprite.sprite(String.format("tm_%02d_%02d.png", _index, _type));
	}

	public void addSoundItem(Object sender) {

	}

	public void soundOff(Object sender) {
		// Pauses only if music was playing, then clears the flag so soundOn knows to restart it.
		if (MainInfo.bSoundOn)
			SoundEngine.sharedEngine().pauseSound();
		MainInfo.bSoundOn = false;
		GameSetting.putValue("son", false);

		// The caller is the button inside sndMenu, so sndMenu is set at this point.
		sndMenu.removeFromParentAndCleanup(true);

		CCMenuItemSprite sndM0 = CCMenuItemSprite.item(getMenuName(6, 0), getMenuName(6, 1), this, "soundOn");
		Macros.SCALE_NODE(sndM0);
		Macros.POSITION_NODE(sndM0, CGPoint.make(45, 75));
		sndMenu = CCMenu.menu(sndM0);
		sndMenu.setPosition(0,0);
		addChild(sndMenu);

	}

	public void soundOn(Object sender) {

		GameSetting.putValue("son", true);
		// Music starts only when moving from off to on, so repeated taps do not restart the track.
		if (!MainInfo.bSoundOn)
			SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), R.raw.title, true);
		MainInfo.bSoundOn = true;

		if (sndMenu != null)
			sndMenu.removeFromParentAndCleanup(true);

		CCMenuItemSprite sndM0 = CCMenuItemSprite.item(getMenuName(5, 0), getMenuName(5, 1), getMenuName(6, 0), this,
				"soundOff");
		Macros.SCALE_NODE(sndM0);
		Macros.POSITION_NODE(sndM0, CGPoint.make(45, 75));

		sndMenu = CCMenu.menu(sndM0);
		sndMenu.setPosition(0, 0);
		addChild(sndMenu);

	}

	public void loadgame(Object sender) {
		if (MainInfo.bSoundOn)
			SoundEngine.sharedEngine().pauseSound();
		// Loading goes straight to GameLayer with bIsLoad set, while newgame clears it and passes
		// through ModeLayer first.
		MainInfo.bIsLoad = true;
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, GameLayer.scene()));
	}

	public void newgame(Object sender) {
		if (MainInfo.bSoundOn)
			SoundEngine.sharedEngine().pauseSound();
		MainInfo.bIsLoad = false;
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, ModeLayer.scene()));
	}

	public void score(Object sender) {
		if (MainInfo.bSoundOn)
			SoundEngine.sharedEngine().pauseSound();

		// Both flags are set before ScoreLayer.scene() is built.
		MainInfo.bIsHiscoreLayer = true;
		MainInfo.bIsFromTitle = true;
		CCDirector.sharedDirector().replaceScene(new CCFlipXTransition(0.75f, ScoreLayer.scene(), 1));
	}

	public void about(Object sender) {
		if (MainInfo.bSoundOn)
			SoundEngine.sharedEngine().pauseSound();

		CCDirector.sharedDirector().replaceScene(new CCFlipXTransition(0.75f, AboutLayer.scene(), 1));
	}

	public void buy(Object sender) {

	}
}
