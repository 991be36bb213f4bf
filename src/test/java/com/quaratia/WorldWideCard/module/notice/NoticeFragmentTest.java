/*
 * Checks the notice list. A notice pushed as JSON through GeTuiManager shows up as a row, and
 * tapping that row opens a web page with the notice's URL. No stub server is started, because the
 * notice comes from the push text and not from a request. The container activity hosts
 * NoticeFragment by class name, and the row's WebArgs is read back from the recorded Intent.
 */
package com.quaratia.WorldWideCard.module.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.Ui;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.getui.GeTuiManager;
import com.quaratia.WorldWideCard.module.webview.dto.WebArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoticeFragmentTest {

    @Test
    public void listsAPushedNoticeAndOpensItsLink() throws Exception {
        // The JSON gives the notice a type, title, summary and URL; the list shows the title and
        // summary.
        GeTuiManager.getInstance().setGeTuiText("{\"type\":1,\"title\":\"Outlet moved\",\"summary\":\"Now in hall B\",\"url\":\"http://detail.example/html/detail.html?id=9\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivityWithNavbar.class)
                .putExtra(ContainerActivityWithNavbar.KEY, NoticeFragment.class.getName());
        ActivityController<ContainerActivityWithNavbar> c = Robolectric.buildActivity(ContainerActivityWithNavbar.class, intent).setup();
        RecyclerView list = c.get().findViewById(R.id.notice_recycler);
        // Rows appear after setup, so the test waits for the title to be found.
        assertTrue(Ui.waitFor(() -> Ui.withText(list, "Outlet moved") != null));
        assertTrue(Ui.texts(c.get().getNavBar()).contains("消息"));

        ((View) Ui.withText(list, "Now in hall B").getParent()).performClick();
        Intent detail = shadowOf(c.get()).getNextStartedActivity();
        // The page address travels as a WebArgs under "args" in the DATA bundle.
        WebArgs args = detail.getBundleExtra(ContainerActivityWithNavbar.DATA).getParcelable("args");
        assertEquals("http://detail.example/html/detail.html?id=9", args.url);
        c.pause().stop().destroy();
    }
}
