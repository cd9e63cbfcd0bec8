/*
 * Checks the pause menu and saving across processes. Pausing stops the birds and Resume lets them
 * fall on. Restart clears the level in place but keeps the high score. Menu saves the game.
 * Continue, after newProcess clears static state as a fresh start would, rebuilds the mode, level,
 * score, cage height and every bird from that save.
 */
package com.bravatix.dinodinosauradventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The pause menu and Continue. */
public class PauseTest extends GameTestBase {

    /**
     * The pause menu is a MenuLayer child of the cage front, so finding one there means play is
     * paused.
     */
    boolean paused() {
        return game()._cageFront.getChildren().stream().anyMatch(c -> c instanceof MenuLayer);
    }

    @Test
    public void pauseMenuResumesRestartsInPlaceAndReturnsSaving() {
        noCards();
        // A stored high score of 500 shows that Restart, which zeroes the score, leaves the high
        // score alone.
        prefs().edit().putInt("hsc0", 500).commit();
        title();
        startArcadeLevel1();
        // Shooting nothing lets birds reach the cage, so both lists have birds for Restart to
        // clear.
        assertTrue(playUntil(() -> game().arrFlyBirds.size() >= 3 && !game().arrCaughtBirds.isEmpty(), 15, NONE));

        // (290, 18) is the pause button; in the menu, (160, 300) is Resume, (160, 240) Restart and
        // (160, 180) Menu.
        tap(290, 18);
        assertTrue(paused());
        Bird bird = game().arrFlyBirds.get(0);
        CGPoint at = bird.getPosition();
        run(1000);
        assertEquals(at.y, bird.getPosition().y, 0.01);
        tap(160, 300);
        assertFalse(paused());
        run(200);
        assertTrue(bird.getPosition().y < at.y);

        tap(290, 18);
        tap(160, 240);
        assertFalse(paused());
        assertTrue(game().arrFlyBirds.isEmpty() && game().arrCaughtBirds.isEmpty());
        assertEquals(0, MainInfo.nScore);
        assertEquals(100, MainInfo.nCageHeight);
        // The door sits 2 below the cage height: 100 gives 98.
        assertEquals(98, game()._cageObj._leftDoor.getPosition().y, 0.01);
        assertEquals(500, MainInfo.nHighScore);
        assertEquals(1, MainInfo.nLevel);

        tap(290, 18);
        tap(160, 180);
        assertTrue(screen() instanceof TitleLayer);
        assertTrue(prefs().getBoolean("saved", false));
    }

    /** Each bird's saved form, without the height of flying birds, which fall on while the game starts. */
    static List<String> info(List<Bird> birds) {
        List<String> out = new ArrayList<>();
        for (Bird b : birds)
            out.add(b.isDone() ? b.putBirdInfo() : b.putBirdInfo().replaceAll(",[^,]*$", ""));
        return out;
    }

    /** In a locale that writes decimals with a comma. */
    @Test
    @Config(qualifiers = "+de-rDE")
    public void continueRestoresTheSavedGame() throws Exception {
        noCards();
        title();
        assertFalse(((CCMenuItemSprite) screen().getChildren().get(1).getChildren().get(0)).isEnabled());
        startArcadeLevel1();
        // Shooting green birds first gives a nonzero score, so the restored score proves
        // something.
        assertTrue(playUntil(() -> MainInfo.nScore >= 3, 15, GREEN));
        assertTrue(playUntil(() -> game().arrCaughtBirds.size() >= 2 && game().arrFlyBirds.size() >= 2 && MainInfo.nCageHeight > 100, 15, NONE));
        tap(290, 18);
        List<String> flying = info(game().arrFlyBirds), caught = info(game().arrCaughtBirds);
        int score = MainInfo.nScore, cage = MainInfo.nCageHeight;
        tap(160, 180);

        newProcess();
        title();
        // A bare press and release with only 17 ms run shows the game is rebuilt at once, before
        // falling birds move far from their saved places.
        touch(MotionEvent.ACTION_DOWN, 60, CONTINUE);
        touch(MotionEvent.ACTION_UP, 60, CONTINUE);
        run(17);
        assertTrue(screen() instanceof GameLayer);
        assertEquals(0, MainInfo.nGameMode);
        assertEquals(1, MainInfo.nLevel);
        assertEquals(score, MainInfo.nScore);
        assertEquals(cage, MainInfo.nCageHeight);
        // The door follows the restored height, 2 below it, as on a fresh level.
        assertEquals(cage - 2, game()._cageObj._leftDoor.getPosition().y, 0.01);
        assertEquals(flying, info(game().arrFlyBirds));
        assertEquals(caught, info(game().arrCaughtBirds));
    }

    @Test
    public void levelEndAfterContinueInANewProcessKeepsUnlockedLevels() throws Exception {
        noCards();
        // With open_level at 2, the third button of the top row starts level 3.
        prefs().edit().putInt("open_level", 2).commit();
        title();
        openLevelSelect();
        tap(250, 410);
        assertEquals(3, MainInfo.nLevel);
        tap(290, 18);
        tap(160, 180);

        newProcess();
        title();
        tap(60, CONTINUE);
        // Finishing the continued level must store open_level 3 even though the static state was
        // cleared before Continue.
        assertTrue(playUntil(() -> screen() instanceof ScoreLayer, 60, NOT_YELLOW));
        assertEquals(3, prefs().getInt("open_level", 0));
    }
}
