package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

/**
 * Cancel handler that only dismisses the dialog, with no vibration.
 */
class CancelListener implements DialogInterface.OnCancelListener {

  final Main owner;

  CancelListener(Main owner) {
    this.owner = owner;
  }

  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();

  }

  
}
