/*
 * Checks the service's apk downloads against stub HTTP servers. Each test starts the service,
 * registers this package with command 12 and gathers every cmd 2 state callback. Commands 9 and 3
 * then store a message and start its download. A download counts as over once a state for its file
 * reaches 103 or goes below 0, and the saved file's hash is then compared with the expected md5.
 */
package com.brisato.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.PushHandler;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@After
	public void tearDown() {
		Kit.stopService();
	}

	/**
	 * Returns the first state whose save path ends in id + ".apk", for example ".../501.apk", and
	 * whose state is 103 or below 0; returns null while the download of id is still running.
	 */
	private static Bundle finalState(List<Bundle> states, long id) {
		for (Bundle state : states) {
			Bundle task = state.getBundle("data_bundle");
			if (task.getString("savePath").endsWith(id + ".apk") && (task.getInt("state") == 103 || task.getInt("state") < 0)) {
				return task;
			}
		}
		return null;
	}

	/** Starts the service and registers the game; the download states go to the list returned. */
	private static List<Bundle> start() throws Exception {
		Kit.startService();
		Kit.stub().sendCommand(Kit.command(12, RuntimeEnvironment.getApplication().getPackageName()));
		List<Bundle> states = new ArrayList<Bundle>();
		// Registered after command 12, the callback keeps only cmd 2 bundles.
		Kit.stub().registerCallback(data -> {
			if (data.getInt("cmd") == 2) {
				states.add(data);
			}
		});
		return states;
	}

	/** Commands 9 (store an apk message) and 3 (download its apk) run a MultiDownloadTask. */
	private static void download(long id, String url, String md5) throws Exception {
		CmdStub stub = Kit.stub();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Bundle data = new Bundle();
		data.putLong("id", id);
		data.putInt("type", 3);
		data.putString("url", url);
		data.putString("apkMd5", md5);
		Bundle store = Kit.command(9, pkg);
		store.putBundle("data_bundle", data);
		// Stored first so that command 3 finds the message by its id.
		stub.sendCommand(store);
		Bundle download = Kit.command(3, pkg);
		download.putLong("dataid", id);
		stub.sendCommand(download);
	}

	@Test
	public void apkIsFetchedInRangePartsAndCheckedAgainstItsMd5() throws Exception {
		StubServer.start();
		PushHandler.reset();
		// Seeded bytes make the content, and so its md5, the same on each run.
		byte[] apk = new byte[100003];
		new Random(1).nextBytes(apk);
		String md5 = PushHandler.putFile("game.apk", apk);
		List<Bundle> states = start();
		String url = "http://push.appservice.example:8080/PushServer/file/game.apk";
		download(501, url, md5);
		download(502, url, "0123456789abcdef0123456789abcdef");
		Kit.await(() -> finalState(states, 501) != null && finalState(states, 502) != null);

		Bundle good = finalState(states, 501);
		assertEquals(103, good.getInt("state"));
		assertEquals(md5, FileHashUtils.getFileHash(new File(good.getString("savePath"))));
		// A ranged request for the part from 90000 to the end shows that the file came in parts.
		assertTrue(PushHandler.calls.contains("file/game.apk bytes=90000-100003"));
		Bundle bad = finalState(states, 502);
		// With the wrong md5 the download ends at -3 and leaves neither the apk nor its .temp
		// file.
		assertEquals(-3, bad.getInt("state"));
		assertFalse(new File(bad.getString("savePath")).exists());
		assertFalse(new File(bad.getString("savePath") + ".temp").exists());
	}

	/** A part that ends early, or stalls, is fetched again. */
	@Test
	public void aPartThatEndsEarlyOrStallsIsFetchedAgain() throws Exception {
		PushHandler.reset();
		byte[] apk = new byte[100003];
		new Random(2).nextBytes(apk);
		String md5 = PushHandler.putFile("game.apk", apk);
		AtomicInteger parts = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/PushServer/", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			// Only requests with a Range header count as parts; a request without one gets 0 and
			// is served normally.
			int part = range == null ? 0 : parts.incrementAndGet();
			if (part == 1 || part == 2) {
				// The first part ends after 100 bytes; the second sends 100 of 200 bytes, then nothing.
				exchange.sendResponseHeaders(206, 100 * part);
				// The start offset is read from the header, so "bytes=0-9999" gives 0, and 100
				// bytes are sent from there.
				exchange.getResponseBody().write(apk, Integer.parseInt(range.substring(6, range.indexOf('-'))), 100);
				exchange.getResponseBody().flush();
				if (part == 1) {
					exchange.close();
				}
			} else {
				new PushHandler().handle(exchange);
			}
		});
		// Handlers run on a pool, so several ranged requests can be served at once.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		List<Bundle> states = start();
		download(503, "http://127.0.0.1:" + server.getAddress().getPort() + "/PushServer/file/game.apk", md5);
		Kit.await(() -> finalState(states, 503) != null);
		server.stop(0);
		// Both broken parts were fetched again: the file ends at 103 with the right hash.
		assertEquals(103, finalState(states, 503).getInt("state"));
		assertEquals(md5, FileHashUtils.getFileHash(new File(finalState(states, 503).getString("savePath"))));
	}
}
