package com.garmedex.mediationlayer.utils;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * The SDK's log, tagged "GarmeDex"; setLogging(false) silences it.
 */
public enum Logger {
    INSTANCE;

    private static final String TAG = "GarmeDex";
    /**
     * Logging is on until setLogging(false) is called.
     */
    private boolean logging = true;

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /**
     * Logs the values joined by spaces, at info level.
     */
    public void D(Object... values) {
        if (logging) {
            Log.i(TAG, join(values));
        }
    }

    /**
     * Logs the values joined by spaces, at debug level.
     */
    public void d(Object... values) {
        if (logging) {
            Log.d(TAG, join(values));
        }
    }

    public void debug(String message) {
        // debug goes through d, so it logs at debug level.
        d(message);
    }

    @NonNull
    private static String join(Object... values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            // The separator goes only between values, so there is no leading space; a null value
            // prints as "null".
            builder.append(builder.length() > 0 ? " " : "").append(value);
        }
        return builder.toString();
    }
}
