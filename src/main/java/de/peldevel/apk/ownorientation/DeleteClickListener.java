/*
 * Asks for confirmation before an app is removed from the Selected list. A tapped row's position
 * indexes AppConstants.entries, whose value is a row in Main.appList, and the label found there
 * titles the dialog. Before it opens, a scroll position is stored on Selected, based on where the
 * tap fell among the visible rows.
 */
package de.peldevel.apk.ownorientation;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.ownorientation.a.AppInfo;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

@SuppressWarnings({ "WeakerAccess" })
class DeleteClickListener implements AdapterView.OnItemClickListener {

    final Selected selected;

    DeleteClickListener(Selected s) {
        selected = s;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        VibrationDefaults.applyDefaults(selected.context);

        // find scroll position
        if (selected.listView.getLastVisiblePosition() - selected.listView.getFirstVisiblePosition() > 5) {
            // Example with rows 10 to 20 visible: a tap on 11 gives 9, a tap on 19 gives 11, a tap
            // on 15 gives 20 when the list holds 21 rows, else 10.
            if (selected.listView.getFirstVisiblePosition() + 2 >= position) {
                selected.scrollPosition = selected.listView.getFirstVisiblePosition() - 1;
            } else if (selected.listView.getLastVisiblePosition() - 2 <= position) {
                selected.scrollPosition = selected.listView.getFirstVisiblePosition() + 1;
            } else if (selected.listView.getLastVisiblePosition() + 1 == selected.listView.getCount()) {
                selected.scrollPosition = selected.listView.getCount() - 1;
            } else {
                selected.scrollPosition = selected.listView.getFirstVisiblePosition();
            }
        } else {
            // Used when six or fewer rows are visible.
            selected.scrollPosition = -1;
        }

        // confirm dialog
        AlertDialog.Builder ab = new AlertDialog.Builder(selected.context);
        ab.setTitle(((AppInfo) Main.appList.get((Integer) AppConstants.entries.get(position))).label);
        ab.setMessage(selected.getString(R.string.delete_msg));
        ab.setPositiveButton(selected.getString(R.string.yes), new DeleteConfirmListener(this, position));
        ab.setCancelable(true);
        ab.setOnCancelListener(new DeleteCancelListener(this));
        ab.create().show();
    }
}
