/*
 * Confirm handler that emits true on the helper's result subject and then completes it.
 */
package app.permission;

import ui.dialog.QuireDialog;

public class GrantedNotifyAction extends QuireDialog.ConfirmDialogListener {
  public final PermissionHelper permissionHelper;

  public GrantedNotifyAction(final PermissionHelper permissionHelper) {
    this.permissionHelper = permissionHelper;
  }

  @Override public void onConfirm() {
    /*
     * 向结果Subject发送true并结束
     * */
    PermissionHelper.getResultSubject(permissionHelper).onNext(true);
    // After completion, the subject ignores any further values sent to it.
    PermissionHelper.getResultSubject(permissionHelper).onCompleted();
  }
}
