package app.permission;

import android.app.Activity;

import rx.Observable;

import java.util.List;

/**
 * Permission Request Transformer. Use this class as composer so as to handle the request.
 * Delegates to PermissionHelper in case of never asking.
 */
public class PermissionRequestTransformer implements Observable.Transformer<List<PermissionResult>, Boolean> {
  public final PermissionHelper permissionHelper;
  public final Activity activity;
  public final boolean showRationale;

  /**
   * showRationale is passed on to onNeverAskAgain when a permission can no longer be asked.
   */
  public PermissionRequestTransformer(final PermissionHelper permissionHelper, final Activity activity,
      final boolean showRationale) {
    this.permissionHelper = permissionHelper;
    this.activity = activity;
    this.showRationale = showRationale;
  }

  /**
   * DeniedHandler is applied before AllGrantedCheck, so never-ask-again handling runs before the
   * all-granted result is built.
   */
  @Override public Observable<Boolean> call(Observable<List<PermissionResult>> permissionResultObservable) {
    return permissionResultObservable //
        .filter(new DeniedHandler(this))
        .concatMap(new AllGrantedCheck(this));
  }
}
