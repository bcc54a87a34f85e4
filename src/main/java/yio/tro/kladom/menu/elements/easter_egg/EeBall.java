/*
 * Holds one ball's circle, colour and growth factor. move turns the factor into a radius of up to
 * 49% of screen width, while keeping the ball at least delta larger than the ball spawned after
 * it, and reset clears the ball for reuse by the pool.
 */
package yio.tro.kladom.menu.elements.easter_egg;

import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class EeBall implements ReusableYio {

    /**
     * Size after the clamp; the radius and alpha are derived from it.
     */
    float value;
    float delta;
    public CircleYio position;
    public FactorYio factorYio;
    public EeColor color;
    EeBall nextBall;


    public EeBall() {
        position = new CircleYio();
        factorYio = new FactorYio();
        delta = 0.04f;
    }


    public double getAlphaValue() {
        // Fades in over the first tenth of growth, so value 0.05 gives alpha 0.5.
        if (value < 0.1) return value * 10;
        return 1;
    }


    void move() {
        factorYio.move();
        value = factorYio.getValue();

        // stay at least a little bigger than the ball spawned after this one
        if (nextBall != null) {
            // The clamp applies only after the next ball passes delta. Example: next at 0.5 and
            // own at 0.52 gives 0.54, capped at 1.
            if (nextBall.value > delta && nextBall.value + delta > value) {
                value = Math.min(1, nextBall.value + delta);
            }
        }
        
        position.radius = value * 0.49f * GraphicsYio.width;
    }


    @Override
    public void reset() {
        // Delta is left alone because it is fixed in the constructor.
        color = null;
        position.reset();
        factorYio.reset();
        value = 0;
        nextBall = null;
    }
}
