package com.cloud.sdk.facade;

final class Facade4Unity$17 implements Runnable {

    Facade4Unity$17() {
    }

    /**
     * Queued form of OnPause for posting to another thread.
     */
    @Override
    public void run() {
        Facade.Instance().onPause();
    }
}
