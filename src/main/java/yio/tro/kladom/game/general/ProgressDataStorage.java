package yio.tro.kladom.game.general;

import yio.tro.kladom.game.export.Encodeable;

/**
 * Tells which campaign level or calendar day the loaded level is, so results and restarts go to
 * the right place; -1 means not set. Text form "year month day levelIndex".
 */
public class ProgressDataStorage implements Encodeable {

    public int year;
    public int month;
    public int day;
    public int levelIndex;


    public ProgressDataStorage() {
        reset();
    }


    public void reset() {
        year = -1;
        month = -1;
        day = -1;
        levelIndex = -1;
    }


    @Override
    public String encode() {
        // Unset fields are written as -1, which decode reads back unchanged.
        return year + " " + month + " " + day + " " + levelIndex;
    }


    /**
     * Values that are missing keep -1.
     */
    public void decode(String source) {
        reset();
        if (source == null) return;
        String[] parts = source.trim().split(" ");
        // With fewer than four values every field stays -1; none is taken on its own.
        if (parts.length < 4) return;
        year = Integer.valueOf(parts[0]);
        month = Integer.valueOf(parts[1]);
        day = Integer.valueOf(parts[2]);
        levelIndex = Integer.valueOf(parts[3]);
    }
}
