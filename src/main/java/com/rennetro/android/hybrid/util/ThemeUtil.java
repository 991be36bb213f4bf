/*
 * Reads the color of attrsArray's first attribute from the context's theme, falling back to black,
 * then recycles the TypedArray.
 */
package com.rennetro.android.hybrid.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public class ThemeUtil {
    public static int getThemeColor(Context context, int[] attrsArray) {
        int color = Color.BLACK;
        TypedArray sa = context.obtainStyledAttributes(attrsArray);

        int accentColor = sa.getColor(0, color);
        sa.recycle();
        return accentColor;
    }
}
