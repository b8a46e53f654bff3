/*
 * Stand-in for the firmware server behind Constants.SERVER_URL (test scope): a small HTTP server
 * on 127.0.0.1. GET /version?timestamp=<device id in hex> answers the JSON list of versions for
 * that id, each with the download_url of an image it serves at /image/<id>. Which ids have an
 * image, and its bytes, are set by whoever starts it. The app's URL stays as it is: start()
 * points the JVM's http.proxyHost/http.proxyPort at this server.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirmwareServer {
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** The path and query of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * Serves image as the firmware for the device whose id, in hex, is hex.
     */
    public FirmwareServer put(String hex, byte[] image) {
        images.put(hex, image);
        return this;
    }

    public FirmwareServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        requests.add(path + (query == null ? "" : "?" + query));
        String host = exchange.getRequestHeaders().getFirst("Host");
        byte[] body = null;
        if (path.equals("/version") && query != null && query.startsWith("timestamp=")) {
            String hex = query.substring("timestamp=".length());
            body = (images.containsKey(hex) ? "[{\"download_url\":\"http://" + host + "/image/" + hex + "\"}]" : "[]")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/image/")) {
            body = images.get(path.substring("/image/".length()));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
