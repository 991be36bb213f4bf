/*
 * A single Robolectric test that opens AboutUsFragment in ContainerActivityWithNavbar by putting
 * the fragment's class name under KEY. It checks that the window's visible texts hold the title,
 * the app name and a version label, and that a tap on the back image finishes the activity.
 */
package com.quaratia.WorldWideCard.module.about;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.Ui;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    @Test
    public void showsNameAndVersionAndBackLeaves() throws Exception {
        ActivityController<ContainerActivityWithNavbar> c = Robolectric.buildActivity(ContainerActivityWithNavbar.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivityWithNavbar.class)
                        .putExtra(ContainerActivityWithNavbar.KEY, AboutUsFragment.class.getName())).setup();
        // A condition that is true at once makes waitFor idle the main looper a single time, which
        // runs the work posted during setup.
        Ui.waitFor(() -> true);
        String shown = Ui.texts(c.get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("关于我们") && shown.contains("WorldWideCard") && shown.contains("版本"));
        c.get().findViewById(R.id.img_back).performClick();
        assertTrue(c.get().isFinishing());
        // Finishes the lifecycle so the activity does not outlive the test.
        c.pause().stop().destroy();
    }
}
