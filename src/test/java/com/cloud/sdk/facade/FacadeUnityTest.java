/*
 * Exercises Facade4Unity as Unity calls it: startup through OnCreate, interstitial, ad and banner
 * display and the show and hide messages Unity hears, billing outcomes for Unity and native
 * callers, the free-coin reward, lifecycle and quit, and the utility getters. The startup test
 * rewinds the Facade singleton's ready flag and pending list. This shows that cloud and billing
 * calls made before OnCreate are held, then run once after it. Several tests swap a field of the
 * shared Facade, such as config or payment, and restore it in finally so later tests see the
 * original. Ad behaviour per position is chosen through PluginConfig.setSetting before each call.
 */
package com.cloud.sdk.facade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.cloud.sdk.facade.payment.GooglePayment;
import com.cloud.sdk.facade.payment.IPaymentAdaptor;
import com.h.a.z.u.df.PluginConfig;
import com.h.ivycloud.ad.BannerManager;
import com.h.ivycloud.ad.IAd;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, ads, billing, free coin, lifecycle and utilities as Unity calls them. */
public class FacadeUnityTest extends FacadeTestBase {

	@Test
	public void startLoadsConfigPaymentAndAdsThenRunsEarlierCloudCalls() throws Exception {
		// Facade.Instance() is the singleton that startFacade already ran OnCreate against.
		Facade facade = Facade.Instance();
		// Clearing ready and supplying an empty pendingListeners list makes the Facade look
		// unstarted, so the next two calls should be held rather than sent.
		facade.ready = false;
		facade.pendingListeners = new ArrayList<>();
		Facade4Unity.RequestIvyMSecTime();
		Facade4Unity.DoBilling(9);
		// The sleep and idle give any request sent too early time to answer, so zero messages from
		// both proves they were held.
		Thread.sleep(100);
		idle();
		assertEquals(0, count("OnHLCGetMSecTimeSuccess") + count("PaymentOnFailure"));
		// Clearing printed output means printedLine below can only match lines from the second
		// OnCreate.
		synchronized (printed) {
			printed.reset();
		}
		Facade4Unity.OnCreate(activity);
		// Startup reports the config data to Unity as the SdkInitSuccess payload.
		assertEquals(PluginConfig.getConfData(), heard("SdkInitSuccess"));
		assertTrue(facade.payment instanceof GooglePayment);
		// Properties come from the dp section of the config, so aid matches what dp() reads
		// directly.
		assertEquals(dp().getString("aid"), facade.getProperty("aid", ""));
		printedLine("init banner type 0");
		heard("OnHLCGetMSecTimeSuccess");
		// The held billing call for item 9 now runs and fails, with a payload that starts with
		// "9:".
		assertTrue(heard("PaymentOnFailure").startsWith("9:"));
		// Exactly one time answer shows that the queued request ran once.
		assertEquals(1, count("OnHLCGetMSecTimeSuccess"));
	}

	/**
	 * Presses a button on the latest AlertDialog, then idles so click handlers posted to the main
	 * looper run.
	 */
	private static void clickLatestDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void adsFromUnityReachTheAdManagersAndUnityHearsTheirEvents() throws Exception {
		// MESSAGEBOX mode for the pause position shows the interstitial as an alert dialog, which
		// clickLatestDialog can then dismiss.
		PluginConfig.setSetting(activity, PluginConfig.SETTING_IDX.PAUSE_AD, IAd.INTERSTITIAL_MODE.MESSAGEBOX);
		Facade4Unity.ShowInterstitial(IAd.AD_POS.GAME_PAUSE.getPos());
		assertEquals("0", heard("OnInterstitialShow"));
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", heard("OnInterstitialHide"));
		Facade4Unity.ShowAd(1, IAd.AD_POS.GAME_PAUSE.getPos());
		// The show and hide messages for ShowAd carry the same payload, "1:11" for type 1 at the
		// game-pause position.
		assertEquals("1:11", heard("AdOnShow"));
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("1:11", heard("AdOnHide"));
		Facade facade = Facade.Instance();
		JSONObject config = facade.config;
		// With config set to null the interstitial must still show and hide, so the messages are
		// awaited as the second of each name.
		facade.config = null;
		try {
			Facade4Unity.ShowInterstitial(IAd.AD_POS.GAME_PAUSE.getPos());
			assertEquals("0", heard("OnInterstitialShow", 2));
			clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
			assertEquals("0", heard("OnInterstitialHide", 2));
		} finally {
			// Restoring config in finally keeps later tests from running against a Facade that has
			// no config.
			facade.config = config;
		}
		Facade4Unity.ShowBanner(IAd.AD_POS.MIDDLE_BOTTOM.getPos());
		assertEquals("0", heard("OnBannerShow"));
		Facade4Unity.ShowBanner(IAd.BANNER_SIZE.AUTO, IAd.AD_POS.LEFT_TOP.getPos());
		// The explicit-size overload gives the second OnBannerShow.
		assertEquals("0", heard("OnBannerShow", 2));
		Facade4Unity.CloseBanner();
		idle();
		// After CloseBanner and an idle, the AUTO banner's view is no longer shown.
		assertFalse(BannerManager.getInstance().getBanner(IAd.BANNER_SIZE.AUTO).getView().isShown());
		Facade4Unity.HideAd(1);
		// HideAd(1) stops the interstitial, as its printed onStop line shows.
		printedLine("Interstitial onStop");
	}

	@Test
	public void billingAnswersUnpaidToUnityAndNativeCode() throws Exception {
		Facade4Unity.DoBilling(3);
		// The first DoBilling fails; the payload is the item id, a colon and the service error
		// text.
		assertEquals("3:billing service unavailable", heard("PaymentOnFailure"));
		// answerNext makes the next purchase end as cancelled, so item 4 is reported to
		// PaymentOnCancel as "4:0".
		GooglePayment.answerNext(GooglePayment.CANCEL);
		Facade4Unity.DoBilling(4, 2, "order-4");
		assertEquals("4:0", heard("PaymentOnCancel"));
		assertFalse(Facade4Unity.IsBillingPurchased(3));
		synchronized (printed) {
			printed.reset();
		}
		// JNIApi.doBilling reports its result to native code, which is printed as onPaymentResult
		// with code 1002 for item 5.
		JNIApi.doBilling(5);
		printedLine("native JNIApi.onPaymentResult(1002, 5)");
		// without a billing channel the purchase fails at once
		Facade facade = Facade.Instance();
		IPaymentAdaptor channel = facade.payment;
		facade.payment = null;
		try {
			facade.setPaymentCallback(new PaymentResultListener(null));
			Facade4Unity.DoBilling(6);
			assertEquals("6:0", heard("PaymentOnFailure", 2));
		} finally {
			// The billing channel is put back even if an assertion fails, because later tests
			// share the Facade.
			facade.payment = channel;
		}
	}

	@Test
	public void freeCoinIsCollectedOnceThroughTheResumeListener() throws Exception {
		// Turning on the FREECOIN setting and resuming makes a free coin available.
		PluginConfig.setSetting(activity, PluginConfig.SETTING_IDX.FREECOIN, 1);
		Facade4Unity.OnResume();
		assertTrue(Facade4Unity.HasFreeCoin());
		Facade4Unity.ShowFreeCoin();
		// The reward paid out is dp's free_coin value.
		assertEquals(dp().getString("free_coin"), heard("GetFreeGoldSuccess"));
		assertFalse(Facade4Unity.HasFreeCoin());
		Facade4Unity.ShowFreeCoin();
		idle();
		// A second ShowFreeCoin after the coin was taken sends nothing, so the count stays 1.
		assertEquals(1, count("GetFreeGoldSuccess"));
	}

	@Test
	public void lifecycleAndQuit() throws Exception {
		// With the exit ad disabled, OnQuit shows a dialog titled Quit.
		PluginConfig.setSetting(activity, PluginConfig.SETTING_IDX.EXIT_AD, IAd.INTERSTITIAL_MODE.DISABLE);
		assertTrue(Facade4Unity.OnQuit());
		idle();
		assertEquals("Quit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Printed output is cleared so the lines awaited below come from these lifecycle calls.
		synchronized (printed) {
			printed.reset();
		}
		Facade4Unity.OnStart();
		Facade4Unity.OnResume();
		Facade4Unity.Boost();
		Facade4Unity.OnPause();
		Facade4Unity.OnStop();
		idle();
		for (String line : new String[] { "GA activityStart", "UMeng onResume", "UMeng onPause", "GA activityStop" })
			printedLine(line);
		// Boost is expected to set the window's hardware-acceleration flag.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		Facade4Unity.OnDestroy();
		idle();
		// OnDestroy leaves no current activity.
		assertNull(Facade.getCurActivity());
		printedLine("Solo onDestroy");
	}

	@Test
	public void utilities() throws Exception {
		// The country code must be two upper-case letters, and the language code must match the
		// default Locale's string.
		assertTrue(Facade4Unity.GetCountryCode().matches("[A-Z]{2}"));
		assertEquals(Locale.getDefault().toString(), Facade4Unity.GetLangCode());
		Facade4Unity.ShowAlertDialog("Tip", "Hold to jump", "OK", "", "", true);
		idle();
		assertEquals("Tip", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		Facade4Unity.Toast("Hello rider", false);
		idle();
		assertEquals("Hello rider", ShadowToast.getTextOfLatestToast());
		// GetProperty reads from dp and falls back to the default only when the key is absent, as
		// "missing" shows.
		assertEquals(dp().getInt("front_count_down"), Facade4Unity.GetProperty("front_count_down", 0));
		assertEquals(dp().getString("aid"), Facade4Unity.GetProperty("aid", "none"));
		assertEquals("none", Facade4Unity.GetProperty("missing", "none"));
		// With no key, GetXData and GetConfData both return the whole config data; with a key they
		// return that section's JSON, or "" when it is absent.
		assertEquals(PluginConfig.getConfData(), Facade4Unity.GetXData());
		assertEquals(Facade4Unity.GetXData(), Facade4Unity.GetConfData());
		assertEquals(PluginConfig.getConfObject().getJSONObject("fb").toString(), Facade4Unity.GetXData("fb"));
		assertEquals("", Facade4Unity.GetXData("nothing"));
		// The identifier is non-empty and stays the same across calls.
		String id = Facade4Unity.GetUniqueIdentifier();
		assertTrue(id.length() > 0);
		assertEquals(id, Facade4Unity.GetUniqueIdentifier());
		assertEquals(PluginConfig.getConfObject().getInt("appid"), Facade4Unity.GetAppId());
		// PaymentJson returns the PT object of the decrypted raw/pt asset.
		JSONObject pt = new JSONObject(PluginConfig.decrypt(activity.getAssets().open("raw/pt")));
		assertEquals(pt.getJSONObject("PT").toString(), Facade4Unity.PaymentJson());
		assertTrue(Facade4Unity.IsBillingSupported());
		assertFalse(Facade4Unity.IsBillingPurchased(1));
		PluginConfig.setSetting(activity, PluginConfig.SETTING_IDX.PAUSE_AD, IAd.INTERSTITIAL_MODE.MESSAGEBOX);
		Facade4Unity.SetAdEnabled(false);
		assertFalse(Facade4Unity.GetAdEnabled());
		// With ads disabled, a ShowAd that would otherwise open a dialog sends no AdOnShow.
		Facade4Unity.ShowAd(1, IAd.AD_POS.GAME_PAUSE.getPos());
		idle();
		assertEquals(0, count("AdOnShow"));
		Facade4Unity.SetAdEnabled(true);
		assertTrue(Facade4Unity.GetAdEnabled());
	}
}
