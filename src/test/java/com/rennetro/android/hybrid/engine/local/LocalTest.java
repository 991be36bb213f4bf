/*
 * Checks the offline-package path of Local. Init queues a LocalService intent, and the service
 * downloads the package from StubServer, checks its MD5, unpacks it under the web root and records
 * the host and version in LocalConfig. A WebViewFragment opened afterwards answers requests for
 * that host from the unpacked files. The first update runs with PkgRole.damageZip set, so the
 * checksum fails and nothing is installed; the second update runs normally.
 */
package com.rennetro.android.hybrid.engine.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.rennetro.android.hybrid.R;
import com.rennetro.android.hybrid.WebViewFragment;

import java.io.File;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.PkgRole;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocalTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Runs one package update synchronously: init queues the service start, and the intent is then
     * handled on the test thread through the built IntentService.
     */
    private static void update(Application app) {
        Local.getInstance(app).init("1.0", "worldwidecard");
        Intent intent;
        // The loop skips earlier service starts until it reaches LocalService, so it depends on
        // init having queued that start.
        do { // the app's start has already started the push service
            intent = shadowOf(app).getNextStartedService();
        } while (!LocalService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildIntentService(LocalService.class, intent).create().handleIntent();
    }

    @Test
    public void packageIsFetchedCheckedUnzippedAndServed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File page = new File(Local.getInstance(app).getWebRootPath(), "127.0.0.1/pkg/www/worldwidecard/index.html");

        // a download whose MD5 does not match leaves nothing installed
        PkgRole.damageZip = true;
        // The finally block clears the flag even if the update throws, so the second update and
        // later tests get an intact zip.
        try {
            update(app);
        } finally {
            PkgRole.damageZip = false;
        }
        assertFalse(page.exists());
        assertFalse(LocalConfig.getInstance(app).getHostsMap().contains("127.0.0.1"));

        update(app);
        assertTrue(page.exists());
        // The recorded version is the "1.0" passed to init.
        assertEquals("1.0", LocalConfig.getInstance(app).getLocalHtmlVersion("worldwidecard"));

        // a container opened now serves that host from the local files
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewFragment fragment = new WebViewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.getView().findViewById(R.id.web_view);
        // Calling shouldInterceptRequest directly with the server URL shows whether the client
        // answers it locally; a response with a mime type means the local file was used.
        WebResourceResponse res = shadowOf(web).getWebViewClient()
                .shouldInterceptRequest(web, StubServer.BASE + "/pkg/www/worldwidecard/index.html");
        assertEquals("text/html", res.getMimeType());
        // The "\\A" delimiter makes Scanner return the whole stream as one token.
        assertTrue(new Scanner(res.getData(), "UTF-8").useDelimiter("\\A").next().contains("Offline page package"));
    }
}
