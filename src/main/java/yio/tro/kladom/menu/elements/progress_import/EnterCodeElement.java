/*
 * Lets the user type a progress code by spinning a dial of mineral-type icons and dropping the
 * icon nearest the top into the next free display slot. A touch either arms a button or starts a
 * rotation. Dragging adds the change in finger angle around the hook to targetDial.angle, and
 * onMove eases hook.angle toward it. Release snaps the dial to the nearest icon slot and enters
 * that symbol. Once every display is filled, the types are decrypted into a level index, which
 * checkToPerformAction later turns into a progress transfer; it also runs any button buffered by a
 * click.
 */
package yio.tro.kladom.menu.elements.progress_import;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.campaign.CampaignTransferWorker;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.MenuSwitcher;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

import static java.lang.Math.PI;

public class EnterCodeElement extends InterfaceElement<EnterCodeElement> {

    /**
     * The dial as drawn: its center slides in with appearFactor and its angle trails
     * targetDial.angle each frame.
     */
    public CircleYio hook;
    /**
     * Fixed center and radius; its angle is the rotation the user asks for, changed by dragging
     * and by snapping.
     */
    public CircleYio targetDial;
    public ArrayList<EceIcon> icons;
    public ArrayList<EceDisplay> displays;
    /**
     * Index of the icon nearest the top at the last check, so the tick sound plays only when that
     * index changes, not every drag event.
     */
    private double previousRotationIndex;
    /**
     * Set by onClick and consumed by checkToPerformAction, so the button reaction runs there
     * rather than inside the touch handler.
     */
    private EceButton bufferButton;
    float iRadius;
    public SelectionEngineYio selectionEngineYio;
    public CircleYio selectionPosition;
    public CircleYio highlightPosition;
    public ArrayList<EceButton> buttons;
    /**
     * Set from decrypt once all displays are filled; cleared on appear and right after the
     * transfer so it happens once.
     */
    private int targetLevelIndex; // zero means not found


    public EnterCodeElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        hook = new CircleYio();
        initTargetDial();
        // Must be set before initIcons, since addIcon copies it into every icon.
        iRadius = GraphicsYio.width * 0.04f;
        selectionEngineYio = new SelectionEngineYio();
        selectionPosition = new CircleYio();
        highlightPosition = new CircleYio();
        initDisplays();
        initIcons();
        initButtons();
    }


    private void initButtons() {
        buttons = new ArrayList<>();
        for (EcbType ecbType : EcbType.values()) {
            EceButton enterCodeButton = new EceButton(this);
            buttons.add(enterCodeButton);
            enterCodeButton.setType(ecbType);
            enterCodeButton.setTitle(LanguagesManager.getInstance().getString("" + ecbType));
        }
    }


    @Override
    protected EnterCodeElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderEnterCodeElement;
    }


    private void initDisplays() {
        displays = new ArrayList<>();
        float radius = GraphicsYio.width * 0.06f;
        float spacing = 0.6f * radius;
        // Margin that centres a row of 10 radii and 4 gaps (five slots): with radius 0.06w and
        // spacing 0.036w the row is 0.744w wide, so dx = 0.128w.
        float dx = (GraphicsYio.width * 0.5f * 2 - 10 * radius - 4 * spacing) / 2;
        // Center of the first slot, dx + radius; with the numbers above it is 0.188w, steps are
        // 0.156w, and five slots end at 0.812w, symmetric about 0.5w.
        float cx = dx + GraphicsYio.width * 0.5f - GraphicsYio.width / 2 + radius;
        float y = GraphicsYio.height * 0.72f;
        for (int i = 0; i < CampaignTransferWorker.CODE_LENGTH; i++) {
            EceDisplay enterCodeDisplay = new EceDisplay(this);
            displays.add(enterCodeDisplay);
            enterCodeDisplay.viewPosition.radius = radius;
            enterCodeDisplay.target.set(cx, y);
            cx += 2 * radius + spacing;
        }
    }


    private void initIcons() {
        icons = new ArrayList<>();
        ArrayList<MType> allTypes = new ArrayList<>();
        // Index 0 is a blank icon; checkToEnterSymbol ignores null types, so leaving the dial
        // there enters nothing.
        allTypes.add(null);
        allTypes.addAll(Arrays.asList(CampaignTransferWorker.getInstance().types));
        // Icons are spaced evenly, the first at the top (PI / 2) and the rest clockwise; for
        // example 8 icons give steps of PI / 4.
        double delta = 2 * PI / allTypes.size();
        double angle = PI / 2;
        for (MType type : allTypes) {
            addIcon(type, angle);
            angle -= delta;
        }
    }


    private void addIcon(MType type, double angle) {
        EceIcon enterCodeIcon = new EceIcon(this);
        icons.add(enterCodeIcon);
        enterCodeIcon.type = type;
        enterCodeIcon.viewPosition.radius = iRadius;
        enterCodeIcon.angle = angle;
    }


    private void initTargetDial() {
        targetDial = new CircleYio();
        // Centered horizontally, raised by 4% of screen height, with a radius of 46% of screen
        // width.
        targetDial.set(GraphicsYio.width / 2, GraphicsYio.width / 2 + GraphicsYio.height * 0.04f, GraphicsYio.width * 0.46f);
    }


    /**
     * hook.angle is not reset here, so the drawn dial eases back to zero through moveRotation.
     */
    @Override
    public void onAppear() {
        touchedCurrently = false;
        bufferButton = null;
        targetDial.angle = 0;
        targetLevelIndex = 0;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        // Runs first so the selection and highlight circles updated later in this frame use the
        // current hook center.
        updateHook();
        moveDisplays();
        moveIcons();
        moveButtons();

        // Skipped while a finger is down, so the selection effect holds during a touch.
        moveSelectionEngine();
        updateSelectionPosition();
        updateHighlightPosition();
    }


    @Override
    public boolean checkToPerformAction() {
        // A pending button is served first and the method returns, so at most one action runs per
        // call.
        if (bufferButton != null) {
            applyButtonReaction(bufferButton.type);
            bufferButton = null;
            return true;
        }

        // Waits until the icon in the last display has magnetFactor exactly 1 before transferring
        // progress and opening the campaign scene; clearing targetLevelIndex keeps the transfer
        // from repeating.
        if (targetLevelIndex > 0) {
            EceDisplay lastDisplay = displays.get(displays.size() - 1);
            EceIcon icon = getIcon(lastDisplay);
            if (icon != null && icon.magnetFactor.getValue() == 1) {
                CampaignManager.getInstance().transferProgress(targetLevelIndex);
                targetLevelIndex = 0;
                MenuSwitcher.getInstance().createCampaignScene();
                return true;
            }
        }

        return false;
    }


    /**
     * Only reset is handled: every icon is sent back with goBack and a sound plays; any other type
     * just prints a message.
     */
    private void applyButtonReaction(EcbType type) {
        switch (type) {
            default:
                System.out.println("EnterCodeElement.applyButtonReaction: not specified");
                break;
            case reset:
                for (EceIcon icon : icons) {
                    icon.goBack();
                }
                SoundManager.playSound(SoundType.take_mineral);
                break;
        }
    }


    private void updateHook() {
        hook.center.x = targetDial.center.x;
        // At appearFactor 0 the center is at c - 2.1c = -1.1c (for c = 100, y = -110), below the
        // screen; at 1 it matches the dial.
        hook.center.y = targetDial.center.y - (1 - appearFactor.getValue()) * 2.1f * targetDial.center.y;
        moveRotation();
    }


    private void moveButtons() {
        for (EceButton eceButton : buttons) {
            eceButton.move();
        }
    }


    /**
     * Called on each drag event; plays the slider sound whenever the icon nearest the top changes.
     */
    private void checkForRotationTick() {
        double currentRotationIndex = getCurrentRotationIndex();
        if (currentRotationIndex == previousRotationIndex) return;
        SoundManager.playSound(SoundType.slider_change);
        previousRotationIndex = currentRotationIndex;
    }


    private void moveDisplays() {
        for (EceDisplay display : displays) {
            display.move();
        }
    }


    private void moveIcons() {
        for (EceIcon icon : icons) {
            icon.move();
        }
    }


    private void moveSelectionEngine() {
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateSelectionPosition() {
        selectionPosition.center.setBy(hook.center);
        // Follows the hook and is 1.2 times the dial radius.
        selectionPosition.radius = 1.2f * targetDial.radius;
    }


    private void updateHighlightPosition() {
        highlightPosition.radius = GraphicsYio.width * 0.072f;
        highlightPosition.center.x = GraphicsYio.width / 2;
        // Sits above the hook center at 0.84 of the selection radius, horizontally centered on
        // screen.
        highlightPosition.center.y = selectionPosition.center.y + selectionPosition.radius * 0.84f;
    }


    /**
     * Brings hook.angle within PI of the target so the easing takes the short way round: hook 6.2,
     * target 0.1 becomes hook about -0.083, which then rises toward 0.1.
     */
    private void moveRotation() {
        while (hook.angle < targetDial.angle - PI) hook.angle += 2 * PI;
        while (hook.angle > targetDial.angle + PI) hook.angle -= 2 * PI;

        // Closes 15% of the remaining gap per frame, scaled by the refresh-rate multiplier.
        hook.angle += 0.15 * RefreshRateDetector.getInstance().multiplier * (targetDial.angle - hook.angle);
    }


    /**
     * Returns the first button that reports the current touch, or null when none does.
     */
    private EceButton getCurrentlyTouchedButton() {
        for (EceButton eceButton : buttons) {
            if (!eceButton.isTouchedBy(currentTouch)) continue;
            return eceButton;
        }
        return null;
    }


    /**
     * A button touch takes precedence and starts no rotation; the element claims every touch down
     * by returning true.
     */
    @Override
    public boolean touchDown() {
        touchedCurrently = true;
        rotationAllowed = false;

        boolean selectionApplied = checkToSelectButton();
        if (!selectionApplied) {
            startRotation();
        }

        return true;
    }


    private boolean checkToSelectButton() {
        EceButton currentlyTouchedButton = getCurrentlyTouchedButton();
        if (currentlyTouchedButton == null) return false;
        currentlyTouchedButton.selectionEngineYio.applySelection();
        return true;
    }


    /**
     * Stores the finger angle around the hook center as the baseline for drag deltas, and the
     * current rotation index so the first drag does not play a tick.
     */
    private void startRotation() {
        rotationAllowed = true;
        previousTouchAngle = hook.center.angleTo(currentTouch);
        selectionEngineYio.applySelection();
        previousRotationIndex = getCurrentRotationIndex();
        SoundManager.playSound(SoundType.take_mineral);
    }


    /**
     * touchedCurrently ignores drags and releases of touches not begun here; rotationAllowed is
     * true only when touchDown started a rotation; previousTouchAngle is the last finger angle
     * around the hook center.
     */
    boolean touchedCurrently;
    double previousTouchAngle;
    boolean rotationAllowed;

    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        if (!rotationAllowed) return false;
        double touchAngle = hook.center.angleTo(currentTouch);
        double deltaAngle = touchAngle - previousTouchAngle;
        // The dial turns by exactly the change in finger angle since the previous drag event.
        targetDial.angle += deltaAngle;
        previousTouchAngle = touchAngle;

        checkForRotationTick();

        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        checkToFinishRotation();

        // Runs after the rotation is finished; onClick buffers a button only if the release point
        // lies on one.
        if (isClicked()) onClick();

        return true;
    }


    private void onClick() {
        EceButton button = getCurrentlyTouchedButton();
        if (button == null) return;
        SoundManager.playSound(SoundType.button);
        bufferButton = button;
    }


    /**
     * Acts only for a drag that began as a rotation: it snaps targetDial.angle to a slot, then
     * tries to enter the symbol at the top.
     */
    private void checkToFinishRotation() {
        if (!rotationAllowed) return;
        rotationAllowed = false;

        snapToClosestPosition();
        checkToEnterSymbol();
    }


    /**
     * Does nothing when no display is free, when the top icon is the blank one, or when that icon
     * already sits in a display, so a placed icon cannot be entered twice.
     */
    private void checkToEnterSymbol() {
        EceDisplay freeDisplay = getFreeDisplay();
        if (freeDisplay == null) return;

        int currentRotationIndex = getCurrentRotationIndex();
        EceIcon icon = icons.get(currentRotationIndex);
        if (icon.type == null) return;
        if (icon.magnetFactor.isInAppearState()) return;

        icon.setDisplay(freeDisplay);
        SoundManager.playSound(SoundType.drop_mineral);
        onSymbolEntered();
    }


    /**
     * Decrypt returns 0 for an unknown code, which shows a notification and leaves
     * targetLevelIndex at 0; any other value is kept for checkToPerformAction.
     */
    private void onSymbolEntered() {
        if (!allDisplaysAreOwned()) return;

        MType[] code = generateCode();
        int levelIndex = CampaignTransferWorker.getInstance().decrypt(code);
        if (levelIndex == 0) {
            Scenes.notification.show("invalid_code");
            return;
        }

        targetLevelIndex = levelIndex;
    }


    /**
     * Counts icons whose magnetFactor is in its appear state, meaning they are placed, and
     * compares that count with the number of displays.
     */
    private boolean allDisplaysAreOwned() {
        int count = 0;
        for (EceIcon icon : icons) {
            if (!icon.magnetFactor.isInAppearState()) continue;
            count++;
        }
        return count == displays.size();
    }


    /**
     * Reads the types in display order; this expects every display to hold an icon, which
     * onSymbolEntered checks first.
     */
    private MType[] generateCode() {
        MType[] res = new MType[CampaignTransferWorker.CODE_LENGTH];
        for (int i = 0; i < res.length; i++) {
            EceDisplay display = displays.get(i);
            EceIcon icon = getIcon(display);
            res[i] = icon.type;
        }
        return res;
    }


    /**
     * An icon belongs to a display only while its display field matches and its magnetFactor is in
     * its appear state; null marks the display as free.
     */
    private EceIcon getIcon(EceDisplay display) {
        for (EceIcon icon : icons) {
            if (icon.display != display) continue;
            if (!icon.magnetFactor.isInAppearState()) continue;
            return icon;
        }
        return null;
    }


    private EceDisplay getFreeDisplay() {
        for (EceDisplay display : displays) {
            if (!isFree(display)) continue;
            return display;
        }
        return null;
    }


    private boolean isFree(EceDisplay display) {
        return getIcon(display) == null;
    }


    /**
     * Picks the icon whose relocation angle is closest to the top (PI / 2), keeping the earlier
     * icon on ties; its index in icons matches the order set up in initIcons.
     */
    private int getCurrentRotationIndex() {
        EceIcon nearestIcon = null;
        double nearestDelta = 0;
        for (EceIcon icon : icons) {
            double relocationAngle = icon.getRelocationAngle();
            double delta = Yio.distanceBetweenAngles(PI / 2, relocationAngle);
            if (nearestIcon == null || delta < nearestDelta) {
                nearestDelta = delta;
                nearestIcon = icon;
            }
        }

        return icons.indexOf(nearestIcon);
    }


    /**
     * w is one slot's angle. The angle is brought into [0, w] and rounded to the nearest slot:
     * with 8 icons (w ≈ 0.785), angle -0.3 becomes 5.983, then 0.485, which is over w / 2, so 0.3
     * is added and the dial lands on 0.
     */
    private void snapToClosestPosition() {
        double w = 2 * PI / icons.size();
        double angle = targetDial.angle;
        while (angle < 0) angle += 2 * PI;
        while (angle > w) angle -= w;
        if (angle < w / 2) {
            targetDial.angle -= angle;
        } else {
            targetDial.angle += w - angle;
        }
    }

}
