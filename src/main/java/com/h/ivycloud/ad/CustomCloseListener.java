package com.h.ivycloud.ad;

import android.view.View;

/**
 * Close handler for the custom ad: removes the layout, then notifies the listener with the
 * clicked view.
 */
class CustomCloseListener implements View.OnClickListener {

    final CustomAdTask task;

    CustomCloseListener(CustomAdTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // The layout is removed first, so the ad is off screen by the time the listener hears of
        // it. The clicked close view is the extra.
        task.layoutAd.removeAdLayout();
        if (task.listener != null) {
            task.listener.onAdHide(view);
        }
    }
}
