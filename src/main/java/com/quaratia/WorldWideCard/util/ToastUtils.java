package com.quaratia.WorldWideCard.util;

import android.app.ActivityThread;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Context context() {
        return ActivityThread.currentApplication();
    }

    public static void showShort(String msg) {
        Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(context(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(context(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(context(), resId, Toast.LENGTH_LONG).show();
    }
}
