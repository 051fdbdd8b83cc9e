/*
 * Maps a result list to one state code taken from its first entry. The code is 1 when granted, 2
 * when it can be requested again, and 3 when denied with no rationale.
 */
package app.permission;

import app.storage.LogUtils;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

public class PermissionStateFunc implements Func1<List<PermissionResult>, Observable<Integer>> {
  public final PermissionStateTransformer transformer;

  public PermissionStateFunc(final PermissionStateTransformer transformer) {
    this.transformer = transformer;
  }

  // 1: 已授权, 2: 可以再次请求, 3: 已拒绝且不能再显示Rationale
  @Override public Observable<Integer> call(List<PermissionResult> permissionResult) {
    // Only the first result counts, and an empty list yields 2. For example, a first entry that is
    // denied with the rationale flag false gives 3, whatever the later entries hold.
    if(permissionResult.size() > 0) {
      PermissionResult first = permissionResult.get(0);
      LogUtils.d("RXPermissionManager","p.granted:" + first.granted + " -----p.showRationable:" + first.shouldShowRequestPermissionRationale);
      if (first.granted)
        return Observable.just(1);
      if (first.shouldShowRequestPermissionRationale)
        return Observable.just(2);

      return Observable.just(3);
    }
    return Observable.just(2);
  }
}
