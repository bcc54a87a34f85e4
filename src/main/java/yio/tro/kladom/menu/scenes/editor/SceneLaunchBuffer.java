/*
 * Shows "..." for a short delay, then launches the level code handed over by setLevelCode through
 * IwLaunch; the delay is a FactorYio that onAppear restarts from zero.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneLaunchBuffer extends SceneYio {

    FactorYio factorYio;
    String levelCode;


    public SceneLaunchBuffer() {
        factorYio = new FactorYio();
    }


    @Override
    protected void initialize() {
        uiFactory.getLabelElement().setSize(0.1, 0.1).centerHorizontal().centerVertical()
                .setString("...");
    }


    @Override
    public void move() {
        super.move();

        factorYio.move();

        // Launches only once the factor reaches 1; it is reset before launching so the value drops
        // below 1 again for following frames.
        if (factorYio.getValue() < 1) return;
        factorYio.reset();

        new IwLaunch(getGameController()).perform(levelCode);
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        factorYio.reset();
        factorYio.appear(MovementType.simple, 0.6);
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    /**
     * Must be called before the scene moves to launch; otherwise IwLaunch receives null.
     */
    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }
}
