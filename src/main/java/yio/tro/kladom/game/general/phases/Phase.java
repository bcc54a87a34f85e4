package yio.tro.kladom.game.general.phases;

import java.util.ArrayList;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.game.general.entry.EntryStepType;
import yio.tro.kladom.stuff.RepeatYio;

/**
 * One step of a level's schedule. Timed phases count countDown down once a second; a receiving
 * phase has no duration and ends when the entry has brought in all its plans. Text form:
 * "type@durationInSeconds@countDown@items", items being "color type quantity>" each, or "-".
 */
public class Phase {

    PhasesManager phasesManager;
    public PhaseType type;
    public int durationInSeconds;
    public int countDown;
    public ArrayList<MData> dataList;
    RepeatYio<Phase> repeatCountDown;


    public Phase(PhasesManager phasesManager) {
        this.phasesManager = phasesManager;
        type = null;
        durationInSeconds = 0;
        countDown = 0;
        dataList = new ArrayList<>();
        initRepeats();
    }


    private void initRepeats() {
        // Phases move once per simulation frame, so 60 moves make one second.
        repeatCountDown = new RepeatYio<Phase>(this, 60) {
            @Override
            public void performAction() {
                parent.decreaseCountDown();
            }
        };
    }


    private String encodeItems() {
        // An empty list writes "-", so the items field is never empty and decode still sees four
        // "@" parts.
        if (dataList.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (MData mData : dataList) {
            builder.append(mData.encode());
            // Every item ends with ">", the last one included.
            builder.append(">");
        }

        return builder.toString();
    }


    private void decodeItems(String source) {
        // A new list is made rather than the old one cleared, so a list handed out before is left
        // as it was.
        dataList = new ArrayList<>();
        if (source == null) return;

        for (String item : source.split(">")) {
            // Skips "-" and the empty tail after the last ">".
            if (item.trim().length() < 5) continue;
            MData mData = new MData();
            mData.decode(item);
            // Items with fewer than three words leave color or type null and are dropped.
            if (mData.color == null || mData.type == null) continue;
            dataList.add(mData);
        }
    }


    void decreaseCountDown() {
        // Stops at 0, so further moves after a timed phase ends keep it finished.
        if (countDown <= 0) return;
        countDown--;
    }


    public void move() {
        repeatCountDown.move();
    }


    public boolean isFinished() {
        if (type == PhaseType.receiving) {
            // A receiving phase ignores countDown.
            return isEntryDone();
        }

        return countDown <= 0;
    }


    /**
     * The plans are spawned and released once the robot has reached its spot, and the entry is
     * back at its idle step after the door has closed again.
     */
    private boolean isEntryDone() {
        EntryManager entryManager = phasesManager.objectsLayer.entryManager;
        if (entryManager.plans.size() > 0) return false;
        return entryManager.step == EntryStepType.def;
    }


    /**
     * The countdown a phase starts with. The time factor setting speeds up the whole simulation
     * (YioGdxGame runs more steps per frame), so it must not lengthen the phases as well.
     */
    public int getMultipliedDuration() {
        return durationInSeconds;
    }


    public String encode() {
        return type + "@" + durationInSeconds + "@" + countDown + "@" + encodeItems();
    }


    public void decode(String source) {
        String[] parts = source.trim().split("@");
        // Only the type is required; missing duration and countDown stay 0 and missing items give
        // an empty list.
        type = PhaseType.valueOf(parts[0]);
        durationInSeconds = 0;
        countDown = 0;
        // E.g. "receiving@0@0@brass dice6 21>" gives a receiving phase with one item.
        if (parts.length > 1) durationInSeconds = Integer.valueOf(parts[1]);
        if (parts.length > 2) countDown = Integer.valueOf(parts[2]);

        String items = null;
        if (parts.length > 3) items = parts[3];
        decodeItems(items);
    }


    @Override
    public String toString() {
        return "[Phase: " + encode() + "]";
    }
}
