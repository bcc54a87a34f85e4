package yio.tro.kladom.menu.elements;

import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.scroll_engine.ScrollEngineYio;

/**
 * An invisible area that scrolls its children vertically with drag and inertia. Children follow
 * it through their parent offset: the area's view rectangle is moved up by the scrolled distance.
 * The scroll range reaches down to the lowest child.
 */
public class ScrollableAreaYio extends InterfaceElement<ScrollableAreaYio> {

    public ScrollEngineYio scrollEngineYio;
    RectangleYio touchArea;
    boolean touchedCurrently;
    float lastTouchY;
    int framesToUpdateLimits;


    public ScrollableAreaYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        scrollEngineYio = new ScrollEngineYio();
        touchArea = new RectangleYio();
        touchedCurrently = false;
        framesToUpdateLimits = 0;
    }


    /**
     * Any depth counts. The walk starts at the parent, so the area is not its own descendant. It
     * assumes the parent chain has no loop.
     */
    private boolean isDescendant(InterfaceElement element) {
        InterfaceElement current = element.getParent();
        while (current != null) {
            if (current == this) return true;
            current = current.getParent();
        }
        return false;
    }


    /**
     * Children are laid out in absolute pixels, so the lowest child bottom gives how far the
     * content runs below the area.
     */
    private void updateLimits() {
        // Starting at the area's own bottom means content that ends above it gives no overflow,
        // and the range is then 0 to 0.
        float lowest = position.y;
        for (InterfaceElement element : menuControllerYio.interfaceElements) {
            if (!isDescendant(element)) continue;
            lowest = Math.min(lowest, getAbsoluteBottom(element));
        }
        float margin = 0.03f * GraphicsYio.height;
        float overflow = position.y - lowest;
        // The margin is added only when content overflows. Example: screen height 1000 and a child
        // 100 below the area give an upper limit of 130.
        if (overflow > 0) {
            overflow += margin;
        }
        scrollEngineYio.setLimits(0, overflow);
    }


    private float getAbsoluteBottom(InterfaceElement element) {
        return element.getPosition().y;
    }


    /**
     * The scan walks every element and its parent chain, so it runs only once in 31 onMove calls.
     * Children added in between are picked up with that delay.
     */
    private void checkToUpdateLimits() {
        if (framesToUpdateLimits > 0) {
            framesToUpdateLimits--;
            return;
        }
        framesToUpdateLimits = 30;
        updateLimits();
    }


    private void applyScroll() {
        viewPosition.y += (float) scrollEngineYio.getValue();
    }


    private void startScrolling() {
        touchedCurrently = true;
        lastTouchY = currentTouch.y;
        scrollEngineYio.onTouchDown();
    }


    public ScrollEngineYio getScrollEngineYio() {
        return scrollEngineYio;
    }


    @Override
    protected ScrollableAreaYio getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderScrollableArea;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        updateLimits();
        // Limits are computed first so that the reset uses the fresh range.
        scrollEngineYio.resetToLowerLimit();
        framesToUpdateLimits = 30;
    }


    @Override
    public void onDestroy() {
        // Releases the engine if a drag was still in progress, so it does not stay in its touched
        // state.
        if (touchedCurrently) {
            scrollEngineYio.onTouchUp();
        }
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        checkToUpdateLimits();
        // The engine moves before applyScroll, so this frame's value is used. touchArea follows
        // position, not the scrolled viewPosition.
        scrollEngineYio.move();
        touchArea.setBy(position);
        applyScroll();
    }


    @Override
    public boolean touchDown() {
        if (!touchArea.isPointInside(currentTouch)) return false;
        startScrolling();
        return true;
    }


    /**
     * A drag that began on a child (a button that leaves drags alone) starts the scrolling here.
     */
    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) {
            if (!touchArea.isPointInside(currentTouch)) return false;
            startScrolling();
            return true;
        }
        // This is the distance since the last event; lastTouchY is updated after it, so each
        // movement is counted once.
        scrollEngineYio.onTouchDrag(currentTouch.y - lastTouchY);
        lastTouchY = currentTouch.y;
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        scrollEngineYio.onTouchUp();
        return true;
    }
}
