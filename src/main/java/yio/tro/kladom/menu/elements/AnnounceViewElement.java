package yio.tro.kladom.menu.elements;

import java.util.ArrayList;
import java.util.List;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.TextFitParser;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * White panel with a title and a text below it; "#" in the text starts a new line. It is also the
 * parent panel of sliders, check buttons and buttons.
 */
public class AnnounceViewElement extends InterfaceElement<AnnounceViewElement> {

    public RenderableTextYio title;
    public ArrayList<RenderableTextYio> textLines;
    String text;
    boolean touchedCurrently;


    public AnnounceViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        title.setString("");
        textLines = new ArrayList<>();
        text = "";
    }


    private void updateTextPositions() {
        // Top margin of 2% of the screen height, e.g. 38.4 px on a 1920 px screen.
        float top = viewPosition.y + viewPosition.height - 0.02f * GraphicsYio.height;
        // An empty title takes no space.
        if (title.string.length() > 0) {
            title.centerHorizontal(viewPosition);
            title.position.y = top;
            title.updateBounds();
            top -= title.height + 0.02f * GraphicsYio.height;
        }
        // Text starts 5% into the panel. With a wrap width of 90% of it, this leaves a 5% margin
        // on the right.
        float x = viewPosition.x + 0.05f * viewPosition.width;
        for (RenderableTextYio textLine : textLines) {
            textLine.position.x = x;
            textLine.position.y = top;
            textLine.updateBounds();
            // Line spacing is 1.15 times the mini font's line height.
            top -= 1.15f * Fonts.miniFont.getLineHeight();
        }
    }


    private void rebuildTextLines() {
        textLines.clear();
        // Blank text gives no lines at all.
        if (text.trim().length() == 0) return;
        ArrayList<String> lines = new ArrayList<>();
        // "a##b" gives three lines, the middle one empty.
        for (String token : text.split("#")) {
            lines.add(token.trim());
        }
        // The width is read only when the text is set, so the position must be set first. A later
        // resize does not rewrap the lines.
        List<String> fitLines = TextFitParser.getInstance().parseText(lines, Fonts.miniFont, 0.9f * position.width, false);
        for (String line : fitLines) {
            RenderableTextYio renderableTextYio = new RenderableTextYio();
            renderableTextYio.setFont(Fonts.miniFont);
            renderableTextYio.setString(line);
            renderableTextYio.updateMetrics();
            textLines.add(renderableTextYio);
        }
    }


    /**
     * A language key; " " leaves the panel without a title.
     */
    public AnnounceViewElement setTitle(String key) {
        String string = "";
        // A blank key gives no title and skips the lookup. An unknown key is shown as it is.
        if (key.trim().length() > 0) {
            string = LanguagesManager.getInstance().getString(key);
        }
        title.setString(string);
        title.updateMetrics();
        return this;
    }


    /**
     * Text shown as it is, "#" starting a new line; long lines wrap at the panel's width.
     */
    public AnnounceViewElement setText(String text) {
        this.text = text;
        rebuildTextLines();
        return this;
    }


    @Override
    protected AnnounceViewElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        // The panel has no action of its own.
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderAnnounceViewElement;
    }


    @Override
    public void onAppear() {
        // Any touch state left from an earlier showing is dropped.
        touchedCurrently = false;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        // Recomputed every move, so the text follows the panel while it animates.
        updateTextPositions();
    }


    /**
     * A touchable panel keeps touches on it from reaching what lies under it.
     */
    @Override
    public boolean touchDown() {
        // Cleared first, so a non-touchable panel never keeps a stale state.
        touchedCurrently = false;
        if (!touchable) return false;
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        return touchedCurrently;
    }


    @Override
    public boolean touchDrag() {
        // Drags are swallowed only when the gesture began on the panel.
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        // Ends the gesture, so the next touch starts from a clean state.
        touchedCurrently = false;
        return true;
    }
}
