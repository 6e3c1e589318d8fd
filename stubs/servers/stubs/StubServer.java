/*
 * Stand-in plumbing shared by the stand-in servers (ShowServer for the show's server, PushServer for the
 * push SDK's server, TwitterServer for Twitter): an HTTP server on 127.0.0.1 whose every request goes to serve().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public abstract class StubServer {

    private HttpServer server;

    void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // "//" in a path (the SDK's moreAppsUrl is baseUrl + "/MoreApps/") counts as "/"
                String path = exchange.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/");
                serve(exchange, path, form(exchange.getRequestURI().getRawQuery()), body);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", e.toString());
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    abstract void serve(HttpExchange exchange, String path, Map<String, String> query, String body) throws Exception;

    /** The server's address, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Parses a query string or a form body (a=1&b=2); null gives an empty map. */
    static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
