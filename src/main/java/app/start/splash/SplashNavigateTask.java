/*
 * Runnable that reaches the activity through its SplashDelayTask and starts the privacy check on
 * it.
 */
package app.start.splash;

import com.caltafen.start.ui.SplashActivity;

public class SplashNavigateTask implements Runnable {
    public final SplashDelayTask delayTask;
    public SplashNavigateTask(SplashDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        SplashActivity.runPrivacyCheck(delayTask.activity);
    }
}
