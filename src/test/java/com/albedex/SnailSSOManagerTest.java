package com.albedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The TGT by account and password, which the SSO job (SnailCommplatformTest, by session id) does not take. */
@RunWith(RobolectricTestRunner.class)
public class SnailSSOManagerTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void tgtByPassword() throws Exception {
        Activity activity = PassportCall.init();
        PassportCall.signUp(activity, "ssouser1", "ssopass1");

        PassportCall tgt = new PassportCall();
        SnailSSOManager.SSOLogin(activity, "ssouser1", "ssopass1", tgt);
        assertTrue(tgt.await().ok);
        assertTrue(tgt.args[0].startsWith("TGT-"));

        // a wrong password gets the server's error, as a JSON message
        PassportCall refused = new PassportCall();
        SnailSSOManager.SSOLogin(activity, "ssouser1", "badpass1", refused);
        assertFalse(refused.await().ok);
        assertEquals("-2", new JSONObject(refused.error).getString("errorcode"));
    }
}
