/* Stand-in for Umeng analytics (MobclickAgent), not served by any registry: records nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }
}
