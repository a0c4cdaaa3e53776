/*
 * Keeps the Context of each received broadcast in a field, hands it to LicenseReceiver.onReceive,
 * and silences logging.
 */
package de.peldevel.apk.ownorientation.donate;

import android.content.Context;
import android.content.Intent;

import de.peldevel.apk.license.LicenseReceiver;

public class Receiver extends LicenseReceiver {

    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set before the super call, so the field already holds the current Context while it runs.
        this.context = context;
        super.onReceive(context, intent);
    }

    @Override
    protected void log(String message) {
    }

}
