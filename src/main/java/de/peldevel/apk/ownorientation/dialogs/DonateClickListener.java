/*
 * Handles the OK button of the donate dialog. After VibrationDefaults.applyDefaults, it restarts
 * the app through AppUtils when the owning DonateDialog found a donator app, then dismisses the
 * dialog.
 */
package de.peldevel.apk.ownorientation.dialogs;

import android.content.DialogInterface;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class DonateClickListener implements DialogInterface.OnClickListener {
    final DonateDialog owner;

    DonateClickListener(DonateDialog dialog) {
        owner = dialog;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        VibrationDefaults.applyDefaults(owner.context);
        if (owner.donated) {
            AppUtils.restartApp(owner.context);
        }
        // Any Throwable from dismiss() is ignored, so the click itself never throws.
        try {
            dialoginterface.dismiss();
        } catch (Throwable exc) {}
    }
}
