/*
 * Chooses and shows interstitial ads for each game position across five provider slots. show reads
 * the per-position setting, which either hands off to a house ad, web view, store link, message
 * box or quit dialog, or selects a provider slot. A slot that is not loaded is swapped for a
 * weighted random one. tryShowAd wraps the caller's listener in TrackingAdListener, which clears
 * adShowing on show and calls retryWithFallback on failure. load must run first: it fills the
 * slots and sets enabled, which the other methods check, and lifecycle calls reach only loaded
 * providers.
 */
package com.h.ivycloud.ad;

import android.app.Activity;
import android.content.Intent;

import com.cloud.sdk.facade.Facade;
import com.cloud.sdk.facade.FrontAdActivity;
import com.h.a.z.u.df.PluginConfig;
import com.cloud.sdk.facade.solo.SoloHelper;
import com.h.a.z.u.u.CommonUtil;
import com.h.a.z.u.u.PluginUtils;

import org.json.JSONObject;

public final class InterstitialManager extends BaseAdProvider {

    /**
     * Selected provider slot, 0 to 4 as filled in load, or -1 when the current request uses no
     * provider from the array.
     */
    private int mode;
    /**
     * Failures since the last provider show started; tryShowAd resets it to 0, and
     * retryWithFallback acts only while it reaches 1, so one failure gets one retry.
     */
    private int failCount = 0;
    /**
     * Package-visible so TrackingAdListener can clear it; while true, show skips starting another
     * provider show.
     */
    boolean adShowing = false;
    /**
     * True when at least one provider reported loaded during the last load; false blocks every
     * provider path.
     */
    private boolean enabled = false;

    /**
     * Package-visible so TrackingAdListener can look up a provider's name by slot.
     */
    final AdProvider[] providers = new AdProvider[5];
    /**
     * Pick weights matched index by index with providers; they sum to 1.0, so slot 0 is drawn with
     * weight 0.4 and slots 2 and 3 with 0.05 each.
     */
    private final float[] weights = new float[]{0.4f, 0.25f, 0.05f, 0.05f, 0.25f };

    /**
     * Created eagerly with the class; the private constructor keeps it the only instance.
     */
    private static final InterstitialManager INSTANCE = new InterstitialManager();

    private InterstitialManager() {
    }

    // After a failure, retry once with AdMob; if AdMob itself failed, fall back to the house ad
    void retryWithFallback(IAdListener listener) {
        // The enabled test comes first, so a disabled manager never counts failures. Trace:
        // tryShowAd sets failCount to 0, the first failure raises it to 1 and passes, and a second
        // failure before another provider show raises it to 2 and returns.
        if (!enabled || ++failCount > 1) {
            return;
        }
        // Mode 0 means the failed attempt was already slot 0, so the house start ad is shown
        // instead, except at game exit, where show has already put up the house layout; adShowing
        // is cleared so later requests are accepted.
        if (mode == 0) {
            adShowing = false;
            if (position != IAd.AD_POS.GAME_EXIT) {
                LayoutAd.getInstance().showStartAd(null);
            }
        } else {
            // Any other slot is retried from slot 0; if slot 0 is not loaded, pickAvailableAd
            // replaces it with a random slot.
            mode = 0;
            // Fixes mode before tryShowAd stores it as the tracking source, as show does.
            pickAvailableAd();
            tryShowAd(listener, IAd.INTERSTITIAL_MODE.valueOf(mode), position);
            PluginUtils.println("switch interstitial to " + mode);
        }
    }

    private void tryShowAd(IAdListener listener, IAd.INTERSTITIAL_MODE im, IAd.AD_POS pos) {
        try {
            // Offline calls return without a show and clear adShowing, so later requests go on.
            if (!CommonUtil.isDeviceOnline(activity)) {
                adShowing = false;
                return;
            }
            // The mode used at this point is recorded, so tracking names that provider even if
            // mode changes later.
            IAdListener lis = new TrackingAdListener(this, mode, listener);
            // After the caller's own pickAvailableAd, mode already points at the chosen slot, so
            // this returns that slot unless it is still not loaded.
            AdProvider provider = pickAvailableAd();
            if (provider != null) {
                // Reset only once a provider is found, so the next failure is allowed its one
                // retry.
                failCount = 0;
                provider.show(lis, pos);
            } else {
                // pickAvailableAd returns null when enabled is false; clearing adShowing lets
                // later requests through.
                adShowing = false;
            }
        } catch (Exception ex) {
            // An exception during the attempt also clears adShowing, so a throw does not block
            // later shows.
            adShowing = false;
            ex.printStackTrace();
        }
    }

    public static InterstitialManager getInstance() {
        return INSTANCE;
    }

    private AdProvider pickAvailableAd() {
        if (!enabled) {
            return null;
        }
        // A negative mode or an unloaded slot is replaced by a random pick, while a loaded slot is
        // kept. Example: mode 1 with Chartboost not loaded becomes a weighted random slot.
        if (mode < 0 || providers[mode].isLoaded() == false) {
            mode = randomAdIndex();
        }
        return providers[mode];
    }

    // Weighted random pick; after a few tries the last pick is used even if it is not loaded
    private int randomAdIndex() {
        byte rindex;
        int count = 0;
        // The condition is tested after each pick and count runs 0 to 4 across the checks, so at
        // most five picks are drawn and the fifth is returned without a further load test.
        do {
            rindex = (byte) CommonUtil.fetchInRating(weights);
        } while (count++ <= 3 && !providers[rindex].isLoaded());
        return rindex;
    }

    @Override
    public void resume(Activity activity) {
        // Forwarded only when enabled and only to providers that are loaded; clear, destroy,
        // pause, stop and hide below follow the same pattern.
        if (enabled) {
            PluginUtils.println("Interstitial onResume");
            for (AdProvider ap : providers) {
                if (ap != null && ap.isLoaded()) {
                    ap.resume(activity);
                }
            }
        }
    }

    @Override
    public void load(Activity activity, JSONObject properties) {
        // A repeated load for the same activity is ignored, so providers are set up once per
        // activity, while a new activity reloads all of them.
        if (this.activity == activity) {
            return;
        }
        super.load(activity, properties);

        // Runs while the old slots are still in place and enabled still holds the previous result,
        // so only providers loaded before are cleared.
        clear();
        // This slot order fixes the meaning of mode and of weights: 0 AdMob, 1 Chartboost, 2
        // AdColony, 3 Unity, 4 Facebook.
        providers[0] = AdmobInterstitial.getInstance();
        providers[1] = ChartboostInterstitial.getInstance();
        providers[2] = AdColonyProvider.getInstance();
        providers[3] = UnityAdProvider.getInstance();
        providers[4] = FacebookInterstitial.getInstance();

        // Reset before the loop, so enabled ends true only if some provider reports loaded after
        // its own load.
        enabled = false;
        for (AdProvider pro : providers) {
            if (pro != null) {
                pro.load(activity, properties);
                if (pro.isLoaded()) {
                    enabled = true;
                } else {
                    PluginUtils.println("The interstitial ad " + pro.getName() + " is not enabled!");
                }
            }
        }
        // Called after enabled is set, so it reaches the providers loaded just now.
        stop();
    }

    @Override
    public void show(IAdListener listener, IAd.AD_POS position) {
        try {
            super.show(listener, position);
            PluginUtils.println("show interstitial at " + position.toString());
            // Stored for retryWithFallback and for the event names TrackingAdListener builds.
            this.position = position;
            IAd.INTERSTITIAL_MODE im = null;
            // Each position reads its own setting, and any other position falls back to the start
            // setting.
            switch (position) {
                case GAME_START:
                    im = IAd.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.START_AD));
                    break;
                case GAME_PAUSE:
                    im = IAd.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.PAUSE_AD));
                    break;
                case GAME_PASSLEVEL:
                    im = IAd.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.PASSLEVEL_AD));
                    break;
                case GAME_CUSTOM:
                    im = IAd.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.CUSTOM_AD));
                    break;
                case GAME_EXIT:
                    im = IAd.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.EXIT_AD));
                    break;
                default:
                    im = IAd.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.START_AD));
                    break;
            }
            // Cases that set mode to -1 are handled here without a provider; the rest choose a
            // slot, e.g. CHARTBOOST sets 1, and unlisted modes take a weighted random slot.
            switch (im) {
                case MYAD_FULL:
                    // At game exit the house layout is shown after this switch, so it is skipped
                    // here to avoid showing it twice.
                    if (position != IAd.AD_POS.GAME_EXIT) {
                        LayoutAd.getInstance().showAdWithPos(true, listener, position);
                    }
                    mode = -1;
                    break;
                case MY:
                    if (position != IAd.AD_POS.GAME_EXIT) {
                        LayoutAd.getInstance().show(listener, position);
                    }
                    mode = -1;
                    break;
                case WEBVIEW:
                    Facade.Instance().showInWebView(PluginConfig.HLAD_URL);
                    Facade.Instance().trackEvent(position.toString(), PluginConfig.HLAD_URL, 0L);
                    mode = -1;
                    break;
                case SOLO_AD:
                    SoloHelper.gotoGooglePlay(new GooglePlayListener(this));
                    mode = -1;
                    break;
                case DISABLE:
                    mode = -1;
                    // At game exit, DISABLE shows only the quit dialog and returns, skipping the
                    // house layout below.
                    if (position == IAd.AD_POS.GAME_EXIT) {
                        Facade.showQuitDlg(activity, null);
                        return;
                    }
                    break;
                case ADMOB:
                    mode = 0;
                    break;
                case ADMOB_RECT:
                    mode = -1;
                    break;
                case HL_FRONT:
                    if (this.activity != null) {
                        this.activity.startActivityForResult(new Intent(this.activity, FrontAdActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 1);
                    }
                    mode = -1;
                    break;
                case CHARTBOOST:
                    mode = 1;
                    break;
                case MESSAGEBOX:
                    if (this.activity != null) {
                        this.activity.runOnUiThread(new MessageBoxListener(this, listener));
                    }
                    mode = -1;
                    break;
                case ADCOLONY_VIDEO:
                    mode = 2;
                    break;
                case CHARTBOOST_VIDEO:
                    mode = 3;
                    break;
                case FACEBOOK:
                    mode = 4;
                    break;
                default:
                    mode = randomAdIndex();
                    break;
            }
            // Every exit mode except DISABLE reaches this line, so at exit the house layout is
            // shown in addition to any provider ad.
            if (position == IAd.AD_POS.GAME_EXIT) {
                LayoutAd.getInstance().show(listener, position);
            }
            // adShowing blocks overlapping requests until TrackingAdListener.onAdShow or a failed
            // show attempt clears it.
            if (!adShowing && mode >= 0) {
                // Only its side effect on mode is used; the return value is dropped.
                pickAvailableAd();
                adShowing = true;
                tryShowAd(listener, im, position);
            }
        } catch (Exception ex) {
            // Exceptions are printed and swallowed, so the caller never sees a failed request;
            // adShowing keeps whatever value it had.
            ex.printStackTrace();
        }
    }

    @Override
    public void clear() {
        if (enabled) {
            for (AdProvider ap : providers) {
                if (ap != null && ap.isLoaded()) {
                    ap.clear();
                }
            }
        }
    }

    @Override
    public void destroy() {
        if (enabled) {
            PluginUtils.println("Interstitial onDestroy");
            for (AdProvider ap : providers) {
                if (ap != null && ap.isLoaded()) {
                    ap.destroy();
                }
            }
        }
    }

    @Override
    public void pause() {
        if (enabled) {
            PluginUtils.println("Interstitial onPause");
            for (AdProvider ap : providers) {
                if (ap != null && ap.isLoaded()) {
                    ap.pause();
                }
            }
        }
    }

    @Override
    public void stop() {
        if (enabled) {
            PluginUtils.println("Interstitial onStart");
            for (AdProvider pro : providers) {
                if (pro != null && pro.isLoaded()) {
                    pro.stop();
                }
            }
        }
    }

    @Override
    public void hide() {
        if (enabled) {
            PluginUtils.println("Interstitial onStop");
            for (AdProvider pro : providers) {
                if (pro != null && pro.isLoaded()) {
                    pro.hide();
                }
            }
        }
    }
}
