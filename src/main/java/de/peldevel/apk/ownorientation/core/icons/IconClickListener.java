/*
 * Handles a tap in the icon chooser. It vibrates, stores the tapped position as the selected icon,
 * restarts the app if the choice changed, then closes the dialog.
 */
package de.peldevel.apk.ownorientation.core.icons;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;
import de.peldevel.apk.util.AppUtils;

class IconClickListener implements AdapterView.OnItemClickListener {

    private final Context context;
    private final Dialog dialog;


    IconClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VibrationDefaults.applyDefaults(context);
        // This is compared before setSelected overwrites IconManager.selected, so tapping the
        // current icon skips the restart.
        boolean changed = (position != IconManager.selected);
        IconManager.setSelected(context, position);
        if (changed) {
            AppUtils.restartApp(context);
        }
        try {
            dialog.dismiss();
        } catch (Throwable t) {
            // no action needed
        }
    }

}
