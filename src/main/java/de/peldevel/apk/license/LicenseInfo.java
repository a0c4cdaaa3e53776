package de.peldevel.apk.license;

/**
 * What a licence unlocks, as LicenseManager computed it.
 */
public class LicenseInfo {

    /**
     * The values are set once in the constructor and never change.
     */
    private final boolean unlocked;
    private final boolean partialUnlock;
    private final boolean usable;

    /**
     * Only code in this package can build one.
     */
    LicenseInfo(boolean unlocked, boolean partialUnlock, boolean usable) {
        this.unlocked = unlocked;
        this.partialUnlock = partialUnlock;
        this.usable = usable;
    }

    /** The licence verifies with the donator's primary key. */
    public boolean isUnlocked() {
        return unlocked;
    }

    /** The licence verifies with the donator's alternate key. */
    public boolean isPartialUnlock() {
        return partialUnlock;
    }

    /** This package's donator keys are keys, so a licence request is worth sending. */
    public boolean isUsable() {
        return usable;
    }
}
