/*
 * Stand-in for takephoto's TakePhotoImpl, not served by any registry. Nothing here starts a pick or
 * a capture, so no result ever arrives.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;

import com.jph.takephoto.compress.CompressConfig;

public class TakePhotoImpl implements TakePhoto {
    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }
}
