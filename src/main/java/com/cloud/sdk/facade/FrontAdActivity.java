/*
 * An activity whose onCreate stores itself and its resources in fields and then runs a
 * FrontAdRunnable on its UI thread to build the screen. The other fields keep their defaults here.
 */
package com.cloud.sdk.facade;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Full-screen front ad of the HL_FRONT interstitial mode; FrontAdRunnable fills it.
 */
public class FrontAdActivity extends Activity {
    View frontView = null;
    Activity activity;
    int countDown;
    TextView buttonText;
    Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        resources = getResources();
        // onCreate already runs on the UI thread, so runOnUiThread runs the runnable at once,
        // inside onCreate. For that reason activity and resources are assigned before this call.
        runOnUiThread(new FrontAdRunnable(this));
    }
}
