/*
 * Saves the settings__rest preference when its switch changes, after calling
 * VibrationDefaults.applyDefaults with the settings context. It then enables or disables a
 * dependent checkbox and button to match, so those controls can only be used while the option is
 * on.
 */
package de.peldevel.apk.ownorientation;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class RestToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final Button restButton;
	private final CheckBox restBox;
	private final SharedPreferences preferences;
	final Settings settings;

	RestToggleListener(final Settings settings, final SharedPreferences preferences,
			final CheckBox restBox, final Button restButton) {
		super();
		this.settings = settings;
		this.preferences = preferences;
		this.restBox = restBox;
		this.restButton = restButton;
	}
	
	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		VibrationDefaults.applyDefaults(this.settings.settingsContext);
		preferences.edit().putBoolean("settings__rest", isChecked).commit();
		restBox.setEnabled(isChecked);
		restButton.setEnabled(isChecked);
	}
}
