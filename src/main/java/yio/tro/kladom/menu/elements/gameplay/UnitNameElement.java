/*
 * Shows, without reacting to touch, the name of the unit selected when the element appears, placed
 * with its vertical position at the top edge of viewPosition and centered horizontally. The title
 * is read only in onAppear. onMove keeps the text position and the padded incBounds in step with
 * the element's view position.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

public class UnitNameElement extends InterfaceElement<UnitNameElement>{

    public RenderableTextYio title;
    public RectangleYio incBounds;


    public UnitNameElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        // Placeholder until onAppear supplies a real name.
        setTitle("-");
        incBounds = new RectangleYio();
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        incBounds.increase(0.015f * GraphicsYio.width);
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        // The title's y is placed on the top edge of viewPosition. The text is always centered
        // horizontally.
        title.position.y = viewPosition.y + viewPosition.height;
        title.updateBounds();
    }


    @Override
    protected UnitNameElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderUnitNameElement;
    }


    @Override
    public void onAppear() {
        // Read once per appearance. Within this class, selecting a different unit later does not
        // update the title until the element appears again.
        Unit unit = getObjectsLayer().humanControlsManager.currentlySelectedUnit;
        if (unit == null) {
            // With no selection the placeholder is restored and moveElement is skipped.
            setTitle("-");
            return;
        }
        setTitle(unit.name);

        // Positions the element right away so the new title's layout is applied without waiting
        // for the next regular move.
        moveElement();
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        updateTitlePosition();
        updateIncBounds();
    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    /**
     * Updating metrics after every string change keeps the text size in step for the next bounds
     * update.
     */
    void setTitle(String title) {
        this.title.setString(title);
        this.title.updateMetrics();
    }
}
