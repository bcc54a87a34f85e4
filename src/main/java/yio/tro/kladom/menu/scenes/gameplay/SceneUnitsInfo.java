/*
 * Builds a modal list of the level's units, rebuilt on every appearance. Each rebuild clears the
 * list, adds a localized title item and then one UnitInfoItem per unit in the units manager, with
 * alternating darkened rows.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.menu.elements.customizable_list.UnitInfoItem;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneUnitsInfo extends ModalSceneYio{

    private CustomizableListYio customizableListYio;


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.5)
                .centerHorizontal()
                .alignBottom(0.20);
    }


    private void loadValues() {
        // Clearing first keeps items from piling up when the scene is opened again.
        customizableListYio.clearItems();

        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(languagesManager.getString("units"));
        customizableListYio.addItem(titleListItem);

        // The first unit row is darkened and the shading then alternates, so the 1st, 3rd and 5th
        // units are darkened.
        boolean darken = true;
        for (Unit unit : getObjectsLayer().unitsManager.units) {
            UnitInfoItem item = new UnitInfoItem();

            item.setDarken(darken);
            customizableListYio.addItem(item);

            item.setUnit(unit);

            darken = !darken;
        }
    }


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();

        createList();
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }

}
