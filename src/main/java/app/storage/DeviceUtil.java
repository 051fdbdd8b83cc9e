package app.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.caltafen.base.TaoQuanApplication;

public class DeviceUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when system toasts would not show (the app's notifications are switched off) and the
     * app may add its own window instead: below API 25 a toast window needs no permission, from 25
     * on the overlay permission must be granted.
     */
    public static boolean shouldUseWindowToast() {
        Context context = TaoQuanApplication.getInstance();
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        return Build.VERSION.SDK_INT < 25 || Settings.canDrawOverlays(context);
    }
}
