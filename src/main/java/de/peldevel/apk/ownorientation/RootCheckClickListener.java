/*
 * Each click calls VibrationDefaults.applyDefaults with the settings context, then creates and
 * executes a new RootCheckTask for the settings screen.
 */
package de.peldevel.apk.ownorientation;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class RootCheckClickListener implements android.view.View.OnClickListener {
	final Settings settings;

	RootCheckClickListener(final Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(final android.view.View v) {
		VibrationDefaults.applyDefaults(this.settings.settingsContext);
		new RootCheckTask(this.settings).execute();
	}
}
