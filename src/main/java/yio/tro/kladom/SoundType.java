package yio.tro.kladom;

public enum SoundType {

    /*
        List the sound names here!
     */

    button,
    /**
     * Each name here must match a sound asset; adding a sound means adding its name to this list.
     */
    back,
    kb_press,
    attack,
    build,
    tick,
    coin,
    turn_end,
    hold_to_march,
    select_unit,
    walk,
    slider_touch,
    slider_change,
    deselect,
    undo,
    merge,
    alert,
    explosion,
    phase_start,
    drop_mineral,
    spawn_minerals,
    take_mineral

}
