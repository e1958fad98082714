package com.cloud.sdk.facade;

final class Facade4Unity$16 implements Runnable {

    Facade4Unity$16() {
    }

    /**
     * Uses Facade.context() rather than the current activity, which differs from OnResume.
     */
    @Override
    public void run() {
        Facade.Instance().onResume(Facade.context(), Facade4Unity.createFreeResultListener());
    }
}
