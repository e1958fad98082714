/*
 * Computes a file's MD5 by streaming the file through MessageDigest in 8 KB chunks and
 * hex-encoding the 16-byte digest into 32 characters.
 */
package com.brisato.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class FileHashUtils {

	/** The file's MD5 in lower-case hex, or null if it cannot be read. */
	static String getFileHash(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				md5.update(buffer, 0, n);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : md5.digest()) {
				// %02x pads each byte to two digits and maps a negative byte to its unsigned
				// value, so -1 becomes ff and 10 becomes 0a.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (IOException | NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
}
