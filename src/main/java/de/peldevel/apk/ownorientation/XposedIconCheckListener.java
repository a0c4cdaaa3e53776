/*
 * Passes the state of the Xposed icon switch to IconManager after the vibration feedback, using
 * the settings context for both calls.
 */
package de.peldevel.apk.ownorientation;

import android.widget.CompoundButton;

import de.peldevel.apk.ownorientation.core.icons.IconManager;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class XposedIconCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Settings settings;

    XposedIconCheckListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        VibrationDefaults.applyDefaults(settings.settingsContext);
        IconManager.setXposedEnabled(settings.settingsContext, isChecked);
    }
}
