package app.core.util;

import java.util.List;

/**
 * 权限请求监听
 */
public class PermissionRequestListener implements android.content.DialogInterface.OnClickListener {

    private final PermissionHelper helper;
    private final List permissions;

    public PermissionRequestListener(PermissionHelper helper, List permissions) {
        this.helper = helper;
        this.permissions = permissions;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        // The dialog's positive button requests every denied permission at once under
        // REQUEST_CODE.
        PermissionHelper.getActivity(helper).requestPermissions(
                (String[]) permissions.toArray(new String[permissions.size()]),
                PermissionHelper.REQUEST_CODE
        );
    }
}
