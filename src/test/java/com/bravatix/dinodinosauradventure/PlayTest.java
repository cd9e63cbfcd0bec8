/*
 * Plays levels with taps and checks what follows. Shot birds score and show +1, and caught birds
 * raise the cage and its doors. Each special colour has its own effect, an arcade level ends with
 * Next, and endless mode ends only at game over. It also checks scaling on a smaller screen and
 * the cloud count. spawn makes a bird of one type and waits until it is well inside the screen.
 * tapOnly then finds a point that hits that bird and no bird listed before it, since those could
 * take the tap.
 */
package com.bravatix.dinodinosauradventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.project.Common.Macros;
import org.robolectric.annotation.Config;

/** Playing a level: taps on birds, the cage, the message cards, the level's end and game over. */
public class PlayTest extends GameTestBase {

    @Test
    public void tapsKillBirdsCardsCloseAndCaughtBirdsRaiseTheCage() {
        // Only the green card is left unseen, so the first green bird brings the one card.
        prefs().edit().putBoolean("red_msg", true).putBoolean("blue_msg", true).putBoolean("yellow_msg", true).commit();
        title();
        startArcadeLevel1();
        assertTrue(screen() instanceof GameLayer);

        // the first green bird ever shows its card, which stops play until a tap closes it
        assertTrue(playUntil(() -> game()._cageFront.getChildByTag(887) != null, 5, NONE));
        Bird first = game().arrFlyBirds.get(0);
        CGPoint at = first.getPosition();
        run(500);
        assertEquals(at.y, first.getPosition().y, 0.01);
        // The closing tap is in the bird's column, yet the score stays 0: a tap that closes the
        // card does not also shoot.
        tap(first.getPosition().x, 240);
        assertNull(game()._cageFront.getChildByTag(887));
        assertEquals(0, MainInfo.nScore);

        // Waits until the bird is well inside the screen so the tap lands on it.
        assertTrue(playUntil(() -> first.getPosition().y < 400, 3, NONE));
        tap(first);
        assertFalse(game().arrFlyBirds.contains(first));
        assertEquals(1, MainInfo.nScore);
        assertTrue(game().getChildren().stream().anyMatch(c -> c instanceof CCLabel && ((CCLabel) c).getString().equals("+1")));
        assertEquals("1", game()._cageObj._lblScore.getString());

        assertTrue(playUntil(() -> !game().arrCaughtBirds.isEmpty(), 10, NONE));
        // One caught bird raises the cage from 100 to 125; the door follows 2 below, at 123.
        assertTrue(playUntil(() -> MainInfo.nCageHeight == 125, 3, NONE));
        assertEquals(123, game()._cageObj._leftDoor.getPosition().y, 0.01);
    }

    /** Creates a bird of that type and waits until it flies on the screen. */
    Bird spawn(int type) {
        List<Bird> before = new ArrayList<>(game().arrFlyBirds);
        game().createNewBird(type);
        Bird[] bird = new Bird[1];
        // The stream's last test stores the match in bird[0]; a bird counts only if it is new, of
        // that type, at least 40 below the top and 20 in from either side.
        playUntil(() -> game().arrFlyBirds.stream().anyMatch(b -> b._btType == type && !before.contains(b)
                && b.getPosition().y < Macros.m_szWindow.height - 40 && b.getPosition().x > 20
                && b.getPosition().x < Macros.m_szWindow.width - 20 && (bird[0] = b) != null), 4, NONE);
        return bird[0];
    }

    /** Whether the game's hit test, which also tries points a little below and above, finds b at p. */
    static boolean hits(Bird b, CGPoint p) {
        float h = b.getBirdHeight();
        // For a bird 40 high the probes are p, 4 below p and 10 above it.
        return b.isContainsPoint(p) || b.isContainsPoint(CGPoint.make(p.x, p.y - h / 10)) || b.isContainsPoint(CGPoint.make(p.x, p.y + h / 4));
    }

    /** Taps the bird at a point where no bird before it in the game's list is hit. */
    void tapOnly(Bird target) {
        List<Bird> before = game().arrFlyBirds.subList(0, game().arrFlyBirds.indexOf(target));
        // Tries a 13 by 13 grid of offsets 4 apart, up to 24 from the bird's centre, and taps the
        // first point that hits the target and no earlier bird.
        for (int dx = -24; dx <= 24; dx += 4)
            for (int dy = -24; dy <= 24; dy += 4) {
                CGPoint p = CGPoint.make(target.getPosition().x + dx, target.getPosition().y + dy);
                if (hits(target, p) && before.stream().noneMatch(b -> hits(b, p))) {
                    tapAt(p);
                    return;
                }
            }
        throw new AssertionError("bird hidden by others");
    }

    @Test
    public void redClearsBlueFreezesYellowSweepsAndKeyFrees() {
        noCards();
        title();
        startArcadeLevel1();
        // Two flying birds give blue and red others to act on.
        assertTrue(playUntil(() -> game().arrFlyBirds.size() >= 2, 5, NONE));

        // blue freezes the other birds
        Bird blue = spawn(2);
        List<Bird> flying = new ArrayList<>(game().arrFlyBirds);
        tapOnly(blue);
        assertFalse(game().arrFlyBirds.contains(blue));
        for (Bird b : game().arrFlyBirds)
            assertTrue(!flying.contains(b) || b.isYellowBird() || b.isKey() || b.isFreeze());

        // red clears every flying bird
        tapOnly(spawn(1));
        assertTrue(game().arrFlyBirds.isEmpty());
        // The test expects _anime_state 1 while the red clears, back to 0 when done.
        assertEquals(1, game()._anime_state);
        assertTrue(playUntil(() -> game()._anime_state == 0, 3, NONE));

        // yellow sweeps the flying birds into the cage
        assertTrue(playUntil(() -> game().arrFlyBirds.size() >= 2, 5, NONE));
        Bird yellow = spawn(3);
        List<Bird> swept = new ArrayList<>(game().arrFlyBirds);
        swept.remove(yellow);
        tapOnly(yellow);
        // it fades out whole while its upward sprite flies off
        assertTrue(playUntil(() -> yellow._curstate == 2, 3, NONE));
        run(1000);
        // The yellow's body stays in the bird layer after the sweep; the key tap is what removes
        // it.
        assertTrue(game()._birdLayer.getChildren().contains(yellow.body));
        assertTrue(playUntil(() -> game().arrCaughtBirds.containsAll(swept), 4, NONE));

        // the key frees the two last caught birds
        Bird key = spawn(4);
        List<Bird> caught = game().arrCaughtBirds;
        // A copy, since the key changes the caught list itself.
        List<Bird> last = new ArrayList<>(caught.subList(caught.size() - 2, caught.size()));
        tapOnly(key);
        assertFalse(game().arrCaughtBirds.contains(last.get(0)) || game().arrCaughtBirds.contains(last.get(1)));
        assertFalse(game()._birdLayer.getChildren().contains(yellow.body));
    }

    String scoreButton() {
        for (CCNode c : screen().getChildren())
            if (c instanceof org.cocos2d.menus.CCMenu)
                return ((org.cocos2d.menus.CCMenuItemSprite) c.getChildren().get(0)).shownImage().getTexture().file;
        return null;
    }

    @Test
    public void arcadeLevelEndsWithNextToTheNextLevel() {
        noCards();
        title();
        tap(60, SCORES);
        tap(160, 68);
        startArcadeLevel1();
        // the first yellow bird ever, due just past the level's quota, doesn't hold up its end
        Predicate<Bird> noKeyNoYellow = b -> !b.isYellowBird() && !b.isKey();
        assertTrue(playUntil(() -> MainInfo.nTotalBirdCnt == Common.LEVEL_BIRD_COUNT + 1, 60, noKeyNoYellow));
        // Removing yellow_msg makes this yellow bird show its card, which must not keep the level
        // from ending.
        prefs().edit().remove("yellow_msg").commit();
        game().createNewBird(3);
        assertTrue(playUntil(() -> screen() instanceof ScoreLayer, 60, noKeyNoYellow));
        assertTrue(TitleTest.shown(screen()).contains("score_text.png"));
        assertEquals("next_btn00.png", scoreButton());
        // Level 1 done stores open_level 1 and its score under sc0; keys end in the mode, 0 arcade
        // and 1 endless, as lv1 below.
        assertEquals(1, prefs().getInt("open_level", 0));
        assertEquals(MainInfo.nScore, prefs().getInt("sc0", -1));
        int score = MainInfo.nScore;

        tap(160, 68);
        assertTrue(screen() instanceof GameLayer);
        assertEquals(2, MainInfo.nLevel);
        // Next carries the score into the following level.
        assertEquals(score, MainInfo.nScore);
    }

    @Test
    public void endlessAdvancesLevelsAndEndsOnlyAtGameOverWithMenu() {
        noCards();
        title();
        tap(60, NEW_GAME);
        tap(160, 195);
        // Shooting all but yellow lets endless reach level 2 without game over.
        assertTrue(playUntil(() -> MainInfo.nLevel == 2, 60, NOT_YELLOW));
        assertTrue(screen() instanceof GameLayer);
        // Shooting nothing then lets the cage fill until game over.
        assertTrue(playUntil(() -> screen() instanceof ScoreLayer, 60, NONE));
        assertTrue(MainInfo.nCageHeight >= Common.MAX_CAUGH_HEIGHT);
        assertEquals("menu_btn00.png", scoreButton());
        // Endless stores the level it reached under lv1 and writes no arcade lv0.
        assertEquals(MainInfo.nLevel, prefs().getInt("lv1", 0));
        assertFalse(prefs().contains("lv0"));
        tap(160, 68);
        assertTrue(screen() instanceof TitleLayer);
    }

    /** The text size a label was made with. */
    static float fontSize(CCNode label) {
        try {
            // Reads the size from the label's private paint field.
            Field paint = CCLabel.class.getDeclaredField("paint");
            paint.setAccessible(true);
            return ((Paint) paint.get(label)).getTextSize();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A screen smaller than the design (240x320), so every size is scaled by a fraction. */
    @Test
    @Config(qualifiers = "w240dp-h320dp-mdpi")
    public void aSmallerScreenScalesTextFramesAndTheCage() {
        // At this size m_szScale is 240/320 = 0.75 wide and 320/480 ≈ 0.667 high.
        noCards();
        title();
        tap(60, SCORES);
        CCNode level = screen().getChildren().get(2);
        assertEquals(15, fontSize(level), 0.01);
        tap(160, 68);
        openLevelSelect();
        SlidingMenuGrid grid = (SlidingMenuGrid) screen().getChildren().get(1);
        assertTrue(grid.m_items.get(0).getChildren().stream().anyMatch(c -> c instanceof CCLabel && fontSize(c) == 12));
        tap(70, 410);
        assertEquals(15, fontSize(game()._cageObj._lblScore), 0.01);
        assertEquals(120, game()._cloudBack.getChildren().get(0).getContentSize().width, 0.01);

        assertEquals(60, spawn(4).getPosition().y, 0.01);
        assertTrue(playUntil(() -> game().arrFlyBirds.size() >= 2, 5, NONE));
        Bird yellow = spawn(3);
        tapOnly(yellow);
        assertTrue(game().getChildren().stream().anyMatch(c -> c instanceof CCLabel && fontSize(c) == 15));
        assertTrue(playUntil(() -> yellow._curstate == 2, 3, NONE));
        run(100);
        assertEquals(110, yellow.getBirdWidth());

        // one door cycle: doors and lattice rise one scaled step; the doors open to the sides
        float sy = Macros.m_szScale.height;
        assertTrue(playUntil(() -> MainInfo.nCageHeight > 100, 5, NONE));
        // After one raise: 98 × 0.667 ≈ 65.3, plus 16, about 81.3.
        assertEquals(98 * sy + 16, game()._cageObj._leftDoor.getPosition().y, 0.01);
        // The lattice: -185 × 0.667 ≈ -123.3, plus 18, about -105.3.
        assertEquals(-185 * sy + 18, game()._cageCell.getPosition().y, 0.01);
        // The left door opens sideways until its x is off the left edge, below 0.
        assertTrue(playUntil(() -> game()._cageObj._leftDoor.getPosition().x < 0, 10, NONE));
    }

    @Test
    public void cloudsLeavingTheSkyAreReplacedNotAdded() {
        title();
        startArcadeLevel1();
        tap(290, 18);
        // A minute with play paused; clouds that leave the sky in that time must be swapped for
        // new ones, so the count stays at MAX_CLOUDS.
        run(60000);
        assertEquals(Common.MAX_CLOUDS, game()._cloudBack.getChildren().size());
    }
}
