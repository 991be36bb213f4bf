/*
 * Tests SnailHttpClient get and post using a small BaseSession subclass aimed at StubServer's
 * stats event endpoint. Each request runs in the background and reports on the main thread to the
 * OnFinishListener. A success delivers the parsed Reply through notifyUIRefresh and an error
 * delivers a message through notifyShowError; both are added to results. next() waits for one new
 * entry and checks that the progress dialog was hidden. StatsRole.down makes the server fail, and
 * serverUp resets it after each test.
 */
package com.snail.sdk.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.StatsRole;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SnailHttpClientTest {

    /**
     * Reply adds nothing of its own; the code and message checked below come from BaseEntry,
     * filled from the JSON response.
     */
    public static class Reply extends BaseEntry {
    }

    /**
     * The session supplies the label, reply class, parameters and URL that SnailHttpClient uses
     * for the request.
     */
    static class EventSession extends BaseSession<Reply> {
        EventSession(OnFinishListener<Reply> listener) {
            super(listener);
        }

        @Override
        public String getLable() {
            return "event";
        }

        @Override
        public Class<Reply> getCurrentClass() {
            return Reply.class;
        }

        @Override
        public SnailParams buildParams() {
            SnailParams params = new SnailParams();
            // This parameter appears in the server's record of the event as "{act_id=5}".
            params.put("act_id", "5");
            return params;
        }

        @Override
        public String getRequestUrl() {
            return StubServer.BASE + "/stats/event.json";
        }
    }

    private final List<Object> results = new ArrayList<>();
    private final OnFinishListener<Reply> listener = new OnFinishListener<Reply>() {
        @Override
        public void notifyUIRefresh(Reply entry) {
            results.add(entry);
        }

        @Override
        public void notifyShowError(String msg) {
            results.add(msg);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void serverUp() {
        StatsRole.down = false;
    }

    /**
     * Waits up to 500 rounds of looper idle plus a 20 ms sleep (about 10 s) for one new result; no
     * new result, or more than one, fails the count check.
     */
    private Object next() throws InterruptedException {
        int n = results.size();
        for (int i = 0; i < 500 && results.size() == n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(n + 1, results.size());
        // The client shows a progress dialog during the request, and it must be gone once the
        // result arrives.
        assertFalse("progress hidden", ShadowDialog.getLatestDialog().isShowing());
        return results.get(n);
    }

    @Test
    public void getAndPostDeliverTheParsedEntry() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // events is a static list shared across tests; it is cleared so the count below starts
        // from zero.
        StatsRole.events.clear();

        new SnailHttpClient().get(activity, new EventSession(listener));
        Reply got = (Reply) next();
        assertEquals("0", got.getCode());
        assertEquals("ok", got.getMessage());

        new SnailHttpClient().post(activity, new EventSession(listener));
        assertEquals("0", ((Reply) next()).getCode());
        // Each request records one event, and the second one (the POST) ends with its parameters
        // "{act_id=5}".
        assertEquals(2, StatsRole.events.size());
        assertTrue(StatsRole.events.get(1).endsWith("{act_id=5}"));
    }

    @Test
    public void httpErrorReachesShowError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatsRole.down = true;

        new SnailHttpClient().get(activity, new EventSession(listener));
        // The server's 503 reaches the listener as this error text, with the status code inside
        // it.
        assertEquals("服务器返回-503", next());
    }
}
