package com.cloud.sdk.facade;

/**
 * Notifies the caller's listener first, then the listener stored on the cloud.
 */
class ChainedDataLoadedListener implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    ChainedDataLoadedListener(IvyCloud cloud, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.listener = listener;
    }
    @Override
    public void onFailure(String error) {
        // The caller sees the fixed code "10004" while the cloud's own listener receives the
        // original failure text, unless that listener is this one.
        if (listener != null)
            listener.onFailure("10004");
        if (cloud.dataLoadedListener != null && cloud.dataLoadedListener != this)
            cloud.dataLoadedListener.onFailure(error);
    }
    @Override
    public void onSuccess(String data) {
        if (listener != null)
            listener.onSuccess(data);
        if (cloud.dataLoadedListener != null)
            cloud.dataLoadedListener.onSuccess(data);
        // Cleared only on success, so after a failure the stored listener stays set and is called
        // again next time.
        cloud.dataLoadedListener = null;
    }
}
