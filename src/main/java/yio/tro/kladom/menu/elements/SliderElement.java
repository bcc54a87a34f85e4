package yio.tro.kladom.menu.elements;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * A title, the chosen value and a track with a runner that is dragged between the possible values.
 * Index i is the i-th possible value (the enum ordinal for enum values). By default it is 90% as
 * wide as its parent (80% of the screen without one) and 0.1 of the screen high.
 */
public class SliderElement extends InterfaceElement<SliderElement> {

    public RenderableTextYio title;
    public RenderableTextYio valueText;
    public ArrayList<String> values;
    public PointYio trackStart;
    public PointYio trackEnd;
    public CircleYio runner;
    public RectangleYio touchArea;
    public float runnerValue;
    public boolean touchedCurrently;
    int valueIndex;
    Reaction valueChangeReaction;
    boolean readyToApply;


    public SliderElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString("");
        valueText = new RenderableTextYio();
        valueText.setFont(Fonts.miniFont);
        valueText.setString("");
        values = new ArrayList<>();
        trackStart = new PointYio();
        trackEnd = new PointYio();
        runner = new CircleYio();
        touchArea = new RectangleYio();
        runnerValue = 0;
        valueIndex = 0;
        valueChangeReaction = null;
        position.width = 0.8f * GraphicsYio.width;
        position.height = 0.1f * GraphicsYio.height;
        position.x = (GraphicsYio.width - position.width) / 2;
    }


    /**
     * The runner's place on the track for the current index. Example: 5 values at index 2 give
     * 0.5. Fewer than two values give 0, which avoids a division by zero.
     */
    private float getIndexValue() {
        if (values.size() < 2) return 0;
        return (float) valueIndex / (values.size() - 1);
    }


    private void updateValueText() {
        // An empty list shows an empty string instead of reading from the list.
        if (values.size() == 0) {
            valueText.setString("");
        } else {
            valueText.setString(values.get(valueIndex));
        }
        valueText.updateMetrics();
    }


    private void updatePositions() {
        float margin = 0.06f * viewPosition.width;
        // Title and value share a row 15% below the top. The track lies at 30% of the height, with
        // a margin of 6% of the width on each side.
        float top = viewPosition.y + viewPosition.height - 0.15f * viewPosition.height;
        title.position.x = viewPosition.x + margin;
        title.position.y = top;
        title.updateBounds();
        // Right-aligned, so valueText must have its metrics updated before this runs.
        valueText.position.x = viewPosition.x + viewPosition.width - margin - valueText.width;
        valueText.position.y = top;
        valueText.updateBounds();
        float trackY = viewPosition.y + 0.3f * viewPosition.height;
        trackStart.set(viewPosition.x + margin, trackY);
        trackEnd.set(viewPosition.x + viewPosition.width - margin, trackY);
        runner.center.set(trackStart.x + runnerValue * (trackEnd.x - trackStart.x), trackY);
        runner.radius = 0.02f * GraphicsYio.width;
        if (touchedCurrently) {
            // The runner grows while it is held.
            runner.radius *= 1.4f;
        }
        // The touch band is as wide as the element and 0.1 of the screen high, centred on the
        // track.
        touchArea.set(viewPosition.x, trackY - 0.05f * GraphicsYio.height, viewPosition.width, 0.1f * GraphicsYio.height);
    }


    /**
     * While not held, the runner moves 30% of the remaining distance each frame (0 toward 1: 0.3,
     * 0.51, 0.657...). It snaps when within 0.001 so that it stops.
     */
    private void moveRunner() {
        if (touchedCurrently) return;
        float target = getIndexValue();
        runnerValue += 0.3f * (target - runnerValue);
        if (Math.abs(target - runnerValue) < 0.001f) {
            runnerValue = target;
        }
    }


    private void applyTouch() {
        // Before the first layout the track has zero length; that touch is ignored.
        float length = trackEnd.x - trackStart.x;
        if (length <= 0) return;
        // While held, the runner follows the finger freely; only the index is snapped.
        runnerValue = Math.max(0, Math.min(1, (currentTouch.x - trackStart.x) / length));
        if (values.size() < 2) return;
        // Nearest value. Example: 5 values and runner 0.6 give round(2.4) = 2.
        int index = Math.round(runnerValue * (values.size() - 1));
        if (index == valueIndex) return;
        valueIndex = index;
        updateValueText();
        SoundManager.playSound(SoundType.slider_change);
        // Sound and reaction come only on a change of index. The reaction waits for the action
        // pass.
        readyToApply = true;
    }


    private SliderElement setValues(ArrayList<String> newValues) {
        values.clear();
        values.addAll(newValues);
        // Keeps the old index if it still fits; an empty list gives max(0, -1) = 0.
        valueIndex = Math.max(0, Math.min(valueIndex, values.size() - 1));
        runnerValue = getIndexValue();
        updateValueText();
        return this;
    }


    /**
     * Default width and horizontal place come from the parent.
     */
    @Override
    public SliderElement setParent(InterfaceElement parent) {
        super.setParent(parent);
        if (parent != null) {
            // Only width and x are derived; height and y stay as they were.
            position.width = 0.9f * parent.position.width;
            position.x = parent.position.x + (parent.position.width - position.width) / 2;
        }
        return this;
    }


    /**
     * A language key.
     */
    public SliderElement setTitle(String key) {
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        return this;
    }


    /**
     * One value per enum constant, in ordinal order, each shown as its language key.
     */
    public SliderElement setPossibleValues(Class<? extends Enum> enumClass) {
        ArrayList<String> list = new ArrayList<>();
        for (Enum constant : enumClass.getEnumConstants()) {
            // Uses the constant's toString, which is its name unless the enum overrides it.
            list.add(LanguagesManager.getInstance().getString("" + constant));
        }
        return setValues(list);
    }


    public SliderElement setPossibleValues(String[] strings) {
        ArrayList<String> list = new ArrayList<>();
        for (String string : strings) {
            list.add(string);
        }
        return setValues(list);
    }


    public SliderElement setPossibleValues(int[] numbers) {
        ArrayList<String> list = new ArrayList<>();
        for (int number : numbers) {
            list.add("" + number);
        }
        return setValues(list);
    }


    public SliderElement setPossibleValues(double[] numbers) {
        ArrayList<String> list = new ArrayList<>();
        for (double number : numbers) {
            list.add(formatNumber(number));
        }
        return setValues(list);
    }


    private String formatNumber(double number) {
        // Whole numbers show no decimals (3.0 gives "3"). Others are cut to two places with
        // trailing zeros dropped (0.5 gives "0.50", then "0.5"). Locale.US keeps a point as the
        // separator.
        if (number == Math.rint(number)) return "" + (long) number;
        String string = String.format(java.util.Locale.US, "%.2f", number);
        while (string.endsWith("0")) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }


    /**
     * Runs in the action pass after the user moved the runner to another value.
     */
    public SliderElement setValueChangeReaction(Reaction valueChangeReaction) {
        this.valueChangeReaction = valueChangeReaction;
        return this;
    }


    public int getValueIndex() {
        return valueIndex;
    }


    /**
     * Selects a value without running the reaction; out-of-range indices are clamped.
     */
    public void setValueIndex(int valueIndex) {
        // On an empty list the index becomes 0.
        this.valueIndex = Math.max(0, Math.min(valueIndex, values.size() - 1));
        runnerValue = getIndexValue();
        updateValueText();
    }


    @Override
    protected SliderElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        if (!readyToApply) return false;
        readyToApply = false;
        if (valueChangeReaction != null) {
            valueChangeReaction.perform(menuControllerYio);
        }
        return true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderSliderElement;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        readyToApply = false;
        // The runner jumps to the index without easing, and a change from before does not fire.
        runnerValue = getIndexValue();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        moveRunner();
        updatePositions();
    }


    @Override
    public boolean touchDown() {
        // No touches while the element is not touchable or is still fading.
        if (!touchable || !appearFactor.isInAppearState()) return false;
        // Set on misses too, so a drag only follows a press that began on the track.
        touchedCurrently = touchArea.isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        SoundManager.playSound(SoundType.slider_touch);
        applyTouch();
        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        applyTouch();
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        return true;
    }
}
