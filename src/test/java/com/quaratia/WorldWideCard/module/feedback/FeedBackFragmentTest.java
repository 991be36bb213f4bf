/*
 * Checks the feedback screen end to end: the submit button follows whether the text box is empty,
 * a character counter tracks the typed text, and a tap sends the text to the stub server. The
 * activity is built with the fragment's class name in its extra, and the text is typed into the
 * live view. The test then waits for the confirmation toast and finds the text in the stub's
 * guestbook.
 */
package com.quaratia.WorldWideCard.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import stub.ApiRole;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackFragmentTest {

    /**
     * Runs once for the class, before any activity makes a request, so the fragment has a server
     * to post to.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void emptyTextCannotBeSentAndATextIsStored() throws Exception {
        ActivityController<ContainerActivityWithNavbar> c = Robolectric.buildActivity(ContainerActivityWithNavbar.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivityWithNavbar.class)
                        .putExtra(ContainerActivityWithNavbar.KEY, FeedBackFragment.class.getName())).setup();
        TextView submit = c.get().findViewById(R.id.feedback_submit_btn);
        // With nothing typed yet, the button must start disabled.
        assertFalse(submit.isEnabled());

        ((EditText) c.get().findViewById(R.id.feedback_edit_text)).setText("Please add more outlets");
        assertTrue(submit.isEnabled());
        // "Please add more outlets" is 6+1+3+1+4+1+7 = 23 characters, so the counter must read 23.
        assertEquals("23", ((TextView) c.get().findViewById(R.id.feedbac_ktv_text_length)).getText().toString());
        submit.performClick();
        // The send finishes only after the click returns, so the toast is awaited instead of being
        // read at once.
        assertTrue(Ui.waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast())));
        // The guestbook is where the stub keeps what it was sent, so this shows the typed text
        // reached the server side.
        assertTrue(ApiRole.guestbook.contains("Please add more outlets"));
        c.pause().stop().destroy();
    }
}
