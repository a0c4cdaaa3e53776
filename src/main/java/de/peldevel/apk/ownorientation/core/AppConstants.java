/*
 * Groups the module's static naming constants and its mutable global flags. The three identifiers
 * and the three keys are built once at class load by concatenating onto the lowercased app name.
 * The remaining static fields are plain mutable state that any class may read or write, and two
 * setters exist for installed and partialUnlock.
 */
package de.peldevel.apk.ownorientation.core;

import java.util.ArrayList;
import java.util.Locale;

public class AppConstants {

    // package and module identifiers
    public final static String appName = "OwnOrientation".toLowerCase(Locale.ENGLISH);
    public final static String packageName = "de.peldevel.apk." + appName;
    public final static String moduleName = "user.module." + appName;

    // keys and names
    public final static String prefsName = packageName + "_preferences";
    public final static String installAction = packageName + ".action.INSTALL";
    /**
     * No dot comes before the suffix, so this is the package name followed directly by PKG.
     */
    public final static String packageKey = packageName + "PKG";

    // dynamic state; the log flags switch on debug logging
    public static boolean hookEnabled = false;
    public static boolean logChoices = false;
    public static boolean logCache = false;
    public static boolean logMarks = false;
    public static boolean logService = false;
    public static boolean installed = false;
    public static boolean partialUnlock = false;
    public static ArrayList entries = new ArrayList();
    public static int index = -1;

    public static void setInstalled(boolean value) {
        installed = value;
    }

    public static void setPartialUnlock(boolean value) {
        partialUnlock = value;
    }

}
