// Stand-in for a third-party SDK class that AndroidLauncher calls before super.onCreate.
// The real library cannot be had here; this stand-in does nothing.
package YyKGOdIuFy.hHONnLHLJMMgxGghTH.XcPRKFBoeztQyr;

import android.app.Activity;

public class kqy {

    public static void WFDSCdLRQAjwpkH(Activity activity) {
        // stand-in: nothing to do
    }
}
