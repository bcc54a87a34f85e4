/*
 * Edits a list of MData entries shown as a row of circular indicators, with a trailing add
 * indicator pinned to the right edge. loadValues builds the row from the given data, and onMove
 * positions every indicator. Clicking a data indicator removes it, while clicking the add
 * indicator opens the MData setup scene with this element attached. exportDataList returns the
 * remaining data in row order without the add indicator. touchedCurrently ties a touch down on an
 * indicator to its drag and release.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class EditMDataElement extends InterfaceElement<EditMDataElement> {


    public float touchOffset;
    public ArrayList<EmdIndicator> indicators;
    public boolean touchedCurrently;


    public EditMDataElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        indicators = new ArrayList<>();
        touchOffset = 0.01f * GraphicsYio.width;
    }


    private void onClick() {
        // The indicator under the current touch is looked up again at release; a null mData marks
        // the add indicator.
        EmdIndicator emdIndicator = getCurrentlyTouchedIndicator();
        if (emdIndicator == null) return;

        SoundManager.playSound(SoundType.button);

        if (emdIndicator.mData == null) {
            onPlusClicked();
        } else {
            removeIndicator(emdIndicator);
        }
    }


    private void onPlusClicked() {
        // The count includes the add slot, so the add button does nothing once nine data entries
        // are present.
        if (indicators.size() >= 10) return;

        // This element is handed to the setup scene before the scene is created.
        Scenes.setupMData.setEditMDataElement(this);
        Scenes.setupMData.create();
    }


    private void removeIndicator(EmdIndicator emdIndicator) {
        int index = indicators.indexOf(emdIndicator);
        // Every data indicator from the removed one onward moves left by one slot of 2 ×
        // (touchOffset + radius). The add indicator is skipped so it stays at the right edge. The
        // removed indicator shifts too, but it is dropped right after.
        for (int i = index; i < indicators.size(); i++) {
            EmdIndicator item = indicators.get(i);
            if (item.mData == null) continue;
            item.delta.x -= 2 * touchOffset + 2 * item.mineralPosition.radius;
        }
        indicators.remove(emdIndicator);
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    public ArrayList<MData> exportDataList() {
        // Entries come out in display order, so the order from loadValues and later removals is
        // kept.
        ArrayList<MData> res = new ArrayList<>();
        for (EmdIndicator emdIndicator : indicators) {
            if (emdIndicator.mData == null) continue;
            res.add(emdIndicator.mData);
        }
        return res;
    }


    EmdIndicator getCurrentlyTouchedIndicator() {
        for (EmdIndicator emdIndicator : indicators) {
            if (!emdIndicator.isTouchedBy(currentTouch)) continue;
            return emdIndicator;
        }
        return null;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderEditMDataElement;
    }


    @Override
    protected EditMDataElement getThis() {
        return this;
    }


    public void loadValues(ArrayList<MData> values) {
        indicators.clear();
        float radius = 0.03f * GraphicsYio.width;
        EmdIndicator emdIndicator;
        // The data indicators form a single row from the top-left, with centers 0.08 of screen
        // width apart and no wrapping; three entries sit at 0.04, 0.12 and 0.20 of screen width.
        float x = touchOffset + radius;
        float y = position.height - touchOffset - radius;
        for (MData mData : values) {
            emdIndicator = new EmdIndicator(this);
            emdIndicator.setData(mData);
            emdIndicator.mineralPosition.radius = radius;
            emdIndicator.delta.set(x, y);
            indicators.add(emdIndicator);
            x += 2 * radius + 2 * touchOffset;
        }
        // The add indicator always goes last, on the same row, anchored to the right edge.
        emdIndicator = new EmdIndicator(this);
        emdIndicator.setData(null);
        emdIndicator.mineralPosition.radius = radius;
        emdIndicator.delta.set(position.width - touchOffset - radius, y);
        indicators.add(emdIndicator);
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        for (EmdIndicator emdIndicator : indicators) {
            emdIndicator.move();
        }
    }


    @Override
    public boolean touchDown() {
        // A touch that misses every indicator is passed on; a hit shows selection feedback at
        // once, while the click action waits for touchUp.
        touchedCurrently = getCurrentlyTouchedIndicator() != null;
        if (!touchedCurrently) return false;

        getCurrentlyTouchedIndicator().selectionEngineYio.applySelection();

        return true;
    }



    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        return true;
    }



    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        if (isClicked()) {
            onClick();
        }

        return true;
    }
}
