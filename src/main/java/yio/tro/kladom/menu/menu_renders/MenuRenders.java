package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.kladom.menu.MenuViewYio;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderBigTextItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderCalendarViewElement;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderDtCustomItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderFreeCcItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderPhaseListItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderScrollListItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderTitleListItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderUnitInfoItem;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * One instance of every menu render. initialize() builds them all, hands each its context and
 * loads its textures; elements return their field from getRenderSystem().
 */
public class MenuRenders {

    /**
     * Each field is null until initialize() runs, and every call to initialize() replaces all of
     * them with new instances. Other renders reach the shared primitives through these fields
     * while drawing.
     */
    public static RenderShadow renderShadow;
    public static RenderRoundShape renderRoundShape;
    public static RenderRoundBorder renderRoundBorder;
    public static RenderConvex renderConvex;
    public static RenderButtonYio renderButtonYio;
    public static RenderCircleButtonYio renderCircleButtonYio;
    public static RenderCheckButtonYio renderCheckButtonYio;
    public static RenderLabelElement renderLabelElement;
    public static RenderSliderElement renderSliderElement;
    public static RenderScrollHelperElement renderScrollHelperElement;
    public static RenderAnnounceViewElement renderAnnounceViewElement;
    public static RenderNotificationElement renderNotificationElement;
    public static RenderToastElement renderToastElement;
    public static RenderTopCoverElement renderTopCoverElement;
    public static RenderExceptionViewElement renderExceptionViewElement;
    public static RenderCustomKeyboardElement renderCustomKeyboardElement;
    public static RenderForefingerElement renderForefingerElement;
    public static RenderPlotViewElement renderPlotViewElement;
    public static RenderViewTouchModeElement renderViewTouchModeElement;
    public static RenderEditMDataElement renderEditMDataElement;
    public static RenderEnterCodeElement renderEnterCodeElement;
    public static RenderCustomizableListYio renderCustomizableListYio;
    public static RenderCapacityGraphElement renderCapacityGraphElement;
    public static RenderChooseBaseElement renderChooseBaseElement;
    public static RenderChooseIconElement renderChooseIconElement;
    public static RenderDarkenElement renderDarkenElement;
    public static RenderEasterEggElement renderEasterEggElement;
    public static RenderPhaseStartElement renderPhaseStartElement;
    public static RenderPhaseTimerElement renderPhaseTimerElement;
    public static RenderProgressCodeElement renderProgressCodeElement;
    public static RenderReserveTimeElement renderReserveTimeElement;
    public static RenderRqIndicatorsElement renderRqIndicatorsElement;
    public static RenderScrollableArea renderScrollableArea;
    public static RenderSkipPhaseElement renderSkipPhaseElement;
    public static RenderStatisticsButtonElement renderStatisticsButtonElement;
    public static RenderTacticalPauseElement renderTacticalPauseElement;
    public static RenderUnitNameElement renderUnitNameElement;
    public static RenderUnitsPanelElement renderUnitsPanelElement;
    public static RenderCalendarViewElement renderCalendarViewElement;
    public static RenderFreeCcItem renderFreeCcItem;
    public static RenderPhaseListItem renderPhaseListItem;
    public static RenderUnitInfoItem renderUnitInfoItem;
    public static RenderTitleListItem renderTitleListItem;
    public static RenderScrollListItem renderScrollListItem;
    public static RenderBigTextItem renderBigTextItem;
    public static RenderDtCustomItem renderDtCustomItem;
    /**
     * Every render built by the last initialize(), in creation order. It drives the context and
     * texture passes and is rebuilt on each call.
     */
    private static ArrayList<RenderInterfaceElement> list;


    /**
     * Must run before any element is drawn, because elements get their renders from the fields
     * above. The first loop gives every render the same menu view and black pixel.
     */
    public static void initialize(MenuViewYio menuViewYio) {
        list = new ArrayList<>();
        // Runs before any render is constructed, so the reset comes before every loadTextures()
        // call below.
        RenderInterfaceElement.resetAtlas();

        // The shared primitives come first. Their place in the list sets the order in which they
        // receive context and load textures.
        renderShadow = add(new RenderShadow());
        renderRoundShape = add(new RenderRoundShape());
        renderRoundBorder = add(new RenderRoundBorder());
        renderConvex = add(new RenderConvex());

        renderButtonYio = add(new RenderButtonYio());
        renderCircleButtonYio = add(new RenderCircleButtonYio());
        renderCheckButtonYio = add(new RenderCheckButtonYio());
        renderLabelElement = add(new RenderLabelElement());
        renderSliderElement = add(new RenderSliderElement());
        renderScrollHelperElement = add(new RenderScrollHelperElement());
        renderAnnounceViewElement = add(new RenderAnnounceViewElement());
        renderNotificationElement = add(new RenderNotificationElement());
        renderToastElement = add(new RenderToastElement());
        renderTopCoverElement = add(new RenderTopCoverElement());
        renderExceptionViewElement = add(new RenderExceptionViewElement());
        renderCustomKeyboardElement = add(new RenderCustomKeyboardElement());
        renderForefingerElement = add(new RenderForefingerElement());
        renderPlotViewElement = add(new RenderPlotViewElement());
        renderViewTouchModeElement = add(new RenderViewTouchModeElement());
        renderEditMDataElement = add(new RenderEditMDataElement());
        renderEnterCodeElement = add(new RenderEnterCodeElement());
        renderCustomizableListYio = add(new RenderCustomizableListYio());
        renderCapacityGraphElement = add(new RenderCapacityGraphElement());
        renderChooseBaseElement = add(new RenderChooseBaseElement());
        renderChooseIconElement = add(new RenderChooseIconElement());
        renderDarkenElement = add(new RenderDarkenElement());
        renderEasterEggElement = add(new RenderEasterEggElement());
        renderPhaseStartElement = add(new RenderPhaseStartElement());
        renderPhaseTimerElement = add(new RenderPhaseTimerElement());
        renderProgressCodeElement = add(new RenderProgressCodeElement());
        renderReserveTimeElement = add(new RenderReserveTimeElement());
        renderRqIndicatorsElement = add(new RenderRqIndicatorsElement());
        renderScrollableArea = add(new RenderScrollableArea());
        renderSkipPhaseElement = add(new RenderSkipPhaseElement());
        renderStatisticsButtonElement = add(new RenderStatisticsButtonElement());
        renderTacticalPauseElement = add(new RenderTacticalPauseElement());
        renderUnitNameElement = add(new RenderUnitNameElement());
        renderUnitsPanelElement = add(new RenderUnitsPanelElement());

        renderCalendarViewElement = add(new RenderCalendarViewElement());
        renderFreeCcItem = add(new RenderFreeCcItem());
        renderPhaseListItem = add(new RenderPhaseListItem());
        renderUnitInfoItem = add(new RenderUnitInfoItem());
        renderTitleListItem = add(new RenderTitleListItem());
        renderScrollListItem = add(new RenderScrollListItem());
        renderBigTextItem = add(new RenderBigTextItem());
        renderDtCustomItem = add(new RenderDtCustomItem());

        // A single black pixel region is shared by all renders, which tint it for overlays,
        // borders and text backgrounds.
        TextureRegion blackPixel = GraphicsYio.loadTextureRegion("pixels/black.png", false);
        // Two separate passes: every render has its context before any loadTextures() runs. A
        // loadTextures() that uses batch or another render therefore finds it set.
        for (RenderInterfaceElement render : list) {
            render.setContext(menuViewYio, blackPixel);
        }
        for (RenderInterfaceElement render : list) {
            render.loadTextures();
        }
    }


    /**
     * Appends to list and returns the same object typed as its own class, so the typed static
     * field can be assigned without a cast. Only valid after list has been created.
     */
    private static <R extends RenderInterfaceElement> R add(R render) {
        list.add(render);
        return render;
    }
}
