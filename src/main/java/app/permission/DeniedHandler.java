/*
 * Acts as a filter predicate on permission result lists. A list passes unless some permission is
 * both denied and no longer able to show a rationale. In that case the list is dropped, and
 * PermissionHelper.onNeverAskAgain is called.
 */
package app.permission;

import rx.functions.Func1;

import java.util.List;

/**
 * 如果当中有任何一个权限被denied, 并且不能再显示Rationale,
 * 则交由PermissionHelper处理,并返回false,否则就返回true
 */
public class DeniedHandler implements Func1<List<PermissionResult>, Boolean> {
  public final PermissionRequestTransformer transformer;

  public DeniedHandler(final PermissionRequestTransformer transformer) {
    this.transformer = transformer;
  }

  /**
   * The callback fires at most once per list, for the first matching result. An empty list passes.
   * A result that is denied but can still show a rationale passes on, so AllGrantedCheck then
   * emits false.
   */
  @Override public Boolean call( List<PermissionResult> permissionResult) {
    for (final PermissionResult p : permissionResult) {
      //如果某个权限被denied,并且不能再显示Rationale,则到此为止
      if (!p.granted && !p.shouldShowRequestPermissionRationale) {
        transformer.permissionHelper.onNeverAskAgain(transformer.activity, transformer.showRationale);
        return false;
      }
    }
    return true;
  }
}
