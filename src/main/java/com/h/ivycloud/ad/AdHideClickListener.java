/*
 * Click handler that removes the pause ad task's host layout, then reports onAdHide to the task's
 * listener when one is set.
 */
package com.h.ivycloud.ad;

import android.view.View;

class AdHideClickListener implements View.OnClickListener {

    final PauseAdTask owner;

    AdHideClickListener(PauseAdTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.host.removeAdLayout();
        if (owner.listener != null) {
            owner.listener.onAdHide(view);
        }
    }
}
