/*
 * Provides a dialog for appending one MData entry (base colour, icon type and quantity) to an
 * EditMDataElement. The caller must hand over the target element through setEditMDataElement
 * before Add is pressed, because applyValues reads it without a null check. On Add, the dialog
 * checks that a colour and a type are both selected, closes itself, then exports the element's
 * list, appends the new entry and loads the list back.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseBaseElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.elements.gameplay.EditMDataElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneSetupMData extends ModalSceneYio {

    EditMDataElement editMDataElement;
    private ChooseBaseElement chooseBaseElement;
    private ChooseIconElement chooseIconElement;
    private SliderElement quantitySlider;
    /**
     * Maps the slider's value index to a quantity: index i gives i + 1, so quantities range from 1
     * to 8.
     */
    int[] quantities;

    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.45);
        // Must run before createInternals, because the slider takes this array as its possible
        // values.
        initValues();
        createInternals();
    }


    private void initValues() {
        quantities = new int[]{1, 2, 3, 4, 5, 6, 7, 8};
    }


    private void createInternals() {
        chooseBaseElement = uiFactory.getChooseBaseElement()
                .setParent(defaultPanel)
                .setSize(0.85, 0.1)
                .centerHorizontal()
                .alignTop(0.02);

        chooseIconElement = uiFactory.getChooseIconElement()
                .setParent(defaultPanel)
                .setSize(0.85, 0.15)
                .centerHorizontal()
                .alignUnder(previousElement, 0.01);

        quantitySlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0.02)
                .setTitle("quantity")
                .setPossibleValues(quantities);

        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.3, 0.045)
                .alignBottom(0.015)
                .alignRight(0.025)
                .setTouchOffset(0.02)
                .applyText("add")
                .setReaction(getAddReaction());
    }


    private Reaction getAddReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onAddButtonPressed();
            }
        };
    }


    private void onAddButtonPressed() {
        MColor baseColor = chooseBaseElement.getSelectedColor();
        // If either the colour or the type is missing, the press is ignored and the dialog stays
        // open so the user can finish choosing.
        if (baseColor == null) return;

        MType type = chooseIconElement.getSelectedType();
        if (type == null) return;

        destroy();
        applyValues(baseColor, type);
    }


    /**
     * Example: slider index 2 gives quantity 3. Entries are appended without any duplicate check,
     * so adding the same colour and type twice produces two entries.
     */
    public void applyValues(MColor baseColor, MType type) {
        ArrayList<MData> dataList = editMDataElement.exportDataList();

        MData newData = new MData();
        int quantity = quantities[quantitySlider.getValueIndex()];
        newData.setValues(baseColor, type, quantity);

        dataList.add(newData);
        editMDataElement.loadValues(dataList);
    }


    public void setEditMDataElement(EditMDataElement editMDataElement) {
        this.editMDataElement = editMDataElement;
    }

}
