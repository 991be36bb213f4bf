/*
 * Stand-in server for this machine: one JDK HttpServer on 127.0.0.1:17100 with a path per role.
 * The host settings in src/main/res/values/hosts*.xml point the app and its SDKs here.
 * Tests start it in-process with StubServer.start(); `java ... stub.StubServer` runs it alone.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int PORT = 17100;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    private static HttpServer server;

    /** Starts the server once per JVM; waits while another process holds the port. */
    public static synchronized void start() throws IOException, InterruptedException {
        if (server != null) return;
        for (int tries = 0; ; tries++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                break;
            } catch (BindException e) {
                if (tries >= 600) throw e;
                Thread.sleep(1000);
            }
        }
        // roles: one context a role, each in its own class beside this one
        server.createContext("/passport", new PassportRole());

        server.createContext("/platform", new PlatformRole());

        server.createContext("/stats", new StatsRole());

        server.createContext("/cashier", new CashierRole());

        server.createContext("/pay", new PayRole());

        server.createContext("/pkg", new PkgRole());

        server.createContext("/api", new ApiRole());
        server.createContext("/bd/api", new ApiRole());

        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on " + BASE);
    }

    /** Query string and url-encoded form body, merged. */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), map);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("x-www-form-urlencoded")) parse(body(ex), map);
        return map;
    }

    public static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void parse(String s, Map<String, String> map) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    public static void reply(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    public static void json(HttpExchange ex, String json) throws IOException {
        reply(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
