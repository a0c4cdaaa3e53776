/*
 * Handles the OK button of the changelog dialog. It stores the running version code in the default
 * preferences, so the next ChangelogDialog.isNewVersion check returns false, and then closes the
 * dialog.
 */
package de.peldevel.apk.ownorientation.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class ChangelogClickListener implements DialogInterface.OnClickListener {
    private final int versionCode;
    final ChangelogDialog owner;
    private final SharedPreferences preferences;

    ChangelogClickListener(ChangelogDialog dialog, SharedPreferences sharedPreferences, int currentVersionCode) {
        owner = dialog;
        preferences = sharedPreferences;
        versionCode = currentVersionCode;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        VibrationDefaults.applyDefaults(owner.context);
        // commit() writes synchronously. The int widens to long to match the getLong read in
        // ChangelogDialog.
        preferences.edit().putLong("settings__version_code", versionCode).commit();
        dialoginterface.dismiss();
    }
}
