/*
 * Loads, scales, JPEG-compresses and saves images, converts bitmaps to and from Base64, and
 * downloads image bytes. getImageFromPath fills an ImageModel with the source path, a save prefix
 * and a subsampled bitmap, then passes it to compressImage. compressImage shrinks the JPEG under a
 * KB limit, optionally writes it with saveBitmap, and replaces the model's bitmap with the decoded
 * result. saveImageInCache writes a bitmap into the activity's cache directory, and downloadPic
 * fetches a URL asynchronously and passes the bytes or the failure to a DownLoadPicListener.
 */
package com.tortetro.sdkcore.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.tortetro.sdkcore.open.DownLoadPicListener;
import com.loopj.android.http.AsyncHttpClient;
import com.tortetro.sdkhttp.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

/**
 * trans bitmap to string
 */
public class ImageUtils {

    private static String TAG = ImageUtils.class.getSimpleName();

    /**
     * Mutable holder passed from getImageFromPath to compressImage. oldPath is the source file,
     * savePath is a prefix for the compressed file, newPath is where that file ended up, and
     * bitmap is the current decoded image.
     */
    public static class ImageModel {
        String oldPath;
        Bitmap bitmap;
        String newPath;
        String savePath;
        String bitmapStrBase64;

        public String getOldPath() {
            return oldPath;
        }

        public void setOldPath(String oldPath) {
            this.oldPath = oldPath;
        }

        public String getNewPath() {
            return newPath;
        }

        public void setNewPath(String newPath) {
            this.newPath = newPath;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Returns this so calls can be chained.
         */
        public ImageModel setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public String getBitmapStrBase64() {
            return bitmapStrBase64;
        }

        public void setBitmapStrBase64(String bitmapStrBase64) {
            this.bitmapStrBase64 = bitmapStrBase64;
        }
    }


    /**
     * Re-encodes as JPEG, lowering quality by 10 until the result is at most size KB. The size
     * check uses whole KB, so 200.9 KB passes for a size of 200. If quality 0 is still too large,
     * the loop stops and the quality-0 result is kept.
     */
    public static ImageModel compressImage(ImageModel image, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > size && options >= 0) {
            baos.reset();
            image.getBitmap().compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        if (image.getSavePath() != null) {
            // The file name is savePath plus the current time in milliseconds, and saveBitmap
            // appends ".png". If saving fails, newPath falls back to the source path.
            image.setNewPath(saveBitmap(image.getSavePath() + System.currentTimeMillis(), baos.toByteArray()));
            if (image.getNewPath() == null) {
                image.setNewPath(image.getOldPath());
            }
        }
        // Decoding the compressed bytes makes the returned bitmap match what was saved, JPEG loss
        // included, rather than the original pixels.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        image.setBitmap(BitmapFactory.decodeStream(isBm, null, null));
        return image;
    }

    /**
     * Returns null when the file cannot be decoded. If both limits are zero or negative, the width
     * is capped at 1024, and a size of 0 means 200 KB. A positive maxwidth takes precedence over
     * maxheight.
     */
    public static ImageModel getImageFromPath(String srcPath, float maxwidth, float maxheight, int size,
            String savepath) {
        ImageModel image = new ImageModel();
        image.setSavePath(savepath);
        image.setOldPath(srcPath);
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // scale factor can be chosen before the real decode.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        if (maxwidth <= 0 && maxheight <= 0) {
            maxwidth = 1024;
        }
        if (size == 0) {
            size = 200;
        }
        int be = 1;
        if (maxwidth > 0) {
            // The factor is truncated: a width of 3000 with maxwidth 1024 gives 2.93, so 2, and
            // the decoded width of about 1500 is still above the limit. Images smaller than the
            // limit give 0, which becomes 1 below.
            be = (int) (w / maxwidth);
        } else if (maxheight > 0) {
            be = (int) (h / maxheight);
        }
        LogUtil.d("TAG", "imageutil be is " + be);
        if (be <= 1) {
            be = 1;
        }
        newOpts.inSampleSize = be;
        image.setBitmap(BitmapFactory.decodeFile(srcPath, newOpts));
        if (image.getBitmap() == null) {
            return null;
        }
        return compressImage(image, size);
    }

    /**
     * PNG is lossless, so the quality argument has no effect; Base64.DEFAULT inserts line breaks
     * into long output.
     */
    public static String getBitmapStrBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and bytes that are not an
     * image give null.
     */
    public static Bitmap getBitmapFromBase64(String iconBase64) {
        byte[] bitmapArray = Base64.decode(iconBase64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    /**
     * Always appends ".png" to bitName, creates parent directories and overwrites any existing
     * file. Any exception, including one from a bitName with no parent directory, is printed and
     * turned into a null return, which compressImage treats as a failed save.
     */
    public static String saveBitmap(String bitName, byte[] bytes) {
        File f = new File(bitName + ".png");
        try {
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);
            try {
                fOut.write(bytes);
                fOut.flush();
            } finally {
                fOut.close();
            }
            return f.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes to the activity's cache directory as name plus suffix, so the suffix should include
     * the dot: "icon" and ".png" give "icon.png". "jpg" is checked before "png", and a suffix
     * containing neither, such as ".jpeg", returns false without writing anything.
     */
    public static boolean saveImageInCache(Activity activity, Bitmap img, String name, String suffix) {
        if (img == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(suffix)) {
            LogUtil.w(TAG, "saveImageInCache==null params");
            return false;
        }
        Bitmap.CompressFormat cf = null;
        if (suffix.contains("jpg")) {
            cf = Bitmap.CompressFormat.JPEG;
        } else if (suffix.contains("png")) {
            cf = Bitmap.CompressFormat.PNG;
        }
        if (cf == null) {
            LogUtil.w(TAG, "saveImageInCache==null Bitmap.CompressFormat");
            return false;
        }
        boolean result = false;
        FileOutputStream fos = null;
        File imgFile = new File(activity.getCacheDir(), name + suffix);
        // 保证文件不存在
        if (imgFile.exists()) {
            imgFile.delete();
        }
        try {
            fos = new FileOutputStream(imgFile);
            result = img.compress(cf, 100, fos);
            LogUtil.d(TAG, "saveImageInCache==save img:" + name + " saved:" + result);
        } catch (FileNotFoundException e) {
            LogUtil.w(TAG, "saveImageInCache==FileNotFoundException");
            LogUtil.w(TAG, e);
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    LogUtil.w(TAG, "saveImageInCache==IOException");
                    LogUtil.w(TAG, e);
                }
            }
        }
        return result;
    }

    /**
     * synchronized covers only the request setup; the download itself finishes asynchronously.
     * Each call creates a new client. An empty url returns with no listener callback, and listener
     * must not be null because both callbacks call it.
     */
    public static synchronized void downloadPic(String url, final DownLoadPicListener listener) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "downloadPic===url is null");
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        LogUtil.d(TAG, "downloadPic url: " + url);
        client.addHeader("Referer", "http://app.publisher.example");
        client.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.d(TAG, "downloadPic onSucess ");
                listener.result(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Passes the status code and the error's message to the listener through the
                // two-argument result overload.
                super.onFailure(statusCode, headers, responseBody, error);
                LogUtil.e(TAG, "downloadPic failed");
                LogUtil.e(TAG, error.getMessage(), error);
                listener.result(statusCode, error.getMessage());
            }
        });
    }
}
