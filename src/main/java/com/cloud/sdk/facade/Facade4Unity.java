/*
 * Public static entry points that each hand one call to Facade, the IvyCloud singleton, CommonUtil
 * or PluginConfig, mostly on the caller's thread. Integer codes for ad position, ad mode, contact
 * type and language are turned into enums by their valueOf methods just before the call. Each
 * IvyCloud request and LoadAchievements gets a new callback object, while banners and
 * interstitials share the two static listeners below. OnCreate and ShowAd instead post a Runnable
 * to an activity's UI thread. joinParams builds the "|"-joined text that payment callbacks send.
 */
package com.cloud.sdk.facade;

import android.app.Activity;

import com.h.ivycloud.ad.IAd;
import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.free.IFreeResultListener;
import com.h.a.z.u.u.CommonUtil;

public class Facade4Unity {
    /**
     * Package-private so ShowBannerRunnable can use it too; every banner request, from either
     * ShowBanner overload or that runnable, reports to this one instance.
     */
    static final IAdListener bannerListener = new BannerAdListener();

    /**
     * A single instance created when the class loads and reused for every ShowInterstitial call.
     */
    private static final IAdListener interstitialListener = new InterstitialAdListener();

    /**
     * Private constructor: the class is used only through its static members.
     */
    private Facade4Unity() {}

    public static void TrackSocial(final String network, final String action, final String target) {
        Facade.Instance().trackSocial(network, action, target);
    }

    public static void TrackException(final String description, final boolean fatal) {
        Facade.Instance().trackException(description, fatal);
    }

    public static void Share(final boolean isSocialNetwork) {
        Facade.Instance().share(isSocialNetwork);
    }

    /**
     * Overload that supplies the share text and subject; the one-argument form leaves both to
     * Facade.
     */
    public static void Share(final String shareText, final String shareSubject, final boolean isSocialNetwork) {
        Facade.Instance().share(shareText, shareSubject, isSocialNetwork);
    }

    public static void DoBilling(final int payIndex) {
        Facade.Instance().doBilling(payIndex);
    }

    /**
     * Overload carrying an extra value and data string along with the pay index; both reach Facade
     * unchanged.
     */
    public static void DoBilling(final int payIndex, final int value, final String data) {
        Facade.Instance().doBilling(payIndex, value, data);
    }

    public static boolean IsBillingSupported() {
        return Facade.Instance().isBillingSupported();
    }

    public static boolean IsBillingPurchased(final int payIndex) {
        return Facade.Instance().isBillingPurchased(payIndex);
    }

    public static boolean IsMusicOn() {
        return Facade.Instance().isMusicOn();
    }

	public static void Rate() {
		Facade.Instance().rate();
	}

	public static void GotoGooglePlay() {
		Facade.Instance().gotoGooglePlay();
	}

    public static void SetAdEnabled(final boolean enabled) {
        Facade.Instance().setAdEnabled(enabled);
    }

    public static boolean GetAdEnabled() {
        return Facade.Instance().getAdEnabled();
    }

    public static void ShowInterstitial(final int pos) {
        // The int position is mapped by IAd.AD_POS.valueOf before the call, so what an unknown
        // code does is decided there.
        Facade.Instance().showInterstitial(IAd.AD_POS.valueOf(pos), interstitialListener);
    }

    public static void CloseBanner() {
        Facade.Instance().closeBanner();
    }

    public static void ShowBanner(final int pos) {
        // Uses the shared bannerListener; this overload passes no size, leaving that choice to
        // Facade.
        Facade.Instance().showBanner(IAd.AD_POS.valueOf(pos), bannerListener);
    }

    public static void ShowBanner(final IAd.BANNER_SIZE size, final int pos) {
        // Size arrives already as an enum; only the position is converted from its int code.
        Facade.Instance().showBanner(size, IAd.AD_POS.valueOf(pos), bannerListener);
    }

    public static boolean IsHasMoreGame() {
    	return Facade.Instance().isHasMoreGame();
    }

    public static String GetMoreUrl() {
    	return Facade.Instance().getMoreUrl();
    }
    
    public static void ShowMoreGame(final boolean useWebView) {
    	Facade.Instance().showMoreGame(useWebView);
    }

    public static void ShowInWebView(final String url) {
    	Facade.Instance().showInWebView(url);
    }
    
    public static String GetCountryCode() {
        // Reads the country through a static Facade helper with Facade.context(), not through the
        // singleton.
        return Facade.getCountryCode(Facade.context());
    }

    public static String GetLangCode() {
        return Facade.getLangCode();
    }

    public static void ShowAlertDialog(final String title, final String message,
            final String positiveName, final String negativeName,
            final String neutralName, final boolean cancelable) {

        // Goes straight to CommonUtil without Facade; the three button names and the cancelable
        // flag are passed through as given.
        CommonUtil.ShowAlertDialog(title, message, positiveName, negativeName, neutralName, cancelable);
    }

    public static void Toast(final String message, final boolean longDuration) {

        CommonUtil.Toast(message, longDuration);
    }

    /**
     * Lower-case alias so either spelling works; it does exactly what OnCreate does.
     */
    public static void onCreate(Activity activity) {
        OnCreate(activity);
    }

    public static void OnCreate(Activity activity) {

        // BridgeCallbacks is built with this activity and handed to runOnUiThread, which runs it
        // at once when already on that thread and otherwise queues it, so this can return before
        // that setup has run.
        activity.runOnUiThread(new BridgeCallbacks(activity));
    }

    public static void OnStart() {

        Facade.Instance().onStart();
    }

    public static void OnResume() {

        // The activity comes from Facade.getCurActivity(), not from a parameter, and every call
        // passes a new FreeGoldListener from createFreeResultListener.
        Facade.Instance().onResume(Facade.getCurActivity(), createFreeResultListener());
    }

    public static void OnPause() {

        Facade.Instance().onPause();
    }

    public static void OnStop() {

        Facade.Instance().onStop();
    }

    public static void OnDestroy() {

        Facade.Instance().onDestroy();
    }

    public static boolean OnQuit() {

        // Returns whatever Facade.onQuit decides; what true means is defined there.
        return Facade.Instance().onQuit();
    }

    public static void Boost() {
        Facade.Instance().boost();
    }

    /**
     * Package-private factory shared with OnResumeRunnable, so both resume paths get a new
     * FreeGoldListener.
     */
    static IFreeResultListener createFreeResultListener() {
        return new FreeGoldListener();
    }

    public static void SignIn() {
        Facade.Instance().signIn();
    }

    public static boolean HasAuthorised() {
        return Facade.Instance().hasAuthorised();
    }

    public static void SignOut() {

        Facade.Instance().signOut();
    }

    public static void UnlockAchievement(final String achievementId) {

        Facade.Instance().unlockAchievement(achievementId);
    }

    public static void RevealAchievement(final String achievementId) {

        Facade.Instance().revealAchievement(achievementId);
    }

    public static void IncrementAchievement(final String achievementId, final int numSteps) {

        Facade.Instance().incrementAchievement(achievementId, numSteps);
    }

    public static void ShowAchievements() {

        Facade.Instance().showAchievements();
    }

    public static void LoadAchievements() {

        // A new CloudServiceListener receives each load's result.
        Facade.Instance().loadAchievements(new CloudServiceListener());
    }

    public static void ShowAllLeaderBoards() {

        Facade.Instance().showAllLeaderBoards();
    }

    public static void SubmitScore(final String leaderboardId, final long score) {

        Facade.Instance().submitScore(leaderboardId, score);
    }

    public static void ShowLeaderBoards(final String leaderboardId) {

        Facade.Instance().showLeaderBoards(leaderboardId);
    }

    public static void SaveToCloud(final int slot, final String data) {

        // Slot and data go to Facade unchanged; LoadFromCloud takes the same slot number to read
        // it back.
        Facade.Instance().saveToCloud(slot, data);
    }

    public static void LoadFromCloud(final int slot) {

        Facade.Instance().loadFromCloud(slot);
    }

    public static void ShowFreeCoin() {

        Facade.Instance().showFreeCoin();
    }

    public static boolean HasFreeCoin() {
    	
    	return Facade.Instance().hasFreeCoin();
    }

    public static String GetProperty(String key, String defVal) {
        // The default's type picks the overload: a String default uses the String getter, an int
        // default the int getter.
        return Facade.Instance().getProperty(key, defVal);
    }

    public static int GetProperty(String key, int defVal) {
        return Facade.Instance().getProperty(key, defVal);
    }

    public static String GetXData() {
        return Facade.Instance().getXData();
    }

    public static String GetXData(String group) {
        return Facade.Instance().getXData(group);
    }

    public static String GetConfData() {
        // Config text comes from PluginConfig directly, not from the Facade instance.
        return PluginConfig.getConfData();
    }

    public static void ShowAd(int mode, int pos) {
        // Unlike HideAd, showing is posted to the current activity's UI thread; ShowAdRunnable
        // keeps the raw mode and pos ints and does the work when run, so this returns before the
        // ad is requested.
        Facade.getCurActivity().runOnUiThread(new ShowAdRunnable(mode, pos));
    }

    public static void HideAd(int mode) {
        // Runs on the caller's thread, with the mode converted here by IAd.AD_MODE.valueOf.
        Facade.Instance().hideAd(IAd.AD_MODE.valueOf(mode));
    }

    public static String GetUniqueIdentifier() {
        return Facade.Instance().getUniqueIdentifier();
    }

    public static int GetPaymentType() {
        return Facade.Instance().getPaymentType();
    }

    public static String PaymentJson() {
        return Facade.Instance().paymentJson();
    }

    public static int GetAppId() {
        return Facade.Instance().getAppId();
    }

    public static void SignInIvyCloud(String tel) {
        // Each IvyCloud request below builds a new callback object for its result.
        IvyCloud.Instance().signInCloud(tel, new SignInCallback());
    }

    public static void FeedbackIvyCloud(final int contactType, final String contact, final String content) {
        // The contactType int is mapped by IMyCloud.CONTACT_TYPE.valueOf before the call.
        IvyCloud.Instance().feedbackCloud(IMyCloud.CONTACT_TYPE.valueOf(contactType), contact, content, new FeedbackCallback());
    }

    public static void SubmitIvyName(final String name) {
        IvyCloud.Instance().submitName(name, new SubmitNameCallback());
    }

    public static void RequestIvyName() {
        IvyCloud.Instance().requestName(new NameCallback());
    }

    public static void RequestIvyMSecTime() {
        IvyCloud.Instance().requestMSecTime(new MSecTimeCallback());
    }

    public static void RequestIvyNotice() {
        IvyCloud.Instance().requestNotice(new NoticeCallback());
    }

    public static String GetIvyUID() {
        return IvyCloud.Instance().getUID();
    }

    public static void RequestIvySales(int type, boolean toShow) {
        // Derives the language code from Facade.getLangCode() via
        // IMyCloud.LANG_CODE.pause(...).getCode(); the three-argument overload then turns that int
        // back into a LANG_CODE with valueOf.
        RequestIvySales(type, IMyCloud.LANG_CODE.pause(Facade.getLangCode()).getCode(), toShow);
    }

    public static void RequestIvySales(int type, int langCode, boolean toShow) {
        IvyCloud.Instance().requestSales(type, IMyCloud.LANG_CODE.valueOf(langCode), toShow, new SalesCallback());
    }

    public static void SendTJEvent(String eid) {
        Facade.Instance().sendTJEvent(eid);
    }

    public static void RequestIvyMail(int start, int end) {
        IvyCloud.Instance().requestMail(start, end, new MailCallback());
    }

    public static void RequestIvyExtra(int version) {
        IvyCloud.Instance().requestExtra(version, new ExtraCallback());
    }

    public static void RequestIvyExtra(int version, String key) {
        IvyCloud.Instance().requestExtra(version, key, new ExtraWithKeyCallback());
    }

    public static void RequestIvyHasNewMail() {
        IvyCloud.Instance().requestHasNewMail(new HasNewMailCallback());
    }

    public static void VerifyIvyMail(int mailId) {
        IvyCloud.Instance().verifyMail(mailId, new VerifyMailCallback());
    }

    public static void RequestIvyLeaderBoardsData(final String boardID, int start, int end) {
        IvyCloud.Instance().requestLeaderBoardsData(boardID, start, end, new LeaderBoardsListener());
    }

    public static void SubmitIvyScore(final String boardID, long score) {
        // Submits with an empty lang string.
        SubmitIvyScore(boardID, score, "");
    }

    public static void SubmitIvyScore(final String boardID, long score, final String lang) {
        IvyCloud.Instance().submitScore(boardID, score, lang, new SubmitScoreListener());
    }

    public static void RequestIvyLeaderBoardsCount(final String boardID) {
        IvyCloud.Instance().requestLeaderBoardsCount(boardID, new LeaderBoardsCountCallback());
    }

    public static void RequestIvyLeaderBoardsTitle(final String lang, final String boardID) {
        // Takes lang first but hands IvyCloud boardID first; keep this order in mind if either
        // signature changes.
        IvyCloud.Instance().requestLeaderBoardsTitle(boardID, lang, new LeaderBoardsTitleCallback());
    }

    public static void ShowIvyLeaderBoards(final String boardID) {
        IvyCloud.Instance().showLeaderBoards(boardID);
    }

    public static void RequestIvyAllLeaderBoardsData(int start, int end) {
        IvyCloud.Instance().requestAllLeaderBoardsData(start, end, new AllLeaderBoardsListener());
    }

    public static void RequestIvyAllLeaderBoardsTitles(String lang) {
        IvyCloud.Instance().requestAllLeaderBoardsTitles(lang, new AllLeaderBoardsTitlesCallback());
    }

    public static void ShowIvyAllLeaderBoards() {
        IvyCloud.Instance().showAllLeaderBoards();
    }

    public static void SetOnIvySalesClick(Facade.ICallbackListener cb) {
        // The caller's listener is handed to IvyCloud as is, with no wrapper.
        IvyCloud.Instance().setOnSalesClick(cb);
    }

    public static void VerifyIvyCode(String code) {
        IvyCloud.Instance().verifyCode(code, new VerifyCodeCallback());
    }

    public static void TrackView(final String appScreen) {
        Facade.Instance().trackView(appScreen);
    }

    public static void TrackEvent(final String category, final String action, final String label, final Long value) {
        // value is a boxed Long, so it may be null; it reaches Facade unchanged.
        Facade.Instance().trackEvent(category, action, label, value);
    }

    public static void TrackEvent(final String action, final String label, final Long value) {
        Facade.Instance().trackEvent(action, label, value);
    }

    public static void TrackTiming(final String category, final long intervalInMilliseconds,
                                   final String name, final String label) {
        Facade.Instance().trackTiming(category, intervalInMilliseconds, name, label);
    }

    public static void scheduleDelay(String name, long delay, long offset, final Facade.IScheduleCallback cb) {
        Facade.Instance().scheduleDelay(name, delay, offset, cb);
    }

    public static void scheduleDelay(String name, long delay, Facade.IScheduleCallback cb) {
        // The offset is fixed at 0.
        Facade.Instance().scheduleDelay(name, delay, 0L, cb);
    }

    public static void scheduleAt(String name, long time, long offset, Facade.IScheduleCallback cb) {
        // Absolute-time counterpart of scheduleDelay, taking the same name, offset and callback
        // arguments.
        Facade.Instance().scheduleAt(name, time, offset, cb);
    }

    public static void scheduleNotifDelay(String name, long delay, long period, String title, String content, String ticker) {
        // The notification overloads differ only in whether they carry period, data or an absolute
        // time; each forwards to the Facade overload with the same arguments.
        Facade.Instance().scheduleNotifDelay(name, delay, period, title, content, ticker);
    }

    public static void scheduleNotifDelay(String name, long delay, String title, String content, String ticker) {
        Facade.Instance().scheduleNotifDelay(name, delay, title, content, ticker);
    }

    public static void scheduleNotifDelay(String name, long delay, long period, String title, String content, String ticker, String data) {
        Facade.Instance().scheduleNotifDelay(name, delay, period, title, content, ticker, data);
    }

    public static void scheduleNotifAt(String name, long time, long offset, String title, String content, String ticker, String data) {
        Facade.Instance().scheduleNotifAt(name, time, offset, title, content, ticker, data);
    }

    public static boolean cancelSchedule(String name) {
        // Returns Facade's result for the named schedule.
        return Facade.Instance().cancelSchedule(name);
    }

    public static void clearAllSchedule() {
        Facade.Instance().clearAllSchedule();
    }

    // Joins the values with "|"; returns "0" when there are none.
    static String joinParams(Object[] args) {
        // A null or empty array gives "0", so payment messages still have a field after the ':';
        // for example pay index 4 with no args sends "4:0".
        if (args == null || args.length < 1) {
            return "0";
        }

        // String.valueOf and string concatenation both turn a null element into "null"; args {7,
        // "gem", null} become "7|gem|null".
        String ret = String.valueOf(args[0]);
        for (int i = 1; i < args.length; ++i) {
            ret += "|" + args[i];
        }

        return ret;
    }
}
