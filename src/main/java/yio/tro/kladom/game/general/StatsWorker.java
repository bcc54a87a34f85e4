/*
 * Counts play time by adding one to the objects layer's secondsPlayed each time repeatCount fires;
 * repeatCount is built with an interval of 60 and is advanced by move.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.stuff.RepeatYio;

public class StatsWorker {

    ObjectsLayer objectsLayer;
    RepeatYio<StatsWorker> repeatCount;


    public StatsWorker(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;

        initRepeats();
    }


    private void initRepeats() {
        repeatCount = new RepeatYio<StatsWorker>(this, 60) {
            @Override
            public void performAction() {
                // Editor sessions are not counted as play time.
                if (parent.objectsLayer.gameController.gameMode == GameMode.editor) return;

                parent.objectsLayer.statisticsData.secondsPlayed++;
            }
        };
    }


    public void move() {
        repeatCount.move();
    }
}
