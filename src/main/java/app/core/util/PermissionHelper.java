/*
 * Checks camera and external storage permissions for an activity and requests the missing ones
 * under REQUEST_CODE 124. checkPermissions returns true only when both are already granted.
 * Otherwise it returns false after either showing a dialog whose confirm button, a
 * PermissionRequestListener, makes the request, or making the request directly. With a null
 * activity, checkPermissions returns false.
 */
package app.core.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public static final int REQUEST_CODE = 124;
    public Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * An empty array counts as not granted; otherwise every entry must equal PERMISSION_GRANTED.
     */
    private boolean allGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Static accessor that lets PermissionRequestListener reach the activity when its dialog
     * button is tapped.
     */
    public static Activity getActivity(PermissionHelper helper) {
        return helper.activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissions() {
        if (this.activity == null) {
            return false;
        }

        // deniedNames holds display names for the message and permissions holds the matching
        // manifest names for the request; addIfDenied makes the two grow together.
        final List<String> deniedNames = new ArrayList<>();
        final List<String> permissions = new ArrayList<>();

        if (!addIfDenied(permissions, android.Manifest.permission.CAMERA)) {
            deniedNames.add("照相机");
        }

        if (!addIfDenied(permissions, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            deniedNames.add("文件存储");
        }
        if (deniedNames.size() > 0) {
            // With both permissions denied, the text is the base sentence followed by ", " and the
            // second name.
            String info = "使用此功能，您必须授予 " + deniedNames.get(0) + "权限";

            for (int i = 1; i < deniedNames.size(); i++) {
                info += ", " + deniedNames.get(i);
            }

            // Only the first denied permission decides. The custom dialog appears when the system
            // reports a rationale is needed; otherwise the request goes out directly.
            if (activity.shouldShowRequestPermissionRationale(permissions.get(0))) {
                showRationaleDialog(info, new PermissionRequestListener(this, permissions));
            } else {
                activity.requestPermissions(
                        permissions.toArray(new String[permissions.size()]),
                        REQUEST_CODE
                );
            }
            return false;
        } else {
            return true;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            allGranted(grantResults);
        }
    }

    private void showRationaleDialog(String tip, android.content.DialogInterface.OnClickListener onclick) {
        new AlertDialog.Builder(activity)
                .setMessage(tip)
                .setPositiveButton("确定", onclick)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Adds the permission to the list and returns false when it is not granted, so false means
     * denied.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addIfDenied(List<String> permissions, String permission) {
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            return false;
        }

        return true;
    }

}
