/*
 * Tests phone verification in both modes, registering and resetting a password. Each mode is
 * chosen by a type value passed in the DATA bundle. The verify helper asks for an SMS code, types
 * the code the stub issued for that phone, and goes on to the password step. An extra suffix makes
 * the typed code wrong. Each test then proves the new password through the real login screen:
 * signsIn calls LoginFragmentTest.refused for a wrong password, then LoginFragmentTest.signIn for
 * the right one. It logs out afterwards so the UserManager singleton is left signed out.
 */
package com.quaratia.WorldWideCard.module.verfiyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.Ui;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.module.login.LoginFragmentTest;
import com.quaratia.WorldWideCard.user.UserManager;
import com.tortetro.sdkcore.aas.logic.SnailLog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.ApiRole;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VerfiyPhoneFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void noEventLogs() {
        // the SDK's event logs belong to the statistics part; keep them out of its queue
        SnailLog.needCollect = false;
    }

    @After
    public void eventLogs() {
        SnailLog.needCollect = true;
    }

    /**
     * The mode goes in the DATA bundle under VERFIY_TYPE, next to the fragment's class name in
     * KEY.
     */
    private static ActivityController<ContainerActivityWithNavbar> open(int type) {
        Bundle data = new Bundle();
        data.putInt(VerfiyPhoneFragment.VERFIY_TYPE, type);
        return Robolectric.buildActivity(ContainerActivityWithNavbar.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivityWithNavbar.class)
                        .putExtra(ContainerActivityWithNavbar.KEY, VerfiyPhoneFragment.class.getName())
                        .putExtra(ContainerActivityWithNavbar.DATA, data)).setup();
    }

    /** Types the phone, asks for a code, types what the stand-in sent (plus extra when wrong) and goes on. */
    private static void verify(ContainerActivityWithNavbar a, String phone, String extra) throws Exception {
        ((EditText) a.findViewById(R.id.phone_verfiy_phone)).setText(phone);
        a.findViewById(R.id.phone_verfiy_getcode).performClick();
        // The countdown becoming visible is taken as proof that the code request went through.
        assertTrue(Ui.waitFor(() -> a.findViewById(R.id.phone_verfiy_time).getVisibility() == View.VISIBLE));
        ((EditText) a.findViewById(R.id.phone_verfiy_code)).setText(ApiRole.smsCode(phone) + extra);
        a.findViewById(R.id.phone_verfiy_next).performClick();
        Ui.waitFor(() -> true);
    }

    /** Signs in on the login screen: the wrong password is refused, the right one lets in. */
    private static void signsIn(String phone, String wrong, String right) throws Exception {
        // The wrong password is tried first, on its own screen, which that helper destroys.
        LoginFragmentTest.refused(phone, wrong, "密码不正确");
        ActivityController<ContainerActivityWithNavbar> c = LoginFragmentTest.signIn(phone, right);
        // Finishing the login activity is the sign that the stub accepted the password.
        assertTrue(Ui.waitFor(() -> c.get().isFinishing()));
        c.pause().stop().destroy();
        // Logs out so the next step or test does not begin signed in.
        UserManager.getInstance().logout();
    }

    /**
     * Types the same password into both fields, so only the server's answer can decide the
     * outcome.
     */
    private static void typePasswords(ContainerActivityWithNavbar a, int first, int again, int button, String pwd) {
        ((EditText) a.findViewById(first)).setText(pwd);
        ((EditText) a.findViewById(again)).setText(pwd);
        a.findViewById(button).performClick();
    }

    @Test
    public void verifiedPhoneRegistersAndSignsIn() throws Exception {
        ActivityController<ContainerActivityWithNavbar> c = open(VerfiyPhoneFragment.VERFIY_TYPE_REGISTER);
        verify(c.get(), "13900000001", "");
        // The register button showing means the screen moved from verification to the register
        // step.
        assertNotNull(c.get().findViewById(R.id.register_btn));
        typePasswords(c.get(), R.id.register_password, R.id.register_password_again, R.id.register_btn, "secret1");
        assertTrue(Ui.waitFor(() -> c.get().isFinishing()));
        assertEquals("13900000001", UserManager.getAccount());
        // The token arrives after the activity finishes, so it is awaited apart from the account
        // check.
        assertTrue(Ui.waitFor(() -> UserManager.getInstance().getBDUserInfo().token != null));
        // Logs out before signsIn, so the new account has to get in through the login screen.
        UserManager.getInstance().logout();
        c.pause().stop().destroy();
        signsIn("13900000001", "secret2", "secret1");
    }

    @Test
    public void resetRefusesAWrongCodeAndTakesTheRightOne() throws Exception {
        ActivityController<ContainerActivityWithNavbar> c = open(VerfiyPhoneFragment.VERFIY_TYPE_FORGET_PWD);
        // The suffix "9" makes the code wrong, yet the screen still moves on, so the code is only
        // refused when the reset is sent.
        verify(c.get(), "13800000001", "9");
        typePasswords(c.get(), R.id.reset_password, R.id.reset_password_again, R.id.reset_btn, "newpass");
        assertTrue(Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused code must keep the screen open.
        assertFalse(c.get().isFinishing());

        // Back returns to the phone step, whose field is awaited before verifying again.
        c.get().onBackPressed();
        assertTrue(Ui.waitFor(() -> c.get().findViewById(R.id.phone_verfiy_phone) != null));
        verify(c.get(), "13800000001", "");
        typePasswords(c.get(), R.id.reset_password, R.id.reset_password_again, R.id.reset_btn, "newpass");
        assertTrue(Ui.waitFor(() -> c.get().isFinishing()));
        c.pause().stop().destroy();
        // After the reset, 123456 must be refused and newpass accepted.
        signsIn("13800000001", "123456", "newpass");
    }
}
