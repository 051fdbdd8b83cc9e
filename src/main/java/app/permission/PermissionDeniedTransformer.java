/*
 * Passes result lists downstream unchanged while running PermissionDeniedAction on each one, so
 * the denial callback happens as a side effect of the stream.
 */
package app.permission;

import android.app.Activity;

import rx.Observable;

import java.util.List;

/**
 * 注册请求结果监听器，如果有权限被denied,并且所有权限都还可以显示Rationale,则通知PermissionHelper
 * Permission Request Transformer. Use this class as composer so as to handle the request.
 */
public class PermissionDeniedTransformer implements Observable.Transformer< List<PermissionResult>, List<PermissionResult>> {
  public final PermissionHelper permissionHelper;
  public final Activity activity;

  public PermissionDeniedTransformer(final PermissionHelper permissionHelper, final Activity activity) {
    this.permissionHelper = permissionHelper;
    this.activity = activity;
  }

  @Override public Observable< List<PermissionResult>> call(Observable< List<PermissionResult>> permissionResultObservable) {
    // doOnNext runs the action on each list before downstream subscribers receive it.
    return permissionResultObservable //
        .doOnNext(new PermissionDeniedAction(this));
  }
}
