package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

/**
 * Cancel listener of the restart dialog; it only dismisses the dialog.
 */
class RestartCancelListener implements DialogInterface.OnCancelListener {
    final Main activity;

	RestartCancelListener(final Main activity) {
		this.activity = activity;
	}

	@Override
    public void onCancel(final DialogInterface dialog) {
        // Only dismisses, with no feedback and no restart.
        dialog.dismiss();
    }
}
