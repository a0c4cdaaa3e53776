/*
 * On the positive button of the clear dialog, this vibrates, clears the Logfile's log and starts a
 * fresh load, so the text view is refilled from the cleared log.
 */
package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class LogClearListener implements DialogInterface.OnClickListener {

  final Logfile owner;

  LogClearListener(Logfile owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    switch (which) {

      case DialogInterface.BUTTON_POSITIVE:

        VibrationDefaults.applyDefaults(owner.getApplicationContext());

        // clear log
        owner.clearLog();

        owner.startLoad();

        break;
    }
  }

  
}
