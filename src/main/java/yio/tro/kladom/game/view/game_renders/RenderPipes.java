/*
 * Draws what PipesManager holds: particles first, then pipe pieces, then bubbles on top, skipping
 * any item that is not currently visible. Every texture is a Storage3xTexture that yields a region
 * for the current zoom quality on each draw. Mineral bases and icons are looked up in maps keyed
 * by colour and by type; loadTextures builds those maps, so it must run before render. render
 * caches the manager for the frame and resets alpha to 1 at the end.
 */
package yio.tro.kladom.game.view.game_renders;

import java.util.HashMap;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.PiBubble;
import yio.tro.kladom.game.general.PiParticle;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.PipesManager;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.Storage3xTexture;

public class RenderPipes extends GameRender{

    private PipesManager pipesManager;
    private Storage3xTexture pipe3xTexture;
    private Storage3xTexture bubbleBody3xTexture;
    private Storage3xTexture bubbleArrow3xTexture;
    HashMap<MColor, Storage3xTexture> mapBases;
    HashMap<MType, Storage3xTexture> mapIcons;
    private HashMap<MColor,Storage3xTexture> mapColorBlindBases;


    private void renderBubbles() {
        // The colorblind setting swaps the base textures for bubbles only; particles below always
        // use mapBases.
        HashMap<MColor, Storage3xTexture> targetMap = mapBases;
        if (SettingsManager.getInstance().colorblind) {
            targetMap = mapColorBlindBases;
        }

        for (PiBubble bubble : pipesManager.bubbles) {
            if (!bubble.isCurrentlyVisible()) continue;

            // The same appearFactor progress also fades the text at the end, so the whole bubble
            // fades as one.
            GraphicsYio.setBatchAlpha(batchMovable, bubble.appearFactor.getProgress());

            // Draw order is arrow, body, mineral base, then icon, so each layer covers the one
            // before it.
            GraphicsYio.drawByCircle(
                    batchMovable,
                    bubbleArrow3xTexture.getTexture(getCurrentZoomQuality()),
                    bubble.arrowPosition
            );
            GraphicsYio.drawByCircle(
                    batchMovable,
                    bubbleBody3xTexture.getTexture(getCurrentZoomQuality()),
                    bubble.viewPosition
            );
            GraphicsYio.drawByCircle(
                    batchMovable,
                    targetMap.get(bubble.mData.color).getTexture(getCurrentZoomQuality()),
                    bubble.mineralPosition
            );
            GraphicsYio.drawByCircle(
                    batchMovable,
                    mapIcons.get(bubble.mData.type).getTexture(getCurrentZoomQuality()),
                    bubble.iconPosition
            );

            // The font is scaled to the bubble's textScale just for this text and set back to 1
            // right after, so the scale does not carry over to later text drawn with this font.
            bubble.renderableTextYio.font.getData().setScale(bubble.textScale);
            GraphicsYio.renderTextOptimized(
                    batchMovable,
                    getBlackPixel(),
                    bubble.renderableTextYio,
                    bubble.appearFactor.getProgress()
            );
            bubble.renderableTextYio.font.getData().setScale(1);
        }
    }


    private void renderParticles() {
        for (PiParticle particle : pipesManager.particles) {
            // Particles set no alpha of their own; they are drawn at whatever alpha the batch
            // holds at this point.
            if (!particle.isCurrentlyVisible()) continue;

            GraphicsYio.drawByCircle(
                    batchMovable,
                    mapBases.get(particle.color).getTexture(getCurrentZoomQuality()),
                    particle.position
            );

            GraphicsYio.drawByCircle(
                    batchMovable,
                    mapIcons.get(particle.type).getTexture(getCurrentZoomQuality()),
                    particle.iconPosition
            );
        }
    }


    private void renderPipes() {
        for (Pipe pipe : pipesManager.pipes) {
            if (!pipe.isCurrentlyVisible()) continue;

            GraphicsYio.drawByCircle(
                    batchMovable,
                    pipe3xTexture.getTexture(getCurrentZoomQuality()),
                    pipe.viewPosition
            );

            // The debug scope overlay is drawn straight after each pipe, when its flag is on.
            showScope(pipe);
        }
    }


    private void showScope(Pipe pipe) {
        // Each cell in the pipe's scope is shaded at 10% alpha, and alpha is then put back to 1
        // before the next pipe.
        if (!DebugFlags.showPipeScope) return;

        GraphicsYio.setBatchAlpha(batchMovable, 0.1d);
        for (Cell cell : pipe.scope) {
            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), cell.position);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    protected void loadTextures() {
        // Names are built from the enum's string form, so a colour constant red would load
        // base_red.png. The colorblind bases use the same names, but from colorblindAtlas.
        pipe3xTexture = new Storage3xTexture(smoothAtlas, "pipe.png");

        mapBases = new HashMap<>();
        for (MColor color : MColor.values()) {
            mapBases.put(color, new Storage3xTexture(smoothAtlas, "base_" + color + ".png"));
        }

        mapColorBlindBases = new HashMap<>();
        for (MColor mColor : MColor.values()) {
            mapColorBlindBases.put(mColor, new Storage3xTexture(colorblindAtlas, "base_" + mColor + ".png"));
        }

        mapIcons = new HashMap<>();
        for (MType type : MType.values()) {
            mapIcons.put(type, new Storage3xTexture(smoothAtlas, "mineral_" + type + ".png"));
        }

        bubbleBody3xTexture = new Storage3xTexture(smoothAtlas, "bubble_body.png");
        bubbleArrow3xTexture = new Storage3xTexture(smoothAtlas, "bubble_arrow.png");
    }


    @Override
    public void render() {
        // The manager is fetched fresh each frame before the helpers read it.
        pipesManager = getObjectsLayer().pipesManager;
        renderParticles();
        renderPipes();
        renderBubbles();
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }
}
