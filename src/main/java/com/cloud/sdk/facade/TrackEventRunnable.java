package com.cloud.sdk.facade;

class TrackEventRunnable implements Runnable {
    private final String val$action;
    private final String val$label;
    private final Long val$value;

    /**
     * Captures the three-argument trackEvent values; value is a boxed Long and may be null.
     */
    TrackEventRunnable(String action, String label, Long value) {
        this.val$action = action;
        this.val$label = label;
        this.val$value = value;
    }

    @Override
    public void run() {
        Facade.Instance().trackEvent(this.val$action, this.val$label, this.val$value);
    }
}
