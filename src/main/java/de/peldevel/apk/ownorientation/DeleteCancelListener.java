/*
 * Closes the delete confirmation when it is cancelled, after the vibration feedback, leaving the
 * selection unchanged.
 */
package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class DeleteCancelListener implements DialogInterface.OnCancelListener {

    final DeleteClickListener parent;

    DeleteCancelListener(DeleteClickListener deleteClickListener) {
        this.parent = deleteClickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Uses the context of the Selected screen that opened the dialog.
        VibrationDefaults.applyDefaults(parent.selected.context);
        dialog.dismiss();
    }
}
