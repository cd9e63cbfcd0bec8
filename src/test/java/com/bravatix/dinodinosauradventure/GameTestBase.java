package com.bravatix.dinodinosauradventure;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.project.Common.Macros;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game from its activity, as a fresh process would, and plays it with taps on its view
 * at points of the 320x480 design (y counted from the bottom), scaled to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Birds by _btType as these tests use them: 0 green, 1 red, 2 blue, 3 yellow, 4 key.
     */
    static final Predicate<Bird> NONE = b -> false, NOT_YELLOW = b -> !b.isYellowBird(), GREEN = b -> b._btType == 0;
    // title menu
    static final float CONTINUE = 256, NEW_GAME = 218, SCORES = 180, ABOUT = 142;
    MainActivity activity;

    /** Clears the game's static state, as a new process has it. */
    @Before
    public void newProcess() throws Exception {
        // Only primitive, non-final statics are reset here; static fields of object type keep
        // their values between tests.
        for (Class<?> c : new Class<?>[] { MainInfo.class, GameLayer.class })
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType().isPrimitive())
                    f.set(null, f.getType() == boolean.class ? (Object) false : (Object) 0);
        // The sound engine is shared across tests, so its sounds are released, as a new process
        // would have none loaded.
        SoundEngine.sharedEngine().realesAllSounds();
        SoundEngine.sharedEngine().realesAllEffects();
    }

    void launch() {
        // setup() runs onCreate through onResume, so the director starts on the logo scene.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the game and waits past the logo. */
    void title() {
        launch();
        // The logo gives way to the title between 800 and 1200 ms, as TitleTest checks.
        run(1500);
    }

    /** From the title: New game, Arcade. */
    void openLevelSelect() {
        tap(60, NEW_GAME);
        tap(160, 285);
    }

    /** From the title: New game, Arcade, level 1. */
    void startArcadeLevel1() {
        openLevelSelect();
        tap(70, 410);
    }

    /** Marks every colour's message card as seen. */
    void noCards() {
        prefs().edit().putBoolean("gree_msg", true).putBoolean("red_msg", true)
                .putBoolean("blue_msg", true).putBoolean("yellow_msg", true).commit();
    }

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GameSetting", Context.MODE_PRIVATE);
    }

    void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    CCNode screen() {
        // The running scene's first child is taken as the current screen.
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
    }

    GameLayer game() {
        return GameLayer.instance;
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Design point to pixels, with y flipped because Android counts from the top. E.g. design
        // (60, 256) at scale 1 is pixel (60, 224).
        MotionEvent e = MotionEvent.obtain(now, now, action, x * Macros.m_szScale.width, (480 - y) * Macros.m_szScale.height, 0);
        activity.findViewById(android.R.id.content).dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap, then time for what it starts. */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        run(100);
    }

    /** A tap at a point of the screen. */
    void tapAt(CGPoint p) {
        // Back to design units, since tap scales again.
        tap(p.x / Macros.m_szScale.width, p.y / Macros.m_szScale.height);
    }

    void tap(Bird bird) {
        tapAt(bird.getPosition());
    }

    /** Plays until done or the time is up, tapping the flying birds on the screen that it shoots. */
    boolean playUntil(BooleanSupplier done, int seconds, Predicate<Bird> shoots) {
        // 20 steps of 50 ms make a second; each tap adds 100 ms, so the loop can take longer than
        // seconds.
        for (int i = 0; i < seconds * 20 && !done.getAsBoolean(); i++) {
            if (screen() instanceof GameLayer)
                for (Bird b : game().arrFlyBirds)
                    if (shoots.test(b) && b.getPosition().y < 470) {
                        tap(b);
                        break;
                    }
            run(50);
        }
        // Checked again so a condition met in the last step still counts.
        return done.getAsBoolean();
    }
}
