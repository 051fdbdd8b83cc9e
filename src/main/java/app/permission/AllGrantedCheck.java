package app.permission;

import app.storage.LogUtils;

import i.b.z;
import i.la;

import java.util.List;

/**
 * 对于一个PermissionResult集合,当中每个权限都granted，就Emit true,否则Emit false
 */
public class AllGrantedCheck implements z<List<PermissionResult>, la<Boolean>> {
  public final PermissionRequestTransformer transformer;

  public AllGrantedCheck(final PermissionRequestTransformer transformer) {
    this.transformer = transformer;
  }

  /**
   * Stops at the first denied result and emits false. An empty list emits true.
   */
  @Override public la<Boolean> call( List<PermissionResult> permissionResult) {
    //如果存在有某个权限不允许，则直接Emit false
    for (final PermissionResult p : permissionResult) {
      LogUtils.d("RXPermissionManager","Permission = "+p+"---p.granted ="+p.granted+"shouldShowRequestPermissionRationale =" +
          ""+p.shouldShowRequestPermissionRationale);
      if (!p.granted) {
        return la.Jb(false);
      }
    }
    // Reached only when every result was granted.
    return la.Jb(true);
  }
}
