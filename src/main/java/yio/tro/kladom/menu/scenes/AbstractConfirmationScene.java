package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;

/**
 * Modal yes/no dialog: the question from getQuestionKey above a "yes" and a "no" button. Closing
 * the dialog counts as "no".
 */
public abstract class AbstractConfirmationScene extends ModalSceneYio {

    @Override
    protected void initialize() {
        // Order: backdrop, then the full-screen close button, then the panel and its contents. A
        // tap on the panel is not taken as a close.
        createDarken();
        createCloseButton();
        // With the default centre of 0.45, a panel 0.2 high spans from 0.35 to 0.55 of the screen
        // height.
        createDefaultPanel(0.2);
        createQuestion();
        createButtons();
    }


    private void createQuestion() {
        // Not touchable, so the question is only a label.
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.8, 0.06)
                .centerHorizontal()
                .alignTop(0.025)
                .setTouchable(false)
                .applyText(getQuestionKey());
    }


    private void createButtons() {
        // "Yes" is on the left and "no" on the right. Each is 0.35 wide with a 0.05 margin from
        // its side, which leaves 0.2 between them.
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.35, 0.06)
                .alignLeft(0.05)
                .alignBottom(0.025)
                .setBackground(BackgroundYio.green)
                .applyText("yes")
                .setReaction(getYesReaction());

        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.35, 0.06)
                .alignRight(0.05)
                .alignBottom(0.025)
                .setBackground(BackgroundYio.red)
                .applyText("no")
                .setReaction(getNoReaction());
    }


    @Override
    protected Reaction getCloseReaction() {
        // A tap outside the panel or the Back key runs the same reaction as the "no" button.
        return getNoReaction();
    }


    /**
     * Runs when "yes" is pressed.
     */
    protected abstract Reaction getYesReaction();


    /**
     * Runs on "no", on a tap outside the panel and on Back.
     */
    protected abstract Reaction getNoReaction();


    /**
     * A language key, not the question text itself.
     */
    protected abstract String getQuestionKey();
}
