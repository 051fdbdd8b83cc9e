/*
 * Turns the permission array into one stream that holds one result per permission, in array order.
 * A permission that is already granted gets an immediate result. Any other permission waits on a
 * PublishSubject stored in the helper's subjects map. Overlapping requests for the same permission
 * therefore share one pending system request. Only permissions without a stored subject are
 * requested, all in one batch. The helper must later push the results into those subjects.
 */
package app.permission;

import app.storage.LogUtils;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public class PermissionRequestFunc implements Func1<Boolean, Observable<PermissionResult>> {
  public final PermissionHelper permissionHelper;
  public final String[] permissions;
  public final boolean showRationale;

  public PermissionRequestFunc(PermissionHelper permissionHelper, final String[] permissions,
      final boolean showRationale) {
    this.permissionHelper = permissionHelper;
    this.permissions = permissions;
    this.showRationale = showRationale;
  }

  /**
   * The Boolean value is ignored; its arrival only starts the request.
   */
  @Override public Observable<PermissionResult> call(Boolean o) {
    final List<Observable<PermissionResult>> resultObservableList =
        new ArrayList<>(permissions.length);
    final List<String> unrequestedPermissions = new ArrayList<>();
    //权限请求
    for (final String permission : permissions) {
      LogUtils.d("RXPermissionManager", "Requesting permission " + permission);
      if (permissionHelper.isGranted(permission)) {
        //已经授予该权限，直接返回已授权的结果
        resultObservableList.add(Observable.just(new PermissionResult(permission, true, true)));
        continue;
      }
      //获取该权限正在等待结果的PublishSubject
      PublishSubject<PermissionResult> subject =
          PermissionHelper.getSubjects(permissionHelper).get(permission);
      //如果要请求的权限列表没有该权限的PublishSubject，则添加到list中，准备请求
      if (subject == null) {
        unrequestedPermissions.add(permission);
        subject = PublishSubject.create();
        //在请求这个权限前，将该权限的PublishSubject放入缓存
        PermissionHelper.getSubjects(permissionHelper).put(permission, subject);
      }
      resultObservableList.add(subject);
    }
    //如果列表中有需要请求的权限，则开始请求
    if (!unrequestedPermissions.isEmpty()) {
      PermissionHelper.requestPermissions(permissionHelper,showRationale,
          unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]));
    }
    // concat subscribes to the sources one after another. Results come out in array order, and the
    // stream completes only after every subject completes. A subject that never completes holds
    // back all later results.
    return Observable.concat(Observable.from(resultObservableList));
  }
}
