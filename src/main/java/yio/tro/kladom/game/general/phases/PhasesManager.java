/*
 * Runs a level's phase queue. When currentPhase is null or finished, the head of phases is removed
 * and becomes current; outside the editor, move() drives this check through repeatNextPhase.
 * Starting a phase resets its countdown, updates overlays and may show a one-time sorting hint. It
 * also sets an emergency loss if a delivery begins while a pipe is unsatisfied, then acts by type:
 * receiving hands its items to the entry as plans, and delivery puts each item as a bubble on a
 * different, randomly chosen pipe. Ending a delivery or reshuffle phase can autosave, and encode
 * and decode store the current and queued phases as comma-separated tokens.
 */
package yio.tro.kladom.game.general.phases;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.kladom.OneTimeInfo;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.PipesManager;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.game.general.phases.scenarist.PhaseScenarist;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.RepeatYio;

public class PhasesManager implements Encodeable {

    public ObjectsLayer objectsLayer;
    public PhaseScenarist scenarist;
    public ArrayList<Phase> phases;
    public Phase currentPhase;
    public PhasesChecker checker;
    private ArrayList<Pipe> tempPipeList;
    RepeatYio<PhasesManager> repeatNextPhase;
    /**
     * Creation time in milliseconds; phases that end within the first second after it do not
     * autosave.
     */
    long launchTime;


    public PhasesManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;

        phases = new ArrayList<>();
        currentPhase = null;
        tempPipeList = new ArrayList<>();
        scenarist = new PhaseScenarist(this);
        checker = new PhasesChecker(this);
        launchTime = System.currentTimeMillis();

        initRepeats();
    }


    private void checkForAutosave(Phase actualEndedPhase) {
        if (objectsLayer.gameController.gameMode == GameMode.tutorial) return;
        if (actualEndedPhase.type != PhaseType.delivery && actualEndedPhase.type != PhaseType.reshuffle) return;
        if (System.currentTimeMillis() < launchTime + 1000) return;

        objectsLayer.gameController.savesManager.applyAutosave();
    }


    private void checkForLossOnDelivery() {
        if (currentPhase.type != PhaseType.delivery) return;

        // This runs before onPhaseStarted adds the new delivery's bubbles.
        if (objectsLayer.pipesManager.areAllPipesSatisfied()) return;

        objectsLayer.finishManager.emergencyLoss = true;
    }


    private void checkToShowSortingPhaseHint() {
        if (currentPhase.type != PhaseType.sorting) return;

        if (OneTimeInfo.getInstance().sortingPhase) return;

        OneTimeInfo.getInstance().sortingPhase = true;
        OneTimeInfo.getInstance().save();

        // The hint is marked seen and saved before this check, so players with three or more
        // completed levels never get it later either.
        if (CampaignManager.getInstance().getNumberOfCompletedLevels() >= 3) return;

        objectsLayer.tacticalPause = true;
        Scenes.messageDialog.create();
        Scenes.messageDialog.updateText(LanguagesManager.getInstance().getString("hint_sorting_phase"));
    }


    private void checkToStartNextPhase() {
        if (phases.size() == 0) return;

        // A null currentPhase, as after decode queues a receiving phase first, starts the head at
        // once.
        if (currentPhase == null || currentPhase.isFinished()) {
            doStartNextPhase();
        }
    }


    private void doStartNextPhase() {
        if (phases.size() == 0) return;

        // The outgoing phase is handled before it is replaced; onPhaseEnded ignores null.
        onPhaseEnded(currentPhase);
        currentPhase = phases.get(0);
        phases.remove(0);

        onPhaseStarted();
    }


    private void initRepeats() {
        repeatNextPhase = new RepeatYio<PhasesManager>(this, 15) {
            @Override
            public void performAction() {
                parent.checkToStartNextPhase();
            }
        };
    }


    private void moveCurrentPhase() {
        if (currentPhase == null) return;

        currentPhase.move();
    }


    private void notifyUIAboutPhaseStart() {
        if (Scenes.mechanicsOverlay.isCurrentlyVisible()) {
            Scenes.mechanicsOverlay.phaseStartElement.indicate(currentPhase.type);
        }
        if (Scenes.confirmSkipPhase.isCurrentlyVisible()) {
            Scenes.confirmSkipPhase.destroy();
        }
    }


    private void onPhaseEnded(Phase actualEndedPhase) {
        if (actualEndedPhase == null) return;

        checkForAutosave(actualEndedPhase);
    }


    private void onPhaseStarted() {
        System.out.println("PhasesManager.onPhaseStarted: " + currentPhase);
        SoundManager.playSound(SoundType.phase_start);

        // Every start resets the countdown from the phase's multiplied duration.
        currentPhase.countDown = currentPhase.getMultipliedDuration();

        notifyUIAboutPhaseStart();
        checkToShowSortingPhaseHint();
        checkForLossOnDelivery();

        switch (currentPhase.type) {
            case receiving:
                EntryManager entryManager = objectsLayer.entryManager;
                for (MData plan : currentPhase.dataList) {
                    entryManager.addPlan(plan);
                }
                break;
            case sorting:
                break;
            case delivery:
                PipesManager pipesManager = objectsLayer.pipesManager;
                tempPipeList.clear();
                tempPipeList.addAll(pipesManager.pipes);
                // A shuffled copy picks random distinct pipes without reordering
                // pipesManager.pipes.
                Collections.shuffle(tempPipeList);

                // Indexing tempPipeList by item needs no more items than pipes, which
                // PhasesChecker verifies: with 3 pipes, a fourth item would run past the end of
                // the list.
                for (int i = 0; i < currentPhase.dataList.size(); i++) {
                    MData mData = currentPhase.dataList.get(i);
                    Pipe pipe = tempPipeList.get(i);
                    pipesManager.addBubble(pipe, mData);
                }
                break;
            case reshuffle:
                break;
            default:
                System.out.println("PhasesManager.onPhaseStarted: action not specified");
                break;
        }
    }


    public void clearManually() {
        // Outside the editor this only logs a message; the queue is still cleared.
        if (objectsLayer.gameController.gameMode != GameMode.editor) {
            System.out.println("PhasesManager.clearManually: problem");
        }
        phases.clear();
    }


    public void decode(String source) {
        phases.clear();
        // Input shorter than three characters, such as the "-" that encode writes for an empty
        // queue, leaves the queue empty; currentPhase is not touched.
        if (source.length() < 3) return;

        String[] split = source.split(",");
        boolean first = true;

        for (String token : split) {
            Phase phase = new Phase(this);
            phase.decode(token);

            // A first token that is not receiving becomes currentPhase directly, without
            // onPhaseStarted, so its start actions are not repeated. A receiving first token is
            // queued and started in the normal way.
            if (first) {
                first = false;
                if (phase.type != PhaseType.receiving) {
                    currentPhase = phase;
                    continue;
                }
            }

            phases.add(phase);
        }

        // A failed check only logs a message; the decoded phases are kept.
        if (!checker.apply()) {
            System.out.println("PhasesManager.decode: phases are invalid");
        }
    }


    @Override
    public String encode() {
        // Every token, the last one included, is followed by a comma; split drops the resulting
        // trailing empty string.
        if (phases.size() == 0 && currentPhase == null) return "-";
        StringBuilder builder = new StringBuilder();

        if (currentPhase != null) {
            builder.append(currentPhase.encode());
            builder.append(",");
        }

        for (Phase phase : phases) {
            builder.append(phase.encode());
            builder.append(",");
        }

        return builder.toString();
    }


    public void move() {
        // In the editor nothing counts down and no phase advances.
        if (objectsLayer.gameController.gameMode == GameMode.editor) return;

        moveCurrentPhase();

        repeatNextPhase.move();
    }


    public void onPlayerRequestedToSkipPhase() {
        if (currentPhase == null) return;

        // Receiving phases can't be skipped, and other phases only once every pipe is satisfied.
        if (currentPhase.type == PhaseType.receiving) return;

        if (!objectsLayer.pipesManager.areAllPipesSatisfied()) return;

        currentPhase.countDown = 0;
        // Setting the repeat's countdown to 1 makes the next-phase check come sooner.
        repeatNextPhase.setCountDown(1);
    }


    public void removePhaseManually(Phase phase) {
        if (objectsLayer.gameController.gameMode != GameMode.editor) {
            System.out.println("PhasesManager.removePhaseManually: problem");
        }
        phases.remove(phase);
    }


    public void setPhaseManually(PhaseType type) {
        currentPhase = new Phase(this);
        currentPhase.durationInSeconds = 60;
        currentPhase.countDown = currentPhase.durationInSeconds;
        currentPhase.type = type;

        // onPhaseStarted recomputes countDown from getMultipliedDuration, replacing the value set
        // above.
        onPhaseStarted();
    }


    public void showInConsole() {
        System.out.println();
        System.out.println("PhasesManager.showInConsole");
        System.out.println("currentPhase = " + currentPhase);
        for (Phase phase : phases) {
            System.out.println("- " + phase);
        }
    }

}
