/*
 * Poolable description entry for a plot, made of small-font text, a color, an upwards flag and a
 * spare bounds rectangle. Through ReusableYio, reset clears only the color and the flag. The text
 * and incBounds keep their earlier contents until they are set again.
 */
package yio.tro.kladom.menu.elements.plot_view;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class PlotDescView implements ReusableYio{

    public RenderableTextYio renderableTextYio;
    public PlotColor color;
    public RectangleYio incBounds;
    boolean upwards;


    public PlotDescView() {
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        incBounds = new RectangleYio();
    }


    @Override
    public void reset() {
        color = null;
        upwards = false;
    }


    public void setColor(PlotColor color) {
        this.color = color;
    }


    /**
     * Metrics are recomputed after each string change so that the text's measured size matches the
     * new string.
     */
    void setText(String string) {
        renderableTextYio.setString(string);
        renderableTextYio.updateMetrics();
    }


    public void setUpwards(boolean upwards) {
        this.upwards = upwards;
    }
}
