package yio.tro.kladom.menu.scenes;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.UiFactory;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CircleButtonYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.AtlasLoader;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * A group of menu elements shown and hidden together. Scenes are built with no arguments and take
 * the menu controller from a static context that MenuControllerYio sets before
 * Scenes.createAllScenes(). The elements are built lazily, by initialize() on the first create().
 * A non-modal create() hides every scene shown at that moment; a modal one (ModalSceneYio) stacks
 * on top of them.
 */
public abstract class SceneYio {

    /**
     * Shared by every scene. It must be set before the scenes are built, or their controller stays
     * null until a later create() picks it up.
     */
    private static MenuControllerYio contextController;
    /**
     * Both caches are shared by all scenes. They load on first use and are dropped by
     * setContextController.
     */
    private static AtlasLoader iconsAtlas;
    private static TextureRegion selectionTexture;
    public MenuControllerYio menuControllerYio;
    protected UiFactory uiFactory;
    /**
     * Set by addLocalElement to the element added just before the newest one, so a new element can
     * align to its predecessor.
     */
    protected InterfaceElement previousElement;
    protected YioGdxGame yioGdxGame;
    protected LanguagesManager languagesManager;
    protected InterfaceElement backButton;
    protected ArrayList<InterfaceElement> localElements;
    private InterfaceElement lastAddedElement;
    private boolean initialized;
    private boolean currentlyVisible;
    private Reaction backReaction;


    public SceneYio() {
        localElements = new ArrayList<>();
        previousElement = null;
        lastAddedElement = null;
        initialized = false;
        currentlyVisible = false;
        backReaction = null;
        languagesManager = LanguagesManager.getInstance();
        updateContext();
    }


    /**
     * Called by MenuControllerYio before the scenes are built.
     */
    public static void setContextController(MenuControllerYio menuControllerYio) {
        contextController = menuControllerYio;
        // Textures of an earlier game instance may belong to a dead GL context.
        iconsAtlas = null;
        selectionTexture = null;
    }


    private void updateContext() {
        // A controller that is already set is kept. Only a missing one is filled from the static
        // context.
        if (menuControllerYio == null) {
            menuControllerYio = contextController;
        }
        if (menuControllerYio == null) return;
        yioGdxGame = menuControllerYio.yioGdxGame;
    }


    protected abstract void initialize();


    public void create() {
        updateContext();
        // The elements are built once per instance, and later create() calls reuse them.
        if (!initialized) {
            initialized = true;
            if (uiFactory == null) {
                uiFactory = new UiFactory(this);
            }
            initialize();
        }
        // Other scenes close before this one's elements appear, so the two never share the screen.
        if (!isModal()) {
            menuControllerYio.destroyScenesExcept(this);
        }
        currentlyVisible = true;
        menuControllerYio.onSceneCreated(this);
        // Loops over a copy, so elements added to the scene while others appear don't break the
        // loop.
        for (InterfaceElement element : new ArrayList<>(localElements)) {
            element.appear();
        }
        // onAppear runs after every element has appeared, and onEndCreation runs last of all.
        onAppear();
        onEndCreation();
    }


    /**
     * Hides the elements; does nothing when the scene is not shown.
     */
    public void destroy() {
        // Repeated destroy() calls do nothing, so the controller hears of each closing only once.
        if (!currentlyVisible) return;
        currentlyVisible = false;
        for (InterfaceElement element : localElements) {
            element.destroy();
        }
        if (menuControllerYio != null) {
            menuControllerYio.onSceneDestroyed(this);
        }
        onDestroy();
    }


    public boolean isCurrentlyVisible() {
        return currentlyVisible;
    }


    /**
     * Modal scenes stack on top of the shown ones instead of replacing them.
     */
    public boolean isModal() {
        return false;
    }


    public void addLocalElement(InterfaceElement interfaceElement) {
        previousElement = lastAddedElement;
        lastAddedElement = interfaceElement;
        localElements.add(interfaceElement);
    }


    public ArrayList<InterfaceElement> getLocalElements() {
        return localElements;
    }


    protected void onAppear() {

    }


    protected void onEndCreation() {

    }


    protected void onDestroy() {

    }


    public void move() {

    }


    /**
     * The menu background shown behind this scene. Null (the default) means no menu background,
     * so the game view shows through.
     */
    public BackgroundYio getBackgroundValue() {
        return null;
    }


    /**
     * What the Back/Escape key does while this scene is the top one, or null.
     */
    public Reaction getReactionForBackKey() {
        return backReaction;
    }


    protected GameController getGameController() {
        return yioGdxGame.gameController;
    }


    protected ObjectsLayer getObjectsLayer() {
        return getGameController().objectsLayer;
    }


    /**
     * The scene is captured now, so Scenes must already hold it. A null captured here only prints
     * a message on each tap.
     */
    protected Reaction getOpenSceneReaction(final SceneYio sceneYio) {
        return new Reaction() {
            @Override
            protected void apply() {
                if (sceneYio == null) {
                    System.out.println("SceneYio.getOpenSceneReaction: scene is null");
                    return;
                }
                sceneYio.create();
            }
        };
    }


    protected CircleButtonYio spawnBackButton(Reaction reaction) {
        CircleButtonYio circleButtonYio = uiFactory.getCircleButton()
                .setSize(GraphicsYio.convertToWidth(0.09))
                .alignLeft(0.04)
                .alignTop(0.02)
                .setAnimation(AnimationYio.up)
                .setTouchOffset(0.05)
                .loadTexture("menu/back_icon.png")
                .setReaction(reaction);
        backButton = circleButtonYio;
        // The Back/Escape key does the same as tapping the back button.
        backReaction = reaction;
        return circleButtonYio;
    }


    /**
     * Draws and touches the element above all others. Null is ignored.
     */
    protected void forceElementToTop(InterfaceElement interfaceElement) {
        if (interfaceElement == null) return;
        menuControllerYio.forceElementToTop(interfaceElement);
    }


    protected void forceElementsToTop() {
        for (InterfaceElement element : localElements) {
            forceElementToTop(element);
        }
    }


    /**
     * A button icon from menu/icons/, named without the extension.
     */
    protected TextureRegion getTextureFromAtlas(String name) {
        if (iconsAtlas == null) {
            iconsAtlas = new AtlasLoader("menu/icons/", true);
        }
        return iconsAtlas.getTexture(name + ".png");
    }


    protected TextureRegion getSelectionTexture() {
        if (selectionTexture == null) {
            selectionTexture = GraphicsYio.loadTextureRegion("menu/selection.png", true);
        }
        return selectionTexture;
    }


    /**
     * Splits a text into lines at each '#'.
     */
    protected ArrayList<String> convertStringToArray(String text) {
        ArrayList<String> lines = new ArrayList<>();
        if (text == null) return lines;
        // The limit -1 keeps trailing empty parts: "a#b#" gives "a", "b", "", and "# # # #x" gives
        // four empty lines, then "x".
        for (String line : text.split("#", -1)) {
            lines.add(line.trim());
        }
        return lines;
    }
}
