package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * OK of the help dialog: on the positive button it only vibrates.
 */
class HelpOkListener implements DialogInterface.OnClickListener {

  final Main owner;

  HelpOkListener(Main owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      // Other buttons do nothing. The positive one only gives feedback through Main.appContext.
      case DialogInterface.BUTTON_POSITIVE:

        VibrationDefaults.applyDefaults(Main.appContext);

        break;
    }

  }
  
  
}
