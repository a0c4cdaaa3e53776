/*
 * Long-press handler that works in two steps: the first long press only arms debugArmed and shows
 * a toast, and each later press writes the opposite of logDbEnabled to the settings__logDB
 * preference.
 */
package de.peldevel.apk.ownorientation;

import android.view.View;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class DebugToggleLongClickListener implements View.OnLongClickListener {
	final Settings settings;

	DebugToggleLongClickListener(final Settings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onLongClick(final View v) {
		if (!settings.debugArmed) {
			settings.debugArmed = true;
			AppUtils.showToast(settings.settingsContext, "-.-");
		} else {
			AppUtils.showToast(settings.settingsContext, "x_x");
			VibrationDefaults.applyDefaults(settings.settingsContext);
			settings.prefs.edit().putBoolean("settings__logDB", !settings.logDbEnabled).commit();
			VibrationDefaults.applyDefaults(settings.settingsContext);
		}
		// Returning true consumes the long press, so no regular click is delivered after it.
		return true;
	}
}
