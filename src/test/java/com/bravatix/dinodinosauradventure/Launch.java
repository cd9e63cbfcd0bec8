package com.bravatix.dinodinosauradventure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game: builds the activity, runs the main looper for a few seconds and prints each
 * screen as it comes. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        String shown = null;
        // 300 steps of 10 ms: three seconds of looper time.
        for (int i = 0; i < 300; i++) {
            // A screen is named by its layer's class and printed only when it changes.
            String screen = CCDirector.sharedDirector().getRunningScene().getChildren().get(0).getClass().getSimpleName();
            if (!screen.equals(shown))
                System.out.println(shown = screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
