/*
 * Edits one phase of the level: its type, its duration picked from a fixed list of second counts,
 * and its data list through an embedded EditMDataElement. Values are loaded from the phase on
 * appear and written back only when the scene is closed, after which the phases list scene is
 * created again. Delete removes the phase and also returns to that list. setPhase must be called
 * first, since onAppear reads the phase.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.gameplay.EditMDataElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneEditPhase extends ModalSceneYio {

    private SliderElement typeSlider;
    private SliderElement durationSlider;
    private int[] durationValues;
    private String[] durationStrings;
    Phase phase;
    private EditMDataElement editMDataElement;


    private void createInternals() {
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.35, 0.045)
                .alignTop(0.02)
                .alignRight(GraphicsYio.convertToWidth(0.02))
                .applyText("delete")
                .setReaction(getDeleteReaction());

        typeSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal().alignUnder(previousElement, 0.02)
                .setTitle("phase")
                .setPossibleValues(PhaseType.class);

        durationSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("duration")
                .setPossibleValues(durationStrings);

        editMDataElement = uiFactory.getEditMDataElement()
                .setParent(defaultPanel)
                .setSize(0.83, 0.07)
                .centerHorizontal().alignUnder(previousElement, 0.01);
    }


    /**
     * Picks the list entry nearest to the phase's duration, so durations not in the list still map
     * to a position. For 100 seconds the gaps to 90 and 105 are 10 and 5, giving 105 at index 6.
     * Only a strictly smaller gap replaces the best, so a tie keeps the earlier entry: 45 gives
     * 40, not 50.
     */
    private int detectDurationIndex() {
        int bestIndex = -1;
        int bestDifference = 0;
        for (int i = 0; i < durationValues.length; i++) {
            int difference = Math.abs(durationValues[i] - phase.durationInSeconds);
            if (bestIndex != -1 && difference >= bestDifference) continue;
            bestIndex = i;
            bestDifference = difference;
        }
        return bestIndex;
    }


    private Reaction getDeleteReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getObjectsLayer().phasesManager.removePhaseManually(phase);
                destroy();
                Scenes.phases.create();
            }
        };
    }


    private void initValues() {
        // Each second count is converted into frames and then into a readable string, so the
        // slider shows time text while durationValues keeps the matching number at the same index.
        durationValues = new int[]{30, 40, 50, 60, 75, 90, 105, 120, 150, 180, 210, 240};
        durationStrings = new String[durationValues.length];
        for (int i = 0; i < durationStrings.length; i++) {
            int durationFrames = Yio.convertMillisIntoFrames(durationValues[i] * 1000L);
            durationStrings[i] = Yio.convertTimeToUnderstandableString(durationFrames);
        }
    }


    private void loadValues() {
        typeSlider.setValueIndex(phase.type.ordinal());
        durationSlider.setValueIndex(detectDurationIndex());

        editMDataElement.loadValues(phase.dataList);
    }


    void applyValues() {
        phase.type = PhaseType.values()[typeSlider.getValueIndex()];
        phase.durationInSeconds = durationValues[durationSlider.getValueIndex()];
        phase.dataList = editMDataElement.exportDataList();

        // Type rules run after the generic copy: a sorting phase drops any data entered, and a
        // receiving phase is stored with zero duration whatever the slider shows.
        switch (phase.type) {
            case sorting:
                phase.dataList.clear();
                break;
            case receiving:
                phase.durationInSeconds = 0;
                break;
        }
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The slider values are still read after destroy, and the phases scene is created
                // only once the phase holds the new values.
                destroy();
                applyValues();
                Scenes.phases.create();
            }
        };
    }


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.4);
        // initValues must come before createInternals, because the duration slider is given
        // durationStrings while it is being built.
        initValues();
        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    public void setPhase(Phase phase) {
        this.phase = phase;
    }
}
