/*
 * Loads a remote image into an ImageView with Picasso.
 */
package com.quaratia.WorldWideCard.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Image loading, done with Picasso. */
public class GlideUtil {

    public static void load(Context context, ImageView imageView, String url) {
        // A null or empty url returns early, so the view keeps whatever it already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(context).load(url).into(imageView);
    }
}
