package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * Cancel handler that vibrates and then dismisses the dialog.
 */
class CancelDismissListener implements DialogInterface.OnCancelListener {

  final Main owner;

  CancelDismissListener(Main owner) {
    this.owner = owner;
  }

  public void onCancel(DialogInterface dialog) {

    VibrationDefaults.applyDefaults(Main.appContext);
    dialog.dismiss();

  }
  
  
}
