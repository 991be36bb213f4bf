/*
 * Tests the JavaScript bridge of the card tab's web view. The logged-out bridge returns empty
 * login fields plus the app version. Its login call opens the login screen. It returns the user's
 * fields once a token exists, but only for the page host it judges from onPageStarted. The test
 * also checks that share settings from the page become the shared text. onPageStarted is called by
 * hand because the shadow WebView loads no page, so the bridge only learns the current URL this
 * way. The test logs out at both ends so the UserManager singleton starts and ends signed out.
 */
package com.quaratia.WorldWideCard.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.quaratia.WorldWideCard.MainActivity;
import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.module.login.LoginFragment;
import com.quaratia.WorldWideCard.module.strategy.StrategyFragment;
import com.quaratia.WorldWideCard.user.UserManager;
import com.quaratia.WorldWideCard.util.VersionUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BDWebViewTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void cardTabJsApi() throws Exception {
        // Starts signed out, whatever earlier tests left in the singleton.
        UserManager.getInstance().logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.bottom_tablayout)).getTabAt(2).select();
        // The fragment at index 2 is taken as the StrategyFragment that owns the web view.
        StrategyFragment tab = (StrategyFragment) main.getSupportFragmentManager().getFragments().get(2);
        assertEquals("http://cards.example/airport", shadowOf(tab.mWebView).getLastLoadedUrl());
        shadowOf(tab.mWebView).getWebViewClient().onPageStarted(tab.mWebView, "http://cards.example/airport", null);
        // The bridge is fetched by the name it was registered under on the web view.
        BDWebView.BDJsInterface js = (BDWebView.BDJsInterface) shadowOf(tab.mWebView).getJavascriptInterface("_quickWebMobileNative");
        String ver = VersionUtils.getAppVersionName(main);
        // Signed out, each login field is empty and only the version is filled in.
        assertEquals("nUserId=&cIdentity=&nUserAccount=&appVer=" + ver, js.getLoginInfo());

        // The page's login request must start the login screen.
        js.login();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra(ContainerActivityWithNavbar.KEY));

        UserManager.initLoginUser("13800000000", "e14fcd72fc01736928c70c08a0328de5");
        // Polls for the token up to 100 times, 50 ms apart (about 5 seconds), idling the main
        // looper so callbacks posted there run.
        for (int i = 0; i < 100 && UserManager.getInstance().getBDUserInfo().token == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String info = js.getLoginInfo();
        // User id and identity are matched as word characters, since only the account is known in
        // advance.
        assertTrue(info, info.matches("nUserId=\\w+&cIdentity=\\w+&nUserAccount=13800000000&appVer=" + ver));
        // a page of another host, reached by a link, reads no login
        shadowOf(tab.mWebView).getWebViewClient().onPageStarted(tab.mWebView, "http://other.example/", null);
        assertEquals("nUserId=&cIdentity=&nUserAccount=&appVer=" + ver, js.getLoginInfo());

        // the page's share settings are what the share action sends
        js.setShare("Cards", "Pick up your card", "http://127.0.0.1:17100/pkg/www/worldwidecard/index.html", "");
        // Idling runs anything setShare queued on the main looper before the share starts.
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().startShare(main);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The shared text is the page's description, one space, then its link; the title is not
        // part of it.
        assertEquals("Pick up your card http://127.0.0.1:17100/pkg/www/worldwidecard/index.html",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Logs out so later tests in this JVM begin signed out.
        UserManager.getInstance().logout();
    }
}
