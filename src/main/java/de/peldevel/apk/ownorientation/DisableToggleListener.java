/*
 * Saves the disable switch to the settings__disable preference, marks the settings screen as
 * needing a restart, and colors the switch text red while the switch is on. The color list
 * captured at construction restores the normal text color when it is switched off.
 */
package de.peldevel.apk.ownorientation;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.CompoundButton;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class DisableToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final ColorStateList textColors;
	final Settings settings;

	DisableToggleListener(final Settings settings, final ColorStateList textColors) {
		super();
		this.settings = settings;
		this.textColors = textColors;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		VibrationDefaults.applyDefaults(this.settings.settingsContext);
		this.settings.prefs.edit().putBoolean("settings__disable", isChecked).commit();
		this.settings.restartRequired = true;
		if (isChecked) {
			buttonView.setTextColor(Color.RED);
		} else {
			buttonView.setTextColor(textColors);
		}
	}
}
