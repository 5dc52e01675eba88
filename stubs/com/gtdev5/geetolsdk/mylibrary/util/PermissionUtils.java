// Stand-in for the geetolsdk backend SDK's PermissionUtils: checks and requests one runtime
// permission through androidx.core.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * True when the permission is granted.
     */
    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission; the answer arrives in the activity's onRequestPermissionsResult
     * with requestCode.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
