/*
 * Handles OK on the dialog AppClickListener shows when a second app is picked without the full
 * version.
 */
package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class PickRefusedOkListener implements DialogInterface.OnClickListener {

    final AppClickListener parent;

    PickRefusedOkListener(AppClickListener appClickListener) {
        parent = appClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only gives the vibration feedback; the refused app stays unselected.
            case DialogInterface.BUTTON_POSITIVE:
                VibrationDefaults.applyDefaults(
                        parent.task.main.getApplicationContext());
                break;
        }
    }
}
