/*
 * Sends Facade4Unity's cloud requests to the local server started in FacadeTestBase and checks the
 * replies Unity hears. It covers account sign-in, name, server time and feedback, offline error
 * codes, leaderboards, mail versions and one-time codes, notice and extras, the sales popup, and
 * private user data. CloudHandler seeds the server's data and exposes the last request of each
 * kind, so tests check both what was sent and what came back. Replies arrive asynchronously, and
 * heard and await idle the main looper until the expected message appears.
 */
package com.cloud.sdk.facade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.h.a.z.u.u.UnityMessenger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import stubserver.CloudHandler;

/** The Ivy cloud requests from Unity, answered by the stand-in server. */
public class IvyCloudTest extends FacadeTestBase {

	@Test
	public void account() throws Exception {
		// Sign-in answers with the user id, which starts with "u" and is then returned by
		// GetIvyUID.
		Facade4Unity.SignInIvyCloud("tel-555");
		String uid = heard("OnHLCSignInSuccess");
		assertTrue(uid.startsWith("u"));
		assertEquals(uid, Facade4Unity.GetIvyUID());
		Facade4Unity.SubmitIvyName("Rider");
		assertEquals("1", heard("OnHLCSubmitNameSuccess"));
		Facade4Unity.RequestIvyName();
		assertEquals("Rider", heard("OnHLCGetNameSuccess"));
		Facade4Unity.RequestIvyMSecTime();
		// The server time in milliseconds must be within a minute of the local clock.
		assertTrue(Math.abs(Long.parseLong(heard("OnHLCGetMSecTimeSuccess")) - System.currentTimeMillis()) < 60000);
		Facade4Unity.FeedbackIvyCloud(1, "a@b.example", "Great game");
		assertEquals("1", heard("OnHLCFeedbackSuccess"));
		// Feedback of type 1 is recorded as EMAIL, the address and the text, joined by "|".
		assertTrue(CloudHandler.feedback().contains("EMAIL|a@b.example|Great game"));
	}

	@Test
	public void offlineRequestsFailWith10001AndSignInDoesNotLoop() throws Exception {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the active network makes every request below fail without reaching the server.
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		// Clearing uid means the following requests need a sign-in first.
		IvyCloud.Instance().uid = null;
		assertNull(Facade4Unity.GetIvyUID());
		assertNull(Facade4Unity.GetIvyUID());
		Facade4Unity.SignInIvyCloud("tel-off");
		// Offline sign-in and name requests both fail with code 10001.
		assertEquals("10001", heard("OnHLCSignInFailure"));
		Facade4Unity.RequestIvyName();
		assertEquals("10001", heard("OnHLCGetNameFailure"));
		// a failed sign-in leaves the first chained listener stored; later failures must not loop
		Facade4Unity.RequestIvyNotice();
		assertEquals("10004", heard("OnHLCGetNoticeFailure"));
	}

	@Test
	public void leaderboardsAnswerFromTheScoresSubmitted() throws Exception {
		Facade4Unity.SignInIvyCloud("tel-board");
		heard("OnHLCSignInSuccess");
		Facade4Unity.SubmitIvyScore("hill", 300);
		// The first submit has no success message to wait for, so the test waits until the server
		// has seen the hill request.
		await(() -> CloudHandler.lastRequest("submit") != null && "hill".equals(CloudHandler.lastRequest("submit").get("tag")));
		Facade4Unity.SubmitIvyScore("dune", 250, "en");
		assertEquals("1", heard("OnIvySubmitScoreSuccess"));
		// A lower second score for dune still succeeds but is not kept: the board shows 250 and
		// not 120.
		Facade4Unity.SubmitIvyScore("dune", 120, "en");
		heard("OnIvySubmitScoreSuccess", 2);
		Facade4Unity.RequestIvyLeaderBoardsData("dune", 1, 10);
		String rows = heard("OnIvyGetLeaderBoardsSuccess");
		assertTrue(rows, rows.contains("\"score\":250") && !rows.contains("\"score\":120"));
		Facade4Unity.RequestIvyAllLeaderBoardsData(1, 10);
		String all = heard("OnIvyGetAllLeaderBoardsSuccess");
		// The all-boards reply maps each board tag to its rows, and hill's first row has rank 1
		// and score 300.
		assertTrue(all, all.contains("\"hill\":[{\"rank\":1") && all.contains("\"score\":300"));
		Facade4Unity.RequestIvyLeaderBoardsCount("dune");
		assertEquals("{\"dune\":1}", heard("OnHLCGetLeaderBoardsCountSuccess"));
		IvyCloud.Instance().uid = null; // resent after a new sign-in
		Facade4Unity.RequestIvyLeaderBoardsCount("hill");
		// With uid cleared, the count request still answers, as the second count message.
		assertEquals("{\"hill\":1}", heard("OnHLCGetLeaderBoardsCountSuccess", 2));
		CloudHandler.setTitle("dune", "fr", "Course des dunes");
		Facade4Unity.RequestIvyLeaderBoardsTitle("fr", "dune");
		// Titles are answered per board and language, as set through CloudHandler.setTitle.
		assertEquals("Course des dunes", heard("OnHLCGetLeaderBoardsTitlesSuccess"));
		CloudHandler.setTitle("dune", "en", "Dune Run");
		Facade4Unity.RequestIvyAllLeaderBoardsTitles("en");
		assertTrue(heard("OnHLCGetAllLeaderBoardsTitlesSuccess").contains("\"dune\":\"Dune Run\""));
	}

	@Test
	public void mailKeepsItsVersionAndCodesWorkOnce() throws Exception {
		// addMail returns the mail's id, which the list reply also reports as its version v.
		int mail = CloudHandler.addMail("Gift", "100 coins");
		Facade4Unity.RequestIvyMail(0, 50);
		JSONObject list = new JSONObject(heard("OnHLCGetMailSuccess"));
		assertEquals(mail, list.getInt("v"));
		Facade4Unity.RequestIvyHasNewMail();
		assertEquals("0", heard("OnHLCHasNewMail"));
		// The has-new-mail check sends the version from the last list, so with no newer mail it
		// answers "0".
		assertEquals("" + mail, CloudHandler.lastRequest("mail_check_sync").get("version"));
		CloudHandler.addMail("More", "200 coins");
		Facade4Unity.RequestIvyHasNewMail();
		// After another mail is added the check answers "1", yet the next list request still sends
		// the stored version from the first list.
		assertEquals("1", heard("OnHLCHasNewMail", 2));
		Facade4Unity.RequestIvyMail(0, 50);
		heard("OnHLCGetMailSuccess", 2);
		assertEquals("" + mail, CloudHandler.lastRequest("mail_list").get("version"));
		Facade4Unity.VerifyIvyMail(mail);
		assertEquals("1", heard("OnHLCVerifyMail"));
		Facade4Unity.VerifyIvyMail(mail);
		// Verifying the same mail twice gives "1" and then "0"; codes behave the same way below.
		assertEquals("0", heard("OnHLCVerifyMail", 2));
		CloudHandler.addCode("SPRING");
		Facade4Unity.VerifyIvyCode("SPRING");
		assertEquals("1", heard("OnHLCVerified"));
		Facade4Unity.VerifyIvyCode("SPRING");
		assertEquals("0", heard("OnHLCVerified", 2));
	}

	@Test
	public void noticeAndExtras() throws Exception {
		CloudHandler.setNotice("Race day on Sunday");
		CloudHandler.putExtra("bonus", "double");
		Facade4Unity.RequestIvyNotice();
		assertEquals("Race day on Sunday", heard("OnHLCGetNoticeSuccess"));
		IvyCloud.Instance().appId = 0; // no sign-in yet
		Facade4Unity.RequestIvyExtra(1);
		assertTrue(heard("OnHLCGetExtraSuccess").contains("\"bonus\":\"double\""));
		// With appId at 0, the extra request carries the ivy_cloud_appid value from dp.
		assertEquals(dp().getString("ivy_cloud_appid"), CloudHandler.lastRequest("extra").get("appid"));
		Facade4Unity.RequestIvyExtra(1, "bonus");
		// With a key, only that extra's value comes back.
		assertEquals("double", heard("OnHLCGetExtraSuccess", 2));
	}

	/** Waits for the popup of the given sale and taps its image. */
	private TextView tapSale(int saleId) throws Exception {
		IvyCloud cloud = IvyCloud.Instance();
		// Returns null, which keeps await polling, until the popup layout exists and is visible,
		// then returns its image view.
		View image = await(() -> cloud.popupLayout == null || cloud.popupLayout.getVisibility() != View.VISIBLE ? null
				: cloud.popupLayout.findViewById(activity.getResources().getIdentifier("i_vy_ad_image_view", "id", activity.getPackageName())));
		// The time text is filled in later by the countdown, so this waits until it is non-empty.
		TextView left = await(() -> {
			TextView timeView = cloud.popupLayout.findViewById(activity.getResources().getIdentifier("i_vy_sales_lefttime", "id", activity.getPackageName()));
			return timeView.getText().length() > 0 ? timeView : null;
		});
		image.performClick();
		// Tapping the image hides the popup.
		assertEquals(View.GONE, cloud.popupLayout.getVisibility());
		return left;
	}

	@Test
	public void salesPopupCountsDownAndATapGoesToTheCallbackOrBilling() throws Exception {
		List<String> clicked = new ArrayList<>();
		Facade4Unity.SetOnIvySalesClick(clicked::add);
		// Sale 7 ends three hours and five seconds from now in epoch seconds, so its countdown
		// starts with "Left 03:0".
		CloudHandler.setSale(7, 1, System.currentTimeMillis() / 1000 + 3 * 3600 + 5, "");
		Facade4Unity.RequestIvySales(1, true);
		assertTrue(heard("OnHLCGetSalesSuccess").contains("\"id\":7"));
		assertTrue(tapSale(7).getText().toString().startsWith("Left 03:0"));
		assertEquals(List.of("7"), clicked);
		// IvyCloud's timer is cancelled before the second sale is requested.
		IvyCloud.Instance().timer.cancel();

		// Sale 8 ended ten seconds ago, so its popup reads "Has Expired!".
		CloudHandler.setSale(8, 2, System.currentTimeMillis() / 1000 - 10, "");
		Facade4Unity.RequestIvySales(2, IMyCloud.LANG_CODE.DE.getCode(), true);
		heard("OnHLCGetSalesSuccess", 2);
		assertEquals("Has Expired!", tapSale(8).getText().toString());
		assertEquals("DE", CloudHandler.lastRequest("sales").get("lang"));
		// The tap on sale 8 starts billing, which fails for item 8, and the click callback still
		// holds only "7".
		assertTrue(heard("PaymentOnFailure").startsWith("8:"));
		assertEquals(List.of("7"), clicked);
	}

	@Test
	public void privateUserDataComesBackAsSaved() throws Exception {
		List<Object> results = new ArrayList<>();
		// saveUserData reports SUCCESS to its listener, and requestUserData then returns the saved
		// JSON unchanged.
		IvyCloud.Instance().saveUserData("{\"level\":3}", results::add);
		await(() -> !results.isEmpty());
		assertEquals(IMyCloud.SUBMIT_RESULT.SUCCESS, results.get(0));
		IvyCloud.Instance().requestUserData(new IMyCloud.OnDataLoadedListener() {
			public void onSuccess(String data) { results.add(data); }
			public void onFailure(String error) { results.add("failed " + error); }
		});
		await(() -> results.size() > 1);
		assertEquals("{\"level\":3}", results.get(1));
	}
}
