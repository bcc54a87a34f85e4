package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;

/**
 * Input of the phase scenarist. colors and types start with every value; setup scenes remove
 * entries to narrow the choice of minerals.
 */
public class PsParameters {

    public Difficulty difficulty;
    public int overallDurationInSeconds;
    public int unitsQuantity;
    public ArrayList<MColor> colors;
    public ArrayList<MType> types;


    public PsParameters() {
        difficulty = Difficulty.normal;
        overallDurationInSeconds = 0;
        unitsQuantity = 0;
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and its
        // remove would throw.
        colors = new ArrayList<>(Arrays.asList(MColor.values()));
        types = new ArrayList<>(Arrays.asList(MType.values()));
    }


    public boolean isValid() {
        if (difficulty == null) return false;
        // unitsQuantity is not checked, so 0 units still counts as valid.
        if (overallDurationInSeconds <= 0) return false;
        if (colors == null || colors.size() == 0) return false;
        if (types == null || types.size() == 0) return false;
        return true;
    }
}
