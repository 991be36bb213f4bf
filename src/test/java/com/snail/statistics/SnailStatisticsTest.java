/*
 * Checks how SnailStatistics queues and sends events. commitOneEvent stores the request URL in the
 * DBManager database and sends it to StubServer, and a sent event is removed from the queue. An
 * event that fails while StatsRole.down is set stays queued until commitAllData resends it. The
 * helpers read both sides: received counts what the server recorded for a path, and queued looks
 * for a URL in the database. StatsRole.down is static and is reset after each test.
 */
package com.snail.statistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quaratia.WorldWideCard.user.LoginSDKUtil;
import com.snail.statistics.db.DBManager;
import com.snail.statistics.model.DBModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stub.StatsRole;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SnailStatisticsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void serverUp() {
        StatsRole.down = false;
    }

    /**
     * Unlike PayFlow.waitFor, this returns false on timeout so callers can assert with their own
     * message; 500 rounds of 20 ms make about 10 s.
     */
    private static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    private static int received(String path) {
        int n = 0;
        // Events are recorded as "path params", so the trailing space stops one path from matching
        // a longer path that starts with it.
        for (String e : StatsRole.events) if (e.startsWith(path + " ")) n++;
        return n;
    }

    private static boolean queued(DBManager db, String url) {
        // The match is against the URL without its query string, the way the tests pass it.
        for (DBModel m : db.query()) if (m.getReqUrl().equals(url)) return true;
        return false;
    }

    @Test
    public void sentEventLeavesTheQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final DBManager db = DBManager.getInstancs(app);
        final String path = "/stats/collect/freestore.json";
        final String url = StubServer.BASE + path;

        SnailStatistics.commitOneEvent(app, url + "?eId=7&aId=1");

        assertTrue(waitFor(() -> received(path) == 1));
        // The query parameters show up as a map, in the order they were given.
        assertTrue(StatsRole.events.contains(path + " {eId=7, aId=1}"));
        assertTrue("a sent event is removed from the queue", waitFor(() -> !queued(db, url)));
    }

    @Test
    public void failedEventStaysQueuedAndIsResent() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final DBManager db = DBManager.getInstancs(app);
        final String path = "/stats/actionimp.json";
        final String url = StubServer.BASE + path;
        StatsRole.down = true;

        SnailStatistics.commitOneEvent(app, url + "?act_id=9");

        assertTrue(waitFor(() -> received(path) == 1));
        // The pause gives the failed send time to finish and any queue removal time to run;
        // otherwise the check that the event is still queued could pass too early.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a failed event stays queued", queued(db, url));

        StatsRole.down = false;
        // This resends everything still queued, so the server sees the path a second time and the
        // queue empties.
        SnailStatistics.commitAllData(app);
        assertTrue(waitFor(() -> received(path) == 2));
        assertTrue(waitFor(() -> db.query().isEmpty()));
    }

    @Test
    public void eventsWithExtendDataOrAChannelArrive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String path = "/stats/collect/extend.json";
        final String url = StubServer.BASE + path;

        LoginSDKUtil.commitOneEvent(app, url + "?eId=3", false, "a b", "ch1");
        assertTrue(waitFor(() -> received(path) == 1));
        String event = StatsRole.events.get(StatsRole.events.size() - 1);
        // The extend data "a b" and channel "ch1" end up as trailing fields of the recorded event,
        // after a field beginning with "Android ".
        assertTrue(event, event.contains("|Android ") && event.endsWith("|ch1|a b|}"));

        // mAddressId is static, so it is reset after the check; with it set, the event sent with
        // channel "ch2" is recorded with only its "eId=4" parameter.
        SnailStatistics.mAddressId = "7";
        LoginSDKUtil.commitOneEvent(app, url + "?eId=4", "ch2");
        assertTrue(waitFor(() -> StatsRole.events.contains(path + " {eId=4}")));
        SnailStatistics.mAddressId = "";
    }
}
