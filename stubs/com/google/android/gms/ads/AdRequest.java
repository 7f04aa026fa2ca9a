/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): an ad request; a unit id that is empty or "null" gets no fill.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    static boolean fills(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty() && !adUnitId.equals("null");
    }

    public static final class Builder {
        /**
         * Ignored here, while the real builder marks a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
