package yio.tro.kladom.menu.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * A line with a name on the left and a box on the right; a tap toggles the box and then runs the
 * reaction in the action pass. By default it is 90% as wide as its parent (80% of the screen
 * without one), centred in it, and 0.06 of the screen high.
 */
public class CheckButtonYio extends InterfaceElement<CheckButtonYio> {

    /**
     * Defaults: 80% of the screen width, centred, 0.06 of the screen height; y is left at zero
     * until aligned.
     */
    public RenderableTextYio title;
    public RectangleYio boxPosition;
    public RectangleYio innerPosition;
    public SelectionEngineYio selectionEngineYio;
    boolean checked;
    Reaction reaction;
    String toastKey;
    boolean touchedCurrently;
    boolean readyToApply;


    public CheckButtonYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        title.setString("");
        boxPosition = new RectangleYio();
        innerPosition = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
        checked = false;
        reaction = null;
        toastKey = null;
        position.width = 0.8f * GraphicsYio.width;
        position.height = 0.06f * GraphicsYio.height;
        position.x = (GraphicsYio.width - position.width) / 2;
    }


    /**
     * Box side is 45% of the height, inset 5% of the width from the right edge and centred
     * vertically; the inner mark is 20% of the side smaller on each edge. E.g. a 400×60 view: side
     * 27, margin 20, box at x + 353, inner square 16.2.
     */
    private void updatePositions() {
        float side = 0.45f * viewPosition.height;
        float margin = 0.05f * viewPosition.width;
        boxPosition.set(
                viewPosition.x + viewPosition.width - margin - side,
                viewPosition.y + (viewPosition.height - side) / 2,
                side,
                side
        );
        innerPosition.setBy(boxPosition);
        innerPosition.increase(-0.2f * side);
        title.position.x = viewPosition.x + margin;
        title.centerVertical(viewPosition);
        title.updateBounds();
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
        // The state flips at once; the reaction waits for checkToPerformAction().
        checked = !checked;
        readyToApply = true;
        // No toast is shown while the toast scene does not exist.
        if (toastKey != null && Scenes.toast != null) {
            Scenes.toast.show(toastKey, 2500);
        }
    }


    /**
     * Default width and horizontal place come from the parent.
     */
    @Override
    public CheckButtonYio setParent(InterfaceElement parent) {
        super.setParent(parent);
        // Width and x are overwritten here, so sizing and aligning calls belong after setParent().
        if (parent != null) {
            position.width = 0.9f * parent.position.width;
            position.x = parent.position.x + (parent.position.width - position.width) / 2;
        }
        return this;
    }


    /**
     * Copies the size and, from another check button, the font.
     */
    @Override
    public CheckButtonYio clone(InterfaceElement source) {
        super.clone(source);
        // Only the font comes from the source; title text, checked state, toast and reaction stay
        // as they are.
        if (source instanceof CheckButtonYio) {
            setFont(((CheckButtonYio) source).title.font);
        }
        return this;
    }


    /**
     * A fraction of the screen height; the width stays.
     */
    public CheckButtonYio setHeight(double height) {
        position.height = (float) (height * GraphicsYio.height);
        return this;
    }


    public CheckButtonYio setFont(BitmapFont font) {
        title.setFont(font);
        title.updateMetrics();
        return this;
    }


    /**
     * A language key; unknown keys are shown as they are.
     */
    public CheckButtonYio setName(String key) {
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        return this;
    }


    /**
     * A hint (language key) shown as a toast each time the box is toggled by the user.
     */
    public CheckButtonYio setToast(String toastKey) {
        this.toastKey = toastKey;
        return this;
    }


    /**
     * Runs after each toggle by the user; isChecked() already gives the new state.
     */
    public CheckButtonYio setReaction(Reaction reaction) {
        this.reaction = reaction;
        return this;
    }


    public boolean isChecked() {
        return checked;
    }


    /**
     * Sets no readyToApply, so there is no toast and no reaction; only user toggles trigger them.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    @Override
    protected CheckButtonYio getThis() {
        return this;
    }


    /**
     * The flag is cleared before the reaction runs, so each toggle fires it once; true is returned
     * even without a reaction.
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
        return MenuRenders.renderCheckButtonYio;
    }


    /**
     * Drops a toggle not yet acted on; the checked state itself is kept.
     */
    @Override
    public void onAppear() {
        touchedCurrently = false;
        readyToApply = false;
    }


    /**
     * A release arriving after hiding is then ignored by touchUp().
     */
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
     * The keycode is not used, and touchable is not checked: any hotkey toggles the box as a tap
     * does.
     */
    @Override
    public void pressArtificially(int keycode) {
        onClick();
    }


    @Override
    public boolean touchDown() {
        // Hidden, fading or untouchable buttons let the touch through.
        if (!touchable || !appearFactor.isInAppearState()) return false;
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        selectionEngineYio.applySelection();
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
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        // The pressed state is already cleared, so a gesture that was not a tap leaves nothing
        // behind.
        if (!isClicked()) return false;
        onClick();
        return true;
    }
}
