package com.cloud.sdk.facade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import stubserver.CloudHandler;

/** Native callers: each JNIApi call reaches the cloud or the Facade, results reach native code. */
public class JNIApiTest extends FacadeTestBase {

	private static final String OK = "native JNIApi.onDataLoadedSuccess(";

	@Test
	public void nativeCallsHearTheirResultsWithTheirTypeTags() throws Exception {
		synchronized (printed) {
			printed.reset();
		}
		JNIApi.signInIvyCloud("jni-user");
		printedLine(OK + "0, u");
		String uid = JNIApi.getIvyUID();
		JNIApi.submitIvyName("Native");
		printedLine(OK + "9, 1)");
		JNIApi.requestIvyName();
		printedLine(OK + "9, Native)");
		JNIApi.submitIvyScore("jni_board", 77, "x");
		printedLine(OK + "1, 1)");
		JNIApi.submitIvyScore("jni_board", 88);
		await(() -> "88".equals(CloudHandler.lastRequest("submit").get("score")));
		Object[][] calls = {
				{ 2, (Runnable) () -> JNIApi.requestIvyLeaderBoardsData("jni_board", 1, 5), "[{\"rank\":1,\"uid\":\"" + uid },
				{ 3, (Runnable) () -> JNIApi.requestIvyAllLeaderBoardsData(1, 5), "{" },
				{ 4, (Runnable) () -> JNIApi.requestIvyLeaderBoardsCount("jni_board"), "{" },
				{ 5, (Runnable) () -> JNIApi.requestIvyLeaderBoardsTitle("jni_board", "en"), "jni_board)" },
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
		JNIApi.verifyIvyMail("JNI-CODE");
		printedLine("native JNIApi.onVerifyMail(false)");
		JNIApi.requestIvyHasNewMail();
		printedLine("native JNIApi.hasNewMail(");
		JNIApi.doBilling(2);
		printedLine("native JNIApi.onPaymentResult(1002, 2)");
		assertTrue(JNIApi.isMusicOn());
		JNIApi.share(false);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		JNIApi.share("Climb!", "Moto", false);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		JNIApi.showAd(0, 6);
		JNIApi.hideAd(0);
		JNIApi.closeBanner();
		JNIApi.showIvyLeaderBoards("jni_board");
		JNIApi.showIvyAllLeaderBoards();
		JNIApi.showFreeCoin();
		JNIApi.onQuit();
		JNIApi.showMoreGame();
		idle();
		assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
	}
}
