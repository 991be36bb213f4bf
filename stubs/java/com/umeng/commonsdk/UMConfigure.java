/* Stand-in for Umeng's UMConfigure, not served by any registry: there is no Umeng service here. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
