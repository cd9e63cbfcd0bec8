/*
 * Checks the title screen. The logo gives way to it within 1.2 s, with looping title music and the
 * son setting stored as on. The sound button pauses or restarts the music, saves son and swaps its
 * image, and a later start keeps the setting. About shows three help pages, and Scores shows the
 * saved arcade records.
 */
package com.bravatix.dinodinosauradventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;

/** Start, the sound toggle, About and the scores shown from the title. */
public class TitleTest extends GameTestBase {
    /**
     * The shared engine keeps the current sound with its looping and paused flags, which these
     * tests read.
     */
    final SoundEngine sound = SoundEngine.sharedEngine();

    @Test
    public void startShowsTheLogoThenTheTitleWithItsMusic() {
        launch();
        assertTrue(screen() instanceof LogoLayer);
        run(800);
        // The logo is still up at 800 ms and gone by 1200 ms.
        assertTrue(screen() instanceof LogoLayer);
        run(400);
        assertTrue(screen() instanceof TitleLayer);
        assertEquals(R.raw.title, sound.sound);
        assertTrue(sound.looping && !sound.paused);
        assertTrue(prefs().getBoolean("son", false));
    }

    String soundButton() {
        // shownImage is the sprite the item shows now, so its texture file tells the button's
        // state.
        CCMenuItemSprite item = (CCMenuItemSprite) ((TitleLayer) screen()).sndMenu.getChildren().get(0);
        return item.shownImage().getTexture().file;
    }

    @Test
    public void soundToggleSwitchesMusicSettingAndImage() throws Exception {
        title();
        assertEquals("tm_05_00.png", soundButton());
        tap(45, 75);
        assertTrue(sound.paused);
        assertFalse(prefs().getBoolean("son", true));
        assertEquals("tm_06_00.png", soundButton());

        // a later start keeps the music off
        newProcess();
        title();
        // With son off, a new start plays no music at all, so sound stays 0.
        assertEquals(0, sound.sound);
        assertEquals("tm_06_00.png", soundButton());

        tap(45, 75);
        assertEquals(R.raw.title, sound.sound);
        assertTrue(sound.looping && !sound.paused);
        assertTrue(prefs().getBoolean("son", false));
        assertEquals("tm_05_00.png", soundButton());
    }

    @Test
    public void aboutShowsThreePagesThenMenuReturnsToTitle() {
        title();
        tap(60, ABOUT);
        AboutLayer about = (AboutLayer) screen();
        assertEquals("help01.png", about.spPage.getTexture().file);
        tap(160, 75);
        assertEquals("help02.png", about.spPage.getTexture().file);
        tap(160, 75);
        assertEquals("help03.png", about.spPage.getTexture().file);
        // On the last page Next hides; the Menu button, at the same spot, takes the next tap back
        // to the title.
        assertFalse(about.nextMenu.getVisible());
        assertTrue(about.mainMenu.getVisible());
        tap(160, 75);
        assertTrue(screen() instanceof TitleLayer);
    }

    /**
     * Lists a layer's labels by text and its sprites by texture file, in child order, so a screen
     * compares as one list.
     */
    static List<String> shown(CCNode layer) {
        List<String> out = new ArrayList<>();
        for (CCNode c : layer.getChildren())
            if (c instanceof CCLabel)
                out.add(((CCLabel) c).getString());
            else if (c instanceof CCSprite)
                out.add(((CCSprite) c).getTexture().file);
        return out;
    }

    @Test
    public void scoresShowTheCurrentModesRecordsAndMenuReturns() {
        prefs().edit().putInt("hsc0", 120).putInt("sc0", 7).putInt("lv0", 4).putInt("gb0", 31)
                .putInt("rb0", 2).putInt("bb0", 3).putInt("yb0", 5).putInt("hsc1", 999).commit();
        title();
        tap(60, SCORES);
        assertTrue(screen() instanceof ScoreLayer);
        // Shown in order: level lv0, high score hsc0, then green, red, blue and yellow counts gb0,
        // rb0, bb0, yb0; sc0 and the endless hsc1 are not shown.
        assertEquals(List.of("score_bg.png", "high_score_text.png", "4", "120", "31", "2", "3", "5"), shown(screen()));
        tap(160, 68);
        assertTrue(screen() instanceof TitleLayer);
    }
}
