/*
 * Runs the keymap manager against the stub portal, which counts checks and downloads. A newer
 * keymap time leads to a download that is saved and parsed, an older time leads to none, a short
 * local file is replaced, and with no portal the map stays empty.
 */
package com.brisato.lib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brisato.lib.DeviceEntry;
import com.brisato.lib.controller.StorageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import stubserver.PortalHandler;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KeymapTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Where the manager keeps its keymap, in the config directory.
	 */
	private final File file = new File(StorageHelper.getConfigDir(app) + StorageHelper.keymapFileName);

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		PortalHandler.reset();
	}

	@After
	public void tearDown() {
		Kit.stopService();
	}

	@Test
	public void keymapIsCheckedDownloadedAndParsedButNotFetchedForAnOlderTime() throws Exception {
		PortalHandler.setKeymap(Kit.keymap(2000, "Pad X", 188, 96), 2000);
		BrisatoControllerService service = Kit.startService();
		ControllerKeymapManager keymap = service.keymapManager;
		// No "keymap" task left means the download finished, not just that the time was read.
		Kit.await(() -> keymap.time == 2000 && service.downloadManager.getTask("keymap") == null);
		// 3 is the version attribute that Kit.keymap writes.
		assertEquals(3, keymap.version);
		DeviceEntry pad = keymap.findDeviceByName("Pad X");
		assertArrayEquals(new int[] { 188, 96 }, new int[] { pad.from[0], pad.to[0] });
		// Kit.keymap pads past 20000 bytes, so this shows that the whole file was saved.
		assertTrue(file.length() > 20000);
		assertTrue(PortalHandler.checks >= 1);
		int downloads = PortalHandler.downloads;

		// Half an hour later the portal has an older time than the file: nothing is downloaded.
		PortalHandler.setKeymap(Kit.keymap(1000, "Pad X", 188, 97), 1000);
		// Zeroing the stored last-check time makes a new check due at once.
		app.getSharedPreferences("brisato_sdk", 0).edit().putLong("check_keymap_time", 0).commit();
		int checks = PortalHandler.checks;
		keymap.loadKeymap(false);
		Kit.await(() -> PortalHandler.checks > checks);
		// Leaves time for any download the check would start to show up in the count.
		Kit.idle(500);
		assertEquals(downloads, PortalHandler.downloads);
		assertEquals(2000, keymap.time);
	}

	@Test
	public void aTruncatedKeymapFileIsDroppedAndDownloadedAgain() throws Exception {
		FileWriter out = new FileWriter(file);
		// A keymap with a time but no devices, far under 20000 bytes.
		out.write("<keymap version=\"1\" time=\"9\"></keymap>");
		out.close();
		PortalHandler.setKeymap(Kit.keymap(3000, "Pad X", 188, 96), 3000);
		BrisatoControllerService service = Kit.startService();
		Kit.await(() -> service.keymapManager.time == 3000);
		assertTrue(PortalHandler.downloads >= 1);
		assertTrue(file.length() > 20000);
		// Without a portal the keymap stays as it was.
		Kit.stopService();
		PortalHandler.reset();
		// Deleting the file and resetting the portal leave the new service nothing to load.
		file.delete();
		BrisatoControllerService offline = Kit.startService();
		Kit.await(() -> offline.downloadManager.getTask("keymap") == null && offline.downloadManager.getTask("keymap:check") == null);
		assertFalse(file.exists());
		assertEquals(0, offline.keymapManager.deviceList.size());
	}
}
