package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for every remote server the app calls: one HTTP server on this machine (127.0.0.1,
 * port 80 unless the system property standin.port says otherwise) that answers from the files
 * under stubs/standin/data. A path names a file there; a path ending in "/" names its index.json.
 * An ad click URL /ads/click/<package>?<query> answers 302 to market://details?id=<package>&<query>.
 * It runs in the test JVM (tests and README's start command); it is not part of the app.
 */
public final class StandInServer {
	public static final File DATA = new File("stubs/standin/data");
	/** The path and query of every request, in order. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.port", 80)), 16);
		server.createContext("/", StandInServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(exchange.getRequestURI().toString());
		if (path.startsWith("/ads/click/")) {
			String query = exchange.getRequestURI().getRawQuery();
			exchange.getResponseHeaders().set("Location", "market://details?id=" + path.substring(11) + (query == null ? "" : "&" + query));
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
			return;
		}
		File file = new File(DATA, path.endsWith("/") ? path + "index.json" : path);
		byte[] body = file.isFile() && !path.contains("..") ? Files.readAllBytes(file.toPath()) : null;
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}
}
