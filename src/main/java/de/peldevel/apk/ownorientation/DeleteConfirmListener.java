/*
 * Removes the confirmed app from the selection, saves it and refreshes the Selected list.
 */
package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.a.AppInfo;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteClickListener parent;

    private final int position;

    DeleteConfirmListener(DeleteClickListener parent, int index) {
        this.parent = parent;
        this.position = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only the Yes button is handled; other buttons do nothing.
            case DialogInterface.BUTTON_POSITIVE:
                VibrationDefaults.applyDefaults(
                        parent.selected.getApplicationContext());
                // The package must be read before the entry is removed: with entries [3, 8, 12]
                // and position 1, the package of row 8 is dropped and entries becomes [3, 12].
                Main.selectedPackages.remove(((AppInfo) Main.appList.get((Integer) AppConstants.entries.get(
                        position))).packageName);
                // position is an int, so remove(int) drops by position rather than by value.
                AppConstants.entries.remove(position);
                // The toast comes first, so that a save that fails replaces it with its own.
                AppUtils.showToast(parent.selected.context, parent.selected.getString(R.string.removed_app));
                Main.saveSelection();
                parent.selected.refreshList();
                break;
        }
    }
}
