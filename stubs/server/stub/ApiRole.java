/*
 * Stand-in for the app's own API server (AppApi: /api/... and /bd/api/...). Home feed, hot words,
 * search and formula labels come from the data files in stubs/server/api; feedback is kept, SMS
 * codes are made and checked for register and password reset; register, reset and sign-in act on
 * the account store the sign-in stand-ins share (Accounts, seeded from users.json), and sign-in
 * issues tokens that the token check accepts. No SMS is sent: smsCode(phone) is what the phone
 * would receive.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiRole implements HttpHandler {

    private static final String DATA = "stubs/server/api/";
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Paths asked for, oldest first. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Feedback texts received, oldest first. */
    public static final List<String> guestbook = new ArrayList<>();
    private static final Map<String, String> registerCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> resetCodes = new ConcurrentHashMap<>();
    /** token -> account */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** The last SMS code sent to this phone (register or reset), or null. */
    public static String smsCode(String phone) {
        String code = resetCodes.get(phone);
        return code != null ? code : registerCodes.get(phone);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(path);
            Map<String, String> p = StubServer.params(ex);
            if (path.equals("/api/home")) {
                ok(ex, read("home.json"));
            } else if (path.equals("/api/search_hotwords")) {
                ok(ex, read("hotwords.json"));
            } else if (path.startsWith("/api/search/")) {
                search(ex, path.substring("/api/search/".length()), p);
            } else if (path.startsWith("/api/img/") && path.endsWith(".png")) {
                StubServer.reply(ex, 200, "image/png", png(path.substring(9, path.length() - 4)));
            } else if (path.equals("/bd/api/discovery/compound/labels")) {
                ok(ex, read("labels.json"));
            } else if (path.equals("/bd/api/guestbook/add")) {
                feedback(ex, p);
            } else if (path.equals("/bd/api/user/register/smscode")) {
                sendCode(ex, registerCodes, p.get("phone"));
            } else if (path.equals("/bd/api/user/resetpwd/smscode")) {
                sendCode(ex, resetCodes, p.get("phone"));
            } else if (path.equals("/bd/api/user/register")) {
                register(ex, p);
            } else if (path.equals("/bd/api/user/resetpwd")) {
                resetPwd(ex, p);
            } else if (path.equals("/bd/api/user/login")) {
                login(ex, p);
            } else if (path.equals("/bd/api/user/login/validate")) {
                validate(ex, p);
            } else if (path.equals("/bd/api/user/logout")) {
                tokens.remove(String.valueOf(p.get("token")));
                ok(ex, new JsonObject());
            } else {
                StubServer.reply(ex, 404, "application/json; charset=utf-8",
                        "{\"code\":\"404\",\"msg\":\"接口不存在\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            StubServer.reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void search(HttpExchange ex, String keyword, Map<String, String> p) throws IOException {
        int page = Math.max(1, toInt(p.get("page"), 1));
        int size = Math.max(1, toInt(p.get("size"), 10));
        String key = keyword.toLowerCase(Locale.ROOT);
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : read("posts.json").getAsJsonArray()) {
            JsonObject post = e.getAsJsonObject();
            if (text(post, "title").contains(key) || text(post, "summary").contains(key)) hits.add(post);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) out.add(hits.get(i));
        ok(ex, out);
    }

    private static void feedback(HttpExchange ex, Map<String, String> p) throws IOException {
        String msg = p.get("msg");
        if (msg == null || msg.trim().isEmpty()) {
            fail(ex, "1", "反馈内容不能为空");
            return;
        }
        synchronized (guestbook) {
            guestbook.add(msg);
        }
        ok(ex, new JsonObject());
    }

    private static void sendCode(HttpExchange ex, Map<String, String> codes, String phone) throws IOException {
        if (phone == null || !phone.matches("1\\d{10}")) {
            fail(ex, "1", "手机号格式错误");
            return;
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[api] SMS code for " + phone + ": " + code);
        ok(ex, new JsonObject());
    }

    private static void register(HttpExchange ex, Map<String, String> p) throws IOException {
        String phone = p.get("phone");
        if (!checkCode(ex, registerCodes, phone, p.get("smsCode"))) return;
        Accounts.User user = Accounts.create(phone, Accounts.md5(p.get("password")));
        if (user == null) {
            fail(ex, "1", "该手机号已注册");
            return;
        }
        user.mobile = phone;
        registerCodes.remove(phone);
        ok(ex, new JsonObject());
    }

    private static void resetPwd(HttpExchange ex, Map<String, String> p) throws IOException {
        String phone = p.get("phone");
        if (!checkCode(ex, resetCodes, phone, p.get("smsCode"))) return;
        Accounts.User user = Accounts.users.get(phone);
        if (user == null) {
            fail(ex, "1", "该手机号未注册");
            return;
        }
        user.pwd = String.valueOf(p.get("newPwd")).toLowerCase(Locale.ROOT);
        resetCodes.remove(phone);
        ok(ex, new JsonObject());
    }

    private static boolean checkCode(HttpExchange ex, Map<String, String> codes, String phone, String code) throws IOException {
        String sent = phone == null ? null : codes.get(phone);
        if (sent == null || !sent.equals(code)) {
            fail(ex, "1", "验证码错误");
            return false;
        }
        return true;
    }

    /** The account must be in the shared store and give its password (MD5). */
    private static void login(HttpExchange ex, Map<String, String> p) throws IOException {
        String account = p.get("username");
        String pwd = p.get("password");
        if (account == null || account.isEmpty() || pwd == null || pwd.isEmpty()) {
            fail(ex, "1", "请输入账号和密码");
            return;
        }
        Accounts.User user = Accounts.users.get(account);
        if (user == null || !user.pwd.equalsIgnoreCase(pwd)) {
            fail(ex, "1", "账号或密码错误");
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        ok(ex, loginVo(account, user, token));
    }

    private static void validate(HttpExchange ex, Map<String, String> p) throws IOException {
        String account = p.get("token") == null ? null : tokens.get(p.get("token"));
        if (account == null || !userId(account).equals(p.get("userId"))) {
            fail(ex, "1001", "登录已过期");
            return;
        }
        ok(ex, loginVo(account, Accounts.users.get(account), p.get("token")));
    }

    private static JsonObject loginVo(String account, Accounts.User user, String token) {
        JsonObject vo = new JsonObject();
        vo.addProperty("userId", userId(account));
        vo.addProperty("roleId", 0);
        vo.addProperty("userAccount", account);
        vo.addProperty("nickName", user != null && user.nickName != null ? user.nickName : account);
        vo.addProperty("token", token);
        vo.addProperty("userPhone", account.matches("1\\d{10}") ? account : "");
        return vo;
    }

    private static String userId(String account) {
        return Accounts.md5(account).substring(0, 8);
    }

    private static JsonElement read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA + name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("missing data file " + DATA + name, e);
        }
    }

    private static void ok(HttpExchange ex, JsonElement data) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("code", "0");
        r.addProperty("msg", "");
        r.add("data", data);
        StubServer.json(ex, GSON.toJson(r));
    }

    private static void fail(HttpExchange ex, String code, String msg) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        StubServer.json(ex, GSON.toJson(r));
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString().toLowerCase(Locale.ROOT) : "";
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A 64x64 PNG of one colour, given as rrggbb. */
    private static byte[] png(String hex) throws IOException {
        // Images are drawn here rather than stored. The name before .png is read as rrggbb, so
        // /api/img/ff0000.png gives a red square, and any name that is not six hex digits gets the
        // fallback colour.
        int rgb = hex.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(hex, 16) : 0x9e9e9e;
        int n = 64;
        byte[] raw = new byte[n * (1 + 3 * n)];
        for (int y = 0, i = 0; y < n; y++) {
            raw[i++] = 0;
            for (int x = 0; x < n; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) n, 0, 0, 0, (byte) n, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
