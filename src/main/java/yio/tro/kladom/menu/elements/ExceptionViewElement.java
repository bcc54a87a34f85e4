package yio.tro.kladom.menu.elements;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.scroll_engine.ScrollEngineYio;

/**
 * Shows an exception and its stack trace, one line per frame; the text scrolls with a drag.
 */
public class ExceptionViewElement extends InterfaceElement<ExceptionViewElement> {

    public ArrayList<RenderableTextYio> textLines;
    public ScrollEngineYio scrollEngineYio;
    float lineStep;
    float lastTouchY;
    boolean touchedCurrently;


    public ExceptionViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        textLines = new ArrayList<>();
        scrollEngineYio = new ScrollEngineYio();
        lineStep = 1.2f * Fonts.miniFont.getLineHeight();
    }


    private void addLine(String string) {
        RenderableTextYio renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        renderableTextYio.setString(string);
        renderableTextYio.updateMetrics();
        textLines.add(renderableTextYio);
    }


    /**
     * The upper scroll limit is how far the content exceeds the element. E.g. 50 lines of 20 px
     * plus two 57.6 px margins (1920-high screen) make 1115.2, so an 800-high view scrolls by
     * 315.2.
     */
    private void updateLimits() {
        float margin = 0.03f * GraphicsYio.height;
        float contentHeight = lineStep * textLines.size() + 2 * margin;
        scrollEngineYio.setLimits(0, contentHeight - position.height);
    }


    private void updateTextPositions() {
        float x = viewPosition.x + 0.03f * GraphicsYio.width;
        // The first line sits one margin below the top; a larger scroll value pushes lines up and
        // brings later ones into view.
        float y = viewPosition.y + viewPosition.height - 0.03f * GraphicsYio.height + (float) scrollEngineYio.getValue();
        for (RenderableTextYio textLine : textLines) {
            textLine.position.x = x;
            textLine.position.y = y;
            textLine.updateBounds();
            y -= lineStep;
        }
    }


    /**
     * The first line is the exception itself, then one line per stack frame and per cause.
     */
    public void setThrowable(Throwable throwable) {
        // Cleared first, so each call replaces the previous text.
        textLines.clear();
        Throwable current = throwable;
        while (current != null) {
            // Only the throwables after the first are labelled as causes.
            if (current != throwable) {
                addLine("Caused by: " + current);
            } else {
                addLine("" + current);
            }
            for (StackTraceElement stackTraceElement : current.getStackTrace()) {
                addLine("  at " + stackTraceElement);
            }
            // A throwable that is its own cause ends the walk instead of repeating itself.
            if (current.getCause() == current) break;
            current = current.getCause();
        }
        updateLimits();
        // Starts at the lower limit, with the first line at the top.
        scrollEngineYio.resetToLowerLimit();
    }


    @Override
    protected ExceptionViewElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderExceptionViewElement;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        // Limits are recomputed because the size may have changed since setThrowable().
        updateLimits();
        scrollEngineYio.resetToLowerLimit();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        scrollEngineYio.move();
        updateTextPositions();
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        lastTouchY = currentTouch.y;
        scrollEngineYio.onTouchDown();
        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        // Moves by the change since the previous event, not since the touch went down.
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
