/*
 * Launches the app of a long-pressed row. It asks the PackageManager for every launcher activity,
 * picks the first whose package matches the row's package ignoring case, and starts it; a failure
 * shows the failed toast.
 */
package de.peldevel.apk.ownorientation;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.a.AppInfo;
import de.peldevel.apk.ownorientation.core.IntBuffer;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

import java.util.ArrayList;
import java.util.List;

class AppLongClickListener implements AdapterView.OnItemLongClickListener {

    final AppLoadTask task;

    private final ArrayList apps;

    AppLongClickListener(AppLoadTask appLoadTask, ArrayList result) {
        task = appLoadTask;
        this.apps = result;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // get entry
        int index = IntBuffer.get(position);

        VibrationDefaults.applyDefaults(Main.appContext);

        // launch the app
        try {
            Intent mainIntent = new Intent("android.intent.action.MAIN", null);
            mainIntent.addCategory("android.intent.category.LAUNCHER");
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The query returns the launcher activities of all apps, which are then searched one
            // by one.
            List<ResolveInfo> pkgAppsList = Main.appContext.getPackageManager().queryIntentActivities( mainIntent, 0);
            for (ResolveInfo info : pkgAppsList) {
                // With no match nothing is started and no toast appears.
                if (info.activityInfo.packageName.equalsIgnoreCase(((AppInfo) apps.get(index)).packageName)) {
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                    // Needed because the activity is started from the application context rather
                    // than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Main.appContext.startActivity(intent);
                    break;
                }
            }
        } catch (Exception ex) {
            // Catches any error, including an index that is not in apps.
            AppUtils.showToast(Main.appContext, task.main.getString(R.string.failed));
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
