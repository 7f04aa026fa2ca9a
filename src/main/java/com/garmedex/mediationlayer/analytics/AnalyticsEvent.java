package com.garmedex.mediationlayer.analytics;

/**
 * The analytics events, with the numeric type sent to the stream.
 */
public enum AnalyticsEvent {
    /**
     * The numbers, not the ordinals, are sent. START is 1, so reordering the constants is fine,
     * but the numbers must stay fixed.
     */
    START(1),
    INIT(2),
    REQUEST_SUCCESSFUL(3),
    REQUEST_FAILED(4),
    REQUEST_AN_FAIL(5),
    SHOW(6),
    CLICK(7),
    CLOSE(8),
    REWARD(9),
    MONEY(10),
    IAP(11);

    private final int type;

    AnalyticsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
