/*
 * Stand-in for the passport servers the albedex client talks to (business, register, security,
 * SSO, support chat, area query): a plain sign-in on the shared account store (Accounts). Sign-in
 * refuses an unknown account (13101) and a wrong password (13104); registration, SMS codes (kept
 * in `codes`, which stands for the phone), phone binding, password change/reset, SSO tickets and
 * work forms act on that store. The SIM one-key login (queryImsi.do, loginb.do) and the SIM
 * registration (oneKeyToRegister.do) take the SIM's phone number from its IMSI: "1" and the last
 * ten digits. Activation always refuses; other calls get a plain failure reply.
 */
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.Accounts.User;

public class PassportRole implements HttpHandler {
    /** Last SMS code sent to each phone number (what the phone would receive). */
    public static final Map<String, String> codes = new HashMap<>();

    private static final Map<String, User> users = Accounts.users;
    private static final Map<String, User> sessions = Accounts.sessions;
    private static final Map<String, User> tickets = new HashMap<>();
    private static final Map<Integer, List<Map<String, Object>>> forms = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> logs = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final Gson gson = new Gson();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/passport".length());
        Map<String, String> p = StubServer.params(ex);
        if (p.containsKey("dataInfo")) {
            // commDataInfo requests carry their fields as one JSON object
            Map<?, ?> info = gson.fromJson(p.get("dataInfo"), Map.class);
            for (Map.Entry<?, ?> e : info.entrySet()) {
                p.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        synchronized (Accounts.class) {
            if (path.startsWith("/v1/tickets") || path.equals("/serviceValidate")) {
                sso(ex, path, p);
            } else {
                StubServer.json(ex, gson.toJson(answer(path, p)));
            }
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.equals("/passport/generalLogin.do")) {
            User u = users.get(p.get("account"));
            if (u == null) return reply("msgcode", 13101, "账号不存在");
            // a SIM-registered account has no password: only its SIM signs it in
            if (u.pwd.isEmpty() || !u.pwd.equalsIgnoreCase(p.get("pwd"))) return reply("msgcode", 13104, "密码不正确");
            return signedIn(u);
        }
        if (path.equals("/fbi/passport/mobile/queryImsi.do")) {
            String phone = simPhone(p.get("imsi"));
            if (phone == null) return reply("msgcode", 0, "无法识别SIM卡");
            User u = users.get(phone);
            Map<String, Object> r = reply("msgcode", 1, "ok");
            r.put("aid", u == null ? "" : String.valueOf(u.aid));
            // the client joins the phone number from these three parts
            r.put("mobile", phone.substring(0, 6) + "*****");
            r.put("auth", "****" + phone.substring(6, 9));
            r.put("ts", phone.substring(9));
            return r;
        }
        if (path.equals("/fbi/passport/oneKeyToLogin/loginb.do")) {
            String phone = simPhone(p.get("imsi"));
            User u = phone == null ? null : users.get(phone);
            if (u == null || !Accounts.md5(phone).equalsIgnoreCase(p.get("mobileNo"))) return reply("msgcode", 13101, "账号不存在");
            return signedIn(u);
        }
        if (path.equals("/passport/oneKeyToRegister.do")) {
            User u = Accounts.create(p.get("userName"), "");
            if (u == null) return reply("msgcode", 0, "账号已存在");
            u.mobile = u.name;
            Map<String, Object> r = reply("msgcode", 1, "注册成功");
            r.put("aid", String.valueOf(u.aid));
            return r;
        }
        if (path.equals("/passport/oneKeyToLogout.do")) {
            sessions.values().removeIf(u -> String.valueOf(u.aid).equals(p.get("aid")));
            return reply("msgcode", 1, "ok");
        }
        if (path.equals("/ws/register.do")) return register(p);
        if (path.equals("/fbi/ws/randompassport/register.do")) {
            String name = "s" + (1000000 + random.nextInt(9000000));
            String pwd = Integer.toString(100000 + random.nextInt(900000), 36) + random.nextInt(10);
            Accounts.create(name, Accounts.md5(pwd));
            Map<String, Object> r = reply("msgcode", "1", "注册成功");
            r.put("passport", name);
            r.put("passwd", pwd);
            return r;
        }
        if (path.equals("/passport/validateInfo.do")) {
            User u = Accounts.byAid(p.get("aid"));
            if (u == null) return reply("msgcode", 13126, "未登录");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("isMobileAuthed", u.mobile.isEmpty() ? "0" : "1");
            info.put("mobile", u.mobile);
            Map<String, Object> r = reply("msgcode", 1, "ok");
            r.put("info", info);
            return r;
        }
        if (path.equals("/passport/login/mobileAuth.do")) {
            User u = sessions.get(p.get("sessionId"));
            if (u == null) return reply("msgcode", 13126, "未登录");
            if ("1".equals(p.get("type"))) {
                sendCode(p.get("mobile"));
                return reply("msgcode", 1, "验证码已发送");
            }
            if (!checkCode(p.get("mobile"), p.get("validateCode"))) return reply("msgcode", 54067, "验证码错误");
            u.mobile = p.get("mobile");
            return reply("msgcode", 1, "绑定成功");
        }
        if (path.equals("/passport/login/updatePwd.do")) {
            User u = sessions.get(p.get("sessionId"));
            if (u == null) return reply("msgcode", 13126, "未登录");
            Map<String, Object> r;
            if (!u.pwd.equalsIgnoreCase(p.get("oldpwd"))) {
                r = reply("msgcode", 13107, "旧密码不正确");
            } else {
                u.pwd = p.get("newpwd").toLowerCase();
                r = reply("msgcode", 1, "修改成功");
            }
            r.put("sessionId", p.get("sessionId"));
            return r;
        }
        if (path.matches("/api/[^/]+/[^/]+/(querypassportmobile|sendsmscode|resetpassword)")) {
            User u = users.get(p.get("account"));
            if (u == null) return reply("code", 0, "账号不存在");
            if (path.endsWith("/querypassportmobile")) {
                Map<String, Object> r = reply("code", 1, "ok");
                r.put("bindState", u.mobile.isEmpty() ? 0 : 1);
                return r;
            }
            if (u.mobile.isEmpty()) return reply("code", 0, "未绑定手机");
            if (path.endsWith("/sendsmscode")) {
                sendCode(u.mobile);
                return reply("code", 1, "验证码已发送");
            }
            if (!checkCode(u.mobile, p.get("smscode"))) return reply("code", 0, "验证码错误");
            u.pwd = Accounts.md5(p.get("newPassword"));
            return reply("code", 1, "密码已重置");
        }
        if (path.startsWith("/problem/")) return workForm(path, p);
        if (path.startsWith("/m/ajax/query/area/")) {
            Map<String, Object> r = reply("code", 1, "ok");
            r.put("areaId", "1");
            r.put("areaName", "area " + path.substring(path.lastIndexOf('/') + 1));
            return r;
        }
        if (path.contains("queryActiveState") || path.contains("activePassportByAid")) {
            return reply("msgcode", 0, "激活码无效");
        }
        return reply("msgcode", 0, "暂不支持");
    }

    private Map<String, Object> register(Map<String, String> p) {
        String method = p.get("method");
        if ("regSmsSend".equals(method)) {
            sendCode(p.get("mobileNo"));
            return reply("msgcode", 1, "验证码已发送");
        }
        String name = p.get("userName");
        if ("sdoMobileRegisterPassport".equals(method) && !checkCode(name, p.get("smsCode"))) {
            return reply("msgcode", 0, "验证码错误");
        }
        User u = Accounts.create(name, Accounts.md5(p.get("pwd")));
        if (u == null) return reply("msgcode", 0, "账号已存在");
        if ("sdoMobileRegisterPassport".equals(method)) u.mobile = name;
        return reply("msgcode", 1, "注册成功");
    }

    private Map<String, Object> workForm(String path, Map<String, String> p) {
        if (path.equals("/problem/saveWorkForm.do")) {
            Map<?, ?> form = gson.fromJson(p.get("workformJson"), Map.class);
            String id = "WF" + (1000 + random.nextInt(9000));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CWFID", id);
            row.put("CREATEDATE", form.get("createDate"));
            row.put("STATE", "1");
            row.put("FORMTITLE", form.get("title"));
            row.put("CONTENT", form.get("content"));
            forms.computeIfAbsent(Integer.valueOf(String.valueOf(form.get("aid"))), k -> new ArrayList<>()).add(0, row);
            logs.put(id, new ArrayList<>());
            Map<String, Object> r = reply("code", 1, "ok");
            r.put("workformId", id);
            return r;
        }
        if (path.equals("/problem/queryWorkForm.do")) {
            User u = users.get(p.get("userName"));
            List<Map<String, Object>> list = u == null ? new ArrayList<>() : forms.getOrDefault(u.aid, new ArrayList<>());
            String limit = p.get("limit");
            if (limit != null && !limit.isEmpty()) list = list.subList(0, Math.min(list.size(), Integer.parseInt(limit)));
            Map<String, Object> r = reply("code", 1, "ok");
            r.put("total", list.size());
            r.put("data", list);
            return r;
        }
        if (path.equals("/problem/queryRecordLog.do")) {
            Map<String, Object> r = reply("code", 1, "ok");
            r.put("data", logs.getOrDefault(p.get("workformId"), new ArrayList<>()));
            return r;
        }
        if (path.equals("/problem/continueAsk.do")) {
            List<Map<String, Object>> log = logs.get(p.get("workformId"));
            if (log == null) return reply("code", 91005, "工单不存在");
            Map<?, ?> ask = gson.fromJson(p.get("json"), Map.class);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("content", ask.get("content"));
            row.put("type", ask.get("type"));
            row.put("operateDate", ask.get("operateDate"));
            log.add(row);
            return reply("code", 1, "ok");
        }
        return reply("code", 0, "暂不支持");
    }

    private void sso(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        String method = ex.getRequestMethod();
        if (path.equals("/v1/tickets")) {
            User u;
            if (p.containsKey("bSessionId")) {
                u = sessions.get(p.get("bSessionId"));
            } else {
                u = users.get(p.get("username"));
                String pwd = p.get("password");
                if (u != null && !u.pwd.equalsIgnoreCase(pwd) && !u.pwd.equalsIgnoreCase(Accounts.md5(pwd))) u = null;
            }
            if (u == null) {
                StubServer.reply(ex, 400, "application/json; charset=utf-8",
                        "{\"code\":\"-2\",\"message\":\"账号或密码错误\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String tgt = "TGT-" + token();
            tickets.put(tgt, u);
            String sid = token();
            sessions.put(sid, u);
            String action = "http://" + ex.getRequestHeaders().getFirst("Host") + "/passport/v1/tickets/" + tgt;
            ex.getResponseHeaders().set("Set-Cookie", "bsid=" + sid + ", snailAliase=" + u.name + "; Path=/");
            StubServer.reply(ex, 201, "text/html; charset=utf-8", ("<html><body><form action=\"" + action
                    + "\" method=\"POST\"><input type=\"text\" name=\"service\" value=\"\"></form></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("/serviceValidate")) {
            User u = tickets.get(p.get("ticket"));
            String body = u == null ? "no\n\n" : "yes\n" + u.name + "\n";
            StubServer.reply(ex, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String tgt = path.substring("/v1/tickets/".length());
        User u = tickets.get(tgt);
        if (u == null) {
            StubServer.reply(ex, 404, "application/json; charset=utf-8",
                    "{\"code\":\"-3\",\"message\":\"TGT无效\"}".getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("DELETE")) {
            tickets.remove(tgt);
            StubServer.reply(ex, 200, "text/plain", tgt.getBytes(StandardCharsets.UTF_8));
        } else {
            String st = "ST-" + token();
            tickets.put(st, u);
            StubServer.reply(ex, 200, "text/plain", st.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> signedIn(User u) {
        String sid = token();
        sessions.put(sid, u);
        Map<String, Object> r = reply("msgcode", 1, "登录成功");
        r.put("sessionId", sid);
        r.put("aid", u.aid);
        r.put("account", u.name);
        r.put("alias", u.name);
        return r;
    }

    /** The SIM's phone number: "1" and the IMSI's last ten digits; null without an IMSI. */
    private static String simPhone(String imsi) {
        return imsi == null || !imsi.matches("\\d{10,15}") ? null : "1" + imsi.substring(imsi.length() - 10);
    }

    private static void sendCode(String mobile) {
        codes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
    }

    private static boolean checkCode(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    private static Map<String, Object> reply(String codeName, Object code, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(codeName, code);
        r.put("message", message);
        return r;
    }

    private static String token() {
        return new BigInteger(80, random).toString(36);
    }
}
