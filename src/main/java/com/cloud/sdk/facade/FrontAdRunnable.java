/*
 * Fills a FrontAdActivity with the front-ad view. It asks the facade for the view and closes the
 * activity if none comes back; otherwise it wires the view's two buttons to listeners that finish
 * the activity. It writes straight into the host's fields, so the host reads frontView, countDown
 * and buttonText after this runs.
 */
package com.cloud.sdk.facade;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

/**
 * 显示FrontAd和倒计时 的 运行类
 */
class FrontAdRunnable implements Runnable {

    final FrontAdActivity host;

    FrontAdRunnable(FrontAdActivity host) {
        this.host = host;
    }


    @Override
    public void run() {
        host.frontView = Facade.Instance().onFront(host.activity, host.frontView);
        // A null view means no front ad is available, so the activity closes at once instead of
        // staying blank.
        if (host.frontView == null) {
            host.activity.finish();
        } else {
            // 倒计时时长
            host.countDown = Facade.Instance().getProperty("front_count_down", 15);
            // Views are found by resource name at runtime, so the layout must define
            // i_vy_front_btn_text and i_vy_front_btn or the lookup yields null.
            host.buttonText = (TextView) host.frontView.findViewById(host.resources.getIdentifier(
                    "i_vy_front_btn_text", "id", host.getPackageName()));
            host.buttonText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            host.buttonText.getPaint().setAntiAlias(true);
            host.buttonText.setClickable(true);
            host.buttonText.setOnClickListener(new FrontCloseClickListener(this));

            View view = host.frontView.findViewById(host.resources.getIdentifier(
                    "i_vy_front_btn", "id", host.getPackageName()));
            view.setClickable(true);
            view.setOnClickListener(new FrontButtonClickListener(this));
        }
    }
}
