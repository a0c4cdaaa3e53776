/*
 * Shows the text of the raw resource named license in a full-width dialog, sized and shown the
 * same way as the other dialogs.
 */
package de.peldevel.apk.ownorientation.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.ownorientation.R;

public class LicenseDialog {
    Context context;
        
    public LicenseDialog(Context context) {
        this.context = context;
    }
    
    public void showLicense() {
        // The leading "-" tells RawResourceReader to add "<br>" after each line, so plain-text
        // line breaks survive HTML rendering. The changelog header string appears as the header
        // above the text.
        AlertDialog alertDialog = WebDialogs.createDialogWithTitle(
            this.context,
            new LicenseClickListener(this),
            "-license",
            this.context.getString(R.string.dialoge_changelog_header),
            this.context.getString(R.string.dialoge_license_title)
        );
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = alertDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        try {
            alertDialog.show();
            alertDialog.getWindow().setAttributes(layoutParams);
        } catch (Exception exc) {};
    }
}
