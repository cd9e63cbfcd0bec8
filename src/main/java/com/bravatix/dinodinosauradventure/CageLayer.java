/*
 * Builds the cage and score board shown during play and animates the cage one step at a time.
 * openDoor slides the two doors apart and back. The right door's sequence then calls closeDoor,
 * which tells the GameLayer delegate through followCell and moves the doors, eye and frame one
 * scaled step vertically. The frame's sequence then calls up, which records the new height in
 * MainInfo.nCageHeight. bIsAnimating blocks a second cycle until up runs, while initCauges and
 * setCaugeH stop the running actions and snap the sprites back to a given height. The pause button
 * menu is rebuilt in place under tag 1234 whenever its image changes.
 */
package com.bravatix.dinodinosauradventure;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.project.Common.Macros;

public class CageLayer extends CCLayer {

    public static int INIT_POS = 180;

    public static int L_DOOR_C = 100 + 102;
    public static int R_DOOR_C = 100 + 457;

    /**
     * Direction of the current cycle as passed to openDoor: true moves the cage down, false moves
     * it up; closeDoor and up both read it.
     */
    boolean bIsDown;
    /**
     * Set by openDoor and cleared by up or initCauges; while it is true, openDoor ignores new
     * requests.
     */
    boolean bIsAnimating;
    /**
     * Set by initCauges; if closeDoor still runs afterwards, it only clears both flags and does
     * not move the cage.
     */
    boolean bStopAnimation;

    /**
     * Must be set before the pause button is pressed or a door cycle finishes, because soundOff
     * and closeDoor call it without a check.
     */
    GameLayer delegate;

    int sound_id;

    CCSprite _rightDoor;
    CCSprite _leftDoor;
    CCSprite _doorFrame;
    CCSprite _eye;
    CCSprite _bottomFrame;

    // score board labels
    CCLabel _lblScore;
    CCLabel _lblLevel;
    CCLabel _lblHighscore;

    CageLayer() {
        // The cage starts at height 100, which is the value openDoor treats as the bottom for
        // downward moves.
        MainInfo.nCageHeight = 100;

        // (1) cauge create
        _rightDoor = CCSprite.sprite("cage_door_r.png");
        Macros.LOCATE_NODE(this, _rightDoor, 231, 98);

        _leftDoor = CCSprite.sprite("cage_door_l.png");
        Macros.LOCATE_NODE(this, _leftDoor, 85, 98);

        _doorFrame = CCSprite.sprite("cage_lattice_front0.png");
        Macros.LOCATE_NODE(this, _doorFrame, 160, -160);

        CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("eye0.png");
        _eye = CCSprite.sprite(frame);
        Macros.LOCATE_NODE(this, _eye, 300, 88);

        _bottomFrame = CCSprite.sprite("score_board.png");
        Macros.LOCATE_NODE(this, _bottomFrame, 160, 28);

        // score board text
        int nFontSize = (int) (Macros.m_szScale.width * 20);

        // Font size follows the screen width scale: a scale of 1.5 gives 30. The labels are
        // children of the board sprite, so their positions are relative to it.
        _lblScore = CCLabel.makeLabel("0", "AEnigmaScrawl4BRK", nFontSize);
        _lblScore.setPosition(30, 25);
        _bottomFrame.addChild(_lblScore);

        _lblLevel = CCLabel.makeLabel("0", "AEnigmaScrawl4BRK", nFontSize);
        _lblLevel.setPosition(120, 25);
        _bottomFrame.addChild(_lblLevel);

        _lblHighscore = CCLabel.makeLabel("0", "AEnigmaScrawl4BRK", nFontSize);
        _lblHighscore.setPosition(220, 25);
        _bottomFrame.addChild(_lblHighscore);

        CCMenuItemSprite sndM0 = CCMenuItemSprite.item(CCSprite.sprite("pause_btn01.png"), CCSprite.sprite("pause_btn01.png"), this, "soundOff");
        Macros.SCALE_NODE(sndM0);
        Macros.POSITION_NODE(sndM0, 290, 18);
        CCMenu sndMenu = CCMenu.menu(sndM0);
        // Putting the menu at the origin makes the item's own position its on-screen spot.
        sndMenu.setPosition(0, 0);
        addChild(sndMenu);
        // Tag 1234 is how restorePauseButton and soundOff find this menu again to swap its
        // button; both expect exactly one child with this tag.
        sndMenu.setTag(1234);
    }

    /**
     * Puts back the pause_btn01 image used by the constructor by removing the tagged menu and
     * adding a new one with the same tag and position.
     */
    void restorePauseButton(){
        CCMenu oldMenu = (CCMenu)this.getChildByTag(1234);
        oldMenu.removeFromParentAndCleanup(true);

        CCMenuItemSprite sndM0 = CCMenuItemSprite.item(CCSprite.sprite("pause_btn01.png"), CCSprite.sprite("pause_btn01.png"), this, "soundOff");
        Macros.SCALE_NODE(sndM0);
        Macros.POSITION_NODE(sndM0, 290, 18);
        CCMenu sndMenu = CCMenu.menu(sndM0);
        sndMenu.setPosition(0, 0);
        addChild(sndMenu);
        sndMenu.setTag(1234);
    }

    /**
     * Opens the pause menu through the delegate, then swaps the button to the pause_btn00 image;
     * soundOn and restorePauseButton switch it back.
     */
    public void soundOff(Object sender) {
        // show the pause menu
        delegate.popupMenu();

        CCMenu oldMenu = (CCMenu)this.getChildByTag(1234);
        oldMenu.removeFromParentAndCleanup(true);

        // The replacement still calls soundOff, so pressing it again reopens the pause menu.
        CCMenuItemSprite sndM0 = CCMenuItemSprite.item(CCSprite.sprite("pause_btn00.png"), CCSprite.sprite("pause_btn00.png"), this, "soundOff");
        Macros.SCALE_NODE(sndM0);
        Macros.POSITION_NODE(sndM0, 290, 18);
        CCMenu sndMenu = CCMenu.menu(sndM0);
        sndMenu.setPosition(0, 0);
        addChild(sndMenu);
        sndMenu.setTag(1234);
    }

    public void soundOn(Object sender) {
        this.restorePauseButton();
    }

    /**
     * Starts one cage cycle. It is refused when asked to go down while nCageHeight is exactly 100,
     * or while a cycle is running. Each door moves openW outward over 0.5s and then back; at a
     * width scale of 1, openW is 200 units.
     */
    void openDoor(boolean bIsDown) {
        if (bIsDown && (MainInfo.nCageHeight == 100))
            return;

        if (isOpenAnimate())
            return;

        this.bIsDown = bIsDown;
        bIsAnimating = true;
        bStopAnimation = false;

        int openW = (int) (200 * Macros.m_szScale.width);
        float duration = 0.5f;

        CCMoveBy left_animation0 = CCMoveBy.action(duration, CGPoint.make(-openW, 0));
        CCMoveBy left_animation1 = left_animation0.reverse();
        CCMoveBy right_animation0 = CCMoveBy.action(duration, CGPoint.make(openW, 0));
        CCMoveBy right_animation1 = right_animation0.reverse();

        CCCallFunc closeAction = CCCallFunc.action(this, "closeDoor");

        _leftDoor.runAction(CCSequence.actions(left_animation0, left_animation1));
        // Only the right door's sequence carries the callback, so closeDoor runs once, after both
        // legs (1.0s in total).
        _rightDoor.runAction(CCSequence.actions(right_animation0, right_animation1, closeAction));

        if (MainInfo.bSoundOn) {
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.open);
        }
    }

    // called when finish opening
    public void closeDoor() {
        if (bStopAnimation) {
            bIsAnimating = false;
            bStopAnimation = false;
        } else {
            // (1) caugh fit
            delegate.followCell(bIsDown);

            // Snaps both doors back to their scaled base x before the vertical move; the right
            // door copies the left door's y so the pair stay level.
            _leftDoor.setPosition(CGPoint.make(85 * Macros.m_szScale.width, _leftDoor.getPosition().y));
            _rightDoor.setPosition(CGPoint.make(231 * Macros.m_szScale.width, _leftDoor.getPosition().y));

            // (2) Doors Down
            int sgn = -1;
            // sgn is -1 for a downward cycle and 1 for an upward one.
            if (!bIsDown) {
                sgn = 1;
            }

            // At scale 1 the step is 25 units.
            int dh = (int) (Macros.m_szScale.height * Common.INC_CAUGE);

            // All four moves share the 0.3s duration, so they finish together.
            CCMoveBy doorDown0 = CCMoveBy.action(0.3f, CGPoint.make(0, sgn * dh));
            CCMoveBy doorDown1 = CCMoveBy.action(0.3f, CGPoint.make(0, sgn * dh));
            CCMoveBy doorDown2 = CCMoveBy.action(0.3f, CGPoint.make(0, sgn * dh));
            CCMoveBy eyeAni = CCMoveBy.action(0.3f, CGPoint.make(0, sgn * dh));

            CCCallFunc upAction = CCCallFunc.action(this, "up");
            _leftDoor.runAction(doorDown0);
            _rightDoor.runAction(doorDown1);
            _eye.runAction(eyeAni);
            // Only the frame's sequence ends in up, so the height is recorded once per cycle.
            _doorFrame.runAction(CCSequence.actions(doorDown2, upAction));

            if (MainInfo.bSoundOn) {
                SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.open);
            }
        }
    }

    // called when finish moving down
    public void up() {
        bIsAnimating = false;

        // Stores the new height using the same scaled step the sprites moved. At height scale 1,
        // an upward cycle from 100 gives 125 and a downward one gives 75. The compound assignment
        // truncates the float product back to int.
        int i = 1;
        if (bIsDown) i = -1;

        MainInfo.nCageHeight += i * Common.INC_CAUGE * Macros.m_szScale.height;
    }

    boolean isOpenAnimate() {
        return bIsAnimating;
    }

    /**
     * Copies score, level and high score from MainInfo into the three board labels as decimal
     * text.
     */
    public void updateBoard() {
        _lblScore.setString(String.format("%d", MainInfo.nScore));
        _lblLevel.setString(String.format("%d", MainInfo.nLevel));
        _lblHighscore.setString(String.format("%d", MainInfo.nHighScore));
    }

    /**
     * Cancels any cycle and returns the sprites to height 0; it does not change
     * MainInfo.nCageHeight.
     */
    void initCauges() {
        bStopAnimation = true;
        bIsAnimating = false;

        this.setCaugeH(0);
    }

    /**
     * Stopping all actions first drops any pending closeDoor or up callback. The four sprites then
     * go to the constructor's layout, shifted vertically by nHeight.
     */
    void setCaugeH(int nHeight) {
        _leftDoor.stopAllActions();
        _rightDoor.stopAllActions();
        _eye.stopAllActions();
        _doorFrame.stopAllActions();

        Macros.POSITION_NODE(_leftDoor, 85, nHeight + 98);
        Macros.POSITION_NODE(_rightDoor, 231, nHeight + 98);
        Macros.POSITION_NODE(_eye, 300, nHeight + 88);
        Macros.POSITION_NODE(_doorFrame, 160, nHeight - 160);
    }

    void getEyeAction() {

    }
}
