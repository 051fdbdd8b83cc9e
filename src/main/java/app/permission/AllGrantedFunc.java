/*
 * Reduces a list of permission results to one boolean emission, logging each result. This copy
 * keeps a reference to a PermissionHelper instead of a transformer.
 */
package app.permission;

import app.storage.LogUtils;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

/**
 * 对于一个PermissionResult集合,当中每个权限都granted，就Emit true,否则Emit false
 */
public class AllGrantedFunc implements Func1<List<PermissionResult>, Observable<Boolean>> {
  public final PermissionHelper permissionHelper;

  public AllGrantedFunc(final PermissionHelper permissionHelper) {
    this.permissionHelper = permissionHelper;
  }

  /**
   * Stops at the first denied entry and emits false. If nothing is denied, including when the list
   * is empty, it emits true.
   */
  @Override public Observable<Boolean> call( List<PermissionResult> permissionResult) {
    //如果存在有某个权限不允许，则直接Emit false
    for (final PermissionResult p : permissionResult) {
      LogUtils.d("RXPermissionManager","Permission = "+p+"---p.granted ="+p.granted+"shouldShowRequestPermissionRationale =" +
          ""+p.shouldShowRequestPermissionRationale);
      if (!p.granted) {
        return Observable.just(false);
      }
    }
    return Observable.just(true);
  }
}
