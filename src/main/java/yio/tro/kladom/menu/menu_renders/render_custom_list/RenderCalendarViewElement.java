/*
 * Draws the calendar view: a shadowed white rounded base, then the visible month tabs clipped to
 * the element's rounded rectangle through Masking, then a faint convex layer and a round border on
 * top. Each tab shows a colored header and a title. Unless the whole month is completed, the tab
 * also shows its day buttons in unlocked, locked or completed form. The element's alpha is cached
 * in a field at the start of render, and every helper reads it from there.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.calendar.CalendarViewElement;
import yio.tro.kladom.menu.elements.calendar.CveDayButton;
import yio.tro.kladom.menu.elements.calendar.CveTab;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.ColorYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.Masking;

public class RenderCalendarViewElement extends RenderInterfaceElement {

    private CalendarViewElement cvElement;
    HashMap<ColorYio, TextureRegion> mapColors;
    private TextureRegion completedTexture;
    /**
     * Shadows the inherited alpha and is set from the calendar element on each render, so all
     * helpers draw at this element's own opacity.
     */
    private float alpha;
    private TextureRegion lockedTexture;
    private TextureRegion backgroundTexture;
    private TextureRegion separatorTexture;


    private void renderBase() {
        // The shadow uses alpha squared, so it fades faster than the body; an alpha of 0.5 draws
        // it at 0.25.
        GraphicsYio.setBatchAlpha(batch, alpha * alpha);
        MenuRenders.renderShadow.renderShadow(cvElement.getViewPosition());

        // main body
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(cvElement.getViewPosition(), BackgroundYio.white);
    }


    private void renderBorder() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundBorder.renderRoundBorder(cvElement.getViewPosition(), GraphicsYio.defCornerRadius - GraphicsYio.borderThickness);
    }


    private void renderConvex() {
        // Drawn at 12% of the element alpha, so the convex layer only lightly shades the body.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.12f);
        MenuRenders.renderConvex.renderConvex(cvElement.getViewPosition());
    }


    private void renderSingleDayButton(CveDayButton cdb) {
        switch (cdb.state) {
            case unlocked:
                // Unlocked days show their title text, while locked and completed days show an
                // icon at the button position instead.
                GraphicsYio.renderTextOptimized(batch, blackPixel, cdb.title, alpha);
                break;
            case locked:
                GraphicsYio.setBatchAlpha(batch, alpha);
                GraphicsYio.drawByCircle(batch, lockedTexture, cdb.position);
                break;
            case completed:
                GraphicsYio.setBatchAlpha(batch, alpha);
                GraphicsYio.drawByCircle(batch, completedTexture, cdb.position);
                break;
            default:
                System.out.println("RenderCalendarViewElement.renderSingleDayButton");
                break;
        }

        // selection
        if (cdb.selectionEngineYio.isSelected()) {
            GraphicsYio.setBatchAlpha(batch, cdb.selectionEngineYio.getAlpha());
            GraphicsYio.drawByCircle(batch, blackPixel, cdb.position);
        }
    }


    private void renderTab(CveTab cveTab) {
        GraphicsYio.setBatchAlpha(batch, alpha);
        // The header texture is looked up by the month's color. loadTextures puts one entry in the
        // map for every ColorYio value, so any month color has a texture.
        GraphicsYio.drawByRectangle(batch, mapColors.get(cveTab.month.color), cveTab.topArea);

        GraphicsYio.renderTextOptimized(batch, blackPixel, cveTab.title, alpha);

        // A completed month shows only its header and title, without day buttons.
        if (!cveTab.completed) {
            for (CveDayButton cdb : cveTab.dayButtons) {
                renderSingleDayButton(cdb);
            }
        }

        // darken
        float darkenValue = cveTab.getDarkenValue();
        if (darkenValue > 0) {
            GraphicsYio.setBatchAlpha(batch, 0.2f * darkenValue);
            GraphicsYio.drawByRectangle(batch, blackPixel, cveTab.position);
        }
    }


    private void renderTabs() {
        for (CveTab cveTab : cvElement.tabsList) {
            // Tabs that are out of view are skipped entirely, including their day buttons.
            if (!cveTab.isCurrentlyVisible()) continue;
            renderTab(cveTab);
        }
    }


    private void renderWithMasking() {
        // The batch is ended so the shape renderer can draw the mask, which is the element's
        // rounded rectangle. The batch is then restarted before Masking continues, and everything
        // drawn until Masking.end is clipped to that shape. Reordering these calls would break the
        // clipping of the tabs.
        batch.end();

        Masking.begin();
        prepareShapeRenderer();
        drawRoundRectShape(cvElement.getViewPosition(), GraphicsYio.defCornerRadius);
        shapeRenderer.end();
        batch.begin();

        Masking.continueAfterBatchBegin();

        renderTabs();

        Masking.end(batch);
    }


    @Override
    public void loadTextures() {
        mapColors = new HashMap<>();
        for (ColorYio color : ColorYio.values()) {
            mapColors.put(color, GraphicsYio.loadTextureRegion("menu/calendar/" + color + ".png", false));
        }

        completedTexture = GraphicsYio.loadTextureRegion("menu/calendar/completed.png", true);
        lockedTexture = GraphicsYio.loadTextureRegion("menu/calendar/calendar_locked.png", true);
        backgroundTexture = GraphicsYio.loadTextureRegion("menu/calendar/background.png", true);
        separatorTexture = GraphicsYio.loadTextureRegion("menu/separator.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        cvElement = (CalendarViewElement) element;
        alpha = cvElement.getAlpha();

        // The call order sets the layering: the base goes first, the masked tabs go over it, and
        // the convex layer and border go last so tab content never covers the edge.
        renderBase();
        renderWithMasking();
        renderConvex();
        renderBorder();

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
