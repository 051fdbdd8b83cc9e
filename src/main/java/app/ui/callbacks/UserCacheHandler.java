/*
 * Runs cache messages for the account screen. Code 101 writes the activity's cache size onto the
 * clean-cache item, and code 102 shows the cleaning-finished tip and then asks the activity to
 * measure the cache again. Any other code is ignored.
 */
package app.ui.callbacks;

import android.os.Message;

import com.caltafen.tbsgo.R;
import com.caltafen.user.ui.UserAcountActivity;

/** Listens to message.what */
public class UserCacheHandler extends android.os.Handler {

    public final UserAcountActivity activity;

    public UserCacheHandler(UserAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (101 == what) {
            // 显示缓存大小
            if (UserAcountActivity.getCleanCacheItem(activity) != null) {
                // Example: a cache size of 3 shows as "3M". If the item is missing, nothing is
                // written.
                UserAcountActivity.getCleanCacheItem(activity).setItemMoreTitle(UserAcountActivity.getCacheSize(activity) + "M");
            }
        } else if (102 == what) {
            activity.showTipDialog(
                null, null,
                activity.getResources().getString(R.string.setting_cache_clean_finlish));
            // 清除缓存后再次调用计算缓存大小
            UserAcountActivity.triggerCalculateCacheSize(activity);
        }
    }
}
