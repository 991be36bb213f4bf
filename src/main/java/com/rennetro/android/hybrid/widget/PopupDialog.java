/*
 * A Dialog built with the given theme resource and nothing added.
 */
package com.rennetro.android.hybrid.widget;

import android.app.Dialog;
import android.content.Context;

public class PopupDialog extends Dialog {

    public PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
