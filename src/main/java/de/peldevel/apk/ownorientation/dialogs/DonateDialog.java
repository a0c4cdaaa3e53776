/*
 * Looks for installed donator companion apps, launches up to two of them, and then shows the
 * donate dialog, all from the constructor. Whether a match was found is kept in donated, which
 * DonateClickListener reads on OK to decide on a restart. The raw "donate" page gets a donation
 * link inserted only when AppUtils.isSignedByOwner returns false.
 */
package de.peldevel.apk.ownorientation.dialogs;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;
import de.peldevel.apk.ownorientation.R;

import java.util.List;

public class DonateDialog {
    Context context;
    /**
     * Set when any activity from one of the three accepted package names was found and started.
     */
    boolean donated = false;
    
    public DonateDialog(Context context, boolean apk_is_of_app_owner) {
        this.context = context;
        VibrationDefaults.applyDefaults(this.context);
        
        try {
            final Intent donatorIntent = new Intent(Intent.ACTION_MAIN);
            donatorIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            donatorIntent.addFlags(0x10000);
            // One accepted name is this app's own package name with ".donator" appended. All names
            // are compared ignoring case.
            final String local_donated_package_name = this.context.getPackageName() + ".donator";
            List<ResolveInfo> donatePackages = this.context.getPackageManager().queryIntentActivities(donatorIntent,0);

            // Launch installed donator apps, at most two
            int i = 0;
            for (ResolveInfo info : donatePackages) {
                if (
                    info.activityInfo.packageName.equalsIgnoreCase("de.peldevel.apk.defimdonator")
                    || info.activityInfo.packageName.equalsIgnoreCase(local_donated_package_name)
                    || info.activityInfo.packageName.equalsIgnoreCase("de.peldevel.apk.defimdayonce")
                ) {
                    this.donated = true;
                    Intent intentLaunch = new Intent(Intent.ACTION_MAIN);
                    intentLaunch.addCategory(Intent.CATEGORY_LAUNCHER);
                    intentLaunch.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                    intentLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intentLaunch);
                    // The counter rises only on matches, so with three matching activities the
                    // first two start and the loop stops. A start that throws ends the whole scan
                    // through the outer catch, but donated may already be true.
                    if (++i >= 2) {
                        break;
                    }
                }
            }
        } catch (Throwable exc) {}

        // Runs only when the first pass found nothing. The same scan is repeated with a query that
        // has no LAUNCHER category, so activities outside that category can match too.
        if (!this.donated) {
            try {
                final Intent donatorIntent = new Intent(Intent.ACTION_MAIN);
                donatorIntent.addFlags(0x10000);
                final String local_donated_package_name = this.context.getPackageName() + ".donator";
                List<ResolveInfo> donatePackages = this.context.getPackageManager().queryIntentActivities(donatorIntent,0);

                // Launch installed donator apps, at most two
                int i = 0;
                for (ResolveInfo info : donatePackages) {
                    if (
                        info.activityInfo.packageName.equalsIgnoreCase("de.peldevel.apk.defimdonator")
                        || info.activityInfo.packageName.equalsIgnoreCase(local_donated_package_name)
                        || info.activityInfo.packageName.equalsIgnoreCase("de.peldevel.apk.defimdayonce")
                    ) {
                        this.donated = true;
                        Intent intentLaunch = new Intent(Intent.ACTION_MAIN);
                        intentLaunch.addCategory(Intent.CATEGORY_LAUNCHER);
                        intentLaunch.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                        intentLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.context.startActivity(intentLaunch);
                        if (++i >= 2) {
                            break;
                        }
                    }

                }
            } catch (Throwable exc) {}
        }
        
        // header is the marker searched for in the raw "donate" page, and html is its replacement.
        // Both stay empty when the owner check passes.
        String header = "";
        String html = ""; 
        if (!AppUtils.isSignedByOwner(this.context)) {
            header ="<!--  -->";
            // donna_mio is a format string with two slots, filled with the payment service name
            // and the donation address.
            html += String.format(this.context.getString(R.string.donna_mio), "PayPal", "http://donate.example/?PayPal");
        }
        

        // When both strings are non-empty, the marker in the page is replaced by the link. When
        // both are empty, WebDialogs wraps the page in a plain HTML body instead. The title here
        // is fixed text, not a string resource.
        AlertDialog alertDialog = WebDialogs.createDialogWithHeader(
            this.context,
            new DonateClickListener(this),
            "donate", 
            "Donate", 
            header, 
            html
        );
        // Sized to full width like the other dialogs. Exceptions from show() are swallowed.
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
