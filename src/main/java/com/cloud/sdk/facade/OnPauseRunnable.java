/*
 * Calls Facade.Instance().onPause() when run, on whichever thread runs it.
 */
package com.cloud.sdk.facade;

final class OnPauseRunnable implements Runnable {

    OnPauseRunnable() {
    }

    @Override
    public void run() {
        Facade.Instance().onPause();
    }
}
