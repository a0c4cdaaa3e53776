/*
 * Vibrates whenever the icon chooser closes, whether a tap selected an icon or the dialog was
 * dismissed some other way. Any exception from the extra dismiss call is ignored.
 */
package de.peldevel.apk.ownorientation.core.icons;

import android.content.Context;
import android.content.DialogInterface;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class IconDismissListener implements DialogInterface.OnDismissListener {

    private final Context context;


    IconDismissListener(Context context) {
        this.context = context;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        VibrationDefaults.applyDefaults(context);
        try {
            dialog.dismiss();
        } catch (Throwable t) {
            // no action needed
        }
    }

}
