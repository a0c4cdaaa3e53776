/*
 * Writes settings__version_code when its switch changes: the current version code when checked,
 * the fixed value 12345 when unchecked.
 */
package de.peldevel.apk.ownorientation;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class VersionCodeToggleListener implements CompoundButton.OnCheckedChangeListener {

    final Settings settings;
    private final SharedPreferences prefs;

    VersionCodeToggleListener(Settings settings, SharedPreferences prefs) {
        this.settings = settings;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        VibrationDefaults.applyDefaults(settings.settingsContext);
        if (isChecked) {
            // commit saves synchronously before the handler returns.
            prefs.edit().putLong("settings__version_code", AppUtils.getVersionCode(settings.settingsContext)).commit();
        } else {
            prefs.edit().putLong("settings__version_code", 12345L).commit();
        }
    }
}
