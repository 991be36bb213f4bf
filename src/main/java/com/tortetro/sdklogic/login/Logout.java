/*
 * Ends a session by first reporting how long the user stayed logged in, then logging out through
 * SdkServerUtil and AlbeDexManager, and finally clearing cookies. The AlbeDexManager result only
 * goes to the log, and cookies are cleared without waiting for it.
 */
package com.tortetro.sdklogic.login;

import android.content.Context;

import com.tortetro.sdkcore.aas.logic.SdkServerUtil;
import com.tortetro.sdkcore.aas.logic.SnailLog;
import com.tortetro.sdkcore.localdata.sharedprefs.ShareUtil;
import com.tortetro.sdkcore.util.LogUtil;
import com.albedex.AlbeDexManager;
import com.albedex.SnailSDK;

public class Logout {

    public void execute(final Context context) {
        long loginTime = System.currentTimeMillis();
        long localTime = ShareUtil.read(context, "login_time" , (long)0);
        // The stored time is cleared before it is checked, so a repeated logout does not report
        // the same session again.
        ShareUtil.clear(context, "login_time");
        // Only a positive stored time earlier than now is reported. For example, a value stored
        // 90,000 ms before now gives 90 seconds.
        if(localTime > 0 && localTime < loginTime) {
            long time = (loginTime - localTime)/1000;
            SnailLog.collectLogout(context, time);
        }

        SdkServerUtil.logout();
        AlbeDexManager.logout(context, new SnailSDK.Callback() {
            @Override
                public void onCallback(boolean success, String data, String[] errorCodes, String errrorMessage) {
                if (success) {
                    LogUtil.d("Logout", "========logout success: " + data);
                } else {
                    LogUtil.e("Logout", "========logout failed: " + errrorMessage);
                }
            }
        });
        
        ShareUtil.clearCookie(context);
    }
}
