package de.peldevel.apk.ownorientation;

import de.peldevel.apk.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Serializes Main.selectedPackages into a file named after the app label in the private files directory.
 */
class ConfigSaveTask implements Runnable {

  final Main owner;

  ConfigSaveTask(Main owner) {
    this.owner = owner;
  }

  public void run() {

    // The taskBlocked flag is set for the whole write and cleared only at the end, even when writing
    // fails.
    Main.taskBlocked = true;

    owner.log("[unbootable] save", false);

    OutputStream fileOutput = null;

    try {

      fileOutput = new FileOutputStream(Main.appContext.getFilesDir()
          .getAbsolutePath() + File.separator + Main.appLabel + ".config");

      ObjectOutputStream objOutput = new ObjectOutputStream(fileOutput);
      objOutput.writeObject(Main.selectedPackages);

      objOutput.close();

      // only a saved list is handed on to the service
      Main.postNotification(2);

    } catch (Exception e) {

      AppUtils.showToast(Main.appContext, owner.getString(R.string.failed));

    }

    // fileOutput stays null if opening failed, and that exception is swallowed here.
    try {

      fileOutput.close();

    } catch (Exception e) {

    }

    Main.taskBlocked = false;

  }
  
}
