/*
 * Click listener for the front-ad main button; a click finishes the host activity, reached through
 * the runnable that created it.
 */
package com.cloud.sdk.facade;

import android.view.View;

/**
 * 提交点击事件
 */
class FrontButtonClickListener implements View.OnClickListener {

    final FrontAdRunnable runnable;

    FrontButtonClickListener(FrontAdRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.host.activity.finish();
    }
}
