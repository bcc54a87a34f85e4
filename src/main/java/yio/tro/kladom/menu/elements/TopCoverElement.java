package yio.tro.kladom.menu.elements;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.scroll_engine.ScrollEngineYio;

/**
 * Bar with a title over the top of a scrolling scene. It fades in as the content scrolls under it
 * and is invisible while the content rests at its start.
 */
public class TopCoverElement extends InterfaceElement<TopCoverElement> {

    public RenderableTextYio title;
    public ScrollEngineYio targetScrollEngine;
    public float coverValue;
    boolean touchedCurrently;


    public TopCoverElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        title.setString("");
        targetScrollEngine = null;
        coverValue = 0;
    }


    private void updateCoverValue() {
        if (targetScrollEngine == null) {
            // With no engine to follow, the cover stays fully shown.
            coverValue = 1;
            return;
        }
        double scrolled = targetScrollEngine.getValue() - targetScrollEngine.getLowerLimit();
        // Fades in over the first 5% of the screen height scrolled. Example: height 1000 and 25
        // scrolled give 0.5; values below the lower limit clamp to 0.
        coverValue = (float) Math.max(0, Math.min(1, scrolled / (0.05 * GraphicsYio.height)));
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    public TopCoverElement setTargetScrollEngine(ScrollEngineYio targetScrollEngine) {
        this.targetScrollEngine = targetScrollEngine;
        return this;
    }


    public TopCoverElement setTitle(String key) {
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        return this;
    }


    public float getCoverAlpha() {
        return getAlpha() * coverValue;
    }


    @Override
    protected TopCoverElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderTopCoverElement;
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
        updateCoverValue();
        updateTitlePosition();
    }


    /**
     * While shown, the cover keeps taps from reaching the content scrolled under it.
     */
    @Override
    public boolean touchDown() {
        // Reset first, so a miss does not leave the drag or release captured.
        touchedCurrently = false;
        // Taps are blocked only once the cover is at least half shown.
        if (coverValue < 0.5f) return false;
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        return touchedCurrently;
    }


    @Override
    public boolean touchDrag() {
        // Drags and the release of a press on the cover are consumed as well.
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        return true;
    }
}
