/*
 * Stand-in for the SpotX SDK (an ad service, not rebuilt): the context a player runs in.
 */
package com.spotxchange.internal;

import android.app.Activity;

public class SPXContext {
    private final Activity activity;

    public SPXContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
