/*
 * On the positive button of the reload dialog, this vibrates, logs a reload mark, deletes old
 * files under the cache directory and restarts the app. Other buttons do nothing.
 */
package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

import java.io.File;

class ReloadListener implements DialogInterface.OnClickListener {

  final Main owner;

  ReloadListener(Main owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:

        VibrationDefaults.applyDefaults(owner.getApplicationContext());

        owner.log("[RELOAD]");

        // The cleanup runs before restartApp, so it is requested while the activity still exists.
        owner.deleteOldFiles(new File(Main.appContext.getCacheDir().getAbsolutePath()));

        AppUtils.restartApp(Main.appContext);

        break;
    }

  }
  
  
}
