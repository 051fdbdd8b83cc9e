package app.permission;

import java.util.List;

public class PermissionDeniedAction implements rx.functions.Action1<List <PermissionResult>> {
  public final PermissionDeniedTransformer transformer;

  public PermissionDeniedAction(final PermissionDeniedTransformer transformer) {
    this.transformer = transformer;
  }

  @Override public void call( List<PermissionResult> permissionResult) {
    // Despite its name, allGranted becomes true when any permission is denied.
    // shouldShowRationable becomes true when any cannot show a rationale.
    boolean allGranted = false;
    boolean shouldShowRationable = false;
    for(PermissionResult p : permissionResult){
        if(!p.granted){
          allGranted = true;
        }
        if(!p.shouldShowRequestPermissionRationale){
          shouldShowRationable = true;
        }
    }
    //如果有权限被denied,并且所有权限都还可以显示Rationale,则通知PermissionHelper
    if (allGranted && !shouldShowRationable) {
      transformer.permissionHelper.onPermissionDenied(transformer.activity);
    }
  }
}
