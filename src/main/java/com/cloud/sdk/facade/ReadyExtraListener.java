/*
 * Keeps a sales type and a data listener until the facade reports completion, then issues the
 * cloud's extra-data request with them.
 */
package com.cloud.sdk.facade;

class ReadyExtraListener implements Facade.ICompleteListener {

    final IvyCloud cloud;
    final int salesType;
    final IMyCloud.OnDataLoadedListener listener;

    ReadyExtraListener(IvyCloud ivyCloud, int salesType, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = ivyCloud;
        this.salesType = salesType;
        this.listener = listener;
    }

    @Override
    public void success() {
        // The listener goes straight to the cloud call, so its results come from that request.
        this.cloud.requestExtra(this.salesType, this.listener);
    }
}
