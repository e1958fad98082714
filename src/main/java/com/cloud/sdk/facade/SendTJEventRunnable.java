/*
 * Stores an event name and passes it to Facade.sendTJEvent when run.
 */
package com.cloud.sdk.facade;

final class SendTJEventRunnable implements Runnable {
    private final String eventName;

    SendTJEventRunnable(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        Facade.Instance().sendTJEvent(this.eventName);
    }
}
