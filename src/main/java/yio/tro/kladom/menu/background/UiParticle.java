/*
 * A background particle that drifts by a fixed per-step speed and fades in after reset. It keeps
 * the manager's position map informed of its position after every move. setBy copies position and
 * speed from another particle so the dragger can put a duplicate into its train.
 */
package yio.tro.kladom.menu.background;

import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;
import yio.tro.kladom.stuff.posmap.AbstractPmObjectYio;

public class UiParticle extends AbstractPmObjectYio implements ReusableYio {

    UiParticlesManager particlesManager;
    CircleYio position;
    FactorYio appearFactor;
    PointYio speed;
    FactorYio pullFactor;


    public UiParticle(UiParticlesManager particlesManager) {
        this.particlesManager = particlesManager;
        position = new CircleYio();
        appearFactor = new FactorYio();
        speed = new PointYio();
        pullFactor = new FactorYio();
    }


    private void applySpeed() {
        position.center.add(speed);
    }


    float getAlpha() {
        return 0.09f * appearFactor.getValue();
    }


    boolean isCurrentlyVisible() {
        return particlesManager.bounds.isPointInside(position.center, position.radius);
    }


    /**
     * The position map is notified after each speed step so that its lookups see the new position.
     */
    void move() {
        appearFactor.move();
        applySpeed();
        particlesManager.posMapYio.onObjectChangedPosition(this);
    }


    @Override
    public void reset() {
        position.reset();
        appearFactor.reset();
        // Every reused particle starts a fresh fade-in; callers can override this, as UiDragger
        // does with setValue(1).
        appearFactor.appear(MovementType.approach, 0.12);
        speed.reset();
        pullFactor.reset();
    }


    /**
     * Copies only position and speed; the fade and pull factors keep their own state.
     */
    public void setBy(UiParticle particle) {
        position.setBy(particle.position);
        speed.setBy(particle.speed);
    }


    @Override
    protected void updatePosMapPosition() {
        posMapPosition.setBy(position.center);
    }
}
