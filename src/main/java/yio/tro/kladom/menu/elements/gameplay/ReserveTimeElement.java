/*
 * Shows, without reacting to touch, a localized "loss_after" label followed by the finish
 * manager's reserve time while shouldSpendReserveTime holds. At other times it shows nothing.
 * onMove refreshes the string through a repeat every 30 moves, then places the text at the left
 * edge of viewPosition, vertically centered, and pads its bounds into incBounds.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.FinishManager;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.RepeatYio;

public class ReserveTimeElement extends InterfaceElement<ReserveTimeElement>{

    public RenderableTextYio renderableTextYio;
    public RectangleYio incBounds;
    RepeatYio<ReserveTimeElement> repeatUpdateString;


    public ReserveTimeElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        renderableTextYio.setString("-");
        renderableTextYio.updateMetrics();
        incBounds = new RectangleYio();
        initRepeats();
    }


    private void initRepeats() {
        // Throttles the string rebuild to the repeat's period instead of doing it on every move.
        repeatUpdateString = new RepeatYio<ReserveTimeElement>(this, 30) {
            @Override
            public void performAction() {
                parent.updateString();
            }
        };
    }


    private void updateIncBounds() {
        incBounds.setBy(renderableTextYio.bounds);
        incBounds.increase(0.015f * GraphicsYio.width);
    }


    private void updateString() {
        FinishManager finishManager = getObjectsLayer().finishManager;
        // While no reserve time is being spent, the text is emptied. It is re-measured only when
        // it actually changed, so repeated calls stay cheap.
        if (!finishManager.shouldSpendReserveTime()) {
            if (renderableTextYio.string.length() > 0) {
                renderableTextYio.setString("");
                renderableTextYio.updateMetrics();
            }
            return;
        }

        // Rebuilt on each repeat while reserve time is spent, so the shown number follows
        // finishManager.reserveTime with up to one repeat period of delay.
        renderableTextYio.setString(LanguagesManager.getInstance().getString("loss_after") + " " + finishManager.reserveTime);
        renderableTextYio.updateMetrics();
    }


    private void updateTextPosition() {
        renderableTextYio.position.x = viewPosition.x;
        renderableTextYio.centerVertical(viewPosition);
        renderableTextYio.updateBounds();
    }


    @Override
    protected ReserveTimeElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderReserveTimeElement;
    }


    @Override
    public void onAppear() {
    }


    @Override
    public void onDestroy() {
    }


    @Override
    public void onMove() {
        repeatUpdateString.move();
        // Position must come before incBounds, because incBounds copies the bounds that
        // updateBounds computes here.
        updateTextPosition();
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
}
