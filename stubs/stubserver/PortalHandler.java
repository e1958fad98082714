/*
 * Stand-in for the game's keymap portal (not rebuilt), context /Portal/ of ServerUrls' portal host:
 * app/CheckControllerKeyMapUpdateTimeAction (code 11) answers the time of the keymap that a test or
 * the start command gave it, app/loadControllerKeyMap (10) serves that keymap file. Nothing in the
 * app asks for game/TouchSimulateCheckAction (7); it answers 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class PortalHandler implements HttpHandler {

	private static String keymap;
	private static long keymapTime;
	/** How often the keymap time was asked for and the keymap downloaded. */
	public static volatile int checks;
	public static volatile int downloads;

	public static synchronized void reset() {
		keymap = null;
		keymapTime = 0;
		checks = 0;
		downloads = 0;
	}

	/** The keymap XML to serve and its time. */
	public static synchronized void setKeymap(String xml, long time) {
		keymap = xml;
		keymapTime = time;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/Portal/".length());
		PushHandler.params(exchange);
		byte[] answer = null;
		synchronized (PortalHandler.class) {
			if (name.equals("app/CheckControllerKeyMapUpdateTimeAction")) {
				checks++;
				answer = (keymap == null ? "{}" : "{\"controllerKeyMapTime\":" + keymapTime + "}").getBytes(StandardCharsets.UTF_8);
			} else if (name.equals("app/loadControllerKeyMap") && keymap != null) {
				downloads++;
				answer = keymap.getBytes(StandardCharsets.UTF_8);
			}
		}
		PushHandler.reply(exchange, answer == null ? 404 : 200, answer);
	}
}
