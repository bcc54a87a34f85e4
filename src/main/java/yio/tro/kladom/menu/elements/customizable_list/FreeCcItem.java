package yio.tro.kladom.menu.elements.customizable_list;

import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.CircleYio;

/**
 * A campaign level row: a round icon showing the level state, then the title. A click launches
 * the level unless it is still unknown; the "want more" row opens the pro version info instead.
 */
public class FreeCcItem extends ScrollListItem {

    public CciType cciType;
    public CircleYio iconPosition;
    public int levelIndex;
    public boolean wantMore;


    public FreeCcItem() {
        cciType = CciType.unknown;
        iconPosition = new CircleYio();
        levelIndex = -1;
        wantMore = false;
    }


    public void setCciType(CciType cciType) {
        this.cciType = cciType;
    }


    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }


    public void setWantMore(boolean wantMore) {
        this.wantMore = wantMore;
    }


    @Override
    protected void onPositionChanged() {
        float offset = getInternalOffset();
        // The icon diameter is 60% of the row height. Example: height 100 gives radius 30, so the
        // title starts at 60 plus two paddings from the row's left edge.
        iconPosition.radius = 0.3f * viewPosition.height;
        iconPosition.center.x = viewPosition.x + offset + iconPosition.radius;
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
        title.position.x = iconPosition.center.x + iconPosition.radius + offset;
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    @Override
    protected void onClicked() {
        // A click reaction takes precedence over both the want-more row and the level launch.
        if (clickReaction != null) {
            clickReaction.apply(this);
            return;
        }
        if (wantMore) {
            Scenes.aboutProVersion.create();
            return;
        }
        if (cciType == CciType.unknown) return;
        // -1, the default, means no level was set, so nothing launches.
        if (levelIndex < 0) return;
        if (customizableListYio == null) return;
        CampaignManager.getInstance().launchCampaignLevel(customizableListYio.menuControllerYio.yioGdxGame, levelIndex);
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderFreeCcItem;
    }
}
