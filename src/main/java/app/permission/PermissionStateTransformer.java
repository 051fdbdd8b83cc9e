package app.permission;

import i.la;

import java.util.List;

/**
 * Permission State Transformer. Use this class as composer so as to get the permission state.
 */
public class PermissionStateTransformer implements la.c_2<List<PermissionResult> , Integer> {
  public final PermissionHelper permissionHelper;

  public PermissionStateTransformer(final PermissionHelper permissionHelper) {
    this.permissionHelper = permissionHelper;
  }

  /**
   * Each result list becomes one state code, taken from its first entry.
   */
  @Override public la<Integer> call(la<List<PermissionResult>> permissionResultObservable) {
    return permissionResultObservable.r(new PermissionStateFunc(this));
  }
}
