/*
 * Base for import workers, each of which reads one named section of a level code string and
 * applies it to the game. perform stores the code and section name, extracts the section text into
 * source, and calls the subclass apply only when that text exists and is non-empty. Any exception
 * thrown by apply is printed and swallowed, so a bad section does not propagate to the caller.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;

public abstract class AbstractImportWorker {

    protected String sectionName, source;
    protected GameController gameController;
    protected String levelCode;


    public AbstractImportWorker(GameController gameController) {
        this.gameController = gameController;
    }


    protected abstract void apply();


    protected abstract String getDefaultSectionName();


    protected ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }


    /**
     * Finds "#name", then returns the text between the next ':' and the following '#'. For
     * example, "#camera:0.5 0.47 0.8#" gives "0.5 0.47 0.8". It returns null for a missing
     * section, an empty one such as "#camera:#" (end - start is 1), or one with no closing '#'
     * (end is -1).
     */
    protected String getSection(String levelCode, String sectionName) {
        int index = levelCode.indexOf("#" + sectionName);
        if (index == -1) return null;
        int start = levelCode.indexOf(":", index);
        int end = levelCode.indexOf("#", start);
        if (end - start < 2) return null;
        return levelCode.substring(start + 1, end);
    }


    protected YioGdxGame getYioGdxGame() {
        return gameController.yioGdxGame;
    }


    public void perform(String levelCode) {
        perform(levelCode, getDefaultSectionName());
    }

    public void perform(String levelCode, String sectionName) {
        this.levelCode = levelCode;
        this.sectionName = sectionName;

        // A null source means the section was absent or empty, so apply is skipped.
        source = getSection(levelCode, sectionName);
        if (source == null) return;

        try {
            apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
