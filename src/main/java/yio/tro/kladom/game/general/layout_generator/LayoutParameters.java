/*
 * Settings passed to start: the random source for spawning and pairing, a minimum plan length, and
 * two fractional tuning values.
 */
package yio.tro.kladom.game.general.layout_generator;

import java.util.Random;

public class LayoutParameters {

    public double qValue;
    public int minLength;
    public Random random;
    public double maxLengthValue;


    public LayoutParameters() {
        // A fresh unseeded Random by default; setRandom can supply a seeded one, so that the same
        // seed and settings repeat the same layout.
        random = new Random();

        qValue = 0.028;
        minLength = 1;
        maxLengthValue = 0.017;
    }


    public void setMaxLengthValue(double maxLengthValue) {
        this.maxLengthValue = maxLengthValue;
    }


    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }


    public void setQValue(double qValue) {
        this.qValue = qValue;
    }


    public void setRandom(Random random) {
        this.random = random;
    }
}
