/*
 * Drives the mode and level menus with taps from the title. It checks that each button opens the
 * expected screen and that Back returns. It also checks that the level grid moves a page per
 * swipe, and that a chosen level starts the game with its number and mode in MainInfo.
 */
package com.bravatix.dinodinosauradventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

/** Mode select and level select. */
public class MenusTest extends GameTestBase {

    @Test
    public void modeSelectOpensLevelsOrEndlessAndGoesBack() {
        title();
        tap(60, NEW_GAME);
        assertTrue(screen() instanceof ModeLayer);
        tap(35, 35);
        assertTrue(screen() instanceof TitleLayer);
        tap(60, NEW_GAME);
        tap(160, 285);
        assertTrue(screen() instanceof SlideLayer);
        tap(50, 40);
        assertTrue(screen() instanceof ModeLayer);
        // The lower mode button skips level select: it starts endless play, mode 1, at level 1.
        tap(160, 195);
        assertTrue(screen() instanceof GameLayer);
        assertEquals(1, MainInfo.nGameMode);
        assertEquals(1, MainInfo.nLevel);
    }

    /**
     * A press, a drag and a release at one height; the 600 ms run gives the grid time to finish
     * moving before its position is read.
     */
    void swipe(float fromX, float toX, float y) {
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        touch(MotionEvent.ACTION_MOVE, toX, y);
        touch(MotionEvent.ACTION_UP, toX, y);
        run(600);
    }

    @Test
    public void levelSelectPagesAndStartsOnlyOpenLevels() {
        prefs().edit().putInt("open_level", 20).commit();
        title();
        openLevelSelect();
        SlidingMenuGrid grid = (SlidingMenuGrid) screen().getChildren().get(1);
        assertEquals(4, grid.iPageCount);

        // from the gap between buttons, left a page and back, then left again
        swipe(115, 15, 370);
        // A grid at -320 is one full page to the left of where it started.
        assertEquals(-320, grid.getPosition().x, 0.01);
        swipe(115, 215, 370);
        assertEquals(0, grid.getPosition().x, 0.01);
        swipe(115, 15, 370);
        assertEquals(1, grid.iCurrentPage);

        // level 25 is locked; level 17 is open
        tap(70, 170);
        assertTrue(screen() instanceof SlideLayer);
        tap(160, 410);
        assertTrue(screen() instanceof GameLayer);
        assertEquals(17, MainInfo.nLevel);
        assertEquals(0, MainInfo.nGameMode);
    }
}
