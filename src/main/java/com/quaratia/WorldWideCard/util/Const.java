package com.quaratia.WorldWideCard.util;

import com.quaratia.WorldWideCard.base.C;

public class Const {

    /** Folder for images kept on the SD card; ends with a separator. */
    public static String SD_IMAGE_PATH = C.uploadImage.CROP_IMAGE_PARENT_PATH;
}
