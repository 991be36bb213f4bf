/*
 * Asks for Android runtime permissions and sorts the answers. Each request helper passes only the
 * permissions not yet granted to ActivityCompat.requestPermissions. The activity's result, handed
 * to onRequestPermissionsResult with the same request code, is split into granted and denied lists
 * for the callbacks.
 */
package com.quaratia.WorldWideCard.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Runtime permissions: asks only for those not yet held. */
public class PermissionUtil {

    /**
     * Asks for both fine and coarse location, but only the missing ones go out, and the boolean
     * result is dropped.
     */
    public static void getLoctionPermissions(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void getOtherPermissions(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** True when the call permission is held; otherwise it is asked for and false returned. */
    public static boolean getCallPhonePermissions(Activity activity, int requestCode) {
        return request(activity, requestCode, Manifest.permission.CALL_PHONE);
    }

    /**
     * Returns true with no prompt when every listed permission is held. Otherwise it prompts for
     * just the missing ones and returns false, and the answer arrives later through the activity's
     * result callback.
     */
    private static boolean request(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  OnRequestPermissionsResultCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Pairs permissions and grantResults by index, so grantResults must be at least as long as
        // permissions.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Both callbacks can fire for one result. With one permission granted and one denied,
        // onPermissionsGranted gets false and onPermissionsDenied gets false. With all granted,
        // only the first fires, with true. An empty result fires neither.
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied, granted.isEmpty());
        }
    }

    public interface OnRequestPermissionsResultCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted);

        void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied);
    }
}
