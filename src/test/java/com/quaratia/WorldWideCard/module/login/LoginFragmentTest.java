/*
 * Tests the login screen hosted in ContainerActivityWithNavbar. Each empty field gets its own hint
 * toast, close finishes the screen, and the stub server refuses an unknown account and a wrong
 * password. The helpers signIn and refused are public and static so another test class can sign in
 * through the real screen. signIn only taps the button and returns; callers must wait for the
 * outcome themselves. The @Before and @After pair turns the SDK's event collection off for each
 * test and back on afterwards.
 */
package com.quaratia.WorldWideCard.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.Ui;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void noEventLogs() {
        // the SDK's event logs belong to the statistics part; keep them out of its queue
        SnailLog.needCollect = false;
    }

    /**
     * Restores collection, so tests that run later see the SDK as it was.
     */
    @After
    public void eventLogs() {
        SnailLog.needCollect = true;
    }

    private static ActivityController<ContainerActivityWithNavbar> open() {
        return Robolectric.buildActivity(ContainerActivityWithNavbar.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivityWithNavbar.class)
                        .putExtra(ContainerActivityWithNavbar.KEY, LoginFragment.class.getName())).setup();
    }

    /** Opens the login screen, types account and password and taps login. */
    public static ActivityController<ContainerActivityWithNavbar> signIn(String account, String pwd) {
        // Opens a fresh screen on each call, so repeated sign-ins do not share view state.
        ActivityController<ContainerActivityWithNavbar> c = open();
        ((EditText) c.get().findViewById(R.id.login_account)).setText(account);
        ((EditText) c.get().findViewById(R.id.login_password)).setText(pwd);
        // Returns right after the tap, while the request may still be running.
        c.get().findViewById(R.id.login_btn).performClick();
        return c;
    }

    /** Signs in with a password that must be refused with this toast. */
    public static void refused(String account, String pwd, String toast) throws Exception {
        ActivityController<ContainerActivityWithNavbar> c = signIn(account, pwd);
        // The latest dialog closing marks the end of the request, so the toast read next belongs
        // to this attempt.
        assertTrue(Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refused sign-in must leave the screen open.
        assertFalse(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void emptyFieldsShowTheirHintsAndCloseLeaves() {
        ActivityController<ContainerActivityWithNavbar> c = open();
        ((EditText) c.get().findViewById(R.id.login_account)).setText("");
        c.get().findViewById(R.id.login_btn).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        ((EditText) c.get().findViewById(R.id.login_account)).setText("13800000000");
        c.get().findViewById(R.id.login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // The close control is expected to finish the activity with no sign-in.
        c.get().findViewById(R.id.tab_close).performClick();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void unknownAccountAndWrongPasswordAreRefused() throws Exception {
        // The first account is unknown to the stub. The second is known but has a wrong password,
        // so each case gets its own toast.
        refused("13700000009", "123456", "账号信息不存在");
        refused("13800000000", "654321", "密码不正确");
    }
}
