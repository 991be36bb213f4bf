/*
 * Robolectric tests of push handling. The first two build BDGuideIntentService, give it a start
 * command whose payload extra holds UTF-8 bytes, and then inspect GeTuiManager's lists and the
 * shadow NotificationManager. A JSON notice should be stored first, counted as new and posted as
 * notification 0, while plain text should change neither the list nor the notifications. The third
 * posts through GJKNotification, replays the notification's content intent and checks that the
 * container opens NoticeFragment.
 */
package com.quaratia.WorldWideCard.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.module.notice.NoticeFragment;
import com.quaratia.WorldWideCard.module.notice.model.Notice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BDGuideIntentServiceTest {

    @Test
    public void aPushedNoticeIsStoredAndNotified() {
        // GeTuiManager keeps notices from earlier tests, so the count is taken first and the check
        // is for growth by one, not an absolute size.
        int before = GeTuiManager.getInstance().geTuiAllNewList().size();
        String payload = "{\"type\":1,\"title\":\"Card ready\",\"summary\":\"Pick it up at gate 3\",\"url\":\"http://detail.example/html/detail.html?id=7\"}";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), BDGuideIntentService.class)
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        // create() then startCommand(0, 1) delivers the intent the way the system would, with
        // flags 0 and start id 1.
        Robolectric.buildService(BDGuideIntentService.class, push).create().startCommand(0, 1);

        // Index 0 is expected to hold the newest notice, so new entries must go at the front.
        Notice stored = GeTuiManager.getInstance().geTuiAllList().get(0);
        assertEquals("Card ready", stored.title);
        assertEquals(before + 1, GeTuiManager.getInstance().geTuiAllNewList().size());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification by id 0; it is null if the service posted under another id.
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals("Card ready", shadowOf(shown).getContentTitle().toString());
        assertEquals("Pick it up at gate 3", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void aPayloadThatIsNoNoticeIsDropped() {
        int before = GeTuiManager.getInstance().geTuiAllList().size();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), BDGuideIntentService.class)
                .putExtra("payload", "收到一条透传测试消息".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(BDGuideIntentService.class, push).create().startCommand(0, 1);

        // Text that does not parse as a notice must leave the stored list as it was and post
        // nothing.
        assertEquals(before, GeTuiManager.getInstance().geTuiAllList().size());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void aTapOnTheNotificationOpensTheNoticeList() {
        GJKNotification activity = Robolectric.buildActivity(GJKNotification.class).setup().get();
        activity.open("Card ready", "Pick it up at gate 3");
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The content intent is a PendingIntent; its shadow returns the Intent it was made from,
        // which is then used to build the activity that a tap would open.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ContainerActivityWithNavbar shown = Robolectric.buildActivity(ContainerActivityWithNavbar.class, tap).setup().get();
        // The container's first fragment must be the notice list.
        assertTrue(shown.getSupportFragmentManager().getFragments().get(0) instanceof NoticeFragment);
    }
}
