package yio.tro.kladom.menu.elements.customizable_list;

import java.util.ArrayList;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * A vertical list of items, laid out top-down by their heights and scrolled by dragging. A drag
 * keeps some inertia after release, and the list springs back when pulled past its ends. A tap
 * selects the item under it; the item's click runs in the action pass, so a reaction may clear and
 * refill this list.
 */
public class CustomizableListYio extends InterfaceElement<CustomizableListYio> {

    public ArrayList<AbstractCustomListItem> items;
    public boolean shadowEnabled;
    public boolean borderEnabled;
    public boolean convexEnabled;
    public boolean backgroundEnabled;
    public float internalOffset;
    public float cornerRadius;
    /**
     * How far the content is scrolled up, in pixels. 0 shows the top of the list.
     */
    float hook;
    /**
     * Scroll velocity in pixels per frame, with the same sign as a change of hook.
     */
    float speed;
    /**
     * Sum of all item heights; each item's positionDelta is the sum of the heights above it.
     */
    float contentHeight;
    boolean touchedCurrently;
    /**
     * Set on touchDown and read on touchUp: a touch that stopped a moving list never selects an
     * item.
     */
    boolean touchStoppedScroll;
    float lastTouchY;
    /**
     * Counts frames while held without a drag; touchDrag resets it.
     */
    int framesSinceDrag;
    /**
     * Item tapped in touchUp, waiting for the action pass; null when none is pending.
     */
    AbstractCustomListItem clickedItem;


    public CustomizableListYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        items = new ArrayList<>();
        shadowEnabled = true;
        borderEnabled = true;
        convexEnabled = true;
        backgroundEnabled = true;
        internalOffset = 0.04f * GraphicsYio.width;
        cornerRadius = GraphicsYio.defCornerRadius;
        hook = 0;
        speed = 0;
        contentHeight = 0;
        touchedCurrently = false;
        clickedItem = null;
    }


    public CustomizableListYio setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        return this;
    }


    public CustomizableListYio setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
        return this;
    }


    public CustomizableListYio setConvexEnabled(boolean convexEnabled) {
        this.convexEnabled = convexEnabled;
        return this;
    }


    public CustomizableListYio setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
        return this;
    }


    /**
     * Inner padding in pixels between the list edge and the item content.
     */
    public CustomizableListYio setInternalOffset(float internalOffset) {
        this.internalOffset = internalOffset;
        updateItemsLayout();
        return this;
    }


    /**
     * Corner radius in pixels; 0 gives square corners.
     */
    public CustomizableListYio setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }


    public void addItem(AbstractCustomListItem item) {
        item.customizableListYio = this;
        // The item may fix its height here, once the list width is known.
        item.onAddedToList();
        // The item goes below the current content, then the total grows. Example: heights 50 and
        // 80 give deltas 0 and 50 and a content height of 130.
        item.setPositionDelta(contentHeight);
        items.add(item);
        contentHeight += item.height;
        item.updateViewPosition(viewPosition, hook);
    }


    public void clearItems() {
        for (AbstractCustomListItem item : items) {
            // A click still buffered for one of these items is dropped in checkToPerformAction,
            // because the item no longer points to this list.
            item.customizableListYio = null;
        }
        items.clear();
        contentHeight = 0;
        clickedItem = null;
    }


    public AbstractCustomListItem getItem(String key) {
        if (key == null) return null;
        for (AbstractCustomListItem item : items) {
            if (key.equals(item.key)) return item;
        }
        return null;
    }


    /**
     * Recomputes the place of every item, e.g. after an item changed its height.
     */
    void updateItemsLayout() {
        contentHeight = 0;
        for (AbstractCustomListItem item : items) {
            item.setPositionDelta(contentHeight);
            contentHeight += item.height;
        }
        updateItemPositions();
    }


    public void resetScroll() {
        hook = 0;
        speed = 0;
        updateItemPositions();
    }


    /**
     * Scrolls at once so that the item is in the middle of the list, or as close as the limits
     * allow.
     */
    public void scrollToItem(AbstractCustomListItem item) {
        if (!items.contains(item)) return;
        // Example: visible height 400, item at 1000 with height 100 gives hook 850, which puts 150
        // px above and below it.
        hook = item.positionDelta - (getVisibleHeight() - item.height) / 2;
        hook = Math.max(0, Math.min(getMaxHook(), hook));
        speed = 0;
        updateItemPositions();
    }


    private float getVisibleHeight() {
        // If position has no height yet, the view height is used instead.
        if (position.height > 0) return position.height;
        return viewPosition.height;
    }


    private float getMaxHook() {
        // A list shorter than its view gets 0 and cannot scroll.
        return Math.max(0, contentHeight - getVisibleHeight());
    }


    public float getContentHeight() {
        return contentHeight;
    }


    private void updateItemPositions() {
        for (AbstractCustomListItem item : items) {
            item.updateViewPosition(viewPosition, hook);
        }
    }


    private void moveItems() {
        for (AbstractCustomListItem item : items) {
            item.moveItem();
        }
    }


    private void applyInertia() {
        if (touchedCurrently) {
            // A finger that rests before it is lifted leaves no inertia.
            framesSinceDrag++;
            if (framesSinceDrag > 3) speed = 0;
            return;
        }

        float maxHook = getMaxHook();
        // Overscroll spring: any leftover speed is halved, a quarter of the gap is closed, and the
        // hook snaps to the end within half a pixel. Example: -40 with no speed gives -30, then
        // -22.5.
        if (hook < 0) {
            speed *= 0.5f;
            hook += speed;
            hook += (0 - hook) * 0.25f;
            if (hook > -0.5f) hook = 0;
            return;
        }
        if (hook > maxHook) {
            speed *= 0.5f;
            hook += speed;
            hook += (maxHook - hook) * 0.25f;
            if (hook < maxHook + 0.5f) hook = maxHook;
            return;
        }

        if (speed == 0) return;
        hook += speed;
        // Friction of 6% per frame. A fling of 10 px per frame falls under the 0.3 cut-off after
        // about 57 frames.
        speed *= 0.94f;
        if (Math.abs(speed) < 0.3f) {
            speed = 0;
        }
    }


    private AbstractCustomListItem getCurrentlyTouchedItem() {
        for (AbstractCustomListItem item : items) {
            // Rows such as headers are skipped; the first touchable row under the touch wins.
            if (!item.isTouchable()) continue;
            if (!item.isTouchedBy(currentTouch.y)) continue;
            return item;
        }
        return null;
    }


    private boolean isTouchInside() {
        // The edges count as inside.
        if (currentTouch.x < viewPosition.x) return false;
        if (currentTouch.x > viewPosition.x + viewPosition.width) return false;
        if (currentTouch.y < viewPosition.y) return false;
        if (currentTouch.y > viewPosition.y + viewPosition.height) return false;
        return true;
    }


    private void onItemTapped() {
        AbstractCustomListItem item = getCurrentlyTouchedItem();
        if (item == null) return;
        // The selection shows at once, but the click waits for checkToPerformAction.
        item.selectionEngineYio.applySelection();
        SoundManager.playSound(SoundType.button);
        clickedItem = item;
    }


    @Override
    protected CustomizableListYio getThis() {
        return this;
    }


    /**
     * Runs the click of the item tapped last. The item is taken out of the buffer before its
     * reaction runs, and no loop over the items is open at that time.
     */
    @Override
    public boolean checkToPerformAction() {
        if (clickedItem == null) return false;
        AbstractCustomListItem item = clickedItem;
        clickedItem = null;
        if (item.customizableListYio != this) return false;
        item.onClicked();
        return true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCustomizableListYio;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        clickedItem = null;
        speed = 0;
        // The content may have shrunk while the list was hidden, so the hook is clamped again.
        hook = Math.max(0, Math.min(getMaxHook(), hook));
        for (AbstractCustomListItem item : items) {
            item.selectionEngineYio.reset();
        }
        updateItemPositions();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
        speed = 0;
    }


    @Override
    public void onMove() {
        applyInertia();
        updateItemPositions();
        moveItems();
    }


    @Override
    public boolean touchDown() {
        if (!isTouchInside()) return false;
        touchedCurrently = true;
        // A touch that catches a moving list only stops it; it is not a click.
        touchStoppedScroll = Math.abs(speed) > 0.005f * GraphicsYio.height;
        // Any touch inside kills the fling at once.
        speed = 0;
        lastTouchY = currentTouch.y;
        framesSinceDrag = 0;
        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        float delta = currentTouch.y - lastTouchY;
        lastTouchY = currentTouch.y;
        // Past either end the content follows the finger only partly.
        if (hook < 0 || hook > getMaxHook()) {
            delta *= 0.35f;
        }
        hook += delta;
        // Smoothed speed: half the old speed plus half the last delta, so a release keeps the pace
        // of the drag. Example: deltas 10 and 10 from rest give 5, then 7.5.
        speed = 0.5f * speed + 0.5f * delta;
        framesSinceDrag = 0;
        updateItemPositions();
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        // A tap that stopped a moving list only stops it.
        if (isClicked() && !touchStoppedScroll) {
            speed = 0;
            onItemTapped();
        }
        return true;
    }
}
