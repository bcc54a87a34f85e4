package yio.tro.kladom.menu.elements.customizable_list;

import yio.tro.kladom.game.tests.AbstractTest;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;

/**
 * A debug test row showing the test's name. A click runs the test.
 */
public class DtCustomItem extends AbstractCustomListItem {

    public AbstractTest test;


    public DtCustomItem() {
        test = null;
    }


    public void setTest(AbstractTest test) {
        this.test = test;
        // The test must not be null here, since its name becomes the title.
        setTitle(test.getName());
    }


    @Override
    protected void onClicked() {
        if (test == null) return;
        // Reached only from the list's action pass, which checks that this item still belongs to
        // the list.
        test.perform(customizableListYio.menuControllerYio.yioGdxGame);
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderDtCustomItem;
    }
}
