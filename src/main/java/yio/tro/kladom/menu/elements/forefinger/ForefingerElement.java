package yio.tro.kladom.menu.elements.forefinger;

import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * A pointing finger that bobs next to a point of the screen (mode def) or next to the centre of
 * an interface element (mode ui_element), with a halo on the target. It takes no touches.
 */
public class ForefingerElement extends InterfaceElement<ForefingerElement> {

    public ForefingerModeType mode;
    public PointYio target;
    public CircleYio fingerPosition;
    public CircleYio haloPosition;
    InterfaceElement targetElement;
    double bobAngle;


    public ForefingerElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        mode = ForefingerModeType.def;
        target = new PointYio();
        // Until a target is set, the finger points at the screen centre.
        target.set(GraphicsYio.width / 2, GraphicsYio.height / 2);
        fingerPosition = new CircleYio();
        haloPosition = new CircleYio();
        targetElement = null;
        bobAngle = 0;
    }


    private void updateTarget() {
        // In def mode the target stays where it was set; only ui_element follows the element each
        // frame.
        if (mode != ForefingerModeType.ui_element || targetElement == null) return;
        RectangleYio rectangle = targetElement.getViewPosition();
        target.set(rectangle.x + rectangle.width / 2, rectangle.y + rectangle.height / 2);
    }


    /**
     * The finger sits below-right of the target and points up-left at it, sliding in with the
     * element's appear factor.
     */
    private void updatePositions() {
        // 0.08 rad per frame gives one bob cycle about every 79 frames.
        bobAngle += 0.08;
        float r = 0.07f * GraphicsYio.width;
        // The bob swings between 0 and 0.4 * r.
        float bob = (float) (0.2 * r * (1 + Math.sin(bobAngle)));
        // When the element is fully hidden the finger sits 2 * r farther out; once shown, it stays
        // between 0.9 * r and 1.3 * r from the target.
        float distance = 0.9f * r + bob + (1 - appearFactor.getValue()) * 2 * r;
        // At -45 degrees with y up, the finger sits below and to the right of the target.
        fingerPosition.center.x = (float) (target.x + distance * Math.cos(-Math.PI / 4));
        fingerPosition.center.y = (float) (target.y + distance * Math.sin(-Math.PI / 4));
        fingerPosition.radius = r;
        fingerPosition.angle = 0;
        haloPosition.center.setBy(target);
        haloPosition.radius = 0.6f * r;
    }


    @Override
    protected ForefingerElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderForefingerElement;
    }


    @Override
    public void onAppear() {
        // Each appearance starts the bob from the same phase.
        bobAngle = 0;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        updateTarget();
        updatePositions();
    }


    @Override
    public boolean touchDown() {
        // The finger never consumes a touch.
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
