/*
 * Checks the question page end to end. A freshly registered and signed-in player opens it through
 * SnailUIManager.questionButton, which must start BillingActivity. The list first shows the start
 * text. Sending empty input shows a tip dialog instead of sending. A sent question appears in the
 * list with the waiting text, and the input is cleared. A follow-up with double quotes must also
 * come back whole in the list.
 */
package com.cyrorel.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albedex.PassportCall;
import com.albedex.SnailUIManager;
import com.albedex.ui.BillingActivity;
import com.cyrorel.utils.ResUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionPageTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Joins each adapter item's toString, one per line, so checks can search the whole list. With
     * no adapter set, the result is an empty string.
     */
    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            all.append(list.getAdapter().getItem(i)).append('\n');
        }
        return all.toString();
    }

    private static void waitFor(ListView list, String text) throws Exception {
        // Polls up to 1500 times at 10 ms, idling the main looper each time. The final assertion
        // prints the list's rows when the text never shows up.
        for (int i = 0; i < 1500 && !rows(list).contains(text); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(rows(list), rows(list).contains(text));
    }

    @Test
    public void questionIsSavedAndListed() throws Exception {
        Activity game = PassportCall.init();
        PassportCall.signUp(game, "asker001", "askpass1");

        SnailUIManager.questionButton(game);
        // Robolectric records the started activity rather than launching it, so the intent is read
        // back and built by hand.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();

        ListView list = (ListView) page.findViewById(ResUtil.getViewId("cyrorel_question_list_recode"));
        String start = ResUtil.getString("cyrorel_question_text_start");
        waitFor(list, start);

        // an empty question is not sent: a tip says so
        page.findViewById(ResUtil.getViewId("cyrorel_question_button")).performClick();
        // The tip is the latest dialog shown, and its message view must hold the empty-input text.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(ResUtil.getString("cyrorel_question_input_null"),
                ((TextView) tip.findViewById(ResUtil.getViewId("alert_dialog_text_message"))).getText().toString());
        tip.dismiss();

        EditText input = (EditText) page.findViewById(ResUtil.getViewId("cyrorel_question_input"));
        String question = "My card pack did not arrive after paying today";
        input.setText(question);
        page.findViewById(ResUtil.getViewId("cyrorel_question_button")).performClick();
        waitFor(list, question);
        assertTrue(rows(list).contains(ResUtil.getString("cyrorel_question_text_wait")));
        // A successful send clears the input.
        assertEquals("", input.getText().toString());

        // a follow-up with quotes reaches the server whole
        String followUp = "他说\"卡包\"明天到";
        // The quotes must survive the request and come back unchanged in the list text.
        input.setText(followUp);
        page.findViewById(ResUtil.getViewId("cyrorel_question_button")).performClick();
        waitFor(list, followUp);
    }
}
