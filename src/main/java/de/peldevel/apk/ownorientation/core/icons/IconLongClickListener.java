/*
 * Handles a long press in the icon chooser by opening the entry's link in a viewing activity, if
 * the entry has a link.
 */
package de.peldevel.apk.ownorientation.core.icons;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class IconLongClickListener implements AdapterView.OnItemLongClickListener {

    private final Context context;


    IconLongClickListener(Context context) {
        this.context = context;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        VibrationDefaults.applyDefaults(context);
        // Reads IconManager.icons directly, relying on the adapter showing that same list in the
        // same order.
        String url = ((IconEntry) IconManager.icons.get(position)).url;
        boolean opened = false;
        if (url != null) {
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            opened = true;
        }
        // Returning true marks the long press as consumed. When the entry has no link, the press
        // is reported as unhandled.
        return opened;
    }

}
