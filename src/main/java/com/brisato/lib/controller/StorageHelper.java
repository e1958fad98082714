package com.brisato.lib.controller;

import android.content.Context;

import java.io.File;

/**
 * Where the SDK keeps the controller keymap.
 */
public final class StorageHelper {
	public static final String keymapFileName = "controller_keymap.xml";

	/** The config folder, created if missing, ending with a separator. */
	public static String getConfigDir(Context c) {
		// Resolves to <files>/brisato/config under the app's files folder.
		File dir = new File(c.getFilesDir(), "brisato" + File.separator + "config");
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}

	/** Lets other apps (the Brisato driver) read the file or folder. */
	public static void makeAccessible(File f) {
		if (f != null && f.exists()) {
			// ownerOnly false makes the file readable by every app, not just this one.
			f.setReadable(true, false);
			if (f.isDirectory()) {
				// Other apps need the execute bit on a folder to open the files inside it.
				f.setExecutable(true, false);
			}
		}
	}
}
