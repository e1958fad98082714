/*
 * Stores a mail range and a listener. When the completion callback reports success, it passes them
 * unchanged to the cloud's requestMail.
 */
package com.cloud.sdk.facade;

class MailTask implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final int start;
    final int end;
    final IMyCloud.OnDataLoadedListener listener;
    MailTask(IvyCloud cloud, int start, int end,
            IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.start = start;
        this.end = end;
        this.listener = listener;
    }
    @Override
    public void success() {
        cloud.requestMail(start, end, listener);
    }
}
