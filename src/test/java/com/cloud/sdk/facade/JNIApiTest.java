/*
 * Calls JNIApi's entry points as native code would and checks that each result returns to native
 * code, which appears as printed lines named after the JNIApi callback. Data results pass through
 * onDataLoadedSuccess with a number tagging the request type, then the payload. A table pairs each
 * call with its tag and the start of its expected payload. The remaining calls cover codes, mail,
 * billing, share, ads and the more-games web view.
 */
package com.cloud.sdk.facade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.h.ivycloud.ad.BannerManager;
import com.h.ivycloud.ad.IAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import stubserver.CloudHandler;

/** Native callers: each JNIApi call reaches the cloud or the Facade, results reach native code. */
public class JNIApiTest extends FacadeTestBase {

	/**
	 * Each printed success line starts with this prefix, followed by the tag, a comma and the
	 * payload.
	 */
	private static final String OK = "native JNIApi.onDataLoadedSuccess(";

	@Test
	public void nativeCallsHearTheirResultsWithTheirTypeTags() throws Exception {
		JNIApi.signInIvyCloud("jni-user");
		// Sign-in uses tag 0, and its payload starts with the "u" of the user id.
		printedLine(OK + "0, u");
		String uid = JNIApi.getIvyUID();
		JNIApi.submitIvyName("Native");
		printedLine(OK + "9, 1)");
		JNIApi.requestIvyName();
		printedLine(OK + "9, Native)");
		JNIApi.submitIvyScore("jni_board", 77, "x");
		printedLine(OK + "1, 1)");
		JNIApi.submitIvyScore("jni_board", 88);
		// The plain submit overload prints nothing to wait for, so the test waits until the server
		// has recorded score 88.
		await(() -> "88".equals(CloudHandler.lastRequest("submit").get("score")));
		CloudHandler.setTitle("jni_board", "en", "JNI Board");
		CloudHandler.setSale(3, 2, System.currentTimeMillis() / 1000 + 60, "");
		// Each row holds a tag, a call and the start of its payload, e.g. tag 2 for jni_board's
		// rows, which begin at rank 1 with this uid; a trailing ")" means the whole payload must
		// match, as with "JNI Board)".
		Object[][] calls = {
				{ 2, (Runnable) () -> JNIApi.requestIvyLeaderBoardsData("jni_board", 1, 5), "[{\"rank\":1,\"uid\":\"" + uid },
				{ 3, (Runnable) () -> JNIApi.requestIvyAllLeaderBoardsData(1, 5), "{" },
				{ 4, (Runnable) () -> JNIApi.requestIvyLeaderBoardsCount("jni_board"), "{" },
				{ 5, (Runnable) () -> JNIApi.requestIvyLeaderBoardsTitle("jni_board", "en"), "JNI Board)" },
				{ 6, (Runnable) () -> JNIApi.requestIvyAllLeaderBoardsTitles("en"), "{" },
				{ 7, (Runnable) () -> JNIApi.feedbackIvyCloud(2, "555-0100", "hi"), "1)" },
				{ 8, (Runnable) JNIApi::requestIvyNotice, "" },
				{ 10, (Runnable) () -> JNIApi.requestIvyMail(0, 5), "{\"v\":" },
				{ 11, (Runnable) () -> JNIApi.requestIvySales(3, false), "{\"url\":" },
				{ 12, (Runnable) JNIApi::requestIvyMSecTime, "1" },
				{ 13, (Runnable) () -> JNIApi.requestIvyExtra(1), "{" } };
		for (Object[] call : calls) {
			((Runnable) call[1]).run();
			printedLine(OK + call[0] + ", " + call[2]);
		}
		CloudHandler.putExtra("jni", "on");
		JNIApi.requestIvyExtra(1, "jni");
		printedLine(OK + "13, on)");
		CloudHandler.addCode("JNI-CODE");
		JNIApi.verifyIvyCode("JNI-CODE");
		printedLine("native JNIApi.onVerifyCode(true)");
		JNIApi.verifyIvyMail("" + CloudHandler.addMail("Gift", "50 coins"));
		printedLine("native JNIApi.onVerifyMail(true)");
		JNIApi.requestIvyHasNewMail();
		printedLine("native JNIApi.hasNewMail(");
		JNIApi.doBilling(2);
		printedLine("native JNIApi.onPaymentResult(1002, 2)");
		assertTrue(JNIApi.isMusicOn());
		JNIApi.share(false);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		JNIApi.share("Play!", "Game", false);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		JNIApi.showAd(0, IAd.AD_POS.MIDDLE_BOTTOM.getPos());
		idle();
		// Ad type 0 drives the AUTO banner, which showAd shows and hideAd hides.
		View banner = BannerManager.getInstance().getBanner(IAd.BANNER_SIZE.AUTO).getView();
		assertTrue(banner.isShown());
		JNIApi.hideAd(0);
		idle();
		assertFalse(banner.isShown());
		JNIApi.showMoreGame();
		idle();
		// The more-games dialog's web view loads the same URL that GetMoreUrl returns.
		WebView web = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Facade4Unity.GetMoreUrl(), shadowOf(web).getLastLoadedUrl());
	}
}
