/*
 * Holds one save slot's key, display name, level code and type; reset restores empty strings and a
 * null type for reuse.
 */
package yio.tro.kladom.game.save_system;

import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class SmItem implements ReusableYio {

    public String key;
    public String name;
    public String levelCode;
    public SaveType type;


    public boolean isNot(SaveType saveType) {
        return type != saveType;
    }


    @Override
    public void reset() {
        key = "";
        name = "";
        levelCode = "";
        type = null;
    }
}
