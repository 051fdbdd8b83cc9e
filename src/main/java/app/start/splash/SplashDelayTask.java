/*
 * Runnable that posts a SplashNavigateTask to a Handler bound to the calling thread's looper; new
 * Handler() requires that thread to have one.
 */
package app.start.splash;

import android.os.Handler;

import com.caltafen.start.ui.SplashActivity;

public class SplashDelayTask implements Runnable {
    public final SplashActivity activity;

    public SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler().post(new SplashNavigateTask(this));
    }
}
