package yio.tro.kladom.game.general;

import yio.tro.kladom.game.export.Encodeable;

/**
 * Counters of one level. Text form: the five counters in the order secondsPlayed,
 * mineralsDelivered, mineralsDropped, cellsWalked, commandsGiven, each followed by a space.
 */
public class StatisticsData implements Encodeable {

    public int secondsPlayed;
    public int mineralsDelivered;
    public int mineralsDropped;
    public int cellsWalked;
    public int commandsGiven;


    public StatisticsData() {
        reset();
    }


    public void reset() {
        secondsPlayed = 0;
        mineralsDelivered = 0;
        mineralsDropped = 0;
        cellsWalked = 0;
        commandsGiven = 0;
    }


    @Override
    public String encode() {
        return secondsPlayed + " " +
                mineralsDelivered + " " +
                mineralsDropped + " " +
                cellsWalked + " " +
                commandsGiven + " ";
    }


    /**
     * Missing values stay 0.
     */
    public void decode(String source) {
        reset();
        if (source == null) return;
        String[] parts = source.trim().split(" ");
        int[] values = new int[5];
        // At most five values are read; extra parts are ignored and missing ones stay 0.
        for (int i = 0; i < values.length && i < parts.length; i++) {
            // An empty part, from two spaces in a row, leaves its slot at 0 and keeps the later
            // values in their slots.
            if (parts[i].length() == 0) continue;
            values[i] = Integer.valueOf(parts[i]);
        }
        secondsPlayed = values[0];
        mineralsDelivered = values[1];
        mineralsDropped = values[2];
        cellsWalked = values[3];
        commandsGiven = values[4];
    }
}
