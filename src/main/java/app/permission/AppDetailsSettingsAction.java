/*
 * When the user confirms the dialog, opens the system's application details settings screen for
 * this app, where permissions can be switched on by hand.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import ui.dialog.QuireDialog;

/**
 * 确认后到系统应用管理开启权限
 */
public class AppDetailsSettingsAction extends QuireDialog.ConfirmDialogListener {
  public final PermissionHelper permissionHelper;
  public final Activity activity;
  public AppDetailsSettingsAction(final PermissionHelper permissionHelper,final Activity activity){
    this.permissionHelper = permissionHelper;
    this.activity = activity;
  }
  @Override public void onConfirm() {
    // The "package:" URI tells the settings screen which app to show. The stored activity starts
    // the intent.
    final Uri packageUri = Uri.parse("package:" + activity.getPackageName());
    final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
    activity.startActivity(intent);
  }
}
