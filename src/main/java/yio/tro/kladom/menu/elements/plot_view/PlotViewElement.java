package yio.tro.kladom.menu.elements.plot_view;

import java.util.ArrayList;

import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

/**
 * Line chart of one or more data series sharing one value range, with a legend entry per series
 * under the chart.
 */
public class PlotViewElement extends InterfaceElement<PlotViewElement> {

    public ArrayList<PlotData> plots;
    public ArrayList<PlotColor> colors;
    public ArrayList<PlotDescView> descViews;
    ObjectPoolYio<PlotDescView> poolDescViews;
    public RectangleYio chartPosition;
    public float minValue;
    public float maxValue;


    public PlotViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        plots = new ArrayList<>();
        colors = new ArrayList<>();
        descViews = new ArrayList<>();
        chartPosition = new RectangleYio();
        minValue = 0;
        maxValue = 1;
        poolDescViews = new ObjectPoolYio<PlotDescView>(descViews) {
            @Override
            public PlotDescView makeNewObject() {
                return new PlotDescView();
            }
        };
    }


    private void updateRange() {
        // The range always includes 0 and 1. Values from 3 to 8 give a range of 0 to 8.
        minValue = 0;
        maxValue = 1;
        for (PlotData plotData : plots) {
            for (Float value : plotData.values) {
                minValue = Math.min(minValue, value);
                maxValue = Math.max(maxValue, value);
            }
        }
    }


    private PlotColor getColor(int index) {
        PlotColor[] values = PlotColor.values();
        // Colours repeat once the enum runs out.
        return values[index % values.length];
    }


    private void updateChartPosition() {
        // The legend has two columns. Integer division gives the row count rounded up: 3 entries
        // make 2 rows, or 8% of the screen height.
        float legendHeight = 0.04f * GraphicsYio.height * ((descViews.size() + 1) / 2);
        float margin = 0.03f * GraphicsYio.width;
        chartPosition.set(
                viewPosition.x + margin,
                viewPosition.y + margin + legendHeight,
                viewPosition.width - 2 * margin,
                viewPosition.height - 2 * margin - legendHeight
        );
    }


    private void updateDescViews() {
        float margin = 0.03f * GraphicsYio.width;
        float columnWidth = (viewPosition.width - 2 * margin) / 2;
        float step = 0.04f * GraphicsYio.height;
        for (int i = 0; i < descViews.size(); i++) {
            PlotDescView descView = descViews.get(i);
            // Even indices go in the left column and odd indices in the right.
            float x = viewPosition.x + margin + (i % 2) * columnWidth;
            // Legend rows stack downward, starting just below the chart's bottom edge.
            float top = chartPosition.y - 0.5f * margin - (i / 2) * step;
            float square = 0.6f * step;
            descView.incBounds.set(x, top - square, square, square);
            descView.renderableTextYio.position.x = x + 1.5f * square;
            // Centres the text vertically on the colour square, with position.y taken as the
            // text's top.
            descView.renderableTextYio.position.y = top - (square - descView.renderableTextYio.height) / 2;
            descView.renderableTextYio.updateBounds();
        }
    }


    /**
     * Converts the value at the given index of a series into a point on the chart.
     */
    public void getPoint(PlotData plotData, int index, PointYio result) {
        int size = plotData.values.size();
        float fx = 0;
        // A single value sits at the left edge. With n values, index i sits at i/(n-1) of the
        // width.
        if (size > 1) {
            fx = (float) index / (size - 1);
        }
        float fy = 0;
        if (maxValue > minValue) {
            // With a range of 0 to 8, the value 4 lands at half the chart height.
            fy = (plotData.values.get(index) - minValue) / (maxValue - minValue);
        }
        result.set(chartPosition.x + fx * chartPosition.width, chartPosition.y + fy * chartPosition.height);
    }


    public int getValuesCount(PlotData plotData) {
        return plotData.values.size();
    }


    public void clearPlots() {
        plots.clear();
        colors.clear();
        // The legend views go back to the pool for reuse by later series.
        poolDescViews.clearExternalList();
        updateRange();
    }


    /**
     * Adds a series; upwards marks a series that is expected to rise (shown in the legend).
     */
    public void addPlot(String name, String description, ArrayList<Float> values, boolean upwards) {
        PlotData plotData = new PlotData();
        plotData.name = name;
        plotData.description = description;
        // The values are copied, so later changes to the caller's list are not shown.
        plotData.values.addAll(values);
        plotData.upwards = upwards;
        plots.add(plotData);
        // A series' colour depends only on its position in the list.
        PlotColor color = getColor(plots.size() - 1);
        colors.add(color);

        PlotDescView descView = poolDescViews.getFreshObject();
        descView.setColor(color);
        descView.setUpwards(upwards);
        descView.setText(name);
        // The range is recomputed over every series, so adding one can rescale the others.
        updateRange();
    }


    @Override
    protected PlotViewElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderPlotViewElement;
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        updateChartPosition();
        updateDescViews();
    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }
}
