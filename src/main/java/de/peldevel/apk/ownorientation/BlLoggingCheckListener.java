/*
 * Stores a checkbox's state as the settings__logBL preference after the VibrationDefaults feedback
 * and marks Settings as needing a restart; unlike the other logging toggles it does not refresh
 * the logging note.
 */
package de.peldevel.apk.ownorientation;

import android.widget.CompoundButton;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class BlLoggingCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Settings settings;

    BlLoggingCheckListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        VibrationDefaults.applyDefaults(settings.settingsContext);
        settings.prefs.edit().putBoolean("settings__logBL", isChecked).commit();
        settings.restartRequired = true;
    }
}
