/*
 * Stand-in for the SpotX SDK (an ad service, not rebuilt): its log.
 */
package com.spotxchange.internal.utility;

import android.util.Log;

public final class SPXLog {
    private SPXLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
