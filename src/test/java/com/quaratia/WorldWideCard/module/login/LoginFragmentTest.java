package com.quaratia.WorldWideCard.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void emptyFieldsShowTheirHintsAndCloseLeaves() {
        ActivityController<ContainerActivityWithNavbar> c = Robolectric.buildActivity(ContainerActivityWithNavbar.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivityWithNavbar.class)
                        .putExtra(ContainerActivityWithNavbar.KEY, LoginFragment.class.getName())).setup();
        ((android.widget.EditText) c.get().findViewById(R.id.login_account)).setText("");
        c.get().findViewById(R.id.login_btn).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) c.get().findViewById(R.id.login_account)).setText("13800000000");
        c.get().findViewById(R.id.login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        c.get().findViewById(R.id.tab_close).performClick();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }
}
