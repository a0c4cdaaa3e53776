package de.peldevel.apk.license;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the donator app's answer to the licence request: its package ("pkg"), the licence text
 * ("lic") and the text's signature ("sig"). The licence is kept only when it names this package
 * and this device and its signature verifies with a key that LicenseKeys gives for the sender.
 */
public abstract class LicenseReceiver extends BroadcastReceiver {

    protected abstract void log(String message);

    @Override
    public void onReceive(Context context, Intent intent) {
        String sender = intent.getStringExtra("pkg");
        String text = intent.getStringExtra("lic");
        String signature = intent.getStringExtra("sig");
        // All three extras must be present, otherwise nothing is kept.
        if (sender == null || text == null || signature == null) {
            log("[LICENSE] incomplete answer");
        } else if (!text.equals(LicenseManager.expectedText(context))) {
            log("[LICENSE] for another package or device");
        } else if (!LicenseManager.verify(LicenseKeys.getPublicKey(sender), text, signature)
                && !LicenseManager.verify(LicenseKeys.getAlternatePublicKey(sender), text, signature)) {
            log("[LICENSE] signature refused");
        } else {
            // This overwrites any earlier kept answer.
            LicenseManager.keep(context, LicenseManager.RECEIVED, sender, text, signature);
            log("[LICENSE] kept");
        }
    }
}
