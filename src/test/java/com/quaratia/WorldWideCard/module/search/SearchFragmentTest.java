/*
 * Tests the search screen against the stub server. Tapping a hot word runs a search whose results
 * come in pages and end in a closing row. A keyword with no match lists only that closing row. The
 * activity is opened on SearchFragment through its class name in the KEY extra. Focus is set on
 * the keyword box through the shadow before the fragment is used.
 */
package com.quaratia.WorldWideCard.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.Ui;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SearchFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static ActivityController<ContainerActivityWithNavbar> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivityWithNavbar.class)
                .putExtra(ContainerActivityWithNavbar.KEY, SearchFragment.class.getName());
        return Robolectric.buildActivity(ContainerActivityWithNavbar.class, intent).setup();
    }

    @Test
    public void hotWordTapSearchesAndPagesThrough() throws Exception {
        ActivityController<ContainerActivityWithNavbar> c = open();
        View root = c.get().findViewById(R.id.fragmentContainer);
        shadowOf(c.get()).setCurrentFocus(c.get().findViewById(R.id.search_keyword)); // Robolectric keeps focus apart from the views
        // Hot words come from the server, so the test waits until the word is shown before tapping
        // it.
        assertTrue(Ui.waitFor(() -> Ui.withText(root, "漫游卡") != null));

        Ui.withText(root, "漫游卡").performClick();
        RecyclerView results = c.get().findViewById(R.id.search_recycler);
        // "漫游卡" is in five posts; three come a page, the next page follows on the loading row
        assertTrue(Ui.waitFor(() -> {
            String s = Ui.texts(results);
            // The first post, the last post and the closing row must all be present, which needs
            // the second page to have loaded.
            return s.contains("机场取卡指南") && s.contains("在机场归还漫游卡") && s.contains("没有更多了");
        }));
        // Once results show, the hot word area is hidden.
        assertEquals(View.GONE, c.get().findViewById(R.id.layoutHotkey).getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void aKeywordWithNoResultListsNothing() throws Exception {
        ActivityController<ContainerActivityWithNavbar> c = open();
        EditText keyword = c.get().findViewById(R.id.search_keyword);
        shadowOf(c.get()).setCurrentFocus(keyword); // Robolectric keeps focus apart from the views
        keyword.setText("斑马");
        // Sends the keyboard's search action, the same path as pressing search on the IME.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = c.get().findViewById(R.id.search_recycler);
        // An item count of 1 means the adapter holds only the closing row.
        assertTrue(Ui.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1
                && Ui.texts(results).contains("没有更多了")));
        // No post text containing the keyword of the other search may appear.
        assertFalse(Ui.texts(results).contains("机场"));
        c.pause().stop().destroy();
    }
}
