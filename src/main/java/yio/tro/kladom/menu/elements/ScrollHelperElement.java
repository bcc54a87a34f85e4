package yio.tro.kladom.menu.elements;

import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.scroll_engine.ScrollEngineYio;

/**
 * A thin scroll bar along the element's rectangle showing how far a scroll engine has scrolled.
 * It shows while the engine moves and fades out when it rests. It takes no touches.
 */
public class ScrollHelperElement extends InterfaceElement<ScrollHelperElement> {

    public ScrollEngineYio scrollEngineYio;
    public RectangleYio barPosition;
    public FactorYio barFactor;


    public ScrollHelperElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        scrollEngineYio = null;
        barPosition = new RectangleYio();
        barFactor = new FactorYio();
    }


    private void updateBarFactor() {
        // With no range to scroll the bar stays hidden, even while the engine moves.
        boolean moving = scrollEngineYio != null
                && scrollEngineYio.getUpperLimit() > scrollEngineYio.getLowerLimit()
                && scrollEngineYio.isMoving();
        // Appear and destroy start only on a change of state, so a running fade is not restarted
        // every frame.
        if (moving && !barFactor.isInAppearState()) {
            barFactor.appear(MovementType.approach, 3);
        }
        if (!moving && barFactor.isInAppearState()) {
            barFactor.destroy(MovementType.lighty, 0.7);
        }
        barFactor.move();
    }


    private void updateBarPosition() {
        if (scrollEngineYio == null) return;
        double range = scrollEngineYio.getUpperLimit() - scrollEngineYio.getLowerLimit();
        float barHeight = viewPosition.height;
        if (range > 0) {
            // The bar's share is height / (height + range), but never less than a tenth. Example:
            // height 400 and range 400 give 400 * 400 / 800 = 200; range 10000 gives about 15,
            // which is raised to 40.
            barHeight = (float) Math.max(0.1f * viewPosition.height, viewPosition.height * viewPosition.height / (viewPosition.height + range));
        }
        // Clamped so that scrolling past a limit cannot push the bar out of the rectangle.
        float progress = (float) Math.max(0, Math.min(1, scrollEngineYio.getProgress()));
        // Progress 0 puts the bar at the top and 1 puts it at the bottom.
        float top = viewPosition.y + viewPosition.height - progress * (viewPosition.height - barHeight);
        barPosition.set(viewPosition.x, top - barHeight, viewPosition.width, barHeight);
    }


    public float getBarAlpha() {
        return getAlpha() * barFactor.getValue();
    }


    @Override
    protected ScrollHelperElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderScrollHelperElement;
    }


    @Override
    public void onAppear() {
        barFactor.reset();
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        updateBarFactor();
        updateBarPosition();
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
