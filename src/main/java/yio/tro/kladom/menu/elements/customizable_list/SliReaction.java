package yio.tro.kladom.menu.elements.customizable_list;

/**
 * What a ScrollListItem does when it is clicked. It runs in the menu's action pass, after the
 * touch has been handled, so it may rebuild the list or switch scenes.
 */
public interface SliReaction {

    /**
     * Called with the clicked row, which still belongs to its list when this runs.
     */
    void apply(ScrollListItem item);

}
