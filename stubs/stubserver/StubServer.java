/*
 * Stand-in for the game's servers (not rebuilt): the push server and the keymap portal that
 * com.brisato.lib.utils.ServerUrls names, and the cloud API at PluginConfig.CLOUD_API_URL.
 * One small HTTP server on this machine's loopback, port 8080; the servers' host names reach it
 * through the hosts file stubs/hosts (-Djdk.net.hosts.file). It answers from what it was sent,
 * kept in memory.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class StubServer {

	public static final int PORT = 8080;

	private static HttpServer server;

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/PushServer/", new PushHandler());
		server.createContext("/Portal/", new PortalHandler());
		server.createContext("/cloud/", new CloudHandler());
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("stub server on http://127.0.0.1:" + PORT + "/");
	}

	public static void main(String[] args) throws IOException {
		start();
	}
}
