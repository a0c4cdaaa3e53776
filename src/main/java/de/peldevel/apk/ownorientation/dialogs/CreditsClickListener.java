/*
 * Handles the OK button of the credits dialog: it calls VibrationDefaults.applyDefaults with the
 * owning dialog's context, then dismisses the dialog.
 */
package de.peldevel.apk.ownorientation.dialogs;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class CreditsClickListener implements DialogInterface.OnClickListener {
    final CreditsDialog owner;

    CreditsClickListener(CreditsDialog dialog) {
        owner = dialog;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        VibrationDefaults.applyDefaults(owner.context);
        dialoginterface.dismiss();
    }
}
