/*
 * Stores the search switch from the settings screen and restarts the app after saving it.
 */
package de.peldevel.apk.ownorientation;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class SearchToggleListener implements CompoundButton.OnCheckedChangeListener {

    final Settings settings;
    private final SharedPreferences prefs;

    SearchToggleListener(Settings settings, SharedPreferences prefs) {
        this.settings = settings;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        VibrationDefaults.applyDefaults(settings.settingsContext);
        // commit writes synchronously, so the value is stored before the restart begins.
        prefs.edit().putBoolean("settings__searchr", isChecked).commit();
        AppUtils.restartApp(settings.settingsContext);
    }
}
