package com.cloud.sdk.facade;

final class Facade4Unity$41 implements Runnable {
    private final String eventName;

    Facade4Unity$41(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Queued form of SendTJEvent for deferred sending.
     */
    @Override
    public void run() {
        Facade.Instance().sendTJEvent(this.eventName);
    }
}
