/*
 * Calls Facade.Instance().onStart() when run, on whichever thread runs it.
 */
package com.cloud.sdk.facade;

final class OnStartRunnable implements Runnable {

    OnStartRunnable() {
    }

    @Override
    public void run() {
        Facade.Instance().onStart();
    }
}
