/*
 * Checks a storage permission for an activity and, when it is missing, asks the user for it
 * through the support library. hasStoragePermission leads to checkPermissions, which returns true
 * at once if every listed permission is granted. Otherwise it starts a request and returns false,
 * so the user's answer arrives later in the activity's result callback under storageRequestCode. A
 * stored preference flag decides whether a toast naming a permission appears on the request path.
 */
package de.peldevel.apk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    /** The code of each request, so that its result can be matched; it fits the 16 bits a request code may use. */
    public static final int storageRequestCode = 1;

    String writeStoragePermission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    String readStoragePermission = android.Manifest.permission.READ_EXTERNAL_STORAGE;

    private boolean checkPermission(Activity activity, String permission) {
        String[] permissions = {permission};
        return checkPermissions(activity, permissions);
    }

    private boolean checkPermissions(Activity fa, String[] permissions) {
        boolean neededPermissionsGranted = true;
        if (allGranted(fa, permissions)) {
            neededPermissionsGranted = true;
        } else {
            requestPermissions(fa, permissions);
            neededPermissionsGranted = false;
        }
        return neededPermissionsGranted;
    }

    private boolean allGranted(Context context, String[] permissions) {
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // Stops at the first permission that is not granted; an empty array counts as all
            // granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    private void requestPermissions(Activity activity, String[] permissions) {
        String deniedPermission = null;
        int deniedCount = 0;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // The rationale check is false both before the first request and after the user chose
            // not to be asked again, so deniedPermission ends up as the last such permission in
            // the array.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                deniedPermission = permission;
                deniedCount++;
            }
        }
        if (deniedCount > 0) {
            // first time only remember it, afterwards show the permission as toast
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // On the first pass the flag is only stored; every later pass shows the permission
            // name as a toast.
            if (!prefs.getBoolean("permission__rationale", false)) {
                prefs.edit().putBoolean("permission__rationale", true).commit();
            } else {
                AppUtils.showToast(activity, deniedPermission);
            }
        }
        // The request is sent in every case, whether or not a toast was shown.
        ActivityCompat.requestPermissions(
                activity,
                permissions,
                storageRequestCode);
    }

    public boolean hasStoragePermission(Activity fa) {
        // Only the read permission is passed here, so the result reflects that single permission.
        return checkPermission(fa, readStoragePermission);
    }

}
