/*
 * Sets the level's world rectangle from a size category. Width is a multiple of GraphicsYio.width,
 * height is always 1.6 times the width, and the rectangle sits at the origin.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

public class SizeManager {

    public RectangleYio position;
    public float boundWidth, boundHeight;
    public LevelSize initialLevelSize;


    public SizeManager() {
        position = new RectangleYio();
    }


    public void initLevelSize(LevelSize levelSize) {
        this.initialLevelSize = levelSize;
        switch (levelSize) {
            default:
                setBounds(1);
                break;
            case small:
                setBounds(1.2);
                break;
            case average:
                setBounds(1.4);
                break;
            case big:
                setBounds(1.8);
                break;
        }
    }


    void setBounds(double mw) {
        // With GraphicsYio.width of 100, big gives a 180 by 288 rectangle, and any unlisted size
        // uses a factor of 1, giving 100 by 160.
        boundWidth = (float) (mw * GraphicsYio.width);
        boundHeight = 1.6f * boundWidth;
        position.set(0, 0, boundWidth, boundHeight);
    }
}
