package de.peldevel.apk.ownorientation;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.ownorientation.a.AppInfo;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.core.IntBuffer;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

import java.util.ArrayList;

class AppClickListener implements AdapterView.OnItemClickListener {

    final AppLoadTask task;

    private final ArrayList apps;

    AppClickListener(AppLoadTask appLoadTask, ArrayList result) {
        task = appLoadTask;
        this.apps = result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // get entry
        int index = IntBuffer.get(position);

        VibrationDefaults.applyDefaults(Main.appContext);

        // invalidate index for initial position
        AppConstants.index = -1;

        // get package name
        final String pkg = ((AppInfo) apps.get(index)).packageName;
        final String label = ((AppInfo) apps.get(index)).label;
        final boolean isSystem = ((AppInfo) apps.get(index)).isSystem;

        // toggle
        boolean mayOpen = true;
        boolean needsSwipe = false;
        if (Main.selectedPackages.contains(pkg)) {
            // de-select
            Main.selectedPackages.remove(pkg);
            AppConstants.entries.remove(Integer.valueOf(index));
            view.setBackgroundColor(Color.TRANSPARENT);
            task.main.log("[CHOICER] remove r" + index + " '" + label + "' (" + pkg + ")", AppConstants.restartPending);
        } else {
            // When something is already selected and the app is not installed, a dialog is shown
            // and nothing new is selected or opened.
            if (Main.selectedPackages.size() > 0 && !AppConstants.installed) {
                ConfirmClickListener cl2 = new ConfirmClickListener(this);

                DialogDismissCancelListener cl = new DialogDismissCancelListener(this);

                AlertDialog adExit;
                AlertDialog.Builder bld = new AlertDialog.Builder(task.main);
                bld.setTitle(task.main.getString(R.string.app_name));
                bld.setMessage(task.main.getString(R.string.add_message));
                bld.setPositiveButton(task.main.getString(R.string.ok), cl2);
                bld.setCancelable(true);
                bld.setOnCancelListener(cl);
                adExit = bld.create();
                mayOpen = false;
                try {
                    adExit.show();
                } catch (Exception ignored) {
                }
            } else {
                // Picking an app that requests the camera permission shows the help dialog
                // again.
                needsSwipe = isSystem;

                // select
                Main.selectedPackages.add(pkg);
                AppConstants.entries.add(index);
                view.setBackgroundColor(Color.RED);
                task.main.log("[CHOICER] select r" + index + " '" + label + "' (" + pkg + ")", AppConstants.restartPending);
            }
        }

        // persist
        Main.saveSelection();

        // open app
        if (mayOpen && AppConstants.installed) {
            task.main.maybeRestart(label, pkg);
        }

        // show help
        if (needsSwipe) {
            task.main.showHelpDialog(false);
        }
    }

}
