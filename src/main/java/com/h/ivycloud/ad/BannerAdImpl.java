package com.h.ivycloud.ad;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

/**
 * A banner of one network (type 0 AdMob, 1 Facebook), its view made on the first load. A config
 * without the network's banner id counts as a failed load.
 */
abstract class BannerAdImpl implements BannerAd {

    final int type;
    final String idKey;
    View view;
    BannerListener bannerListener;
    IAdListener listener;

    BannerAdImpl(int type, String idKey) {
        this.type = type;
        this.idKey = idKey;
    }

    /** Makes the network's view for this ad unit id. */
    abstract View create(Activity act, String id);

    /** Asks the network's view for an ad. */
    abstract void request();

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    @Override
    public void load(Activity act, JSONObject cfg, IAdListener listener) {
        this.listener = listener;
        // A null config reads as an empty id.
        String id = cfg == null ? "" : cfg.optString(idKey, "");
        // Ids of zero or one character count as absent. The failure goes to the banner listener,
        // and no view is made.
        if (id.length() <= 1) {
            failed();
            return;
        }
        // The view is made once and reused until destroy. A later load with a different id keeps
        // the first view's id.
        if (view == null) {
            view = create(act, id);
        }
        request();
    }

    final void loaded() {
        if (bannerListener != null) bannerListener.onBannerLoaded(this);
    }

    final void failed() {
        if (bannerListener != null) bannerListener.onBannerFailed(type);
    }

    final void clicked() {
        // Clicks go to the listener of the latest load, not to the banner listener.
        if (listener != null) listener.onAdClick();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /** Drops the view; a later load makes a new one. */
    @Override
    public void destroy() {
        view = null;
    }
}
