/*
 * Poolable holder pairing a cell with a selection animation. move advances the animation, and
 * reset clears both the animation and the cell so the pool can reuse the object.
 */
package yio.tro.kladom.game.general.controls;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.SelectionEngineYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class HcmCellEffect implements ReusableYio {

    public SelectionEngineYio selectionEngineYio;
    public Cell cell;


    public HcmCellEffect() {
        selectionEngineYio = new SelectionEngineYio();
    }


    void move() {
        selectionEngineYio.move();
    }

    @Override
    public void reset() {
        selectionEngineYio.reset();
        cell = null;
    }
}
