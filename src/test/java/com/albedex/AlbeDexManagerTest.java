package com.albedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.PassportRole;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AlbeDexManagerTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    private static PassportCall login(Activity activity, String account, String pwd) throws Exception {
        PassportCall call = new PassportCall();
        AlbeDexManager.login(activity, account, pwd, call);
        return call.await();
    }

    @Test
    public void loginThenLogout() throws Exception {
        Activity activity = PassportCall.init();
        PassportCall login = PassportCall.signUp(activity, "player01", "secret1");
        assertTrue(login.ok);
        assertEquals(1, login.code("msgcode"));
        assertEquals("player01", AccountManager.getCurrentAccount().getAccount());
        assertFalse(DataCache.getInstance().account.sessionId.isEmpty());

        PassportCall logout = new PassportCall();
        AlbeDexManager.logout(activity, logout);
        assertTrue(logout.await().ok);
        assertEquals(null, AccountManager.getCurrentAccount());

        // a wrong password and an unknown account are refused by the server, an empty password before any request
        assertEquals(13104, login(activity, "player01", "wrong99").code("msgcode"));
        assertEquals(13101, login(activity, "player99", "secret1").code("msgcode"));
        PassportCall empty = login(activity, "player01", "");
        assertFalse(empty.ok);
        assertEquals("-10001", new JSONObject(empty.error).getString("errorcode"));
    }

    @Test
    public void bindPhone() throws Exception {
        Activity activity = PassportCall.init();
        PassportCall.signUp(activity, "player02", "secret2");

        PassportCall send = new PassportCall();
        AlbeDexManager.requestSMSForBindPhone(activity, "13800000002", send);
        assertEquals(1, send.await().code("msgcode"));

        PassportCall wrong = new PassportCall();
        AlbeDexManager.bindPhoneBySMS(activity, "13800000002", "000000", wrong);
        assertEquals(54067, wrong.await().code("msgcode"));

        PassportCall bind = new PassportCall();
        AlbeDexManager.bindPhoneBySMS(activity, "13800000002", PassportRole.codes.get("13800000002"), bind);
        assertEquals(1, bind.await().code("msgcode"));

        PassportCall info = new PassportCall();
        AlbeDexManager.requestBindInfo(activity, info);
        JSONObject bound = new JSONObject(info.await().result).getJSONObject("info");
        assertEquals("1", bound.getString("isMobileAuthed"));
        assertEquals("13800000002", bound.getString("mobile"));
    }

    @Test
    public void changePassword() throws Exception {
        Activity activity = PassportCall.init();
        PassportCall.signUp(activity, "player03", "secret3");

        PassportCall wrongOld = new PassportCall();
        AlbeDexManager.modifyPwdByOldPwd(activity, "notmine3", "newpass3", wrongOld);
        assertEquals(13107, wrongOld.await().code("msgcode"));

        PassportCall same = new PassportCall();
        AlbeDexManager.modifyPwdByOldPwd(activity, BillingEncode.MD5("secret3"), "secret3", true, same);
        assertEquals("-10206", new JSONObject(same.await().error).getString("errorcode"));

        PassportCall change = new PassportCall();
        AlbeDexManager.modifyPwdByOldPwd(activity, "secret3", "newpass3", change);
        assertEquals(1, change.await().code("msgcode"));

        assertEquals(13104, login(activity, "player03", "secret3").code("msgcode"));
        assertEquals(1, login(activity, "player03", "newpass3").code("msgcode"));
    }

    @Test
    public void resetPasswordBySms() throws Exception {
        Activity activity = PassportCall.init();
        PassportCall.signUp(activity, "player04", "secret4");
        PassportCall bindSend = new PassportCall();
        AlbeDexManager.requestSMSForBindPhone(activity, "13800000004", bindSend);
        bindSend.await();
        PassportCall bind = new PassportCall();
        AlbeDexManager.bindPhoneBySMS(activity, "13800000004", PassportRole.codes.get("13800000004"), bind);
        bind.await();

        PassportCall query = new PassportCall();
        AlbeDexManager.forgetPwdQueryMobile(activity, "player04", query);
        assertEquals(1, new JSONObject(query.await().result).getInt("bindState"));

        PassportCall send = new PassportCall();
        AlbeDexManager.requestSMSForResetPwd(activity, "player04", send);
        assertEquals(1, send.await().code("code"));

        PassportCall reset = new PassportCall();
        AlbeDexManager.resetPwdBySMS(activity, "player04", "reset444", PassportRole.codes.get("13800000004"), reset);
        assertEquals(1, reset.await().code("code"));

        assertEquals(13104, login(activity, "player04", "secret4").code("msgcode"));
        assertEquals(1, login(activity, "player04", "reset444").code("msgcode"));
    }
}
