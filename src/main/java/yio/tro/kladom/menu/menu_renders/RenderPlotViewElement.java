package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.plot_view.PlotColor;
import yio.tro.kladom.menu.elements.plot_view.PlotData;
import yio.tro.kladom.menu.elements.plot_view.PlotDescView;
import yio.tro.kladom.menu.elements.plot_view.PlotViewElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;

/**
 * Draws the chart on a white card: axes, one coloured polyline per series and the legend below.
 * The lines are a white pixel tinted with the series colour.
 */
public class RenderPlotViewElement extends RenderInterfaceElement {

    private PlotViewElement pvElement;
    private TextureRegion whitePixel;
    /**
     * These points are reused for every segment and axis, instead of being allocated on each
     * frame.
     */
    private PointYio previous;
    private PointYio current;
    private PointYio corner;


    public RenderPlotViewElement() {
        previous = new PointYio();
        current = new PointYio();
        corner = new PointYio();
    }


    /**
     * Maps a series colour to a libGDX colour. Any value without a case falls through default to
     * black.
     */
    private Color getColor(PlotColor plotColor) {
        switch (plotColor) {
            default:
            case black:
                return Color.BLACK;
            case aqua:
                return Color.TEAL;
            case blue:
                return Color.BLUE;
            case brown:
                return Color.BROWN;
            case cyan:
                return Color.CYAN;
            case gray:
                return Color.GRAY;
            case green:
                return Color.FOREST;
            case purple:
                return Color.PURPLE;
            case red:
                return Color.RED;
            case yellow:
                return Color.GOLD;
        }
    }


    private void setTint(PlotColor plotColor) {
        Color color = getColor(plotColor);
        // Replaces the whole batch colour, so the batch alpha becomes the element alpha whatever
        // was set before.
        batch.setColor(color.r, color.g, color.b, alpha);
    }


    private void renderAxes() {
        // The axes are drawn at 60% of the element alpha.
        GraphicsYio.setBatchAlpha(batch, 0.6 * alpha);
        // corner is the chart's bottom-left; the horizontal axis and then the vertical axis start
        // from it.
        corner.set(pvElement.chartPosition.x, pvElement.chartPosition.y);
        current.set(pvElement.chartPosition.x + pvElement.chartPosition.width, pvElement.chartPosition.y);
        GraphicsYio.drawLine(batch, blackPixel, corner, current, GraphicsYio.borderThickness);
        current.set(pvElement.chartPosition.x, pvElement.chartPosition.y + pvElement.chartPosition.height);
        GraphicsYio.drawLine(batch, blackPixel, corner, current, GraphicsYio.borderThickness);
    }


    private void renderPlots() {
        float thickness = 1.5f * GraphicsYio.borderThickness;
        for (int i = 0; i < pvElement.plots.size(); i++) {
            PlotData plotData = pvElement.plots.get(i);
            setTint(pvElement.colors.get(i));
            // A series with fewer than two values draws no segment, since each segment needs a
            // previous point.
            int size = pvElement.getValuesCount(plotData);
            for (int j = 0; j < size; j++) {
                pvElement.getPoint(plotData, j, current);
                if (j > 0) {
                    GraphicsYio.drawLine(batch, whitePixel, previous, current, thickness);
                }
                // previous and current are separate objects, so each segment joins the last point
                // to the new one.
                previous.setBy(current);
            }
        }
        // Clears the last series tint before the legend, keeping the element alpha.
        batch.setColor(1, 1, 1, alpha);
    }


    private void renderLegend() {
        for (PlotDescView descView : pvElement.descViews) {
            setTint(descView.color);
            GraphicsYio.drawByRectangle(batch, whitePixel, descView.incBounds);
            // Untints before the text so the label is not coloured like its swatch.
            batch.setColor(1, 1, 1, alpha);
            GraphicsYio.renderTextOptimized(batch, blackPixel, descView.renderableTextYio, alpha);
        }
    }


    @Override
    public void loadTextures() {
        // Tinting multiplies the texture colour, so a black pixel stays black; the coloured lines
        // need this white one.
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        pvElement = (PlotViewElement) element;

        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(pvElement.getViewPosition(), BackgroundYio.white);
        renderAxes();
        renderPlots();
        renderLegend();

        // Resets both the tint and the alpha for the next render.
        batch.setColor(1, 1, 1, 1);
    }
}
