/*
 * Opens a fixed web address in a viewer through an ACTION_VIEW intent on each click, after
 * applying the vibration defaults with the About screen's context.
 */
package de.peldevel.apk.ownorientation;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * Opens the website that the about text names.
 */
class WebsiteClickListener implements android.view.View.OnClickListener {

	final About about;

	WebsiteClickListener(final About about) {
		super();
		this.about = about;
	}

	@Override
	public void onClick(final android.view.View v) {
		VibrationDefaults.applyDefaults(this.about.context);
		this.about.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://www.project.example")));
	}
}
