/*
 * Drives the SDK's account flows through LoginSDKUtil under Robolectric: registration, login and
 * logout, quick, SIM and phone login, SMS-code binding, password reset and change, SSO tickets,
 * the account list and the content provider. StubServer starts once for the whole class, and each
 * test registers its own account names and phone numbers. Before each test a fresh Activity is
 * built and the SDK is initialised with it. Answers come back through Outcome listeners; await()
 * moves the main looper and real time forward until a result is set. Verification codes are read
 * from PassportRole.codes, so a code must be requested before it is read.
 */
package com.tortetro.mobilesdk;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.quaratia.WorldWideCard.user.LoginSDKUtil;
import com.tortetro.sdkcore.aas.logic.SnailLog;
import com.tortetro.sdkcore.model.AccountListCache;
import com.tortetro.sdkcore.util.MD5;
import com.tortetro.sdklogic.open.listener.OnBindMobileListener;
import com.tortetro.sdklogic.open.listener.OnChangePwdListener;
import com.tortetro.sdklogic.open.listener.OnDownlinkSmsListener;
import com.tortetro.sdklogic.open.listener.OnGetBindMobileNumListener;
import com.tortetro.sdklogic.open.listener.OnGetMobileCodeListener;
import com.tortetro.sdklogic.open.listener.OnLoginListener;
import com.tortetro.sdklogic.open.listener.OnQueryMobileListener;
import com.tortetro.sdklogic.open.listener.OnRegistListener;
import com.tortetro.sdklogic.open.listener.OnResetPwdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.PassportRole;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login SDK through LoginSDKUtil, as the app calls it, against the stand-in passport and platform servers. */
@RunWith(RobolectricTestRunner.class)
public class SnailCommplatformTest {

    /**
     * Rebuilt before every test and passed to each SDK call that needs a Context.
     */
    private Activity activity;

    /** Records the one answer a listener gets: "ok", "fail <code> <message>" or "bind <mobile>". */
    static class Outcome implements OnLoginListener, OnRegistListener, OnQueryMobileListener, OnResetPwdListener,
            OnChangePwdListener, OnGetMobileCodeListener, OnBindMobileListener, OnDownlinkSmsListener,
            OnGetBindMobileNumListener, OnRefreshTgtListener, OnGetSTListener {
        /**
         * Volatile because a callback may set it on another thread while await() polls on the test
         * thread; null means no answer yet, and a second callback would overwrite the first.
         */
        volatile String result;

        public void onSuccess() { result = "ok"; }
        public void onFailure(int code, String message) { result = "fail " + code + " " + message; }
        /**
         * This overload records no code, so such failures read "fail <message>" and not "fail
         * <code> <message>".
         */
        public void onFailure(String message, Throwable error) { result = "fail " + message; }
        public void onBind(String mobile) { result = "bind " + mobile; }
        /**
         * Ticket answers are recorded as "st <ticket>" and the msg argument is dropped.
         */
        public void onGetSt(String st, String msg) { result = "st " + st; }

        /**
         * Polls at most 300 times, each time moving the main looper clock 20 ms and sleeping 20 ms
         * of real time, so it waits up to 6 s of each. The 2.5 s SIM sign-in needs about 125
         * rounds. If nothing arrives it returns null, and the caller's assertion then fails.
         */
        String await() throws InterruptedException {
            for (int i = 0; i < 300 && result == null; i++) {
                // the clock moves too: the SIM registration signs in 2.5 s later
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            // Runs whatever is due on the main looper after the answer, so that toasts posted with
            // it exist before the caller reads ShadowToast.
            shadowOf(Looper.getMainLooper()).idle();
            return result;
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void init() {
        // the event logs belong to the statistics part; keep their queue out of these tests
        SnailLog.needCollect = false;
        // setup() takes the activity through create, start and resume before the SDK sees it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialisation has to come before any other LoginSDKUtil call in a test.
        LoginSDKUtil.snailSdkInit(activity, "quhuoma");
    }

    @After
    public void collectAgain() {
        // Restores the flag so that collection is on again outside this class's tests.
        SnailLog.needCollect = true;
    }

    private void login(String account, String password) throws InterruptedException {
        Outcome login = new Outcome();
        // Login takes the MD5 digest of the password, not the plain text.
        LoginSDKUtil.snailAccountLogin(activity, account, MD5.encrypt(password), false, login);
        assertEquals("ok", login.await());
    }

    /** Registers the account, then signs in with it. */
    private void signUp(String account, String password) throws InterruptedException {
        Outcome regist = new Outcome();
        // Registration takes the plain password, unlike login.
        LoginSDKUtil.snailAccountRegist(account, password, regist);
        assertEquals("ok", regist.await());
        login(account, password);
    }

    private void noSim() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // With the SIM marked absent in the shadow TelephonyManager, the quick and phone flows
        // take their no-SIM path.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    }

    @Test
    public void accountLoginKeepsTheSessionUntilLogout() throws Exception {
        assertFalse(LoginSDKUtil.isLogined());
        signUp("tortetro01", "pass1234");

        assertTrue(LoginSDKUtil.isLogined());
        assertEquals("tortetro01", LoginSDKUtil.getAccount(activity));
        // The expected default nickname is "player" followed by the login uin; a uin of 1001 would
        // give "player1001".
        assertEquals("player" + LoginSDKUtil.getLoginUin(), LoginSDKUtil.getNickName(activity));

        LoginSDKUtil.snailLogout(activity);
        assertFalse(LoginSDKUtil.isLogined());
        // Logout ends the session, but the last account name is still reported.
        assertEquals("tortetro01", LoginSDKUtil.getAccount(activity));
    }

    @Test
    public void mistakesAreToldWithoutAsking() throws Exception {
        Outcome empty = new Outcome();
        LoginSDKUtil.snailAccountLogin(activity, "", MD5.encrypt("pass1234"), false, empty);
        // answered at once: nothing went to a server
        assertEquals("fail -11 null", empty.result);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("账号"));
        Outcome noPwd = new Outcome();
        // The empty password is passed raw, because hashing would make it non-empty.
        LoginSDKUtil.snailAccountLogin(activity, "tortetro03", "", false, noPwd);
        assertEquals("fail -11 null", noPwd.result);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));

        Outcome reserved = new Outcome();
        LoginSDKUtil.snailAccountRegist("snailfan01", "pass1234", reserved);
        // Also read without await(), so the refusal of this name is expected during the call. The
        // message is not fixed, so only the -18 prefix is checked.
        assertTrue(reserved.result, reserved.result.startsWith("fail -18 "));

        signUp("tortetro03", "pass1234");
        Outcome wrong = new Outcome();
        LoginSDKUtil.snailAccountLogin(activity, "tortetro03", MD5.encrypt("other999"), false, wrong);
        // A wrong password comes back from the server as -14, with the reason shown only in the
        // toast, not in the listener message.
        assertEquals("fail -14 null", wrong.await());
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
        Outcome unknown = new Outcome();
        LoginSDKUtil.snailAccountLogin(activity, "tortetro99", MD5.encrypt("pass1234"), false, unknown);
        assertEquals("fail -22 null", unknown.await());
        assertEquals("账号信息不存在", ShadowToast.getTextOfLatestToast());
        // None of the failed attempts may leave a session behind.
        assertFalse(LoginSDKUtil.isLogined());
    }

    @Test
    public void quickLoginWithoutSimRegistersARandomAccount() throws Exception {
        noSim();
        Outcome quick = new Outcome();
        LoginSDKUtil.snailQuickLogin(activity, quick);
        assertEquals("ok", quick.await());
        assertTrue(LoginSDKUtil.isLogined());
        // Without a SIM, quick login creates a random account and reports it through isRandomReg
        // and a registration toast.
        assertTrue(LoginSDKUtil.isRandomReg());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您已成功注册"));
    }

    @Test
    public void phoneLoginAndPhoneRegistrationWithoutSim() throws Exception {
        noSim();
        Outcome phone = new Outcome();
        LoginSDKUtil.snailPhoneLogin(activity, phone);
        // The failure text is not fixed, so the awaited result also serves as the assertion
        // message.
        assertTrue(phone.await(), phone.result.startsWith("fail "));
        assertFalse(LoginSDKUtil.isLogined());

        Outcome regist = new Outcome();
        LoginSDKUtil.snailPhoneRegist(activity, regist);
        // Phone registration is refused at once with -8, and the listener gets the same text as
        // the toast.
        assertEquals("fail -8 检测sim卡失败,无法完成手机号注册!", regist.result);
        assertEquals("检测sim卡失败,无法完成手机号注册!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void simLoginRegistersTheSimsPhoneThenSignsIn() throws Exception {
        TelephonyManager tm = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Setting a subscriber id on the application context's TelephonyManager makes quick login
        // take the SIM path. The account is then expected to be the phone number 13800000012.
        shadowOf(tm).setSubscriberId("460003800000012");
        Outcome quick = new Outcome();
        LoginSDKUtil.snailQuickLogin(activity, quick);
        assertEquals("ok", quick.await());
        assertEquals("13800000012", LoginSDKUtil.getAccount(activity));

        LoginSDKUtil.snailLogout(activity);
        Outcome phone = new Outcome();
        // After logout, phone login signs back in with the number registered from the SIM.
        LoginSDKUtil.snailPhoneLogin(activity, phone);
        assertEquals("ok", phone.await());
        assertTrue(LoginSDKUtil.isLogined());
    }

    @Test
    public void accountAndDownlinkRegistration() throws Exception {
        Outcome account = new Outcome();
        LoginSDKUtil.snailAccountRegist("tortetro04", "pass1234", account);
        assertEquals("ok", account.await());
        login("tortetro04", "pass1234");

        String mobile = "13800000004";
        Outcome code = new Outcome();
        // This must come first: it is what puts the code for this mobile into PassportRole.codes.
        LoginSDKUtil.snailGetCodeBydownlinkRegist(mobile, code);
        assertEquals("ok", code.await());
        Outcome wrongCode = new Outcome();
        LoginSDKUtil.snailDownlinkRegist(mobile, "pass5678", "111", wrongCode);
        // A wrong code fails with code 0 and the reason in the message.
        assertEquals("fail 0 验证码错误", wrongCode.await());
        Outcome regist = new Outcome();
        LoginSDKUtil.snailDownlinkRegist(mobile, "pass5678", PassportRole.codes.get(mobile), regist);
        assertEquals("ok", regist.await());
        // The new account signs in with the mobile number as its name and the plain password given
        // at registration.
        login(mobile, "pass5678");
    }

    private void bind(String mobile) throws InterruptedException {
        Outcome code = new Outcome();
        // Requests the code first, then binds with the code the server recorded for this mobile;
        // every caller signs in before calling.
        LoginSDKUtil.snailBindMobileGetCode(mobile, code);
        assertEquals("ok", code.await());
        Outcome bind = new Outcome();
        LoginSDKUtil.snailBindMobile(mobile, PassportRole.codes.get(mobile), bind);
        assertEquals("ok", bind.await());
    }

    @Test
    public void bindMobile() throws Exception {
        signUp("tortetro05", "pass1234");
        Outcome query = new Outcome();
        LoginSDKUtil.snailGetBindMobileNum(query);
        // A fresh account has no bound phone, which is reported as failure 3.
        assertEquals("fail 3 未绑定手机", query.await());

        Outcome wrongCode = new Outcome();
        LoginSDKUtil.snailBindMobile("13800000005", "000000", wrongCode);
        // A code that was never issued, here "000000", fails the bind with 18.
        assertEquals("fail 18 绑定手机失败", wrongCode.await());

        bind("13800000005");
        Outcome bound = new Outcome();
        LoginSDKUtil.snailGetBindMobileNum(bound);
        // onBind reports the bound number.
        assertEquals("bind 13800000005", bound.await());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        signUp("tortetro06", "pass1234");
        // The reset code goes to the bound phone, so binding must come first, and the code is
        // looked up by mobile rather than by account.
        bind("13800000006");
        Outcome code = new Outcome();
        LoginSDKUtil.snailGetResetPwdCode("tortetro06", code);
        assertEquals("ok", code.await());
        Outcome reset = new Outcome();
        LoginSDKUtil.snailResetPwd("tortetro06", PassportRole.codes.get("13800000006"), "newpass66", reset);
        assertEquals("ok", reset.await());
        login("tortetro06", "newpass66");
    }

    @Test
    public void changePassword() throws Exception {
        signUp("tortetro07", "pass1234");
        Outcome wrong = new Outcome();
        LoginSDKUtil.snailChangePwd(MD5.encrypt("nothis11"), "newpass77", wrong);
        // A wrong old password is refused by the server with 13107.
        assertEquals("fail 13107 修改密码失败", wrong.await());
        Outcome same = new Outcome();
        // the old one as the SDK stores it (upper case): refused before any request, it is the new one
        LoginSDKUtil.snailChangePwd(MD5.encrypt("pass1234").toUpperCase(), "pass1234", same);
        assertEquals("fail 0 修改密码失败", same.await());
        // The listener gets code 0, and only the toast carries the -10206 reason.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("-10206"));

        Outcome change = new Outcome();
        // The old password is given as its lower-case MD5 digest, and the new one in plain text,
        // as at registration.
        LoginSDKUtil.snailChangePwd(MD5.encrypt("pass1234"), "newpass77", change);
        assertEquals("ok", change.await());
        login("tortetro07", "newpass77");
    }

    @Test
    public void ssoTickets() throws Exception {
        signUp("tortetro08", "pass1234");
        Outcome refresh = new Outcome();
        // Refreshing the TGT needs the signed-in session from signUp; the ticket then read must
        // start with "TGT-".
        LoginSDKUtil.snailRefreshTgt(refresh);
        assertEquals("ok", refresh.await());
        assertTrue(LoginSDKUtil.snailGetTgt().startsWith("TGT-"));

        Outcome st = new Outcome();
        // Asks for a service ticket for a URL on the loopback address; the answer arrives through
        // onGetSt.
        LoginSDKUtil.snailGetSt("http://127.0.0.1:17100/api/bbs", st);
        assertTrue(st.await(), st.result.startsWith("st ST-"));
    }

    private List<String> accountList() {
        List<String> names = new ArrayList<>();
        for (AccountListCache.Account a : LoginSDKUtil.getAccountListCache(activity)) names.add(a.accountName);
        return names;
    }

    @Test
    public void accountListKeepsEachLoginUntilRemoved() throws Exception {
        signUp("tortetro09", "pass1234");
        signUp("Tortetro10", "pass5678");
        // Looking up "TORTETRO10" returns the digest stored for "Tortetro10", so the lookup
        // ignores case; a null account gives "" and not null.
        assertEquals(MD5.encrypt("pass5678"), LoginSDKUtil.getPasswordByAccount("TORTETRO10"));
        assertEquals("", LoginSDKUtil.getPasswordByAccount(null));

        // Removal by the lower-case name must drop that account and keep the other one.
        LoginSDKUtil.removeAccount("tortetro10");
        assertFalse(accountList().contains("tortetro10"));
        assertTrue(accountList().contains("tortetro09"));
    }

    @Test
    public void dataProviderHandsOutTheLastLogin() throws Exception {
        signUp("tortetro11", "pass1234");
        // The provider's get_login_data row is expected to hold the last account in column p_n and
        // 0 in column o_k for an account login.
        Cursor c = activity.getContentResolver().query(
                Uri.parse("content://com.tortetro.mobilesdk.provider/get_login_data"), null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("tortetro11", c.getString(c.getColumnIndex("p_n")));
        assertEquals(0, c.getInt(c.getColumnIndex("o_k")));
        c.close();
        Cursor aid = activity.getContentResolver().query(
                Uri.parse("content://com.tortetro.mobilesdk.provider/get_data"), null, null, null, null);
        assertTrue(aid.moveToFirst());
        // The first column of get_data must equal the current login uin.
        assertEquals(LoginSDKUtil.getLoginUin(), aid.getString(0));
        aid.close();
    }
}
