/*
 * Reduces a list of permission results to a single boolean emission and logs each result as it
 * goes. PermissionRequestTransformer applies it after DeniedHandler has filtered the list.
 */
package app.permission;

import app.storage.LogUtils;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

/**
 * 对于一个PermissionResult集合,当中每个权限都granted，就Emit true,否则Emit false
 */
public class AllGrantedCheck implements Func1<List<PermissionResult>, Observable<Boolean>> {
  public final PermissionRequestTransformer transformer;

  public AllGrantedCheck(final PermissionRequestTransformer transformer) {
    this.transformer = transformer;
  }

  /**
   * Returns false at the first denied result, so later results are not logged. An empty list
   * yields true. For example, [granted, denied, granted] logs two entries and emits false.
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
