/*
 * Each change first calls VibrationDefaults.applyDefaults with the settings context, then writes
 * the new switch state to the settings__vibrate_enabled preference. commit saves it synchronously
 * before the handler returns.
 */
package de.peldevel.apk.ownorientation;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final SharedPreferences preferences;
	final Settings settings;

	VibrateToggleListener(final Settings settings, final SharedPreferences preferences) {
		super();
		this.settings = settings;
		this.preferences = preferences;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		VibrationDefaults.applyDefaults(this.settings.settingsContext);
		preferences.edit().putBoolean("settings__vibrate_enabled", isChecked).commit();
	}
}
