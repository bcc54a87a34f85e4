package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.PiBubble;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

/**
 * On-screen copy of a pipe bubble that the camera does not show: it sits at the screen edge in the
 * direction of the bubble and fades out once the bubble is in view or gone.
 */
public class RqIndicator implements ReusableYio {

    RqIndicatorsElement rqIndicatorsElement;
    public PiBubble bubble;
    public FactorYio fadeFactor;
    public CircleYio position;
    public CircleYio mineralPosition;
    public CircleYio iconPosition;
    public MData mData;
    public RenderableTextYio renderableTextYio;
    public float textScale;
    int shownQuantity;


    public RqIndicator(RqIndicatorsElement rqIndicatorsElement) {
        this.rqIndicatorsElement = rqIndicatorsElement;
        fadeFactor = new FactorYio();
        position = new CircleYio();
        mineralPosition = new CircleYio();
        iconPosition = new CircleYio();
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.gameFont);
        renderableTextYio.setString("");
        textScale = 0.8f;
        reset();
    }


    @Override
    public void reset() {
        bubble = null;
        mData = null;
        fadeFactor.reset();
        position.reset();
        mineralPosition.reset();
        iconPosition.reset();
        // -1 marks the text as stale, so the next updateText rebuilds the string whatever the
        // quantity is.
        shownQuantity = -1;
    }


    private boolean isBubbleAlive() {
        if (bubble == null) return false;
        if (bubble.mData == null) return false;
        // A bubble with zero or negative quantity counts as gone, as does one without data.
        if (bubble.mData.quantity <= 0) return false;
        return !bubble.isReadyToBeRemoved();
    }


    private boolean shouldBeShown() {
        if (!isBubbleAlive()) return false;
        return !bubble.isCurrentlyVisible();
    }


    private void updateFade() {
        if (shouldBeShown()) {
            // Appear is only started when not already appearing, so calling this every frame does
            // not restart the fade.
            if (!fadeFactor.isInAppearState()) {
                fadeFactor.appear(MovementType.approach, 1.5);
            }
        } else {
            if (fadeFactor.isInAppearState()) {
                fadeFactor.destroy(MovementType.lighty, 2);
            }
        }
        // The factor moves on every frame, including while fading out.
        fadeFactor.move();
    }


    /**
     * Maps the bubble from world to screen through the camera frame and clamps it into the screen,
     * leaving room for the top and bottom panels.
     */
    private void updatePosition() {
        if (bubble == null) return;
        RectangleYio frame = rqIndicatorsElement.menuControllerYio.yioGdxGame.gameController.cameraController.frame;
        // A zero-size frame would divide by zero, so the previous position is kept.
        if (frame.width == 0 || frame.height == 0) return;
        float r = 0.05f * GraphicsYio.width;
        // World to screen. Example: with frame.x 100 and width 200, a bubble at x 200 maps to half
        // the screen width.
        float x = (bubble.viewPosition.center.x - frame.x) / frame.width * GraphicsYio.width;
        float y = (bubble.viewPosition.center.y - frame.y) / frame.height * GraphicsYio.height;
        float margin = 1.3f * r;
        // The margin of 1.3 radii keeps the whole circle on screen.
        x = Math.max(margin, Math.min(GraphicsYio.width - margin, x));
        // The vertical band runs from 15% to 88% of the screen height, less the margin, leaving
        // room for the top and bottom panels.
        y = Math.max(0.15f * GraphicsYio.height + margin, Math.min(0.88f * GraphicsYio.height - margin, y));
        position.center.set(x, y);
        position.radius = r;
        mineralPosition.center.set(x, y);
        mineralPosition.radius = 0.6f * r;
        iconPosition.center.set(x, y);
        iconPosition.radius = 0.4f * r;
    }


    private void updateText() {
        if (mData == null) return;
        if (mData.quantity != shownQuantity) {
            shownQuantity = mData.quantity;
            renderableTextYio.setString("" + shownQuantity);
            // The scale is set only while measuring and is put back to 1, because the same font
            // object is used by other texts.
            renderableTextYio.font.getData().setScale(textScale);
            renderableTextYio.updateMetrics();
            renderableTextYio.font.getData().setScale(1);
        }
        renderableTextYio.position.x = position.center.x - renderableTextYio.width / 2;
        renderableTextYio.position.y = position.center.y - 0.7f * position.radius;
        renderableTextYio.updateBounds();
    }


    void setBubble(PiBubble bubble) {
        this.bubble = bubble;
        mData = bubble.mData;
        // A reused indicator may still hold the old bubble's quantity, so the text is forced to
        // rebuild.
        shownQuantity = -1;
        updatePosition();
        updateText();
    }


    void move() {
        updateFade();
        updatePosition();
        updateText();
    }


    void onMineralEaten() {
        // the bubble has already counted the mineral; the next move shows the new quantity
        shownQuantity = -1;
    }


    boolean isReadyToBeRemoved() {
        // Removal waits until the fade has reached zero. A bubble that is alive but in view keeps
        // its indicator.
        if (fadeFactor.getValue() > 0) return false;
        return !isBubbleAlive();
    }
}
