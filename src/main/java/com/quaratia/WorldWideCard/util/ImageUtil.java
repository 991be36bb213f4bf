/*
 * Turns a Bitmap into PNG bytes and writes a byte array to a file path, creating the file's
 * missing parent folders first.
 */
package com.quaratia.WorldWideCard.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /** Writes the bytes to path, making its folder first. */
    public static void saveBitmap(String path, byte[] data) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // A bare file name has no parent, so dir is null and the write goes to that relative path.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /** PNG bytes of the bitmap. */
    public static byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 100 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
