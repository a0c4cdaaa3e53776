/*
 * Reacts to a checkbox toggle by running the VibrationDefaults feedback, committing the checked
 * state to the shared preferences under settings__loggingXX, flagging on Settings that a restart
 * is required and refreshing the logging note.
 */
package de.peldevel.apk.ownorientation;

import android.widget.CompoundButton;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class XxLoggingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Settings settings;

	XxLoggingCheckListener(final Settings settings) {
		this.settings = settings;
	}

	@Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        VibrationDefaults.applyDefaults(settings.settingsContext);
        settings.prefs.edit().putBoolean("settings__loggingXX", isChecked).commit();
        settings.restartRequired = true;
        settings.updateLoggingNote();
    }
}
