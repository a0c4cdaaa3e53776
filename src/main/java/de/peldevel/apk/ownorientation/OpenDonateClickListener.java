/*
 * Opens the donate dialog on a tap, passing true where the long-press listener passes false.
 */
package de.peldevel.apk.ownorientation;

import android.view.View;

import de.peldevel.apk.ownorientation.dialogs.DonateDialog;

class OpenDonateClickListener implements View.OnClickListener {

    final Main main;

    OpenDonateClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        new DonateDialog(Main.appContext, true);
    }
}
