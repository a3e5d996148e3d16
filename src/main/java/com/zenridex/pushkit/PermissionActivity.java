/*
 * Asks for the runtime permissions named in the intent's "permissions" extra, then registers
 * MiPush and closes itself. On API 23 and later, if any listed permission is not yet granted, the
 * whole list is requested and registration waits for the result callback; otherwise registration
 * runs at once.
 */
package com.zenridex.pushkit;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class PermissionActivity extends Activity {
    /**
     * Request code that onRequestPermissionsResult matches before acting.
     */
    private static final int PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before API 23, permissions are granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            boolean needRequest = false;
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needRequest = true;
                    break;
                }
            }
            if (needRequest) {
                requestPermissions(permissions, PERMISSION_REQUEST);
                // Returning keeps the activity open until the permission result arrives.
                return;
            }
        }
        MiPushRegistry.registerMiPush(this);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            boolean permissionGranted = false;
            // One grant is enough: with two permissions where only one is granted, registration
            // still runs.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                }
            }
            if (permissionGranted) {
                MiPushRegistry.registerMiPush(this);
            }
            // The activity closes after this request whether or not anything was granted.
            finish();
        }
    }
}
