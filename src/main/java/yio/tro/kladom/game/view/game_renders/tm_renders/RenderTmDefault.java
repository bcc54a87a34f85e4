/*
 * Game render for the default touch mode; it loads and disposes no textures, and each render call
 * only stores TouchMode.tmDefault in a field.
 */
package yio.tro.kladom.game.view.game_renders.tm_renders;

import yio.tro.kladom.game.touch_modes.TmDefault;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.game.view.game_renders.GameRender;

public class RenderTmDefault extends GameRender{

    private TmDefault tm;


    @Override
    protected void loadTextures() {

    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    public void render() {
        tm = TouchMode.tmDefault;
    }
}
