/*
 * Click handler for the About screen: after the VibrationDefaults feedback it builds a new
 * CreditsDialog on the About context and shows it, so each click opens a fresh dialog.
 */
package de.peldevel.apk.ownorientation;

import android.view.View;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;
import de.peldevel.apk.ownorientation.dialogs.CreditsDialog;

class CreditsButtonListener implements View.OnClickListener {
	final About about;

	CreditsButtonListener(final About about) {
		this.about = about;
	}

	@Override
	public void onClick(final View v) {
		VibrationDefaults.applyDefaults(about.context);
		new CreditsDialog(about.context).showCredits();
	}
}
