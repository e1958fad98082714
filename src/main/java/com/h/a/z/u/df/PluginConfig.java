/*
 * Loads an app configuration asset once into static fields and keeps a compact per-feature
 * settings string in SharedPreferences. load reads "raw/cf" through decrypt(InputStream), parses
 * it as JSON and copies known keys into the public statics, falling back to each field's current
 * value or a fixed default. The settings string holds one character per SETTING_IDX slot;
 * setSetting writes a slot and persists the whole string, and getSetting reads a slot back.
 * CONF_SETTING caches that string in memory, so every accessor loads it from preferences only
 * while it is still null.
 */
package com.h.a.z.u.df;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.sdk.facade.SOMaster;
import com.h.ivycloud.ad.IAd;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.json.JSONObject;

public final  class PluginConfig
{	

	/** AppId */
	public static int CONF_APPID = 0;
	/** Platform Id */
	public static String CONF_PLATFORM = "android";

	/** H Plus */
	public static String CONF_PUSH_URL = "";
	/** More */
	public static String CONF_MORE_URL = "";

	/** Cloud API URL */
	public static String CLOUD_API_URL = "";
	/** Ranking URL */
	public static String RANK_URL = "";
	/** HLAD URL */
	public static String HLAD_URL = "";

	/** market:// */
	public static String GOOGLE_MARKET = "market://";
	/** https://play.google.com/store/apps/ */
	public static String GOOGLE_MARKET_HTTPS = "https://play.google.com/store/apps/";
	/** com.android.vending */
	public static String GOOGLE_PLAY_STORE_PACKAGE = "com.android.vending";

	/** timeout */
	public static int LOAD_TIME_OUT = 30 * 1000;

	/** more in webview */
	public static boolean SHOW_MORE_IN_WEBVIEW = false;

	/** 校验算法 */
	public static boolean HAS_CHK = true;
	/**
	 * Filled from the "io" key in load and passed as the String argument of the SOMaster "aa"
	 * call.
	 */
	public static String IO = "";

	/** 是否有splash */
	public static boolean HAS_SPLASH = false;

	/** splash的间隔时间: 毫秒*/
	public static int SPLASH_INTERVAL = 2 * 1000;

	/** Ranking */
	public static boolean HAS_RANK = false;

	/** Google service */
	public static boolean HAS_GOOGLE_SERVICE = false;

	/** payment */
	public static boolean HAS_PAYMENT = false;
	
	/** H Plus try again time (second)*/
	public static int PUSH_SLEEP_TIME = 24 * 60 * 60;
	
	/** H Plus ask  time (second)*/
	public static int REASK_PUSH_TIME = 10 * 24 * 60 * 60;

	/** Amazon App Store Myapps Url */
	public static final String AMAZON_URL = "http://www.amazon.com/gp/mas/dl/android?s=";

	/** Google Play Store Url */
	public static final String GOOGLE_URL = "https://play.google.com/store/apps/details?id=";

	/** Google Scheme */
	public static final String GOOGLE_SCHEME = "market://details?id=";

	/** Amazon Scheme */
	public static final String AMAZON_SCHEME = "amzn://aps/android?p=";

	/** Google Play App package name */
	public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

	/** Amazon App package name */
	public static final String AMAZON_PACKAGE_NAME = "com.amazon.venezia";

	/** 配置文件数据 */
	private static JSONObject confJson = null;

	/** 
	 * 解析密文 
	 * @param isFile 密文流 
	 * return 
	 */
	@SuppressWarnings("resource")
	public static String decrypt(InputStream isFile) {
		// Stream layout: one byte read as the shift, a big-endian 4-byte length, then that many
		// payload bytes.
		try{
			DataInputStream in = new DataInputStream(isFile);
			/** 读取第一个字节 */
			int cha = in.read();

			/** 读取数据长度 */
			int dis = in.readInt();

			/** 文件缓存变量 */
			byte[] buffer = new byte[dis];

			/** 读取数据 */
			in.read(buffer);

			int len = buffer.length;
			for(int i = 0; i < len; i++) {
				// For a signed byte, buffer[i] < 128 always holds, so every byte is shifted down
				// by cha and wraps inside the byte, e.g. 5 minus 7 stores -2.
				if(buffer[i]+cha <= 255 || buffer[i] < 128)
					buffer[i] -= cha;
			}
			in.close();
			// Decoded with the platform default charset; trim drops surrounding whitespace and
			// control characters. Any exception yields null.
			return new String(buffer).trim();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String decrypt(String str) {
		try{
			byte[] buffer = str.getBytes();
			byte cha = buffer[0];
			byte[] reminisce = new byte[buffer.length - 5];
			int len = reminisce.length;
			for(int i = 5; i < len; i++) {
				if(reminisce[i]+cha <= 255 || reminisce[i] < 128)
					reminisce[i] -= cha;
			}
			return new String(reminisce).trim();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	/** 配置文件数据 */
	private static String confData = null;
	
	public static String getConfData() {
		return confData;
	}

	public static JSONObject getConfObject() {
		return confJson;
	}
	
	/** 是否装载过 */
	public static boolean hasInit() {
		return confJson != null;
	}
	
	public static void load(Context context) {
		// Runs only while confJson is null; once it is assigned, later calls return at once even
		// if a later key failed in the try block.
		if(confJson == null) {
			try{
				InputStream raw_isf = context.getApplicationContext().getAssets().open("raw/cf");
				String str = decrypt(raw_isf);
				confData = str;
				// A null or malformed string throws here, leaving confJson null so the next load
				// call tries again.
				confJson = new JSONObject(confData);

				//market
				GOOGLE_MARKET = confJson.optString("market", GOOGLE_MARKET);
				//market https
				GOOGLE_MARKET_HTTPS = confJson.optString("mk_http", GOOGLE_MARKET_HTTPS);
				//google play store package name
				GOOGLE_PLAY_STORE_PACKAGE = confJson.optString("ps_pkg_name", GOOGLE_PLAY_STORE_PACKAGE);

				// A missing "timeout" key gives 60000 ms, not the field's starting value of 30000.
				LOAD_TIME_OUT = confJson.optInt("timeout", 60*1000);

				HAS_GOOGLE_SERVICE = confJson.optInt("has_gs", 0) == 1;
				//H+
				CONF_PUSH_URL = confJson.optString("hp_url", CONF_PUSH_URL);
				//platform
				CONF_PLATFORM = confJson.optString("platform", CONF_PLATFORM);
				//APPID
				CONF_APPID = confJson.optInt("appid", CONF_APPID);

				RANK_URL = confJson.optString("rank_url", RANK_URL);
				HLAD_URL = confJson.optString("hlad_url", HLAD_URL);
				
				CLOUD_API_URL = confJson.optString("cloud_url", CLOUD_API_URL);
				HAS_RANK = CLOUD_API_URL.toLowerCase().startsWith("http");
				
				/////////////// 有更多 /////////////////
				CONF_MORE_URL = confJson.optString("moreurl", CONF_MORE_URL);
				
				SHOW_MORE_IN_WEBVIEW = confJson.optInt("more_in", 0) == 1;

				/////////////// 是否有splash /////////////////
				HAS_SPLASH = confJson.optInt("splash", 0) == 1;

				/////////////// splash的间隔时间 /////////////////
				SPLASH_INTERVAL = confJson.optInt("splash_interval", 2 * 1000);

				// Defaults to 1, so the SOMaster call below runs unless the file sets "chk" to
				// something other than 1.
				HAS_CHK = confJson.optInt("chk", 1) == 1;

				IO = confJson.optString("io", "");

				if(HAS_CHK) {
					/*校验*/
					Class<?>[] params = new Class[]{Context.class, String.class};
					Object[] ag = new Object[]{context, IO};
					SOMaster.invoke(context, "aa", params, ag);
				}

				// getInt throws on a non-numeric value, which sends control to the catch block; an
				// absent key keeps the previous value.
				HAS_PAYMENT = confJson.has("payment") ? confJson.getInt("payment") != 0 : HAS_PAYMENT;

				PUSH_SLEEP_TIME = confJson.optInt("sleep", PUSH_SLEEP_TIME);
				
				REASK_PUSH_TIME = confJson.optInt("reask", REASK_PUSH_TIME);

			}catch (Exception e) {
				e.printStackTrace();
				// Uses whatever HAS_CHK and IO hold when the failure happened; if it came before
				// they were read, HAS_CHK is still true and IO may still be empty.
				if(HAS_CHK) {
					/*校验*/
					Class<?>[] params = new Class[]{Context.class, String.class};
					Object[] ag = new Object[]{context, IO};
					SOMaster.invoke(context, "aa", params, ag);
				}
			}

		}
	}

	/**
	 * Setting enum
	 */
	public static enum SETTING_IDX
	{
		// 0	1	2				3				4				5				6			7			8			9		10	11	12	13
		PUSH(0), BANNER(1), START_AD(2), PAUSE_AD(3), PASSLEVEL_AD(4), CUSTOM_AD(5), FREECOIN(6), AD_CLICK_EVENT(7), PUSH_CLICK_EVENT(8), EXIT_AD(9), CMB_TYPE(10), BANNER_TYPE(11), EXTRA_AD(12), DISABLE_CROSS(13);

		/**
		 * Character position of this setting inside CONF_SETTING.
		 */
		private int idx = 0;
		SETTING_IDX(int i){
			this.idx = i;
		}

		public int getIdx() {
			return idx;
		}
	}

	/**
	 * Set Ad Type according to Ad position
	 * @param ctx
	 * @param adPosition
	 * @param adType
	 */
	public static void setSetting(Context ctx, IAd.AD_POS adPosition, IAd.INTERSTITIAL_MODE adType) {

		SETTING_IDX sidx = SETTING_IDX.CUSTOM_AD;

		// Any position not listed falls back to the custom-ad slot.
		switch (adPosition) {
		case GAME_START:
			sidx = SETTING_IDX.START_AD;
			break;
		case GAME_PAUSE:
			sidx = SETTING_IDX.PAUSE_AD;
			break;
		case GAME_PASSLEVEL:
			sidx = SETTING_IDX.PASSLEVEL_AD;
			break;
		case GAME_CUSTOM:
			sidx = SETTING_IDX.CUSTOM_AD;
			break;
		case GAME_EXIT:
			sidx = SETTING_IDX.EXIT_AD;
			break;
		default:
			sidx = SETTING_IDX.CUSTOM_AD;
			break;
		}

		setSetting(ctx, sidx, adType.getMode());
	}

	/**
	 * setting string
	 *
	 * 0 推送，-1表示无推送广告
	 * 1 banner，-1表示无推送广告
	 * 2 进入应用界面广告 1表示显示cmb 2表示显示facebook
	 * 3 进入暂停广告 1表示显示cmb 2表示显示facebook
	 * 4 进入通关广告 1表示显示cmb 2表示显示facebook
	 * 5 进入自定义界面广告 1表示显示cmb 2表示显示facebook
	 * 6 免费领取金币 1——显示免费领取金币小红点  0——隐藏免费领取金币小红点
	 * 7 广告点击上报 1——点击上报 0——不上报
	 * 8 推送点击上报 1——点击上报 0——不上报
	 * 9 进入退出界面广告 1表示显示cmb 2表示显示facebook
	 * 10 CMB显示类型 0--插页大图可关闭 1--插页小图不可关闭
	 * 11 banner显示类型 0--底部完全展示 1--底部刚好一半被隐藏
	 * 12 广告运行类型 0--默认关闭其他任何广告 1--CMB开启额外广告 2--FB开启额外广告
	 *      10--CMB、FB均开启额外广告
	 * 13 是否禁止导流至应用出现互推的为1,一般为0
	 */
	public static String CONF_SETTING = null;
	public static void setSetting(Context ctx, SETTING_IDX idx, IAd.INTERSTITIAL_MODE v) {

		setSetting(ctx, idx,  v.getMode());
	}

	public static void setSetting(Context ctx, SETTING_IDX idx, int v) {

		try{
			SharedPreferences sharedPreferences = ctx.getSharedPreferences(".SDK", Context.MODE_PRIVATE);
			// "2011111111000" has 13 characters, covering slots 0 to 12; DISABLE_CROSS (13) is
			// absent until first written.
			CONF_SETTING = CONF_SETTING == null ? sharedPreferences.getString(".CONF_SETTING", "2011111111000") : CONF_SETTING;
			byte[] bytes = CONF_SETTING.getBytes();
			int len = bytes.length;
			int i = idx.getIdx();
			// A slot past the end pads the string with '0', the value getSetting reads there.
			if(i >= len) {
				bytes = Arrays.copyOf(bytes, i + 1);
				Arrays.fill(bytes, len, i + 1, (byte)'0');
			}
			// Digits 0 to 9 become '0' to '9'; 10 and above become lower-case letters because 87
			// is 'a' minus 10, so 10 is stored as 'a'. A value of -1 becomes '/', which getSetting
			// turns back into -1.
			if(v >= 10) {
				bytes[i] = (byte)(v + 87);
			}else {
				bytes[i] = (byte)(v + 48);
			}
			CONF_SETTING = new String(bytes).trim();
			// commit writes synchronously, so the stored string matches CONF_SETTING when this
			// returns.
			sharedPreferences.edit().putString(".CONF_SETTING", CONF_SETTING).commit();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**  -1是关闭，0是系统，1是cmb，2是facebook */
	public static int getSetting(Context ctx, SETTING_IDX idx) {
		
		try{
			// Shares the same preference name, key and default as setSetting so both read the same
			// string.
			CONF_SETTING = CONF_SETTING == null ? ctx.getSharedPreferences(".SDK", Context.MODE_PRIVATE).getString(".CONF_SETTING", "2011111111000") : CONF_SETTING;
			byte[] bytes = CONF_SETTING.getBytes();
			int len = bytes.length;
			int i = idx.getIdx();
			if(i < len) {
				byte b = bytes[i];
				int v;
				// Inverse of setSetting's encoding: 'a' gives 10, '2' gives 2, '/' gives -1.
				if(b >= 'a') {
					v = b - 87;
				}else {
					v = b - 48;
				}
				return v;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Also returned for a slot past the end of the string, so an unset DISABLE_CROSS reads as
		// 0.
		return 0;
	}

	/**
	 * Persists the cached string, or copies the stored or default string back into preferences
	 * when nothing is cached yet.
	 */
	public static void saveSetting(Context ctx) {

		try{
			SharedPreferences sharedPreferences = ctx.getSharedPreferences(".SDK", Context.MODE_PRIVATE);
			CONF_SETTING = CONF_SETTING == null ? sharedPreferences.getString(".CONF_SETTING", "2011111111000") : CONF_SETTING;
			sharedPreferences.edit().putString(".CONF_SETTING", CONF_SETTING).commit();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
