/*
 * Checks the home screen of MainActivity: it fills a list of five sections from the stub server,
 * refetches them when refreshed, and opens search from its icon. It counts the stub's request log
 * before and after the refresh to prove that exactly one new fetch of the home path happened. It
 * starts no real search activity. It reads the Intent that Robolectric recorded for the tap.
 */
package com.quaratia.WorldWideCard.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quaratia.WorldWideCard.MainActivity;
import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.Ui;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.module.search.SearchFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.ApiRole;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Counts how often the stub logged the home path, holding the log's monitor while iterating
     * over it.
     */
    private static int homeRequests() {
        int n = 0;
        synchronized (ApiRole.requests) {
            for (String p : ApiRole.requests) if (p.equals("/api/home")) n++;
        }
        return n;
    }

    @Test
    public void showsTheSectionsAndAPullReloadsThem() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = main.get().findViewById(R.id.home_viewPager);
        // The list is filled after setup returns, so the test waits for both the count of five and
        // a known section text.
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5
                && Ui.texts(list).contains("如何激活漫游卡")));
        String shown = Ui.texts(list);
        assertTrue(shown, shown.contains("又有三座机场开设新网点") && shown.contains("日本")
                && shown.contains("服务网点"));

        // The count is taken before the refresh, so a later value of before + 1 means onRefresh
        // caused exactly one more request.
        int before = homeRequests();
        HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        // Calls the refresh callback directly, the same entry a pull gesture would reach.
        home.onRefresh();
        assertTrue(Ui.waitFor(() -> homeRequests() == before + 1 && Ui.texts(list).contains("日本")));

        main.get().findViewById(R.id.home_search_icon).performClick();
        // Robolectric only records the started activity, so the test checks the Intent's target
        // class and the fragment name it carries.
        Intent search = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ContainerActivityWithNavbar.class.getName(), search.getComponent().getClassName());
        assertEquals(SearchFragment.class.getName(), search.getStringExtra(ContainerActivityWithNavbar.KEY));
        main.pause().stop().destroy();
    }
}
