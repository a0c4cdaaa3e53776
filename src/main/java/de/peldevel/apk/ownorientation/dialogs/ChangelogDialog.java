/*
 * Works out whether the app changed since the changelog was last confirmed, and shows the
 * changelog in a full-width dialog. The constructor reads the stored and installed version codes
 * once. showChangelog builds the dialog through WebDialogs with two listeners:
 * ChangelogClickListener stores the new code on OK, and ChangelogDismissListener clears the static
 * changelogShown flag. That flag is shared by all instances and stops a second changelog from
 * opening while one is up.
 */
package de.peldevel.apk.ownorientation.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.R;

public class ChangelogDialog {
    Context context;
    static boolean changelogShown = false;
    private long oldVersion;
    private int newVersion;
    
    public ChangelogDialog(Context c) {
        this.context = c;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The default is 0 when nothing is stored, so on a first run any positive version code
        // counts as new. For example, stored 0 and installed 12 make isNewVersion true. After OK
        // stores 12, it becomes false.
        this.oldVersion = prefs.getLong("settings__version_code", 0);
        this.newVersion = AppUtils.getVersionCode(this.context);
        this.log("old/new: " + this.oldVersion + ((this.oldVersion == this.newVersion) ? "=" : (this.oldVersion < this.newVersion) ? ">" : "?") + this.newVersion);
    }

    private void log(String log) {}

    public Boolean isNewVersion() {
        return this.oldVersion < this.newVersion;
    }

    public void showChangelog() {
        // The flag is set before the dialog is shown, and it is cleared by the dismiss listener,
        // or here when the dialog cannot be shown.
        if (ChangelogDialog.changelogShown == false) {
            ChangelogDialog.changelogShown = true;
            int currentVersionCode = AppUtils.getVersionCode(this.context);
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            AlertDialog alertDialog = WebDialogs.createDialog(
                this.context, 
                new ChangelogClickListener(this, prefs, currentVersionCode), 
                "changelog", 
                this.context.getString(R.string.dialoge_changelog_title)
            );
            // Only the OK button stores the version code, so closing the dialog another way clears
            // the flag but leaves the changelog due again.
            alertDialog.setOnDismissListener(new ChangelogDismissListener(this));
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = alertDialog.getWindow();
            // The current window attributes are copied and only width and height change, so the
            // other attributes stay as they were.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            try {
                alertDialog.show();
                // The widened attributes are applied both before and after show().
                alertDialog.getWindow().setAttributes(layoutParams);
            } catch (Exception exc) {
                ChangelogDialog.changelogShown = false;
            };
        }
    }
}
