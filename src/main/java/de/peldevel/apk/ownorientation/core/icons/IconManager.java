/*
 * Manages which launcher icon the app shows. On the first call that needs them, the selected index
 * and the Xposed flag are read from the default shared preferences and kept in static fields. The
 * two setters write these values back and then call updateComponents to enable or disable the
 * matching activity-alias components. showDialog builds the chooser, whose listeners pass taps
 * back into setSelected. applyActionBarIcon copies the selected icon into an activity's action bar
 * through reflection.
 */
package de.peldevel.apk.ownorientation.core.icons;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ListView;

import de.peldevel.apk.ownorientation.R;
import de.peldevel.apk.util.AppUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class IconManager {

    // icons
    final static ArrayList icons = new ArrayList(Arrays.asList(new IconEntry[]{ new IconEntry(R.drawable.appicon0, "peldevel", null) }));
    // state
    static int selected = 0;
    private static boolean xposed = false;
    /**
     * Once this is set, loadPrefs never reads the preferences again, so any change must update the
     * static field and the stored value together, as both setters do.
     */
    private static boolean loaded = false;
    // reflection cache
    private static Method getActionBarMethod = null;
    private static Method setIconMethod = null;


    // public

    public static int iconCount() {
        return icons.size();
    }

    public static void showDialog(Context context) {
        loadPrefs(context);
        Dialog d = new Dialog(context);
        // The left-icon feature has to be requested before setContentView, and its drawable can
        // only be set after that call.
        d.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        d.setContentView(R.layout.icons_dialog);
        d.setTitle(context.getString(R.string.settings_change_icon_get));
        d.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, getSelectedIcon(context));
        ListView lv = (ListView) d.findViewById(R.id.list);
        lv.setAdapter(new IconAdapter(context, R.layout.icons_items, icons));
        lv.setLongClickable(true);
        lv.setOnItemLongClickListener(new IconLongClickListener(context));
        lv.setOnItemClickListener(new IconClickListener(context, d));
        d.setOnDismissListener(new IconDismissListener(context));
        d.show();
    }

    public static void setXposedEnabled(Context context, boolean enabled) {
        // Loading first makes updateComponents see the stored selection rather than the default of
        // 0.
        loadPrefs(context);
        xposed = enabled;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("appicons__xposed", xposed).commit();
        updateComponents(context);
    }

    public static int getSelectedIcon(Context context) {
        loadPrefs(context);
        // A stored index that is not below iconCount() makes icons.get throw.
        return ((IconEntry)icons.get(selected)).iconRes;
    }

    /**
     * Called by IconClickListener with the tapped position. commit writes synchronously before the
     * components are updated.
     */
    static void setSelected(Context context, int s) {
        selected = s;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("appicons__active", selected).commit();
        updateComponents(context);
    }

    public static boolean isXposedEnabled(Context context) {
        loadPrefs(context);
        return xposed;
    }

    public static void applyActionBarIcon(Context context) {
        // Action bars exist from API 11, which is above GINGERBREAD_MR1. getActionBar is invoked
        // on context, so context must be an Activity.
        if (AppUtils.getSdkVersion() > Build.VERSION_CODES.GINGERBREAD_MR1) {
            loadPrefs(context);
            try {
                if (getActionBarMethod == null) {
                    getActionBarMethod = Activity.class.getDeclaredMethod("getActionBar");
                }
                Object actionBar = getActionBarMethod.invoke(context);
                if (setIconMethod == null) {
                    // Looked up once on the runtime class of the first action bar and reused
                    // afterwards. Any failure along the way is swallowed and leaves the icon
                    // unchanged.
                    setIconMethod = actionBar.getClass().getDeclaredMethod("setIcon", int.class);
                }
                setIconMethod.invoke(actionBar, getSelectedIcon(context));
            } catch (Throwable t) {
                // no action needed
            }
        }
    }


    // private

    private static void loadPrefs(Context context) {
        if (!loaded) {
            loaded = true;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            selected = prefs.getInt("appicons__active", 0);
            xposed = prefs.getBoolean("appicons__xposed", false);
        }
    }

    private static void updateComponents(Context context) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < icons.size(); i++) {
            // A .LaunchN alias is enabled only for the selected index and only while Xposed mode
            // is off; the .XposedN alias follows the selection alone. For example, with three
            // icons, selection 1 and Xposed on, all three Launch aliases are disabled and only
            // Xposed1 is enabled.
            int launchState = (i == selected && !xposed) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            try {
                // DONT_KILL_APP keeps the process running. Each call has its own try, so a missing
                // component does not stop the loop.
                packageManager.setComponentEnabledSetting(new ComponentName(packageName, packageName + ".Launch" + i), launchState, PackageManager.DONT_KILL_APP);
            } catch (Throwable t) {
                // no action needed
            }
            int xposedState = (i == selected) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            try {
                packageManager.setComponentEnabledSetting(new ComponentName(packageName, packageName + ".Xposed" + i), xposedState, PackageManager.DONT_KILL_APP);
            } catch (Throwable t) {
                // no action needed
            }
        }
    }

}
