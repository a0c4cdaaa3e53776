/*
 * Cancel handler for the root-check progress dialog: it dismisses Settings' progressDialog,
 * destroys the running su process and clears the process field. Each step ignores its own failure,
 * so a missing dialog or process does not stop the rest.
 */
package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

// helpers for Root test

class RootCheckCancelListener implements DialogInterface.OnCancelListener {

	final RootCheckTask task;

	RootCheckCancelListener(final RootCheckTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		try {
			task.settings.progressDialog.dismiss();
		} catch (final Exception ignore) {
		}
		try {
			task.settings.process.destroy();
		} catch (final Throwable ignore) {
		}
		task.settings.process = null;
	}
}
