/*
 * Stand-in for the Smart AdServer SDK (an ad service, not rebuilt): the SDK's log levels.
 */
package com.smartadserver.android.coresdk.util.logging;

public final class SCSLog {
    public enum Level {
        DEBUG
    }

    private SCSLog() {
    }
}
