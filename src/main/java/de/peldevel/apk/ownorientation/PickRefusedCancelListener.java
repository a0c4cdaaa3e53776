package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

/**
 * Cancel listener of the dialog that refuses a pick; it only dismisses the dialog.
 */
class PickRefusedCancelListener implements DialogInterface.OnCancelListener {
    final AppClickListener owner;

	PickRefusedCancelListener(final AppClickListener owner) {
		this.owner = owner;
	}

	@Override
    public void onCancel(final DialogInterface dialog) {
        // There is no feedback here, unlike the OK listener.
        dialog.dismiss();
    }
}
