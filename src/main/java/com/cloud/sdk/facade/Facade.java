/*
 * Holds the SDK's single shared state and its entry points. Lifecycle steps, ads and Play Games
 * calls are handed to task classes or lambdas and posted to the main looper, so they run in call
 * order on the UI thread. The volatile ready flag gates billing: doBilling and runWhenReady defer
 * their work until the flag is set outside this class. Persistent values such as payment sections
 * and the device id live in one private preferences file from getDB, which needs appContext, and
 * initContext sets it. Named timers sit in two maps guarded by the instance lock.
 */
package com.cloud.sdk.facade;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.h.ivycloud.ad.BannerManager;
import com.h.ivycloud.ad.IAd;
import com.h.ivycloud.ad.IAdListener;
import com.h.ivycloud.ad.InterstitialManager;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.free.IFreeResultListener;
import com.h.a.z.u.u.CommonUtil;
import com.h.a.z.u.u.PluginUtils;
import com.cloud.sdk.facade.fb.FacebookHelper;
import com.cloud.sdk.facade.payment.IPaymentAdaptor;
import com.cloud.sdk.facade.payment.IPaymentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hub of the SDK: lifecycle, ads, billing, tracking, sharing, scheduling and the Play Games service.
 * Work that touches views is posted to the UI thread. Declares no anonymous class: its runnables
 * and listeners are top-level classes of this package.
 */
public class Facade {

	public interface ICompleteListener {
		void success();
	}

	public interface ICallbackListener {
		void callback(String data);
	}

	public interface IScheduleCallback {
		void callback(Context context);
	}

	/**
	 * Static, so task classes and accessors read the same activity; onCreate sets it, and onResume
	 * replaces it when given a non-null activity.
	 */
	static Activity currentActivity = null;
	static Context appContext = null;
	/** Carrier index into MNC_NAMES; one billing channel here. */
	static int MNC_CODE = 0;
	static String[] MNC_NAMES = { "PT" };

	/**
	 * Created eagerly when the class loads, so Instance never returns null and needs no locking.
	 */
	private static final Facade instance = new Facade();
	private static IPaymentResult paymentCallback = null;
	private static int notifId = 0;

	/** Touches neither IvyCloud nor a Context: IvyCloud's static initialiser calls Instance(). */
	private Facade() { }

	public static Facade Instance() {
		return instance;
	}

	/**
	 * Volatile because it is written on one thread and read by callers on any thread; ready gates
	 * billing and runWhenReady, while initialized, together with a null config, selects the
	 * test-ad path in showAd.
	 */
	volatile boolean ready = false;
	volatile boolean initialized = false;
	ICompleteListener onReadyListener = null;
	/**
	 * Only touched on the main thread by runWhenReady, which re-posts calls made on other threads
	 * before adding to it.
	 */
	List<ICompleteListener> pendingListeners = new ArrayList<ICompleteListener>();
	JSONObject config = null;
	IPaymentAdaptor payment = null;
	JSONObject originPaymentData = null;
	String paymentConfigText = null;
	EasyTracker tracker = null;
	String umengAppKey = null;
	ICloudService cloudService = null;
	private IFreeResultListener freeResultListener = null;
	private boolean adEnabled = true;
	private Timer scheduleTimer = null;
	/**
	 * Both maps are keyed by schedule name and are changed only under the instance lock, so a name
	 * always has at most one pending task.
	 */
	private final Map<String, IScheduleCallback> scheduleCallbacks = new HashMap<String, IScheduleCallback>();
	private final Map<String, TimerTask> scheduleTasks = new HashMap<String, TimerTask>();

	private static void post(Runnable task) {
		// A new Handler on the main looper for each call; runnables posted from the same thread
		// run in posting order.
		new Handler(Looper.getMainLooper()).post(task);
	}

	static Context context() {
		return appContext;
	}

	public static Activity getCurActivity() {
		return currentActivity;
	}

	static String getCountryCode(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM's country comes first, and the locale's country is used when the SIM gives none;
		// both are upper-cased with Locale.US so the result does not depend on the device language
		// (for example, "us" becomes "US").
		String code = tm == null ? null : tm.getSimCountryIso();
		if (code == null || code.length() == 0)
			code = Locale.getDefault().getCountry();
		return code.toUpperCase(Locale.US);
	}

	static String getLangCode() {
		return Locale.getDefault().toString();
	}

	static SharedPreferences getDB() {
		// Needs appContext, so initContext must have run first.
		return appContext.getSharedPreferences(".SDK.DB", Context.MODE_PRIVATE);
	}

	static void applyDpConfig(Facade facade, JSONObject dp) {
		// optString keeps the current key when "umeng_appkey" is absent from dp.
		facade.umengAppKey = dp.optString("umeng_appkey", facade.umengAppKey);
	}

	public static void showQuitDlg(Activity activity, IAdListener listener) {
		activity.runOnUiThread(new PlainQuitDialogTask(activity, listener));
	}

	static void startNotif(Activity activity, String title, String desc, String tip) {
		Context ctx = activity != null ? activity : appContext;
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Android 8 and later require a channel for notifications; creating it again with the
			// same id does not add a second channel.
			nm.createNotificationChannel(new NotificationChannel("facade", "Game", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(ctx, "facade");
		} else {
			builder = new Notification.Builder(ctx);
		}
		builder.setSmallIcon(ctx.getApplicationInfo().icon).setContentTitle(title).setContentText(desc)
				.setTicker(tip).setAutoCancel(true);
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		if (launch != null)
			builder.setContentIntent(PendingIntent.getActivity(ctx, 0, launch, PendingIntent.FLAG_IMMUTABLE));
		// The id is pre-incremented from 0, so the first notification gets 1 and each later one
		// gets a new id instead of replacing the last.
		nm.notify(++notifId, builder.build());
	}

	// Accessors for the older Facade* cloud classes (FacadeSignInRelay ...); the cloud state itself lives in IvyCloud.
	static Activity getCurrentActivity() {
		return currentActivity;
	}

	static IPaymentResult getPaymentCallback() {
		return paymentCallback;
	}

	static IMyCloud.OnDataLoadedListener getFirstSignInListener(Facade facade) {
		return IvyCloud.Instance().dataLoadedListener;
	}

	static void setFirstSignInListener(Facade facade, IMyCloud.OnDataLoadedListener listener) {
		IvyCloud.Instance().dataLoadedListener = listener;
	}

	static void setCloudUid(Facade facade, String uid) {
		IvyCloud.Instance().uid = uid;
	}

	static String getCloudUid(Facade facade) {
		return IvyCloud.Instance().uid;
	}

	static String saveCloudMailVersion(Facade facade, String data) {
		return IvyCloud.Instance().saveMailVersion(data);
	}

	static int getCloudMailVersion(Facade facade) {
		return IvyCloud.Instance().getMailVersion();
	}

	static ICallbackListener getSalesClickCallback(Facade facade) {
		return IvyCloud.Instance().salesClickCallback;
	}

	static IPaymentAdaptor getPaymentAdaptor(Facade facade) {
		return facade.payment;
	}

	/** The sales popup bills through doBilling, so the per-sale callback has no use here. */
	static void showSalesFile(Facade facade, Activity activity, int idx, int type, int id, int end, String path, IPaymentResult callback) {
		IvyCloud.Instance().showFileOnUiThread(activity, idx, type, id, end, path);
	}

	void submitHLScore(String leaderboard, long score, String info, IMyCloud.OnSubmitListener listener) {
		IvyCloud.Instance().submitScore(leaderboard, score, info, listener);
	}

	/** Runs the listener now when ready, otherwise once InitTask has finished (on the UI thread). */
	void runWhenReady(ICompleteListener listener) {
		if (ready) {
			listener.success();
		} else if (Looper.myLooper() != Looper.getMainLooper()) {
			// Off the main thread, the call is re-posted, and ready is checked again when it runs,
			// so pendingListeners is only ever changed on the UI thread.
			post(() -> runWhenReady(listener));
		} else {
			if (pendingListeners == null)
				pendingListeners = new ArrayList<ICompleteListener>();
			pendingListeners.add(listener);
		}
	}

	// ---- lifecycle

	public void initContext(Context ctx) {
		appContext = ctx.getApplicationContext();
		PluginConfig.load(ctx);
	}

	public void onCreate(Activity activity) {
		onCreate(activity, null, null);
	}

	void onCreate(Activity activity, ICompleteListener readyListener, ICallbackListener callback) {
		currentActivity = activity;
		// Sets appContext before anything is posted, so posted tasks can already call getDB.
		initContext(activity);
		// A null readyListener keeps the listener from an earlier call.
		if (readyListener != null)
			onReadyListener = readyListener;
		// Both go to the same main-thread queue, so the callback task runs before InitTask.
		post(new InitCallbackTask(this, callback));
		post(new InitTask(this));
	}

	public void onStart() {
		post(new StartTask(this));
	}

	public void onResume(Activity activity, IFreeResultListener listener) {
		// A null activity keeps the current one; the free-result listener is replaced even when
		// the new one is null.
		if (activity != null)
			currentActivity = activity;
		freeResultListener = listener;
		post(new ResumeTask(this, currentActivity));
	}

	public void onPause() {
		post(new PauseTask(this));
	}

	public void onStop() {
		post(new StopTask(this));
	}

	public void onDestroy() {
		post(new DestroyTask(this));
	}

	/** A billing channel may take over the quit; otherwise the exit ad or quit dialog shows. */
	public boolean onQuit() {
		if (payment != null && payment.onQuit())
			return true;
		// The exit path is posted, and true is returned in every case, so the caller always treats
		// the quit as handled.
		post(new ShowExitAdTask(this));
		return true;
	}

	void boost() {
		CommonUtil.boost(currentActivity);
	}

	/** The front ad of FrontAdActivity: layout i_vy_front_ad, set as the activity's content. */
	View onFront(Activity activity, View frontView) {
		if (frontView == null) {
			int id = activity.getResources().getIdentifier("i_vy_front_ad", "layout", activity.getPackageName());
			// getIdentifier returns 0 when the layout does not exist, and then no front view is
			// made.
			if (id == 0)
				return null;
			frontView = activity.getLayoutInflater().inflate(id, null);
			activity.setContentView(frontView);
		}
		return frontView;
	}

	// ---- ads

	/** Started without the "dp" ad config, an interstitial is the test-ad dialog, so the game still hears onAdHide. */
	public void showAd(IAd.AD_MODE mode, IAd.AD_POS pos, IAdListener listener) {
		// With ads disabled the listener is never called, not even onAdHide.
		if (!adEnabled)
			return;
		// This branch applies only after initialization; before that, an interstitial request goes
		// to AdShowTask as usual.
		if (initialized && config == null && mode == IAd.AD_MODE.INTERSTITIAL)
			post(new TestAdDialogTask(this, listener));
		else
			post(new AdShowTask(this, mode, pos, listener));
	}

	public void showAd(IAd.AD_MODE mode, IAd.AD_POS pos) {
		showAd(mode, pos, null);
	}

	void showBanner(IAd.AD_POS pos, IAdListener listener) {
		showAd(IAd.AD_MODE.BANNER, pos, listener);
	}

	void showBanner(IAd.BANNER_SIZE size, IAd.AD_POS pos, IAdListener listener) {
		// Unlike showAd, this goes straight to BannerManager and never takes the test-ad path.
		if (adEnabled)
			post(() -> BannerManager.getInstance().show(size, pos, listener));
	}

	void showInterstitial(IAd.AD_POS pos, IAdListener listener) {
		showAd(IAd.AD_MODE.INTERSTITIAL, pos, listener);
	}

	public void closeBanner() {
		post(() -> BannerManager.getInstance().hide());
	}

	void hideAd(IAd.AD_MODE mode) {
		// Every mode other than BANNER hides the interstitial.
		if (mode == IAd.AD_MODE.BANNER)
			closeBanner();
		else
			post(() -> InterstitialManager.getInstance().hide());
	}

	void setAdEnabled(boolean enabled) {
		adEnabled = enabled;
		// Disabling ads also hides a banner that is already showing; enabling them shows nothing
		// by itself.
		if (!enabled)
			closeBanner();
	}

	boolean getAdEnabled() {
		return adEnabled;
	}

	/** The FREECOIN setting marks free gold to collect; collecting it clears the mark. */
	public void showFreeCoin() {
		post(() -> {
			if (hasFreeCoin() && freeResultListener != null) {
				// The mark is cleared before the listener hears the amount; the amount is config's
				// "free_coin", or 100 when that key or the config is missing.
				PluginConfig.setSetting(appContext, PluginConfig.SETTING_IDX.FREECOIN, 0);
				freeResultListener.onResult(getProperty("free_coin", 100));
			}
		});
	}

	boolean hasFreeCoin() {
		return PluginConfig.getSetting(appContext, PluginConfig.SETTING_IDX.FREECOIN) > 0;
	}

	boolean isHasMoreGame() {
		return PluginConfig.CONF_MORE_URL.length() > 0;
	}

	String getMoreUrl() {
		return PluginConfig.CONF_MORE_URL;
	}

	public void showMoreGame() {
		showMoreGame(PluginConfig.SHOW_MORE_IN_WEBVIEW);
	}

	void showMoreGame(boolean useWebView) {
		// Parsed as (payment handles it) or (no more-games URL): for example, a channel whose
		// moreGame returns true consumes the call, and an empty CONF_MORE_URL makes it do nothing.
		if (payment != null && payment.moreGame() || !isHasMoreGame())
			return;
		if (useWebView)
			showInWebView(getMoreUrl());
		else
			currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getMoreUrl())));
	}

	public void showInWebView(String url) {
		post(() -> {
			// Runs on the UI thread with whatever currentActivity is when the runnable executes,
			// not when it was posted.
			WebView webView = new WebView(currentActivity);
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(url);
			Dialog dialog = new Dialog(currentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			dialog.setContentView(webView);
			dialog.show();
		});
	}

	// ---- billing

	public void doBilling(int payIndex) {
		doBilling(payIndex, 1, "");
	}

	/** Without a billing channel the purchase fails at once (the test billing dialog is not used). */
	void doBilling(int payIndex, int payAmount, String orderInfo) {
		// Before ready, the purchase is wrapped and runs once ready is set; once ready with
		// neither an adaptor nor a callback, the request is dropped with no result.
		if (!ready)
			runWhenReady(new BillingCompleteListener(this, payIndex, payAmount, orderInfo));
		else if (payment != null)
			post(new BillingTask(this, payIndex, payAmount, orderInfo));
		else if (paymentCallback != null)
			paymentCallback.onFailure(payIndex);
	}

	public void setPaymentCallback(IPaymentResult callback) {
		// Kept statically so that an adaptor made later, in Facade$1, receives it too.
		paymentCallback = callback;
		if (payment != null)
			payment.setCallback(callback);
	}

	boolean isBillingSupported() {
		return payment != null && payment.isBillingSupported();
	}

	boolean isBillingPurchased(int payIndex) {
		return payment != null && payment.isBillingPurchased(payIndex);
	}

	int getPaymentType() {
		return payment == null ? 0 : payment.getType();
	}

	String paymentJson() {
		JSONObject info = payment == null ? null : payment.getPaymentInfo();
		return info == null ? "{}" : info.toString();
	}

	int getAppId() {
		return PluginConfig.CONF_APPID;
	}

	boolean isMusicOn() {
		// Counts as on when there is no billing channel.
		return payment == null || payment.isMusicOn();
	}

	/** The payment sections kept from earlier runs, or an empty object. */
	JSONObject getOriginPaymentData() {
		try {
			// A stored value that does not parse gives an empty object, the same as when nothing
			// is stored.
			return new JSONObject(getDB().getString("PAYMENT_DATA", "{}"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	void setOriginPaymentData(JSONObject data) {
		getDB().edit().putString("PAYMENT_DATA", data.toString()).commit();
	}

	void initPayment(String paymentName) {
		// Runs on the calling thread and not posted, so payment is set by the time this returns.
		new Facade$1(this, paymentName).run();
	}

	// ---- tracking

	void trackView(String appScreen) {
		if (tracker != null) {
			// Sets the screen name on the tracker, then sends an app-view hit.
			tracker.set("&cd", appScreen);
			tracker.send(MapBuilder.createAppView().build());
		}
	}

	void trackEvent(String category, String action, String label, Long value) {
		if (tracker != null)
			tracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}

	public void trackEvent(String action, String label, Long value) {
		trackEvent("default", action, label, value);
	}

	void trackTiming(String category, long interval, String name, String label) {
		if (tracker != null)
			tracker.send(MapBuilder.createTiming(category, interval, name, label).build());
	}

	void trackSocial(String network, String action, String target) {
		if (tracker != null)
			tracker.send(MapBuilder.createSocial(network, action, target).build());
	}

	void trackException(String description, boolean fatal) {
		if (tracker != null)
			tracker.send(MapBuilder.createException(description, fatal).build());
	}

	/** Statistics event ("TJ"), sent as a tracker event of that category. */
	void sendTJEvent(String eventId) {
		// Label null and value 0.
		trackEvent("TJ", eventId, null, 0L);
	}

	// ---- share and store

	void share(boolean isSocialNetwork) {
		share(null, null, isSocialNetwork);
	}

	/** Facebook when asked and available, otherwise the system share sheet with the store link. */
	void share(String text, String subject, boolean isSocialNetwork) {
		// The store link is GOOGLE_URL followed by this app's package name.
		String link = PluginConfig.GOOGLE_URL + currentActivity.getPackageName();
		if (isSocialNetwork && FacebookHelper.valid) {
			FacebookHelper.share(link, subject, text, null);
			return;
		}
		if (subject == null)
			subject = currentActivity.getApplicationInfo().loadLabel(currentActivity.getPackageManager()).toString();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, subject)
				.putExtra(Intent.EXTRA_TEXT, text == null ? link : text + " " + link);
		currentActivity.startActivity(Intent.createChooser(send, subject));
	}

	void rate() {
		PluginUtils.rate(currentActivity);
	}

	void gotoGooglePlay() {
		currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PluginConfig.GOOGLE_MARKET_HTTPS)));
	}

	// ---- config

	String getProperty(String key, String defVal) {
		// Both getProperty overloads return the default when config has not been loaded or lacks
		// the key.
		return config == null ? defVal : config.optString(key, defVal);
	}

	public int getProperty(String key, int defVal) {
		return config == null ? defVal : config.optInt(key, defVal);
	}

	public JSONObject getProperties() {
		return config;
	}

	/** The app's config data (the "raw/cf" asset). */
	String getXData() {
		return PluginConfig.getConfData();
	}

	String getXData(String group) {
		try {
			Object section = new JSONObject(getXData()).opt(group);
			// Missing groups and unparsable config both give "", and an object or array group
			// comes back as JSON text.
			return section == null ? "" : section.toString();
		} catch (Exception e) {
			return "";
		}
	}

	JSONObject getJSONData() {
		try {
			return new JSONObject(getXData());
		} catch (Exception e) {
			return null;
		}
	}

	/** The device's id, kept once made so that the cloud account stays the same. */
	String getUniqueIdentifier() {
		SharedPreferences db = getDB();
		String id = db.getString("UNIQUE_ID", null);
		if (id == null) {
			// ANDROID_ID is used first, and a random UUID when that is empty; once stored, the
			// same id is returned even if ANDROID_ID changes later.
			id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (id == null || id.length() == 0)
				id = UUID.randomUUID().toString();
			db.edit().putString("UNIQUE_ID", id).commit();
		}
		return id;
	}

	// ---- Google Play Games service

	void signIn() {
		// Like the other posted Play Games calls, the null check happens when the runnable runs,
		// so a call made before cloudService exists is dropped.
		post(() -> { if (cloudService != null) cloudService.signIn(); });
	}

	boolean hasAuthorised() {
		return cloudService != null && cloudService.isSignedIn();
	}

	void signOut() {
		post(() -> { if (cloudService != null) cloudService.signOut(); });
	}

	void unlockAchievement(String achievementId) {
		post(() -> { if (cloudService != null) cloudService.unlockAchievement(achievementId); });
	}

	void revealAchievement(String achievementId) {
		post(() -> { if (cloudService != null) cloudService.revealAchievement(achievementId); });
	}

	void incrementAchievement(String achievementId, int numSteps) {
		post(() -> { if (cloudService != null) cloudService.incrementAchievement(achievementId, numSteps); });
	}

	void showAchievements() {
		post(new ShowAchievementsTask(this));
	}

	void loadAchievements(ICloudService.AchievementsCallback callback) {
		post(new LoadAchievementsTask(this, callback));
	}

	void showAllLeaderBoards() {
		post(new ShowAllLeaderboardsTask(this));
	}

	void showLeaderBoards(String leaderboardId) {
		post(new ShowLeaderboardTask(this, leaderboardId));
	}

	void submitScore(String leaderboardId, long score) {
		post(new SubmitScoreTask(this, leaderboardId, score));
	}

	void saveToCloud(int slot, String data) {
		post(() -> { if (cloudService != null) cloudService.saveToCloud(slot, data); });
	}

	void loadFromCloud(int slot) {
		post(() -> { if (cloudService != null) cloudService.loadFromCloud(slot); });
	}

	// ---- scheduling: a named callback on a timer thread; offset is the repeat period, 0 = once

	void scheduleDelay(String name, long delay, long offset, IScheduleCallback callback) {
		schedule(name, new ScheduleAfterDelayTask(this, appContext, name), callback, delay, offset);
	}

	void scheduleAt(String name, long time, long offset, IScheduleCallback callback) {
		// The delay is measured from now and clamped at 0, because Timer rejects negative delays;
		// a time already past runs at once, and one 5000 ms ahead waits 5000 ms.
		schedule(name, new ScheduleAtTimeTask(this, appContext, name), callback, Math.max(0, time - System.currentTimeMillis()), offset);
	}

	void scheduleNotifDelay(String name, long delay, long period, String title, String content, String ticker) {
		scheduleDelay(name, delay, period, new NotifyAfterDelayCallback(this, title, content, ticker));
	}

	void scheduleNotifDelay(String name, long delay, String title, String content, String ticker) {
		scheduleNotifDelay(name, delay, 0L, title, content, ticker);
	}

	void scheduleNotifDelay(String name, long delay, long period, String title, String content, String ticker, String data) {
		// Same as the overload without data; data is not used.
		scheduleNotifDelay(name, delay, period, title, content, ticker);
	}

	void scheduleNotifAt(String name, long time, long offset, String title, String content, String ticker, String data) {
		scheduleAt(name, time, offset, new NotifyAtTimeCallback(this, title, content, ticker));
	}

	private synchronized void schedule(String name, TimerTask task, IScheduleCallback callback, long delay, long period) {
		// An earlier schedule of the same name is cancelled first, so reusing a name replaces it.
		cancelSchedule(name);
		if (scheduleTimer == null)
			scheduleTimer = new Timer("facade-schedule", true);
		scheduleCallbacks.put(name, callback);
		scheduleTasks.put(name, task);
		// A period above 0 repeats with fixed delay; 0 or less runs once.
		if (period > 0)
			scheduleTimer.schedule(task, delay, period);
		else
			scheduleTimer.schedule(task, delay);
	}

	/** True when a pending run was stopped. */
	synchronized boolean cancelSchedule(String name) {
		scheduleCallbacks.remove(name);
		TimerTask task = scheduleTasks.remove(name);
		return task != null && task.cancel();
	}

	synchronized void clearAllSchedule() {
		// Cancels the tasks but keeps the Timer, so later schedule calls reuse its thread.
		for (TimerTask task : scheduleTasks.values())
			task.cancel();
		scheduleTasks.clear();
		scheduleCallbacks.clear();
	}

	void doSchedule(Context ctx, String name) {
		IScheduleCallback callback;
		synchronized (this) {
			// The callback is read under the lock but called outside it, so a slow callback does
			// not block scheduling; a name cancelled before this lookup gives null and nothing
			// runs.
			callback = scheduleCallbacks.get(name);
		}
		if (callback != null)
			callback.callback(ctx);
	}
}
