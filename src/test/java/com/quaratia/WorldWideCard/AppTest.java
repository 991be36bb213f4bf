/*
 * Robolectric tests of what the application does at start-up, with StubServer running. The first
 * test waits until a service has been started and checks that it is BDGuidePushService and that
 * push.png exists under Const.SD_IMAGE_PATH. The second sets an expired token with auto-login on
 * and runs App.onCreate again. It then expects a login screen started in a new task, the latest
 * toast and auto-login turned off.
 */
package com.quaratia.WorldWideCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.getui.BDGuidePushService;
import com.quaratia.WorldWideCard.module.login.LoginFragment;
import com.quaratia.WorldWideCard.user.UserManager;
import com.quaratia.WorldWideCard.util.Const;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void mainProcessStartsPushAndKeepsTheShareImage() throws Exception {
        // Ui.waitFor idles the main looper up to 500 times with 20 ms sleeps in between, so the
        // service may be started by later work; peek leaves the intent queued for the next line.
        assertTrue(Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BDGuidePushService.class.getName(), push.getComponent().getClassName());
        assertTrue(new File(Const.SD_IMAGE_PATH + "push.png").exists());
    }

    @Test
    public void anExpiredTokenAtStartOpensTheLogin() throws Exception {
        // The token is set before onCreate runs, so the start-up code sees it.
        UserManager.getInstance().getBDUserInfo().token = "expired";
        UserManager.setAutoLogin(true);
        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();
        assertTrue(Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra(ContainerActivityWithNavbar.KEY));
        // The login is started from the application, not from an activity, which Android only
        // allows with NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isAutoLogin());
        // Clears the user so the expired token does not carry over into later tests in the same
        // process.
        UserManager.getInstance().logout();
    }
}
