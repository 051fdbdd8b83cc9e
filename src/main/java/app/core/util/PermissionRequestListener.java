/*
 * Confirm-button handler for PermissionHelper's rationale dialog. It requests the permissions it
 * was given from the helper's activity, using PermissionHelper.REQUEST_CODE so the result matches
 * the same request code check.
 */
package app.core.util;

import java.util.List;

/**
 * 权限请求监听
 */
public class PermissionRequestListener implements android.content.DialogInterface.OnClickListener {

    private final PermissionHelper helper;
    private final List<String> permissions;

    public PermissionRequestListener(PermissionHelper helper, List<String> permissions) {
        this.helper = helper;
        this.permissions = permissions;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        PermissionHelper.getActivity(helper).requestPermissions(
                permissions.toArray(new String[permissions.size()]),
                PermissionHelper.REQUEST_CODE
        );
    }
}
