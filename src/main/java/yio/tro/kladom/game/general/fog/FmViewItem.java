/*
 * Pooled entry that animates one cell's fog factor toward targetValue and reports itself removable
 * once the factor equals that target exactly.
 */
package yio.tro.kladom.game.general.fog;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class FmViewItem implements ReusableYio{

    public Cell cell;
    float targetValue;


    boolean isReadyToBeRemoved() {
        return cell.fogFactor.getValue() == targetValue;
    }


    void move() {
        cell.fogFactor.move();
    }


    @Override
    public void reset() {
        cell = null;
        targetValue = 0;
    }
}
