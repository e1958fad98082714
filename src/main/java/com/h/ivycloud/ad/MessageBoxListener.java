package com.h.ivycloud.ad;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * MESSAGEBOX mode, run on the UI thread: a message box whose button closes it and tells the
 * listener the ad is hidden.
 */
class MessageBoxListener implements Runnable, DialogInterface.OnClickListener {

    final InterstitialManager manager;
    final IAdListener listener;

    MessageBoxListener(InterstitialManager manager, IAdListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(manager.activity)
                .setMessage("Ready for the next round?")
                .setPositiveButton("Continue", this)
                .setCancelable(false)
                .show();
        // Sent as soon as show() returns, not from a dialog callback.
        if (listener != null) listener.onAdShow();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) listener.onAdHide();
    }
}
