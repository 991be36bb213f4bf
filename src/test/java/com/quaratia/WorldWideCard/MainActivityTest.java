/*
 * Robolectric tests of the main screen. The first follows the splash until it finishes and has
 * queued MainActivity, then builds MainActivity from that same intent. It checks four bottom tabs
 * with their labels and that back finishes the activity. The second selects the second and third
 * tabs and checks the pager position, the nested forum fragment, the card page title and the URL
 * each WebView was last told to load.
 */
package com.quaratia.WorldWideCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaratia.WorldWideCard.module.bbs.BBSFragment;
import com.quaratia.WorldWideCard.module.strategy.StrategyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void splashOpensMainWithFourTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both conditions are awaited together, so the test does not depend on whether the next
        // activity is queued before or after the splash calls finish.
        assertTrue(Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && splash.isFinishing()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the splash's own intent keeps any extras the splash put on
        // it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        TabLayout tabs = main.get().findViewById(R.id.bottom_tablayout);
        assertEquals(4, tabs.getTabCount());
        // Ui.texts gathers the visible non-empty TextView texts one per line, so the contains
        // checks pass whatever the tab order; the string is also the failure message.
        String shown = Ui.texts(tabs);
        assertTrue(shown, shown.contains("首页") && shown.contains("论坛") && shown.contains("自助取卡") && shown.contains("我的"));

        main.get().onBackPressed();
        assertTrue(main.get().isFinishing());
        // Takes the activity through the rest of its lifecycle so it is torn down before the next
        // test.
        main.pause().stop().destroy();
    }

    @Test
    public void bbsAndCardPickUpTabsShowTheirPages() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.bottom_tablayout);
        ViewPager pager = main.get().findViewById(R.id.content_viewPager);

        // Selecting a tab only asks for the page change, so waitFor idles the looper until the
        // pager's current item follows.
        tabs.getTabAt(1).select();
        assertTrue(Ui.waitFor(() -> pager.getCurrentItem() == 1));
        // Index 1 of getFragments() relies on the pager's fragments being added in tab order; the
        // cast fails if that changes.
        BBSFragment bbs = (BBSFragment) main.get().getSupportFragmentManager().getFragments().get(1);
        // The forum page fills bbs_container with a child fragment later, so its WebView exists
        // only after this wait.
        assertTrue(Ui.waitFor(() -> bbs.getChildFragmentManager().findFragmentById(R.id.bbs_container) != null));
        // The shadow WebView records loadUrl calls, so this is the URL asked for, not a page that
        // was fetched.
        assertEquals("http://bbs.example", shadowOf(Ui.first(bbs.getView(), WebView.class)).getLastLoadedUrl());

        tabs.getTabAt(2).select();
        // With the pager on item 1, its default offscreen limit of one page has already built item
        // 2, so no wait is needed before reading it.
        StrategyFragment cards = (StrategyFragment) main.get().getSupportFragmentManager().getFragments().get(2);
        assertEquals("自助取卡", ((TextView) cards.getView().findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("http://cards.example/airport", shadowOf(Ui.first(cards.getView(), WebView.class)).getLastLoadedUrl());
        main.pause().stop().destroy();
    }
}
