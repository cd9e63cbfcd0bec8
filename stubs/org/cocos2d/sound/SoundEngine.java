// Stand-in for the cocos2d sound engine: sound output is a device and is not rebuilt. It keeps
// which sound plays, whether it loops or is paused, and the effects played, so a run can see them.
package org.cocos2d.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SoundEngine {
    private static final SoundEngine shared = new SoundEngine();

    /** Resource id of the current sound, 0 when none is loaded. */
    public int sound;
    public boolean looping, paused;
    public final List<Integer> effects = new ArrayList<>();

    public static SoundEngine sharedEngine() {
        return shared;
    }

    public void playSound(Context context, int resId, boolean loop) {
        sound = resId;
        looping = loop;
        paused = false;
    }

    public void pauseSound() {
        paused = true;
    }

    public void playEffect(Context context, int resId) {
        effects.add(resId);
    }

    public void realesAllEffects() {
        effects.clear();
    }

    public void realesAllSounds() {
        sound = 0;
        paused = false;
    }
}
