/*
 * Holds the game's shared numbers, all static. The tuning values are plain mutable ints, while the
 * code groups below are final.
 */
package com.bravatix.dinodinosauradventure;

public class Common {
    public static int MAX_BIRDS = 10;

    public static int SCORE_BOARD_HEIGHT = 30;
    public static int MAX_CAUGH_HEIGHT = 380;

    public static int INC_CAUGE = 25;  // cage step per door cycle
    public static int MAX_CLOUDS = 5;
    public static int MAX_CAUGE_COUNT = 30;
    public static int FREEZE_TIMING = 100;
    public static int MAX_LEVEL = 50;  // max level
    public static int SMALL_FONT = 16;
    public static int LARGE_FONT = 42;
    public static int MAX_PAGES = 3;
    public static int LEVEL_BIRD_COUNT = 50;

    /**
     * Values are distinct within each code group but overlap across groups, so a value only has
     * meaning together with its group.
     */
    public static final int _ANIME_NONE = 0;
    public static final int _ANIME_RED = 1;
    public static final int _ANIME_BLUE = 2;
    public static final int _ANIME_YELLOW = 3;

    public static final int _BT_GREEN = 0;
    public static final int _BT_RED = 1;
    public static final int _BT_BLUE = 2;
    public static final int _BT_YELLOW = 3;
    public static final int _BT_KEY = 4;

    /**
     * This group puts blue before red (11, 12), unlike the 0-based groups, where red is 1 and blue
     * is 2.
     */
    public static final int _BAT_GREEN = 10;
    public static final int _BAT_BLUE = 11;
    public static final int _BAT_RED = 12;

    public static final int _BS_FALL_0 = 0;
    public static final int _BS_FALL_1 = 1;
    public static final int _BS_FLY = 2;
    public static final int _BS_FREEZE = 3;

    public static final int _BS_CAUGE_0 = 4;
    public static final int _BS_CAUGE_1 = 5;

    /**
     * -1 marks no colour, which keeps 0 to 3 in the same green, red, blue, yellow order as the
     * other groups.
     */
    public static final int _MT_NONE = -1;
    public static final int _MT_GREEN = 0;
    public static final int _MT_RED = 1;
    public static final int _MT_BLUE = 2;
    public static final int _MT_YELLOW = 3;

    public static int BIRD_AROUND_OFFSET = 5;
}
