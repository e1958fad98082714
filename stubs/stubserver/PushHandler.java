/*
 * Stand-in for the game's push server (not rebuilt), context /PushServer/ of ServerUrls' hosts:
 * checkpushmessage (code 0), getpushmessage (1), getpushimg (2), getpushbigimg (4), getCountId (5),
 * addOperationRecord (6) and findPlatformApkURL (9, a redirect to the file "platform.apk"), plus
 * file/<name> for apk downloads, served in Range parts. It answers from what a test gave it
 * (messages, images, files) and from what it was sent (ids per uuid, uploads).
 * checkIsOpen (8) has no caller in the app and answers 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PushHandler implements HttpHandler {

	private static final List<Object[]> messages = new ArrayList<Object[]>(); // {pkg, time, json}
	private static final Map<Long, byte[]> images = new HashMap<Long, byte[]>();
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static final Map<String, Integer> gids = new HashMap<String, Integer>();
	private static long lastTime;

	/** Every request, as "name" or "file/<name> <Range header>". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	/** The parameters of every addOperationRecord. */
	public static final List<Map<String, String>> statistics = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public static synchronized void reset() {
		messages.clear();
		images.clear();
		files.clear();
		gids.clear();
		calls.clear();
		statistics.clear();
	}

	/** Adds a message (one msgList entry, JSON) for pkg; returns its server time. */
	public static synchronized long putMessage(String pkg, String json) {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		messages.add(new Object[] { pkg, lastTime, json });
		return lastTime;
	}

	public static synchronized void putImage(long imgId, byte[] data) {
		images.put(imgId, data);
	}

	/** Serves data at /PushServer/file/<name>; returns its md5. */
	public static synchronized String putFile(String name, byte[] data) {
		files.put(name, data);
		return md5(data);
	}

	static String md5(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The query's and the form body's parameters. */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		String query = exchange.getRequestURI().getRawQuery();
		for (String part : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
		if (body == null) {
			exchange.sendResponseHeaders(code, -1);
		} else {
			exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	private static long number(String value) {
		try {
			return Long.parseLong(value);
		} catch (RuntimeException e) {
			return -1;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/PushServer/".length());
		Map<String, String> params = params(exchange);
		String pkg = params.get("pkg");
		byte[] answer = null;
		byte[] file = null;
		synchronized (PushHandler.class) {
			calls.add(name.startsWith("file/") ? name + " " + exchange.getRequestHeaders().getFirst("Range") : name);
			if (name.equals("checkpushmessage")) {
				long time = 0;
				for (Object[] message : messages) {
					time = message[0].equals(pkg) ? Math.max(time, (Long) message[1]) : time;
				}
				answer = String.valueOf(time).getBytes(StandardCharsets.UTF_8);
			} else if (name.equals("getpushmessage")) {
				StringBuilder list = new StringBuilder();
				int count = 0;
				for (Object[] message : messages) {
					if (message[0].equals(pkg) && (Long) message[1] > number(params.get("time"))) {
						list.append(count++ == 0 ? "" : ",").append(message[2]);
					}
				}
				answer = ("{\"msgCount\":" + count + ",\"msgList\":[" + list + "]}").getBytes(StandardCharsets.UTF_8);
			} else if (name.equals("getpushimg") || name.equals("getpushbigimg")) {
				answer = images.get(number(params.get("imgid")));
			} else if (name.equals("getCountId")) {
				String uuid = String.valueOf(params.get("uuid"));
				if (!gids.containsKey(uuid)) {
					gids.put(uuid, 1000 + gids.size());
				}
				answer = ("{\"id\":" + gids.get(uuid) + "}").getBytes(StandardCharsets.UTF_8);
			} else if (name.equals("addOperationRecord")) {
				statistics.add(params);
				answer = "{\"res\":0}".getBytes(StandardCharsets.UTF_8);
			} else if (name.equals("findPlatformApkURL")) {
				exchange.getResponseHeaders().set("Location", "/PushServer/file/platform.apk");
				reply(exchange, 302, null);
				return;
			} else if (name.startsWith("file/")) {
				file = files.get(name.substring(5));
			}
		}
		if (file != null) {
			serveFile(exchange, file);
		} else {
			reply(exchange, answer == null ? 404 : 200, answer);
		}
	}

	/** The whole file, or the part that a "Range: bytes=a-b" asks for (b is clamped to the end). */
	private static void serveFile(HttpExchange exchange, byte[] data) throws IOException {
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range == null || !range.startsWith("bytes=")) {
			reply(exchange, 200, data);
			return;
		}
		String[] bounds = range.substring(6).split("-", -1);
		int start = (int) number(bounds[0]);
		int end = bounds[1].isEmpty() ? data.length - 1 : (int) Math.min(number(bounds[1]), data.length - 1);
		if (start < 0 || start > end) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
			reply(exchange, 416, null);
			return;
		}
		byte[] part = new byte[end - start + 1];
		System.arraycopy(data, start, part, 0, part.length);
		exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
		reply(exchange, 206, part);
	}
}
