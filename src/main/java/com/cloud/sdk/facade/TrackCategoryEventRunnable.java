/*
 * Holds the four parts of an event and calls the category form of Facade.trackEvent with them when
 * run.
 */
package com.cloud.sdk.facade;

class TrackCategoryEventRunnable implements Runnable {
    private final String eventCategory;
    private final String eventAction;
    private final String eventLabel;
    /**
     * Boxed Long, so it may be null; passed on unchanged.
     */
    private final Long eventValue;

    TrackCategoryEventRunnable(String category, String action, String label, Long value) {
        this.eventCategory = category;
        this.eventAction = action;
        this.eventLabel = label;
        this.eventValue = value;
    }

    @Override
    public void run() {
        Facade.Instance().trackEvent(this.eventCategory, this.eventAction, this.eventLabel, this.eventValue);
    }
}
