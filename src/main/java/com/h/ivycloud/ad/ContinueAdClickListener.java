/*
 * Click handler for the pass-level continue button that removes the ad page's layout, then reports
 * onAdHide to the runnable's listener if set.
 */
package com.h.ivycloud.ad;

import android.view.View;

class ContinueAdClickListener implements View.OnClickListener {

    final PassLevelAdRunnable parent;

    ContinueAdClickListener(PassLevelAdRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.adPage.removeAdLayout();
        if (parent.listener != null) {
            parent.listener.onAdHide(view);
        }
    }
}
