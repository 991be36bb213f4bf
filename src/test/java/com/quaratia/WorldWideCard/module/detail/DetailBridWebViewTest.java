/*
 * Robolectric tests of the detail web page and its JavaScript bridge. open() sends a StubServer
 * URL through RouterUtil and builds the container from the started intent. It then asks onJsPrompt
 * for the secret the way a page would and takes the GJKExposedJsApi object registered on the
 * WebView. Each bridge call passes the secret, a module, a numeric action, a callback id and JSON
 * arguments. An answer comes back either at once from exec or later from retrieve, as a JSON array
 * of callbackId, status and result. The Contacts provider gives the contact actions one person
 * with two numbers.
 */
package com.quaratia.WorldWideCard.module.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.module.webview.BDWebView;
import com.quaratia.WorldWideCard.module.webview.hybrid.BDJsBridgeActivity;
import com.quaratia.WorldWideCard.module.webview.hybrid.GJKExposedJsApi;
import com.quaratia.WorldWideCard.util.RouterUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailBridWebViewTest {
    /**
     * A prompt from this URL's host is given the secret, while one from another host is not, as
     * the first test checks.
     */
    static final String URL = StubServer.BASE + "/pkg/www/worldwidecard/index.html";

    ActivityController<ContainerActivityWithNavbar> controller;
    DetailBridWebView fragment;
    WebView web;
    GJKExposedJsApi api;
    /**
     * Set by open(); exec and retrieve take it as their first argument, and a changed value gets
     * null back.
     */
    String secret;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Opens the detail page the way the app does and takes the bridge secret like a page. */
    private void open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting from a plain activity makes the next started intent exactly the one RouterUtil
        // sends.
        RouterUtil.forwordOutWeb(from, URL);
        controller = Robolectric.buildActivity(ContainerActivityWithNavbar.class, shadowOf(from).getNextStartedActivity()).setup();
        fragment = (DetailBridWebView) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        web = fragment.getView().findViewById(R.id.web_view);
        // The listener does nothing; getStringResult then returns the value the chrome client
        // confirmed with, or null if it confirmed none.
        JsPromptResult prompt = new JsPromptResult(r -> { });
        // The message _renneTroNative is the request for the secret.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, URL, "_renneTroNative", "", prompt);
        secret = prompt.getStringResult();
        api = (GJKExposedJsApi) shadowOf(web).getJavascriptInterface("_quickWebMobileNative");
    }

    /**
     * Builds a one-entry answer array; result sits inside a JSON string, so a JSON result must
     * arrive with its quotes escaped, as the contact checks show.
     */
    private String reply(String id, String status, String result) {
        return "[{\"callbackId\":\"" + id + "\",\"status\":\"" + status + "\",\"result\":\"" + result + "\"}]";
    }

    @Test
    public void pageLoadsAndHeaderContactShareLogAnswer() throws Exception {
        // Registers the Contacts class below under the authority com.android.contacts, so contact
        // queries resolve to it.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        open();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // a page of another host, reached by a link, gets no secret
        JsPromptResult other = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "http://other.example/", "_renneTroNative", "", other);
        assertNull(other.getStringResult());

        // a colour the header can't read is passed over
        assertNull(api.exec(secret, "header", "100", "h0", "{\"headerColor\":\"orange\"}"));
        // Header changes run as posts on the main looper, so the looper is idled after each call
        // before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // exec returns null: the answer, with result go, only comes later through retrieve, after
        // the primary action is clicked.
        assertNull(api.exec(secret, "header", "100", "h1", "{\"headerColor\":\"#FF6600\",\"primaryAction\":{\"des\":\"Go\",\"action\":\"go\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        View primary = fragment.getView().findViewById(R.id.bt_primary_action);
        assertEquals(View.VISIBLE, primary.getVisibility());
        primary.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click loads javascript:_onRenneTroNative() to signal the page; the test then
        // collects the waiting answer through retrieve, as a page would.
        assertEquals("javascript:_onRenneTroNative()", shadowOf(web).getLastLoadedUrl());
        assertEquals(reply("h1", "SUCCESS", "go"), api.retrieve(secret));

        // Action 101 searches: the needle 0002 matches only 139 0000 0002 once spaces are removed,
        // and the answer carries that number without spaces, 13900000002.
        assertEquals(reply("c1", "SUCCESS", "[{\\\"name\\\":\\\"Ann\\\",\\\"number\\\":\\\"13900000002\\\"}]"),
                api.exec(secret, "contact", "101", "c1", "{\"content\":\"0002\"}"));
        // picking a contact with two numbers asks which one
        api.exec(secret, "contact", "100", "c2", "{}");
        // a query while the picker is open does not take over the pick's answer
        api.exec(secret, "contact", "101", "c3", "{\"content\":\"0002\"}");
        // Hands the fragment a picker result under request code 0xff1d for contact 7; a query
        // whose path ends in /phones gives the provider an empty needle, so both numbers come back
        // and a dialog asks which one.
        fragment.onActivityResult(0xff1d, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        ListView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.lv_contact);
        // the numbers read: dark row text on a light dialog
        TypedValue bg = new TypedValue();
        ShadowDialog.getLatestDialog().getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, bg, true);
        TextView row = (TextView) numbers.getAdapter().getView(0, null, numbers);
        // Luminance runs from 0 to 1; a gap over 0.5 between the dialog background and the row
        // text, such as white 1.0 against black 0.0, keeps the numbers readable.
        assertTrue(Color.luminance(bg.data) - Color.luminance(row.getCurrentTextColor()) > 0.5f);
        shadowOf(numbers).performItemClick(0);
        // The pick answers c2, not c3, and the hyphens of 138-0000-0001 are stripped, giving
        // 13800000001.
        assertEquals(reply("c2", "SUCCESS", "{\\\"name\\\":\\\"Ann\\\",\\\"number\\\":\\\"13800000001\\\"}"), api.retrieve(secret));

        // Share gives no answer at once; the chooser is started once the looper is idled.
        assertNull(api.exec(secret, "share", "100", "s1", "{\"title\":\"Card\",\"content\":\"Pick up\",\"url\":\"" + URL + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the content, one space, then the url.
        assertEquals("Pick up " + URL, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        assertNull(api.exec(secret, "log", "100", "l1", "{\"content\":\"hi\"}"));
        // Log without content fails at once with status FAIL and the parse error as the result.
        assertEquals(reply("l2", "FAIL", "rawArgs参数解析出错,需要传递jsonArray"), api.exec(secret, "log", "100", "l2", "{}"));
        // a wrong secret gets no answer
        assertNull(api.exec(secret + "9", "system", "103", "x", "{}"));
        // A null secret gets nothing back either.
        assertNull(api.retrieve(null));
    }

    @Test
    public void systemActions() throws Exception {
        open();
        Activity activity = controller.get();
        // System action 100 copies the content to the clipboard and gives no answer at once.
        assertNull(api.exec(secret, "system", "100", "1", "{\"content\":\"copied\"}"));
        assertEquals("copied", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        api.exec(secret, "system", "101", "2", "{\"content\":\"10086\"}");
        // Action 101 dials: the started intent's data is tel: followed by the content.
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
        // Action 102 answers at once with device facts; the model key shows escaped quotes because
        // result is a JSON string.
        assertTrue(api.exec(secret, "system", "102", "3", "{}").contains("\\\"model\\\""));
        // Action 103 answers SUCCESS at once; only the start of the answer is checked.
        assertTrue(api.exec(secret, "system", "103", "4", "{}").startsWith("[{\"callbackId\":\"4\",\"status\":\"SUCCESS\""));
        // Action 106 answers nothing until the activity pauses; retrieve then gives the result
        // pause.
        api.exec(secret, "system", "106", "5", "{}");
        controller.pause();
        assertEquals(reply("5", "SUCCESS", "pause"), api.retrieve(secret));
        // Action 107 hands the url to another app through ACTION_VIEW.
        api.exec(secret, "system", "107", "6", "{\"url\":\"" + URL + "\"}");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());

        // Action 108 opens the url in the app's own BDJsBridgeActivity instead.
        api.exec(secret, "system", "108", "7", "{\"url\":\"" + URL + "\"}");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(BDJsBridgeActivity.class.getName(), open.getComponent().getClassName());
        BDJsBridgeActivity page = Robolectric.buildActivity(BDJsBridgeActivity.class, open).setup().get();
        BDWebView pageWeb = page.findViewById(R.id.web);
        assertEquals(URL, shadowOf(pageWeb).getLastLoadedUrl());
        // With no web history, back finishes the bridge activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // Action 104 goes back in the web history when canGoBack is true; the call runs on the
        // looper, hence the idle before counting.
        shadowOf(web).setCanGoBack(true);
        api.exec(secret, "system", "104", "8", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // Action 105 closes the page by finishing the activity, with no idle needed first.
        api.exec(secret, "system", "105", "9", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInTheWebHistoryThenCloses() throws Exception {
        open();
        shadowOf(web).setCanGoBack(true);
        // Back is spent on web history first: goBack is called once and the activity stays open.
        controller.get().onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(controller.get().isFinishing());
        shadowOf(web).setCanGoBack(false);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    /** Contacts provider with one person holding two numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the two columns display_name and data1 exist, whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
            // A phones path lists every number; any other query filters by the first selection
            // argument with % removed, comparing numbers with spaces removed but hyphens kept.
            String needle = uri.getPath().endsWith("/phones") ? "" : args[0].replace("%", "");
            for (String number : new String[]{"138-0000-0001", "139 0000 0002"}) {
                if (number.replace(" ", "").contains(needle)) cursor.addRow(new Object[]{"Ann", number});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
