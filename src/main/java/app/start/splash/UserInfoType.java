/*
 * Gson TypeToken for UserInfo that also holds the SplashActivity passed in at construction.
 */
package app.start.splash;

import com.google.gson.reflect.TypeToken;

import com.caltafen.bean.UserInfo;
import com.caltafen.start.ui.SplashActivity;

public class UserInfoType extends TypeToken<UserInfo> {
    public final SplashActivity activity;
    public UserInfoType(SplashActivity activity) {
        this.activity = activity;
    }
}
