/*
 * Steps shared by the pay SDK tests. waitFor is the polling loop the other helpers build on. It
 * alternates main-looper time with real sleeps so that HTTP replies from StubServer can arrive and
 * their posted callbacks can run. initWithPlatforms initialises the SDK and loads the channel
 * list. jump builds on it to open one channel screen in PaymentContainerActivity, and pickCard,
 * alert, type and click then act on that screen, so tests call jump (or initWithPlatforms) first.
 */
package com.snail.pay.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quaratia.WorldWideCard.R;
import com.snail.pay.sdk.fragment.store.PaymentContainerActivity;
import com.tortetro.snailsdk_pay.open.SnailPaySdk;
import com.tortetro.snailsdk_pay.open.listener.GetPlatformsLintener;
import com.tortetro.snailsdk_pay.open.listener.InitChargeSdkLintener;
import com.tortetro.snailsdk_pay.open.listener.OnChargeFinishLintener;
import com.tortetro.snailsdk_pay.open.model.ChargePlatform;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared steps of the pay SDK tests, as LoginSDKUtil takes them through SnailPaySdk: init, the
 * channel list, the jump; and waiting on the stand-in server.
 */
public class PayFlow {

    /** Runs the main looper (and its clock) until the condition holds; fails after about 15 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Each of the 750 rounds advances the looper clock by 50 ms and sleeps 20 ms of real time,
        // which adds up to about 15 s of wall time and 37.5 s of looper time before giving up.
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so it fails with the "what" label in
        // the message.
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** initChargeSdk as LoginSDKUtil does it (194/9) and the channel list from the stand-in. */
    public static Activity initWithPlatforms(String account) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 0 records init and index 1 records the platform list; an array is used so the
        // anonymous listeners can write to it.
        final boolean[] done = new boolean[2];
        SnailPaySdk.initChargeSdk(host, "194", "9", account, new InitChargeSdkLintener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        // This is checked with no waiting, so initChargeSdk must call onSuccess before it returns.
        assertTrue(done[0]);
        SnailPaySdk.getChargePlatforms(host, new GetPlatformsLintener() {
            @Override
            public void onSuccess(List<ChargePlatform> platforms) {
                // An empty channel list leaves done[1] false, and the wait below then times out.
                done[1] = platforms.size() > 0;
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        // The channel list arrives asynchronously, unlike init, so here the test waits.
        waitFor("platforms", () -> done[1]);
        return host;
    }

    /** Opens a channel through SnailPaySdk.toChargeActivity and waits for its screen. */
    public static PaymentContainerActivity jump(int platformId, final Class<? extends Fragment> screen,
                                                OnChargeFinishLintener listener) throws Exception {
        Activity host = initWithPlatforms("tester");
        SnailPaySdk.toChargeActivity(host, platformId, 0, listener);
        // Under Robolectric, toChargeActivity only records the intent; the activity is built from
        // it on the next line.
        Intent intent = shadowOf(host).getNextStartedActivity();
        final PaymentContainerActivity activity = Robolectric.buildActivity(PaymentContainerActivity.class, intent).setup().get();
        // The test waits for two things: the expected fragment class in layout_show and the main
        // layout actually being shown.
        waitFor("the channel screen", () -> screen.isInstance(current(activity))
                && activity.findViewById(R.id.sanilpay_layout_main).isShown());
        return activity;
    }

    /** Taps the face value at index in the card grid once it is shown; waits for its price. */
    public static void pickCard(final Activity activity, final int index, final String price) throws Exception {
        final GridView grid = (GridView) activity.findViewById(R.id.snailpay_grid_view);
        // The grid must have more than index children before getChildAt(index) returns a view; for
        // example, index 1 needs at least 2 laid-out cells.
        waitFor("the face values", () -> grid.isShown() && grid.getChildCount() > index);
        grid.getChildAt(index).performClick();
        waitFor("the price " + price, () -> ((TextView) activity.findViewById(R.id.snailpay_text_price)).getText().toString().contains(price));
    }

    public static Fragment current(FragmentActivity activity) {
        // Returns the fragment currently in the layout_show container, or null when none has been
        // added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_show);
    }

    /** The message of the alert on top, or null. */
    public static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none, so an alert left over from an earlier step is not
        // matched.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    public static void waitForAlert(final String message) throws Exception {
        // The match is exact (equals), not a substring check.
        waitFor("alert " + message, () -> message.equals(alert()));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns false when no click listener ran, so the assertion catches a tap on
        // a view that does nothing.
        assertTrue(view.performClick());
    }
}
