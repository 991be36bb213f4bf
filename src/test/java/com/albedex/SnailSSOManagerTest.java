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

@RunWith(RobolectricTestRunner.class)
public class SnailSSOManagerTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void tgtThenSt() throws Exception {
        Activity activity = PassportCall.init();
        PassportCall.signUp(activity, "ssouser1", "ssopass1");

        PassportCall tgt = new PassportCall();
        SnailSSOManager.SSOLogin(activity, "ssouser1", "ssopass1", tgt);
        assertTrue(tgt.await().ok);
        assertTrue(tgt.args[0].startsWith("TGT-"));

        PassportCall st = new PassportCall();
        SnailSSOManager.requestST(activity, tgt.args[0], "http://bbs.local/", st);
        assertTrue(st.await().ok);
        assertTrue(st.args[0].startsWith("ST-"));

        // a TGT from the session id also brings a new session id in its cookie
        String before = com.albedex.data.DataCache.getInstance().account.sessionId;
        PassportCall bySid = new PassportCall();
        AlbeDexManager.getTGTBySessionId(activity, bySid);
        assertTrue(bySid.await().args[0].startsWith("TGT-"));
        assertFalse(bySid.args[1].equals(before));
        assertEquals(bySid.args[1], com.albedex.data.DataCache.getInstance().account.sessionId);

        // a wrong password gets the server's error, as a JSON message
        PassportCall refused = new PassportCall();
        SnailSSOManager.SSOLogin(activity, "ssouser1", "badpass1", refused);
        assertFalse(refused.await().ok);
        assertEquals("-2", new JSONObject(refused.error).getString("errorcode"));
    }
}
