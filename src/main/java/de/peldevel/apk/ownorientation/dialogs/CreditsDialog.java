/*
 * Shows a full-width credits dialog whose body is HTML built from string resources and a fixed
 * list of translation entries. The body contains "<", so WebDialogs renders it as inline HTML
 * rather than loading it as a URL or a raw resource name.
 */
package de.peldevel.apk.ownorientation.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.ownorientation.R;

public class CreditsDialog {
    Context context;
        
    public CreditsDialog(Context context) {
        this.context = context;
    }
    
    public void showCredits() {
        // These arguments reach createDialogFull as content, header and title. The "\n" header is
        // non-empty, so the header view keeps its height and shows a line break instead of
        // collapsing to zero.
        AlertDialog alertDialog = WebDialogs.createDialogWithTitle(
            this.context,
            new CreditsClickListener(this),
            "<br>" + this.context.getString(R.string.dialoge_credits_html_translations) + ":"
                + "<br>Indonesian " + this.context.getString(R.string.dialoge_credits_html_by) + " mira_lt"
                + "<br>Greek " + this.context.getString(R.string.dialoge_credits_html_by) + " kostas88"
                + "<br>Russian " + this.context.getString(R.string.dialoge_credits_html_by) + " dmitri_v"
                + "<br>Czech " + this.context.getString(R.string.dialoge_credits_html_by) + " petr_n"
                + "<br>French " + this.context.getString(R.string.dialoge_credits_html_by) + " lucie_f"
                + "<br>Portuguese (Portugal) " + this.context.getString(R.string.dialoge_credits_html_by) + " joao_s"
                + "<br>Spanish " + this.context.getString(R.string.dialoge_credits_html_by) + " carlos_m"
                + "<br>Chinese (simplified) " + this.context.getString(R.string.dialoge_credits_html_by) + " wei_l"
                + "<br>English"
                + "<br><br><br>",
            "\n",
            this.context.getString(R.string.dialoge_credits_title)
        );
        // Width is set to fill the parent and height to wrap the content. The copied attributes
        // are applied before show() and again after it.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = alertDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Any exception from show() is swallowed, so a failed display leaves no trace and raises
        // nothing to the caller.
        try {
            alertDialog.show();
            alertDialog.getWindow().setAttributes(layoutParams);
        } catch (Exception exc) {};
    }
}
