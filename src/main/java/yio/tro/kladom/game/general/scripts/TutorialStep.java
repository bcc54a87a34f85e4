/*
 * Pairs a condition with the action TutorialManager runs once that condition reports ready.
 */
package yio.tro.kladom.game.general.scripts;

public class TutorialStep {
    public TmCondition condition;
    public TmAction action;

    public TutorialStep(TmCondition condition, TmAction action) {
        this.condition = condition;
        this.action = action;
    }

}
