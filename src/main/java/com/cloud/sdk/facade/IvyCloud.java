/*
 * Sends the game's cloud requests (sign-in, leaderboards, scores, mail, user data, sales, codes)
 * as form posts to one API URL, each naming its action in the "a" field beside "v" and "appid".
 * Most public methods take the same route. If the Facade is not ready, the call is wrapped in a
 * task and handed to runWhenReady. Otherwise checkReady must pass, and calls that need a user id
 * go through ensureSignedIn, which sends at once when uid is known or else hands a request object
 * to a sign-in. The singleton's activity, appId, identifier and uid are shared by every request.
 */
package com.cloud.sdk.facade;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.CommonUtil;
import com.h.a.z.u.u.HttpHelper;
import com.h.a.z.u.u.PluginUtils;

import java.io.File;
import java.util.Timer;

import org.json.JSONObject;

public class IvyCloud implements IMyCloud {
	/**
	 * Facade supplies the ready flag, deferred execution, properties and the unique identifier
	 * used by the methods here.
	 */
	private final Facade facade = Facade.Instance();

	/**
	 * Created when the class loads, and the private constructor keeps it the only instance, so all
	 * state below is shared by every caller of Instance().
	 */
	private static final IvyCloud instance = new IvyCloud();
	private IvyCloud() { }

	public static IvyCloud Instance() {return instance;}

	/**
	 * Device identifier used for sign-in; filled lazily from the facade by ensureSignedIn or
	 * replaced by signInCloud.
	 */
	private String identifier = null;
	/**
	 * Set by signInCloud only while it is null, so it keeps the first sign-in listener handed in.
	 */
	IMyCloud.OnDataLoadedListener dataLoadedListener = null;
	RelativeLayout popupLayout = null;
	WindowManager.LayoutParams windowLayoutParams = null;
	RelativeLayout.LayoutParams popupLayoutParams = null;
	/**
	 * Set by onCreate; while it is null checkReady fails and no preferences can be opened.
	 */
	Activity activity;
	Timer timer = null;
	Facade.ICallbackListener salesClickCallback = null;
	/**
	 * Read from the properties by checkReady, once the config is loaded.
	 */
	int appId = 0;
	/**
	 * A null uid makes ensureSignedIn start a sign-in; signInCloud resets it to null before each
	 * new sign-in.
	 */
	String uid = null;
	/**
	 * Opened once and cached, so a later onCreate with another activity keeps the first
	 * preferences.
	 */
	private SharedPreferences preferences = null;
	
	/**
	 * Returns null while no activity is set; the callers below catch the NullPointerException that
	 * follows.
	 */
	private SharedPreferences getPreferences() {
		if (preferences == null && activity != null)
			preferences = activity.getSharedPreferences(".SDK.HLC", Activity.MODE_PRIVATE);
		return preferences;
	}

	// Stores the "v" field of the mail data; unparsable data yields "{}".
	String saveMailVersion(String data) {
		String result = "{}";
		try {
			SharedPreferences pref = getPreferences();
			// Parsing and the "v" lookup happen before anything is written, so data without a
			// usable integer v stores nothing.
			JSONObject json = new JSONObject(data);
			int v = json.getInt("v");
			// commit writes synchronously and result becomes data only after it returns, so a null
			// preferences object (no activity) also yields "{}"; data {"v":3,...} stores 3 and is
			// returned unchanged.
			pref.edit().putInt("MAIL_VERSION", v).commit();
			result = data;
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Posts a SalesPopup to the UI thread only when an activity is given and the image file
	 * exists; otherwise it does nothing.
	 */
	final void showFileOnUiThread(Activity activity, int saleId, int salesType,
			int productId, int expireTime, String imagePath) {
		if (activity != null && new File(imagePath).exists()) 
			activity.runOnUiThread(new SalesPopup(this, activity, saleId, expireTime, imagePath, salesType, productId));
	}

	// Returns true when a uid is known; otherwise starts a sign-in that continues through the given listener.
	private boolean ensureSignedIn(IMyCloud.OnDataLoadedListener listener) {
		boolean success = false;
		// The identifier is fetched from the facade only once and then reused, unless signInCloud
		// replaces it.
		if (identifier == null)
			identifier = facade.getUniqueIdentifier();
		// Each call while uid is null starts another sign-in, so two requests before the first
		// reply start two sign-ins; the caller's request is sent by the caller only when this
		// returns true.
		if (uid == null) 
			signInCloud(identifier, new ChainedDataLoadedListener(this, listener));
		else 
			success = true;
		return success;
	}

	/**
	 * Gate for requests once the facade is ready: it needs onCreate and PluginConfig
	 * initialisation, refreshes appId, then needs the device online; callers report false as
	 * "10001", SUBMIT_RESULT.FAILURE or a false verification.
	 */
	private boolean checkReady() {
		if (activity == null || !PluginConfig.hasInit()) {
			PluginUtils.println("Please call IvyCloud.onCreate() first!");
			return false;
		}
		// The config is loaded, so requests that need no sign-in send the app id too.
		appId = facade.getProperty("ivy_cloud_appid", PluginConfig.CONF_APPID);
		// appId was already refreshed above, so it is updated even when this check fails offline.
		if (!CommonUtil.isDeviceOnline(activity)) {
			PluginUtils.println("Please connect to the network!");
			return false;
		}
		return true;
	}

	/**
	 * Mail version last stored by saveMailVersion, or 0 when none is stored or no activity is set,
	 * because the null preferences throw and the exception is caught.
	 */
	final int getMailVersion() {
		int version = 0;
		try {
			version = getPreferences().getInt("MAIL_VERSION", 0);
		} catch (Exception e) { }
		return version;
	}

	/**
	 * Deferred as a FeedbackTask until the facade is ready. With a uid, the feedback is posted
	 * with the caller's listener inside IvyHttpReceiveHandler; otherwise a FeedbackRequest holding
	 * the same arguments is handed to sign-in.
	 */
	@Override
	public void feedbackCloud(final CONTACT_TYPE type, final String contact,
			final String desc, final OnDataLoadedListener listener) {
		if (!facade.ready) {
			FeedbackTask feedbackTask = new FeedbackTask(this, type, contact, desc, listener);
			facade.runWhenReady(feedbackTask);
		}
		else {
			if (!checkReady()) {
				// Not being ready or being offline is reported as error code "10001"; a null
				// listener is skipped.
				if (listener != null)
					listener.onFailure("10001");
			} else {
				OnDataLoadedListener chainedListener = new FeedbackRequest(this,
						listener, type, contact, desc);
				if (ensureSignedIn(chainedListener))
					HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
						new IvyHttpReceiveHandler(listener),
								"v", "1",
								"a", "feedback",
								"appid", appId + "",
								"uid", uid,
								"type", type.toString(),
								"contact", contact,
								"data", desc);
			}
		}
	}

	/**
	 * With no uid known, it starts a sign-in with no listener and returns null unless that sign-in
	 * has set uid by the time the call returns.
	 */
	@Override
	public String getUID() {
		ensureSignedIn(null);
		return uid;
	}

	/**
	 * Must run before requests once the facade is ready, since checkReady rejects every call while
	 * activity is null.
	 */
	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Sends action "rank" without a tag, with period as "start" and range as "end";
	 * RankRangeRequest carries the same values into sign-in.
	 */
	@Override
	public void requestAllLeaderBoardsData(int period, int range,
			OnDataLoadedListener listener) {
		if (!facade.ready) {
			AllLeaderBoardsDataTask allLeaderBoardsDataTask = new AllLeaderBoardsDataTask(this, period, range, listener);
			facade.runWhenReady(allLeaderBoardsDataTask);
		}
		else {
			if (!checkReady()) {
				if (listener != null)
					listener.onFailure("10001");
			} else {
				OnDataLoadedListener lastListener = new RankRangeRequest(this,
						listener, period, range);
				if (ensureSignedIn(lastListener))
					HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, 
							new IvyHttpReceiveHandler(listener),
									"v", "1",
									"a", "rank",
									"appid", appId + "",
									"uid", uid,
									"start", period + "",
									"end", range + "");
			}
		}
	}

	/**
	 * Sends action "title" with only a language and no tag; LangTitleRequest carries lang into
	 * sign-in.
	 */
	@Override
	public void requestAllLeaderBoardsTitles(String lang,
			OnDataLoadedListener listener) {
		if (!facade.ready) {
			AllLeaderBoardsTitlesTask allLeaderBoardsTitlesTask = new AllLeaderBoardsTitlesTask(this, lang, listener);
			facade.runWhenReady(allLeaderBoardsTitlesTask);
		}
		else {
			if (!checkReady()) {
				if (listener != null)
					listener.onFailure("10001");
			} else {
				OnDataLoadedListener lastListener = new LangTitleRequest(this,
						listener, lang);
				if (ensureSignedIn(lastListener))
					HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, 
							new IvyHttpReceiveHandler(listener),
									"v", "1",
									"a", "title",
									"appid", appId + "",
									"uid", uid,
									"lang", lang);
			}
		}
	}

	/**
	 * Needs no uid: after checkReady it posts action "extra" with the version directly, with no
	 * sign-in step.
	 */
	@Override
	public void requestExtra(int version, OnDataLoadedListener listener) {
		if (!facade.ready) {
			ReadyExtraListener extraListener = new ReadyExtraListener(this, version, listener);
			facade.runWhenReady(extraListener);
		}
		else if (!checkReady()) {
			if (listener != null)
				listener.onFailure("10001");
		} else {
			HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
					new IvyHttpReceiveHandler(listener),
							"v", "1",
							"a", "extra",
							"appid", appId + "",
							"version", version + "");
		}
	}

	/**
	 * Same as the version-only form but adds key; the deferred form keeps the key in
	 * ReadyExtraNameListener.
	 */
	@Override
	public void requestExtra(int version, String key, OnDataLoadedListener listener) {
		if (!facade.ready) {
			ReadyExtraNameListener extraListener = new ReadyExtraNameListener(this, version, key, listener);
			facade.runWhenReady(extraListener);
		}
		else if (!checkReady()) {
			if (listener != null)
				listener.onFailure("10001");
		} else {
			HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, 
					new IvyHttpReceiveHandler(listener),
							"v", "1",
							"a", "extra",
							"appid", appId + "",
							"version", version + "",
							"key", key);
		}
	}

	/**
	 * Sends the stored mail version with action "mail_check_sync". The same VerifiedReceiver is
	 * the HTTP handler and is passed to MailCheckSyncRequest for the path through sign-in. Not
	 * being ready reports false rather than an error code.
	 */
	@Override
	public void requestHasNewMail(OnVerifiedListener listener) {
		if (!facade.ready) {
			HasNewMailTask hasNewMailTask = new HasNewMailTask(this, listener);
			facade.runWhenReady(hasNewMailTask);
		}
		else {
			if (!checkReady()) {
				if (listener != null)
					listener.onVerified(false);
			} else {
				VerifiedReceiver chainedListener = new VerifiedReceiver(this,
						listener);
				OnDataLoadedListener lastListener = new MailCheckSyncRequest(
						this, chainedListener, listener);
				if (ensureSignedIn(lastListener))
					HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
							chainedListener,
									"v", "1",
									"a", "mail_check_sync",
									"appid", appId + "",
									"uid", uid,
									"version", getMailVersion() + "");
			}
		}
	}

	/**
	 * Sends action "count" with the board tag in "tag"; period here is the tag string, not a
	 * number.
	 */
	@Override
	public void requestLeaderBoardsCount(String period,
			OnDataLoadedListener listener) {
		if (!facade.ready) {
			LeaderBoardsCountTask leaderBoardsCountTask = new LeaderBoardsCountTask(this, period, listener);
			facade.runWhenReady(leaderBoardsCountTask);
		}
		else {
			if (!checkReady()) {
				if (listener != null)
					listener.onFailure("10001");
			} else {
				OnDataLoadedListener lastListener = new CountRequest(this,
						listener, period);
				if (ensureSignedIn(lastListener))
					HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
							new IvyHttpReceiveHandler(listener),
									"v", "1",
									"a", "count",
									"appid", appId + "",
									"uid", uid,
									"tag", period);
			}
		}
	}

	/**
	 * Sends action "rank" for one board: tag plus rankStart and rankEnd as "start" and "end", for
	 * example 1 and 50 sent as "1" and "50".
	 */
	@Override
	public void requestLeaderBoardsData(String period, int rankStart,
			int rankEnd, OnDataLoadedListener listener) {
		if (!facade.ready) {
			LeaderBoardsDataTask dataTask = new LeaderBoardsDataTask(this, period, rankStart, rankEnd, listener);
			facade.runWhenReady(dataTask);
		}
		else {
			if (!checkReady()) {
				if (listener != null)
					listener.onFailure("10001");
			} else {
				OnDataLoadedListener lastListener = new LeaderBoardRankRequest(
						this, listener, period, rankStart, rankEnd);
				if (ensureSignedIn(lastListener))
					HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
							new IvyHttpReceiveHandler(listener),
									"v", "1",
									"a", "rank",
									"appid", appId + "",
									"uid", uid,
									"tag", period,
									"start", rankStart + "",
									"end", rankEnd + "");
			}
		}
	}

	/**
	 * Sends action "title" for one board tag in the given language.
	 */
	@Override
	public void requestLeaderBoardsTitle(String period, String lang,
			OnDataLoadedListener listener) {
		if (!facade.ready) {
			LeaderBoardsTitleTask titleTask = new LeaderBoardsTitleTask(this, period, lang, listener);
			facade.runWhenReady(titleTask);
		}
		else {
			if (!checkReady()) {
				if (listener != null)
					listener.onFailure("10001");
			} else {
				OnDataLoadedListener lastListener = new TitleRequest(this,
						listener, period, lang);
				if (ensureSignedIn(lastListener))
					HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, 
							new IvyHttpReceiveHandler(listener),
									"v", "1",
									"a", "title",
									"appid", appId + "",
									"uid", uid,
									"tag", period,
									"lang", lang);
			}
		}
	}

	/**
	 * Needs no uid; posts action "msectime" with only the app id.
	 */
	@Override
	public void requestMSecTime(OnDataLoadedListener listener) {
		if (!facade.ready) {
			ReadyMSecTimeListener timeListener = new ReadyMSecTimeListener(this, listener);
			facade.runWhenReady(timeListener);
		}
		else if (!checkReady()) {
			if (listener != null)
				listener.onFailure("10001");
		} else {
			HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
					new IvyHttpReceiveHandler(listener),
							"v", "1",
							"a", "msectime",
							"appid", appId + "");
		}
	}

	/**
	 * page goes out as "start" and rows as "end", with the stored mail version; MailListReceiver
	 * handles the reply both when sent directly and through MailListRequest after sign-in.
	 */
	@Override
	public void requestMail(int page, int rows, OnDataLoadedListener listener) {
		if (!facade.ready) {
			MailTask mailTask = new MailTask(this, page, rows, listener);
			facade.runWhenReady(mailTask);
		}
		else {
			if (!checkReady()) {
				if (listener != null)
					listener.onFailure("10001");
			} else {
				MailListReceiver chainedListener = new MailListReceiver(
						this, listener);
				OnDataLoadedListener lastListener = new MailListRequest(this,
						chainedListener, page, rows, listener);
				if (ensureSignedIn(lastListener))
					HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
							chainedListener,
									"v", "1",
									"a", "mail_list",
									"appid", appId + "",
									"uid", uid,
									"start", page + "",
									"end", rows + "",
									"version", getMailVersion() + "");
			}
		}
	}

	/**
	 * Asks for the name stored for the current uid; NameRequestListener is handed to sign-in when
	 * no uid is known.
	 */
	@Override
	public void requestName(OnDataLoadedListener listener) {
		if (!facade.ready) {
			ReadyNameListener nameListener = new ReadyNameListener(this, listener);
			facade.runWhenReady(nameListener);
		}
		else if (!checkReady()) {
			if (listener != null)
				listener.onFailure("10001");
		} else {
			OnDataLoadedListener lastListener = new NameRequestListener(this,
					listener);
			if (ensureSignedIn(lastListener))
				HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, 
						new IvyHttpReceiveHandler(listener),
								"v", "1",
								"a", "name",
								"appid", appId + "",
								"uid", uid);
		}
	}

	/**
	 * Once the facade is ready, this skips checkReady, so no activity or network check runs and
	 * appid is whatever an earlier checkReady stored, 0 if none ran. It still goes through
	 * ensureSignedIn, although the request sends no uid.
	 */
	@Override
	public void requestNotice(OnDataLoadedListener listener) {
		if (!facade.ready) {
			NoticeTask noticeTask = new NoticeTask(this, listener);
			facade.runWhenReady(noticeTask);
		}
		else {
			OnDataLoadedListener lastListener = new NoticeRequest(this,
					listener);
			if (ensureSignedIn(lastListener))
				HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, 
						new IvyHttpReceiveHandler(listener),
								"v", "1",
								"a", "notice",
								"appid", appId + "");
		}
	}

	/**
	 * Needs no uid; SalesDownloadResponseListener receives toShow and type to handle the reply.
	 */
	@Override
	public void requestSales(int type, LANG_CODE localeCode, boolean toShow,
			OnDataLoadedListener listener) {
		if (!facade.ready) {
			SalesReadyListener salesReadyListener = new SalesReadyListener(this, type, localeCode, toShow, listener);
			facade.runWhenReady(salesReadyListener);
		}
		else if (!checkReady()) {
			if (listener != null)
				listener.onFailure("10001");
		} else {
			SalesDownloadResponseListener responseListener = new SalesDownloadResponseListener(
					this, listener, toShow, type);
			// The explicit Object[] is the same varargs call the other methods make; localeCode
			// must be non-null for its toString.
			HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
					responseListener,
					new Object[] { 
							"v", "1",
							"a", "sales",
							"appid", appId + "",
							"lang", localeCode.toString(),
							"idx", type + ""
					});
		}
	}

	/**
	 * Takes the language from Facade.getLangCode, converted by LANG_CODE.pause.
	 */
	@Override
	public void requestSales(int type, boolean toShow,
			OnDataLoadedListener listener) {
		requestSales(type, LANG_CODE.pause(Facade.getLangCode()), toShow, listener);
	}

	/**
	 * Defaults to decompressing the returned data.
	 */
	@Override
	public void requestUserData(OnDataLoadedListener listener) {
		requestUserData(true, listener);
	}

	@Override
	public void requestUserData(boolean shouldDecompress,
			OnDataLoadedListener listener) {
		if (!facade.ready) {
			ReadyUserDataListener userDataListener = new ReadyUserDataListener(this, shouldDecompress, listener);
			facade.runWhenReady(userDataListener);
		}
		else if (!checkReady()) {
			if (listener != null)
				listener.onFailure("10001");
		} else {
			// Wrapping happens before either listener is built, so the direct handler and
			// UserDataRequestListener both report through the DecompressDataListener; a null
			// listener stays null.
			if (shouldDecompress && listener != null)
				listener = new DecompressDataListener(listener);
			OnDataLoadedListener lastListener = new UserDataRequestListener(
					this, listener);
			if (ensureSignedIn(lastListener))
				HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
						new IvyHttpReceiveHandler(listener),
								"v", "1",
								"a", "userdata",
								"appid", appId + "",
								"uid", uid);
		}
	}

	/**
	 * Defaults to private, which compresses the data before sending.
	 */
	@Override
	public void saveUserData(String data, OnSubmitListener listener) {
		saveUserData(data, true, listener);
	}

	@Override
	public void saveUserData(String data, boolean isPrivate,
			OnSubmitListener listener) {
		if (!facade.ready) {
			ReadySaveUserDataListener saveUserDataListener = new ReadySaveUserDataListener(this, data, isPrivate, listener);
			facade.runWhenReady(saveUserDataListener);
		}
		else {
			// Null or empty data does nothing, and the listener is not called.
			if (data == null || data.length() < 1)
				;
			else if (!checkReady()) {
				if (listener != null)
					listener.onResult(SUBMIT_RESULT.FAILURE);
			} else {
				// Compression runs after the readiness checks, so the direct request and
				// SaveUserDataRequestListener both carry the compressed form while a deferred task
				// still holds the raw text.
				if (isPrivate)
					data = CommonUtil.compress(data);
				SaveUserDataResponseListener responseListener = new SaveUserDataResponseListener(
						this, listener);
				OnDataLoadedListener lastListener = new SaveUserDataRequestListener(
						this, responseListener, data, listener);
				if (ensureSignedIn(lastListener))
					HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
							responseListener,
									"v", "1",
									"a", "userdata",
									"appid", appId + "",
									"uid", uid,
									"data", data);
			}
		}
	}

	/**
	 * A later call replaces the stored callback.
	 */
	@Override
	public void setOnSalesClick(Facade.ICallbackListener listener) {
		salesClickCallback = listener;
	}

	/**
	 * Deferred as ReadyAllLeaderBoardsListener until the facade is ready; once ready it runs only
	 * checkReady.
	 */
	@Override
	public void showAllLeaderBoards() {
		if (!facade.ready) {
			ReadyAllLeaderBoardsListener boardReadyListener = new ReadyAllLeaderBoardsListener(this);
			facade.runWhenReady(boardReadyListener);
		}
		else if (!checkReady()) { }
	}

	@Override
	public void showLeaderBoards(String tag) {
		if (!facade.ready) {
			ReadyLeaderBoardsListener readyListener = new ReadyLeaderBoardsListener(this, tag);
			facade.runWhenReady(readyListener);
		}
		else if (!checkReady()) { }
	}

	/**
	 * identifier is replaced and uid cleared first, even when the call is deferred, so
	 * ensureSignedIn returns false for other requests until a new uid is set. Once ready, it posts
	 * action "uid" with the identifier as "unicode", and SignInReceiver receives the reply along
	 * with listener.
	 */
	@Override
	public void signInCloud(String identifier, OnDataLoadedListener listener) {
		this.identifier = identifier;
		uid = null;
		if (!facade.ready) {
			SignInTask signInTask = new SignInTask(this, identifier, listener);
			facade.runWhenReady(signInTask);
		}
		else {
			// Only set while null, so the first listener given here stays across later sign-ins.
			if (dataLoadedListener == null)
				dataLoadedListener = listener;
			if (!checkReady()) {
				if (listener != null)
					listener.onFailure("10001");
			} else {
				HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
						new SignInReceiver(this, listener),
								"v", "1",
								"a", "uid",
								"appid", appId + "",
								"unicode", identifier);
			}
		}
	}

	/**
	 * Sends action "name" with the new name; failures before sending report SUBMIT_RESULT.FAILURE.
	 */
	@Override
	public void submitName(final String name, final OnSubmitListener listener) {
		if (!facade.ready) {
			ReadySubmitNameListener nameListener = new ReadySubmitNameListener(this, name, listener);
			facade.runWhenReady(nameListener);
		}
		else if (!checkReady()) {
			if (listener != null)
				listener.onResult(SUBMIT_RESULT.FAILURE);
		} else {
			SubmitNameResponseListener submitListener = new SubmitNameResponseListener(
					this, listener);
			OnDataLoadedListener lastListener = new SubmitNameRequestListener(
					this, submitListener, name, listener);
			if (ensureSignedIn(lastListener))
				HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, 
						submitListener,
								"v", "1",
								"a", "name",
								"appid", appId + "",
								"uid", uid,
								"name", name);
		}
	}

	/**
	 * No listener is given and info is sent as an empty string. It skips checkReady itself, but
	 * the four-argument form it calls does check; with no uid, a SubmitScoreRequestListener is
	 * handed to sign-in instead.
	 */
	@Override
	public void submitScore(String leaderboard, long score) {
		if (!facade.ready) {
			ReadySubmitScoreListener readyListener = new ReadySubmitScoreListener(this, leaderboard, score);
			facade.runWhenReady(readyListener);
		}
		else {
			OnDataLoadedListener lastListener = new SubmitScoreRequestListener(this, leaderboard, score);
			if (ensureSignedIn(lastListener)) {
				// uid is known here, so the ensureSignedIn inside this call succeeds at once.
				submitScore(leaderboard, score, "", null);
			}
		}
	}

	/**
	 * Sends action "submit" with tag, score and info, score 1500 going out as "1500".
	 * ScoreSubmitter gets the same values plus SubmitScoreResponseListener for the path through
	 * sign-in.
	 */
	@Override
	public void submitScore(String leaderboard, long score, String info,
			OnSubmitListener listener) {
		if (!facade.ready) {
			ReadySubmitScoreWithCallbackListener readyListener = new ReadySubmitScoreWithCallbackListener(this, leaderboard, score, info, listener);
			facade.runWhenReady(readyListener);
		}
		else if (!checkReady()) {
			if (listener != null)
				listener.onResult(SUBMIT_RESULT.FAILURE);
		} else {
			SubmitScoreResponseListener scoreListener = new SubmitScoreResponseListener(
					this, listener);
			OnDataLoadedListener dataListener = new ScoreSubmitter(this,
					scoreListener, leaderboard, score, listener);
			if (ensureSignedIn(dataListener))
				HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
						scoreListener,
								"v", "1",
								"a", "submit",
								"appid", appId + "",
								"uid", uid,
								"tag", leaderboard,
								"score", score + "",
								"info", info);
		}
	}

	/**
	 * Sends action "verify" with the code; not being ready or being offline reports false to the
	 * listener.
	 */
	@Override
	public void verifyCode(String code, OnVerifiedListener listener) {
		if (!facade.ready) {
			ReadyVerifyListener readyListener = new ReadyVerifyListener(this, code, listener);
			facade.runWhenReady(readyListener);
		}
		else if (!checkReady()) {
			if (listener != null)
				listener.onVerified(false);
		} else {
			VerifyResponseListener verifiedListener = new VerifyResponseListener(
					this, listener);
			OnDataLoadedListener lastListener = new VerifyRequestListener(this,
					verifiedListener, code, listener);
			if (ensureSignedIn(lastListener))
				HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
						verifiedListener,
								"v", "1",
								"a", "verify",
								"appid", appId + "",
								"uid", uid,
								"code", code);
		}
	}

	/**
	 * Sends action "mail_get" with the mail id as "mid"; VerifiedResultReceiver is the HTTP
	 * handler and is also passed to MailGetRequest for the path through sign-in.
	 */
	@Override
	public void verifyMail(int mailId, OnVerifiedListener listener) {
		if (!facade.ready) {
			VerifyMailTask verifyMailTask = new VerifyMailTask(this, mailId, listener);
			facade.runWhenReady(verifyMailTask);
		}
		else if (!checkReady()) {
			if (listener != null)
				listener.onVerified(false);
		} else {
			VerifiedResultReceiver chainedListener = new VerifiedResultReceiver(
					this, listener);
			OnDataLoadedListener lastListener = new MailGetRequest(this,
					chainedListener, mailId, listener);
			if (ensureSignedIn(lastListener))
				HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, 
						chainedListener,
								"v", "1",
								"a", "mail_get",
								"appid", appId + "",
								"uid", uid,
								"mid", mailId + "");
		}
	}
}
