package yio.tro.kladom.stuff.posmap;

import java.util.ArrayList;

import yio.tro.kladom.stuff.PointYio;

/**
 * An object that a PosMapYio files by position. The subclass keeps posMapPosition up to date in
 * updatePosMapPosition(), which the map calls before filing the object.
 */
public abstract class AbstractPmObjectYio {

    /**
     * The map reads this right after updatePosMapPosition().
     */
    protected PointYio posMapPosition;
    /**
     * The sector list that holds this object, or null while it is in no map.
     */
    ArrayList<AbstractPmObjectYio> currentSector;


    public AbstractPmObjectYio() {
        posMapPosition = new PointYio();
        currentSector = null;
    }


    /**
     * Must write the current position into posMapPosition; the map uses it to choose the sector.
     */
    protected abstract void updatePosMapPosition();
}
