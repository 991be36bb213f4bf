/*
 * Stand-in for the cashier's billing servers (com.cyrorel.cashier BillingService hosts, all under
 * /cashier): payment methods, order creation per method, SSO tickets, aid, bound phone, TTB balance
 * and SMS, Yibao bank cards, phone top-up face values and orders, picture captchas.
 * Billing: no order is ever paid. Channel orders are created, but the order query answers state
 * "0", card / TTB / bank payments are refused. Sign-in and card binding accept what they are given.
 * No SMS is sent.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class CashierRole implements HttpHandler {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger SEQ = new AtomicInteger(1000);
    /** Phone top-up face values (type "w"), in the server's listing order. */
    private static final int[] FACE_VALUES = {50, 10, 100, 30};
    /**
     * Every account with a ticket is shown this same balance, next to a fixed voucher of 5 in
     * ttbQuery. The balance never changes, since no TTB payment succeeds.
     */
    private static final String TTB_BALANCE = "100.00";

    /** accountid (device) -> last captcha text shown */
    private static final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** TGT -> account */
    private static final Map<String, String> tickets = new ConcurrentHashMap<>();
    /** aid -> bound mobile */
    private static final Map<String, String> mobiles = new ConcurrentHashMap<>();
    /** Yibao bind request id -> card being bound */
    private static final Map<String, JsonObject> bindRequests = new ConcurrentHashMap<>();
    /** card number -> Yibao card bound on this stand-in */
    private static final Map<String, JsonObject> boundCards = new ConcurrentHashMap<>();

    /** The captcha the picture for this device shows, or null. */
    public static String captcha(String accountId) {
        return captchas.get(accountId);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/cashier".length());
            if (path.startsWith("/yibao/")) {
                yibao(ex, path.substring("/yibao".length()));
                return;
            }
            Map<String, String> p = StubServer.params(ex);
            switch (path) {
                case "/payments/android": StubServer.json(ex, payments().toString()); break;
                case "/wap/api/jsonp": StubServer.json(ex, channelOrder(p).toString()); break;
                case "/wap/api/phonecard/dp/jsonp":
                case "/wap/api/wncard/dp/jsonp": StubServer.json(ex, cardPayment(p).toString()); break;
                case "/wap/api/captcha": captchaImage(ex, p.get("accountid")); break;
                case "/payment/order/query": StubServer.json(ex, orderQuery().toString()); break;
                // This always returns an empty discount list, so no discount is ever offered.
                case "/payment/discount": StubServer.json(ex, "{\"code\":1,\"data\":{\"data\":[]}}"); break;
                case "/api/tgt/ttb/query/json": StubServer.json(ex, ttbQuery(p.get("tgt")).toString()); break;
                case "/api/tgt/sms/send/json": StubServer.json(ex, ttbSms(p.get("tgt")).toString()); break;
                case "/wap/api/tgt/ttb/pay/json": StubServer.json(ex, wrapped(0, "兔兔币支付未完成").toString()); break;
                case "/tenpay/pay": page(ex, "财付通支付未完成"); break;
                case "/sso/v1/tickets": ssoLogin(ex, p); break;
                case "/bind/passport/getWoniuAid.do": StubServer.json(ex, aid(p.get("account")).toString()); break;
                case "/bind/fbi/passport/binding/mobile.do": StubServer.json(ex, bindMobile(p).toString()); break;
                case "/imprest/ws/imprest/mobile/content/query.do": StubServer.json(ex, faceValues().toString()); break;
                case "/imprest/ws/imprest/mobile/content/createorder.do": StubServer.json(ex, topUpOrder(p).toString()); break;
                default:
                    if (path.startsWith("/security/api/") && path.endsWith("/querypassportmobile")) {
                        StubServer.json(ex, queryMobile(p.get("account")).toString());
                    } else {
                        StubServer.reply(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                    }
            }
        } catch (RuntimeException e) {
            StubServer.reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonObject || v instanceof JsonArray) o.add((String) kv[i], (com.google.gson.JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    private static String orderNo(String prefix) {
        return prefix + System.currentTimeMillis() + SEQ.incrementAndGet();
    }

    /** {"data":{"msgcode","message","paymentOrder":{"createDate"}}} */
    private static JsonObject wrapped(int msgcode, String message) {
        return obj("data", obj("msgcode", msgcode, "message", message,
                "paymentOrder", obj("createDate", System.currentTimeMillis())));
    }

    private static JsonObject payments() {
        JsonArray list = new JsonArray();
        String[][] channels = {{"2002", "支付宝"}, {"2003", "微信"}, {"2005", "银联"}, {"2019", "财付通"},
                {"2020", "支付宝扫码"}, {"2021", "微信扫码"}, {"2022", "银行卡"}, {"4001", "兔兔币"}};
        for (String[] c : channels) list.add(obj("type", "XX", "content", c[0], "name", c[1]));
        list.add(obj("type", "AM", "bankPlatformId", "2017", "name", "手机充值卡"));
        list.add(obj("type", "AQ", "bankPlatformId", "2008", "name", "蜗牛一卡通", "content", "WN"));
        list.add(obj("type", "AQ", "bankPlatformId", "2008", "name", "蜗牛游戏卡", "content", "WG"));
        return obj("code", 1, "data", obj("payments", list, "fcbList", new JsonArray()));
    }

    /** Creates the order with the chosen channel; the channel app or page then never pays it. */
    private static JsonObject channelOrder(Map<String, String> p) {
        String order = p.get("orderno");
        JsonObject data = wrapped(1, "下单成功").getAsJsonObject("data");
        String base = StubServer.BASE + "/cashier";
        switch (p.get("platformid") == null ? "" : p.get("platformid")) {
            case "2002":
                data.add("paymentParams", obj("source", "out_trade_no=\"" + order + "\"&total_fee=\"" + p.get("money") + "\""));
                break;
            case "2003":
            case "2013":
                data.add("paymentParams", obj("appid", "wx_stand_in", "partnerid", "0", "prepayid", orderNo("WX"),
                        "noncestr", Integer.toHexString(RANDOM.nextInt()), "timestamp", System.currentTimeMillis() / 1000, "sign", "0"));
                break;
            case "2005":
                data.add("paymentParams", obj("unionMobilePayImprestSubmit", "orderId=" + order + "&tn=" + orderNo("") + "&mode=00"));
                break;
            case "2019":
                data.addProperty("payUrl", base + "/tenpay/pay");
                data.add("paymentParams", obj("orderno", order, "fontendurl", p.get("fontendurl") == null ? "" : p.get("fontendurl")));
                break;
            case "2020":
            case "2021":
            case "2024":
            case "2025":
                data.add("paymentParams", obj("code", "success", "code_url", base + "/qr/" + order));
                break;
            default:
                return wrapped(0, "不支持的支付方式");
        }
        return obj("data", data);
    }

    private static JsonObject cardPayment(Map<String, String> p) {
        String expected = captchas.remove(String.valueOf(p.get("accountid")));
        if (expected == null || !expected.equalsIgnoreCase(String.valueOf(p.get("captchaValue")).trim())) {
            return wrapped(0, "验证码错误");
        }
        return wrapped(0, "充值卡未能完成支付");
    }

    /** 3x5 pixel digits, one row a string; drawn without fonts so no font set-up is needed. */
    private static final String[][] DIGITS = {
            {"###", "#.#", "#.#", "#.#", "###"}, {".#.", "##.", ".#.", ".#.", "###"}, {"###", "..#", "###", "#..", "###"},
            {"###", "..#", "###", "..#", "###"}, {"#.#", "#.#", "###", "..#", "..#"}, {"###", "#..", "###", "..#", "###"},
            {"###", "#..", "###", "#.#", "###"}, {"###", "..#", "..#", "..#", "..#"}, {"###", "#.#", "###", "#.#", "###"},
            {"###", "#.#", "###", "..#", "###"}};

    private static void captchaImage(HttpExchange ex, String accountId) throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(RANDOM.nextInt(10));
        captchas.put(String.valueOf(accountId), code.toString());
        int scale = 4;
        BufferedImage image = new BufferedImage(4 * 4 * scale + 5 * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xffffff);
        for (int i = 0; i < 4; i++) {
            String[] glyph = DIGITS[code.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) for (int col = 0; col < 3; col++) {
                if (glyph[row].charAt(col) != '#') continue;
                for (int dx = 0; dx < scale; dx++) for (int dy = 0; dy < scale; dy++) {
                    image.setRGB((1 + i * 4 + col) * scale + dx, (1 + row) * scale + dy, 0x333333);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        StubServer.reply(ex, 200, "image/png", out.toByteArray());
    }

    private static JsonObject orderQuery() {
        return obj("code", 1, "data", obj("paymentOrder", obj("paymentState", "0", "imprestState", "0")));
    }

    private static void page(HttpExchange ex, String text) throws IOException {
        StubServer.reply(ex, 200, "text/html; charset=utf-8",
                ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** Any account with a password gets a ticket (TGT), in the CAS form page the client reads. */
    private static void ssoLogin(HttpExchange ex, Map<String, String> p) throws IOException {
        String user = p.get("username");
        if (user == null || user.isEmpty() || p.get("password") == null || p.get("password").isEmpty()) {
            StubServer.reply(ex, 400, "application/json", "{\"code\":\"FailedLoginException\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String tgt = "TGT-" + SEQ.incrementAndGet() + "-" + Long.toHexString(RANDOM.nextLong());
        tickets.put(tgt, user);
        String html = "<html><body><form action=\"" + StubServer.BASE + "/cashier/sso/v1/tickets/" + tgt
                + "\" method=\"POST\"></form></body></html>";
        StubServer.reply(ex, 201, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String aidOf(String account) {
        // The aid is computed from the account's hash rather than assigned. The same account
        // always gets the same number from 100000 to 999999, and two accounts can get the same
        // one.
        return String.valueOf(100000 + (account.hashCode() & 0x7fffffff) % 900000);
    }

    private static JsonObject aid(String account) {
        if (account == null || account.isEmpty()) return obj("code", 0, "message", "账号为空");
        return obj("code", 1, "aid", aidOf(account));
    }

    /** A mobile-number account has its number bound; others have what binding/mobile.do stored. */
    private static JsonObject queryMobile(String account) {
        if (account == null) return obj("code", 0, "message", "账号为空");
        String mobile = account.matches("1\\d{10}") ? account : mobiles.get(aidOf(account));
        return mobile == null ? obj("code", 1, "bindState", "0") : obj("code", 1, "bindState", "1", "mobile", mobile);
    }

    private static JsonObject bindMobile(Map<String, String> p) {
        JsonObject info = JsonParser.parseString(p.get("dataInfo")).getAsJsonObject();
        String type = info.get("type").getAsString();
        // Type 1 reports a code as sent but sends none, with a fixed remaining count of 4. The
        // next call binds the mobile for any non-empty validateCode, since there is no sent code
        // to compare it with.
        if ("1".equals(type)) return obj("code", 1, "message", "验证码已发送", "data", obj("remainderCounts", 4));
        String code = info.has("validateCode") ? info.get("validateCode").getAsString() : "";
        if (code.isEmpty()) return obj("code", 0, "message", "验证码错误");
        mobiles.put(info.get("aid").getAsString(), info.get("mobile").getAsString());
        return obj("code", 1, "message", "绑定成功");
    }

    private static JsonObject ttbQuery(String tgt) {
        String account = tgt == null ? null : tickets.get(tgt);
        if (account == null) return obj("code", 0, "data", obj("msgcode", 0, "message", "请重新登录"));
        JsonArray rows = new JsonArray();
        rows.add(obj("payTypeId", "o", "payTypeName", "兔兔币", "amount", TTB_BALANCE, "endTime", ""));
        rows.add(obj("payTypeId", "d1", "payTypeName", "代金券", "amount", "5", "endTime", "2099-12-31"));
        return obj("code", 1, "data", obj("msgcode", 1, "message", "", "aid", Long.parseLong(aidOf(account)), "data", rows));
    }

    private static JsonObject ttbSms(String tgt) {
        if (tgt == null || !tickets.containsKey(tgt)) return obj("data", obj("msgcode", 0, "message", "请重新登录"));
        // This claims the SMS went out and always reports 4 sends left, whatever was sent before.
        return obj("data", obj("msgcode", 1, "message", "发送成功", "data", obj("remainderCounts", 4)));
    }

    private static JsonObject faceValues() {
        JsonArray rows = new JsonArray();
        for (int v : FACE_VALUES) rows.add(obj("type", "w", "shmoney", String.valueOf(v)));
        return obj("code", 1, "data", rows);
    }

    private static JsonObject topUpOrder(Map<String, String> p) {
        JsonObject info = JsonParser.parseString(p.get("dataInfo")).getAsJsonObject();
        String mobile = info.has("mobileno") ? info.get("mobileno").getAsString() : "";
        String shmoney = info.has("shmoney") ? info.get("shmoney").getAsString() : "";
        boolean known = false;
        for (int v : FACE_VALUES) known |= String.valueOf(v).equals(shmoney);
        if (!mobile.matches("1\\d{10}")) return obj("code", 0, "message", "手机号码有误");
        if (!known) return obj("code", 0, "message", "面值不存在");
        return obj("code", 1, "data", obj("orderno", orderNo("TTB"), "merchantid", "77", "aid", aidOf(mobile),
                "gameid", "0", "backendurl", StubServer.BASE + "/cashier/notify", "account", mobile,
                "clientip", "127.0.0.1", "imprestmode", "0"));
    }

    private void yibao(HttpExchange ex, String path) throws IOException {
        JsonObject in = JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
        JsonObject out;
        switch (path) {
            case "/querybank/list": {
                JsonArray cards = new JsonArray();
                for (JsonObject c : boundCards.values()) cards.add(c);
                out = obj("code", "success", "data", obj("cardlist", cards));
                break;
            }
            case "/bank/checkbind": {
                String card = str(in, "cardno");
                if (!card.matches("\\d{16,19}")) {
                    out = obj("code", "fail", "message", "银行卡号错误");
                } else if (boundCards.containsKey(card)) {
                    out = obj("code", "3208", "message", "该银行卡已绑定");
                } else {
                    // Every well-formed card number is reported as the same bank, bank code and
                    // card type, whatever its digits.
                    out = obj("code", "success", "data", obj("bankname", "建设银行", "cardtype", 1, "bankcode", "CCB", "cardno", card));
                }
                break;
            }
            case "/bindcard": {
                String id = orderNo("R");
                bindRequests.put(id, in);
                out = obj("code", "success", "data", obj("requestid", id));
                break;
            }
            case "/bindcard/sendsms":
                out = bindRequests.containsKey(str(in, "requestid"))
                        ? obj("code", "success", "data", obj("requestid", str(in, "requestid")))
                        : obj("code", "fail", "message", "请求号无效");
                break;
            case "/bindcard/checksms": {
                JsonObject req = bindRequests.remove(str(in, "requestid"));
                if (req == null || str(in, "validatecode").isEmpty()) {
                    out = obj("code", "fail", "message", "验证码错误");
                } else {
                    String card = str(req, "cardno");
                    String bindId = orderNo("B");
                    boundCards.put(card, obj("bankcode", "CCB", "bindid", bindId, "card_last", card.substring(card.length() - 4),
                            "card_top", card.substring(0, 6), "card_name", "建设银行", "cardtype", 1, "phone", str(req, "phone")));
                    out = obj("code", "success", "data", obj("bindid", bindId));
                }
                break;
            }
            case "/pay/create":
                out = obj("code", "success", "data", obj("msgcode", 1,
                        "paymentOrder", obj("orderNo", orderNo("YB"), "createDate", System.currentTimeMillis()),
                        "paymentParams", new JsonObject()));
                break;
            case "/sms/send":
                out = obj("code", "success", "message", "短信已下发");
                break;
            case "/pay/confirm":
                out = obj("code", "fail", "message", "银行卡支付未完成");
                break;
            default:
                StubServer.reply(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
        }
        StubServer.json(ex, out.toString());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
