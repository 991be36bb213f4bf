/*
 * A TabLayout that adds no behaviour of its own; the AttributeSet constructor is the one used when
 * it is inflated from XML.
 */
package com.quaratia.WorldWideCard.ui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
