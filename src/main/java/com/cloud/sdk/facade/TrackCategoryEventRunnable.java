package com.cloud.sdk.facade;

class TrackCategoryEventRunnable implements Runnable {
    private final String val$category;
    private final String val$action;
    private final String val$label;
    private final Long val$value;

    /**
     * Captures the four-argument trackEvent values so it can run later on another thread; value
     * may be null.
     */
    TrackCategoryEventRunnable(String category, String action, String label, Long value) {
        this.val$category = category;
        this.val$action = action;
        this.val$label = label;
        this.val$value = value;
    }

    @Override
    public void run() {
        Facade.Instance().trackEvent(this.val$category, this.val$action, this.val$label, this.val$value);
    }
}
