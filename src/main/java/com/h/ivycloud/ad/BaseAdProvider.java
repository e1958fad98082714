/*
 * Default AdProvider bodies that record the activity, config and position, and set the state
 * number on each life-cycle call. The providers shown call super so these fields stay current.
 */
package com.h.ivycloud.ad;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Keeps the activity, config and last position of a provider. state: 1 loaded, 2 started,
 * 3 resumed, 4 stopped, 5 paused, 6 destroyed.
 */
public abstract class BaseAdProvider implements AdProvider {
    Activity activity;
    JSONObject config;
    /**
     * Never set in this class; subclasses set it once their network is ready, and isLoaded reports
     * it.
     */
    boolean loaded = false;
    int state = 0;
    IAd.AD_POS position;

    @Override
    public void load(Activity act, JSONObject cfg) {
        activity = act;
        config = cfg;
        state = 1;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show(IAdListener listener, IAd.AD_POS pos) {
        position = pos;
    }

    @Override
    public String getName() {
        // The default name is the simple class name; the providers shown override it with a fixed
        // label.
        return getClass().getSimpleName();
    }

    /**
     * start is not part of AdProvider, so only callers holding a BaseAdProvider can reach it.
     */
    public void start() {
        state = 2;
    }

    @Override
    public void resume(Activity act) {
        state = 3;
    }

    @Override
    public void stop() {
        state = 4;
    }

    @Override
    public void pause() {
        state = 5;
    }

    @Override
    public void destroy() {
        state = 6;
    }

    @Override
    public void clear() {
    }

    @Override
    public void hide() {
    }
}
