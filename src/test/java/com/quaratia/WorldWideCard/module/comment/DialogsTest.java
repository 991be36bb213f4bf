/*
 * Robolectric tests of the comment module's dialogs, each hosted on a bare FragmentActivity.
 * Creating a dialog object is enough to show it. The shown helper idles once, finds the
 * DialogFragment tagged BdDialog, requires it to be showing and returns its view. Listener
 * callbacks are appended to calls, so one assertion checks both which callbacks fired and their
 * order. The tests cover a row tap closing its dialog, whitespace refused as a name, a dialog
 * removed when the activity is recreated, and an emoji inserted as an ImageSpan.
 */
package com.quaratia.WorldWideCard.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.Ui;
import com.quaratia.WorldWideCard.module.comment.view.ChooseBottomDialog;
import com.quaratia.WorldWideCard.module.comment.view.ChooseCenterDialog;
import com.quaratia.WorldWideCard.module.comment.view.CommentBottomDialog;
import com.quaratia.WorldWideCard.module.comment.view.EditCenterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Starts empty in every test, because JUnit makes a new instance for each test method.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Every dialog here must use the tag BdDialog; if none is open, the cast passes null and
     * getDialog() throws NullPointerException.
     */
    private static View shown(FragmentActivity a) throws Exception {
        Ui.waitFor(() -> true);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BdDialog");
        assertTrue(d.getDialog().isShowing());
        return d.getView();
    }

    @Test
    public void chooseDialogsReportTheTappedRowAndClose() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ChooseBottomDialog(a.getSupportFragmentManager(), new ChooseBottomDialog.OnChoosePicListener() {
            public void choosePhotosClick() { calls.add("photos"); }
            public void chooseCamereClick() { calls.add("camera"); }
            public void chooseCancle() { calls.add("cancel"); }
        });
        shown(a).findViewById(R.id.tv_choose_camare).performClick();
        Ui.waitFor(() -> true);
        // Null means the fragment was removed after the tap, so the next dialog can use the same
        // tag.
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("BdDialog"));

        new ChooseCenterDialog(a.getSupportFragmentManager(), new ChooseCenterDialog.OnChooseDialogListener() {
            public void changeNickNameClick() { calls.add("nick"); }
            public void changeHeadClick() { calls.add("head"); }
        });
        shown(a).findViewById(R.id.tv_change_nick_name).performClick();
        // Cancel and the head choice were never logged, so exactly the camera row and the nickname
        // row fired, in that order.
        assertEquals("[camera, nick]", calls.toString());
    }

    @Test
    public void editDialogRefusesAnEmptyName() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new EditCenterDialog(a.getSupportFragmentManager(), R.string.mine_text_message, new EditCenterDialog.OnEditDialogListener() {
            public void cancle() { calls.add("cancel"); }
            public void sure(String content) { calls.add(content); }
        });
        View v = shown(a);
        ((EditText) v.findViewById(R.id.dialog_edit_text)).setText("  ");
        // Input of only spaces counts as empty: it brings up the toast and sure is not called.
        v.findViewById(R.id.btn_set).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.dialog_edit_text)).setText(" 旅行者 ");
        v.findViewById(R.id.btn_set).performClick();
        // Only the second click reaches sure, and the text arrives with its outer spaces trimmed,
        // so the list holds a single entry.
        assertEquals("[旅行者]", calls.toString());
    }

    @Test
    public void aDialogOpenWhileTheScreenIsRebuiltCloses() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        new CommentBottomDialog(c.get().getSupportFragmentManager());
        shown(c.get());
        // recreate destroys and rebuilds the activity; the dialog must not come back in the new
        // fragment manager.
        c.recreate();
        Ui.waitFor(() -> true);
        assertEquals(null, c.get().getSupportFragmentManager().findFragmentByTag("BdDialog"));
    }

    @Test
    public void commentBarInsertsAnEmojiImage() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new CommentBottomDialog(a.getSupportFragmentManager());
        View v = shown(a);
        View pager = v.findViewById(R.id.comment_emoji_viewPager);
        // The emoji pager starts hidden and is only shown after the emoji icon is tapped.
        assertFalse(pager.isShown());
        v.findViewById(R.id.comment_img_emoji).performClick();
        // Runs the main-looper tasks that fall due within 100 ms, so a delayed show takes effect.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(pager.isShown());

        // The grid is reached by position, as the first child of the pager's first child, so a
        // change to that layout breaks these casts.
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView)
                ((android.view.ViewGroup) ((android.view.ViewGroup) pager).getChildAt(0)).getChildAt(0);
        assertNotNull(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditText text = v.findViewById(R.id.comment_tv);
        // The first cell inserts its code [smile], which is seven characters long.
        assertEquals("[smile]", text.getText().toString());
        // Spans over 0 to 7 cover the whole code; exactly one ImageSpan means the code is drawn as
        // a picture rather than shown as text.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, 7, ImageSpan.class).length);
    }
}
