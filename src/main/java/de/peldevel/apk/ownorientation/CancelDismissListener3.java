package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * Cancel handler, the same as the other two variants, that vibrates and then dismisses the dialog.
 */
class CancelDismissListener3 implements DialogInterface.OnCancelListener {

  final Main owner;

  CancelDismissListener3(Main owner) {
    this.owner = owner;
  }

  public void onCancel(DialogInterface dialog) {

    VibrationDefaults.applyDefaults(Main.appContext);
    dialog.dismiss();

  }
  
  
}
