/*
 * A transparent activity that requests the runtime permissions named in its launching intent,
 * passes the result to PermissionHelper and then closes. The "permissions" array and the
 * "isFullScreen" theme flag are read on first create and again on every new intent. The result
 * callback adds a per-permission rationale flag before dispatching.
 */
package com.caltafen.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.permission.PermissionHelper;

@TargetApi(value = 23)
public class CLPermissionActivity extends Activity {

    private void requestPermissionsFromIntent(Intent intent) {
        String[] permissions = intent.getStringArrayExtra("permissions");

        boolean isFullScreen = intent.getBooleanExtra("isFullScreen", false);
        // The theme is set here, before the request, so the activity window stays translucent over
        // the screen that asked.
        if (isFullScreen) {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        }
        // Request code 42 comes back as requestCode in onRequestPermissionsResult and is forwarded
        // to PermissionHelper unchanged.
        this.requestPermissions(permissions, 42);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity has saved state, so it does not issue a second request.
        if (savedInstanceState == null) {
            requestPermissionsFromIntent(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        requestPermissionsFromIntent(intent);
    }

    //授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            //权限拒绝且勾选不再询问时为false,授权通过为true
            boolean[] showRequestPermissionRationales = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    showRequestPermissionRationales[i] = shouldShowRequestPermissionRationale(permissions[i]);
                } else {
                    showRequestPermissionRationales[i] = true;
                }
            }
            // For example, if two permissions come back with one granted and one denied, the array
            // holds true for the granted one and the rationale result for the denied one.
            PermissionHelper.getInstance(this).dispatchPermissionResult(requestCode, permissions, grantResults, showRequestPermissionRationales);
            // The activity finishes only after a successful dispatch. If anything above throws,
            // the catch logs it and the activity stays open.
            finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
