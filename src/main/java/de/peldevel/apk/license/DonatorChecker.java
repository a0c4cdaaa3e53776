package de.peldevel.apk.license;

import android.content.Context;

/**
 * Base of the app's licence check: reload decides what is unlocked and asks the donator app for a
 * licence; start runs it off the UI thread.
 */
public abstract class DonatorChecker implements Runnable {

    protected abstract void log(String message);

    public abstract void reload(boolean unlockIfLegitLicense, boolean alreadyRequested);

    public void start() {
        // Each call starts a new thread, so two calls run reload twice at the same time.
        new Thread(this).start();
    }

    @Override
    public void run() {
        // unlockIfLegitLicense is true and alreadyRequested is false.
        reload(true, false);
    }

    /**
     * @return the donator package that this app asks, PACKAGE.donator, when it is installed, or ""
     */
    protected String findDonatorPackage(Context context) {
        String donator = context.getPackageName() + ".donator";
        // Any failure, not only a missing package, answers "".
        try {
            context.getPackageManager().getPackageInfo(donator, 0);
            return donator;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Keeps the licence that was just verified as the stored one.
     */
    protected boolean saveStored(Context context) {
        // This copies the received_ entries to stored_ whatever they hold, and it always answers
        // true.
        LicenseManager.store(context, LicenseManager.RECEIVED, LicenseManager.STORED);
        return true;
    }

    /**
     * @return true only when the stored licence still verifies for this package and device
     */
    protected boolean isStoredValid(Context context) {
        return LicenseManager.verifies(context, LicenseManager.STORED, false);
    }
}
