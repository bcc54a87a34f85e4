/*
 * Shows the player's current campaign progress as a row of mineral icons. Each time it appears it
 * takes a fresh code from CampaignTransferWorker.encrypt and rebuilds one PceIcon per symbol.
 * onMove then places them inside the current view position. It consumes no touches and performs no
 * actions.
 */
package yio.tro.kladom.menu.elements.progress_import;

import java.util.ArrayList;

import yio.tro.kladom.game.general.campaign.CampaignTransferWorker;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;

public class ProgressCodeElement extends InterfaceElement<ProgressCodeElement>{

    public ArrayList<PceIcon> icons;
    private MType[] code = null;


    public ProgressCodeElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        icons = new ArrayList<>();
    }


    @Override
    protected ProgressCodeElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderProgressCodeElement;
    }


    @Override
    public void onAppear() {
        updateCode();
        updateIcons();
    }


    private void updateCode() {
        code = CampaignTransferWorker.getInstance().encrypt();
    }


    private void updateIcons() {
        // Cleared first so icons do not pile up over repeated appearances.
        icons.clear();

        // Touching circles as tall as the element, centred: width 500, height 40 and five symbols
        // give radius 20 and centers 170, 210, 250, 290, 330, measured from the left edge.
        float radius = getPosition().height / 2;
        float cx = getPosition().width / 2 - CampaignTransferWorker.CODE_LENGTH * radius + radius;
        for (int i = 0; i < code.length; i++) {
            MType type = code[i];
            PceIcon progressCodeIcon = new PceIcon(this);
            icons.add(progressCodeIcon);
            progressCodeIcon.type = type;
            progressCodeIcon.viewPosition.radius = radius;
            progressCodeIcon.delta = cx;
            cx += 2 * radius;
        }
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        moveIcons();
    }


    private void moveIcons() {
        for (PceIcon icon : icons) {
            icon.move();
        }
    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }
}
