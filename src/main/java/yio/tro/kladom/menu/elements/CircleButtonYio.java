package yio.tro.kladom.menu.elements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * Round icon button; a tap runs its reaction in the action pass.
 */
public class CircleButtonYio extends InterfaceElement<CircleButtonYio> {

    /**
     * Loaded at most once and shared by all circle buttons.
     */
    static TextureRegion volumeTextureStorage = null;

    public TextureRegion texture;
    public TextureRegion volumeTexture;
    public CircleYio iconPosition;
    public CircleYio selectionPosition;
    public SelectionEngineYio selectionEngineYio;
    public RectangleYio touchArea;
    float touchOffset;
    Reaction reaction;
    boolean touchedCurrently;
    boolean readyToApply;


    public CircleButtonYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        texture = null;
        volumeTexture = null;
        iconPosition = new CircleYio();
        selectionPosition = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
        touchArea = new RectangleYio();
        touchOffset = 0;
        reaction = null;
    }


    /**
     * Icon radius is half the shorter side; the highlight grows by half the touch offset and the
     * touch area by the full offset on each side. E.g. a 100×80 view with offset 10: radius 40,
     * highlight 45, touch area 120×100.
     */
    private void updatePositions() {
        iconPosition.center.x = viewPosition.x + viewPosition.width / 2;
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
        iconPosition.radius = Math.min(viewPosition.width, viewPosition.height) / 2;
        selectionPosition.center.setBy(iconPosition.center);
        selectionPosition.radius = iconPosition.radius + 0.5f * touchOffset;
        touchArea.setBy(viewPosition);
        touchArea.increase(touchOffset);
    }


    /**
     * While a finger is down the highlight is not moved, so it stays lit until release.
     */
    private void moveSelection() {
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);
        // Only flags the press; the reaction runs later in checkToPerformAction().
        readyToApply = true;
    }


    public CircleButtonYio loadTexture(String path) {
        texture = GraphicsYio.loadTextureRegion(path, true);
        return this;
    }


    /**
     * Adds the shading drawn over the icon that gives the button its volume.
     */
    public CircleButtonYio addVolumeTexture() {
        if (volumeTextureStorage == null) {
            volumeTextureStorage = GraphicsYio.loadTextureRegion("menu/button_backgrounds/volume.png", true);
        }
        volumeTexture = volumeTextureStorage;
        return this;
    }


    /**
     * Bottom-left corner as fractions of the screen width and height.
     */
    public CircleButtonYio setPosition(double x, double y) {
        position.x = (float) (x * GraphicsYio.width);
        position.y = (float) (y * GraphicsYio.height);
        return this;
    }


    /**
     * Enlarges the touch area by this fraction of the screen width on each side.
     */
    public CircleButtonYio setTouchOffset(double touchOffset) {
        // E.g. 0.02 on a 1080-pixel-wide screen gives 21.6 pixels.
        this.touchOffset = (float) (touchOffset * GraphicsYio.width);
        return this;
    }


    public CircleButtonYio setReaction(Reaction reaction) {
        this.reaction = reaction;
        return this;
    }


    /**
     * Copies the size and, from another circle button, the touch offset.
     */
    @Override
    public CircleButtonYio clone(InterfaceElement source) {
        super.clone(source);
        if (source instanceof CircleButtonYio) {
            // Texture and reaction are not copied, only the enlarged touch area.
            touchOffset = ((CircleButtonYio) source).touchOffset;
        }
        return this;
    }


    @Override
    protected CircleButtonYio getThis() {
        return this;
    }


    /**
     * The flag is cleared before the reaction, so each press fires it once; true is returned even
     * without a reaction.
     */
    @Override
    public boolean checkToPerformAction() {
        if (!readyToApply) return false;
        readyToApply = false;
        if (reaction != null) {
            reaction.perform(menuControllerYio);
        }
        return true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCircleButtonYio;
    }


    /**
     * Drops a press not yet acted on.
     */
    @Override
    public void onAppear() {
        touchedCurrently = false;
        readyToApply = false;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        updatePositions();
        moveSelection();
    }


    /**
     * The keycode is not used, and touchable is not checked: any hotkey presses the button.
     */
    @Override
    public void pressArtificially(int keycode) {
        onClick();
    }


    @Override
    public boolean touchDown() {
        if (!touchable || !appearFactor.isInAppearState()) return false;
        // Tested against the enlarged touch area, not the view rectangle.
        touchedCurrently = touchArea.isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        selectionEngineYio.applySelection();
        return true;
    }


    /**
     * Holds drags started on the button, so they do not reach elements below.
     */
    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        // Returns true even when the gesture was not a tap, so the end of a drag started here is
        // not passed on.
        if (isClicked()) onClick();
        return true;
    }
}
