/*
 * Drives Facade4Unity's service calls the way Unity would and checks that each one reaches its
 * backend. It covers Play Games sign-in, achievements, scores and cloud saves; analytics hits
 * recorded by EasyTracker; delayed and absolute-time schedules and their notifications; and the
 * share, rate, store, more-games and web-view intents. Each test starts from the activity that
 * FacadeTestBase creates and runs OnCreate on. It then waits on heard, printedLine or await, which
 * idle the main looper until the expected Unity message or printed line appears. UI that a call
 * shows is read back through Robolectric shadows of the activity, dialog and notification manager.
 */
package com.cloud.sdk.facade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.analytics.tracking.android.EasyTracker;
import com.h.a.z.u.df.PluginConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Play Games, tracking, scheduling, sharing and store calls from Unity. */
public class FacadeServicesTest extends FacadeTestBase {

	@Test
	public void playGamesService() throws Exception {
		// SignIn's result only shows once its posted work runs, so idle() flushes the main looper
		// before HasAuthorised is checked.
		Facade4Unity.SignIn();
		idle();
		assertTrue(Facade4Unity.HasAuthorised());
		Facade4Unity.UnlockAchievement("first_win");
		Facade4Unity.RevealAchievement("secret_hill");
		Facade4Unity.IncrementAchievement("collector", 3);
		Facade4Unity.LoadAchievements();
		// LoadAchievements answers asynchronously with one JSON array in the
		// OnLoadAchievementsComplete message, and heard waits up to eight seconds for it.
		JSONArray items = new JSONArray(heard("OnLoadAchievementsComplete"));
		// Indexing by id keeps the checks below independent of the order in which achievements
		// come back.
		Map<String, JSONObject> byId = new java.util.HashMap<>();
		for (int i = 0; i < items.length(); i++)
			byId.put(items.getJSONObject(i).getString("id"), items.getJSONObject(i));
		// The expected states follow the calls above: 0 after UnlockAchievement, 1 after
		// RevealAchievement, and 3 steps after an increment of 3.
		assertEquals(0, byId.get("first_win").getInt("state"));
		assertEquals(1, byId.get("secret_hill").getInt("state"));
		assertEquals(3, byId.get("collector").getInt("currentSteps"));
		Facade4Unity.SubmitScore("lb_hill", 900);
		Facade4Unity.ShowLeaderBoards("lb_hill");
		Facade4Unity.ShowAllLeaderBoards();
		Facade4Unity.ShowAchievements();
		Facade4Unity.SaveToCloud(2, "garage=3");
		Facade4Unity.LoadFromCloud(2);
		idle();
		// The show and cloud calls can only be observed through printed output, so each
		// printedLine waits for a fragment of its line, e.g. the score 900 submitted to lb_hill.
		printedLine("Play Games leaderboard lb_hill: 900");
		printedLine("Play Games leaderboards {");
		printedLine("Play Games achievements [first_win");
		printedLine("Play Games cloud slot 2: garage=3");
		Facade4Unity.SignOut();
		idle();
		// After SignOut and an idle, authorisation must read false again.
		assertFalse(Facade4Unity.HasAuthorised());
	}

	@Test
	public void trackingReachesTheTracker() {
		// EasyTracker.hits is static and shared across tests, so it is cleared first; otherwise
		// earlier hits would shift the indexes checked below.
		EasyTracker.hits.clear();
		Facade4Unity.TrackView("Garage");
		Facade4Unity.TrackEvent("race", "start", "hill", 1L);
		Facade4Unity.TrackEvent("jump", "high", 2L);
		Facade4Unity.TrackTiming("load", 350, "level", "hill");
		Facade4Unity.TrackSocial("facebook", "like", "game");
		Facade4Unity.TrackException("oops", true);
		Facade4Unity.SendTJEvent("level_up");
		List<String> types = new ArrayList<>();
		for (Map<String, String> hit : EasyTracker.hits)
			types.add(hit.get("&t"));
		// Seven calls give seven hits in call order, and both TrackEvent overloads and SendTJEvent
		// produce event hits, so positions 1, 2 and 6 tell them apart.
		assertEquals(List.of("appview", "event", "event", "timing", "social", "exception", "event"), types);
		assertEquals("Garage", EasyTracker.hits.get(0).get("&cd"));
		assertEquals("hill", EasyTracker.hits.get(1).get("&el"));
		assertEquals("jump", EasyTracker.hits.get(2).get("&ea"));
		assertEquals("350", EasyTracker.hits.get(3).get("&utt"));
		// TrackException with true records the fatal flag as the string "1".
		assertEquals("1", EasyTracker.hits.get(5).get("&exf"));
		assertEquals("level_up", EasyTracker.hits.get(6).get("&ea"));
	}

	@Test
	public void schedulesCallBackPostNotificationsAndStop() throws Exception {
		// Callbacks run off the test thread, so the list is synchronized.
		List<String> ran = Collections.synchronizedList(new ArrayList<>());
		long now = System.currentTimeMillis();
		Facade4Unity.scheduleDelay("a", 10, 0, c -> ran.add("a"));
		Facade4Unity.scheduleDelay("b", 10, c -> ran.add("b"));
		Facade4Unity.scheduleAt("c", now + 10, 0, c -> ran.add("c"));
		// "late" is set a minute out so it is still pending when cancelSchedule runs and must not
		// fire during the test.
		Facade4Unity.scheduleDelay("late", 60000, 0, c -> ran.add("late"));
		Facade4Unity.scheduleDelay("rep", 10, 10, c -> ran.add("rep"));
		Facade4Unity.scheduleNotifDelay("n1", 10, 0, "T1", "C1", "K1");
		Facade4Unity.scheduleNotifDelay("n2", 10, "T2", "C2", "K2");
		Facade4Unity.scheduleNotifDelay("n3", 10, 0, "T3", "C3", "K3", "d3");
		Facade4Unity.scheduleNotifAt("n4", now + 10, 0, "T4", "C4", "K4", "d4");
		// Waits until the three one-off tasks have run and rep, scheduled with an interval of 10,
		// has fired at least twice.
		await(() -> ran.containsAll(List.of("a", "b", "c")) && Collections.frequency(ran, "rep") > 1);
		NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The four notification schedules must post at least four notifications; await keeps
		// idling the looper so their posted work can run.
		await(() -> shadowOf(notificationManager).size() >= 4);
		Set<String> shown = new HashSet<>();
		for (Notification n : shadowOf(notificationManager).getAllNotifications())
			shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + "/" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "/" + n.tickerText);
		assertTrue(shown.toString(), shown.containsAll(List.of("T1/C1/K1", "T2/C2/K2", "T3/C3/K3", "T4/C4/K4")));
		assertTrue(Facade4Unity.cancelSchedule("late"));
		// A second cancel of the same name returns false because the first one already removed it.
		assertFalse(Facade4Unity.cancelSchedule("late"));
		Facade4Unity.clearAllSchedule();
		// The short sleep lets a rep run already in flight finish before the count is taken.
		Thread.sleep(30);
		int reps = Collections.frequency(ran, "rep");
		Thread.sleep(100);
		// At an interval of 10, another 100 ms would add several runs, so an unchanged count shows
		// that clearAllSchedule stopped the repeat.
		assertEquals(reps, Collections.frequency(ran, "rep"));
		assertFalse(ran.contains("late"));
	}

	@Test
	public void shareRateStoreMoreGamesWebViewAndMusic() throws Exception {
		// Share and rate links end with the store path for this package, "details?id=" followed by
		// the package name.
		String store = "details?id=" + activity.getPackageName();
		Facade4Unity.Share(false);
		// Share starts a chooser, so the actual send intent is the EXTRA_INTENT of the started
		// activity.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
		Facade4Unity.Share("Beat my score", "Game", true);
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Game", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The custom message comes first, followed by a space and the http link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Beat my score http"));
		Facade4Unity.Rate();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith(store));
		Facade4Unity.GotoGooglePlay();
		assertEquals(PluginConfig.GOOGLE_MARKET_HTTPS, shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(Facade4Unity.IsHasMoreGame());
		// The more-games URL is read from the moreurl key of the loaded config.
		assertEquals(PluginConfig.getConfObject().getString("moreurl"), Facade4Unity.GetMoreUrl());
		Facade4Unity.ShowMoreGame(false);
		assertEquals(Facade4Unity.GetMoreUrl(), shadowOf(activity).getNextStartedActivity().getDataString());
		// ShowInWebView posts a dialog whose content view holds the WebView as its first child,
		// and the idle lets that dialog appear.
		Facade4Unity.ShowInWebView("http://cloud.appservice.example:8080/cloud/news");
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://cloud.appservice.example:8080/cloud/news", shadowOf(web).getLastLoadedUrl());
		assertTrue(Facade4Unity.IsMusicOn());
	}
}
