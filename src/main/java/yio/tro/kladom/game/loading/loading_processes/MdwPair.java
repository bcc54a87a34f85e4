package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.general.minerals.MColor;

/**
 * Two mineral colours that look alike.
 */
public class MdwPair {

    public MColor first;
    public MColor second;


    public MdwPair(MColor first, MColor second) {
        this.first = first;
        this.second = second;
    }


    /**
     * Compares by identity. improveVisibility keeps first and drops second when both are present.
     */
    public boolean contains(MColor color) {
        return color == first || color == second;
    }
}
