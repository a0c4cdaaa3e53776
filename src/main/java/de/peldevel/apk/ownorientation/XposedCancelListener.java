package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

/**
 * Cancel handler of the Xposed set-up dialogs; it only dismisses the dialog, with no vibration.
 */
class XposedCancelListener implements DialogInterface.OnCancelListener {

  final Main owner;

  XposedCancelListener(Main owner) {
    this.owner = owner;
  }

  public void onCancel(DialogInterface dialog) {
    // Cancelling only closes the dialog; unlike OK, it does not vibrate.
    dialog.dismiss();

  }

  
}
