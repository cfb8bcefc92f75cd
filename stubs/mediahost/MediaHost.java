/*
 * Stand-in for the app's media host, which can't be had here: a small HTTP server that serves the
 * files of one folder under /prayer_app/media/<name>. GET answers with the file's bytes and its
 * Content-Length, a name the folder doesn't have with 404. From the project root:
 *     java stubs/mediahost/MediaHost.java [port] [folder]
 * (8080 and stubs/media by default). The app keeps its URL; a run sends its requests here with
 * the JVM's proxy settings http.proxyHost=127.0.0.1 and http.proxyPort=<port>.
 */
package mediahost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MediaHost {
	static final String MEDIA = "/prayer_app/media/";

	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String name = path.startsWith(MEDIA) ? path.substring(MEDIA.length()) : "";
			File file = new File(folder, name);
			if (name.isEmpty() || name.contains("/") || !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream body = exchange.getResponseBody()) {
					Files.copy(file.toPath(), body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File folder = new File(args.length > 1 ? args[1] : "stubs/media");
		start(port, folder);
		System.out.println("serving " + folder + " at http://127.0.0.1:" + port + MEDIA);
	}
}
