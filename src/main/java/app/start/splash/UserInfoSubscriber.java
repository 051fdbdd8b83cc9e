package app.start.splash;

import c.h.b.b.a_2;

import com.caltafen.bean.UserInfo;
import com.caltafen.start.ui.SplashActivity;

/**
 * Holds the splash activity and adds no behavior of its own.
 */
public class UserInfoSubscriber extends a_2<UserInfo> {
    public final SplashActivity activity;
    public UserInfoSubscriber(SplashActivity activity) {
        this.activity = activity;
    }
}
