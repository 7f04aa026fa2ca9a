/*
 * Stand-in for the Mintegral SDK (an ad service, not rebuilt): answers a load on the main looper; a unit id that is empty or "null" gets no fill.
 */
package com.mintegral.msdk;

import android.os.Handler;
import android.os.Looper;

public final class Fill {
    private Fill() {
    }

    public static void answer(final String unitId, final Runnable filled, final Runnable notFilled) {
        post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty() || unitId.equals("null")) {
                    notFilled.run();
                } else {
                    filled.run();
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
