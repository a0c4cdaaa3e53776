/*
 * Triggers haptic feedback through AppUtils.vibrate. Each icon dialog listener calls it before
 * acting.
 */
package de.peldevel.apk.ownorientation.core;

import android.content.Context;

import de.peldevel.apk.util.AppUtils;

public final class VibrationDefaults {

    public static void applyDefaults(Context context) {
        AppUtils.vibrate(context, "settings__vibrate_enabled", true);
    }

}
