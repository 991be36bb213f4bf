/*
 * Drives the real launch path in a single Robolectric test on a 360 by 640 dp screen with native
 * graphics. The launcher intent comes from the package manager, and each next activity is built
 * from the intent the previous one queued. The main looper is idled in short steps, mixed with
 * real sleeps, so posted work and image loads can land. The screen is then read by a recursive
 * walk over the views that are on screen, drawn into an ARGB bitmap and saved as a PNG.
 */
package com.quaratia.WorldWideCard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.StubServer;

/**
 * The start (run with -Dtest=StartApp): the stand-in server, then the manifest's launcher activity,
 * the splash through to MainActivity; prints the screen's texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        // Shows the base address StubServer serves on for this run.
        System.out.println("stand-in server on " + StubServer.BASE);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Asking the package manager picks whatever activity the manifest marks as launcher,
        // instead of naming the splash class here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name and narrowed with asSubclass, which throws
        // ClassCastException if the component is not an Activity.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launcher: " + splash.getClass().getName());
        // The splash must both finish and queue the next activity before the run goes on.
        assertTrue(Ui.waitFor(() -> splash.isFinishing() && shadowOf(app).peekNextStartedActivity() != null));

        Intent next = shadowOf(app).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("now showing: " + main.getClass().getName());
        RecyclerView home = main.findViewById(R.id.home_viewPager);
        // The result is not asserted: after about 10 s the run continues and captures whatever the
        // home list shows; getChildCount() > 1 waits for at least two laid-out rows.
        Ui.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0 && home.getChildCount() > 1);
        for (int i = 0; i < 100; i++) { // pictures: the image loader hands them over in timed batches
            // idleFor moves the main looper's clock 50 ms per round, 5 s over the 100 rounds,
            // running delayed posts; the real 20 ms sleep gives worker threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        // The decor view covers the whole window, so the texts and the picture include the bars as
        // well as the content.
        View screen = main.getWindow().getDecorView();
        System.out.println("---- screen texts ----");
        print(screen);
        System.out.println("----------------------");
        // The size comes from the laid-out decor view; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, so the file lands under the working directory of the test run, and the
        // stream throws FileNotFoundException if target/ is missing.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Texts of the TextViews that are on the screen, top to bottom. */
    private static void print(View v) {
        // A view that is not visible, or has no part inside the window, is skipped together with
        // all its children, because getGlobalVisibleRect returns false when nothing of it is on
        // screen.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            // Children go in child-index order, which in vertical containers reads top to bottom.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
