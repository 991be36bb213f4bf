package com.quaratia.WorldWideCard.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.Ui;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;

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

    @Test
    public void emptyFieldsShowTheirHintsAWrongPasswordItsMessageAndCloseLeaves() throws Exception {
        ActivityController<ContainerActivityWithNavbar> c = Robolectric.buildActivity(ContainerActivityWithNavbar.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivityWithNavbar.class)
                        .putExtra(ContainerActivityWithNavbar.KEY, LoginFragment.class.getName())).setup();
        ((android.widget.EditText) c.get().findViewById(R.id.login_account)).setText("");
        c.get().findViewById(R.id.login_btn).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) c.get().findViewById(R.id.login_account)).setText("13800000000");
        c.get().findViewById(R.id.login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) c.get().findViewById(R.id.login_password)).setText("wrong1");
        c.get().findViewById(R.id.login_btn).performClick();
        assertTrue(Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());

        c.get().findViewById(R.id.tab_close).performClick();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }
}
