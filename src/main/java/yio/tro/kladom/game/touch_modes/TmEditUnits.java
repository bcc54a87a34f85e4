/*
 * Editor touch mode that toggles units by click on active cells without minerals. An empty cell
 * gets a new unit with a coin sound and 15 dust puffs from its legs. A cell with a unit loses it,
 * with an explosion and a sound.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;

public class TmEditUnits extends TouchMode{

    public TmEditUnits(GameController gameController) {
        super(gameController);
    }


    @Override
    public String getNameKey() {
        return "edit_units";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    @Override
    public void move() {

    }


    @Override
    public boolean onClick() {
        ObjectsLayer objectsLayer = gameController.objectsLayer;
        Cell cell = objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return false;
        if (!cell.active) return false;
        // Cells holding a mineral are refused, so this mode never puts a unit on a mineral.
        if (cell.hasMineral()) return false;

        if (cell.unit == null) {
            objectsLayer.unitsManager.spawnUnit(cell);
            SoundManager.playSound(SoundType.coin);
            // The new unit is read back through cell.unit, so this relies on spawnUnit having set
            // it.
            for (int i = 0; i < 15; i++) {
                cell.unit.legsComponent.spawnDust();
            }
        } else {
            // The explosion is spawned before removal, while cell.unit still refers to the unit.
            objectsLayer.particlesManager.spawnExplosion(cell.unit.position.center);
            objectsLayer.unitsManager.removeUnit(cell.unit);
            SoundManager.playSound(SoundType.attack);
        }

        return true;
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public void onTouchDown() {

    }


    @Override
    public void onTouchDrag() {

    }


    @Override
    public void onTouchUp() {

    }
}
