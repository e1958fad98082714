package com.h.ivycloud.ad;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

/**
 * One network's banner: its view, loaded on request, reporting to a BannerListener.
 */
public interface BannerAd {
    View getView();

    void setBannerListener(BannerListener listener);

    /**
     * cfg supplies the network's banner id. listener hears only clicks.
     */
    void load(Activity act, JSONObject cfg, IAdListener listener);

    void pause();

    void resume();

    void destroy();
}
