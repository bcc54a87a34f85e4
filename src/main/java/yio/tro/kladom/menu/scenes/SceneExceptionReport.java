package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.ExceptionViewElement;

/**
 * Full-screen report of an exception that broke a frame: the exception and its stack trace,
 * with a back button to the main menu. The exception is handed over with setThrowable before
 * create().
 */
public class SceneExceptionReport extends SceneYio {

    private ExceptionViewElement exceptionViewElement;
    private Throwable throwable;


    public SceneExceptionReport() {
        // Stays null until setThrowable is called.
        throwable = null;
    }


    @Override
    protected void initialize() {
        // The view is 0.87 high from the bottom, which leaves the top 0.13 of the screen free.
        exceptionViewElement = uiFactory.getExceptionViewElement()
                .setSize(1, 0.87)
                .alignLeft(0)
                .alignBottom(0);
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
    }


    public void setThrowable(Throwable throwable) {
        // The throwable is only stored here and reaches the view on the next onAppear.
        this.throwable = throwable;
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Without a throwable, the view keeps whatever it showed before.
        if (throwable == null) return;
        exceptionViewElement.setThrowable(throwable);
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.white;
    }
}
