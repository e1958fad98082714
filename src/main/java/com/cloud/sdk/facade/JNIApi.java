/*
 * Static entry points for native game code: each call forwards to the Facade or IvyCloud
 * singleton, and results come back through the native methods declared at the end. Data requests
 * pass a JNI_OnDataLoadedHandler whose number tells native code which request a result belongs to.
 * Verify, mail, submit and payment calls use small listener classes that call the matching native
 * method.
 */
package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAd;
import com.cloud.sdk.facade.payment.IPaymentResult;

public class JNIApi {
	/**
	 * One shared reporter; doBilling registers it as the payment callback before every billing
	 * call, so a callback set elsewhere is replaced each time.
	 */
	static IPaymentResult paymentResult = new PaymentResultReporter ();
	
	public static void closeBanner() {
		Facade.Instance().closeBanner();
	}

	public static void doBilling(int index) {
		Facade.Instance().setPaymentCallback(paymentResult);
		Facade.Instance().doBilling(index);
	}

	/**
	 * The int contact type becomes a CONTACT_TYPE through its valueOf(int); results arrive under
	 * type 7.
	 */
	public static void feedbackIvyCloud(int type, String contact, String desc) {
		IvyCloud.Instance().feedbackCloud(IMyCloud.CONTACT_TYPE.valueOf(type), 
				contact, desc, new JNI_OnDataLoadedHandler(7));
	}

	public static String getIvyUID() {
		return IvyCloud.Instance().getUID();
	}

	public static void hideAd(int mode) {
		Facade.Instance().hideAd(IAd.AD_MODE.valueOf(mode));
	}

	public static boolean isMusicOn() {
		return Facade.Instance().isMusicOn();
	}

	public static void onQuit() {
		Facade.Instance().onQuit();
	}

	/**
	 * Result type numbers used here: 0 sign-in, 2 board data, 3 all boards data, 4 count, 5 title,
	 * 6 all titles, 7 feedback, 8 notice, 9 name, 10 mail, 11 sales, 12 time, 13 extra. Both
	 * requestIvyExtra forms share 13, and submitIvyName's reporter also uses 9.
	 */
	public static void requestIvyAllLeaderBoardsData(int period, int range) {
		IvyCloud.Instance().requestAllLeaderBoardsData(period, range, new JNI_OnDataLoadedHandler(3));
	}

	public static void requestIvyAllLeaderBoardsTitles(String lang) {
		IvyCloud.Instance().requestAllLeaderBoardsTitles(lang, new JNI_OnDataLoadedHandler(6));
	}

	public static void requestIvyExtra(int version) {
		IvyCloud.Instance().requestExtra(version, new JNI_OnDataLoadedHandler(13));
	}

	public static void requestIvyExtra(int version, String key) {
		IvyCloud.Instance().requestExtra(version, key, new JNI_OnDataLoadedHandler(13));
	}

	/**
	 * The answer arrives as hasNewMail through MailVerifiedListener, not as a data result.
	 */
	public static void requestIvyHasNewMail() {
		IvyCloud.Instance().requestHasNewMail(new MailVerifiedListener());
	}

	public static void requestIvyLeaderBoardsCount(String tag) {
		IvyCloud.Instance().requestLeaderBoardsCount(tag, new JNI_OnDataLoadedHandler(4));
	}

	/**
	 * The parameters named period and range are passed on as rankStart and rankEnd.
	 */
	public static void requestIvyLeaderBoardsData(String tag, int period, int range) {
		IvyCloud.Instance().requestLeaderBoardsData(tag, period, range, new JNI_OnDataLoadedHandler(2));
	}

	public static void requestIvyLeaderBoardsTitle(String tag, String lang) {
		IvyCloud.Instance().requestLeaderBoardsTitle(tag, lang, new JNI_OnDataLoadedHandler(5));
	}

	public static void requestIvyMSecTime() {
		IvyCloud.Instance().requestMSecTime(new JNI_OnDataLoadedHandler(12));
	}

	public static void requestIvyMail(int page, int rows) {
		IvyCloud.Instance().requestMail(page, rows, new JNI_OnDataLoadedHandler(10));
	}

	public static void requestIvyName() {
		IvyCloud.Instance().requestName(new JNI_OnDataLoadedHandler(9));
	}

	public static void requestIvyNotice() {
		IvyCloud.Instance().requestNotice(new JNI_OnDataLoadedHandler(8));
	}

	public static void requestIvySales(int type, boolean toShow) {
		IvyCloud.Instance().requestSales(type, toShow, new JNI_OnDataLoadedHandler(11));
	}

	public static void share(String text, String title, boolean full) {
		Facade.Instance().share(text, title, full);
	}

	public static void share(boolean full) {
		Facade.Instance().share(full);
	}

	/**
	 * mode and pos are converted with the enums' valueOf(int), and no extra callback is passed.
	 */
	public static void showAd(int mode, int pos) {
		Facade.Instance().showAd(IAd.AD_MODE.valueOf(mode), IAd.AD_POS.valueOf(pos), null);
	}

	public static void showFreeCoin() {
		Facade.Instance().showFreeCoin();
	}

	public static void showIvyAllLeaderBoards() {
		IvyCloud.Instance().showAllLeaderBoards();
	}

	public static void showIvyLeaderBoards(String tag) {
		IvyCloud.Instance().showLeaderBoards(tag);
	}

	public static void showMoreGame() {
		Facade.Instance().showMoreGame();
	}

	public static void signInIvyCloud(String identifier) {
		IvyCloud.Instance().signInCloud(identifier, new JNI_OnDataLoadedHandler(0));
	}

	public static void submitIvyName(String name) {
		IvyCloud.Instance().submitName(name, new SubmitResultReporterNine());
	}

	/**
	 * This form reports no result back to native code.
	 */
	public static void submitIvyScore(String leaderboard, long score) {
		IvyCloud.Instance().submitScore(leaderboard, score);
	}

	public static void submitIvyScore(String leaderboard, long score, String info) {
		IvyCloud.Instance().submitScore(leaderboard, score, info, new SubmitResultReporterOne());
	}

	public static void verifyIvyCode(String code) {
		IvyCloud.Instance().verifyCode(code, new CodeVerifyListener());
	}

	/** code holds the mail id; the result arrives as onVerifyMail. */
	public static void verifyIvyMail(String code) {
		// Integer.parseInt throws NumberFormatException for a code that is not a decimal int,
		// before any request is made.
		IvyCloud.Instance().verifyMail(Integer.parseInt(code), new MailVerifyListener());
	}

	/**
	 * Implemented in the native library; type is the number given to JNI_OnDataLoadedHandler or a
	 * reporter.
	 */
	public static native void onDataLoadedFailure(int type, String errors);

	public static native void onDataLoadedSuccess(int type, String json);

	public static native void onFreeCoin(int coin);

	public static native void onPaymentResult(int result, int index);

	public static native void onVerifyCode(boolean succeed);

	public static native void onVerifyMail(boolean succeed);

	public static native void hasNewMail(boolean hasNew);
}
