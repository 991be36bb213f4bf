/*
 * Hosts dialog pages inside their own activity. startPage stores the page class name under "class"
 * and an optional Bundle under "args", then launches this activity from the engine's current
 * activity.
 */
package com.albedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cyrorel.os.DialogPageActivity;
import com.cyrorel.os.MyEngine;

public class BillingActivity extends DialogPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the parent onCreate throws, the exception text is shown as a toast and the activity
        // finishes, so the app does not crash.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public static void startPage(Class<?> pageClass) {
        // Launches the page with a null args extra.
        startPage(pageClass, null);
    }

    public static void startPage(Class<?> pageClass, Bundle args) {
        Activity activity = MyEngine.getEngine().getActivity();
        Intent intent = new Intent(activity, BillingActivity.class);
        intent.putExtra("class", pageClass.getName());
        intent.putExtra("args", args);
        activity.startActivity(intent);
    }
}
