/*
 * Toggles an app's selection when its row is tapped, keeping Main.selectedPackages (package names)
 * and AppConstants.entries (row indexes into the list) in step, colouring the row and saving the
 * selection. Without the full version (AppConstants.installed false) only one app can be selected,
 * and a second pick shows a refusal dialog instead. After saving, the full version hands the label
 * and package to Main.maybeRestart, and a fresh pick of an app that requests the camera reopens
 * the help dialog.
 */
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

    /**
     * The list the task showed; the index returned by IntBuffer.get is looked up here.
     */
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
        final boolean usesCamera = ((AppInfo) apps.get(index)).usesCamera;

        // toggle
        boolean mayOpen = true;
        boolean showHelp = false;
        if (Main.selectedPackages.contains(pkg)) {
            // de-select
            Main.selectedPackages.remove(pkg);
            // Integer.valueOf makes remove drop the element equal to index; remove(int) would drop
            // the element at that position instead.
            AppConstants.entries.remove(Integer.valueOf(index));
            view.setBackgroundColor(Color.TRANSPARENT);
            task.main.log("[CHOICER] remove r" + index + " '" + label + "' (" + pkg + ")", AppConstants.logChoices);
        } else {
            // When something is already selected and the full version is not unlocked, a dialog is
            // shown and nothing new is selected or opened.
            if (Main.selectedPackages.size() > 0 && !AppConstants.installed) {
                PickRefusedOkListener okListener = new PickRefusedOkListener(this);

                PickRefusedCancelListener cancelListener = new PickRefusedCancelListener(this);

                AlertDialog dialog;
                AlertDialog.Builder builder = new AlertDialog.Builder(task.main);
                builder.setTitle(task.main.getString(R.string.app_name));
                builder.setMessage(task.main.getString(R.string.add_message));
                builder.setPositiveButton(task.main.getString(R.string.ok), okListener);
                builder.setCancelable(true);
                builder.setOnCancelListener(cancelListener);
                dialog = builder.create();
                // Keeps maybeRestart from running; the unchanged selection is still saved below.
                mayOpen = false;
                try {
                    dialog.show();
                } catch (Exception ignored) {
                }
            } else {
                // Picking an app that requests the camera permission shows the help dialog
                // again.
                showHelp = usesCamera;

                // select
                Main.selectedPackages.add(pkg);
                // Stored as a boxed row index, e.g. 7, the same kind of index DeleteClickListener
                // resolves through Main.appList.
                AppConstants.entries.add(index);
                view.setBackgroundColor(Color.RED);
                task.main.log("[CHOICER] select r" + index + " '" + label + "' (" + pkg + ")", AppConstants.logChoices);
            }
        }

        // persist
        Main.saveSelection();

        // open app
        if (mayOpen && AppConstants.installed) {
            // Runs after a de-selection too, since mayOpen only turns false in the refusal branch.
            task.main.maybeRestart(label, pkg);
        }

        // show help
        if (showHelp) {
            // Only set in the select branch, so de-selecting a camera app never shows it.
            task.main.showHelpDialog(false);
        }
    }

}
