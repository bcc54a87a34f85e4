package yio.tro.kladom.game.loading.loading_processes;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;

/**
 * Trims the colours and types a scenario may use, and keeps look-alike colours out of the same
 * level.
 */
public class MineralsDiversityWorker {

    private final MdwPair[] similarPairs;


    public MineralsDiversityWorker() {
        // The same look-alike pairs a pipe accepts for each other.
        similarPairs = new MdwPair[]{
                new MdwPair(MColor.aqua, MColor.mint),
                new MdwPair(MColor.aqua, MColor.ice),
                new MdwPair(MColor.purple, MColor.orchid),
                new MdwPair(MColor.purple, MColor.red),
                new MdwPair(MColor.yellow, MColor.brass)
        };
    }


    /**
     * The target comes from total, not the current size: total 10 at 25 percent gives round(2.5) =
     * 3. A list already at or below the target is left alone. Removals draw from random, so the
     * same seed removes the same entries.
     */
    private <T> void trim(ArrayList<T> list, int total, int percent, Random random) {
        // At least one entry always stays, so later nextInt(size) calls never get a zero bound.
        int target = (int) Math.round(total * percent / 100.0);
        if (target < 1) target = 1;
        while (list.size() > target) {
            list.remove(random.nextInt(list.size()));
        }
    }


    private boolean isSimilarToAny(MColor color, ArrayList<MColor> colors) {
        for (MdwPair pair : similarPairs) {
            if (!pair.contains(color)) continue;
            for (MColor other : colors) {
                // The colour itself is skipped, so a colour already in the list is not counted as
                // similar to itself.
                if (other == color) continue;
                if (pair.contains(other)) return true;
            }
        }
        return false;
    }


    private MColor findReplacement(ArrayList<MColor> colors, Random random) {
        ArrayList<MColor> candidates = new ArrayList<>();
        for (MColor color : MColor.values()) {
            if (colors.contains(color)) continue;
            if (isSimilarToAny(color, colors)) continue;
            candidates.add(color);
        }
        // Null when every unused colour resembles one already in the list.
        if (candidates.size() == 0) return null;
        return candidates.get(random.nextInt(candidates.size()));
    }


    /**
     * mineralsDiversity is a percentage (10 to 100) of all colours and all types that stay
     * available.
     */
    public void apply(PsParameters parameters, int mineralsDiversity, Random random) {
        trim(parameters.colors, MColor.values().length, mineralsDiversity, random);
        trim(parameters.types, MType.values().length, mineralsDiversity, random);
        improveVisibility(parameters, random);
    }


    /**
     * When both colours of a look-alike pair are in the list, the second one is swapped for an
     * unused colour that resembles none of the others; with no such colour it is just dropped.
     */
    public void improveVisibility(PsParameters parameters, Random random) {
        ArrayList<MColor> colors = parameters.colors;
        // Pairs are checked in array order against the list as already changed. With aqua, mint
        // and ice all present, mint goes on the first pair and ice on the second.
        for (MdwPair pair : similarPairs) {
            if (!colors.contains(pair.first)) continue;
            if (!colors.contains(pair.second)) continue;
            colors.remove(pair.second);
            MColor replacement = findReplacement(colors, random);
            if (replacement != null) colors.add(replacement);
        }
    }
}
