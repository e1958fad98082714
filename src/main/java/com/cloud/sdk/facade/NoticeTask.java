/*
 * Waits for the completion callback, then calls the cloud's requestNotice with the stored
 * listener.
 */
package com.cloud.sdk.facade;

class NoticeTask implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    NoticeTask(IvyCloud cloud, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.listener = listener;
    }
    @Override
    public void success() {
        cloud.requestNotice(listener);
    }
}
