/*
 * Robolectric tests of the compound screens, each opened in ContainerActivityWithNavbar by class
 * name. pageUrl reads the page that is shown from fragment arguments: the fragment in
 * fragmentContainer, its first child fragment, and the url of the WebArgs stored under args. One
 * test checks that three labels become tabs, that choosing a tab changes the labelId in the page
 * URL and that the search box starts SearchCompoundFragment. The other checks the toast for an
 * empty keyword and the URL built from an encoded keyword.
 */
package com.quaratia.WorldWideCard.module.compound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.Ui;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.module.webview.dto.WebArgs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CompoundFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Any fragment class works: its name goes under KEY, and setup runs the activity through its
     * full start lifecycle.
     */
    private static ActivityController<ContainerActivityWithNavbar> open(Class<?> fragment) {
        return Robolectric.buildActivity(ContainerActivityWithNavbar.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivityWithNavbar.class)
                        .putExtra(ContainerActivityWithNavbar.KEY, fragment.getName())).setup();
    }

    /**
     * Reads the URL from the arguments, not the WebView, so it works before anything loads; it
     * throws if the host has no child fragment yet.
     */
    private static String pageUrl(ContainerActivityWithNavbar a) {
        Fragment host = a.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        Fragment web = host.getChildFragmentManager().getFragments().get(0);
        return ((WebArgs) web.getArguments().getParcelable("args")).url;
    }

    @Test
    public void labelsBecomeTabsATabOpensItsPageAndTheSearchBoxOpensSearch() throws Exception {
        ActivityController<ContainerActivityWithNavbar> c = open(CompoundFragment.class);
        TabLayout tabs = c.get().findViewById(R.id.compound_tab_title);
        // The tabs appear only after later work on the looper, so the count is awaited; 3 matches
        // the three names checked next.
        assertTrue(Ui.waitFor(() -> tabs.getTabCount() == 3));
        String shown = Ui.texts(tabs);
        assertTrue(shown, shown.contains("武器") && shown.contains("防具") && shown.contains("药水"));
        // The first tab's page is already in place, with labelId 1,11.
        assertEquals("http://compound.example/html/formulaSearch.html?labelId=1,11&page=1&size=10", pageUrl(c.get()));
        tabs.getTabAt(1).select();
        Ui.waitFor(() -> true);
        // Selecting tab 1 swaps the child page: labelId changes from 1,11 to 1,12, while page and
        // size stay the same.
        assertEquals("http://compound.example/html/formulaSearch.html?labelId=1,12&page=1&size=10", pageUrl(c.get()));

        c.get().findViewById(R.id.compound_search_layout).performClick();
        // The search box starts a new container activity rather than swapping fragments in place.
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(SearchCompoundFragment.class.getName(), next.getStringExtra(ContainerActivityWithNavbar.KEY));
        c.pause().stop().destroy();
    }

    @Test
    public void aKeywordOpensTheFormulaPage() throws Exception {
        ActivityController<ContainerActivityWithNavbar> c = open(SearchCompoundFragment.class);
        EditText keyword = c.get().findViewById(R.id.compound_search_keyword);
        shadowOf(c.get()).setCurrentFocus(keyword); // Robolectric keeps focus apart from the views
        // With the box empty, the search action shows the toast and opens no page.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        keyword.setText("长剑");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor(() -> true);
        // The keyword is percent-encoded from its UTF-8 bytes, three %XX groups per character, six
        // in all, and it is the only query parameter.
        assertEquals("http://compound.example/html/formulaSearch.html?keyword=%E9%95%BF%E5%89%91", pageUrl(c.get()));
        c.pause().stop().destroy();
    }
}
