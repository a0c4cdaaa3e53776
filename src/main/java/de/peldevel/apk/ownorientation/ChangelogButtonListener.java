/*
 * Click handler for the About screen: after the VibrationDefaults feedback it builds a new
 * ChangelogDialog on the About context and shows it, so each click opens a fresh dialog.
 */
package de.peldevel.apk.ownorientation;

import android.view.View;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;
import de.peldevel.apk.ownorientation.dialogs.ChangelogDialog;

class ChangelogButtonListener implements View.OnClickListener {
	final About about;

	ChangelogButtonListener(final About about) {
		this.about = about;
	}

	@Override
	public void onClick(final View v) {
		VibrationDefaults.applyDefaults(about.context);
		new ChangelogDialog(about.context).showChangelog();
	}
}
