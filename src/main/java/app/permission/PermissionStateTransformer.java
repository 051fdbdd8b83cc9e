package app.permission;

import rx.Observable;

import java.util.List;

/**
 * Permission State Transformer. Use this class as composer so as to get the permission state.
 */
public class PermissionStateTransformer implements Observable.Transformer<List<PermissionResult> , Integer> {
  public final PermissionHelper permissionHelper;

  public PermissionStateTransformer(final PermissionHelper permissionHelper) {
    this.permissionHelper = permissionHelper;
  }

  /**
   * Each result list becomes one state code, taken from its first entry.
   */
  @Override public Observable<Integer> call(Observable<List<PermissionResult>> permissionResultObservable) {
    return permissionResultObservable.concatMap(new PermissionStateFunc(this));
  }
}
