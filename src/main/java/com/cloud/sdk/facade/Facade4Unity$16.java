package com.cloud.sdk.facade;

final class Facade4Unity$16 implements Runnable {

    Facade4Unity$16() {
    }

    /**
     * Resumes with the current activity, as OnResume does.
     */
    @Override
    public void run() {
        Facade.Instance().onResume(Facade.getCurActivity(), Facade4Unity.createFreeResultListener());
    }
}
