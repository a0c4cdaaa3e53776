package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * Cancel handler of the help dialog; it vibrates and then dismisses the dialog.
 */
class HelpCancelListener implements DialogInterface.OnCancelListener {

  final Main owner;

  HelpCancelListener(Main owner) {
    this.owner = owner;
  }

  public void onCancel(DialogInterface dialog) {

    // Feedback goes through the static Main.appContext, and the dialog is then dismissed
    // explicitly.
    VibrationDefaults.applyDefaults(Main.appContext);
    dialog.dismiss();

  }
  
  
}
