package yio.tro.kladom.menu.elements.button;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.TextFitParser;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * Rectangular button: a rounded background with text lines, or a custom texture instead. A tap
 * runs the reaction in the action pass. Silent buttons are plain panels.
 */
public class ButtonYio extends InterfaceElement<ButtonYio> {

    public ArrayList<RenderableTextYio> textLines;
    public BitmapFont font;
    public BackgroundYio background;
    public TextureRegion customTexture;
    public TextureRegion selectionTexture;
    public float cornerRadius;
    public boolean convex;
    public SelectionEngineYio selectionEngineYio;
    public RectangleYio touchArea;
    public boolean multiLine;
    public boolean ignoreResumePause;
    boolean silent;
    SoundType clickSound;
    /**
     * In pixels, not a fraction. setTouchOffset converts it from a fraction of the screen width,
     * and clone copies it from another button.
     */
    float touchOffset;
    Reaction reaction;
    boolean touchedCurrently;
    /**
     * Set by a click and consumed by checkToPerformAction, so the reaction runs in the action pass
     * and not while the touch is being handled.
     */
    boolean readyToApply;
    /**
     * The unwrapped text is kept so multi-line text can be wrapped again when the width changes.
     */
    ArrayList<String> sourceLines;


    public ButtonYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        textLines = new ArrayList<>();
        sourceLines = new ArrayList<>();
        font = Fonts.buttonFont;
        background = BackgroundYio.white;
        customTexture = null;
        selectionTexture = null;
        cornerRadius = GraphicsYio.defCornerRadius;
        convex = true;
        selectionEngineYio = new SelectionEngineYio();
        touchArea = new RectangleYio();
        multiLine = false;
        ignoreResumePause = false;
        silent = false;
        clickSound = SoundType.button;
        touchOffset = 0;
        reaction = null;
    }


    /**
     * Recomputed on every move so the touch area follows the view position, grown by touchOffset
     * on every side.
     */
    private void updateTouchArea() {
        touchArea.setBy(viewPosition);
        touchArea.increase(touchOffset);
    }


    private void updateTextPositions() {
        if (textLines.size() == 0) return;
        float lineHeight = font.getLineHeight();
        if (!multiLine) {
            for (RenderableTextYio textLine : textLines) {
                textLine.centerHorizontal(viewPosition);
                textLine.centerVertical(viewPosition);
                textLine.updateBounds();
            }
            return;
        }
        // Multi-line text starts 4.5% of the button width from the left and 2.5% of the screen
        // height below the top. Each next line is 1.15 line heights lower, so a 40 px line height
        // gives a 46 px step.
        float x = viewPosition.x + 0.045f * viewPosition.width;
        float y = viewPosition.y + viewPosition.height - 0.025f * GraphicsYio.height;
        for (RenderableTextYio textLine : textLines) {
            textLine.position.x = x;
            textLine.position.y = y;
            textLine.updateBounds();
            y -= 1.15f * lineHeight;
        }
    }


    private void moveSelection() {
        // While the finger is down, the selection stays and does not fade.
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void onClick() {
        if (clickSound != null) {
            SoundManager.playSound(clickSound);
        }
        // The reaction does not run here; the flag makes checkToPerformAction run it.
        readyToApply = true;
    }


    private void addTextLine(String string) {
        RenderableTextYio renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(font);
        renderableTextYio.setString(string);
        renderableTextYio.updateMetrics();
        textLines.add(renderableTextYio);
    }


    private void rebuildTextLines() {
        textLines.clear();
        if (!multiLine) {
            for (String line : sourceLines) {
                addTextLine(line);
            }
            return;
        }
        // Wraps at 91% of the target width, not the animated view width. A 600 px wide button
        // wraps at 546 px.
        List<String> fitLines = TextFitParser.getInstance().parseText(sourceLines, font, 0.91f * position.width, false);
        for (String line : fitLines) {
            addTextLine(line);
        }
    }


    private boolean isTouchAllowed() {
        // Taps are taken only once the button has fully appeared.
        if (!touchable) return false;
        return appearFactor.isInAppearState();
    }


    /**
     * A single line; the argument is a language key, and unknown keys are shown as they are.
     */
    public ButtonYio applyText(String key) {
        multiLine = false;
        sourceLines.clear();
        sourceLines.add(LanguagesManager.getInstance().getString(key));
        rebuildTextLines();
        return this;
    }


    /**
     * Looks up the key and shows its text as several lines, "#" starting a new one.
     */
    public ButtonYio applyManyTextLines(String key) {
        String text = LanguagesManager.getInstance().getString(key);
        ArrayList<String> lines = new ArrayList<>();
        // split without a limit drops trailing empty strings, so "a#b#" gives two lines. A leading
        // "#" still gives an empty first line.
        for (String token : text.split("#")) {
            lines.add(token.trim());
        }
        applyManyTextLines(lines);
        return this;
    }


    /**
     * Lines that are wider than the button are wrapped at 91% of its width.
     */
    public void applyManyTextLines(ArrayList<String> lines) {
        multiLine = true;
        sourceLines.clear();
        sourceLines.addAll(lines);
        rebuildTextLines();
    }


    public ButtonYio setFont(BitmapFont font) {
        // Existing lines get the new metrics, but their positions are refreshed only on the next
        // move.
        this.font = font;
        for (RenderableTextYio textLine : textLines) {
            textLine.setFont(font);
            textLine.updateMetrics();
        }
        return this;
    }


    public ButtonYio setBackground(BackgroundYio background) {
        this.background = background;
        return this;
    }


    public ButtonYio setCustomTexture(TextureRegion customTexture) {
        this.customTexture = customTexture;
        return this;
    }


    public ButtonYio loadCustomTexture(String path) {
        return setCustomTexture(GraphicsYio.loadTextureRegion(path, true));
    }


    public ButtonYio setSelectionTexture(TextureRegion selectionTexture) {
        this.selectionTexture = selectionTexture;
        return this;
    }


    public ButtonYio setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }


    public ButtonYio setConvex(boolean convex) {
        this.convex = convex;
        return this;
    }


    /**
     * A silent button makes no sound and takes no click: it only shows its text.
     */
    public ButtonYio setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }


    /**
     * Null means no sound.
     */
    public ButtonYio setClickSound(SoundType clickSound) {
        this.clickSound = clickSound;
        return this;
    }


    public ButtonYio setIgnoreResumePause(boolean ignoreResumePause) {
        this.ignoreResumePause = ignoreResumePause;
        return this;
    }


    public ButtonYio setReaction(Reaction reaction) {
        this.reaction = reaction;
        return this;
    }


    /**
     * Enlarges the touch area by this fraction of the screen width on each side.
     */
    public ButtonYio setTouchOffset(double touchOffset) {
        // The screen width is read once, at call time. For example, 0.02 on a 1080 px wide screen
        // gives 21.6 px.
        this.touchOffset = (float) (touchOffset * GraphicsYio.width);
        return this;
    }


    /**
     * Places this button to the right of another one, gap being a fraction of the screen width.
     */
    public ButtonYio alignRight(InterfaceElement element, double gap) {
        RectangleYio other = element.getPosition();
        // Only x changes. It is set on the target position, not on the view position.
        position.x = (float) (other.x + other.width + gap * GraphicsYio.width);
        return this;
    }


    /**
     * Places this button above another one, gap being a fraction of the screen height.
     */
    public ButtonYio alignAbove(InterfaceElement element, double gap) {
        RectangleYio other = element.getPosition();
        position.y = (float) (other.y + other.height + gap * GraphicsYio.height);
        return this;
    }


    /**
     * Copies the size and, from another button, the touch offset.
     */
    @Override
    public ButtonYio clone(InterfaceElement source) {
        // The base copy comes first, then the touch offset is copied on top of it.
        super.clone(source);
        if (source instanceof ButtonYio) {
            touchOffset = ((ButtonYio) source).touchOffset;
        }
        return this;
    }


    @Override
    protected ButtonYio getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        if (!readyToApply) return false;
        // The flag is cleared before the reaction runs, so one click is applied once.
        readyToApply = false;
        if (reaction != null) {
            reaction.perform(menuControllerYio);
        }
        // A pending click counts as handled even when there is no reaction.
        return true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderButtonYio;
    }


    @Override
    public void onAppear() {
        // Drops a touch or a pending click left over from the previous showing.
        touchedCurrently = false;
        readyToApply = false;
        // the width may have changed since the text was applied
        if (multiLine) {
            rebuildTextLines();
        }
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        updateTouchArea();
        updateTextPositions();
        moveSelection();
    }


    @Override
    public void pressArtificially(int keycode) {
        // A key press skips the touchable and appear-state checks; only a silent button ignores
        // it.
        if (silent) return;
        onClick();
    }


    @Override
    public boolean touchDown() {
        if (!isTouchAllowed()) return false;
        // The hit test uses the enlarged touch area, not the drawn rectangle.
        touchedCurrently = touchArea.isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        // a silent panel keeps the touch from what lies under it, but does nothing with it
        if (!silent) {
            selectionEngineYio.applySelection();
        }
        return true;
    }


    /**
     * Drags are left to the elements below (a scrollable area under the button can scroll).
     */
    @Override
    public boolean touchDrag() {
        return false;
    }


    /**
     * Only a tap is taken; the end of a drag goes on to the elements below.
     */
    @Override
    public boolean touchUp() {
        // Only a touch that started on this button ends here.
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        if (!isClicked()) return false;
        if (!silent) onClick();
        return true;
    }
}
