/*
 * Stand-in for the Smart AdServer SDK (an ad service, not rebuilt): the SDK's configuration; it contacts no server.
 */
package com.smartadserver.android.library.util;

import android.content.Context;

import com.smartadserver.android.coresdk.util.logging.SCSLog;

public final class SASConfiguration {
    private static final SASConfiguration INSTANCE = new SASConfiguration();

    private SASConfiguration() {
    }

    public static SASConfiguration getSharedInstance() {
        return INSTANCE;
    }

    /**
     * Always false here, whatever the level, unlike the Smart AdServer SDK, where logging can be
     * turned on.
     */
    public boolean isLogEnabled(SCSLog.Level level) {
        return false;
    }

    public void configure(Context context, int siteId, String baseUrl) {
    }
}
