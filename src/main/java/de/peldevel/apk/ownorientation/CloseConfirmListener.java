/*
 * Confirms closing. Only the positive button acts: it vibrates, logs a gone mark and finishes
 * Main's activity. Every other button falls through the switch with no effect.
 */
package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class CloseConfirmListener implements DialogInterface.OnClickListener {

  final Main owner;

  CloseConfirmListener(Main owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:

        VibrationDefaults.applyDefaults(owner.getApplicationContext());
        owner.log("[GONE]");
        AppUtils.finishActivity(owner.activity);
        break;
    }

  }
  
  
}
