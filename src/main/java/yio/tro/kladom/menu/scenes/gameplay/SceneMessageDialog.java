/*
 * Shows a modal panel of multi-line text with a close button and sizes the panel to fit the text.
 * updateText either translates a key or takes prepared lines, counts how many wrapped lines the
 * text will need, and resizes the panel before filling it. When the dialog is destroyed it
 * switches off the objects layer's tactical pause.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.TextFitParser;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneMessageDialog extends ModalSceneYio {

    @Override
    protected void initialize() {
        createDefaultPanel(0.3);
        defaultPanel.
                setFont(Fonts.miniFont)
                .setAnimation(AnimationYio.def)
                .setAppearParameters(MovementType.soft_big_rubber_band, 3);
        createCloseButton();
    }


    public void updateText(String key) {
        String text = languagesManager.getString(key);
        ArrayList<String> lines = convertStringToArray(text);
        updateText(lines);
    }


    /**
     * TextFitParser measures wrapping at 91% of the panel width, and the number of resulting
     * sections drives the height; the lines are applied only after the resize.
     */
    public void updateText(ArrayList<String> lines) {
        int sectionsCount = TextFitParser.getInstance().parseText(
                lines,
                Fonts.miniFont,
                defaultPanel.getPosition().width * 0.91f,
                false
        ).size();

        updateLabelHeight(sectionsCount);
        defaultPanel.applyManyTextLines(lines);
    }


    private void updateLabelHeight(int sectionsCount) {
        // Example: 3 sections give 0.164, which is raised to the 0.2 minimum; 10 sections give
        // 0.43. The bottom is set to 0.45 minus half the height, so the panel stays centred at
        // 0.45 (bottom 0.235 for a height of 0.43).
        double height = Math.max(0.05 + 0.038 * sectionsCount, 0.2);
        defaultPanel.setSize(getPanelWidth(), height);
        defaultPanel.alignBottom(0.45 - height / 2);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        forceElementsToTop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog through any path that destroys it clears tacticalPause.
        getObjectsLayer().tacticalPause = false;
    }


    @Override
    protected Reaction getCloseReaction() {
        // Only calls destroy; the pause reset happens in onDestroy.
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }
}
