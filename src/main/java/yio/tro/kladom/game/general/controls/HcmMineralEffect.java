/*
 * Poolable selection highlight placed over a cell. spawn copies the cell's circle and applies the
 * selection animation, move advances it, and reset clears both so the pool can reuse the object.
 */
package yio.tro.kladom.game.general.controls;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.SelectionEngineYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class HcmMineralEffect implements ReusableYio {

    public SelectionEngineYio selectionEngineYio;
    public CircleYio position;


    public HcmMineralEffect() {
        position = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
    }


    void move() {
        selectionEngineYio.move();
    }


    @Override
    public void reset() {
        position.reset();
        selectionEngineYio.reset();
    }


    void spawn(Cell cell) {
        position.setBy(cell.position);
        selectionEngineYio.applySelection();
    }
}
