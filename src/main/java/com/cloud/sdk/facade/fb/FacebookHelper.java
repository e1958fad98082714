package com.cloud.sdk.facade.fb;

import android.app.Activity;
import android.content.Intent;

import com.h.a.z.u.u.CommonUtil;

import org.json.JSONObject;

/**
 * Static holder for Facebook calls. In this class, most methods do nothing and the getters return
 * fixed values, so callers get no real login, share or logging behaviour.
 */
public final class FacebookHelper {

	private static JSONObject config;
	
	public static boolean valid = false;
	
	private static Activity activity;
	
	/**
	 * Only one activity and one config are held at a time; each call replaces the previous ones.
	 */
	public static void onCreate(Activity activity, JSONObject config) {
		if(FacebookHelper.activity !=  activity) {
			FacebookHelper.activity = activity;
		}
		FacebookHelper.config = config;
	}

	/**
	 * You need to call this method in the onResume method of your activity
	 */
	public static void onResume() {
	}
	
	/**
	 * You need to call this method in the onPause method of your activity
	 */
	public static void onPause() {
	}
	
	/**
	 * You need to call this method in the onDestroy method of your activity
	 */
	public static void onDestroy() {
		// onDestroy only shows a toast; it does not clear the stored activity or config.
		CommonUtil.Toast("Facebook onDestroy");
		
	}
	
	/**
	 * You need to call this method in the onActivityResult method of your activity
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * method to get facebook id
	 * 
	 * @return facebook id 
	 */
	public static String getId() {
		// getId returns a fixed string, not a real user id.
		return "Test_fb_id";
	}
	
	/**
	 * method to get facebook user name
	 * 
	 * @return facebook user name
	 */
	public static String getName() {
		// getName returns a fixed string, not a real user name.
		return "Test_fb_name";
	}
	
	/**
	 * 分享
	 */
	public static void send() {
	}
	
	/**
	 * 分享
	 * 
	 * @param message
	 */
	public static void send(String message) {
	}
	
	/**
	 * 分享
	 * 
	 * @param link
	 * @param title
	 * @param content
	 * @param icon
	 */
	public static void send(String link, String title, String content, String icon) {
	}
	
	/**
	 * 分享
	 */
	public static void share() {
	}
	
	/**
	 * 分享
	 * 
	 * @param link
	 * @param title
	 * @param content
	 * @param icon
	 */
	public static void share(String link, String title, String content, String icon) {
	}
	
	/**
	 * 邀请
	 */
	public static void invite() {
	}
	
	/**
	 * 邀请
	 */
	public static void challenge() {
	}
	
	/**
	 * 登录Facebook
	 */
	public static void login() {
	}
	
	/**
	 * 获取FB icon地址
	 * 
	 * @return
	 */
	public static String getIcon() {
		// getIcon always returns null, so callers must handle null.
		return null;
	}
	
	/**
	 * 获取链接地址
	 * 
	 * @return
	 */
	public static String getLink() {
		// getLink always returns null, so callers must handle null.
		return null;
	}
	
	
	static ILoginHandler loginHandler;
	
	static IShareHandler shareHandler;
	
	static IInviteHandler inviteHandler;
	
	public static interface ILoginHandler {
		public void onSuccess();
		
		public void onError(String error);
	}
	
	public static interface IShareHandler {
		public void onSuccess();
		
		public void onError(String error);
	}
	
	public static interface IInviteHandler {
		public void onSuccess();
		
		public void onError(String error);
	}

	/**
	 * Event logging - second level method
	 * @param eventName
	 */
	public static void logEvent(String eventName) {
	}
	
	/**
	 * Event logging - second level method
	 * @param eventName
	 * @param valueToSum
	 */
	public static void logEvent(String eventName, double valueToSum) {
	}
	
	/**
	 * Event logging - second level method
	 * @param eventName
	 * @param params
	 */
	public static void logEvent(String eventName, String ...params) {
	}
	
	
	/**
	 * Event logging of payment - second level method
	 * @param currencyAmount
	 */
	public static void logPurchase(double currencyAmount) {
	}
	
	/**
	 * Event logging of payment - second level method
	 * @param currencyAmount
	 * @param currencyType
	 */
	public static void logPurchase(double currencyAmount, String currencyType){
	}
	
	/**
	 * Event logging - second level method
	 * @param eventName
	 * @param valueToSum
	 * @param params
	 */
	public static void logEvent(String eventName, double valueToSum, String ...params) {
	}
	
	/**
	 * 邀请
	 */
	public static void invite(String link, String message) {
	}
	
	/**
	 * 邀请
	 */
	public static void challenge(String link, String message) {
	}

	/**
	 * Only one invite handler is held; setting a new one replaces the previous handler.
	 */
	public static void setInviteHandler(IInviteHandler handler) {
		FacebookHelper.inviteHandler = handler;
	}
	
	/**
	 * Only one login handler is held; setting a new one replaces the previous handler.
	 */
	public static void setLoginHandler(ILoginHandler handler) {
		FacebookHelper.loginHandler = handler;
	}

	/**
	 * Only one share handler is held; setting a new one replaces the previous handler.
	 */
	public static void setShareHandler(IShareHandler handler) {
		FacebookHelper.shareHandler = handler;
	}
}
