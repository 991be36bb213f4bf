package com.quaratia.WorldWideCard.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.quaratia.WorldWideCard.App;

public class ToastUtils {

    /** Shows nothing for a null or empty text: the login SDK fails with a null message after its own toast. */
    public static void showShort(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_LONG).show();
    }
}
