/*
 * Each click calls VibrationDefaults.applyDefaults with the About screen's context, then creates a
 * new LicenseDialog on that same context and shows it.
 */
package de.peldevel.apk.ownorientation;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * Opens the license dialog after giving feedback.
 */
class LicenseButtonListener implements android.view.View.OnClickListener {
	final About about;

	LicenseButtonListener(final About about) {
		super();
		this.about = about;
	}

	@Override
	public void onClick(final android.view.View v) {
		VibrationDefaults.applyDefaults(this.about.context);
		new de.peldevel.apk.ownorientation.dialogs.LicenseDialog(this.about.context).showLicense();
	}
}
