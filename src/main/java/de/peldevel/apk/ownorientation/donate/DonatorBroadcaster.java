/*
 * Refreshes this app's license state into AppConstants and, on request, tells a donator package
 * about it by broadcast. reload forces a license refresh, copies the partial-unlock and unlocked
 * flags, and then settles the installed flag. When unlockIfLegitLicense is set and the license is
 * usable, it sends the broadcast built from that final flag.
 */
package de.peldevel.apk.ownorientation.donate;

import android.content.Context;
import android.content.Intent;

import de.peldevel.apk.license.DonatorChecker;
import de.peldevel.apk.license.LicenseInfo;
import de.peldevel.apk.license.LicenseManager;
import de.peldevel.apk.ownorientation.core.AppConstants;

public class DonatorBroadcaster extends DonatorChecker {

    Context context;

    public DonatorBroadcaster(Context context) {
        this.context = context;
    }

    @Override
    protected void log(String message) {
    }

    @Override
    public void reload(boolean unlockIfLegitLicense, boolean alreadyRequested) {
        LicenseInfo licenseInfo = new LicenseManager(this.context).refreshLicense(true);

        AppConstants.setPartialUnlock(licenseInfo.isPartialUnlock());
        AppConstants.installed = licenseInfo.isUnlocked();

        // An unlocked state is persisted, otherwise the stored state decides
        AppConstants.installed = AppConstants.installed ? saveStored(this.context) : isStoredValid(this.context);

        if (unlockIfLegitLicense && licenseInfo.isUsable()) {
            log("[DONATOR] init");
            String packageName = findDonatorPackage(this.context);
            // An empty name from findDonatorPackage skips the broadcast, but the closing log call
            // still runs.
            if (packageName.length() > 0) {
                log("[DONATOR] send broadcast");
                Intent intent = new Intent();
                // Setting the package makes the intent explicit, so it reaches only that donator
                // package.
                intent.setPackage(packageName);
                intent.setAction("de.peldevel.apk.action.LICENSE");
                intent.putExtra("pkg", this.context.getPackageName());
                intent.putExtra("ver", 211);
                // Example: installed false and alreadyRequested true give now=true, arl=true;
                // installed true makes both false.
                intent.putExtra("now", !AppConstants.installed);
                intent.putExtra("arl", (alreadyRequested && !AppConstants.installed));
                this.context.sendBroadcast(intent);
            }
            log("[DONATOR] done");
        }
    }
}
