// Stand-in for a third-party SDK class that AndroidLauncher calls before super.onCreate.
// The real library cannot be had here; this stand-in does nothing.
package com.tUapsQPiDbFj;

import android.app.Activity;

public class MvsZi {

    public static void zjwMuIWHQKdL(Activity activity) {
        // stand-in: nothing to do
    }
}
