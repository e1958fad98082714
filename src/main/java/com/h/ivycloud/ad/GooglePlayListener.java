package com.h.ivycloud.ad;

/**
 * Run when the store could not be opened for the SOLO_AD mode: an interstitial is tried instead.
 */
class GooglePlayListener implements Runnable {

    final InterstitialManager manager;

    GooglePlayListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The retry is given null rather than a listener.
        manager.retryWithFallback(null);
    }
}
