/*
 * Handles the buttons of an import confirmation dialog for an Import activity. Only the positive
 * button acts: it applies vibration defaults, imports settings from the stored intent and then
 * calls restartApp.
 */
package de.peldevel.apk.ownorientation.donate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;
import de.peldevel.apk.util.AppUtils;

class ImportConfirmListener implements DialogInterface.OnClickListener {
    final Import activity;
    private final Context context;
    private final Intent intent;

    ImportConfirmListener(Import activity, Context context, Intent intent) {
        this.activity = activity;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Every other button falls through to the empty default, so nothing is imported.
            case DialogInterface.BUTTON_POSITIVE:
                VibrationDefaults.applyDefaults(activity.getApplicationContext());
                // The import runs after the defaults are applied and before restartApp.
                activity.importSettings(context, intent);
                AppUtils.restartApp(context);
                break;
            default:
                break;
        }
    }
}
