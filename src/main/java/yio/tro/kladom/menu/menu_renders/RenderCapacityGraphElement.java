/*
 * Draws a capacity graph element on the shared sprite batch. render casts the element and then
 * paints, in order, its shadow, a white background over the view rectangle, a red cut-off line
 * between coPoint1 and coPoint2, the vertex polyline with dots on its inner vertices, and a black
 * border on top. The cached element field is set by render before any private helper reads it, so
 * the helpers work only when called from render. loadTextures must run first so both texture
 * regions exist.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.CapacityGraphElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;

public class RenderCapacityGraphElement extends RenderInterfaceElement{

    private CapacityGraphElement cgElement;
    private TextureRegion backgroundTexture;
    private TextureRegion cutOffTexture;


    public RenderCapacityGraphElement() {

    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, backgroundTexture, cgElement.getViewPosition());
    }


    private void renderBorder() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.renderBorder(batch, blackPixel, cgElement.getViewPosition());
    }


    private void renderCutOff() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawLine(batch, cutOffTexture, cgElement.coPoint1, cgElement.coPoint2, GraphicsYio.borderThickness);
    }


    private void renderInternals() {
        renderCutOff();
        renderVertexList();
    }


    private void renderShadow() {
        // The shadow uses the element's own shadow alpha instead of the render alpha used by the
        // other layers.
        GraphicsYio.setBatchAlpha(batch, cgElement.getShadowAlpha());
        MenuRenders.renderShadow.renderShadow(cgElement.getViewPosition());
    }


    private void renderVertexList() {
        ArrayList<PointYio> vertexList = cgElement.vertexList;
        // Draws one segment per consecutive pair of vertices, so n vertices give n-1 segments, and
        // an empty or one-point list draws nothing.
        for (int i = 0; i < vertexList.size() - 1; i++) {
            PointYio p1 = vertexList.get(i);
            PointYio p2 = vertexList.get(i + 1);
            GraphicsYio.drawLine(batch, blackPixel, p1, p2, 2 * GraphicsYio.borderThickness);
        }
        // Dots go only on interior vertices: with four vertices, indices 1 and 2 get dots while
        // both ends stay plain.
        for (int i = 1; i < vertexList.size() - 1; i++) {
            PointYio p = vertexList.get(i);
            GraphicsYio.drawFromCenter(batch, blackPixel, p.x, p.y, 3 * GraphicsYio.borderThickness);
        }
    }


    @Override
    public void loadTextures() {
        backgroundTexture = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        cutOffTexture = GraphicsYio.loadTextureRegion("pixels/red.png", false);
    }


    @Override
    public void render(InterfaceElement interfaceElement) {
        cgElement = (CapacityGraphElement) interfaceElement;
        renderShadow();
        renderBackground();
        renderInternals();
        renderBorder();
        // Restores full opacity so later drawing on the shared batch is not faded.
        GraphicsYio.setBatchAlpha(batch, 1);
    }

}
