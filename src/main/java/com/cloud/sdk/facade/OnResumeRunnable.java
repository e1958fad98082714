package com.cloud.sdk.facade;

final class OnResumeRunnable implements Runnable {

    OnResumeRunnable() {
    }

    /**
     * Resumes with the current activity, as OnResume does.
     */
    @Override
    public void run() {
        // The activity is looked up when run, not when the runnable is built.
        Facade.Instance().onResume(Facade.getCurActivity(), Facade4Unity.createFreeResultListener());
    }
}
