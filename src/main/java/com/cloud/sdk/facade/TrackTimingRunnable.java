/*
 * Stores a timing's category, interval, name and label and calls Facade.trackTiming with them when
 * run.
 */
package com.cloud.sdk.facade;

class TrackTimingRunnable implements Runnable {
    private final String timingCategory;
    /**
     * Interval in milliseconds as a primitive long, so unlike the event values it cannot be null.
     */
    private final long intervalMillis;
    private final String timingName;
    private final String timingLabel;

    TrackTimingRunnable(String category, long intervalInMilliseconds, String name, String label) {
        this.timingCategory = category;
        this.intervalMillis = intervalInMilliseconds;
        this.timingName = name;
        this.timingLabel = label;
    }

    @Override
    public void run() {
        Facade.Instance().trackTiming(this.timingCategory, this.intervalMillis, this.timingName, this.timingLabel);
    }
}
