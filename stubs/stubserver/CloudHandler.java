/*
 * Stand-in for the cloud API at PluginConfig.CLOUD_API_URL (POST /cloud/api, form field "a" names
 * the action): accounts, names, leaderboards, mail, codes, notice, extras, sales and user data,
 * kept in memory. Replies are what com.cloud.sdk.facade.IvyCloud's receivers parse: "1"/"0" for
 * results, text or JSON for data. It also serves the sale image (/cloud/sale<id>.png) and plain
 * pages (/cloud/hlad, /cloud/more). It starts empty; tests give it content through the static
 * methods.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class CloudHandler implements HttpHandler {

	private static final Map<String, String> uids = new HashMap<>();
	private static final Map<String, String> names = new HashMap<>();
	/** tag -> uid -> {score, info} */
	private static final Map<String, Map<String, String[]>> boards = new LinkedHashMap<>();
	private static final Map<String, String> titles = new HashMap<>();
	private static final List<String[]> mails = new ArrayList<>();
	private static final Set<String> taken = new HashSet<>();
	private static final Set<String> codes = new HashSet<>();
	private static final Map<String, String> extras = new LinkedHashMap<>();
	private static final Map<String, String> userData = new HashMap<>();
	private static final List<String> feedback = new ArrayList<>();
	private static final Map<String, Map<String, String>> last = new HashMap<>();
	private static String notice = "";
	/** {product id, type, end (epoch seconds), tip}; null = no sale. */
	private static Object[] sale;

	public static synchronized void setNotice(String text) {
		notice = text;
	}

	/** Adds a mail and returns its id; the mail version is the number of mails. */
	public static synchronized int addMail(String title, String body) {
		mails.add(new String[] { title, body });
		return mails.size();
	}

	public static synchronized void addCode(String code) {
		codes.add(code);
	}

	public static synchronized void putExtra(String key, String value) {
		extras.put(key, value);
	}

	public static synchronized void setTitle(String tag, String lang, String title) {
		titles.put(tag + "/" + lang, title);
	}

	/** The sale the "sales" action offers; type 1 goes to the app's callback, others to billing. */
	public static synchronized void setSale(int productId, int type, long endSeconds, String tip) {
		sale = new Object[] { productId, type, endSeconds, tip };
	}

	/** The fields of the last request of an action, or null. */
	public static synchronized Map<String, String> lastRequest(String action) {
		return last.get(action);
	}

	public static synchronized List<String> feedback() {
		return new ArrayList<>(feedback);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply;
		String type = "text/plain; charset=utf-8";
		int status = 200;
		if (path.equals("/cloud/api")) {
			Map<String, String> params = PushHandler.params(exchange);
			String text = answer(params, "http://" + exchange.getRequestHeaders().getFirst("Host"));
			if (text == null) {
				status = 400;
				text = "unknown action";
			}
			reply = text.getBytes(StandardCharsets.UTF_8);
		} else if (path.matches("/cloud/sale\\d+\\.png")) {
			BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = image.getGraphics();
			g.setColor(new Color(0xF5A623));
			g.fillRect(0, 0, 96, 64);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			reply = png.toByteArray();
			type = "image/png";
		} else {
			reply = ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private static int num(Map<String, String> params, String key) {
		try {
			return Integer.parseInt(params.get(key));
		} catch (Exception e) {
			return 0;
		}
	}

	private static String quote(String s) {
		return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
	}

	/** Ranks 1.. of one board, best first, from start to end (inclusive; 0 = to the last). */
	private static String rank(String tag, int start, int end) {
		List<Map.Entry<String, String[]>> rows = new ArrayList<>(boards.getOrDefault(tag, new HashMap<>()).entrySet());
		rows.sort((a, b) -> Long.compare(Long.parseLong(b.getValue()[0]), Long.parseLong(a.getValue()[0])));
		StringBuilder json = new StringBuilder("[");
		for (int r = Math.max(start, 1); r <= rows.size() && (end <= 0 || r <= end); r++) {
			Map.Entry<String, String[]> row = rows.get(r - 1);
			json.append(json.length() > 1 ? "," : "").append("{\"rank\":").append(r).append(",\"uid\":").append(quote(row.getKey()))
					.append(",\"name\":").append(quote(names.get(row.getKey()))).append(",\"score\":").append(row.getValue()[0])
					.append(",\"info\":").append(quote(row.getValue()[1])).append('}');
		}
		return json.append(']').toString();
	}

	private static String title(String tag, String lang) {
		return titles.getOrDefault(tag + "/" + lang, "");
	}

	private static synchronized String answer(Map<String, String> params, String base) {
		String action = params.getOrDefault("a", "");
		String uid = params.getOrDefault("uid", "");
		last.put(action, params);
		StringBuilder json = new StringBuilder("{");
		switch (action) {
		case "uid":
			return uids.computeIfAbsent(params.getOrDefault("unicode", ""), k -> "u" + (uids.size() + 1));
		case "name":
			if (!params.containsKey("name"))
				return names.getOrDefault(uid, "");
			names.put(uid, params.get("name"));
			return "1";
		case "submit":
			Map<String, String[]> board = boards.computeIfAbsent(params.get("tag"), k -> new HashMap<>());
			long score = Long.parseLong(params.get("score"));
			String[] best = board.get(uid);
			if (best == null || Long.parseLong(best[0]) < score)
				board.put(uid, new String[] { String.valueOf(score), params.get("info") });
			return "1";
		case "rank":
			if (params.containsKey("tag"))
				return rank(params.get("tag"), num(params, "start"), num(params, "end"));
			for (String tag : boards.keySet())
				json.append(json.length() > 1 ? "," : "").append(quote(tag)).append(':').append(rank(tag, num(params, "start"), num(params, "end")));
			return json.append('}').toString();
		case "count":
			for (Map.Entry<String, Map<String, String[]>> b : boards.entrySet())
				if (!params.containsKey("tag") || params.get("tag").equals(b.getKey()))
					json.append(json.length() > 1 ? "," : "").append(quote(b.getKey())).append(':').append(b.getValue().size());
			return json.append('}').toString();
		case "title":
			if (params.containsKey("tag"))
				return title(params.get("tag"), params.get("lang"));
			for (String tag : boards.keySet())
				json.append(json.length() > 1 ? "," : "").append(quote(tag)).append(':').append(quote(title(tag, params.get("lang"))));
			return json.append('}').toString();
		case "notice":
			return notice;
		case "msectime":
			return String.valueOf(System.currentTimeMillis());
		case "mail_list":
			int from = Math.min(num(params, "start"), mails.size()), to = num(params, "end") <= 0 ? mails.size() : Math.min(num(params, "end"), mails.size());
			json.append("\"v\":").append(mails.size()).append(",\"mails\":[");
			for (int i = from; i < to; i++)
				json.append(i > from ? "," : "").append("{\"id\":").append(i + 1).append(",\"title\":").append(quote(mails.get(i)[0]))
						.append(",\"content\":").append(quote(mails.get(i)[1])).append('}');
			return json.append("]}").toString();
		case "mail_check_sync":
			return mails.size() > num(params, "version") ? "1" : "0";
		case "mail_get":
			int mid = num(params, "mid");
			return mid >= 1 && mid <= mails.size() && taken.add(uid + "/" + mid) ? "1" : "0";
		case "verify":
			return codes.contains(params.get("code")) && taken.add(uid + "/code/" + params.get("code")) ? "1" : "0";
		case "extra":
			if (params.containsKey("key"))
				return extras.getOrDefault(params.get("key"), "");
			for (Map.Entry<String, String> e : extras.entrySet())
				json.append(json.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
			return json.append('}').toString();
		case "sales":
			if (sale == null)
				return "";
			return "{\"url\":" + quote(base + "/cloud/sale" + sale[0] + ".png") + ",\"id\":" + sale[0] + ",\"type\":" + sale[1]
					+ ",\"end\":" + sale[2] + ",\"tip\":" + quote((String) sale[3]) + "}";
		case "userdata":
			if (!params.containsKey("data"))
				return userData.getOrDefault(uid, "");
			userData.put(uid, params.get("data"));
			return "1";
		case "feedback":
			feedback.add(params.get("type") + "|" + params.get("contact") + "|" + params.get("data"));
			return "1";
		default:
			return null;
		}
	}
}
