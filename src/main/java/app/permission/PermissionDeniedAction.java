/*
 * A side effect run on each permission result list. It calls onPermissionDenied only when some
 * permission is denied and every result can still show a rationale.
 */
package app.permission;

import java.util.List;

public class PermissionDeniedAction implements rx.functions.Action1<List <PermissionResult>> {
  public final PermissionDeniedTransformer transformer;

  public PermissionDeniedAction(final PermissionDeniedTransformer transformer) {
    this.transformer = transformer;
  }

  @Override public void call( List<PermissionResult> permissionResult) {
    // anyDenied becomes true when any permission is denied.
    // anyNeverAskAgain becomes true when any cannot show a rationale.
    boolean anyDenied = false;
    boolean anyNeverAskAgain = false;
    // Both flags scan the whole list, and the rationale check also counts granted results. So
    // [granted with no rationale, denied with rationale] sets both flags, and no call is made.
    for(PermissionResult p : permissionResult){
        if(!p.granted){
          anyDenied = true;
        }
        if(!p.shouldShowRequestPermissionRationale){
          anyNeverAskAgain = true;
        }
    }
    //如果有权限被denied,并且所有权限都还可以显示Rationale,则通知PermissionHelper
    if (anyDenied && !anyNeverAskAgain) {
      transformer.permissionHelper.onPermissionDenied(transformer.activity);
    }
  }
}
