package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;

/**
 * One button of a pause menu: its language key, background and reaction.
 */
public class TempButtonData {

    /**
     * The fields are final, so a button's data cannot change after a pause menu reads it.
     */
    public final String key;
    public final BackgroundYio background;
    public final Reaction reaction;


    public TempButtonData(String key, BackgroundYio background, Reaction reaction) {
        this.key = key;
        this.background = background;
        this.reaction = reaction;
    }
}
