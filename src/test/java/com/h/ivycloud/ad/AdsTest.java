/*
 * Robolectric tests that drive interstitial and banner requests through the Facade and check which
 * ad network answers, in what order the listener hears it, and where each request falls back.
 * start() boots an activity and the Facade. It then clears the static no-fill switches, the
 * on-screen handles of the ad SDK classes and the InterstitialManager busy flag, since those
 * statics outlive a single request. show() stores a position's mode in PluginConfig and issues the
 * request with a fresh Rec. Within a test the calls share that static state, so each step closes
 * or clears what the previous one left showing before the next request.
 */
package com.h.ivycloud.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.cloud.sdk.facade.Facade;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.h.a.z.u.df.PluginConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Listener that logs callback names in arrival order and ignores their arguments; tests
     * compare the whole list, so both the order and the number of callbacks are checked, e.g. a
     * fallback must give exactly [failed, show].
     */
    static class Rec implements IAdListener {
        final List<String> events = new ArrayList<String>();

        public void onAdShow(Object... e) { events.add("show"); }

        public void onAdHide(Object... e) { events.add("hide"); }

        public void onAdFailed(Object... e) { events.add("failed"); }

        public void onAdClick(Object... e) { events.add("click"); }
    }

    /**
     * Runs every task already due on the paused main looper. SDK callbacks are posted there, as
     * Chartboost.showInterstitial does, so assertions only see them after this call. Tasks posted
     * with a delay are left for idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A game activity with the SDK set up from the raw/cf config, as the app starts it. */
    static Activity start() throws Exception {
        stubserver.StubServer.start();
        // setup() takes the activity through create, start and resume before the Facade is handed
        // it.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Facade.Instance().onCreate(act);
        // Drains the looper before the resets below, so start-up work posted by onCreate runs
        // first.
        idle();
        // InterstitialManager is a singleton, so a busy flag left set by an earlier test would
        // carry over; it is cleared here.
        InterstitialManager.getInstance().adShowing = false;
        // The chained assignment turns off the no-fill switch on all four SDK classes at once, so
        // each test starts with every network filling.
        PublisherInterstitialAd.noFill = InterstitialAd.noFill = BaseAdView.noFill = com.facebook.ads.AdView.noFill = false;
        // Cleared so a later assertNotNull on these handles can only pass for an ad shown in this
        // test.
        PublisherInterstitialAd.showing = null;
        InterstitialAd.showing = null;
        return act;
    }

    /**
     * The request names only the position; the provider comes from the mode stored for that
     * position in PluginConfig, so the setting is written first.
     */
    static Rec show(Activity act, IAd.AD_POS pos, IAd.INTERSTITIAL_MODE mode) {
        PluginConfig.setSetting(act, pos, mode);
        Rec rec = new Rec();
        Facade.Instance().showAd(IAd.AD_MODE.INTERSTITIAL, pos, rec);
        // rec already holds every callback that was posted without delay when this returns.
        idle();
        return rec;
    }

    @Test
    public void eachPositionShowsTheProviderOfItsMode() throws Exception {
        Activity act = start();
        Rec admob = show(act, IAd.AD_POS.GAME_PAUSE, IAd.INTERSTITIAL_MODE.ADMOB);
        // Closing the on-screen AdMob interstitial is what delivers the hide callback; without it
        // the list would be [show].
        PublisherInterstitialAd.showing.close();
        assertEquals(Arrays.asList("show", "hide"), admob.events);

        Rec chartboost = show(act, IAd.AD_POS.GAME_PASSLEVEL, IAd.INTERSTITIAL_MODE.CHARTBOOST);
        // dismissInterstitial only reports a close when the delegate has seen a display, which the
        // idle() inside show() ensured.
        Chartboost.dismissInterstitial();
        assertEquals(Arrays.asList("show", "hide"), chartboost.events);

        Rec facebook = show(act, IAd.AD_POS.GAME_START, IAd.INTERSTITIAL_MODE.FACEBOOK);
        InterstitialAd.showing.close();
        assertEquals(Arrays.asList("show", "hide"), facebook.events);

        // This mode gives both callbacks without a manual close.
        assertEquals(Arrays.asList("show", "hide"), show(act, IAd.AD_POS.GAME_CUSTOM, IAd.INTERSTITIAL_MODE.ADCOLONY_VIDEO).events);

        // Exit with ads off: only the plain quit dialog.
        show(act, IAd.AD_POS.GAME_EXIT, IAd.INTERSTITIAL_MODE.DISABLE);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Reading the setting back shows that the request left the stored DISABLE mode unchanged.
        assertEquals(IAd.INTERSTITIAL_MODE.DISABLE.getMode(), PluginConfig.getSetting(act, PluginConfig.SETTING_IDX.EXIT_AD));
    }

    @Test
    public void failuresAndHouseLayoutsFallBack() throws Exception {
        Activity act = start();
        // A failed provider is retried once with AdMob.
        InterstitialAd.noFill = true;
        Rec rec = show(act, IAd.AD_POS.GAME_PAUSE, IAd.INTERSTITIAL_MODE.FACEBOOK);
        // The failure is reported before the AdMob retry shows, hence this order; the handle check
        // below proves that the retry used AdMob.
        assertEquals(Arrays.asList("failed", "show"), rec.events);
        assertNotNull(PublisherInterstitialAd.showing);
        InterstitialAd.noFill = false;

        // The house layout gets nothing from SOMaster "prepare": its slot turns to Facebook.
        show(act, IAd.AD_POS.GAME_CUSTOM, IAd.INTERSTITIAL_MODE.MY);
        // The rewrite is stored in PluginConfig, so later GAME_CUSTOM requests go straight to
        // Facebook.
        assertEquals(IAd.INTERSTITIAL_MODE.FACEBOOK.getMode(), PluginConfig.getSetting(act, PluginConfig.SETTING_IDX.CUSTOM_AD));
        assertNotNull(InterstitialAd.showing);

        // AdMob itself failing leads to the start house layout, which falls back to Facebook too.
        InterstitialAd.showing = null;
        PublisherInterstitialAd.noFill = true;
        PluginConfig.setSetting(act, PluginConfig.SETTING_IDX.START_AD, IAd.INTERSTITIAL_MODE.MY);
        // Trace: GAME_PASSLEVEL with ADMOB finds no fill and the listener gets failed. The start
        // slot's MY layout then takes over and turns into Facebook. That fallback show is not
        // reported to this listener, so the list holds only failed.
        assertEquals(Arrays.asList("failed"), show(act, IAd.AD_POS.GAME_PASSLEVEL, IAd.INTERSTITIAL_MODE.ADMOB).events);
        assertEquals(IAd.INTERSTITIAL_MODE.FACEBOOK.getMode(), PluginConfig.getSetting(act, PluginConfig.SETTING_IDX.START_AD));
        assertNotNull(InterstitialAd.showing);
        PublisherInterstitialAd.noFill = false;

        // A code that names no mode picks a provider at random, never nothing.
        PluginConfig.setSetting(act, PluginConfig.SETTING_IDX.START_AD, 35);
        Rec random = new Rec();
        // Only a show is asserted, with contains, because the provider picked, and so the exact
        // event list, varies.
        Facade.Instance().showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_START, random);
        idle();
        assertTrue(random.events.contains("show"));

        // An offline request shows nothing and does not block the next one.
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored below; setting null makes the device
        // look offline.
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // While offline no callback at all, not even failed, reaches the listener.
        assertTrue(show(act, IAd.AD_POS.GAME_PAUSE, IAd.INTERSTITIAL_MODE.ADMOB).events.isEmpty());
        shadowOf(cm).setActiveNetworkInfo(net);
        // Exactly one show: this ADMOB interstitial is not closed, so no hide follows.
        assertEquals(Arrays.asList("show"), show(act, IAd.AD_POS.GAME_PAUSE, IAd.INTERSTITIAL_MODE.ADMOB).events);
    }

    @Test
    public void bannerShowsAtItsPlaceAndSwitchesNetworkOnFailure() throws Exception {
        Activity act = start();
        Rec rec = new Rec();
        Facade.Instance().showAd(IAd.AD_MODE.BANNER, IAd.AD_POS.MIDDLE_BOTTOM, rec);
        idle();
        // getBanner(AUTO) gives the holder whose view belongs to the network currently used for
        // the banner.
        View banner = BannerManager.getInstance().getBanner(IAd.BANNER_SIZE.AUTO).getView();
        assertTrue(banner instanceof AdView);
        // getRules() is indexed by verb and a nonzero entry means the rule is set; MIDDLE_BOTTOM
        // must give bottom alignment and horizontal centring on the banner's parent.
        int[] rules = ((RelativeLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams()).getRules();
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 && rules[RelativeLayout.CENTER_HORIZONTAL] != 0);
        assertTrue(banner.isShown());
        assertEquals(Arrays.asList("show"), rec.events);

        // AdMob has no fill: the Facebook banner takes its place.
        BaseAdView.noFill = true;
        Rec rec2 = new Rec();
        Facade.Instance().showAd(IAd.AD_MODE.BANNER, IAd.AD_POS.RIGHT_TOP, rec2);
        idle();
        View fb = BannerManager.getInstance().getBanner(IAd.BANNER_SIZE.AUTO).getView();
        assertTrue(fb instanceof com.facebook.ads.AdView);
        // The AdMob view is detached from its parent rather than hidden, and the Facebook view is
        // shown in its place.
        assertTrue(fb.isShown() && banner.getParent() == null);
        assertEquals(Arrays.asList("failed", "show"), rec2.events);

        Facade.Instance().closeBanner();
        idle();
        // closeBanner hides the view; only its visibility is checked here.
        assertFalse(fb.isShown());
        BaseAdView.noFill = false;

        // Shown from a later activity, the banner moves to that activity's window.
        Activity act2 = start();
        Facade.Instance().showAd(IAd.AD_MODE.BANNER, IAd.AD_POS.MIDDLE_BOTTOM, new Rec());
        idle();
        View b2 = BannerManager.getInstance().getBanner(IAd.BANNER_SIZE.AUTO).getView();
        assertTrue(b2.isShown());
        // The banner now lives in the second activity's window: its root is that activity's decor
        // view, not the first one's.
        assertSame(act2.getWindow().getDecorView(), b2.getRootView());
        PluginConfig.setSetting(act, PluginConfig.SETTING_IDX.BANNER_TYPE, 0);
    }

    @Test
    public void naActivityShowsItsAdThenCloses() throws Exception {
        Activity act = start();
        PluginConfig.setSetting(act, PluginConfig.SETTING_IDX.START_AD, IAd.INTERSTITIAL_MODE.DISABLE);
        NaActivity na = Robolectric.buildActivity(NaActivity.class).setup().get();
        idle();
        // The content view's first child is a FrameLayout that holds the native express ad as its
        // own first child.
        FrameLayout frame = (FrameLayout) ((ViewGroup) na.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof NativeExpressAdView);
        // idleFor advances the paused clock 2.6 s and runs the delayed tasks due in that span;
        // NaActivity's close falls within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertTrue(na.isFinishing());

        // Setting 5: the AdMob interstitial after native_ad_time, then the close.
        JSONObject cfg = Facade.Instance().getProperties();
        cfg.put("native_ad", 5);
        try {
            NaActivity na2 = Robolectric.buildActivity(NaActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
            assertNull(PublisherInterstitialAd.showing);
            assertFalse(na2.isFinishing());
            // Timeline: nothing is shown and nothing is finishing at 2.4 s, and both have happened
            // by 2.6 s, so the delay lies between 2400 and 2600 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertNotNull(PublisherInterstitialAd.showing);
            assertTrue(na2.isFinishing());
        } finally {
            cfg.put("native_ad", 0);
        }
    }
}
