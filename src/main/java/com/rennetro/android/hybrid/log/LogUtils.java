package com.rennetro.android.hybrid.log;

import com.quaratia.WorldWideCard.base.L;

/**
 * The library's logger: d(String) and e(String) come from the app's L.
 */
public class LogUtils extends L {
}
