/*
 * Opens the donate dialog on a long press with false as its flag.
 */
package de.peldevel.apk.ownorientation;

import android.view.View;

import de.peldevel.apk.ownorientation.dialogs.DonateDialog;

class OpenDonateLongClickListener implements View.OnLongClickListener {

    final Main main;

    OpenDonateLongClickListener(Main main) {
        this.main = main;
    }

    @Override
    public boolean onLongClick(View v) {
        new DonateDialog(Main.appContext, false);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
