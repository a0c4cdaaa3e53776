package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * Confirm handler of the restart dialog; only the positive button acts, every other button is
 * ignored.
 */
class RestartConfirmListener implements DialogInterface.OnClickListener {

    /**
     * The name handed to restartPackage on confirmation.
     */
    private final String name;
    final Main activity;

	RestartConfirmListener(final Main activity, final String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Other buttons do nothing, so no restart happens.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Feedback is given before the confirmed action runs, so it fires even if
                // restartPackage is slow.
                VibrationDefaults.applyDefaults(activity.getApplicationContext());
                activity.restartPackage(name);
                break;
        }
    }
}
