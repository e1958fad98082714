/*
 * Keeps a single banner ad overlaid on the current activity's window and can move it between two
 * ad networks. showBanner records the activity and config, creates the overlay layouts on first
 * use, turns adPos into layout rules, picks a banner by bannerType and starts its load with
 * bannerCallback attached. The views are put on screen later by showBannerIfOnline. Every banner
 * handed out by getBanner is kept in banners so destroy can release them all, and switchBanner
 * reruns showBanner on the other network at most three times.
 */
package com.h.ivycloud.ad;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.h.a.z.u.u.CommonUtil;
import com.h.a.z.u.u.PluginUtils;

import java.util.Vector;

import org.json.JSONObject;

public class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();

    private FrameLayout adContainer;
    private RelativeLayout bannerLayout;

    private RelativeLayout.LayoutParams adLayoutParams;
    private WindowManager.LayoutParams windowParams;

    private Activity activity;
    private JSONObject config;

    IAdListener listener;
    /**
     * Holds each distinct banner returned by getBanner, added once; destroy walks it and then
     * empties it.
     */
    private final Vector<BannerAd> banners = new Vector<BannerAd>();
    IAd.BANNER_SIZE bannerSize = IAd.BANNER_SIZE.AUTO;
    /**
     * Null means no position chosen yet; setPosition turns it into MIDDLE_TOP.
     */
    IAd.AD_POS adPos = null;
    /**
     * 0 picks the AdMob factory in getBanner; any other value picks the Facebook one.
     */
    private int bannerType = 0;
    /**
     * Kept so switchBanner can repeat the last showBanner call with the same show flag.
     */
    boolean showOnLoad = false;
    /**
     * Counts switchBanner calls; once it passes 3, further switches are ignored.
     */
    int switchCount = 0;
    /**
     * Only one hide timer exists at a time; hide cancels the previous one before starting another.
     */
    private CountDownTimer hideTimer = null;

    private boolean visible = false;
    public static boolean isBannerShowing = false;

    /**
     * Attached to every banner before its load, so load results reach this manager.
     */
    private final BannerListener bannerCallback = new BannerStateListener(this);

    private BannerManager() {
    }

    /**
     * Builds fresh wrap-content params each time, so rules from an earlier position never carry
     * over; for example RIGHT_BOTTOM yields align-parent-right plus align-parent-bottom.
     */
    private void setPosition(IAd.AD_POS pos) {
        adPos = pos != null ? pos : IAd.AD_POS.MIDDLE_TOP;
        adLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        switch (adPos) {
            case LEFT_MIDDLE:
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;

            case RIGHT_BOTTOM:
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;

            case RIGHT_TOP:
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;

            case LEFT_BOTTOM:
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;

            case RIGHT_MIDDLE:
                adLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;

            case MIDDLE_BOTTOM:
                adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;

            case MIDDLE_TOP:
                adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;

            case MIDDLE_MIDDLE:
                adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            // LEFT_TOP and any position not listed above, such as the game positions, are pinned
            // to the top-left corner.
            case LEFT_TOP:
            default:
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
        }
    }

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Needs showBanner to have created the layouts first; with them null the calls below throw and
     * the catch only prints the trace.
     */
    private void attachBannerViews() {
        if (activity != null) {
            try {
                // The layout leaves an earlier activity's window and is added to this one; adding a
                // view that already has a parent would throw.
                if (bannerLayout.getParent() != null && bannerLayout.getRootView() != activity.getWindow().getDecorView()) {
                    ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
                }
                if (bannerLayout.getParent() == null) {
                    activity.getWindow().addContentView(bannerLayout, windowParams);
                }
                // The container is re-added with the current adLayoutParams each time, so a
                // position set by setPosition takes effect here.
                bannerLayout.removeAllViews();
                bannerLayout.addView(adContainer, adLayoutParams);
                // The banner view is looked up anew for the current size and network, replacing
                // whatever the container held before.
                View banner = getBanner(bannerSize).getView();
                adContainer.removeAllViews();
                adContainer.addView(banner);
                // Brought to front after adding so the overlay sits above content views the
                // activity added earlier.
                bannerLayout.bringToFront();
                bannerLayout.bringChildToFront(adContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the container from the overlay and the banner view from the container, but leaves
     * the overlay itself in the window, attaching it first if it has no parent.
     */
    private void removeBannerViews() {
        if (bannerLayout != null && bannerLayout.getParent() == null) activity.getWindow().addContentView(bannerLayout, windowParams);
        if (adContainer != null && adContainer.getParent() != null)bannerLayout.removeView(adContainer);
        View banner = getBanner(bannerSize).getView();
        if (banner != null && banner.getParent() != null) adContainer.removeView(banner);
    }

    /**
     * Attaches and shows the overlay only when the device is online; offline nothing is attached
     * and the listener gets no onAdShow.
     */
    final void showBannerIfOnline() {
        if (CommonUtil.isDeviceOnline(activity)) {
            attachBannerViews();
            this.visible = true;
            // Not clickable, so taps outside the banner can pass through to the views below the
            // full-window overlay.
            bannerLayout.setClickable(false);
            bannerLayout.setVisibility(View.VISIBLE);
            if (listener != null) listener.onAdShow();
        }
    }

    /**
     * Asks the factory for the current bannerType on every call and records the result in banners
     * only when it is not already there; size is passed through unchanged.
     */
    public BannerAd getBanner(IAd.BANNER_SIZE size) {
        BannerAdImpl banner = null;
        switch (bannerType) {
            case 0:
                banner = AdmobBannerFactory.getBanner(size);
                break;
            case 1:
            default:
                banner = FacebookBannerFactory.getBanner(size);
                break;
        }
        if (!banners.contains(banner)) {
            banners.add(banner);
        }
        return banner;
    }

    /**
     * Hides by making the overlay invisible, not by detaching it. The hide timer starts only when
     * the overlay was visible and at least one banner exists; exceptions, including a null overlay
     * before the first showBanner, are swallowed.
     */
    public void hide() {
        try {
            if (bannerLayout.getVisibility() == View.VISIBLE) {
                if (hideTimer != null) hideTimer.cancel();
                // A CountDownTimer spanning 60000 ms with 10000 ms ticks; what it does on tick and
                // finish is up to BannerHideTimer.
                if (banners.size() > 0) hideTimer = new BannerHideTimer(this, 60000, 10000).start();
            }
            bannerLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Flips to the other network: type 0 gives 1, any other type gives 0. Calls 1 to 3 each reload
     * with the stored activity, config and show flag; the fourth call raises switchCount to 4 and
     * does nothing.
     */
    public void switchBanner(int type) {
        ++switchCount;
        if (switchCount <= 3) {
            bannerType = type == 0 ? 1 : 0;
            PluginUtils.println("switch banner to " + bannerType);
            showBanner(activity, config, showOnLoad);
        }
    }

    /**
     * Sets the network and starts a load without display, so showOnLoad stays false until show is
     * called.
     */
    public void init(int type, Activity act, JSONObject cfg, IAdListener lis) {
        bannerType = type;
        showBanner(act, cfg, false);
        PluginUtils.println("init banner type " + bannerType);
    }

    /**
     * Every call overwrites the stored activity, config and show flag; the overlay views are
     * created only while bannerLayout is null, and act must not be null then.
     */
    public void showBanner(Activity act, JSONObject cf, boolean show) {
        activity = act;
        config = cf;
        showOnLoad = show;
        if (bannerLayout == null) {
            bannerLayout = new RelativeLayout(activity.getApplicationContext());
            windowParams = new WindowManager.LayoutParams();
            adContainer = new FrameLayout(act);
        }
        // Uses adPos from the last show call, or MIDDLE_TOP when none was given.
        setPosition(adPos);
        BannerAd b = getBanner(bannerSize);
        // Set before load so any callback raised during or after loading reaches this manager.
        b.setBannerListener(bannerCallback);
        b.load(act, cf, listener);
        // The flag only records state and logs; the views are attached later by
        // showBannerIfOnline, not here.
        if (show) {
            isBannerShowing = true;
            PluginUtils.println("Show banner : " + bannerType + ", at : " + adPos.toString());
        }
    }

    public void showAt(IAd.AD_POS pos, IAdListener listener) {
        show(bannerSize, pos, listener);
    }

    /**
     * Offline nothing changes: listener, size and position keep their old values and no load
     * starts. Online they are stored before showBanner so setPosition and getBanner use them.
     */
    public void show(IAd.BANNER_SIZE size, final IAd.AD_POS pos, IAdListener listener) {

        if (CommonUtil.isDeviceOnline(activity)) {
            this.listener = listener;
            bannerSize = size;
            adPos = pos;

            showBanner(activity, config, true);
        }
    }

    /**
     * Resets adPos, so the next showBanner places the banner at MIDDLE_TOP unless show supplies a
     * position.
     */
    public void destroy() {
        removeBannerViews();
        adPos = null;
        if (banners.size() > 0) {
            for (BannerAd b : banners) {
                b.destroy();
            }
        }

        // After clearing, the next getBanner call adds its banner to the list again.
        banners.clear();
    }

    /**
     * Pause and resume reach only the banner for the current size and network, not the others kept
     * in banners.
     */
    public void pause() {
        getBanner(bannerSize).pause();
    }

    public void resume() {
        getBanner(bannerSize).resume();
    }
}
