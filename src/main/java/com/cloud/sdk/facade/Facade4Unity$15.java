package com.cloud.sdk.facade;

final class Facade4Unity$15 implements Runnable {

    Facade4Unity$15() {
    }

    /**
     * Queued form of OnStart for posting to another thread.
     */
    @Override
    public void run() {
        Facade.Instance().onStart();
    }
}
