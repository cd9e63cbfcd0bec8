/*
 * Keeps the game's state in static fields shared by the layers and saves or restores it through
 * GameSetting key-value storage. There are two saved sets. saveScores and loadPrevLvInfo use keys
 * ending in the current nGameMode, so each mode keeps its own level, score, high score and kill
 * counts. saveBasicInfo and loadBasicInfo use fixed keys for a whole-game snapshot. Every int load
 * falls back to 0 for a missing key, and nGameMode must be set before the per-mode methods run,
 * since it picks their keys.
 */
package com.bravatix.dinodinosauradventure;

import org.project.Common.GameSetting;

public class MainInfo {
    public static int nGameMode;  // 0 : stage, 1 : endless
    public static boolean bIsPrevLeftPos;
    public static boolean bIsGameEnd;
    public static boolean bIsGameOver;
    public static boolean bIsNextLevel;
    public static boolean bIsHiscoreLayer;

    public static boolean bIsipad;
    public static boolean bIsLoad;

    public static boolean bIsFromTitle;

    public static int nLevel;
    public static int nScore;
    public static int nHighScore;
    public static int nOpenLastLevel;
    public static int nCageHeight;
    public static int nCreatedType;

    public static int nTotalBirdCnt;
    public static int nTotalKilledBirdCnt;
    public static int nGreenBirdCnt;
    public static int nGreenKilledBirdCnt;
    public static int nRedBirdCnt;
    public static int nRedKilledBirdCnt;
    public static int nBlueBirdCnt;
    public static int nBlueKilledBirdCnt;
    public static int nYellowBirdCnt;
    public static int nYellowKilledBirdCnt;

    // -- sound setting --
    static public boolean bSoundOn;

    /**
     * Always false, so ModeLayer enables the endless button.
     */
    public static boolean isFreeVersion() {
        return false;
    }

    static public void loadGame() {
    }

    static public void saveGame() {
    }

    /**
     * Resets score, high score, counters, cage height and two flags in memory only; nLevel,
     * nGameMode and nCreatedType keep their values.
     */
    static void initGameVariable() {
        MainInfo.nScore = 0;
        MainInfo.nHighScore = 0;

        MainInfo.nTotalBirdCnt = 0;
        MainInfo.nTotalKilledBirdCnt = 0;

        MainInfo.nGreenBirdCnt = 0;
        MainInfo.nGreenKilledBirdCnt = 0;

        MainInfo.nRedBirdCnt = 0;
        MainInfo.nRedKilledBirdCnt = 0;

        MainInfo.nBlueBirdCnt = 0;
        MainInfo.nBlueKilledBirdCnt = 0;

        MainInfo.nYellowBirdCnt = 0;
        MainInfo.nYellowKilledBirdCnt = 0;

        MainInfo.nCageHeight = 0;

        MainInfo.bIsGameOver = false;
        MainInfo.bIsPrevLeftPos = false;
    }

    static public void saveScores() {
        // With nGameMode 1, the keys become lv1, sc1, hsc1 and so on.
        GameSetting.putValue(String.format("lv%d", nGameMode), nLevel);
        GameSetting.putValue(String.format("sc%d", nGameMode), nScore);
        // Stores the larger of the two: a high score of 120 and a score of 150 saves 150.
        // nHighScore itself is not updated here.
        GameSetting.putValue(String.format("hsc%d", nGameMode), (nHighScore>nScore)? nHighScore: nScore);

        GameSetting.putValue(String.format("gb%d", nGameMode), nGreenKilledBirdCnt);
        GameSetting.putValue(String.format("rb%d", nGameMode), nRedKilledBirdCnt);
        GameSetting.putValue(String.format("bb%d", nGameMode), nBlueKilledBirdCnt);
        GameSetting.putValue(String.format("yb%d", nGameMode), nYellowKilledBirdCnt);
    }

    /**
     * Reads back the same keys that saveScores writes; totals such as nTotalBirdCnt are not part
     * of this set.
     */
    static public void loadPrevLvInfo() {
        nLevel = GameSetting.getIntValue(String.format("lv%d", nGameMode), 0);
        nScore = GameSetting.getIntValue(String.format("sc%d", nGameMode), 0);
        nHighScore = GameSetting.getIntValue(String.format("hsc%d", nGameMode), 0);

        nGreenKilledBirdCnt = GameSetting.getIntValue(String.format("gb%d", nGameMode), 0);
        nRedKilledBirdCnt = GameSetting.getIntValue(String.format("rb%d", nGameMode), 0);
        nBlueKilledBirdCnt = GameSetting.getIntValue(String.format("bb%d", nGameMode), 0);
        nYellowKilledBirdCnt = GameSetting.getIntValue(String.format("yb%d", nGameMode), 0);
    }

    static public void saveOpenLevel() {
        GameSetting.putValue("open_level", nOpenLastLevel);
    }

    /**
     * Also caches the stored value in nOpenLastLevel; the result is 0 when nothing has been saved.
     */
    static public int getOpenLevel() {
        nOpenLastLevel = GameSetting.getIntValue("open_level", 0);
        return nOpenLastLevel;
    }

    /**
     * Returns the stored int as text, which is "0" when the key is missing.
     */
    public static String loadScores(String szKey) {
        return "" + GameSetting.getIntValue(szKey, 0);
    }

    /**
     * Each key here must match its twin in loadBasicInfo, so adding a field means adding it to
     * both methods.
     */
    public static void saveBasicInfo() {
        GameSetting.putValue("mode", nGameMode);
        GameSetting.putValue("level", nLevel);
        GameSetting.putValue("score", nScore);
        GameSetting.putValue("highscore", nHighScore);
        GameSetting.putValue("cage_height", nCageHeight);
        GameSetting.putValue("total_birds", nTotalBirdCnt);
        GameSetting.putValue("total_kill_birds", nTotalKilledBirdCnt);

        GameSetting.putValue("total_g_birds", nGreenBirdCnt);
        GameSetting.putValue("total_kg_birds", nGreenKilledBirdCnt);
        GameSetting.putValue("total_r_birds", nRedBirdCnt);
        GameSetting.putValue("total_kr_birds", nRedKilledBirdCnt);
        GameSetting.putValue("total_y_birds", nYellowBirdCnt);
        GameSetting.putValue("total_ky_birds", nYellowKilledBirdCnt);
        GameSetting.putValue("total_b_birds", nBlueBirdCnt);
        GameSetting.putValue("total_kb_birds", nBlueKilledBirdCnt);
    }

    public static void loadBasicInfo() {
        // Restores nGameMode too, so a later loadPrevLvInfo reads that mode's keys.
        nGameMode = GameSetting.getIntValue("mode", 0);
        nLevel = GameSetting.getIntValue("level", 0);
        nScore = GameSetting.getIntValue("score", 0);
        nHighScore = GameSetting.getIntValue("highscore", 0);
        nCageHeight = GameSetting.getIntValue("cage_height", 0);
        nTotalBirdCnt = GameSetting.getIntValue("total_birds", 0);
        nTotalKilledBirdCnt = GameSetting.getIntValue("total_kill_birds", 0);

        nGreenBirdCnt = GameSetting.getIntValue("total_g_birds", 0);
        nGreenKilledBirdCnt = GameSetting.getIntValue("total_kg_birds", 0);
        nRedBirdCnt = GameSetting.getIntValue("total_r_birds", 0);
        nRedKilledBirdCnt = GameSetting.getIntValue("total_kr_birds", 0);
        nYellowBirdCnt = GameSetting.getIntValue("total_y_birds", 0);
        nYellowKilledBirdCnt = GameSetting.getIntValue("total_ky_birds", 0);
        nBlueBirdCnt = GameSetting.getIntValue("total_b_birds", 0);
        nBlueKilledBirdCnt = GameSetting.getIntValue("total_kb_birds", 0);
    }

    public static void addValue(String szKey, String szVal) {
        GameSetting.putValue(szKey, szVal);
    }

    /**
     * Returns an empty string when the key is absent.
     */
    public static String getValue(String szKey) {
        return GameSetting.getStringValue(szKey, "");
    }
}
