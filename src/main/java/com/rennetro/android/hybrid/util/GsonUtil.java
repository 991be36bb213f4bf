package com.rennetro.android.hybrid.util;

/**
 * Gson wrapper; its output is what the js bridge sends to the page. The app's GsonUtil does it.
 */
public class GsonUtil extends com.quaratia.WorldWideCard.util.GsonUtil {
}
