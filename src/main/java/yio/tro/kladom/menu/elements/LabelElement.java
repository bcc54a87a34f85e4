package yio.tro.kladom.menu.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * One line of text centred on the element; the text is shown as given, not looked up.
 */
public class LabelElement extends InterfaceElement<LabelElement> {

    public RenderableTextYio title;


    public LabelElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        title.setString("");
        // Measured at once, so the width is valid before any text is set.
        title.updateMetrics();
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    public LabelElement setTitle(String string) {
        title.setString(string);
        title.updateMetrics();
        return this;
    }


    public LabelElement setString(String string) {
        return setTitle(string);
    }


    public LabelElement setFont(BitmapFont font) {
        title.setFont(font);
        title.updateMetrics();
        return this;
    }


    /**
     * Cuts the end of the title, adding "...", until it fits the parent's width (or the screen's).
     */
    public void trimTitleToFitParent() {
        // Limit: 90% of the parent's width, or of the screen's without a parent.
        float maxWidth = 0.9f * GraphicsYio.width;
        if (getParent() != null) {
            maxWidth = 0.9f * getParent().getPosition().width;
        }
        if (title.width <= maxWidth) return;
        String string = title.string;
        // One character is removed per step and the text remeasured; trailing spaces are trimmed
        // before the "...". At one character it stops, even if still too wide.
        while (string.length() > 1) {
            string = string.substring(0, string.length() - 1);
            title.setString(string.trim() + "...");
            title.updateMetrics();
            if (title.width <= maxWidth) return;
        }
    }


    @Override
    protected LabelElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderLabelElement;
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        // Recentred every frame, so the text follows animation and title changes.
        updateTitlePosition();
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
