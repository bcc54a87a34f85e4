/*
 * Mineral-type icon placed on the element's dial at its own angle plus the hook's rotation. Each
 * move re-places it on the dial, advances magnetFactor, and then blends the position toward the
 * attached display by that factor. setDisplay attaches a display and starts the factor appearing.
 * goBack destroys the factor while leaving the display attached.
 */
package yio.tro.kladom.menu.elements.progress_import;

import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class EceIcon {

    public CircleYio viewPosition;
    public MType type;
    EceDisplay display;
    EnterCodeElement enterCodeElement;
    FactorYio magnetFactor;
    double angle;


    public EceIcon(EnterCodeElement enterCodeElement) {
        this.enterCodeElement = enterCodeElement;
        viewPosition = new CircleYio();
        type = null;
        magnetFactor = new FactorYio();
        display = null;
    }


    private void applyMagnet() {
        if (display == null) return;
        // At zero the blend would change nothing, so it is skipped.
        if (magnetFactor.getValue() == 0) return;

        // pull the icon from its dial position towards the attached display
        viewPosition.center.x += magnetFactor.getValue() * (display.viewPosition.center.x - viewPosition.center.x);
        viewPosition.center.y += magnetFactor.getValue() * (display.viewPosition.center.y - viewPosition.center.y);
    }


    private void placeOnDial() {
        viewPosition.center.setBy(enterCodeElement.hook.center);
        // Subtracting the icon radius keeps the icon inside the dial, touching its rim.
        viewPosition.center.relocateRadial(enterCodeElement.targetDial.radius - viewPosition.radius, getRelocationAngle());
    }


    double getRelocationAngle() {
        return angle + enterCodeElement.hook.angle;
    }


    public void goBack() {
        magnetFactor.destroy(MovementType.inertia, 3);
    }


    void move() {
        // Dial placement resets the center every frame, so the magnet blend always starts from the
        // dial point and never builds up across frames.
        placeOnDial();
        magnetFactor.move();
        applyMagnet();
    }


    public void setDisplay(EceDisplay display) {
        this.display = display;
        magnetFactor.appear(MovementType.inertia, 2);
    }
}
