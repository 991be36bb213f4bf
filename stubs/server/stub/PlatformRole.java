/*
 * Stand-in for the login SDK's platform server (store/platform/...) and its SDK settings server
 * (api/1.0/sdk/init). A plain sign-in stand-in: it opens a platform session on a passport session
 * that the shared account store (Accounts) holds for that user (the session becomes the identity),
 * keeps the open ones in memory, and refuses every app-key and account activation check (the
 * activation page it names does not exist).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class PlatformRole implements HttpHandler {

    private static final String API = "/platform/store/platform/";
    /** open platform sessions: cIdentity -> nUserId */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = StubServer.params(ex);
        if (path.equals("/platform/photo.png")) {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            StubServer.reply(ex, 200, "image/png", out.toByteArray());
        } else if (path.equals("/platform/api/1.0/sdk/init")) {
            String id = ex.getRequestHeaders().getFirst("X-WN-Id");
            String sign = ex.getRequestHeaders().getFirst("X-WN-Sign");
            StubServer.json(ex, id == null || sign == null ? "{\"smsTimeout\":0}" : "{\"smsTimeout\":90}");
        } else if (!path.startsWith(API)) {
            StubServer.reply(ex, 404, "text/plain", new byte[0]);
        } else {
            StubServer.json(ex, answer(path.substring(API.length()), p));
        }
    }

    private String answer(String op, Map<String, String> p) {
        String user = p.getOrDefault("nUserId", "");
        switch (op) {
            case "sdk/appkey/exist":
                return "{\"code\":0,\"val\":0}";
            case "sdk/login": {
                String session = p.get("cSessionId");
                if (user.isEmpty() || session == null || session.isEmpty()) {
                    return "{\"code\":1001,\"msg\":\"missing session\"}";
                }
                if (!passport(session, user)) return "{\"code\":1008}";
                // the platform identity is the passport session it vouches for (also the SSO session)
                String identity = session;
                sessions.put(identity, user);
                return "{\"code\":0,\"val\":false,\"item\":{\"nUserId\":\"" + user + "\",\"cIdentity\":\"" + identity
                        + "\",\"sNickName\":\"player" + user + "\",\"cPhoto\":\"" + StubServer.BASE + "/platform/photo.png\"}}";
            }
            case "sdk/online": {
                String session = p.getOrDefault("cSessionId", "");
                return user.equals(sessions.get(session)) && passport(session, user) ? "{\"code\":0,\"val\":\"" + session + "\"}" : "{\"code\":1008}";
            }
            case "sdk/user/logout":
                sessions.remove(p.getOrDefault("cIdentity", ""));
                return "{\"code\":0}";
            case "sdk/user/active":
                return "{\"code\":0,\"val\":false,\"item\":{\"cActiveUrl\":\"" + StubServer.BASE + "/platform/active\"}}";
            case "sdk/user/role":
                return "{\"code\":9007}";
            case "center/user/feedback":
                return p.getOrDefault("sContext", "").isEmpty() ? "{\"code\":1}" : "{\"code\":0}";
            default:
                return "{\"code\":404}";
        }
    }

    /** Whether the passport session is open for this user (aid). */
    private static boolean passport(String session, String user) {
        Accounts.User u = Accounts.sessions.get(session);
        return u != null && String.valueOf(u.aid).equals(user);
    }
}
