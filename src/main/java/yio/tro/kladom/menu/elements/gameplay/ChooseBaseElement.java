/*
 * Lets the player pick one mineral color from a grid of circles, one circle per MColor value.
 * onAppear rebuilds the items with their offsets, and onMove has each item recompute its screen
 * circle and touch area. touchDown selects the touched item after clearing all the others.
 * touchedCurrently ties that touch down to the following drag and release, so only a gesture that
 * starts on an item is consumed. getSelectedColor reads the result.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class ChooseBaseElement extends InterfaceElement<ChooseBaseElement> {


    public ArrayList<CbeItem> items;
    /**
     * Padding around each circle, used both as the gap between items and as the touch-area margin.
     */
    public float touchOffset;
    public boolean touchedCurrently;


    public ChooseBaseElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        touchOffset = 0.01f * GraphicsYio.width;
        items = new ArrayList<>();
    }


    private void loadValues() {
        // Rebuilding the items also drops the previous selection, so each appearance starts with
        // nothing selected.
        items.clear();
        float extra = touchOffset;
        float radius = 0.03f * GraphicsYio.width;
        CbeItem item;
        // Lays the items out row by row from the top-left: with padding 0.01 and radius 0.03 of
        // screen width, centers sit 0.08 apart starting at 0.04. A row wraps once the next center
        // would pass the width minus 0.04, and each new row drops by 0.08.
        float x = extra + radius;
        float y = position.height - extra - radius;
        for (MColor color : MColor.values()) {
            item = new CbeItem(this);
            item.color = color;
            item.delta.set(x, y);
            item.position.radius = radius;
            items.add(item);
            x += 2 * extra + 2 * radius;
            if (x > position.width - extra - radius) {
                x = extra + radius;
                y -= 2 * extra + 2 * radius;
            }
        }
    }


    private void moveItems() {
        for (CbeItem item : items) {
            item.move();
        }
    }


    private void onClick() {

    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    void deselectEverything() {
        // Clearing every flag before a new selection keeps at most one item selected.
        for (CbeItem item : items) {
            item.selected = false;
        }
    }


    CbeItem getCurrentlyTouchedItem() {
        for (CbeItem item : items) {
            if (!item.isTouchedBy(currentTouch)) continue;
            return item;
        }
        return null;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderChooseBaseElement;
    }


    /**
     * Returns null until an item has been touched since the last appearance.
     */
    public MColor getSelectedColor() {
        for (CbeItem item : items) {
            if (item.selected) return item.color;
        }
        return null;
    }


    @Override
    protected ChooseBaseElement getThis() {
        return this;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        loadValues();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        moveItems();
    }


    @Override
    public boolean touchDown() {
        CbeItem touchedItem = getCurrentlyTouchedItem();
        // Selection happens on touch down, not on release; a touch that misses every item is left
        // for other elements.
        touchedCurrently = touchedItem != null;
        if (!touchedCurrently) return false;

        SoundManager.playSound(SoundType.button);
        deselectEverything();
        touchedItem.selected = true;

        return true;
    }



    @Override
    public boolean touchDrag() {
        // Consumes drags only for a gesture that started on an item.
        if (!touchedCurrently) return false;

        return true;
    }



    @Override
    public boolean touchUp() {
        // Consumes the release only for a gesture that started on an item, and clears the flag so
        // the next gesture starts fresh.
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        if (isClicked()) {
            onClick();
        }

        return true;
    }
}
