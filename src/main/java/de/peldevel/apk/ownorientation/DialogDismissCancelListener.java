package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

/**
 * Cancel listener that only dismisses the dialog; the owner reference is kept but never read here.
 */
class DialogDismissCancelListener implements DialogInterface.OnCancelListener {
    final AppClickListener owner;

	DialogDismissCancelListener(final AppClickListener owner) {
		this.owner = owner;
	}

	@Override
    public void onCancel(final DialogInterface dialog) {
        dialog.dismiss();
    }
}
