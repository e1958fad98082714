package com.cloud.sdk.facade;

class TrackTimingRunnable implements Runnable {
    private final String val$category;
    private final long val$intervalInMilliseconds;
    private final String val$name;
    private final String val$label;

    /**
     * Captures the timing values for a trackTiming call run later; the interval is in
     * milliseconds.
     */
    TrackTimingRunnable(String category, long intervalInMilliseconds, String name, String label) {
        this.val$category = category;
        this.val$intervalInMilliseconds = intervalInMilliseconds;
        this.val$name = name;
        this.val$label = label;
    }

    @Override
    public void run() {
        Facade.Instance().trackTiming(this.val$category, this.val$intervalInMilliseconds, this.val$name, this.val$label);
    }
}
