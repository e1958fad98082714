/*
 * Holds a mail id and a verified listener until the completion callback succeeds, then passes both
 * to the cloud's verifyMail.
 */
package com.cloud.sdk.facade;

class VerifyMailTask implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final int mailId;
    final IMyCloud.OnVerifiedListener listener;
    VerifyMailTask(IvyCloud cloud, int mailId,
            IMyCloud.OnVerifiedListener listener) {
        this.cloud = cloud;
        this.mailId = mailId;
        this.listener = listener;
    }
    @Override
    public void success() {
        cloud.verifyMail(mailId, listener);
    }
}
