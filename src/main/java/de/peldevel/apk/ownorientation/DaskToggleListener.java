/*
 * Saves the checkbox state to the settings__dask preference on each change, after calling
 * VibrationDefaults.applyDefaults with the settings context. commit writes synchronously, so the
 * value is stored when the handler returns.
 */
package de.peldevel.apk.ownorientation;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class DaskToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final SharedPreferences preferences;
	final Settings settings;

	DaskToggleListener(final Settings settings, final SharedPreferences preferences) {
		super();
		this.settings = settings;
		this.preferences = preferences;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		VibrationDefaults.applyDefaults(this.settings.settingsContext);
		this.preferences.edit().putBoolean("settings__dask", isChecked).commit();
	}
}
