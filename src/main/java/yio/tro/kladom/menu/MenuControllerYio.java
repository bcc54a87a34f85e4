package yio.tro.kladom.menu;

import com.badlogic.gdx.Input;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;

/**
 * Drives the menu: every registered element is moved each frame, touched top-down (the last in
 * the list is on top) and drawn in list order by MenuViewYio. It also keeps the scenes that are
 * shown, in the order they were created.
 */
public class MenuControllerYio {

    public YioGdxGame yioGdxGame;
    public ArrayList<InterfaceElement> interfaceElements;
    public ArrayList<SceneYio> visibleScenes;
    public ClickDetector clickDetector;
    /**
     * The last touch point in pixels, y upwards.
     */
    public PointYio currentTouch;
    private boolean touchDownTaken;
    /**
     * A snapshot of interfaceElements for each pass, so handlers may add or remove elements
     * without upsetting the loop.
     */
    private final ArrayList<InterfaceElement> tempElements;


    public MenuControllerYio(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        interfaceElements = new ArrayList<>();
        visibleScenes = new ArrayList<>();
        tempElements = new ArrayList<>();
        clickDetector = new ClickDetector();
        currentTouch = new PointYio();
        touchDownTaken = false;

        // The switcher and the scene context are set up with this controller before the scenes are
        // created, which happens last.
        MenuSwitcher.initialize();
        MenuSwitcher.getInstance().onMenuControllerCreated(this);
        SceneYio.setContextController(this);
        Scenes.createAllScenes();
    }


    public void addElement(InterfaceElement interfaceElement) {
        // No duplicates, so each element appears once in the draw and touch order.
        if (interfaceElements.contains(interfaceElement)) return;
        interfaceElements.add(interfaceElement);
    }


    public void forceElementToTop(InterfaceElement interfaceElement) {
        if (interfaceElement == null) return;
        // Removing and re-adding moves the element to the end: it is drawn last and touched first.
        interfaceElements.remove(interfaceElement);
        interfaceElements.add(interfaceElement);
    }


    public void move() {
        // The size is read each turn, so elements added during this pass are moved in the same
        // frame.
        for (int i = 0; i < interfaceElements.size(); i++) {
            InterfaceElement element = interfaceElements.get(i);
            if (!element.isVisible()) continue;
            // The appear factor advances first, so moveElement sees this frame's value.
            element.appearFactor.move();
            element.moveElement();
        }

        // A copy, since moving a scene may create or destroy scenes and change visibleScenes.
        for (SceneYio sceneYio : new ArrayList<>(visibleScenes)) {
            if (!sceneYio.isCurrentlyVisible()) continue;
            sceneYio.move();
        }

        checkToPerformAction();
    }


    /**
     * The action pass: clicks buffered during touch handling are carried out here, one a frame,
     * because an action may switch scenes.
     */
    private void checkToPerformAction() {
        fillTempElements();
        // Topmost first. The first element whose action runs ends the pass, so at most one action
        // happens per frame.
        for (int i = tempElements.size() - 1; i >= 0; i--) {
            InterfaceElement element = tempElements.get(i);
            if (!element.isVisible()) continue;
            if (element.checkToPerformAction()) break;
        }
    }


    private void fillTempElements() {
        tempElements.clear();
        tempElements.addAll(interfaceElements);
    }


    private void updateCurrentTouch(int screenX, int screenY) {
        currentTouch.x = screenX;
        // Screen y counts downwards. With a height of 1920, screenY 100 becomes y 1820.
        currentTouch.y = GraphicsYio.height - screenY;
    }


    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only the first pointer is handled. Other fingers just report whether the first one's
        // touch was taken.
        if (pointer != 0) return touchDownTaken;
        updateCurrentTouch(screenX, screenY);
        clickDetector.onTouchDown(currentTouch);
        // Reset for each new gesture.
        touchDownTaken = false;
        fillTempElements();
        for (int i = tempElements.size() - 1; i >= 0; i--) {
            InterfaceElement element = tempElements.get(i);
            if (!element.isReadyToTakeTouches()) continue;
            element.currentTouch.setBy(currentTouch);
            // The first ready element from the top that takes the touch stops the search, so
            // elements under it get no touchDown.
            if (element.touchDown()) {
                touchDownTaken = true;
                break;
            }
        }
        return touchDownTaken;
    }


    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer != 0) return touchDownTaken;
        updateCurrentTouch(screenX, screenY);
        clickDetector.onTouchDrag(currentTouch);
        fillTempElements();
        // Drags are passed on even when no element took the touch down.
        for (int i = tempElements.size() - 1; i >= 0; i--) {
            InterfaceElement element = tempElements.get(i);
            if (!element.isReadyToTakeTouches()) continue;
            element.currentTouch.setBy(currentTouch);
            if (element.touchDrag()) break;
        }
        // Reports whether the touch down was taken, not whether the drag was.
        return touchDownTaken;
    }


    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer != 0) return touchDownTaken;
        updateCurrentTouch(screenX, screenY);
        clickDetector.onTouchUp(currentTouch);
        fillTempElements();
        for (int i = tempElements.size() - 1; i >= 0; i--) {
            InterfaceElement element = tempElements.get(i);
            if (!element.isReadyToTakeTouches()) continue;
            element.currentTouch.setBy(currentTouch);
            if (element.touchUp()) break;
        }
        // The result is the touch-down state, which is then cleared for the next gesture.
        boolean taken = touchDownTaken;
        touchDownTaken = false;
        return taken;
    }


    /**
     * A shown element with this hotkey is pressed; otherwise Back/Escape runs the back or close
     * reaction of the topmost scene that has one.
     */
    public boolean keyDown(int keycode) {
        fillTempElements();
        for (int i = tempElements.size() - 1; i >= 0; i--) {
            InterfaceElement element = tempElements.get(i);
            if (!element.isReadyToTakeTouches()) continue;
            // The topmost ready element with the hotkey gets the key, and no back reaction runs.
            if (!element.acceptsHotkey(keycode)) continue;
            element.pressArtificially(keycode);
            return true;
        }

        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            // The most recently created scene is tried first. Scenes without a back reaction are
            // passed over.
            for (int i = visibleScenes.size() - 1; i >= 0; i--) {
                SceneYio sceneYio = visibleScenes.get(i);
                Reaction reaction = sceneYio.getReactionForBackKey();
                if (reaction == null) continue;
                reaction.perform(this);
                return true;
            }
        }
        // The key was not handled here.
        return false;
    }


    public void onSceneCreated(SceneYio sceneYio) {
        // Removing first means a re-created scene is never listed twice and counts as the most
        // recent.
        visibleScenes.remove(sceneYio);
        visibleScenes.add(sceneYio);
    }


    public void onSceneDestroyed(SceneYio sceneYio) {
        visibleScenes.remove(sceneYio);
    }


    /**
     * Hides every shown scene but the given one (which may be null).
     */
    public void destroyScenesExcept(SceneYio exception) {
        // A copy, since destroying a scene may remove it from visibleScenes.
        for (SceneYio sceneYio : new ArrayList<>(visibleScenes)) {
            if (sceneYio == exception) continue;
            sceneYio.destroy();
        }
    }


    public void destroyAllScenes() {
        destroyScenesExcept(null);
    }


    /**
     * The background of the most recently created non-modal scene that is shown, or null when
     * there is none (then no menu background is drawn).
     */
    public BackgroundYio getCurrentBackground() {
        for (int i = visibleScenes.size() - 1; i >= 0; i--) {
            SceneYio sceneYio = visibleScenes.get(i);
            // Modal scenes are skipped, so the scene under a dialog keeps its background.
            if (sceneYio.isModal()) continue;
            return sceneYio.getBackgroundValue();
        }
        return null;
    }


    public void showVisibleElementsInConsole() {
        System.out.println();
        System.out.println("Visible elements:");
        for (InterfaceElement element : interfaceElements) {
            if (!element.isVisible()) continue;
            System.out.println("- " + element);
        }
    }
}
