/*
 * Runs one round of a bird-tapping game. A loop scheduled every frame moves the flying birds,
 * checks the last touch against them, applies each bird type's effect, spawns new birds on
 * tick-count cycles, and ends the level or the game. Touches only record a point in ptTouch, which
 * the next tick consumes and then parks left of the screen. Birds report back through delegate
 * callbacks, and a new bird joins arrFlyBirds only when didCreated runs, not when createNewBird
 * builds it. Shared state sits in MainInfo statics and in this layer's flags (bWait, _msgType,
 * bPause, _anime_state), and any of these can stop the loop.
 */
package com.bravatix.dinodinosauradventure;

import android.view.MotionEvent;

import java.util.Vector;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCSlideInTTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.project.Common.GameSetting;
import org.project.Common.Macros;

public class GameLayer extends CCLayer {
	CCLayer _birdLayer;
	CCLayer _cageFront;
	CCLayer _cageBack;
	CageLayer _cageObj;	
	/**
	 * Holds a Common._ANIME_* value. Any value other than NONE makes loop return at once, so all
	 * birds stand still until nextBird or clearAllBirds resets it.
	 */
	int _anime_state;
	boolean bTouchTap;
	boolean bGameover;
	/**
	 * Set by didFinishMsg so that the touch which closed a message is swallowed once instead of
	 * hitting a bird.
	 */
	boolean bIsMsgTouch;
	/**
	 * Pending first-time intro message. While it is not NONE the loop halts, and didCreated shows
	 * the message when this value equals the created bird's type value.
	 */
	int _msgType;
	/**
	 * bWait blocks the loop while a score-screen transition runs; bOutCnt marks the level's bird
	 * quota as used up, which stops spawning in mode 0.
	 */
	boolean bWait, bOutCnt;
	/**
	 * Tick counter behind every spawn and ambient-sound cycle; loop wraps it to 0 after 9999.
	 */
	int delay;
	Vector<Bird> arrFlyBirds = new Vector<Bird>();
	Vector<Bird> arrCaughtBirds = new Vector<Bird>();
	Vector<CCSpriteFrame> arrClouds = new Vector<CCSpriteFrame>();
	CCSprite _cageCell;
	CCLayer _cloudBack;
	int bomb_snd_id, gold_snd_id0, sound_id;
	boolean bPause;
	/**
	 * Last touch in GL coordinates. After each tick it is reset to (-500, 500) so that a stale
	 * touch cannot hit a bird.
	 */
	CGPoint ptTouch = CGPoint.make(0, 0);
	/**
	 * Base speed per band of ten levels, indexed by nLevel / 10, so levels 0-9 use 1.9 and 20-29
	 * use 2.7; valid only while nLevel / 10 stays below 6.
	 */
	float nVelocities[] = { 1.9f, 2.4f, 2.7f, 3.2f, 3.4f, 3.5f };
	/**
	 * Ticks between green-bird spawns, indexed by the same level band as nVelocities.
	 */
	int nGreenCycle[] = { 35, 33, 30, 28, 25, 23 };
	public static GameLayer instance;
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		scene.addChild(new GameLayer());
		return scene;
	}

	/**
	 * Game variables are reset and the sprite frames loaded before any Bird is built, because
	 * loadSaveGameInfo and later spawns build birds from those frames.
	 */
	GameLayer()
	{
		setIsTouchEnabled(true);
		instance = this;
		MainInfo.initGameVariable();
		_msgType = Common._MT_NONE;

		if(MainInfo.bSoundOn)
			SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), R.raw.bgm, true);

		_anime_state = Common._ANIME_NONE;

		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("green_bird.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("b_bird.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("a_bird.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("redbomb.plist");

		//bk pannel
		CCSprite bg;
		bg = CCSprite.sprite("sky_bg.png");
		Macros.LOCATE_NODE_CENTER(this, bg);
		_cloudBack = CCLayer.node();
		Macros.LOCATE_NODE(this, _cloudBack, 0, 0);

		_cageBack = CCLayer.node();
		_cageBack.setVertexZ(10);
		Macros.LOCATE_NODE(this, _cageBack, 0, 0);

		//Cage
		_cageCell = CCSprite.sprite("cage_lattice_back.png");
		_cageCell.setVertexZ(10);
		Macros.LOCATE_NODE(this, _cageCell, 160, -185);

		//Birds
		_birdLayer = CCLayer.node();
		_birdLayer.setVertexZ(10);
		Macros.POSITION_NODE(_birdLayer, 0, 0);
		addChild(_birdLayer);

		//Cage Front pannel
		_cageFront = CCLayer.node();
		_cageFront.setVertexZ(10);
		Macros.POSITION_NODE(_cageFront, 0, 0);
		addChild(_cageFront);

		_cageObj = new CageLayer();
		_cageObj.delegate = this;
		_cageFront.addChild(_cageObj);

		arrFlyBirds = new Vector<Bird>();
		arrCaughtBirds = new Vector<Bird>();

		initCloud();

		// A loaded start either moves on from the previous level with fresh per-level counters or
		// restores a saved game; a fresh start only reads the high score for the current mode.
		if (MainInfo.bIsLoad) {
			if (MainInfo.bIsNextLevel) {
				MainInfo.loadPrevLvInfo();
				MainInfo.bIsNextLevel = false;
				MainInfo.nLevel++;
				MainInfo.nTotalBirdCnt = 0;
				MainInfo.nTotalKilledBirdCnt = 0;
			} else {
				loadSaveGameInfo();
			}
			_msgType = Common._MT_NONE;
			_anime_state = Common._ANIME_NONE;
			bWait = false;
			bOutCnt = false;
			MainInfo.bIsGameOver = false;
		} else {
			String szScore;
			szScore = MainInfo.loadScores(String.format("hsc%d", MainInfo.nGameMode));
			// Integer.parseInt throws NumberFormatException if the stored score string is not a
			// number.
			MainInfo.nHighScore = Integer.parseInt(szScore);
		}

		bPause = false;

		// With no interval given, loop runs once per frame.
		schedule("loop");
	}

	/**
	 * Restores the cage before the birds. The stored height is shifted by the same 100 that retry
	 * uses as its baseline, so nCageHeight 160 gives a cage height of 60 and a lattice y of 160 -
	 * 185 - 100 = -125.
	 */
	void loadSaveGameInfo() {
		MainInfo.loadGame();
		MainInfo.loadBasicInfo();

		_cageObj.setCaugeH(MainInfo.nCageHeight - 100);
		Macros.POSITION_NODE(_cageCell, 160, MainInfo.nCageHeight - 185 - 100);

		Bird bird;

		// load flying birds
		int fly_cnt = Integer.parseInt(MainInfo.getValue("fly_count"));
		int i = 0;
		String szItemInfo;
		for (i = 0; i < fly_cnt; i++) {
			szItemInfo = MainInfo.getValue(String.format("fly_item%d", i));
			bird = new Bird();
			bird.initBirdWithInfo(_birdLayer, szItemInfo);
			bird.delegate = this;
			arrFlyBirds.add(bird);
		}

		//load caught birds in cage
		int cage_cnt = GameSetting.getIntValue("caugh_count", 0);
		for (i = 0; i < cage_cnt; i++) {
			szItemInfo = GameSetting.getStringValue(String.format("caugh_item%d", i), "");
			bird = new Bird();
			bird.initBirdWithInfo(_birdLayer, szItemInfo);
			bird.delegate = this;
			arrCaughtBirds.add(bird);
		}
	}
	
	public void loop(float dt) {
		if (bWait || _msgType != Common._MT_NONE || bPause || MainInfo.bIsGameOver)
			return;
		if (_anime_state != Common._ANIME_NONE)
			return;
		Bird cur_bird = null;
		boolean bIsRedBird = false;
		boolean bIsTouch = false;
		boolean bIsCaugh = false;
		boolean bIsOutScreen = false;
		boolean bIsBlueBird = false;
		boolean bIsYellowBird = false;
		boolean bAutoDelete = false;
		boolean bIsKey = false;

		// The game ends once the cage has filled up to the scaled height limit.
		int nLimitH = (int) (Common.MAX_CAUGH_HEIGHT * Macros.m_szScale.height);
		if (MainInfo.nCageHeight >= nLimitH)
		{
			MainInfo.bIsGameOver = true;
			endGame(true);
			return;
		}

		float velocity;
		// For example, level 23 gives index 2 and a speed of 2.7; past MAX_LEVEL a flat 3.6 is
		// used.
		if (MainInfo.nLevel <= Common.MAX_LEVEL)
			velocity = nVelocities[MainInfo.nLevel / 10];
		else
			velocity = 3.6f;

		CGSize size = Macros.m_szWindow;
		int i;
		// Each bird gets three hit tests: at the touch point, with the point shifted down by a
		// tenth of the bird height, and shifted up by a quarter. The first hit ends the scan, so
		// the birds after it do not move this tick. A bird moves only after all its hit tests
		// fail.
		for (i = 0; i < arrFlyBirds.size(); i++) {
			cur_bird = arrFlyBirds.get(i);
			if (cur_bird.isContainsPoint(ptTouch)) {
				bIsRedBird = cur_bird.isRedBird();
				bIsBlueBird = cur_bird.isBlueBird();
				bIsYellowBird = cur_bird.isYellowBird();
				bIsKey = cur_bird.isKey();
				bIsTouch = true;
				break;
			}
			if (cur_bird
					.isContainsPoint(CGPoint.make(ptTouch.x, ptTouch.y - cur_bird.getBirdHeight() / 10))) {
				bIsRedBird = cur_bird.isRedBird();
				bIsBlueBird = cur_bird.isBlueBird();
				bIsYellowBird = cur_bird.isYellowBird();
				bIsKey = cur_bird.isKey();
				bIsTouch = true;
				break;
			}
			if (cur_bird
					.isContainsPoint(CGPoint.make(ptTouch.x, ptTouch.y + cur_bird.getBirdHeight() / 4))) {
				bIsRedBird = cur_bird.isRedBird();
				bIsBlueBird = cur_bird.isBlueBird();
				bIsYellowBird = cur_bird.isYellowBird();
				bIsKey = cur_bird.isKey();
				bIsTouch = true;
				break;
			}
			// Frozen birds count ticks instead of moving, and start falling once they pass
			// FREEZE_TIMING.
			if (!cur_bird.isFreeze())
				cur_bird.setOffsetPosition(cur_bird._velocity + velocity);
			else {
				cur_bird._freezTime++;
				if (cur_bird._freezTime > Common.FREEZE_TIMING) {
					cur_bird.setBirdStatus(Common._BS_FALL_0);
					cur_bird._freezTime = 0;
				}
			}
			CGPoint ptBirdPos = cur_bird.getPosition();

			// Key birds are dropped once they are more than one bird width past either side edge.
			if (cur_bird.isKey()) {
				float w = cur_bird.getBirdWidth();
				if (ptBirdPos.x < -w || ptBirdPos.x > size.width + w) {
					bIsOutScreen = true;
					break;
				}
			}

			// A non-key bird that comes within 50 scaled pixels above the cage top vanishes if
			// yellow and is caught otherwise. The break handles at most one such bird per tick.
			if (!cur_bird.isKey()) {
				int nTopOffset = (int) (Macros.m_szScale.width * 50);
				if (ptBirdPos.y < MainInfo.nCageHeight + nTopOffset) {
					if (cur_bird.isYellowBird())
						bAutoDelete = true;
					else {
						_cageObj.openDoor(false);
						bIsCaugh = true;
					}

					break;
				}
			}
		}

		// The handlers below rely on the break leaving cur_bird on the bird that raised the flag.
		if (bAutoDelete) {
			MainInfo.nTotalKilledBirdCnt++;
			cur_bird.waitFlyAndDestroy(false);
			arrFlyBirds.remove(cur_bird);
			cur_bird = null;
		}

		if (bIsOutScreen) {
			MainInfo.nTotalKilledBirdCnt++;
			cur_bird.destroy(false);
			arrFlyBirds.remove(cur_bird);
			cur_bird = null;
		}

		if (cur_bird != null && bIsTouch) {
			MainInfo.nTotalKilledBirdCnt++;
			if (MainInfo.bSoundOn)
				if (!bIsRedBird && !bIsBlueBird && !bIsKey && !bIsYellowBird)
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button);

			// Touched birds show their gold value as a floating label. Yellow birds leave through
			// waitFlyAndDestroy instead of an immediate destroy.
			showGold(cur_bird.getPosition(), cur_bird.getGold());
			if (!cur_bird.isYellowBird())
				cur_bird.destroy(true);
			else
				cur_bird.waitFlyAndDestroy(true);
			arrFlyBirds.remove(cur_bird);
			cur_bird = null;
		}

		// Red wipes out every other flying bird and counts it as killed. _ANIME_RED then stops the
		// loop until nextBird is called.
		if (bIsRedBird) {
			_anime_state = Common._ANIME_RED;
			if (MainInfo.bSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.good);
			MainInfo.nTotalKilledBirdCnt += arrFlyBirds.size();
			int k;
			for (k = 0; k < arrFlyBirds.size(); k++) {
				Bird bird = arrFlyBirds.get(k);
				bird.destroy(true);
			}
			arrFlyBirds.removeAllElements();
		}

		// Blue freezes every flying bird except yellow and key birds.
		if (bIsBlueBird) {
			if (MainInfo.bSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.good);
			for (int p = 0; p < arrFlyBirds.size(); p++) {
				Bird bird = arrFlyBirds.get(p);
				if (!bird.isYellowBird() && !bird.isKey())
					bird.setBirdStatus(Common._BS_FREEZE);
			}
		}

		if (bIsYellowBird)
			_anime_state = Common._ANIME_YELLOW;

		// RANDOM_INT(0, 2) yields 0 or 1 and 0 is raised to 1, so j runs 0 and 1 and up to two of
		// the newest caught birds are freed. With five caught, indices 4 and 3 go.
		if (bIsKey) {
			MainInfo.nTotalKilledBirdCnt++;
			if (arrCaughtBirds.size() > 0) {
				_cageObj.openDoor(true);
				int n = RANDOM_INT(0, 2);
				if (n == 0)
					n = 1;
				int j;
				for (i = arrCaughtBirds.size() - 1, j = 0; i >= 0; i--, j++) {
					if (j > n)
						break;

					Bird bb = arrCaughtBirds.get(i);
					bb.destroy(true);
					arrCaughtBirds.remove(bb);
				}
			}
		}

		if (bIsCaugh) {
			MainInfo.nTotalKilledBirdCnt++;
			cur_bird.cauge();
			arrFlyBirds.remove(cur_bird);
		}

		delay++;
		if (delay > 9999)
			delay = 0;

		int r_b_duration = 250;
		int y_b_duration = 110;
		int g_b_duration;
		int rand;

		// Mode 0 spawns greens faster by 10 ticks (level 5: 35 - 10 = 25); other modes halve the
		// cycle (level 5: 17). Past MAX_LEVEL all three cycles are fixed at 30/150/70.
		if (MainInfo.nGameMode == 0) {
			g_b_duration = nGreenCycle[MainInfo.nLevel / 10] - 10;
		} else {
			if (MainInfo.nLevel <= Common.MAX_LEVEL) {
				g_b_duration = nGreenCycle[MainInfo.nLevel / 10] / 2;
			} else {
				g_b_duration = 30;
				r_b_duration = 150;
				y_b_duration = 70;
			}
		}

		// The checks are else-if, so green wins a shared tick. At delay 250 with a green cycle of
		// 25, a green spawns and no red or key.
		if (arrFlyBirds.size() < Common.MAX_BIRDS) {
			if (delay % g_b_duration == 0) {
				createNewBird(Common._BT_GREEN);
			} else if (delay % r_b_duration == 0) {
				// RANDOM_INT(0, 4) gives 0-3, so half of red ticks spawn a red. The rest spawn a
				// key only when birds are caged and no key is flying.
				rand = RANDOM_INT(0, 4);
				if (rand <= 1) {
					createNewBird(Common._BT_RED);
				} else {
					if (arrCaughtBirds.size() > 0 && !isExistBird(Common._BT_KEY)) {
						createNewBird(Common._BT_KEY);
					}
				}
			} else if (delay % y_b_duration == 0) {
				// Only one yellow or blue may fly at a time. Because the loop returns early on any
				// animation, _anime_state is set here only when a red or yellow was tapped this
				// same tick, and then a blue is spawned instead of a yellow.
				rand = RANDOM_INT(0, 4);
				if (rand <= 1) {
					if (!isExistBird(Common._BT_YELLOW)
							&& !isExistBird(Common._BT_BLUE)) {
						if (_anime_state != Common._ANIME_NONE)
							createNewBird(Common._BT_BLUE);
						else
							createNewBird(Common._BT_YELLOW);
					}
				} else {
					if (!isExistBird(Common._BT_YELLOW)
							&& !isExistBird(Common._BT_BLUE)) {
						createNewBird(Common._BT_BLUE);
					}
				}
			}
		}

		// While any bird flies, an ambient bird call plays every 250 ticks.
		if (arrFlyBirds.size() > 0 && delay % 250 == 0)
		{
			if(MainInfo.bSoundOn)
			{
				String szSoundName = String.format("bird%d.caf", RANDOM_INT(0, 5));
				int nRand = RANDOM_INT(0, 5);
				// The sound id is bird0..bird4; szSoundName is built but never passed to anything.
				int soundId = R.raw.bird0 + nRand;
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), soundId);
			}
		}

		// In mode 0 the level is won once killed birds reach LEVEL_BIRD_COUNT + nLevel.
		if (MainInfo.nTotalKilledBirdCnt >= Common.LEVEL_BIRD_COUNT
				+ MainInfo.nLevel && MainInfo.nGameMode == 0) {
			endProc();
		}

		ptTouch = CGPoint.make(-500, 500);

		_cageObj.updateBoard();
	}

	/**
	 * Stops the loop before tearing down the birds, so no tick can run on the emptied lists.
	 * gameOver is stored for the score screen.
	 */
	void endGame(boolean gameOver) {
		if (MainInfo.bSoundOn)
		{
			SoundEngine.sharedEngine().realesAllEffects();
			SoundEngine.sharedEngine().realesAllSounds();
		}

		MainInfo.bIsGameEnd = gameOver;
		unschedule("loop");

		for (Bird bird : arrFlyBirds)
			bird.destroy(false);
		arrFlyBirds.removeAllElements();

		for (Bird cbird : arrCaughtBirds)
			cbird.destroy(false);
		arrCaughtBirds.removeAllElements();

		MainInfo.saveScores();
		
		if(MainInfo.bSoundOn)
			SoundEngine.sharedEngine().realesAllSounds();
		
		MainInfo.bIsHiscoreLayer = false;
		MainInfo.bIsFromTitle = false;
		CCDirector.sharedDirector().replaceScene(CCSlideInTTransition.transition(0.75f, ScoreLayer.scene()));

	}

	/**
	 * Scans only arrFlyBirds, so a bird built by createNewBird is not found until didCreated has
	 * added it.
	 */
	boolean isExistBird(int _type) {
		boolean bFound = false;
		for (Bird bird : arrFlyBirds) {
			if (bird._btType == _type) {
				bFound = true;
				break;
			}
		}

		return bFound;
	}

	/**
	 * Releases the four sprite sheets the constructor loaded, both frames and textures, and
	 * empties the lists.
	 */
	void dealloc() {

		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame(
				"green_bird.plist");
		CCTextureCache.sharedTextureCache().removeTexture("green_bird.png");

		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame(
				"b_bird.plist");
		CCTextureCache.sharedTextureCache().removeTexture("b_bird.png");

		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame(
				"a_bird.plist");
		CCTextureCache.sharedTextureCache().removeTexture("a_bird.png");

		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame(
				"redbomb.plist");
		CCTextureCache.sharedTextureCache().removeTexture("redbomb.png");

		arrFlyBirds.removeAllElements();
		arrCaughtBirds.removeAllElements();

		arrClouds.removeAllElements();
	}

	/**
	 * Each first spawn of a type sets a stored flag and queues that type's intro message.
	 */
	void createNewBird(int bird_type) {
		if (MainInfo.nGameMode == 0)
			if (bOutCnt)
				return;

		boolean bInit;
		switch (bird_type) {
		case Common._BT_GREEN:
			bInit = GameSetting.getBooleanValue("gree_msg", false);
			if (!bInit) {
				GameSetting.putValue("gree_msg", true);
				_msgType = Common._MT_GREEN;
			}
			MainInfo.nGreenBirdCnt++;
			break;

		case Common._BT_RED:
			bInit = GameSetting.getBooleanValue("red_msg", false);
			if (!bInit) {
				GameSetting.putValue("red_msg", true);
				_msgType = Common._MT_RED;
			}
			MainInfo.nRedBirdCnt++;
			break;

		case Common._BT_BLUE:
			bInit = GameSetting.getBooleanValue("blue_msg", false);
			if (!bInit) {
				GameSetting.putValue("blue_msg", true);
				_msgType = Common._MT_BLUE;
			}
			MainInfo.nBlueBirdCnt++;
			break;

		case Common._BT_YELLOW:
			bInit = GameSetting.getBooleanValue("yellow_msg", false);
			if (!bInit) {
				GameSetting.putValue("yellow_msg", true);
				_msgType = Common._MT_YELLOW;
			}
			MainInfo.nYellowBirdCnt++;
			break;
		default:
			break;
		}

		// The count rises before the check, so with a limit L the (L+1)th call trips it. Mode 0
		// then unlocks the next level if this level was the newest open one (the free version
		// unlocks only below level 10) and creates no bird. Other modes move up a level and still
		// create it.
		MainInfo.nTotalBirdCnt++;
		int nLimitLevelBirds = Common.LEVEL_BIRD_COUNT + MainInfo.nLevel;

		if (MainInfo.nTotalBirdCnt > nLimitLevelBirds) {
			bOutCnt = true;
			if (MainInfo.nGameMode == 0) {
				MainInfo.getOpenLevel();
				if(MainInfo.nOpenLastLevel == MainInfo.nLevel - 1)
				{
					if (MainInfo.isFreeVersion())
					{
						if(MainInfo.nLevel < 10)
							MainInfo.nOpenLastLevel++;
					}
					else
					{
						MainInfo.nOpenLastLevel++;
					}
				}
				MainInfo.saveOpenLevel();
				MainInfo.saveScores();
				// no bird comes, so no message either
				_msgType = Common._MT_NONE;
				return;
			} else {
				MainInfo.nLevel++;
				MainInfo.nTotalBirdCnt = 0;
			}
		}

		// key birds fly in front of the cage
		if (bird_type != Common._BT_KEY) {
			// The bird is not kept here; it enters arrFlyBirds through didCreated.
			Bird newBird = new Bird();
			newBird.initBird(_birdLayer, bird_type);
			newBird.delegate = this;
		} else {
			Bird newBird = new Bird();
			newBird.initBird(_cageFront, bird_type);
			newBird.delegate = this;
		}
	}

	/**
	 * Reaching MAX_LEVEL, or level 10 and above in the free version, ends the whole game instead
	 * of showing the level win.
	 */
	void endProc() {
		if (MainInfo.nLevel >= Common.MAX_LEVEL) {
			MainInfo.bIsGameOver = false;
			endGame(true);
			return;
		} else {
			if (MainInfo.nLevel >= 10) {
				if (MainInfo.isFreeVersion()) {
					MainInfo.bIsGameOver = false;
					endGame(true);
					return;
				}
			}
		}

		MainInfo.saveScores();
		showWinLevel();
	}

	void showWinLevel() {
		// Set first so the loop does not tick during the fade to the score scene.
		bWait = true;
		for (Bird bird : arrFlyBirds)
			bird.destroy(true);
		arrFlyBirds.removeAllElements();

		MainInfo.bIsHiscoreLayer = false;
		MainInfo.bIsFromTitle = false;
		MainInfo.bIsGameOver = false;
		MainInfo.bIsGameEnd = false;
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, ScoreLayer.scene()));
	}

	/**
	 * During a red animation, new birds are destroyed and counted as killed. During a yellow one
	 * they are removed without effect and never enter the list. The message layer gets tag 887 so
	 * that retry can find and remove it.
	 */
	public void didCreated(Bird obj, int _type) {
		if (_anime_state == Common._ANIME_RED) {
			MainInfo.nTotalKilledBirdCnt++;
			obj.destroy(true);
			_msgType = Common._MT_NONE;
		} else {
			if (_anime_state == Common._ANIME_BLUE)
				obj.setBirdStatus(Common._BS_FREEZE);
			else if (_anime_state == Common._ANIME_YELLOW) {
				MainInfo.nTotalKilledBirdCnt++;
				obj.destroy(false);
				_msgType = Common._MT_NONE;
				return;
			}
			arrFlyBirds.add(obj);

			if (_msgType == _type) {

				MainInfo.nCreatedType = _type;
				MessageLayer layer = new MessageLayer();
				layer.setPosition(0, 0);
				layer.setTag(887);
				layer.delegate = this;
				_cageFront.addChild(layer);
			}
		}
	}

	/**
	 * Ends a red animation; a yellow one stays until clearAllBirds resets it.
	 */
	void nextBird() {
		if (_anime_state != Common._ANIME_YELLOW)
			_anime_state = Common._ANIME_NONE;
	}

	/**
	 * Keeps at most MAX_CAUGE_COUNT caught birds, dropping the oldest at index 0 to make room.
	 */
	void cauge(Bird obj) {
		if (arrCaughtBirds.size() < Common.MAX_CAUGE_COUNT)
			arrCaughtBirds.add(obj);
		else {
			Bird old_bird = arrCaughtBirds.get(0);
			old_bird.destroy(false);
			arrCaughtBirds.remove(old_bird);
			arrCaughtBirds.add(obj);
		}
	}

	/**
	 * Yellow effect: every flying bird goes into the cage and counts as killed. The door opens
	 * only when at least two birds were caged.
	 */
	void clearAllBirds() {
		if(MainInfo.bSoundOn)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.yellow);

		int nCurCnt = arrFlyBirds.size();

		MainInfo.nTotalKilledBirdCnt += nCurCnt;

		for (Bird bird : arrFlyBirds)
			bird.cauge();
		arrFlyBirds.removeAllElements();

		if (nCurCnt >= 2)
			_cageObj.openDoor(false);
		_anime_state = Common._ANIME_NONE;
	}

	/**
	 * Converts from view coordinates to GL coordinates, which the bird hit tests use. Returning
	 * false leaves the event unclaimed.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint location = CGPoint.make(event.getX(), event.getY());
		location = CCDirector.sharedDirector().convertToGL(location);
		if (bIsMsgTouch)
			bIsMsgTouch = false;
		else {
			ptTouch = location;
			bTouchTap = event.getPointerCount() > 1;
		}

		return false;
	}

	/**
	 * Parks ptTouch off-screen and clears the message so the loop resumes with no pending touch.
	 */
	public void didFinishMsg() {
		bIsMsgTouch = true;
		ptTouch = CGPoint.make(-500, 500);
		_msgType = Common._MT_NONE;
	}

	void followCell(boolean isDown) {
		// isDown moves the lattice down, otherwise up.
		int i = (isDown) ? -1 : 1;
		// The cage lattice moves by whole-number steps of the scaled INC_CAUGE.
		CCMoveBy move0 = CCMoveBy.action(0.3f, CGPoint.make(0, (int) (Macros.m_szScale.width * Common.INC_CAUGE) * i));
		_cageCell.runAction(move0);
	}

	/**
	 * The bPause guard stops a second menu from stacking; resume clears it.
	 */
	public void popupMenu() {
		if (!bPause) {
			bPause = true;
			MenuLayer mnLayer = new MenuLayer();
			mnLayer.setPosition(0, 0);
			mnLayer.delegate = this;
			_cageFront.addChild(mnLayer, 2);
		}
	}

	/**
	 * The keys and item order must match loadSaveGameInfo, and the index follows iteration order,
	 * so fly_item0 is the first flying bird.
	 */
	void saveCurrentLevel() {
		int i;
		GameSetting.putValue("saved", true);

		MainInfo.saveBasicInfo();

		// fly birds
		MainInfo.addValue("fly_count", "" + arrFlyBirds.size());
		i = 0;
		for (Bird flybird : arrFlyBirds) {
			MainInfo.addValue(String.format("fly_item%d", i), flybird.putBirdInfo());
			i++;
		}

		// caught birds
		i = 0;
		MainInfo.addValue("caugh_count", String.format("%d", arrCaughtBirds.size()));
		for (Bird caughbird : arrCaughtBirds) {
			MainInfo.addValue(String.format("caugh_item%d", i), caughbird.putBirdInfo());
			i++;
		}

		MainInfo.saveGame();

		SoundEngine.sharedEngine().pauseSound();
	}

	public void saveGame() {
		saveCurrentLevel();
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, TitleLayer.scene()));
	}

	public void resume() {
		bPause = false;
		_cageObj.restorePauseButton();
	}

	/**
	 * Restores the start state. Cage height 100 is the baseline that loadSaveGameInfo's 100 offset
	 * assumes, and the lattice goes back to -185 scaled.
	 */
	public void retry() {
		MainInfo.initGameVariable();
		MainInfo.nHighScore = Integer.parseInt(MainInfo.loadScores(String.format("hsc%d", MainInfo.nGameMode)));
		MainInfo.nCageHeight = 100;
		_cageObj.initCauges();

		// Looks up the intro message by its tag 887 and removes it if one is showing.
		MessageLayer msgLayer = (MessageLayer) _cageFront.getChildByTag(887);
		if (msgLayer != null)
			msgLayer.removeFromParentAndCleanup(true);

		for (Bird bird : arrFlyBirds)
			bird.destroy(false);

		arrFlyBirds.removeAllElements();

		for (Bird cbird : arrCaughtBirds)
			cbird.destroy(false);

		arrCaughtBirds.removeAllElements();

		arrFlyBirds = new Vector<Bird>();
		arrCaughtBirds = new Vector<Bird>();
		_cageCell.stopAllActions();
		_cageCell.setPosition(160, -185 * Macros.m_szScale.width);
		_cageObj.restorePauseButton();
		_msgType = Common._MT_NONE;
		bPause = false;
		_anime_state = Common._ANIME_NONE;
		bWait = false;
		bOutCnt = false;
	}

	/**
	 * The label starts 50 above the bird and rises 40 in 0.25 s while fading over 0.5 s. The spawn
	 * lasts 0.5 s, after which removeGLabel deletes it.
	 */
	void showGold(CGPoint ptPos, int _g) {
		int nFontSize = (int) (Macros.m_szScale.width * (Common.SMALL_FONT + 4));
		CCLabel lblJumpScore = CCLabel.makeLabel("+" + _g, "Helvetica-Bold",
				nFontSize);
		Macros.SCALE_NODE(lblJumpScore);
		lblJumpScore.setColor(ccColor3B.ccYELLOW);
		lblJumpScore.setPosition(ptPos.x, ptPos.y + 50);
		addChild(lblJumpScore);
		CCMoveBy move = CCMoveBy.action(0.25f, CGPoint.make(0, 40));
		CCFadeOut fade = CCFadeOut.action(0.5f);
		CCCallFuncN call = CCCallFuncN.action(this, "removeGLabel");
		lblJumpScore.runAction(CCSequence.actions(CCSpawn.actions(move, fade),
				call));
	}

	public void removeGLabel(Object sender) {
		removeChild((CCSprite) sender, true);
	}

	/**
	 * Slices cloud.png into MAX_CLOUDS stacked strips of 160 by 80 scaled pixels. At scale 1,
	 * frame 2 starts at y = 160.
	 */
	void initCloud() {
		arrClouds = new Vector<CCSpriteFrame>();
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(
				"cloud.png");

		int i;
		CCSpriteFrame frame;
		int w, h;
		w = (int) (Macros.m_szScale.width * 160);
		h = (int) (Macros.m_szScale.width * 80);

		for (i = 0; i < Common.MAX_CLOUDS; i++) {
			frame = CCSpriteFrame.frame(texture, CGRect.make(0,
					i * h, w, h), CGPoint.make(0, 0));
			arrClouds.add(frame);
		}

		for (i = 0; i < Common.MAX_CLOUDS; i++)
			makeCloud();
	}

	/**
	 * Each cloud starts past the right edge by its width plus up to one window width, in the upper
	 * half, and drifts to x = -width. resetCloud then replaces it, so the number of clouds stays
	 * constant. The duration index stays below MAX_CLOUDS, so the five-entry table covers it only
	 * while MAX_CLOUDS is at most 5.
	 */
	void makeCloud() {
		int cloud_index = RANDOM_INT(0, Common.MAX_CLOUDS);
		CCSprite spCloud = CCSprite.sprite(arrClouds.get(cloud_index));
		CGSize size = Macros.m_szWindow;
		int offset = RANDOM_INT(0, (int) size.width);
		int x = (int) size.width + (int) spCloud.getContentSize().width + offset;
		int y = (int) size.height / 2 + RANDOM_INT(0, 200);

		Macros.LOCATE_NODE(_cloudBack, spCloud, 1);
		spCloud.setPosition(x, y);
		float duration;

		float[] arrDurations = { 15.5f, 18.75f, 13.5f, 20.25f, 25.75f };
		int ti = RANDOM_INT(0, Common.MAX_CLOUDS);
		duration = arrDurations[ti];

		CCMoveTo move = CCMoveTo.action(duration,
				CGPoint.make(-spCloud.getContentSize().width, spCloud.getPosition().y));
		CCCallFunc call = CCCallFuncN
				.action(this, "resetCloud");
		spCloud.runAction(CCSequence.actions(move, call));
	}

	public void resetCloud(Object sender) {
		_cloudBack.removeChild((CCNode) sender, true);
		makeCloud();
	}

	/**
	 * Clears the per-level counters and flags so the next level starts counting from zero.
	 */
	public void nextLevel() {
		MainInfo.nTotalBirdCnt = 0;
		MainInfo.nTotalKilledBirdCnt = 0;
		_msgType = Common._MT_NONE;
		bPause = false;
		_anime_state = Common._ANIME_NONE;
		bWait = false;
		bOutCnt = false;
	}

	/**
	 * Returns a value from nMin to nMax - 1, so RANDOM_INT(0, 4) gives 0-3. Equal bounds divide by
	 * zero and throw ArithmeticException.
	 */
	int RANDOM_INT(int nMin, int nMax) {
		return nMin + (int) (Math.random() * 10000) % (nMax - nMin);
	}
}
