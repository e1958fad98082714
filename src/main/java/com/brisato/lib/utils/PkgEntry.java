package com.brisato.lib.utils;

import android.os.Bundle;

/**
 * A game package sent by a client (command 10): its name and statistics id.
 */
final class PkgEntry {
	final String packageName;
	final String gid;

	/**
	 * A missing "pkg" or "gid" key leaves that field null.
	 */
	PkgEntry(Bundle b) {
		packageName = b.getString("pkg");
		gid = b.getString("gid");
	}
}
