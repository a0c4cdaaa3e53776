package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * OK of the Xposed set-up dialogs: on the positive button it only vibrates.
 */
class XposedOkListener implements DialogInterface.OnClickListener {

  final Main owner;

  XposedOkListener(Main owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    // Other buttons fall through with no effect; AlertDialog itself closes the dialog after any
    // button click.
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:

        VibrationDefaults.applyDefaults(owner.getApplicationContext());

        break;
    }

  }

  
}
