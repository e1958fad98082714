/*
 * Checks the push side of the service against stub servers. Messages put into PushHandler are
 * fetched after a client registers, their images are downloaded and one is shown as a
 * notification. Stored messages are then checked with request 17, marked done with command 7 and
 * listed with request 8. Each test starts its own service on fresh stub state and destroys it
 * afterwards.
 */
package com.brisato.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.PortalHandler;
import stubserver.PushHandler;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final String pkg = app.getPackageName();

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		PushHandler.reset();
		PortalHandler.reset();
	}

	@After
	public void tearDown() {
		Kit.stopService();
	}

	@Test
	public void pushMessagesAreFetchedTheirImagesDownloadedAndNotified() throws Exception {
		// Three small images, one for each message below by imgid or bigimgid.
		PushHandler.putImage(7, new byte[] { 1, 2, 3 });
		PushHandler.putImage(8, new byte[] { 4, 5, 6 });
		PushHandler.putImage(9, new byte[] { 7, 8, 9 });
		// Type 1 with imgid 7: the only message expected to be notified.
		PushHandler.putMessage(pkg, "{\"id\":41,\"type\":1,\"title\":\"Double coins\",\"content\":\"This weekend only\","
				+ "\"url\":\"http://www.example.org/promo\",\"imgid\":7}");
		// Type 2 with a big image, fetched through getpushbigimg, and not notified.
		PushHandler.putMessage(pkg, "{\"id\":42,\"type\":2,\"title\":\"Poster\",\"content\":\"-\",\"bigimgid\":8}");
		// Carries an md5imgid for its image and is not among the notifications either.
		PushHandler.putMessage(pkg, "{\"id\":43,\"type\":1,\"title\":\"Broken\",\"content\":\"-\",\"imgid\":9,"
				+ "\"md5imgid\":\"00000000000000000000000000000000\"}");
		Kit.startService();
		CmdStub stub = Kit.stub();
		stub.sendCommand(Kit.command(12, pkg));
		// A client's callback makes the service report the registered game to the push server.
		stub.registerCallback(data -> { });
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		// The big-image call and a first notification show that the fetch ran; 300 ms more lets
		// any other notification post before they are counted.
		Kit.await(() -> PushHandler.calls.contains("getpushbigimg") && shadowOf(manager).size() == 1);
		Kit.idle(300);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Double coins", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("This weekend only", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(PushHandler.calls.containsAll(java.util.Arrays.asList("checkpushmessage", "getpushmessage", "getpushimg")));
	}

	/**
	 * Request 17 answers in "res": 1 means the message may still be shown, -1 that it may not.
	 */
	private static int check(CmdStub stub, int id) throws Exception {
		Bundle param = new Bundle();
		param.putInt("id", id);
		return stub.requestWithParam(17, param).getInt("res");
	}

	/**
	 * Command 9 stores one message for pkg under the given id.
	 */
	private static void store(CmdStub stub, String pkg, long id, int type, long expire, int version) throws Exception {
		Bundle data = new Bundle();
		data.putLong("id", id);
		data.putInt("type", type);
		data.putLong("expireTime", expire);
		data.putString("targetPkg", pkg);
		data.putInt("targetVersion", version);
		Bundle cmd = Kit.command(9, pkg);
		cmd.putBundle("data_bundle", data);
		stub.sendCommand(cmd);
	}

	/** Request 17 says whether a stored message may still be shown. */
	@Test
	public void doneExpiredAndInstalledMessagesAreNotShown() throws Exception {
		Kit.startService();
		CmdStub stub = Kit.stub();
		stub.sendCommand(Kit.command(12, pkg));
		// An expire time of 0 still gives 1; a time one second past gives -1.
		store(stub, pkg, 1, 1, 0, 0);
		store(stub, pkg, 2, 1, System.currentTimeMillis() - 1000, 0);
		// Type 4 with targetVersion 1, this app's installed version, gives -1; version 2 gives 1.
		store(stub, pkg, 3, 4, 0, 1);
		store(stub, pkg, 4, 4, 0, 2);
		assertEquals(1, check(stub, 1));
		assertEquals(-1, check(stub, 2));
		assertEquals("this app's version 1 is installed", -1, check(stub, 3));
		assertEquals(1, check(stub, 4));
		// Command 7 marks a message done; the list of unread messages leaves it out.
		Bundle done = Kit.command(7, pkg);
		done.putInt("dataid", 1);
		stub.sendCommand(done);
		assertEquals(-1, check(stub, 1));
		// Four were stored and only the done one is left out, so the expired and installed ones
		// are still listed.
		assertEquals(3, stub.requestList(8).length);
		// Command 4 stops the download of a message that is not stored: nothing to do.
		Bundle stop = Kit.command(4, pkg);
		stop.putLong("dataid", 99);
		// No assertion follows: the command only has to complete without an error.
		stub.sendCommand(stop);
	}

	/** A message for an installed game that has no launcher activity opens nothing, so it is not shown. */
	@Test
	public void aMessageForAGameWithoutLauncherIsNotShown() throws Exception {
		PackageInfo game = new PackageInfo();
		game.packageName = "org.example.game";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		// The package has no activities, so it has no launcher entry.
		shadowOf(app.getPackageManager()).installPackage(game);
		BrisatoControllerService service = Kit.startService();
		CmdStub stub = Kit.stub();
		stub.sendCommand(Kit.command(12, game.packageName));
		store(stub, game.packageName, 5, 1, 0, 0);
		// Called directly so the check runs before the count below.
		service.checkPkgUnit(game.packageName);
		assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
	}
}
