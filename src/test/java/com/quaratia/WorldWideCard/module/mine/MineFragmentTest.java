/*
 * Walks the "mine" tab of MainActivity from signed out to signed in and back again. A notice
 * pushed through GeTuiManager sets the unread badge. Login runs on a second activity built from
 * the Intent that the login row recorded. Each other row is checked by the Intent it starts, which
 * the next helper captures. The same MainActivity is kept for the whole test, so the header,
 * nickname and badge checks read state that the earlier steps changed.
 */
package com.quaratia.WorldWideCard.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaratia.WorldWideCard.MainActivity;
import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.Ui;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.getui.GeTuiManager;
import com.quaratia.WorldWideCard.module.about.AboutUsFragment;
import com.quaratia.WorldWideCard.module.login.LoginFragment;
import com.quaratia.WorldWideCard.module.notice.NoticeFragment;
import com.quaratia.WorldWideCard.module.webview.dto.WebArgs;
import com.tortetro.sdkcore.aas.logic.SnailLog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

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
     * Clicks the row and returns the activity it started. Each call takes one recorded Intent, so
     * the calls must follow the clicks in order.
     */
    private static Intent next(MainActivity main, View row) {
        row.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void logsInUsesTheRowsAndLogsOut() throws Exception {
        // Pushes one notice so the badge has something to count.
        GeTuiManager.getInstance().setGeTuiText("{\"title\":\"Welcome\",\"summary\":\"Hi\"}");
        // The expected badge is read from the manager, not fixed at 1, because the singleton may
        // still hold notices from earlier tests.
        int unread = GeTuiManager.getInstance().geTuiAllNewList().size();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ((TabLayout) main.findViewById(R.id.bottom_tablayout)).getTabAt(3).select();
        Ui.waitFor(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_head_layout_login).getVisibility());
        // The badge text must equal the unread count taken before the activity started.
        assertEquals(String.valueOf(unread), ((Button) main.findViewById(R.id.mine_Notice_Img)).getText().toString());

        Intent login = next(main, main.findViewById(R.id.mine_login_open));
        assertEquals(LoginFragment.class.getName(), login.getStringExtra(ContainerActivityWithNavbar.KEY));
        // Robolectric does not launch the recorded Intent, so the login activity is built from it
        // by hand.
        ActivityController<ContainerActivityWithNavbar> l = Robolectric.buildActivity(ContainerActivityWithNavbar.class, login).setup();
        ((EditText) l.get().findViewById(R.id.login_account)).setText("13800000000");
        ((EditText) l.get().findViewById(R.id.login_password)).setText("123456");
        l.get().findViewById(R.id.login_btn).performClick();
        // A sign-in that succeeds finishes the login activity, and MainActivity switches to the
        // signed-in header.
        assertTrue(Ui.waitFor(() -> l.get().isFinishing() && main.findViewById(R.id.mine_head_layout).getVisibility() == View.VISIBLE));
        assertEquals("13800000000", ((TextView) main.findViewById(R.id.mine_nick_name)).getText().toString());
        l.pause().stop().destroy();

        assertEquals(AboutUsFragment.class.getName(), next(main, main.findViewById(R.id.about_us_layout)).getStringExtra(ContainerActivityWithNavbar.KEY));
        assertEquals(NoticeFragment.class.getName(), next(main, main.findViewById(R.id.feedback_Message)).getStringExtra(ContainerActivityWithNavbar.KEY));
        // Opening the messages row is expected to clear the unread list.
        assertEquals(0, GeTuiManager.getInstance().geTuiAllNewList().size());
        // The order row passes a WebArgs under "args" inside the DATA bundle.
        WebArgs order = next(main, main.findViewById(R.id.mine_QuhuoMa)).getBundleExtra(ContainerActivityWithNavbar.DATA).getParcelable("args");
        assertEquals("http://m.shop.example/order.html", order.url);
        Intent share = next(main, main.findViewById(R.id.AppShare_layout));
        // Share goes through a chooser, and its inner Intent's text must include the download
        // link.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("http://app.example/download.html"));

        main.findViewById(R.id.mine_logout_layout).performClick();
        // Logout is checked with no wait, so the header is expected to switch back during the
        // click.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_head_layout_login).getVisibility());
        c.pause().stop().destroy();
    }
}
