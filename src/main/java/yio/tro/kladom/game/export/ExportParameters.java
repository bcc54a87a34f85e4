package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.CameraController;
import yio.tro.kladom.game.general.ObjectsLayer;

/**
 * What ExportManager writes from; without a camera controller the camera section is left out.
 */
public class ExportParameters {

    public ObjectsLayer objectsLayer;
    public CameraController cameraController;


    /**
     * Both start unset. Whoever exports sets the layer, and a camera only when its section should
     * be written.
     */
    public ExportParameters() {
        objectsLayer = null;
        cameraController = null;
    }


    public void setObjectsLayer(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
    }


    /**
     * Passing null leaves the camera section out again.
     */
    public void setCameraController(CameraController cameraController) {
        this.cameraController = cameraController;
    }
}
