package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

/**
 * Cancel listener for dialogs shown by Main; it only dismisses the dialog.
 */
class MainDialogCancelListener implements DialogInterface.OnCancelListener {
    final Main activity;

	MainDialogCancelListener(final Main activity) {
		this.activity = activity;
	}

	@Override
    public void onCancel(final DialogInterface dialog) {
        dialog.dismiss();
    }
}
