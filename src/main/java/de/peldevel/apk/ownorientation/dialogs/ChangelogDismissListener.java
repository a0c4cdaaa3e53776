/*
 * Clears ChangelogDialog's static changelogShown flag whenever the changelog dialog closes, by OK
 * or otherwise, so it can be shown again.
 */
package de.peldevel.apk.ownorientation.dialogs;

import android.content.DialogInterface;

class ChangelogDismissListener implements DialogInterface.OnDismissListener {
    final ChangelogDialog owner;
    
    ChangelogDismissListener(ChangelogDialog dialog) {
        owner = dialog;
    }

    public void onDismiss(DialogInterface dialoginterface) {
        ChangelogDialog.changelogShown = false;
    }
}
