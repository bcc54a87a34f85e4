package yio.tro.kladom.game.general;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

/**
 * Pooled request of a pipe: how many minerals of which colour and type it still wants. Every
 * mineral the pipe eats lowers the quantity; at zero the bubble lets go of its pipe and fades out.
 * Text form "x@y@color type quantity" with x, y the pipe's home cell.
 */
public class PiBubble implements ReusableYio {

    PipesManager pipesManager;
    public Pipe pipe;
    public MData mData;
    public FactorYio appearFactor;
    public CircleYio viewPosition;
    public CircleYio arrowPosition;
    public CircleYio mineralPosition;
    public CircleYio iconPosition;
    public RenderableTextYio renderableTextYio;
    public float textScale;


    public PiBubble(PipesManager pipesManager) {
        this.pipesManager = pipesManager;
        pipe = null;
        mData = new MData();
        appearFactor = new FactorYio();
        viewPosition = new CircleYio();
        arrowPosition = new CircleYio();
        mineralPosition = new CircleYio();
        iconPosition = new CircleYio();
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.gameFont);
        textScale = 1;
    }


    /**
     * Clears the pipe's bubble only while it still names this one, so a newer bubble on the same
     * pipe stays in place.
     */
    private void detachFromPipe() {
        if (pipe == null) return;
        if (pipe.bubble != this) return;
        pipe.setBubble(null);
    }


    /**
     * After detaching, pipe stays set but no longer names this bubble; reset clears pipe
     * altogether.
     */
    private boolean isAttached() {
        return pipe != null && pipe.bubble == this;
    }


    private BitmapFont getFont() {
        if (renderableTextYio.font == null) {
            renderableTextYio.setFont(Fonts.gameFont);
        }
        return renderableTextYio.font;
    }


    private void updateTextScale() {
        BitmapFont font = getFont();
        textScale = 1;
        if (font == null) return;
        float r = pipe.homeCell.position.radius;
        // The number is about as tall as half a cell, and never larger than the font itself.
        float lineHeight = font.getLineHeight();
        if (lineHeight <= 0) return;
        // E.g. radius 20 and line height 36 give 0.9 * 20 / 36 = 0.5; radius 50 would give 1.25,
        // capped at 1.
        textScale = Math.min(1, 0.9f * r / lineHeight);
    }


    /**
     * Metrics are measured at the bubble's text scale, the scale RenderPipes draws it with.
     */
    private void updateText() {
        renderableTextYio.setString("" + mData.quantity);
        BitmapFont font = getFont();
        if (font == null) return;
        // The game font is shared, so the scale is changed only for the measurement and set back
        // to 1 right after.
        font.getData().setScale(textScale);
        renderableTextYio.updateMetrics();
        font.getData().setScale(1);
    }


    /**
     * While appearing the bubble grows out of the pipe into the field, with the arrow between
     * bubble and pipe pointing back at the pipe.
     */
    private void updatePositions() {
        if (pipe == null) return;
        Cell homeCell = pipe.homeCell;
        float r = homeCell.position.radius;
        double angle = DirectionWorker.getAngle(pipe.direction);
        float f = appearFactor.getValue();

        viewPosition.center.setBy(homeCell.position.center);
        // At f = 0 the bubble sits one radius out, on the cell's edge, with radius 0; at f = 1 it
        // is 2.5 radii out with radius 0.9 r.
        viewPosition.center.relocateRadial((1 + 1.5 * f) * r, angle);
        viewPosition.radius = 0.9f * r * f;
        viewPosition.angle = 0;

        arrowPosition.center.setBy(homeCell.position.center);
        arrowPosition.center.relocateRadial((1 + 0.45 * f) * r, angle);
        arrowPosition.radius = 0.4f * r * f;
        arrowPosition.angle = angle + Math.PI;

        float vr = viewPosition.radius;
        // The mineral takes the left part of the bubble; the number starts at 0.15 vr right of the
        // centre.
        mineralPosition.center.set(viewPosition.center.x - 0.3f * vr, viewPosition.center.y);
        mineralPosition.radius = 0.5f * vr;
        mineralPosition.angle = 0;

        iconPosition.setBy(mineralPosition);
        iconPosition.radius *= 0.66f;

        renderableTextYio.position.x = viewPosition.center.x + 0.15f * vr;
        // Raised by half the text height so the number is centred vertically on the bubble.
        renderableTextYio.position.y = viewPosition.center.y + renderableTextYio.height / 2;
        renderableTextYio.updateBounds();
    }


    public void spawn(Pipe pipe, MColor color, MType type, int quantity) {
        this.pipe = pipe;
        mData.setValues(color, type, quantity);
        // The scale needs the pipe's cell radius, so it must follow the pipe assignment; the text
        // is measured at that scale after.
        updateTextScale();
        updateText();
        // Resetting first makes a reused bubble grow again from zero.
        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 1.5);
        updatePositions();
    }


    public void move() {
        appearFactor.move();
        updatePositions();
    }


    public boolean isCurrentlyVisible() {
        return pipesManager.objectsLayer.gameController.cameraController.isCircleInViewFrame(viewPosition);
    }


    public boolean isReadyToBeRemoved() {
        if (!appearFactor.isInDestroyState()) return false;
        // Removable only once destroy has started and the fade has reached zero.
        return appearFactor.getProgress() <= 0 || appearFactor.getValue() <= 0;
    }


    public void onMineralEaten(Mineral mineral) {
        // The count never goes below 0, even when more minerals arrive after the request is met.
        if (mData.quantity > 0) {
            mData.quantity--;
        }
        updateText();

        // Only the last wanted mineral detaches the bubble and starts its fade.
        if (mData.quantity > 0) return;

        detachFromPipe();
        appearFactor.destroy(MovementType.lighty, 2);
    }


    /**
     * Starts fading out; a bubble still attached to its pipe lets go of it, so the pipe counts as
     * satisfied.
     */
    public void destroy() {
        detachFromPipe();
        appearFactor.destroy(MovementType.lighty, 2);
    }


    /**
     * A bubble that no longer belongs to its pipe is written with quantity 0, which the loader
     * drops.
     */
    public String encode() {
        int quantity = mData.quantity;
        if (!isAttached()) quantity = 0;
        // pipe must be set even when detached, e.g. "3@7@brass dice6 21" for home cell 3, 7.
        return pipe.homeCell.x + "@" + pipe.homeCell.y + "@" + MData.encode(mData.color, mData.type, quantity);
    }


    @Override
    public void reset() {
        pipe = null;
        mData.reset();
        appearFactor.reset();
        viewPosition.reset();
        arrowPosition.reset();
        mineralPosition.reset();
        iconPosition.reset();
        textScale = 1;
    }
}
