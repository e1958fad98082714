/*
 * Calls Facade.Instance().onStop() when run, on whichever thread runs it.
 */
package com.cloud.sdk.facade;

final class OnStopRunnable implements Runnable {

    OnStopRunnable() {
    }

    @Override
    public void run() {
        Facade.Instance().onStop();
    }
}
