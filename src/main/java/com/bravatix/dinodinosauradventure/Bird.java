/*
 * Drives one falling bird, or the key sprite, through its life. initBird pops it in with a scale
 * sequence, off the top edge for birds or off a side edge for the key, and the ct callback starts
 * the fall loop and reports to the GameLayer delegate. setOffsetPosition moves birds down and the
 * key sideways. cauge speeds up the fall and glides the bird to a low line, and cg settles it into
 * a caught state. destroy(true) scores it and plays a per-type exit ending in ed, and putBirdInfo
 * and initBirdWithInfo save and restore type, direction, state and position as text.
 */
package com.bravatix.dinodinosauradventure;

import java.util.ArrayList;
import java.util.Locale;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCFlipX;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.project.Common.Macros;

public class Bird {

	CCSprite body;
	int _gold;
	/**
	 * Set per type in initBirdInfo and multiplied by 5 on entering _BS_FALL_1.
	 */
	float _velocity;
	int _direct;
	/**
	 * Set to -1 by initBirdInfo; setBirdStatus ignores a call with the value already held.
	 */
	int _curstate;
	int _btType;
	CCAction _freez;
	CCAction _cauge0, _cauge1;
	CCAction _fall0, _fall1;
	CCAction _fly;
	int _freezTime;

	public GameLayer delegate;

	void initBird(CCLayer p, int type) {
		CGSize size = Macros.m_szWindow;

		_btType = type;
		initBirdInfo();

		// Toggled on each spawn; non-key birds take the left half when it is true and the right
		// half otherwise, keeping 60 pixels clear of either edge.
		MainInfo.bIsPrevLeftPos = !MainInfo.bIsPrevLeftPos;
		_direct = Macros.RANDOM_INT(0, 2);

		int x, y;

		if (_btType != Common._BT_KEY) {
			if (MainInfo.bIsPrevLeftPos) {
				x = Macros.RANDOM_INT(60, (int) size.width / 2);
			} else {
				x = Macros.RANDOM_INT((int) size.width / 2,
						(int) size.width - 60);
			}
			// Starts one bird-height plus 30 above the top edge; getBirdHeight reads body, which
			// initBirdInfo has just created.
			y = (int) size.height + (int) getBirdHeight() + 30;
		} else {
			// The key enters fully off-screen by its own width, from the left when _direct is 0
			// and from the right otherwise.
			if (_direct == 0) {
				x = -getBirdWidth();
			} else {
				x = (int) size.width + getBirdWidth();
			}

			y = (int) (Macros.m_szScale.width * 80);

		}
		
		body.setPosition(CGPoint.make(x, y));
		body.setScale(0.1f);
		p.addChild(body);

		if (_btType != Common._BT_KEY) {
			body.setFlipX(_direct != 0);
		} else {
			body.setFlipX(_direct == 0);
		}

		// Pop-in: to 1.25 in 0.1 s, down to 0.75 over 0.75 s, then to 1.0 in 0.1 s; ct runs only
		// after the last step, so the fall loop and didCreated wait until then.
		CCScaleTo scale0 = CCScaleTo.action(0.1f, 1.25f);
		CCScaleTo scale1 = CCScaleTo.action(.75f, .75f);
		CCScaleTo scale2 = CCScaleTo.action(0.1f, 1.0f);

		CCCallFunc callfunc = CCCallFunc.action(this, "ct");
		body.runAction(CCSequence.actions(scale0, scale1, scale2, callfunc));
	}
	
	// Restores a bird from the string written by putBirdInfo
	void initBirdWithInfo(CCLayer p, String szInfo) {
		String arrInfo[];
		// Spaces are stripped before splitting, so "2, 1, 0, 10.0,20.0" yields five fields.
		arrInfo = szInfo.replace(" ", "").split(",");

		_btType = Integer.parseInt(arrInfo[0]);
		_direct = Integer.parseInt(arrInfo[1]);
		int st = Integer.parseInt(arrInfo[2]);
		float _x = Float.parseFloat(arrInfo[3]);
		float _y = Float.parseFloat(arrInfo[4]);	
		
		// Resets _curstate to -1, so a saved state of -1 (a bird saved before ct ran) makes
		// setBirdStatus return without any animation, while a saved _BS_FALL_1 reapplies the
		// fivefold speed-up to the fresh base speed.
		initBirdInfo();
		
		body.setPosition(_x, _y);
		p.addChild(body);

		if (_btType != Common._BT_KEY) {
			body.setFlipX(_direct != 0);
		} else {
			body.setFlipX(_direct == 0);
		}

        setBirdStatus(st);
	}
	
	void initBirdInfo()
	{
		_curstate = -1;
		
		switch (_btType) {
		case Common._BT_GREEN:
			_velocity = 0.3f;
			_gold = 1;
			break;
			
		case Common._BT_RED:
			_velocity = 0.5f;
			_gold = 3;
			break;
			
		case Common._BT_BLUE:
			_velocity = 0.7f;
			_gold = 2;
			break;
			
		case Common._BT_YELLOW:
			_velocity = 0.8f;
			_gold = -3;
			break;
			
		case Common._BT_KEY:
			_velocity = 5;
			_gold = 10;
			break;
			
		default:
			break;
		}

		// Every type but the key gets one added: green 1.3, red 1.5, blue 1.7, yellow 1.8, key 5.
		if (_btType != Common._BT_KEY)
			_velocity += 1.0f;
		
		// Some types leave actions null, such as yellow, which has only _fall0 and _fly;
		// setBirdStatus checks those states for null before running them.
		if (_btType == Common._BT_GREEN) {
			_fall0 = getAction(Common._BS_FALL_0);
			_fall1 = getAction(Common._BS_FALL_1);
			_fly = getAction(Common._BS_FLY);
			_freez = getAction(Common._BS_FREEZE);
			_cauge0 = getAction(Common._BS_CAUGE_0);
			_cauge1 = getAction(Common._BS_CAUGE_1);
		} else if (_btType == Common._BT_RED) {
			_fall0 = getAction(Common._BS_FALL_0);
			_fall1 = getAction(Common._BS_FALL_1);
			_freez = getAction(Common._BS_FREEZE);
			_cauge0 = getAction(Common._BS_CAUGE_1);
			_cauge1 = getAction(Common._BS_CAUGE_1);
			// Red's exit is a one-shot 16-frame bomb animation at 0.1 s per frame rather than a
			// looping fly.
			_fly = getRedBombAction();
		} else if (_btType == Common._BT_YELLOW) {
			_fall0 = getAction(Common._BS_FALL_0);
			_fly = getYellowBombAction();
		} else if (_btType == Common._BT_BLUE) {
			_fall0 = getAction(Common._BS_FALL_0);
			_fall1 = getAction(Common._BS_FALL_0);
			_fly = getAction(Common._BS_FLY);
			_cauge0 = getAction(Common._BS_FALL_0);
			_cauge1 = getAction(Common._BS_FALL_0);
		} else if (_btType == Common._BT_KEY) {
			_fall0 = getAction(Common._BS_FALL_0);
			_fly = getAction(Common._BS_FLY);
		}

		String szFirstFrame;
		// Birds start on frame 0 of their fall_n set; the key's frames carry no state name, so its
		// first is m0.png.
		if (_btType != Common._BT_KEY)
			szFirstFrame = String.format("%sfall_n0.png", getBirdPrefix());
		else
			szFirstFrame = String.format("%s0.png", getBirdPrefix());

		CCSpriteFrame firstFrame = CCSpriteFrameCache
				.sharedSpriteFrameCache().spriteFrameByName(szFirstFrame);
		body = CCSprite.sprite(firstFrame);
		
	}

	String putBirdInfo() {
		
		// Locale.US keeps a dot as the decimal mark so Float.parseFloat in initBirdWithInfo can
		// read the values back.
		return String.format(Locale.US, "%d, %d, %d, %.1f,%.1f", _btType, _direct, _curstate, body.getPosition().x, body.getPosition().y);
		
	}
	
	public void ct() {
		setBirdStatus(Common._BS_FALL_0);
		delegate.didCreated(this, _btType);
	}

	String getBirdPrefix() {
		String szPre = "";

		switch (_btType) {
		case Common._BT_GREEN:
			szPre = "g_";
			break;
		case Common._BT_RED:
			szPre = "r_";
			break;
		case Common._BT_BLUE:
			szPre = "b_";
			break;
		case Common._BT_YELLOW:
			szPre = "y_";
			break;
		case Common._BT_KEY:
			szPre = "m";
			break;
		}

		return szPre;
	}

	CCAction getAction(int state) {
		String szStates[] = { 
			"fall_n", "fall_a", "fly",  "freez","cauge", "cauge" };
		// state indexes szStates directly, so it must fall within the six entries; both caught
		// states share the cauge frames.
		String szKey = String.format("%s%s", getBirdPrefix(), szStates[state]);

		// Default range is frames 0 and 1; CAUGE_1 extends to frame 2, and FREEZE shows either
		// frame 0 alone or frame 1 alone, chosen at random.
		int sIndex = 0;
		int eIndex = 2;

		if (state == Common._BS_CAUGE_0 || state == Common._BS_CAUGE_1) {
			if (state == Common._BS_CAUGE_1)
				eIndex = 3;
		} else if (state == Common._BS_FREEZE) {
			sIndex = Macros.RANDOM_INT(0, 2);
			if (sIndex == 0)
				eIndex = 1;
			else
				eIndex = 2;
		}

		// The key ignores the state names: its fall loops m0 to m2 and its fly is m3 alone.
		if (_btType == Common._BT_KEY) {
			szKey = "m";
			if (state == Common._BS_FALL_0) {
				sIndex = 0;
				eIndex = 3;
			} else if (state == Common._BS_FLY) {
				sIndex = 3;
				eIndex = 4;
			}
		}

		ArrayList<CCSpriteFrame> fallAnimFrames = new ArrayList<CCSpriteFrame>();

		for (int i = sIndex; i < eIndex; i++) {
			// Green's CAUGE_1 shifts indices by 2, so it shows g_cauge2 to g_cauge4 instead of 0
			// to 2.
			if (state == Common._BS_CAUGE_1
					&& _btType == Common._BT_GREEN) {

				fallAnimFrames.add(CCSpriteFrameCache
						.sharedSpriteFrameCache().spriteFrameByName(
								String.format("%s%d.png", szKey, i + 2)));
			} else {
				fallAnimFrames.add(CCSpriteFrameCache
						.sharedSpriteFrameCache().spriteFrameByName(
								String.format("%s%d.png", szKey, i)));
			}
		}

		CCAnimation fallAnim = CCAnimation.animation("anim1", fallAnimFrames);

		// Plays the chosen frames in 0.2 s per cycle and repeats forever, until setBirdStatus
		// stops all actions.
		CCAction action = CCRepeatForever.action(CCAnimate.action(0.2f,
				fallAnim, true));

		return action;
	}

	CCAction getRedBombAction() {

		ArrayList<CCSpriteFrame> bombAnimFrames = new ArrayList<CCSpriteFrame>();

		for (int i = 0; i < 16; i++) {
			bombAnimFrames.add(CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName(String.format("r_b%d.png", i)));
		}

		CCAnimation bombAnim = CCAnimation.animation("anim2", 0.1f,
				bombAnimFrames);

		CCAction action = CCAnimate.action(bombAnim);

		return action;

	}

	CCAction getYellowBombAction() {

		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(
				"yellowbomb.png");

		// Cells are 147 by 146 scaled by the width factor; frame i is cut at column i % 4, row i /
		// 4, so frame 5 starts at (w, h), and the 15 frames fill three rows plus three cells of a
		// fourth.
		int w = (int) (Macros.m_szScale.width * 147);
		int h = (int) (Macros.m_szScale.width * 146);

		ArrayList<CCSpriteFrame> bombAnimFrames = new ArrayList<CCSpriteFrame>();

		// Frames are laid out in a grid of 4 columns
		for (int i = 0; i < 15; i++) {

			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(
					i % 4 * w, i / 4 * h, w, h), CGPoint.make(0, 0));
			bombAnimFrames.add(frame);
		}

		CCAnimation bombAnim = CCAnimation.animation("anim3", 0.1f,
				bombAnimFrames);
		CCAction action = CCAnimate.action(bombAnim);

		return action;
	}

	CGPoint getPosition() {
		return body.getPosition();
	}
	
	int getGold() {
		return _gold;
	}
	
	int getBirdWidth() {
		return (int)body.getContentSize().width;
	}
	
	float getBirdHeight() {
		return body.getContentSize().height;
	}
	
	boolean isContainsPoint(CGPoint ptPos) {
		CGSize szBird = body.getContentSize();

		CGRect rtBounds = new CGRect();
		// The box reaches the offset past the sprite on every side.
		rtBounds.origin.x = body.getPosition().x - szBird.width / 2.f - Common.BIRD_AROUND_OFFSET;
		rtBounds.origin.y = body.getPosition().y - szBird.height / 2.f
				- Common.BIRD_AROUND_OFFSET;
		rtBounds.size.width = szBird.width + 2 * Common.BIRD_AROUND_OFFSET;
		rtBounds.size.height = szBird.height + 2 * Common.BIRD_AROUND_OFFSET;

		return CGRect.containsPoint(rtBounds, ptPos) ;

	}
	
	boolean isRedBird() {
		return (_btType == Common._BT_RED);
	}
	
	boolean isBlueBird() {
		return (_btType == Common._BT_BLUE);
	}
	
	boolean isYellowBird() {
		return (_btType == Common._BT_YELLOW);
	}
	
	boolean isFreeze() {
		return (_curstate == Common._BS_FREEZE);
	}
	
	boolean isKey() {
		return (_btType == Common._BT_KEY);
	}
	
	boolean isDone() {
		return (_curstate == Common._BS_CAUGE_0 || _curstate == Common._BS_CAUGE_1);
	}

	/**
	 * Birds move down by offset; the key moves away from the edge it entered, rightward when
	 * _direct is 0 and leftward otherwise.
	 */
	void setOffsetPosition(float offset) {
		CGPoint ptPos = body.getPosition();
		if (_btType != Common._BT_KEY)
			ptPos.y -= offset;
		else {
			if (_direct == 0)
				ptPos.x += offset;
			else
				ptPos.x -= offset;
		}
		body.setPosition(ptPos);

	}
	
	void destroy(boolean bAnime) {
		// Without animation the sprite is removed at once, with no kill count or score change.
		if (!bAnime) {
			body.removeFromParentAndCleanup(true);
		} else {
			switch (_btType) {
			case Common._BT_GREEN:
				MainInfo.nGreenKilledBirdCnt++;
				break;
			case Common._BT_RED:
				MainInfo.nRedKilledBirdCnt++;
				break;
			case Common._BT_BLUE:
				MainInfo.nBlueKilledBirdCnt++;
				break;
			case Common._BT_YELLOW:
				MainInfo.nYellowKilledBirdCnt++;
				break;

			}
			// Yellow's gold is -3, so scoring a yellow bird lowers the score; the key adds 10 but
			// has no kill counter.
			MainInfo.nScore += _gold;

			setBirdStatus(Common._BS_FLY);
		}
	}
	
	public void cauge() {
		if (isKey()) {
			destroy(true);
		} else {
			// FALL_1 is set first because setBirdStatus stops all actions, which would otherwise
			// cancel the glide started below.
			setBirdStatus(Common._BS_FALL_1);
			// Settles at 65 or 75 scaled pixels, picked at random, keeping the current x; cg runs
			// when the 0.75 s glide ends.
			int ypos = (int) ((Macros.RANDOM_INT(0, 2) == 0 ? 65 : 75) * Macros.m_szScale.width);
			CCMoveTo move = CCMoveTo.action(.75f, CGPoint.make((int)body.getPosition().x, ypos));
			CCCallFunc call = CCCallFunc.action(this, "cg");
			body.runAction(CCSequence.actions(move, call));
		}
	}
	
	public void cg() {
		// A random draw below 2 picks CAUGE_0 and anything else CAUGE_1; isDone reports true for
		// either.
		setBirdStatus(Macros.RANDOM_INT(0, 5) < 2 ? Common._BS_CAUGE_0 : Common._BS_CAUGE_1);
		delegate.cauge(this);
	}
	
	void waitFlyAndDestroy(boolean bErase) {
		CGPoint prevPos = body.getPosition();
		CCMoveTo move;
		CCFlipX flip;
		// Moves to the far side (the right edge when _direct is 0), turns, and returns to its
		// starting point, each move taking 0.75 s.
		if (_direct == 0) {
			move = CCMoveTo.action(.75f, 
					CGPoint.make(Macros.m_szWindow.width - getBirdWidth(), body.getPosition().y));
			flip = CCFlipX.action(true);
		} else {
			move = CCMoveTo.action(.75f, CGPoint.make(getBirdWidth(), body.getPosition().y));
			flip = CCFlipX.action(false);
		}
		
		CCMoveTo back = CCMoveTo.action(.75f, prevPos);
		// With bErase the bird is scored and every bird is cleared through yellowAction; otherwise
		// it drops below the bottom edge in 0.3 s and is removed without score.
		if (bErase) {
			CCCallFunc call = CCCallFunc.action(this, "yellowAction");
			body.runAction(CCSequence.actions(move, flip, back, call));
		} else {
			CCCallFunc call = CCCallFunc.action(this, "yellowDrop");
			CCMoveTo drop = CCMoveTo.action(.3f, CGPoint.make(body.getPosition().x, -getBirdHeight()));
			body.runAction(CCSequence.actions(move, flip, back, drop, call));
			
		}
	}
	
	public void yellowAction() {
		destroy(true);
		delegate.clearAllBirds();
	}
	
	public void yellowDrop() {
		destroy(false);
	}
	
	void setBirdStatus(int state) {
		// Repeating the current state does nothing, so the animation is not restarted and the
		// FALL_1 speed-up is applied only once per entry.
		if (_curstate == state)
			return;

		if (state == Common._BS_FALL_1)
			_velocity *= 5;

		_curstate = state;
		// Stops the previous loop and any pending move sequence before the new state's actions
		// start.
		body.stopAllActions();
		switch (state) {
		case Common._BS_FALL_0:
			if (_fall0 != null)
				body.runAction(_fall0);
			break;
		case Common._BS_FALL_1:
			if (_fall1 != null)
				body.runAction(_fall1);
			break;
		case Common._BS_FLY: {
			if (_btType == Common._BT_RED) {
				body.runAction(_fly);

				// The fade runs alongside the bomb animation, and ed removes the sprite when the
				// 1.5 s fade ends.
				CCFadeOut fade = CCFadeOut.action(1.5f);
				CCCallFunc ed = CCCallFunc.action(this, "ed");

				body.runAction(CCSequence.actions(fade, ed));
			} else if (_btType == Common._BT_BLUE) {

				CGPoint curBirdPos = body.getPosition();
				body.runAction(_fly);

				CCMoveTo move = CCMoveTo.action(1.75f, CGPoint.make(
							curBirdPos.x, Macros.m_szWindow.height + 200));
			
			
				CCCallFunc end = CCCallFunc.action(this, "ed");
				body.runAction(CCSequence.actions(move,  end));
				
			} else if (_btType == Common._BT_YELLOW) {

				body.runAction(_fly);

				CGSize szDisplay = Macros.m_szWindow;
				
				CCSprite spUp = CCSprite.sprite(
						CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("y_fly.png"));

				// spUp is a child of body, placed at its right edge, and rises by a screen height
				// plus a bird height; uped then removes it while body fades out over 1.5 s.
				CCMoveBy moveUp = CCMoveBy.action(.75f,
						CGPoint.make(0, szDisplay.height + getBirdHeight()));
				CCCallFuncN dst = CCCallFuncN.action(this, "uped");

				spUp.setPosition(CGPoint.make(getBirdWidth(), 0));
				// The upward sprite is attached to body, so it is also removed along with body.
				Macros.LOCATE_NODE(body, spUp, 0);

				spUp.runAction(CCSequence.actions(moveUp, dst));

				CCFadeOut fade = CCFadeOut.action(1.5f);
				CCCallFunc ed = CCCallFunc.action(this, "ed");
				body.runAction(CCSequence.actions(fade, ed));
			
			
			} else if (_btType == Common._BT_GREEN) {
				CGPoint curBirdPos = body.getPosition();
				body.runAction(_fly);

				// Flies 200 past the screen width horizontally, to x = -(width + 200) when _direct
				// is 0 and to +(width + 200) otherwise, while rising 200.
				float f = 200 + Macros.m_szWindow.width;
				CCMoveTo move = CCMoveTo.action(1.75f, CGPoint.make(
						f * (_direct == 0 ? -1 : 1), curBirdPos.y + 200));
			
			
				CCCallFunc end = CCCallFunc.action(this, "ed");
				body.runAction(CCSequence.actions(move,  end));
				
	
			} else if (_btType == Common._BT_KEY) {
				body.runAction(_fly);
				// Hops up 30 in 0.5 s, then drops 300 in 0.25 s before ed removes it.
				CCMoveBy moveup = CCMoveBy.action(.5f,CGPoint.make(0, 30));
				CCMoveBy movedown = CCMoveBy.action(.25f, CGPoint.make(0, -300));

				CCCallFunc end = CCCallFunc.action(this, "ed");

				body.runAction(CCSequence.actions(moveup, movedown,end));

			}

		}
			break;

		case Common._BS_FREEZE:
			if (_freez != null)
				body.runAction(_freez);
			break;

		case Common._BS_CAUGE_0:
			if (_cauge0 != null)
				body.runAction(_cauge0);
			break;
		case Common._BS_CAUGE_1:
			if (_cauge1 != null)
				body.runAction(_cauge1);
			break;
		}

	}

	public void uped(Object sender) {
		((CCSprite) sender).removeFromParentAndCleanup(true);
	}

	public void ed() {
		// Only red, blue and yellow birds ask the delegate for the next bird; green birds and the
		// key are just removed.
		if (isRedBird() || isBlueBird() || isYellowBird())
			delegate.nextBird();
		body.removeFromParentAndCleanup(true);
	}

}
