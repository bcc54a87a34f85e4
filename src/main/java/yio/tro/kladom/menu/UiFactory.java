/*
 * Creates menu interface elements for one scene. Each public getter builds a new element around
 * the scene's menu controller and passes it through addElementToScene. That method registers the
 * element as a local element of the scene and also with the controller, then returns it to the
 * caller for configuration. A getter never looks up or reuses an existing element, so every call
 * adds one more element to both registries.
 */
package yio.tro.kladom.menu;

import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.CircleButtonYio;
import yio.tro.kladom.menu.elements.DarkenElement;
import yio.tro.kladom.menu.elements.ExceptionViewElement;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.menu.elements.NotificationElement;
import yio.tro.kladom.menu.elements.ScrollHelperElement;
import yio.tro.kladom.menu.elements.ScrollableAreaYio;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.StatisticsButtonElement;
import yio.tro.kladom.menu.elements.ToastElement;
import yio.tro.kladom.menu.elements.TopCoverElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.calendar.CalendarViewElement;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.easter_egg.EasterEggElement;
import yio.tro.kladom.menu.elements.forefinger.ForefingerElement;
import yio.tro.kladom.menu.elements.gameplay.CapacityGraphElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseBaseElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.elements.gameplay.EditMDataElement;
import yio.tro.kladom.menu.elements.gameplay.PhaseStartElement;
import yio.tro.kladom.menu.elements.gameplay.PhaseTimerElement;
import yio.tro.kladom.menu.elements.gameplay.ReserveTimeElement;
import yio.tro.kladom.menu.elements.gameplay.RqIndicatorsElement;
import yio.tro.kladom.menu.elements.gameplay.SkipPhaseElement;
import yio.tro.kladom.menu.elements.gameplay.TacticalPauseElement;
import yio.tro.kladom.menu.elements.gameplay.UnitNameElement;
import yio.tro.kladom.menu.elements.gameplay.UnitsPanelElement;
import yio.tro.kladom.menu.elements.gameplay.ViewTouchModeElement;
import yio.tro.kladom.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.kladom.menu.elements.plot_view.PlotViewElement;
import yio.tro.kladom.menu.elements.progress_import.EnterCodeElement;
import yio.tro.kladom.menu.elements.progress_import.ProgressCodeElement;
import yio.tro.kladom.menu.scenes.SceneYio;

public class UiFactory {

    /**
     * The scene that receives every element made here as a local element; it is fixed by the
     * constructor.
     */
    SceneYio sceneYio;
    /**
     * Copied once from the scene in the constructor and shared by every element built here, both
     * as the constructor argument and as the registry the element is added to.
     */
    MenuControllerYio menuControllerYio;


    /**
     * The scene must already have its menuControllerYio assigned, because the reference is read
     * only here; if it is still null, null is stored and the first addElementToScene call fails on
     * menuControllerYio.addElement.
     */
    public UiFactory(SceneYio sceneYio) {
        this.sceneYio = sceneYio;
        menuControllerYio = sceneYio.menuControllerYio;
    }


    /**
     * Returns the same object it was given, which is why each getter can cast the result back to
     * the concrete type without risk. The element goes to the scene's local list first and then to
     * the controller, so after any getter returns, both hold the new element.
     */
    private InterfaceElement addElementToScene(InterfaceElement interfaceElement) {
        sceneYio.addLocalElement(interfaceElement);
        menuControllerYio.addElement(interfaceElement);
        return interfaceElement;
    }


    /**
     * Like every getter below, this one builds a new instance on each call rather than fetching a
     * cached one; calling it twice puts two separate elements into the scene.
     */
    public AnnounceViewElement getAnnounceViewElement() {
        return (AnnounceViewElement) addElementToScene(new AnnounceViewElement(menuControllerYio));
    }


    /**
     * Unlike the other getters, this one keeps the new button in a typed local and ignores the
     * return value of addElementToScene, so it needs no cast; the effect is the same.
     */
    public ButtonYio getButton() {
        ButtonYio buttonYio = new ButtonYio(menuControllerYio);
        addElementToScene(buttonYio);
        return buttonYio;
    }


    public CalendarViewElement getCalendarViewElement() {
        return (CalendarViewElement) addElementToScene(new CalendarViewElement(menuControllerYio));
    }


    public CapacityGraphElement getCapacityGraphElement() {
        return (CapacityGraphElement) addElementToScene(new CapacityGraphElement(menuControllerYio));
    }


    /**
     * The cast always succeeds because addElementToScene returns the very CheckButtonYio built on
     * this line.
     */
    public CheckButtonYio getCheckButton() {
        return (CheckButtonYio) addElementToScene(new CheckButtonYio(menuControllerYio));
    }


    public ChooseBaseElement getChooseBaseElement() {
        return (ChooseBaseElement) addElementToScene(new ChooseBaseElement(menuControllerYio));
    }


    public ChooseIconElement getChooseIconElement() {
        return (ChooseIconElement) addElementToScene(new ChooseIconElement(menuControllerYio));
    }


    public CircleButtonYio getCircleButton() {
        return (CircleButtonYio) addElementToScene(new CircleButtonYio(menuControllerYio));
    }


    /**
     * The keyboard element is created and registered immediately like any other; nothing here
     * shows or hides it, so the caller handles its later state.
     */
    public CustomKeyboardElement getCustomKeyboardElement() {
        return (CustomKeyboardElement) addElementToScene(new CustomKeyboardElement(menuControllerYio));
    }


    public CustomizableListYio getCustomizableListYio() {
        return (CustomizableListYio) addElementToScene(new CustomizableListYio(menuControllerYio));
    }


    public DarkenElement getDarkenElement() {
        return (DarkenElement) addElementToScene(new DarkenElement(menuControllerYio));
    }


    public EasterEggElement getEasterEggElement() {
        return (EasterEggElement) addElementToScene(new EasterEggElement(menuControllerYio));
    }


    public EditMDataElement getEditMDataElement() {
        return (EditMDataElement) addElementToScene(new EditMDataElement(menuControllerYio));
    }


    public EnterCodeElement getEnterCodeElement() {
        return (EnterCodeElement) addElementToScene(new EnterCodeElement(menuControllerYio));
    }


    /**
     * Registered in the same way as ordinary elements, so it takes part in the scene and the
     * controller like any other element made by this factory.
     */
    public ExceptionViewElement getExceptionViewElement() {
        return (ExceptionViewElement) addElementToScene(new ExceptionViewElement(menuControllerYio));
    }


    public ForefingerElement getForefingerElement() {
        return (ForefingerElement) addElementToScene(new ForefingerElement(menuControllerYio));
    }


    public LabelElement getLabelElement() {
        return (LabelElement) addElementToScene(new LabelElement(menuControllerYio));
    }


    public NotificationElement getNotificationElement() {
        return (NotificationElement) addElementToScene(new NotificationElement(menuControllerYio));
    }


    public PhaseStartElement getPhaseStartElement() {
        return (PhaseStartElement) addElementToScene(new PhaseStartElement(menuControllerYio));
    }


    public PhaseTimerElement getPhaseTimerElement() {
        return (PhaseTimerElement) addElementToScene(new PhaseTimerElement(menuControllerYio));
    }


    public PlotViewElement getPlotViewElement() {
        return (PlotViewElement) addElementToScene(new PlotViewElement(menuControllerYio));
    }


    public ProgressCodeElement getProgressCodeElement() {
        return (ProgressCodeElement) addElementToScene(new ProgressCodeElement(menuControllerYio));
    }


    public ReserveTimeElement getReserveTimeElement() {
        return (ReserveTimeElement) addElementToScene(new ReserveTimeElement(menuControllerYio));
    }


    public RqIndicatorsElement getRqIndicatorsElement() {
        return (RqIndicatorsElement) addElementToScene(new RqIndicatorsElement(menuControllerYio));
    }


    public ScrollHelperElement getScrollHelperElement() {
        return (ScrollHelperElement) addElementToScene(new ScrollHelperElement(menuControllerYio));
    }


    public ScrollableAreaYio getScrollableAreaYio() {
        return (ScrollableAreaYio) addElementToScene(new ScrollableAreaYio(menuControllerYio));
    }


    public SkipPhaseElement getSkipPhaseElement() {
        return (SkipPhaseElement) addElementToScene(new SkipPhaseElement(menuControllerYio));
    }


    /**
     * Only the method name differs from the element's class name; the element is built and
     * registered in the same way as the others.
     */
    public SliderElement getSlider() {
        return (SliderElement) addElementToScene(new SliderElement(menuControllerYio));
    }


    public StatisticsButtonElement getStatisticsButtonElement() {
        return (StatisticsButtonElement) addElementToScene(new StatisticsButtonElement(menuControllerYio));
    }


    public TacticalPauseElement getTacticalPauseElement() {
        return (TacticalPauseElement) addElementToScene(new TacticalPauseElement(menuControllerYio));
    }


    public ToastElement getToastElement() {
        return (ToastElement) addElementToScene(new ToastElement(menuControllerYio));
    }


    public TopCoverElement getTopCoverElement() {
        return (TopCoverElement) addElementToScene(new TopCoverElement(menuControllerYio));
    }


    public UnitNameElement getUnitNameElement() {
        return (UnitNameElement) addElementToScene(new UnitNameElement(menuControllerYio));
    }


    public UnitsPanelElement getUnitsPanelElement() {
        return (UnitsPanelElement) addElementToScene(new UnitsPanelElement(menuControllerYio));
    }


    /**
     * This getter follows the same pattern as the others: one new element per call, registered
     * with the scene and then with the controller.
     */
    public ViewTouchModeElement getViewTouchModeElement() {
        return (ViewTouchModeElement) addElementToScene(new ViewTouchModeElement(menuControllerYio));
    }
}
