/*
 * The one account store of the sign-in stand-ins: the app API (ApiRole), the passport
 * (PassportRole) and the login platform (PlatformRole) all read and change it. Seeded from
 * stubs/server/api/users.json; a password is kept as the lower-case MD5 hex of its text.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class Accounts {

    static class User {
        String name, pwd, mobile = "", nickName;
        int aid;
    }

    /** account name -> user */
    static final Map<String, User> users = Collections.synchronizedMap(new HashMap<>());
    /** passport session id -> user */
    static final Map<String, User> sessions = Collections.synchronizedMap(new HashMap<>());
    private static int nextAid = 100001;

    static {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/api/users.json")), StandardCharsets.UTF_8);
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                create(o.get("account").getAsString(), o.get("md5").getAsString()).nickName = o.get("nickName").getAsString();
            }
        } catch (IOException e) {
            throw new IllegalStateException("missing data file stubs/server/api/users.json", e);
        }
    }

    /** A new account with this password MD5, or null when the name is taken. */
    static synchronized User create(String name, String md5) {
        if (name == null || name.isEmpty() || users.containsKey(name)) return null;
        User u = new User();
        u.name = name;
        u.pwd = md5.toLowerCase(Locale.ROOT);
        u.aid = nextAid++;
        users.put(name, u);
        return u;
    }

    static User byAid(String aid) {
        synchronized (users) {
            for (User u : users.values()) {
                if (String.valueOf(u.aid).equals(aid)) return u;
            }
        }
        return null;
    }

    /** Lower-case MD5 hex of the text ("null" for null). */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
