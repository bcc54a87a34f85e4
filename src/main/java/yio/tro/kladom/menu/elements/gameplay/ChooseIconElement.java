/*
 * Lets the player pick one mineral type from a grid of circular icons, one icon per MType value.
 * onAppear rebuilds the items, and onMove has each item recompute its circle and touch area from
 * the element's view position. touchDown selects the touched icon after clearing the rest.
 * touchedCurrently carries that hit through the drag and the release, so gestures starting
 * elsewhere pass through. getSelectedType exposes the choice.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class ChooseIconElement extends InterfaceElement<ChooseIconElement> {


    public ArrayList<CieItem> items;
    /**
     * Gap between icons and extra margin around each icon's touch area.
     */
    public float touchOffset;
    public boolean touchedCurrently;


    public ChooseIconElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        touchOffset = 0.01f * GraphicsYio.width;
        items = new ArrayList<>();
    }


    private void loadValues() {
        // Recreating the items resets the selection on every appearance.
        items.clear();
        float extra = touchOffset;
        float radius = 0.03f * GraphicsYio.width;
        CieItem item;
        // Grid layout: centers start at 0.04 of screen width from the top-left and step by 0.08
        // (two paddings plus two radii). A row wraps when the next center would exceed the width
        // minus 0.04, moving down by 0.08.
        float x = extra + radius;
        float y = position.height - extra - radius;
        for (MType type : MType.values()) {
            item = new CieItem(this);
            item.type = type;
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
        for (CieItem item : items) {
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
        // Clearing all the flags first keeps the selection to a single icon.
        for (CieItem item : items) {
            item.selected = false;
        }
    }


    CieItem getCurrentlyTouchedItem() {
        for (CieItem item : items) {
            if (!item.isTouchedBy(currentTouch)) continue;
            return item;
        }
        return null;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderChooseIconElement;
    }


    /**
     * Returns null when no icon has been chosen since the element last appeared.
     */
    public MType getSelectedType() {
        for (CieItem item : items) {
            if (item.selected) return item.type;
        }
        return null;
    }


    @Override
    protected ChooseIconElement getThis() {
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
        CieItem touchedItem = getCurrentlyTouchedItem();
        // The icon is chosen at touch down; a miss returns false so the touch can reach other
        // elements.
        touchedCurrently = touchedItem != null;
        if (!touchedCurrently) return false;

        SoundManager.playSound(SoundType.button);
        deselectEverything();
        touchedItem.selected = true;

        return true;
    }



    @Override
    public boolean touchDrag() {
        // Drags are swallowed only while a gesture that began on an icon is active.
        if (!touchedCurrently) return false;

        return true;
    }



    @Override
    public boolean touchUp() {
        // Releases count only for a gesture that began on an icon; the flag is then cleared for
        // the next gesture.
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        if (isClicked()) {
            onClick();
        }

        return true;
    }
}
