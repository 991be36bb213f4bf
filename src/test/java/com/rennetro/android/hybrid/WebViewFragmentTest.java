/*
 * Drives a WebViewFragment, hosted in a Robolectric activity, through its JavaScript bridge while
 * it shows a page served by StubServer. The test loads the page and gets the handshake token by
 * calling the chrome client's onJsPrompt. It then uses that token in exec and retrieve calls on
 * the ExposedJsApi registered under "_renneTroNative". The order is fixed: exec needs the token
 * from the prompt, and the menu reply can only be retrieved after the header call has shown the
 * more-action button and its first item has been clicked.
 */
package com.rennetro.android.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;

import com.rennetro.android.hybrid.bridge.ExposedJsApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        // The fragment loads StubServer.BASE URLs, so the server has to be up before any test
        // runs.
        StubServer.start();
    }

    @Test
    public void pageCallsRunThroughTheBridge() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewFragment fragment = new WebViewFragment();
        // commitNow attaches the fragment synchronously, so getView() below already returns the
        // inflated layout.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        String url = StubServer.BASE + "/pkg/www/worldwidecard/index.html";
        fragment.loadUrl(url, null);
        WebView web = fragment.getView().findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the page's handshake: prompt("_renneTroNative") hands out the secret
        JsPromptResult prompt = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, "_renneTroNative", "", prompt);
        // The token handed out here is reused by every exec and retrieve call below.
        String secret = prompt.getStringResult();
        // a page of another host, reached by a link, gets no secret
        JsPromptResult other = new JsPromptResult(r -> { });
        // The same prompt text coming from a URL on another host gets a null result, so the token
        // is only given to the page's own host.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "http://other.example/", "_renneTroNative", "", other);
        assertNull(other.getStringResult());
        ExposedJsApi api = (ExposedJsApi) shadowOf(web).getJavascriptInterface("_renneTroNative");

        // The header call returns null right away; its reply for callback "h1" is only delivered
        // later, through retrieve, once a menu item has been picked.
        assertNull(api.exec(secret, "header", "100", "h1",
                "{\"headerColor\":\"#FF6600\",\"moreAction\":[{\"des\":\"Refresh\",\"action\":\"refresh\"}]}"));
        assertNull(api.exec(secret, "log", "100", "l1", "{\"content\":\"hello\"}"));
        // Idling the main looper runs the posted UI work, so the more-action button's visibility
        // is applied before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View more = fragment.getView().findViewById(R.id.bt_more_action);
        assertEquals(View.VISIBLE, more.getVisibility());

        // the user picks the menu item; the page is told to retrieve the reply
        more.performClick();
        ListView list = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
        // getView(0, ...) builds the popup's first row, which is moreAction[0] ("Refresh"), and
        // clicking its tv_option picks that item.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:_onRenneTroNative()", shadowOf(web).getLastLoadedUrl());
        // A token with one extra leading character gets null, so retrieve accepts only the exact
        // token.
        assertNull(api.retrieve("0" + secret));
        assertEquals("[{\"callbackId\":\"h1\",\"status\":\"SUCCESS\",\"result\":\"refresh\"}]", api.retrieve(secret));

        // a call with a wrong secret gets nothing
        assertNull(api.exec(secret + "1", "system", "103", "s1", "{}"));
        // The contact call answers synchronously: exec returns the JSON array for "c1" directly,
        // here with status FAIL and an empty result.
        assertEquals("[{\"callbackId\":\"c1\",\"status\":\"FAIL\",\"result\":\"\"}]",
                api.exec(secret, "contact", "101", "c1", "{\"content\":\"138\"}"));
    }
}
