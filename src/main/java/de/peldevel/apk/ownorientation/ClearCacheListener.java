package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * On the positive button this only vibrates, and no cache data is touched here.
 */
class ClearCacheListener implements DialogInterface.OnClickListener {

  final Main owner;

  ClearCacheListener(Main owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:

        VibrationDefaults.applyDefaults(Main.appContext);

        break;
    }

  }
  
  
}
