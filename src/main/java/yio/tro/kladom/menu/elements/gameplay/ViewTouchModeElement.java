package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Shows the name of the current touch mode in a small box; a mode without a name key hides it.
 */
public class ViewTouchModeElement extends InterfaceElement<ViewTouchModeElement> {

    public RenderableTextYio title;
    public RectangleYio incBounds;
    public FactorYio textFactor;


    public ViewTouchModeElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString("");
        title.updateMetrics();
        incBounds = new RectangleYio();
        textFactor = new FactorYio();
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
        incBounds.setBy(title.bounds);
        // The box is padded by 1.5% of the screen width around the text, so it grows and shrinks
        // with the mode name.
        incBounds.increase(0.015f * GraphicsYio.width);
    }


    /**
     * Takes the mode's name key; null fades the box out and keeps the last text while it fades.
     */
    public void setTouchMode(TouchMode touchMode) {
        String key = null;
        if (touchMode != null) {
            key = touchMode.getNameKey();
        }
        if (key == null) {
            // Destroy is only started once, so repeated null modes do not restart the fade.
            if (textFactor.isInAppearState()) {
                textFactor.destroy(MovementType.lighty, 3);
            }
            // The title is not cleared, so the fading box still shows the last mode's name.
            return;
        }
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        // This runs for every named mode, including while the box is already shown.
        textFactor.appear(MovementType.approach, 2);
    }


    @Override
    protected ViewTouchModeElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderViewTouchModeElement;
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        // The factor moves before positioning, so the text and box use this frame's state.
        textFactor.move();
        updateTitlePosition();
    }


    @Override
    public boolean touchDown() {
        // This element never takes touches, so they reach whatever is below it.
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
