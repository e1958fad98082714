package com.brisato.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stubserver.PushHandler;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@After
	public void tearDown() {
		Kit.stopService();
	}

	private static Bundle finalState(List<Bundle> states, long id) {
		for (Bundle state : states) {
			Bundle task = state.getBundle("data_bundle");
			if (task.getString("savePath").endsWith(id + ".apk") && (task.getInt("state") == 103 || task.getInt("state") < 0)) {
				return task;
			}
		}
		return null;
	}

	/** Commands 9 (store an apk message) and 3 (download its apk) run a MultiDownloadTask. */
	@Test
	public void apkIsFetchedInRangePartsAndCheckedAgainstItsMd5() throws Exception {
		StubServer.start();
		PushHandler.reset();
		byte[] apk = new byte[100003];
		new Random(1).nextBytes(apk);
		String md5 = PushHandler.putFile("game.apk", apk);
		Kit.startService();
		CmdStub stub = Kit.stub();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		stub.sendCommand(Kit.command(12, pkg));
		List<Bundle> states = new ArrayList<Bundle>();
		stub.registerCallback(data -> {
			if (data.getInt("cmd") == 2) {
				states.add(data);
			}
		});
		for (long id : new long[] { 501, 502 }) {
			Bundle data = new Bundle();
			data.putLong("id", id);
			data.putInt("type", 3);
			data.putString("url", "http://push.appservice.example:8080/PushServer/file/game.apk");
			data.putString("apkMd5", id == 501 ? md5 : "0123456789abcdef0123456789abcdef");
			Bundle store = Kit.command(9, pkg);
			store.putBundle("data_bundle", data);
			stub.sendCommand(store);
			Bundle download = Kit.command(3, pkg);
			download.putLong("dataid", id);
			stub.sendCommand(download);
		}
		Kit.await(() -> finalState(states, 501) != null && finalState(states, 502) != null);

		Bundle good = finalState(states, 501);
		assertEquals(103, good.getInt("state"));
		assertEquals(md5, FileHashUtils.getFileHash(new File(good.getString("savePath"))));
		assertTrue(PushHandler.calls.contains("file/game.apk bytes=90000-100003"));
		Bundle bad = finalState(states, 502);
		assertEquals(-3, bad.getInt("state"));
		assertFalse(new File(bad.getString("savePath")).exists());
		assertFalse(new File(bad.getString("savePath") + ".temp").exists());
	}
}
