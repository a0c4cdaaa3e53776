/*
 * Turns a tap on its view into Main's reload dialog, whichever view was tapped.
 */
package de.peldevel.apk.ownorientation;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final Main main;

    RefreshClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // Reloading is left to Main.showReloadDialog.
        main.showReloadDialog();
    }
}
