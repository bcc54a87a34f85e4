package yio.tro.kladom.game.save_system;

/**
 * Kind of save slot. Its name is what gets written to preferences as type_<key>.
 */
public enum SaveType {

    normal,

    editor,

    ; // end of elements list

}
