/*
 * Cancel handler holding a Logfile: on cancel it runs the VibrationDefaults feedback on the
 * Logfile's context, then dismisses the dialog it was registered on.
 */
package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class LogfileCancelListener implements DialogInterface.OnCancelListener {
    final Logfile logfile;

	LogfileCancelListener(final Logfile logfile) {
		this.logfile = logfile;
	}

	@Override
    public void onCancel(final DialogInterface dialog) {
        VibrationDefaults.applyDefaults(logfile.context);
        dialog.dismiss();
    }
}
