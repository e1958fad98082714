package com.cloud.sdk.facade;

final class Facade4Unity$18 implements Runnable {

    Facade4Unity$18() {
    }

    /**
     * Queued form of OnStop for posting to another thread.
     */
    @Override
    public void run() {
        Facade.Instance().onStop();
    }
}
