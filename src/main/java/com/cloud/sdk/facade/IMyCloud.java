/*
 * Declares the cloud operations a game can call. Their results come back through one of three
 * listener types: OnDataLoadedListener with text, OnSubmitListener with a SUBMIT_RESULT, or
 * OnVerifiedListener with a boolean. The nested enums turn server replies and locale values into
 * constants. Each enum falls back to a default constant on unknown input instead of throwing.
 */
package com.cloud.sdk.facade;

/**
 * The cloud API that IvyCloud implements: account, leaderboards, mail, sales and user data.
 */
public interface IMyCloud {

	void feedbackCloud(CONTACT_TYPE type, String contact, String desc, OnDataLoadedListener listener);

	String getUID();

	void requestAllLeaderBoardsData(int start, int end, OnDataLoadedListener listener);

	void requestAllLeaderBoardsTitles(String lang, OnDataLoadedListener listener);

	void requestExtra(int version, OnDataLoadedListener listener);

	void requestExtra(int version, String key, OnDataLoadedListener listener);

	void requestHasNewMail(OnVerifiedListener listener);

	void requestLeaderBoardsCount(String tag, OnDataLoadedListener listener);

	void requestLeaderBoardsData(String tag, int start, int end, OnDataLoadedListener listener);

	void requestLeaderBoardsTitle(String tag, String lang, OnDataLoadedListener listener);

	void requestMSecTime(OnDataLoadedListener listener);

	void requestMail(int start, int end, OnDataLoadedListener listener);

	void requestName(OnDataLoadedListener listener);

	void requestNotice(OnDataLoadedListener listener);

	void requestSales(int type, LANG_CODE localeCode, boolean toShow, OnDataLoadedListener listener);

	void requestSales(int type, boolean toShow, OnDataLoadedListener listener);

	void requestUserData(OnDataLoadedListener listener);

	void requestUserData(boolean shouldDecompress, OnDataLoadedListener listener);

	void saveUserData(String data, OnSubmitListener listener);

	void saveUserData(String data, boolean isPrivate, OnSubmitListener listener);

	void setOnSalesClick(Facade.ICallbackListener listener);

	void showAllLeaderBoards();

	void showLeaderBoards(String tag);

	void signInCloud(String identifier, OnDataLoadedListener listener);

	void submitName(String name, OnSubmitListener listener);

	void submitScore(String leaderboard, long score);

	void submitScore(String leaderboard, long score, String info, OnSubmitListener listener);

	void verifyCode(String code, OnVerifiedListener listener);

	void verifyMail(int mailId, OnVerifiedListener listener);

	interface OnDataLoadedListener {
		void onSuccess(String data);

		void onFailure(String error);
	}

	interface OnSubmitListener {
		void onResult(SUBMIT_RESULT result);
	}

	interface OnVerifiedListener {
		void onVerified(boolean verified);
	}

	/** Result of a submit; the server answers with the type number. */
	enum SUBMIT_RESULT {
		FAILURE(0), SUCCESS(1);

		/**
		 * The number the server replies with for this result; pauseString matches replies against
		 * it.
		 */
		private final int type;

		SUBMIT_RESULT(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		/** Parses the server's reply; anything unknown is FAILURE. */
		public static SUBMIT_RESULT pauseString(String reply) {
			for (SUBMIT_RESULT r : values()) {
				// Compares the trimmed reply with each type number written as text, so " 1 " gives
				// SUCCESS. A null reply is compared as null and never matches.
				if (String.valueOf(r.type).equals(reply == null ? null : reply.trim()))
					return r;
			}
			return FAILURE;
		}
	}

	/** How the player can be reached about a feedback; unknown codes are OTHER. */
	enum CONTACT_TYPE {
		OTHER(0), EMAIL(1), PHONE(2);

		/**
		 * The number that valueOf(int) matches against.
		 */
		private final int code;

		CONTACT_TYPE(int code) {
			this.code = code;
		}

		/**
		 * Overloads the built-in valueOf(String). For example, code 5 matches no constant and
		 * falls through to OTHER.
		 */
		public static CONTACT_TYPE valueOf(int code) {
			for (CONTACT_TYPE t : values()) {
				if (t.code == code)
					return t;
			}
			return OTHER;
		}
	}

	/** Languages of the cloud texts; unknown languages and codes are EN. */
	enum LANG_CODE {
		EN(0, "en"), ZH_CN(1, "zh"), ZH_TW(2, "zh_tw"), JA(3, "ja"), KO(4, "ko"), DE(5, "de"), FR(6, "fr"), ES(7, "es"), PT(8, "pt"), RU(9, "ru");

		/**
		 * The numeric id used by valueOf(int) and returned by getCode.
		 */
		private final int code;
		/**
		 * The lower-case start of a language code that pause matches against.
		 */
		private final String prefix;

		LANG_CODE(int code, String prefix) {
			this.code = code;
			this.prefix = prefix;
		}

		public int getCode() {
			return code;
		}

		/** Maps a language code such as "zh_TW" or "de" to its constant. */
		public static LANG_CODE pause(String langCode) {
			// Lower-casing and turning '-' into '_' make "zh-TW" and "zh_TW" both read as "zh_tw".
			String lang = langCode == null ? "" : langCode.toLowerCase().replace('-', '_');
			// Chinese is handled before the loop, because the loop would match ZH_CN's "zh" first
			// for every Chinese code. "zh_hk" and "zh_hant" also give ZH_TW.
			if (lang.startsWith("zh"))
				return lang.contains("tw") || lang.contains("hk") || lang.contains("hant") ? ZH_TW : ZH_CN;
			// Matches prefixes in declaration order. For example, "pt_br" gives PT, "en_us" gives
			// EN, and "it" matches nothing and falls through to EN.
			for (LANG_CODE l : values()) {
				if (lang.startsWith(l.prefix))
					return l;
			}
			return EN;
		}

		/**
		 * Maps a numeric code back to its constant; any code outside 0 to 9 gives EN.
		 */
		public static LANG_CODE valueOf(int code) {
			for (LANG_CODE l : values()) {
				if (l.code == code)
					return l;
			}
			return EN;
		}
	}
}
