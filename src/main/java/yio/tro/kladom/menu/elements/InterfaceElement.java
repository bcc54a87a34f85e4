package yio.tro.kladom.menu.elements;

import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.MenuParams;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Base of every menu element. The layout builders take fractions of the screen (widths of the
 * screen width, heights of the screen height) and compute position in pixels at once; the align
 * calls measure from the parent's edges when a parent is set, otherwise from the screen's.
 * viewPosition is position moved by the appear animation and by the parent's own animation offset.
 * The menu controller drives the life cycle: appear(), then each frame the appear factor and
 * moveElement(), the touch calls and checkToPerformAction(); destroy() hides the element.
 */
public abstract class InterfaceElement<T extends InterfaceElement> {

    /**
     * Shared by all elements; its fields are reset on every getScreenFrame() call, so a kept
     * reference changes under the holder.
     */
    private static RectangleYio screenFrame;
    public MenuControllerYio menuControllerYio;
    public RectangleYio position;
    public RectangleYio viewPosition;
    public PointYio currentTouch;
    public FactorYio appearFactor;
    protected InterfaceElement parent;
    protected AnimationYio animationType;
    protected MovementType appearMovementType;
    protected double appearSpeed;
    protected MovementType destroyMovementType;
    protected double destroySpeed;
    protected boolean touchable;
    protected int hotkeyKeycode;
    protected ConditionYio allowedToAppearCondition;
    private boolean animationSet;
    private final PointYio appearPoint;


    public InterfaceElement(MenuControllerYio menuControllerYio) {
        this.menuControllerYio = menuControllerYio;
        position = new RectangleYio();
        viewPosition = new RectangleYio();
        currentTouch = new PointYio();
        appearFactor = new FactorYio();
        appearPoint = new PointYio();
        parent = null;
        animationType = MenuParams.DEF_ANIMATION_TYPE;
        animationSet = false;
        appearMovementType = MenuParams.APPEAR_MOVEMENT;
        appearSpeed = MenuParams.ANIM_SPEED;
        destroyMovementType = MenuParams.DESTROY_MOVEMENT;
        destroySpeed = MenuParams.ANIM_SPEED;
        touchable = true;
        // -1 means no hotkey.
        hotkeyKeycode = -1;
        allowedToAppearCondition = null;
    }


    protected abstract T getThis();


    public abstract boolean checkToPerformAction();


    public abstract RenderInterfaceElement getRenderSystem();


    public abstract void onAppear();


    public abstract void onDestroy();


    public abstract void onMove();


    public abstract boolean touchDown();


    public abstract boolean touchDrag();


    public abstract boolean touchUp();


    /**
     * Simulates a press, e.g. from a hotkey. Does nothing unless the element overrides it.
     */
    public void pressArtificially(int keycode) {

    }


    /**
     * Starts the appear animation (from the current value, so a visible element does not
     * flicker) and calls onAppear(). An element whose appear condition is false stays hidden.
     */
    public void appear() {
        if (!canAppearNow()) {
            // A visible element whose condition turned false is hidden instead of left on screen.
            if (isVisible()) {
                destroy();
            }
            return;
        }
        // Only a fully hidden element restarts from zero; one still fading out turns back from its
        // current value.
        if (!appearFactor.isInAppearState() && appearFactor.getValue() <= 0) {
            appearFactor.reset();
        }
        if (menuControllerYio != null && menuControllerYio.currentTouch != null) {
            // Remembered for the from_touch animation, which grows out of this point.
            appearPoint.setBy(menuControllerYio.currentTouch);
        }
        appearFactor.appear(appearMovementType, appearSpeed);
        // viewPosition is set before onAppear(), so subclasses read the rectangle of the first
        // frame.
        updateViewPosition();
        onAppear();
    }


    public void destroy() {
        // onDestroy() runs on every call, even when the element is already hidden.
        appearFactor.destroy(destroyMovementType, destroySpeed);
        onDestroy();
    }


    /**
     * Whether the element may appear now; false only while its appear condition says so.
     */
    public boolean canAppearNow() {
        if (allowedToAppearCondition == null) return true;
        return allowedToAppearCondition.get();
    }


    /**
     * Shown or appearing: the controller moves it, and draws it while its alpha is above zero.
     */
    public boolean isVisible() {
        return appearFactor.isInAppearState() || appearFactor.getValue() > 0;
    }


    /**
     * True while the element is appearing or shown and takes touches.
     */
    public boolean isReadyToTakeTouches() {
        // False during the destroy animation even while the element is still drawn.
        return touchable && appearFactor.isInAppearState();
    }


    public boolean acceptsHotkey(int keycode) {
        // An element without a hotkey never matches, even for keycode -1.
        return hotkeyKeycode != -1 && hotkeyKeycode == keycode;
    }


    /**
     * Recomputes viewPosition at once and runs onMove().
     */
    public void moveElement() {
        updateViewPosition();
        onMove();
    }


    private void updateViewPosition() {
        viewPosition.setBy(position);
        // The element's own animation comes first; the parent's offset is added on top.
        applyAnimation();
        if (parent != null) {
            // Children follow their parent's animation (and scrolling) offset.
            viewPosition.x += parent.viewPosition.x - parent.position.x;
            viewPosition.y += parent.viewPosition.y - parent.position.y;
        }
    }


    private void applyAnimation() {
        AnimationYio type = animationType;
        // A child with no setAnimation() call is not animated itself and only follows its parent.
        if (parent != null && !animationSet) {
            type = AnimationYio.none;
        }
        if (type == null) return;
        float f = appearFactor.getValue();
        float w = GraphicsYio.width;
        float h = GraphicsYio.height;
        switch (type) {
            // Types not listed behave as none.
            default:
            case none:
                break;
            case def:
                // Grows from 70% to full size: f = 0.5 gives 0.85.
                applyScale(0.7f + 0.3f * f);
                break;
            case center:
                // Grows from nothing; the max keeps a negative factor from giving a negative size.
                applyScale(Math.max(0, f));
                break;
            case up:
                // Slides from the top: f = 0 puts the bottom edge at y = h.
                viewPosition.y = position.y + (1 - f) * (h - position.y);
                break;
            case down:
                // f = 0 puts the top edge at y = 0, just below the screen.
                viewPosition.y = position.y - (1 - f) * (position.y + position.height);
                break;
            case right:
                // f = 0 puts the left edge at x = w, just off the right side.
                viewPosition.x = position.x + (1 - f) * (w - position.x);
                break;
            case left:
                // f = 0 puts the right edge at x = 0, just off the left side.
                viewPosition.x = position.x - (1 - f) * (position.x + position.width);
                break;
            case up_then_fade:
                // Slides in only; while being destroyed it stays in place.
                if (appearFactor.isInDestroyState()) break;
                viewPosition.y = position.y + (1 - f) * (h - position.y);
                break;
            case from_touch:
                // Clamped so overshoot neither carries it past its place nor gives a negative
                // size.
                float k = Math.max(0, Math.min(1, f));
                viewPosition.x = appearPoint.x + k * (position.x - appearPoint.x);
                viewPosition.y = appearPoint.y + k * (position.y - appearPoint.y);
                viewPosition.width = k * position.width;
                viewPosition.height = k * position.height;
                break;
            case nektarin:
                // Rises into place from 3% of the screen height below.
                viewPosition.y = position.y - (1 - f) * 0.03f * h;
                break;
        }
    }


    /**
     * Scales about the centre of position, so the centre never moves.
     */
    private void applyScale(float scale) {
        float cx = position.x + position.width / 2;
        float cy = position.y + position.height / 2;
        viewPosition.width = scale * position.width;
        viewPosition.height = scale * position.height;
        viewPosition.x = cx - viewPosition.width / 2;
        viewPosition.y = cy - viewPosition.height / 2;
    }


    protected ObjectsLayer getObjectsLayer() {
        return menuControllerYio.yioGdxGame.gameController.objectsLayer;
    }


    /**
     * Inside touchUp(): whether the gesture that just ended was a tap.
     */
    protected boolean isClicked() {
        return menuControllerYio.clickDetector.isClicked();
    }


    public RectangleYio getPosition() {
        return position;
    }


    public RectangleYio getViewPosition() {
        return viewPosition;
    }


    public FactorYio getFactor() {
        return appearFactor;
    }


    public float getAlpha() {
        float value = appearFactor.getValue();
        // The factor can leave 0..1 during movement; alpha is clamped.
        if (value < 0) return 0;
        if (value > 1) return 1;
        return value;
    }


    public float getShadowAlpha() {
        float alpha = getAlpha();
        // Shadows fade faster than the element: alpha 0.5 gives 0.25.
        return alpha * alpha;
    }


    public InterfaceElement getParent() {
        return parent;
    }


    public T setParent(InterfaceElement parent) {
        this.parent = parent;
        return getThis();
    }


    public T setSize(double width, double height) {
        position.width = (float) (width * GraphicsYio.width);
        position.height = (float) (height * GraphicsYio.height);
        return getThis();
    }


    /**
     * A square whose side is size times the screen width.
     */
    public T setSize(double size) {
        position.width = (float) (size * GraphicsYio.width);
        // Both sides come from the screen width, so it stays square on any aspect ratio.
        position.height = (float) (size * GraphicsYio.width);
        return getThis();
    }


    public T centerHorizontal() {
        RectangleYio frame = getFrame();
        position.x = frame.x + (frame.width - position.width) / 2;
        return getThis();
    }


    public T centerVertical() {
        RectangleYio frame = getFrame();
        position.y = frame.y + (frame.height - position.height) / 2;
        return getThis();
    }


    public T alignTop(double offset) {
        RectangleYio frame = getFrame();
        // offset is the gap between the top edges: 0.1 on a 1920-high screen puts the top 192 px
        // below the frame's top.
        position.y = (float) (frame.y + frame.height - offset * GraphicsYio.height - position.height);
        return getThis();
    }


    public T alignBottom(double offset) {
        RectangleYio frame = getFrame();
        position.y = (float) (frame.y + offset * GraphicsYio.height);
        return getThis();
    }


    public T alignLeft(double offset) {
        RectangleYio frame = getFrame();
        position.x = (float) (frame.x + offset * GraphicsYio.width);
        return getThis();
    }


    public T alignRight(double offset) {
        RectangleYio frame = getFrame();
        // offset is the gap between the right edges.
        position.x = (float) (frame.x + frame.width - offset * GraphicsYio.width - position.width);
        return getThis();
    }


    /**
     * Puts the top edge gap (a fraction of the screen height) below the other element's bottom.
     */
    public T alignUnder(InterfaceElement other, double gap) {
        if (other == null) return getThis();
        // Measured from the other element's position, not from the frame.
        position.y = (float) (other.position.y - gap * GraphicsYio.height - position.height);
        return getThis();
    }


    public T setAnimation(AnimationYio animationType) {
        this.animationType = animationType;
        // Marks the type as chosen, so it also applies when a parent is set.
        animationSet = true;
        return getThis();
    }


    public T setAppearParameters(MovementType movementType, double speed) {
        appearMovementType = movementType;
        appearSpeed = speed;
        return getThis();
    }


    public T setDestroyParameters(MovementType movementType, double speed) {
        destroyMovementType = movementType;
        destroySpeed = speed;
        return getThis();
    }


    /**
     * Copies the size of the source. Subclasses copy their own extras on top.
     */
    public T clone(InterfaceElement source) {
        if (source == null) return getThis();
        // Only width and height; x and y are kept.
        position.width = source.position.width;
        position.height = source.position.height;
        return getThis();
    }


    public T setTouchable(boolean touchable) {
        this.touchable = touchable;
        return getThis();
    }


    /**
     * A libGDX Input.Keys code; the menu controller calls pressArtificially(keycode) when that key
     * goes down while the element is shown.
     */
    public T setHotkeyKeycode(int keycode) {
        hotkeyKeycode = keycode;
        return getThis();
    }


    /**
     * The element appears only while the condition's get() is true at appear time.
     */
    public T setAllowedToAppear(ConditionYio condition) {
        allowedToAppearCondition = condition;
        return getThis();
    }


    private RectangleYio getFrame() {
        // The parent's position, not its viewPosition, so layout ignores animation. Set the parent
        // before any align or centre call.
        if (parent != null) return parent.position;
        return getScreenFrame();
    }


    private static RectangleYio getScreenFrame() {
        if (screenFrame == null) {
            screenFrame = new RectangleYio();
        }
        // Refreshed on every call, so a change of screen size is picked up.
        screenFrame.set(0, 0, GraphicsYio.width, GraphicsYio.height);
        return screenFrame;
    }


    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + viewPosition;
    }
}
