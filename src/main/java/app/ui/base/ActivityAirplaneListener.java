/*
 * Opens the system airplane-mode settings screen when the bound view is clicked, starting the
 * intent from the held activity.
 */
package app.ui.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.common.listener.ClickHandler;

import com.caltafen.base.TopBaseActivity;

/**
 * 跳转到系统飞行模式设置界面
 */
public class ActivityAirplaneListener implements ClickHandler {

    public final TopBaseActivity activity;

    public ActivityAirplaneListener(TopBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is a platform settings action, so the intent names no app component.
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        activity.startActivity(intent);
    }

}
