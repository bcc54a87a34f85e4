package yio.tro.kladom.menu.elements.keyboard;

/**
 * Told what the user typed once the custom keyboard is confirmed.
 */
public abstract class AbstractKbReaction {


    /**
     * Called after the keyboard scene is closed. The text may be empty.
     */
    public abstract void onInputFromKeyboardReceived(String inputString);

}
