package yio.tro.kladom.menu.scenes;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;

/**
 * A scene that stacks on top of the scenes already shown (dialogs, overlays). Offers the usual
 * parts of a dialog: a darkened backdrop, an invisible full-screen close button (a tap outside
 * the panel closes the dialog, and so does the Back key) and a default panel.
 */
public abstract class ModalSceneYio extends SceneYio {

    protected ButtonYio defaultPanel;
    /**
     * Back closes the dialog only when this is set, unless SceneYio supplies its own Back
     * reaction.
     */
    private boolean closeButtonCreated;
    /**
     * Built on first use and then reused by later close buttons of this scene.
     */
    private TextureRegion transparentTexture;


    public ModalSceneYio() {
        defaultPanel = null;
        closeButtonCreated = false;
        transparentTexture = null;
    }


    @Override
    public boolean isModal() {
        return true;
    }


    /**
     * No animation, so the backdrop covers the screen at once.
     */
    protected void createDarken() {
        uiFactory.getDarkenElement()
                .setSize(1, 1)
                .alignLeft(0)
                .alignBottom(0)
                .setAnimation(AnimationYio.none);
    }


    protected void createCloseButton() {
        // A full-screen button with a fully transparent 1x1 texture catches taps without being
        // seen.
        uiFactory.getButton()
                .setSize(1, 1)
                .alignLeft(0)
                .alignBottom(0)
                .setAnimation(AnimationYio.none)
                .setCustomTexture(getTransparentTexture())
                .setReaction(new Reaction() {
                    @Override
                    protected void apply() {
                        // The check is done at press time so that the panel area can be excluded.
                        onCloseButtonPressed();
                    }
                });
        closeButtonCreated = true;
    }


    private void onCloseButtonPressed() {
        // A tap on the panel itself is not a tap outside the dialog.
        if (defaultPanel != null && menuControllerYio.currentTouch != null
                && defaultPanel.getViewPosition().isPointInside(menuControllerYio.currentTouch)) {
            return;
        }
        // The close reaction is fetched on every press, so overrides such as "no" in the
        // confirmation dialogs take effect.
        getCloseReaction().perform(menuControllerYio);
    }


    protected void createDefaultPanel(double height) {
        // alignBottom puts the panel's centre at getCenterY. For example, height 0.25 at 0.45
        // gives a bottom of 0.325 and a top of 0.575.
        defaultPanel = uiFactory.getButton()
                .setSize(getPanelWidth(), height)
                .centerHorizontal()
                .alignBottom(getCenterY() - height / 2)
                .setAnimation(AnimationYio.def)
                .setBackground(BackgroundYio.white)
                .setSilent(true);
    }


    /**
     * Width of the default panel as a fraction of the screen width.
     */
    protected double getPanelWidth() {
        return 0.9;
    }


    /**
     * Vertical centre of the default panel as a fraction of the screen height.
     */
    protected double getCenterY() {
        return 0.45;
    }


    /**
     * By default, closing only removes this scene. Whatever is underneath stays.
     */
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }


    @Override
    public Reaction getReactionForBackKey() {
        // A Back reaction from SceneYio takes precedence over closing.
        Reaction reaction = super.getReactionForBackKey();
        if (reaction != null) return reaction;
        // A dialog without a close button returns null here.
        if (!closeButtonCreated) return null;
        return getCloseReaction();
    }


    private TextureRegion getTransparentTexture() {
        if (transparentTexture == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            // All four channels are 0, so the pixel is fully transparent.
            pixmap.setColor(0, 0, 0, 0);
            pixmap.fill();
            transparentTexture = new TextureRegion(new Texture(pixmap));
            // The pixmap is disposed once the texture has been made from it. The texture is kept
            // in the field.
            pixmap.dispose();
        }
        return transparentTexture;
    }
}
