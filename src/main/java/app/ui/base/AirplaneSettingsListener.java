/*
 * Opens the system airplane-mode settings screen on click, starting the intent through the held
 * fragment rather than an activity.
 */
package app.ui.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.common.listener.ClickHandler;

/**
 * 跳转到系统飞行模式开关设置界面
 */
public class AirplaneSettingsListener implements ClickHandler {

    public final BaseFragment fragment;

    public AirplaneSettingsListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        // Fragment.startActivity requires the fragment to be attached to a host.
        fragment.startActivity(intent);
    }
}
