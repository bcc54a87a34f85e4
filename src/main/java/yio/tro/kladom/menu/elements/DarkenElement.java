package yio.tro.kladom.menu.elements;

import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;

/**
 * Dims whatever lies behind a modal scene. It takes no touches.
 */
public class DarkenElement extends InterfaceElement<DarkenElement> {


    public DarkenElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
    }


    @Override
    protected DarkenElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderDarkenElement;
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    /**
     * viewPosition still follows the appear animation, since moveElement() updates it before this
     * call.
     */
    @Override
    public void onMove() {

    }


    /**
     * All three touch calls return false, so this element never consumes a touch.
     */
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
