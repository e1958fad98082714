/*
 * The continue button of a test ad dialog. It shows a short "continue" toast, dismisses the
 * dialog, and then tells the IAdListener the ad is hidden.
 */
package com.cloud.sdk.facade;

import android.content.DialogInterface;
import android.widget.Toast;

import com.h.ivycloud.ad.IAdListener;

class TestAdContinueListener implements DialogInterface.OnClickListener {
    private final IAdListener listener;
    final TestAdDialogTask dialogTask;

    TestAdContinueListener(TestAdDialogTask dialogTask, IAdListener listener) {
        this.dialogTask = dialogTask;
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(Facade.getCurrentActivity(), "continue", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        // With no listener, the dialog still closes, but nothing is told that the ad ended.
        if (this.listener != null) {
            this.listener.onAdHide();
        }
    }
}
