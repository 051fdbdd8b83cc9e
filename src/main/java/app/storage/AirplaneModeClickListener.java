/*
 * Click handler that, on any tap, opens the system airplane-mode settings screen.
 */
package app.storage;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.common.listener.ClickHandler;

public final class AirplaneModeClickListener implements ClickHandler {
	public final Activity activity;

	public AirplaneModeClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The settings action alone picks the screen, with no extras or flags added.
		Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
		activity.startActivity(intent);
	}
}
