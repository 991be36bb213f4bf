/*
 * Holds app-wide constants: the splash delay, the string code that marks a successful network
 * response, and file paths under one folder on external storage where cropped images are saved
 * before upload.
 */
package com.quaratia.WorldWideCard.base;

import android.os.Environment;

import java.io.File;

/**
 * 程序中用到的有关常量
 */
public final class C {

    // splash 延迟时间
    public static final int SPLASH_DURATION = 1;

    /* 网络请求类 */
    public static final class http {

        public final static String success = "0";

    }

    /* 上传图片类 */
    public static final class uploadImage {

        /**
         * This is computed once, when the nested class is initialized, from the external storage
         * directory at that moment.
         */
        public final static String CROP_IMAGE_PARENT_PATH =
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                        "SnailBD_1.0" + File.separator;

        // 图片裁剪完，保存裁剪完图片
        public final static String UPLOAD_TEMP_JPG = CROP_IMAGE_PARENT_PATH + "temp.jpg";
        public final static String UPLOAD_HEAD_PNG = CROP_IMAGE_PARENT_PATH + "headPic.png";
    }

}
