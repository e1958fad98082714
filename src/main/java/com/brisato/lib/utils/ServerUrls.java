/*
 * Maps numeric request codes to server endpoint URLs; codes 7, 10 and 11 go through
 * getControllerUrl. Unknown codes give null and code 3 gives an empty string.
 */
package com.brisato.lib.utils;

public final class ServerUrls {

	private static String mainHost = "http://www.appservice.example:8080/";
	private static String pushHost = "http://push.appservice.example:8080/";

	private static String testHost = "http://test.webportal.example:8080/";

	private static String portalHost = "http://www.webportal.example:8080/";
	private static String directHost = "http://203.0.113.16:80/";

	private static String appName = "PushServer";

	private static String pathPrefix = "Portal/";

	public static String getPushUrl(int requestCodeType) {
		// In test mode both host fields are overwritten and keep the test host for the rest of the
		// process, even if testMode is later turned off.
		if (AppConfig.getInstance().testMode) {
			mainHost = testHost;
			pushHost = testHost;
		}
		String url = null;
		switch (requestCodeType) {
			case 0://检查推送消息
				url = mainHost + appName + "/checkpushmessage";
				break;
			case 1://获取推送消息
				url = pushHost + appName + "/getpushmessage";
				break;
			case 2://获取推送小图片
				url = pushHost + appName + "/getpushimg";
				break;
			case 3:
				url = "";
				break;
			case 4://获取推送大图片
				url = pushHost + appName + "/getpushbigimg";
				break;
			case 5:// 获取统计用的唯一id
				url = pushHost + appName + "/getCountId";
				break;
			case 6: // 上传用户统计的操作行为记录
				url = pushHost + appName + "/addOperationRecord";
				break;
			case 7: // 从门户网站获取控制器模拟触屏的信息
			case 10:	//门户的controller key map相关，加载
			case 11:	//门户的controller key map相关，检查更新
				url = getControllerUrl(requestCodeType);
				break;
			case 8: // 检查游戏是否开放
				url = pushHost + appName + "/checkIsOpen";
				break;
			case 9: // 获取平台程序更新信息
				url = pushHost + appName + "/findPlatformApkURL";
				break;
		}
		return url;
	}

	public static String getControllerUrl(int requestCodeType) {
		String url = null;
		// Test mode points portal URLs at directHost rather than testHost. The change is permanent
		// for the process, as in getPushUrl.
		if (AppConfig.getInstance().testMode) {
			portalHost = directHost;
		}
		// Any code other than 7, 10 or 11 returns null.
		switch (requestCodeType) {
		case 7: // 从门户网站获取控制器模拟触屏的信息
			url = portalHost + pathPrefix + "game/TouchSimulateCheckAction";
			break;
		case 10:	//门户的controller key map相关，加载
			url = portalHost+pathPrefix+"app/loadControllerKeyMap";
			break;
		case 11:	//门户的controller key map相关，检查更新
			url = portalHost+pathPrefix+"app/CheckControllerKeyMapUpdateTimeAction";
			break;
		}
		return url;
	}

}
