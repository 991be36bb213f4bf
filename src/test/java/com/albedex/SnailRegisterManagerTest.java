package com.albedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.PassportRole;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SnailRegisterManagerTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    private static int login(Activity activity, String account, String pwd) throws Exception {
        PassportCall call = new PassportCall();
        AlbeDexManager.login(activity, account, pwd, call);
        return call.await().code("msgcode");
    }

    @Test
    public void registerByAccountAndBySmsCode() throws Exception {
        Activity activity = PassportCall.init();

        PassportCall account = new PassportCall();
        SnailRegisterManager.register(activity, "newbie01", "abc12x", account);
        assertEquals(1, account.await().code("msgcode"));
        assertEquals(13104, login(activity, "newbie01", "other12"));
        assertEquals(1, login(activity, "newbie01", "abc12x"));

        // names the client refuses never reach the server
        PassportCall taken = new PassportCall();
        SnailRegisterManager.register(activity, "snailboy", "abc12x", taken);
        assertEquals("-10105", new JSONObject(taken.await().error).getString("errorcode"));

        PassportCall send = new PassportCall();
        SnailRegisterManager.requestSMSForRegister(activity, "13900000002", send);
        assertEquals(1, send.await().code("msgcode"));
        PassportCall wrong = new PassportCall();
        SnailRegisterManager.registerBySMS(activity, "13900000002", "pass77x", "111", wrong);
        assertEquals(0, wrong.await().code("msgcode"));
        PassportCall sms = new PassportCall();
        SnailRegisterManager.registerBySMS(activity, "13900000002", "pass77x",
                PassportRole.codes.get("13900000002"), sms);
        assertEquals(1, sms.await().code("msgcode"));
        assertEquals(1, login(activity, "13900000002", "pass77x"));
    }

    @Test
    public void randomRegister() throws Exception {
        Activity activity = PassportCall.init();
        PassportCall random = new PassportCall();
        SnailRegisterManager.registerByRandom(activity, random);
        JSONObject reply = new JSONObject(random.await().result);
        assertEquals(1, reply.getInt("msgcode"));
        String name = reply.getString("passport");
        assertFalse(name.isEmpty());
        assertEquals(name, com.albedex.data.DataCache.getInstance().account.account);
        assertEquals(1, login(activity, name, reply.getString("passwd")));
    }
}
