/*
 * Captures a feedback submission's contact type, contact, message data and listener. They are
 * handed to the cloud's feedbackCloud only after the completion callback reports success, so
 * nothing is sent before success() runs.
 */
package com.cloud.sdk.facade;

class FeedbackTask implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final IMyCloud.CONTACT_TYPE contactType;
    final String contact;
    final String data;
    final IMyCloud.OnDataLoadedListener listener;
    FeedbackTask(IvyCloud cloud, IMyCloud.CONTACT_TYPE contactType, String contact,
            String data, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.contactType = contactType;
        this.contact = contact;
        this.data = data;
        this.listener = listener;
    }
    @Override
    public void success() {
        cloud.feedbackCloud(contactType, contact, data, listener);
    }
}
