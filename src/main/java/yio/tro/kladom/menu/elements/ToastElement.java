package yio.tro.kladom.menu.elements;

import java.util.ArrayList;
import java.util.List;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.TextFitParser;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Short hint in a dark box near the bottom of the screen that fades out after its duration.
 * A tap on it hides it at once.
 */
public class ToastElement extends InterfaceElement<ToastElement> {

    public ArrayList<RenderableTextYio> textLines;
    public RectangleYio incBounds;
    public FactorYio messageFactor;
    int framesLeft;
    boolean touchedCurrently;


    public ToastElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        textLines = new ArrayList<>();
        incBounds = new RectangleYio();
        messageFactor = new FactorYio();
        framesLeft = 0;
    }


    private void updatePositions() {
        if (textLines.size() == 0) return;
        // Example: 3 lines with a line height of 20 give a step of 23 and a block 69 high, centred
        // in the element.
        float lineStep = 1.15f * Fonts.miniFont.getLineHeight();
        float textHeight = lineStep * textLines.size();
        float maxWidth = 0;
        for (RenderableTextYio textLine : textLines) {
            maxWidth = Math.max(maxWidth, textLine.width);
        }
        float cx = viewPosition.x + viewPosition.width / 2;
        float cy = viewPosition.y + viewPosition.height / 2;
        float top = cy + textHeight / 2;
        for (RenderableTextYio textLine : textLines) {
            textLine.position.x = cx - textLine.width / 2;
            // Each line is centred vertically within its own step.
            textLine.position.y = top - (lineStep - textLine.height) / 2;
            textLine.updateBounds();
            top -= lineStep;
        }
        float margin = 0.025f * GraphicsYio.width;
        // The text block plus 2.5% of the screen width on every side; this is also the tap area.
        incBounds.set(cx - maxWidth / 2 - margin, cy - textHeight / 2 - margin, maxWidth + 2 * margin, textHeight + 2 * margin);
    }


    private void checkToHide() {
        // The countdown runs only while the toast is appearing, so a faded toast does not hide
        // again.
        if (!messageFactor.isInAppearState()) return;
        if (framesLeft > 0) {
            framesLeft--;
            return;
        }
        hide();
    }


    private void hide() {
        // Keeps a tap and the timeout from restarting a fade that has already begun.
        if (!messageFactor.isInAppearState()) return;
        messageFactor.destroy(MovementType.lighty, 2);
    }


    /**
     * The argument is a language key ("#" starts a new line); long lines wrap at 80% of the
     * screen width.
     */
    public void setMessage(String key) {
        ArrayList<String> lines = new ArrayList<>();
        // Each "#" part is trimmed, then fitted, so a part may still wrap into several lines.
        for (String token : LanguagesManager.getInstance().getString(key).split("#")) {
            lines.add(token.trim());
        }
        textLines.clear();
        List<String> fitLines = TextFitParser.getInstance().parseText(lines, Fonts.miniFont, 0.8f * GraphicsYio.width, false);
        for (String line : fitLines) {
            RenderableTextYio renderableTextYio = new RenderableTextYio();
            renderableTextYio.setFont(Fonts.miniFont);
            renderableTextYio.setString(line);
            renderableTextYio.updateMetrics();
            textLines.add(renderableTextYio);
        }
        // framesLeft is not touched here; the countdown comes from setDuration or from onAppear's
        // default.
        messageFactor.appear(MovementType.approach, 2);
        updatePositions();
    }


    /**
     * How long the toast stays before it fades, in milliseconds.
     */
    public void setDuration(int millis) {
        // Assumes 60 frames per second: 2000 ms gives 120 frames. The floor of 1 keeps short
        // durations (10 ms gives 0) from counting as unset in onAppear.
        framesLeft = Math.max(1, millis * 60 / 1000);
    }


    public boolean isShowingMessage() {
        return messageFactor.getValue() > 0;
    }


    public float getMessageAlpha() {
        return getAlpha() * messageFactor.getValue();
    }


    @Override
    protected ToastElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderToastElement;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        if (framesLeft == 0) {
            // 150 frames is 2.5 s at 60 frames per second, used only when no duration was set.
            framesLeft = 150;
        }
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        messageFactor.move();
        checkToHide();
        updatePositions();
    }


    @Override
    public boolean touchDown() {
        // Reset first, so touches outside the box or while fading pass through.
        touchedCurrently = false;
        if (!messageFactor.isInAppearState()) return false;
        touchedCurrently = incBounds.isPointInside(currentTouch);
        return touchedCurrently;
    }


    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        // A tap starts the fade at once, whatever remains of the countdown.
        hide();
        return true;
    }
}
