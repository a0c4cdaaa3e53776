/*
 * Handles the OK button of the license dialog: it calls VibrationDefaults.applyDefaults with the
 * owning dialog's context, then dismisses the dialog.
 */
package de.peldevel.apk.ownorientation.dialogs;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class LicenseClickListener implements DialogInterface.OnClickListener {
    final LicenseDialog owner;
    
    LicenseClickListener(LicenseDialog dialog) {
        owner = dialog;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        VibrationDefaults.applyDefaults(owner.context);
        dialoginterface.dismiss();
    }
}
