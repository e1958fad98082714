/*
 * Keeps a data listener until the facade reports completion, then starts the cloud's name request,
 * which reports to that listener.
 */
package com.cloud.sdk.facade;

class ReadyNameListener implements Facade.ICompleteListener {

    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;

    ReadyNameListener(IvyCloud ivyCloud, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = ivyCloud;
        this.listener = listener;
    }

    @Override
    public void success() {
        this.cloud.requestName(this.listener);
    }
}
