package de.peldevel.apk.ownorientation;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * Despite the listener's name, a click opens the license dialog.
 */
class ExportLogClickListener implements android.view.View.OnClickListener {
	final About about;

	ExportLogClickListener(final About about) {
		super();
		this.about = about;
	}

	@Override
	public void onClick(final android.view.View v) {
		VibrationDefaults.applyDefaults(this.about.context);
		new de.peldevel.apk.ownorientation.dialogs.LicenseDialog(this.about.context).showLicense();
	}
}
