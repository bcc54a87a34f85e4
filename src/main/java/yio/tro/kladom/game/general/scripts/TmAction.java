/*
 * Base for a tutorial step's effect: TutorialManager injects itself through setTutorialManager
 * before queueing, and calls apply once the step's condition is ready.
 */
package yio.tro.kladom.game.general.scripts;

public abstract class TmAction {

    TutorialManager tutorialManager;


    public TmAction() {
        tutorialManager = null;
    }


    public abstract void apply();


    public void setTutorialManager(TutorialManager tutorialManager) {
        this.tutorialManager = tutorialManager;
    }

}
