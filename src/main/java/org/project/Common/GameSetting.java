package org.project.Common;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.nodes.CCDirector;

/**
 * Settings and saved games in the app's SharedPreferences; each value is saved when it is put.
 */
public class GameSetting {
    static SharedPreferences prefs;

    public static void initialize() {
        // Must run before any put or get; until then prefs is null and each call throws.
        prefs = CCDirector.sharedDirector().getActivity().getSharedPreferences("GameSetting", Context.MODE_PRIVATE);
    }

    public static void putValue(String key, int value) {
        // commit writes before it returns, so a value put here is stored even if the process ends
        // next.
        prefs.edit().putInt(key, value).commit();
    }

    public static void putValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * A value put as text, such as a count written through MainInfo.addValue, reads back as its
     * number.
     */
    public static int getIntValue(String key, int defValue) {
        // getInt throws ClassCastException on a key stored as text, so the stored type is checked
        // first. Text that is not a number throws NumberFormatException.
        Object value = prefs.getAll().get(key);
        if (value instanceof String)
            return Integer.parseInt((String) value);
        return prefs.getInt(key, defValue);
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static String getStringValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
