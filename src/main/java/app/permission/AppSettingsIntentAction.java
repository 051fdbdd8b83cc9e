/*
 * Confirm handler with the same behaviour: it opens this app's system details settings screen from
 * the stored activity.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import ui.dialog.QuireDialog;

public class AppSettingsIntentAction extends QuireDialog.ConfirmDialogListener {
  public final PermissionHelper permissionHelper;
  public final Activity activity;

  public AppSettingsIntentAction(final PermissionHelper permissionHelper, final Activity activity) {
    this.permissionHelper = permissionHelper;
    this.activity = activity;
  }

  @Override public void onConfirm() {
    // The package name turned into a "package:" URI selects this app's entry in
    // ACTION_APPLICATION_DETAILS_SETTINGS.
    final Uri packageUri = Uri.parse("package:" + activity.getPackageName());
    final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
    activity.startActivity(intent);
  }
}
