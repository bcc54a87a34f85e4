package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws the title and value, a faint track with a dot per value, the filled part up to the runner
 * and the runner itself.
 */
public class RenderSliderElement extends RenderInterfaceElement {

    private SliderElement slider;
    private RectangleYio tempRectangle;
    private PointYio tempPoint;


    public RenderSliderElement() {
        tempRectangle = new RectangleYio();
        tempPoint = new PointYio();
    }


    private void renderTrack() {
        float thickness = 1.5f * GraphicsYio.borderThickness;
        GraphicsYio.setBatchAlpha(batch, 0.25 * alpha);
        GraphicsYio.drawLine(batch, blackPixel, slider.trackStart, slider.trackEnd, thickness);
        int size = slider.values.size();
        // Dots are drawn only for 2 to 15 values. The lower bound keeps size - 1 above zero in the
        // spacing below.
        if (size > 1 && size <= 15) {
            float r = 1.5f * thickness;
            for (int i = 0; i < size; i++) {
                // Evenly spaced: with 5 values the dots sit at 0, 1/4, 1/2, 3/4 and the end of the
                // track.
                float x = slider.trackStart.x + (float) i / (size - 1) * (slider.trackEnd.x - slider.trackStart.x);
                GraphicsYio.drawFromCenter(batch, blackPixel, x, slider.trackStart.y, r / 2);
            }
        }
        // The filled part, from the track start to the runner's x, is drawn darker than the 25%
        // track.
        GraphicsYio.setBatchAlpha(batch, 0.8 * alpha);
        tempPoint.set(slider.runner.center.x, slider.trackStart.y);
        GraphicsYio.drawLine(batch, blackPixel, slider.trackStart, tempPoint, thickness);
    }


    private void renderRunner() {
        tempRectangle.setBy(slider.runner);
        GraphicsYio.setBatchAlpha(batch, alpha);
        // The runner's radius is used as the corner radius, so the runner is drawn rounded.
        MenuRenders.renderRoundShape.renderRoundShape(tempRectangle, BackgroundYio.dark, slider.runner.radius);
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        slider = (SliderElement) element;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, slider.title, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, slider.valueText, alpha);
        renderTrack();
        renderRunner();

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
