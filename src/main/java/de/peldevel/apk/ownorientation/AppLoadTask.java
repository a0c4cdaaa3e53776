/*
 * Loads the installed apps off the UI thread and puts them into the main list view. onPreExecute
 * clears the adapter and, while the static cache Main.appList is still null, shows a progress
 * dialog. loadApps fills that cache once with package name, camera flag, label and icon for each
 * app, sorted by label, publishing progress on the way. showApps then rebuilds
 * AppConstants.entries from Main.selectedPackages, positions the list at main.receivedPackage,
 * installs the adapter and listeners, and ends with the Xposed check and the changelog; later runs
 * find the cache filled and skip the loading.
 */
package de.peldevel.apk.ownorientation;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.EditText;
import android.widget.ListView;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.a.AppInfo;
import de.peldevel.apk.ownorientation.a.AppListAdapter;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.dialogs.ChangelogDialog;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
class AppLoadTask extends AsyncTask<Boolean, Integer, ArrayList<AppInfo>> {

    final Main main;

    AppLoadTask(Main context) {
        this.main = context;
    }

    /**
     * Delegates to loadApps; the Boolean parameters are not read there.
     */
    @Override
    protected ArrayList<AppInfo> doInBackground(Boolean... params) {
        return this.loadApps(params);
    }

    /**
     * Returns an empty list when the activity is finishing or the cache is found null partway;
     * otherwise Main.appList itself.
     */
    protected ArrayList<AppInfo> loadApps(Boolean... params) {
        // Cancel?
        if (main.isFinishing()) {
            return new ArrayList<>();
        }

        // Initial loading?
        if (Main.appList == null) {
            // [PACKAGES] load installed apps
            main.log("[PACKAGES] find");
            final PackageManager pm = main.getPackageManager();
            try {
                // Any failure leaves an empty list, so the loop does nothing and showApps lists
                // the no-apps entry.
                main.installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            } catch (Throwable t) {
                main.installedApps = new ArrayList<>();
            }

            // progress bar
            main.progressDialog.setMax(main.installedApps.size());
            // Splits the run into roughly 14 progress updates: 140 apps give a step of 10, while
            // 10 apps give 0, raised to 1.
            int step = main.progressDialog.getMax() / 14;
            if (step < 1) {
                step = 1;
            }
            long nextUpdate = 0;
            main.progressDialog.setProgress(0);
            if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // Looked up by reflection, and any failure is ignored, so the percent text
                    // keeps its default when the method is missing.
                    Method f = main.progressDialog.getClass().getMethod("setProgressPercentFormat", NumberFormat.class);
                    f.invoke(main.progressDialog, NumberFormat.getPercentInstance());
                } catch (Throwable ignored) { }
            }
            try {
                main.progressDialog.setIndeterminate(false);
            } catch (Throwable ignored) { }
            publishProgress(0);

            // first run: read all installed apps
            Main.appList = new ArrayList<>();
            int count = 0;
            for (ApplicationInfo pai : main.installedApps) {
                // progress bar
                count++;
                // With step 10, progress is published at counts 11, 22, 33 and so on, since
                // nextUpdate moves to the count just published.
                if (nextUpdate + step < count) {
                    nextUpdate = count;
                    publishProgress(count);
                }

                // app data
                final AppInfo app = new AppInfo();
                app.packageName = pai.packageName;

                // is valid package?
                if (app.packageName == null || app.packageName.length() <= 0) {
                    // Apps without a package name are skipped but still counted toward the
                    // progress.
                    continue;
                }

                // does the app request the camera permission?
                boolean usesCamera = false;
                String appsPermissions[] = null;
                try {
                    // A lookup failure leaves the permissions null and the app counts as not
                    // requesting the camera.
                    appsPermissions = pm.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                } catch (Exception ignored) { }
                // Only an exact match of Manifest.permission.CAMERA sets the flag, and the search
                // stops at the first match.
                if (appsPermissions != null) {
                    // search for permission
                    for (String appsPermission : appsPermissions) {
                        if (appsPermission.equals(Manifest.permission.CAMERA)) {
                            usesCamera = true;
                            break;
                        }
                    }
                }

                // add to cache
                main.cameraFlags.put(app.packageName, (usesCamera ? "1" : "0"));
                // Set for every app that gets this far, even when its label later comes from the
                // cache.
                main.labelsDirty = true;

                // set data
                app.usesCamera = usesCamera;
                // The cached label wins; on a miss the PackageManager label is trimmed and cached.
                app.label = main.labelCache.get(app.packageName);
                if (app.label == null) {
                    app.label = pm.getApplicationLabel(pai).toString().trim();
                    if (app.label == null || app.label.length() <= 0) {
                        // A blank label such as three spaces trims to empty and becomes the
                        // package name in angle brackets.
                        app.label = "<" + app.packageName + ">";
                    }

                    // add to cache
                    main.labelCache.put(app.packageName, app.label);
                    main.labelsDirty = true;
                }
                app.icon = main.loadIcon(app.packageName);
                // Main.appList is static and checked again after each app's lookups; if it is null
                // the task gives up with an empty list.
                if (Main.appList == null) {
                    return new ArrayList<>();
                }

                // add to list
                Main.appList.add(app);
            }

            // sort apps
            if (Main.appList == null) {
                return new ArrayList<>();
            }
            try {
                // Orders by label ignoring case; if sorting throws, an empty list is shown while
                // Main.appList keeps its unsorted content, which later runs return as is.
                Collections.sort(Main.appList, new NameComparator(main));
            } catch (Exception e) {
                return new ArrayList<>();
            }
            // Fills the bar to its maximum once the list is ready.
            publishProgress(main.progressDialog.getMax());
            if (Main.appList == null) {
                return new ArrayList<>();
            }
            main.log("[PACKAGES] done: " + Main.appList.size());
        }

        // load done - return loaded list
        return Main.appList == null ? new ArrayList<AppInfo>() : Main.appList;
    }

    @Override
    protected void onPostExecute(ArrayList<AppInfo> result) {
        showApps(result);
    }

    protected void showApps(ArrayList<AppInfo> result) {
        // Runs on the UI thread; nothing is done when the activity is finishing, and with a null
        // result the dialog stays up and the Xposed and changelog steps are skipped.
        if (!main.isFinishing()) {
            // cursor status
            AppConstants.entries = new ArrayList<>();

            if (result != null) {
                if (result.size() > 0) {
                    // found apps
                    // mark selected entries
                    int i = 0;
                    // i is the row index in result, so entries ends up holding the rows of every
                    // selected package, e.g. [2, 9].
                    for (AppInfo app : result) {
                        if (Main.selectedPackages.contains(app.packageName)) {
                            AppConstants.entries.add(i);
                            main.log("[INITIAL] select r" + i + ": " + app.label + " (" + app.packageName + ")", AppConstants.logChoices);
                        } else {
                            AppConstants.entries.remove(Integer.valueOf(i));
                        }

                        i++;
                    }

                    // find cursor position
                    if (main.receivedPackage != null) {
                        i = 0;
                        for (AppInfo appInfo : result) {
                            if (appInfo.packageName.equals(main.receivedPackage)) {
                                main.log("[INITIAL] marked r" + i + ": " + appInfo.label + " (" + appInfo.packageName + ")", AppConstants.logMarks);
                                // Places the found row third from the top where possible, clamped
                                // at 0: row 7 gives 5, row 1 gives 0.
                                main.selectedIndex = i;
                                if (main.selectedIndex > 0) {
                                    main.selectedIndex--;
                                }
                                if (main.selectedIndex > 0) {
                                    main.selectedIndex--;
                                }
                                // The exact row, unlike selectedIndex; ScrollResetListener and
                                // AppClickListener set it back to -1.
                                AppConstants.index = i;
                                break;
                            }
                            i++;
                        }
                        // Cleared so that a later showApps does not move the list to this package
                        // again.
                        main.receivedPackage = null;
                    }

                    // set adapter for listview
                    main.applyListAdapter(new AppListAdapter(Main.appContext, R.layout.main_items, result, true));
                    final AppListAdapter adapter = (AppListAdapter) main.currentListAdapter();

                    // filter text?
                    try {
                        // Reapplies text already typed in the search field, lowercased with the
                        // default locale like SearchTextWatcher, so a reload keeps the filter;
                        // errors are ignored.
                        if (main.searchField.getText().length() > 0) {
                            adapter.filter(main.searchField.getText().toString().toLowerCase(Locale.getDefault()));
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Throwable ignored) {
                    }

                    // configure listview
                    EditText filterText = (EditText) main.findViewById(R.id.search_edittext);
                    // Applies the text of the search_edittext view to the adapter in the same way.
                    if (filterText.getText().length() > 0) {
                        adapter.filter(filterText.getText().toString().toLowerCase(Locale.getDefault()));
                        adapter.notifyDataSetChanged();
                    }
                    final ListView lv = main.resolveListView();
                    lv.setFastScrollEnabled(true);
                    try {
                        // If selecting the row throws, one and then two rows above it are tried,
                        // and a third failure is ignored.
                        lv.setSelection(main.selectedIndex);
                    } catch (Exception ex) {
                        try {
                            lv.setSelection(main.selectedIndex - 1);
                        } catch (Exception ex2) {
                            try {
                                lv.setSelection(main.selectedIndex - 2);
                            } catch (Exception ignored) { }
                        }
                    }

                    lv.setLongClickable(true);
                    // Both item listeners receive result, so their IntBuffer indexes are looked up
                    // in the list shown here.
                    lv.setOnItemLongClickListener(new AppLongClickListener(this, result));
                    lv.setOnScrollListener(new ScrollResetListener(this));
                    // No click listeners are attached in the no-apps branch below.
                    lv.setOnItemClickListener(new AppClickListener(this, result));
                } else {
                    // found no apps.. tell this the user
                    ArrayList<AppInfo> alNoApps = new ArrayList<>();
                    AppInfo appInfo = new AppInfo();
                    // A fixed package name for the placeholder row that tells the user no apps
                    // were found.
                    appInfo.packageName = "de.peldevel.apk.warning-no_apps_found";
                    appInfo.label = main.getString(R.string.no_apps_found);
                    try {
                        // A failed load leaves the placeholder without an icon.
                        appInfo.icon = Main.appContext.getResources().getDrawable(R.drawable.warning);
                    } catch (Throwable t) {
                    }

                    // add item & set adapter for listview
                    alNoApps.add(appInfo);
                    main.applyListAdapter(new AppListAdapter(Main.appContext, R.layout.main_items, alNoApps, false));
                }

                // Dismiss progress dialog
                try {
                    // Reached whether apps were found or not; a dialog already gone is ignored.
                    main.progressDialog.dismiss();
                } catch (Exception ignored) { }

                // Xposed set-up check
                main.checkXposedSetup();

                // Changelog box
                final ChangelogDialog cd = new ChangelogDialog(Main.appContext);
                if (cd.isNewVersion()) {
                    cd.showChangelog();
                }
            }
        }
    }

    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    /**
     * Sets the bar to the first published value; a missing value or a dialog error is ignored.
     */
    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        try {
            main.progressDialog.setProgress(values[0]);
        } catch (Throwable ignored) { }
    }

    /**
     * Runs on the UI thread before loading: the list adapter is always cleared, but the dialog is
     * only built on a first load, so a run with a filled cache shows none.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onPreExecute() {
        // preventive actions
        main.applyListAdapter(null);

        // Start progress dialog
        if (!main.isFinishing() && Main.appList == null) {
            // An earlier dialog is dismissed before it is replaced.
            try {
                main.progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            main.progressDialog = new ProgressDialog(Main.appContext);
            // Cancelling it ends the app through ExitOnCancelListener.
            main.progressDialog.setOnCancelListener(new ExitOnCancelListener(this));
            main.progressDialog.setMessage(main.getString(R.string.loadingapps));
            if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    Class<? extends ProgressDialog> clz = main.progressDialog.getClass();
                    // Clearing both formats hides the count and percent text while the bar is
                    // indeterminate; loadApps sets a percent format again once it knows the total.
                    clz.getMethod("setProgressNumberFormat", String.class).invoke(
                            main.progressDialog, new Object[] { null });
                    clz.getMethod("setProgressPercentFormat", NumberFormat.class).invoke(
                            main.progressDialog, new Object[] { null });
                } catch (Throwable ignored) { }
            }
            // Indeterminate until loadApps sets the maximum and switches it off, and not
            // cancellable with the back key.
            try {
                main.progressDialog.setIndeterminate(true);
                main.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                main.progressDialog.setCancelable(false);
                main.progressDialog.show();
            } catch(Exception ignored) { }
        }
    }
}
