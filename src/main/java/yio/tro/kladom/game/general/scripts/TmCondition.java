/*
 * Base for a tutorial step's gate: TutorialManager injects itself before queueing the step, then
 * polls isReady while the step is first in the queue.
 */
package yio.tro.kladom.game.general.scripts;

public abstract class TmCondition {

    TutorialManager tutorialManager;


    public TmCondition() {
        tutorialManager = null;
    }


    public abstract boolean isReady();


    public void setTutorialManager(TutorialManager tutorialManager) {
        this.tutorialManager = tutorialManager;
    }

}
