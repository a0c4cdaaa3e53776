package de.peldevel.apk.ownorientation;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * Opens the store's search for the maker's apps, the package prefix of this app's own package name.
 */
class AppsClickListener implements android.view.View.OnClickListener {

	final About about;

	AppsClickListener(final About about) {
		super();
		this.about = about;
	}

	@Override
	public void onClick(final android.view.View v) {
		VibrationDefaults.applyDefaults(this.about.context);
		final java.lang.String packageName = this.about.getPackageName();
		// The prefix is everything before the last dot: a.b.c gives a.b. A name without a dot
		// throws StringIndexOutOfBoundsException.
		final java.lang.String target = "https://play.google.com/store/search?q=" + packageName.substring(0, packageName.lastIndexOf('.'));
		this.about.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(target)));
	}
}
