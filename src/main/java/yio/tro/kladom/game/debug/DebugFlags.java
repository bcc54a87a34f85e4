/*
 * Global static switches, all off by default, for testing features and debug overlays. Any code
 * can read or flip them; DebugActionsController sets showLayoutGeneration and showCapacity.
 */
package yio.tro.kladom.game.debug;

public class DebugFlags {

    public static boolean  testingModeEnabled = false;
    public static boolean  superUserEnabled = false;
    public static boolean  unlockLevels = false;
    public static boolean  editButtonEnabled = false;

    public static boolean showFps = false;
    public static boolean showFogRays = false;
    /**
     * Turned on by DebugActionsController.updateCapacity; while on, a manual full generation also
     * recomputes capacity.
     */
    public static boolean showCapacity = false;
    public static boolean showMovementHistory = false;
    public static boolean showPipeScope = false;
    public static boolean showTargetCells = false;
    public static boolean showWayPoints = false;
    public static boolean showLayoutGeneration = false;
    public static boolean showDashIndexes = false;
    public static boolean showOwnedCells = false;

}
