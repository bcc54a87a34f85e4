/*
 * Builds the in-game HUD as a modal scene of buttons, timers, indicators and panels, each created
 * through uiFactory and positioned relative to the screen or to an element created earlier.
 * Because several placements anchor on previousElement or on a stored field, initialize has to
 * create them in a fixed order. Button reactions either forward presses to the objects layer's
 * humanControlsManager or open other scenes. ConditionYio objects passed to setAllowedToAppear
 * gate which buttons may appear: the next-unit button follows a user setting and the evidence
 * button shows only in tutorial mode.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.PlatformType;
import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.ConditionYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.gameplay.PhaseStartElement;
import yio.tro.kladom.menu.elements.gameplay.PhaseTimerElement;
import yio.tro.kladom.menu.elements.gameplay.ReserveTimeElement;
import yio.tro.kladom.menu.elements.gameplay.RqIndicatorsElement;
import yio.tro.kladom.menu.elements.gameplay.SkipPhaseElement;
import yio.tro.kladom.menu.elements.gameplay.TacticalPauseElement;
import yio.tro.kladom.menu.elements.gameplay.UnitsPanelElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Created elements that other code needs to reach are kept as public fields; the rest are built
 * and left to the scene.
 */
public class SceneMechanicsOverlay extends ModalSceneYio {

    public UnitsPanelElement unitsPanelElement;
    private PhaseTimerElement phaseTimerElement;
    public PhaseStartElement phaseStartElement;
    public TacticalPauseElement tacticalPauseElement;
    public RqIndicatorsElement rqIndicatorsElement;
    public ButtonYio nextUnitButton;
    /**
     * Cached once by loadTextures and passed to the info and edit buttons, while the other buttons
     * call getSelectionTexture directly.
     */
    private TextureRegion selectionTexture;
    private double touchOffset;
    /**
     * Button side length; it is also passed through convertToHeight to give the timer and
     * reserve-time elements the same height as a button.
     */
    private double bSize;


    @Override
    protected void initialize() {
        // Must run before createInfoButton, which reads the cached selectionTexture field; if the
        // order were swapped, that button would receive null.
        loadTextures();

        // Every create call below reads bSize, so it has to be set first.
        bSize = GraphicsYio.convertToWidth(0.05);
        touchOffset = 0.06;

        // The info button aligns under previousElement, so the tactical pause element has to be
        // created directly before it.
        createTacticalPauseElement();
        createInfoButton();
        createRqIndicatorsElement();
        createUnitsPanelElement();
        // Must come before createReserveTimeElement, which aligns under this phaseTimerElement
        // field.
        createPhaseTimerElement();
        createPhaseStartElement();
        createNextUnitButton();
        createReserveTimeElement();
        createSkipPhaseElement();
        createEvidenceButton();
    }


    /**
     * Bottom-centred button, raised by the bezel offset, that may appear only in tutorial mode.
     */
    private void createEvidenceButton() {
        uiFactory.getButton()
                .setSize(bSize)
                .centerHorizontal()
                .alignBottom(getBezelsOffset())
                .setTouchOffset(0.02)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.down)
                .setCustomTexture(getTextureFromAtlas("evidence"))
                .setReaction(getEvidenceReaction())
                .setAllowedToAppear(getEvidenceCondition())
                .setSelectionTexture(getSelectionTexture());
    }


    private Reaction getEvidenceReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onEvidenceButtonPressed();
            }
        };
    }


    /**
     * Re-opens the last tutorial message: it halts the unit at index 0 of the units list (stops
     * its walking and clears its brain component), then opens the message dialog with the
     * translated text.
     */
    private void onEvidenceButtonPressed() {
        String messageKey = getObjectsLayer().tutorialManager.lastShownMessageKey;
        // A key shorter than two characters counts as no message having been shown, so the press
        // does nothing.
        if (messageKey.length() < 2) return;

        Unit commander = getObjectsLayer().unitsManager.units.get(0);
        commander.walkingComponent.stop();
        commander.brainComponent.clear();
        Scenes.messageDialog.create();

        Scenes.messageDialog.updateText(LanguagesManager.getInstance().getString(messageKey));
    }


    private ConditionYio getEvidenceCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return getGameController().gameMode == GameMode.tutorial;
            }
        };
    }


    /**
     * Full-width strip centred at the top of the screen.
     */
    private void createSkipPhaseElement() {
        uiFactory.getSkipPhaseElement()
                .setSize(0.33, 0.05)
                .centerHorizontal()
                .alignTop(0.01)
                .setAnimation(AnimationYio.up);
    }


    /**
     * Placed directly under the phase timer with a smaller left margin (0.12 against the timer's
     * 0.16).
     */
    private void createReserveTimeElement() {
        uiFactory.getReserveTimeElement()
                .setSize(0.2, GraphicsYio.convertToHeight(bSize))
                .alignLeft(0.12)
                .alignUnder(phaseTimerElement, 0)
                .setAnimation(AnimationYio.up);
    }


    /**
     * Occupies the bottom-right corner and plays no click sound. It appears only when the
     * nextUnitButton setting is on, while the selection overlay's deselect button uses the same
     * corner only when the setting is off, so the two never compete for it.
     */
    private void createNextUnitButton() {
        nextUnitButton = uiFactory.getButton()
                .setSize(bSize)
                .alignRight(0)
                .alignBottom(getBezelsOffset())
                .setTouchOffset(0.1)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.down)
                .setCustomTexture(getTextureFromAtlas("next_unit"))
                .setClickSound(null)
                .setReaction(getNextUnitReaction())
                .setAllowedToAppear(getNextUnitCondition())
                .setSelectionTexture(getSelectionTexture());
    }


    private ConditionYio getNextUnitCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return SettingsManager.getInstance().nextUnitButton;
            }
        };
    }


    private Reaction getNextUnitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getObjectsLayer().humanControlsManager.onNextUnitButtonPressed();
            }
        };
    }


    /**
     * Size 1 by 1 makes this element span the whole screen; the units panel and request indicators
     * below use the same size.
     */
    private void createPhaseStartElement() {
        phaseStartElement = uiFactory.getPhaseStartElement()
                .setSize(1, 1);
    }


    private void createPhaseTimerElement() {
        phaseTimerElement = uiFactory.getPhaseTimerElement()
                .setSize(0.2, GraphicsYio.convertToHeight(bSize))
                .alignLeft(0.16)
                .alignTop(0)
                .setAnimation(AnimationYio.up);
    }


    private void createUnitsPanelElement() {
        unitsPanelElement = uiFactory.getUnitsPanelElement()
                .setSize(1, 1);
    }


    private ConditionYio getEditButtonCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return DebugFlags.editButtonEnabled;
            }
        };
    }


    private void createRqIndicatorsElement() {
        rqIndicatorsElement = uiFactory
                .getRqIndicatorsElement()
                .setSize(1, 1)
                .setAnimation(AnimationYio.none);
    }


    /**
     * On Android the debug flag is switched on before the button is built, so
     * getEditButtonCondition lets the button appear there. Its position depends on whichever
     * element was created just before it.
     */
    private void createEditButton() {
        if (YioGdxGame.platformType == PlatformType.android) {
            DebugFlags.editButtonEnabled = true;
        }

        uiFactory.getButton()
                .setSize(bSize)
                .alignLeft(0)
                .alignUnder(previousElement, 0.03)
                .setTouchOffset(0.05)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.up)
                .setAllowedToAppear(getEditButtonCondition())
                .setCustomTexture(getTextureFromAtlas("plus"))
                .setReaction(getOpenSceneReaction(Scenes.editPanel))
                .setSelectionTexture(selectionTexture);
    }


    /**
     * Top-left corner, created first so that the info button can hang below it.
     */
    private void createTacticalPauseElement() {
        tacticalPauseElement = uiFactory.getTacticalPauseElement()
                .setSize(bSize)
                .alignLeft(0)
                .alignTop(0)
                .setAnimation(AnimationYio.up);
    }


    private void createInfoButton() {
        // The gap below the previous element is 0.02 plus 0.06 converted to height units; pressing
        // the button opens the units-info scene.
        uiFactory.getButton()
                .setSize(bSize)
                .alignLeft(0)
                .alignUnder(previousElement, 0.02 + GraphicsYio.convertToHeight(0.06))
                .setTouchOffset(0.02)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.up)
                .setCustomTexture(getTextureFromAtlas("info"))
                .setReaction(getOpenSceneReaction(Scenes.unitsInfo))
                .setSelectionTexture(selectionTexture);
    }


    private void loadTextures() {
        selectionTexture = getSelectionTexture();
    }


    /**
     * Lifts bottom-aligned buttons by 0.03 when the thinBezels setting is on and returns 0
     * otherwise.
     */
    private double getBezelsOffset() {
        if (SettingsManager.getInstance().thinBezels) return 0.03f;
        return 0;
    }

}
