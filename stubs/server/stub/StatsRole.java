/*
 * Stand-in for the statistics collectors that SnailStatistics and the SDKs' event logs send to:
 * it keeps each event it gets (path and parameters) and answers 200. While `down` is set it
 * answers 503, as a collector out of service would (tests set it).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsRole implements HttpHandler {
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static volatile boolean down;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        events.add(ex.getRequestURI().getPath() + " " + StubServer.params(ex));
        if (down) {
            StubServer.reply(ex, 503, "text/plain", "out of service".getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.json(ex, "{\"status\":0,\"message\":\"ok\"}");
        }
    }
}
