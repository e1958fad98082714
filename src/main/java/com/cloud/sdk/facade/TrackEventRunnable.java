/*
 * Stores action, label and value and calls the three-argument Facade.trackEvent, which has no
 * category, when run.
 */
package com.cloud.sdk.facade;

class TrackEventRunnable implements Runnable {
    private final String eventAction;
    private final String eventLabel;
    private final Long eventValue;

    TrackEventRunnable(String action, String label, Long value) {
        this.eventAction = action;
        this.eventLabel = label;
        this.eventValue = value;
    }

    @Override
    public void run() {
        Facade.Instance().trackEvent(this.eventAction, this.eventLabel, this.eventValue);
    }
}
