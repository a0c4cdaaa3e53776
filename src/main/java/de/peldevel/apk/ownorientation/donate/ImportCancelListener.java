/*
 * Handles cancelling an import dialog: it applies vibration defaults, finishes the owning Import
 * activity and then dismisses the dialog.
 */
package de.peldevel.apk.ownorientation.donate;

import android.content.Context;
import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class ImportCancelListener implements DialogInterface.OnCancelListener {
    final Import activity;
    private final Context context;

    ImportCancelListener(Import activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        VibrationDefaults.applyDefaults(context);
        activity.finish();
        dialog.dismiss();
    }
}
