/*
 * Click listener for the front-ad close text; like the main button's listener, a click only
 * finishes the host activity.
 */
package com.cloud.sdk.facade;

import android.view.View;

/**
 * 关闭点击事件
 */
class FrontCloseClickListener implements View.OnClickListener {

    final FrontAdRunnable runnable;

    FrontCloseClickListener(FrontAdRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.host.activity.finish();
    }

}
