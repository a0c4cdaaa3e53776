/*
 * Each click calls VibrationDefaults.applyDefaults, then opens the app store details page for the
 * About activity's own package through an ACTION_VIEW intent, so the system picks the app that
 * handles it.
 */
package de.peldevel.apk.ownorientation;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class RateAppClickListener implements android.view.View.OnClickListener {
	final About about;

	RateAppClickListener(final About about) {
		super();
		this.about = about;
	}

	@Override
	public void onClick(final android.view.View v) {
		VibrationDefaults.applyDefaults(this.about.context);
		final java.lang.String target = "https://play.google.com/store/apps/details?id=" + this.about.getPackageName();
		this.about.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(target)));
	}
}
