/*
 * Modal keyboard scene whose setters forward a hint, a reaction and a value to one custom keyboard
 * element. The element is assigned only in initialize, so each setter silently does nothing while
 * the field is still null.
 */
package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.kladom.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneKeyboard extends ModalSceneYio {

    public CustomKeyboardElement customKeyboardElement;


    @Override
    protected void initialize() {
        // The keyboard is full width and 0.1 high, and it appears with inertia movement.
        customKeyboardElement = uiFactory.getCustomKeyboardElement()
                .setAppearParameters(MovementType.inertia, 1.9)
                .setSize(1, 0.1);
    }


    @Override
    protected void onAppear() {
        forceElementsToTop();
    }


    /**
     * hintKey is a language key, resolved to display text through languagesManager before it
     * reaches the keyboard.
     */
    public void setHint(String hintKey) {
        if (customKeyboardElement == null) return;
        customKeyboardElement.setHint(languagesManager.getString(hintKey));
    }


    public void setReaction(AbstractKbReaction abstractKbReaction) {
        if (customKeyboardElement == null) return;
        customKeyboardElement.setReaction(abstractKbReaction);
    }


    public void setValue(String value) {
        if (customKeyboardElement == null) return;
        customKeyboardElement.setValue(value);
    }

}
