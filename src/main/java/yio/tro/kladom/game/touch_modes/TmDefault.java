/*
 * Default gameplay touch mode with camera movement allowed: clicks, touch downs and long taps are
 * forwarded to the human controls manager at the converted touch point. A long tap detector is fed
 * every touch down, drag and up plus this mode's move step. Its callback routes back through
 * onLongTapDetected to the same manager, which reads the touch point current at detection time.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.view.game_renders.GameRender;
import yio.tro.kladom.game.view.game_renders.GameRendersList;
import yio.tro.kladom.stuff.LongTapDetector;

public class TmDefault extends TouchMode{

    /**
     * The anonymous subclass only forwards the detector's event to this mode's private handler.
     */
    LongTapDetector longTapDetector = new LongTapDetector() {
        @Override
        public void onLongTapDetected() {
            TmDefault.this.onLongTapDetected();
        }
    };
    /**
     * True from a touch down until the next touch up.
     */
    public boolean touchedCurrently;

    public TmDefault(GameController gameController) {
        super(gameController);
    }


    private CellField getCellField() {
        return getObjectsLayer().cellField;
    }


    private ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }


    @Override
    public String getNameKey() {
        return null;
    }


    @Override
    public GameRender getRender() {
        return GameRendersList.getInstance().renderTmDefault;
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    @Override
    public void move() {
        // Advances the detector from this mode's move step, in addition to the touch events it is
        // given below.
        longTapDetector.move();
    }


    @Override
    public boolean onClick() {
        getObjectsLayer().humanControlsManager.onClick(gameController.currentTouchConverted);
        // Always true, so every click counts as handled in this mode.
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
        getObjectsLayer().humanControlsManager.onTouchDown(gameController.currentTouchConverted);
        touchedCurrently = true;
        longTapDetector.onTouchDown(gameController.currentTouchConverted);
    }


    @Override
    public void onTouchDrag() {
        longTapDetector.onTouchDrag(gameController.currentTouchConverted);
    }


    @Override
    public void onTouchUp() {
        touchedCurrently = false;
        longTapDetector.onTouchUp(gameController.currentTouchConverted);
    }





    private void onLongTapDetected() {
        getObjectsLayer().humanControlsManager.onLongTapDetected(gameController.currentTouchConverted);
    }
}
