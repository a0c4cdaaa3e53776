/*
 * Hosts the main list screen: it builds a drawer layout around a list, loads saved labels, camera
 * flags and selected packages from files, checks for a hook framework and can restart a package
 * through a root shell. onCreate must run first, because it sets the static appContext, appLabel
 * and packageName that the file paths, saveSelection and loadIcon use. Each onResume starts an
 * AppLoadTask, and onPause records the scroll position and writes the dirty caches. The open*
 * methods set a flag before starting a child activity, so the onPause and onResume around that
 * visit keep appList and skip the cache write. Static fields such as hookReady, selectedPackages
 * and saveTask are shared with other classes.
 */
package de.peldevel.apk.ownorientation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.core.Letters;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;
import de.peldevel.apk.ownorientation.core.icons.IconManager;
import de.peldevel.apk.ownorientation.donate.DonatorBroadcaster;
import de.peldevel.apk.resources.ui.IconListAdapter;
import de.peldevel.apk.resources.ui.OrientationUtil;
import de.peldevel.apk.resources.ui.ShowAsActionCompat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main extends ListActivity {

	/**
	 * Set true only by checkXposedSetup once the hook checks pass. After that, checkXposedSetup
	 * returns at once and postNotification starts its notification thread.
	 */
	private static boolean          hookReady                   = false;
	/**
	 * Loaded in onCreate, and left null if loading the resources throws; emptyIcon is made fully
	 * transparent with alpha 0.
	 */
	public static Drawable          cameraIcon                  = null;
	public static Drawable          emptyIcon                   = null;
	/**
	 * Assigned in onCreate, where appContext is this activity. appLabel is the prefix for the
	 * .config, .label, .camera, icon cache and .log file names.
	 */
	static Context                  appContext;
	static String                   appLabel;
	static String                   packageName;
	/**
	 * Reset to null in onCreate, and in onResume unless the resume follows a visit to one of the
	 * child activities.
	 */
	static ArrayList                appList                     = null;
	static final Letters            configValues                = new Letters();
	/**
	 * Assembled from configValues letters when the class loads; restartWithRoot executes it as the
	 * process that receives the command.
	 */
	static final String             rootShellPath               = new StringBuilder()
	                                                                    .append(configValues.lowerS)
	                                                                    .append(configValues.lowerU)
	                                                                    .toString();
	/**
	 * The first word of the command restartWithRoot writes to the shell, with rootArgs as the
	 * second word.
	 */
	static final String             rootBinaryPath              = new StringBuilder()
	                                                                    .append(configValues.lowerA)
	                                                                    .append(configValues.lowerM)
	                                                                    .toString();
	static final String             rootArgs                    = new StringBuilder()
	                                                                    .append(configValues.lowerS)
	                                                                    .append(configValues.lowerT)
	                                                                    .append(configValues.lowerA)
	                                                                    .append(configValues.lowerR)
	                                                                    .append(configValues.lowerT)
	                                                                    .toString();
	/**
	 * While true, saveSelection does nothing.
	 */
	static boolean                  taskBlocked                 = false;
	/**
	 * Replaced as a whole by loadConfig with the list read from the config file.
	 */
	static ArrayList                selectedPackages            = new ArrayList();
	static Object                   lock                        = new Object();
	/**
	 * Assigned in onCreate to a ConfigSaveTask; saveSelection runs it on the caller's thread, not
	 * on a new one.
	 */
	static Runnable                 saveTask;

	/**
	 * Each of these intents is created on first use by its open method and reused after that.
	 */
	private Intent                  aboutIntent;
	private Intent                  settingsIntent;
	private Intent                  selectedIntent;
	private Intent                  logfileIntent;
	/**
	 * A MainHandler created in onCreate; restartWithRoot sends it message 0 after writing
	 * rootRefused and restartStarted.
	 */
	Handler                         handler;
	ListActivity                    activity;
	List<ApplicationInfo>           installedApps;
	ProgressDialog                  progressDialog;
	final int                       firstMenuIndex              = 1;
	final int                       secondMenuIndex             = 8;
	EditText                        searchField                 = null;
	final int                       defaultMenuIndex            = 0;
	/**
	 * Each open method sets its flag before startActivity, so the onPause that follows skips the
	 * cache write. onResume reads the flags to keep appList and then clears all four.
	 */
	boolean                         aboutOpened                 = false;
	boolean                         settingsOpened              = false;
	boolean                         selectedOpened              = false;
	boolean                         logfileOpened               = false;
	/**
	 * The first onPrepareOptionsMenu call only clears this flag; each later call applies the
	 * vibration defaults.
	 */
	boolean                         firstMenuPrepare            = true;
	String                          receivedPackage             = null;
	/**
	 * Written in onPause, and stays -1 if reading the list positions throws.
	 */
	int                             selectedIndex               = -1;
	/**
	 * Both are written by restartWithRoot on its background thread before the handler message is
	 * sent.
	 */
	Boolean                         rootRefused                 = false;
	Boolean                         restartStarted              = false;
	/**
	 * Loaded once by loadIcon and given alpha 0. loadIcon returns it for packages without an icon.
	 */
	Drawable                        placeholderDrawable         = null;
	/**
	 * Counts the icons decoded from the file cache or from packages; every 17th one (17, 34, 51,
	 * ...) triggers System.gc.
	 */
	int                             iconLoadCount               = 0;
	/**
	 * First cache level for loadIcon, keyed by package name; loadIcon only adds entries.
	 */
	Map                             iconCache                   = new HashMap();
	/**
	 * When set, onPause writes labelCache and cameraFlags and clears it, unless a child activity
	 * flag is set.
	 */
	boolean                         labelsDirty                 = false;
	Map<String, String>             labelCache                  = new HashMap();
	Map                             cameraFlags                 = new HashMap();
	/**
	 * menuTitles, menuIcons and menuIds are parallel arrays, so index i describes one drawer entry
	 * in all three. removeMenuEntry drops the same index from each so they stay aligned.
	 */
	private int[]                   menuTitles                  = { R.string.menu_selected,
	        R.string.menu_help, R.string.menu_logfile, R.string.settings_head,
	        R.string.menu_reload, R.string.menu_about, R.string.menu_exit
	                                                            };
	private int[]                   menuIcons                   = {
	        R.drawable.ic_visibility_white_24dp,
	        R.drawable.ic_help_white_24dp,
	        R.drawable.ic_bug_report_white_24dp,
	        R.drawable.ic_settings_white_24dp,
	        R.drawable.ic_refresh_white_24dp, R.drawable.ic_info_white_24dp,
	        R.drawable.ic_backspace_white_24dp                  };
	int[]                           menuIds                     = { 1, 2, 3, 4, 5,
	        6, 7                                               };
	private ActionBarDrawerToggle   drawerToggle                = null;
	/**
	 * Looked up by reflection in setupDrawers, and left null where ListActivity has no such
	 * method.
	 */
	Method                          invalidateOptionsMethod     = null;
	DrawerLayout                    drawerLayout                = null;
	ListView                        leftDrawerList              = null;
	ListView                        rightDrawerList             = null;
	private ListView                listView                    = null;

	/**
	 * Blocked while taskBlocked is set, and a no-op until onCreate has assigned saveTask.
	 */
	static void saveSelection() {
		if (!Main.taskBlocked) {
			if (Main.saveTask != null) {
				Main.saveTask.run();
			}
		}
	}

	public static void postNotification(int notification) {
		// The data files are made readable on every call, even when the notification is not sent
		// because hookReady is false.
		Main.makeDataFilesReadable();
		if (Main.hookReady) {
			new Thread(new NotificationRunnable(notification)).start();
		}
	}

	private void applyConfiguration(Configuration newConfig) {
		// The layout and drawer lock are updated before the toggle is told about the new
		// configuration.
		updateLayoutForConfig(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	private void syncDrawerState(Bundle savedInstanceState) {
		// Runs from onPostCreate, after the drawer state has been restored, so the indicator
		// matches it.
		drawerToggle.syncState();
	}

	void applyListAdapter(ListAdapter adapter) {
		resolveListView().setAdapter(adapter);
	}

	/**
	 * Deletes depth-first, children before their directory, so a directory is empty by the time
	 * its own delete is tried. Every file named appLabel plus ".log" is kept at any depth. A
	 * directory still holding that file is not removed, because File.delete fails on a non-empty
	 * directory.
	 */
	void deleteOldFiles(File root) {
		if (root.isDirectory()) {
			File[] files = root.listFiles();
			for (File file : files) {
				deleteOldFiles(file);
			}
		}
		if (!root
		        .getName()
		        .equals(appLabel + ".log")) {
			root.delete();
		}
	}

	void showHelpDialog(boolean showNote) {
		log("[openHelp]");
		String note = "";
		// With showNote, the note and the extra help line are added after the body, with a leading
		// space.
		if (showNote) {
			note = " " + appContext.getString(R.string.help_note)
			        + "\n" + appContext.getString(R.string.help_more);
		}
		HelpOkListener okListener = new HelpOkListener(this);
		HelpCancelListener dismissListener = new HelpCancelListener(
		        this);
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder.setTitle(appContext.getString(R.string.app_name));
		builder.setMessage(appContext.getString(R.string.help_head) + "\n"
		        + "\n" + appContext.getString(R.string.help_body) + note
		        + "\n");
		builder.setPositiveButton(appContext.getString(R.string.ok),
		        okListener);
		builder.setCancelable(true);
		builder.setOnCancelListener(dismissListener);

		// Any failure while creating or showing the dialog is ignored, and nothing is shown.
		try {
			builder.create().show();
		} catch (Throwable t) {
		}
	}

	/**
	 * On phone layouts, any item selected while a drawer is open just closes the drawers.
	 * Otherwise the toggle may consume the item. In tablet landscape it always returns false, so
	 * the caller handles the item.
	 */
	private boolean handleDrawerItem(MenuItem item) {
		if (!OrientationUtil.isTabletLandscape(this)) {
			if (drawerLayout.isDrawerOpen(Gravity.LEFT)
			        || drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				drawerLayout.closeDrawers();
				return true;
			}
			if (drawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks in three places in turn: the in-memory iconCache, then a file in the cache directory
	 * named appLabel-package.jpg, then the package manager. An empty cache file means the package
	 * has no icon. Example: the first call for a package without an icon creates the empty file
	 * and returns the placeholder; later calls in the same run hit iconCache, and after a restart
	 * they take the empty-file branch without asking the package manager.
	 */
	Drawable loadIcon(String packageName) {
		Drawable ret;
		if (iconCache.get(packageName) != null) {
			log("[CACHE] Level 1", AppConstants.logCache);
			ret = (Drawable) iconCache.get(packageName);
		} else {
			String path = new StringBuilder()
			        .append(appContext.getCacheDir().getAbsolutePath())
			        .append(File.separator).append(appLabel).append("-")
			        .append(packageName).append(".jpg").toString();
			File pic = new File(path);
			// The placeholder is loaded only once; if loading throws, it stays null and is tried
			// again on the next call.
			if (placeholderDrawable == null) {
				try {
					placeholderDrawable = getApplicationContext()
					        .getResources()
					        .getDrawable(R.drawable.empty);
					placeholderDrawable.setAlpha(0);
				} catch (Throwable t) {
				}
			}
			if (pic.exists()) {
				Drawable cachedDrawable = null;
				if (pic.length() != 0) {
					try {
						cachedDrawable = Drawable.createFromPath(path);
					} catch (Throwable error) {
					}
					iconLoadCount++;
					if (iconLoadCount % 17 == 0) {
						System.gc();
					}
				} else {
					// an empty cache file marks a package without icon
					cachedDrawable = placeholderDrawable;
				}
				// A non-empty file that fails to decode falls through to the package manager
				// below, which rewrites the file.
				if (cachedDrawable != null) {
					ret = cachedDrawable;
					log("[CACHE] Level 2", AppConstants.logCache);
					iconCache.put(packageName, ret);
					return ret;
				}
				log("[CACHE] can not load file", AppConstants.logCache);
			}
			PackageManager pm = getPackageManager();
			Resources res = null;
			int resource = 0;
			try {
				res = pm.getResourcesForApplication(packageName);
				resource = pm.getApplicationInfo(packageName, 0).icon;
				// An application whose icon resource id is 0 has no icon and is handled like a
				// failed lookup.
				if (resource != 0) {
					ret = res.getDrawable(resource);
				} else {
					ret = null;
				}
			} catch (Throwable error) {
				ret = null;
			}
			if (ret == null) {
				log("[CACHE] !! missing image: " + packageName,
				        AppConstants.logCache);
				try {
					// The empty file records the missing icon for later calls, and any failure to
					// create it is ignored.
					pic.createNewFile();
				} catch (Exception error) {
				}
				ret = placeholderDrawable;
			} else {
				log("[CACHE] !! adding new image : " + packageName,
				        AppConstants.logCache);
				OutputStream outstream = null;
				try {
					outstream = new FileOutputStream(pic);

					// The icon is decoded again from its resource id and written as a PNG at
					// quality 100.
					Bitmap bitmap = BitmapFactory.decodeResource(res, resource);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstream);

					outstream.flush();
					outstream.close();
				} catch (Throwable error) {
					// An icon that cannot be written, such as one that decodes to no bitmap, leaves
					// no file behind, so it is not taken for a package without icon.
					try {
						outstream.close();
					} catch (Throwable t) {
					}
					pic.delete();
				}
				iconLoadCount++;
				if (iconLoadCount % 17 == 0) {
					System.gc();
				}
			}
			log("[CACHE] read from package", AppConstants.logCache);
			iconCache.put(packageName, ret);
		}
		return ret;
	}

	/**
	 * An index outside 0..length-1 leaves all three arrays unchanged. Example: index 2 of 7
	 * entries gives arrays of 6, with the old entries 3..6 moved down to 2..5.
	 */
	private void removeMenuEntry(int index) {
		if (index < 0 || index >= menuTitles.length) {
			return;
		}

		int[] newTitles = new int[menuTitles.length - 1];
		int target = 0;
		for (int i = 0; i < menuTitles.length; i++) {
			if (i == index) {
				continue;
			}
			newTitles[target] = menuTitles[i];
			target++;
		}
		menuTitles = newTitles;

		int[] newIcons = new int[menuIcons.length - 1];
		target = 0;
		for (int i = 0; i < menuIcons.length; i++) {
			if (i == index) {
				continue;
			}
			newIcons[target] = menuIcons[i];
			target++;
		}
		menuIcons = newIcons;

		int[] newIds = new int[menuIds.length - 1];
		target = 0;
		for (int i = 0; i < menuIds.length; i++) {
			if (i == index) {
				continue;
			}
			newIds[target] = menuIds[i];
			target++;
		}
		menuIds = newIds;
	}

	/**
	 * setupDrawers passes null here. The scrim colour changes at once, but the drawer lock is
	 * posted to run 250 ms later. The drawer indicator is shown only outside tablet landscape.
	 */
	private void updateLayoutForConfig(Configuration config) {
		boolean tabletLandscape = OrientationUtil.isTabletLandscape(this,
		        config);
		if (tabletLandscape) {
			drawerLayout.setScrimColor(getResources().getColor(
			        R.color.sidemenu_scrim_tablet));
			new Handler().postDelayed(new LockDrawersOpenRunnable(this), 250L);
		} else {
			drawerLayout.setScrimColor(getResources().getColor(
			        R.color.sidemenu_scrim_mobile));
			new Handler().postDelayed(new UnlockDrawersRunnable(this), 250L);
		}
		drawerToggle.setDrawerIndicatorEnabled(!tabletLandscape);
		drawerToggle.syncState();
	}

	final void openLogfile() {
		log("[showLogfile]");
		// The flag is set before startActivity so the onPause it triggers skips the cache write
		// and onResume keeps appList.
		logfileOpened = true;
		if (logfileIntent == null) {
			logfileIntent = new Intent(getApplicationContext(),
			        Logfile.class);
		}
		startActivity(logfileIntent);
	}

	/**
	 * The outer layout is chosen by tablet-landscape mode, and the content is placed in the stub. A
	 * stub can be inflated only once, so this runs once per onCreate.
	 */
	private void inflateSidemenu(int contentLayout) {
		if (OrientationUtil.isTabletLandscape(this)) {
			setContentView(R.layout.sidemenu_layout_tablet);
		} else {
			setContentView(R.layout.sidemenu_layout_mobile);
		}
		ViewStub stub = (ViewStub) findViewById(R.id.sidemenu_stub);
		stub.setLayoutResource(contentLayout);
		stub.inflate();
	}

	private Boolean checkXposedHook_enabled() {
		return false;
	}

	private Integer checkXposedHook_version() {
		return 0;
	}

	final void showReloadDialog() {
		// Confirming with yes goes to ReloadListener; cancelling goes to ReloadCancelListener.
		ReloadListener okListener = new ReloadListener(this);
		ReloadCancelListener dismissListener = new ReloadCancelListener(
		        this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.reload_msg));
		builder.setPositiveButton(getString(R.string.yes),
		        okListener);
		builder.setCancelable(true);
		builder.setOnCancelListener(dismissListener);
		builder.create().show();
	}

	final void openSettings() {
		log("[openSettings]");
		settingsOpened = true;
		if (settingsIntent == null) {
			settingsIntent = new Intent(getApplicationContext(),
			        Settings.class);
		}
		startActivity(settingsIntent);
	}

	final void showCloseDialog() {
		CloseConfirmListener okListener = new CloseConfirmListener(this);
		CloseCancelListener dismissListener = new CloseCancelListener(
		        this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.close_question));
		builder.setPositiveButton(getString(R.string.yes),
		        okListener);
		builder.setCancelable(true);
		builder.setOnCancelListener(dismissListener);
		builder.create().show();
	}

	final void openSelected() {
		log("[openSelected]");
		selectedOpened = true;
		if (selectedIntent == null) {
			selectedIntent = new Intent(getApplicationContext(),
			        Selected.class);
		}
		startActivity(selectedIntent);
	}

	final void openAbout() {
		log("[openAbout]");
		aboutOpened = true;
		if (aboutIntent == null) {
			aboutIntent = new Intent(getApplicationContext(), About.class);
		}
		startActivity(aboutIntent);
	}

	/**
	 * Builds the path data/data/<packageName>/files under Environment.getDataDirectory. It marks
	 * each direct entry readable by all users, since ownerOnly is false, without going into
	 * subdirectories. If the directory cannot be listed it returns, and a failure on one entry
	 * does not stop the others.
	 */
	private static void makeDataFilesReadable() {
		String tmpPath = Environment.getDataDirectory() + File.separator
		        + "data" + File.separator + packageName;
		File file = null;
		try {
			file = new File(tmpPath, "files");
		} catch (Exception e) {
		}
		if (file == null || file.listFiles() == null) {
			return;
		}
		for (File f : file.listFiles()) {
			try {
				f.setReadable(true, false);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Does nothing once hookReady is true. It checks the first installer package for versionCode
	 * 25 or more, and tries the second manager package (212 or more) only when the first is
	 * absent. If neither is found or the found one is too old, it shows the version dialog and
	 * returns. Example: the first installer at versionCode 24 sets installerFound true and
	 * installerVersion false, so the second is skipped and the dialog appears.
	 */
	final void checkXposedSetup() {
		if (!Main.hookReady) {
			Main.hookReady = false;
			String xposedName = "";
			boolean installerFound = false;
			boolean installerVersion = false;
			try {
				installerFound = appContext
				        .getPackageManager()
				        .getPackageInfo("de.robv.android.xposed.installer", 0).packageName
				        .equals("de.robv.android.xposed.installer");
				// Both lookups throw when the package is absent; the catch leaves installerFound
				// false and xposedName empty.
				installerVersion = getPackageManager().getPackageInfo(
				        "de.robv.android.xposed.installer", 0).versionCode >= 25;
				xposedName = appContext
				        .getPackageManager()
				        .getPackageInfo("de.robv.android.xposed.installer", 0).versionName;
			} catch (Exception e) {
				// installer not present
			}
			if (!installerFound) {
				try {
					installerFound = appContext
					        .getPackageManager()
					        .getPackageInfo("pro.burgerz.wsm.manager", 0).packageName
					        .equals("pro.burgerz.wsm.manager");
					installerVersion = getPackageManager().getPackageInfo(
					        "pro.burgerz.wsm.manager", 0).versionCode >= 212;
					xposedName = appContext
					        .getPackageManager()
					        .getPackageInfo("pro.burgerz.wsm.manager", 0).versionName;
				} catch (Exception e) {
					// manager not present
				}
			}
			if (!installerFound || !installerVersion) {
				log("[XPOSED] version required: " + xposedName);
				XposedOkListener okListener = new XposedOkListener(this);
				XposedCancelListener dismissListener = new XposedCancelListener(this);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.app_name));
				builder.setMessage(String.format(
				        getString(R.string.xposed_missed), "2.4.1"));
				builder.setPositiveButton(getString(R.string.ok),
				        okListener);
				builder.setCancelable(true);
				builder.setOnCancelListener(dismissListener);
				Dialog dialog = builder.create();
				// The window attributes are copied with both sizes set to wrap content and applied
				// after show. Any failure in show or apply is ignored.
				WindowManager.LayoutParams lps = new WindowManager.LayoutParams();
				lps.copyFrom(dialog.getWindow().getAttributes());
				lps.width = WindowManager.LayoutParams.WRAP_CONTENT;
				lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
				try {
					dialog.show();
					dialog.getWindow().setAttributes(lps);
				} catch (Exception error) {
				}
				return;
			}
			// A failed lookup leaves xserviceClient null, which sends the flow toward the "hooking
			// required" dialog unless the version check below differs from 310.
			XserviceInterface xserviceClient = null;
			try {
				xserviceClient = RemoteServiceLoader.getService();
			} catch (Throwable error) {
				log("empty client", true);
			}
			// Both checks return constants (false and 0) unless the module, loaded by Xposed in this
			// app's process, answers them (true and 310); without it the flow reaches the "hooking
			// required" dialog below.
			if (this.checkXposedHook_enabled()
			        && (xserviceClient != null || this
			                .checkXposedHook_version() != 310)) {
				// An enabled hook that reports a version below 310 gets the old-module dialog
				// instead of setting hookReady.
				if (this.checkXposedHook_version() < 310) {
					log("[XPOSED] abandon hook");
					XposedOkListener dialogOkClickListener = new XposedOkListener(
					        this);
					XposedCancelListener dialogDismissCancelListener = new XposedCancelListener(
					        this);
					AlertDialog.Builder builder = new AlertDialog.Builder(
					        this);
					builder.setTitle(getString(R.string.app_name));
					builder.setMessage(getString(R.string.xposed_oldmod));
					builder.setPositiveButton(getString(R.string.ok),
					        dialogOkClickListener);
					builder.setCancelable(true);
					builder.setOnCancelListener(dialogDismissCancelListener);
					Dialog dialog = builder.create();
					WindowManager.LayoutParams lps = new WindowManager.LayoutParams();
					lps.copyFrom(dialog.getWindow().getAttributes());
					lps.width = WindowManager.LayoutParams.WRAP_CONTENT;
					lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
					try {
						dialog.show();
						dialog.getWindow().setAttributes(lps);
					} catch (Exception error) {
					}
					return;
				}
				log("[XPOSED] hooking well done");
				Main.hookReady = true;
				return;
			}
			log("[XPOSED] hooking required");
			XposedOkListener dialogOkClickListener = new XposedOkListener(
			        this);
			XposedCancelListener dialogDismissCancelListener = new XposedCancelListener(
			        this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.app_name));
			builder.setMessage(getString(R.string.xposed_module));
			builder.setPositiveButton(getString(R.string.ok),
			        dialogOkClickListener);
			builder.setCancelable(true);
			builder.setOnCancelListener(dialogDismissCancelListener);
			Dialog dialog = builder.create();
			WindowManager.LayoutParams lps = new WindowManager.LayoutParams();
			lps.copyFrom(dialog.getWindow().getAttributes());
			lps.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
			try {
				dialog.show();
				dialog.getWindow().setAttributes(lps);
			} catch (Exception error) {
			}
		}
	}

	/**
	 * A missing or unreadable config file leaves selectedPackages at its previous value, which is
	 * initially an empty list.
	 */
	private void loadConfig() {
		log("[config] load");
		InputStream fin = null;
		try {
			fin = new FileInputStream(appContext.getFilesDir()
			        .getAbsolutePath() + File.separator + appLabel + ".config");
			ObjectInputStream reader = new ObjectInputStream(fin);
			// An unchecked cast: the file must hold a serialized ArrayList, otherwise the
			// exception leaves the old list in place.
			Main.selectedPackages = (ArrayList) reader.readObject();
			reader.close();
			// Runs only after a successful read, so the freshly read config file can be read by
			// all users.
			Main.makeDataFilesReadable();
		} catch (Exception e) {
			try {
				fin.close();
			} catch (Exception error) {
			}
		}
	}

	/**
	 * The label and camera maps live in the cache directory, so clearing the cache only forces
	 * them to be rebuilt. They are written only from onPause when labelsDirty is set.
	 */
	private void savePackageLabels() {
		log("[PKGlabel] save");
		OutputStream fout = null;
		try {
			fout = new FileOutputStream(appContext.getCacheDir()
			        .getAbsolutePath()
			        + File.separator + appLabel + ".label");
			ObjectOutputStream writer = new ObjectOutputStream(fout);
			writer.writeObject(labelCache);
			fout.close();
		} catch (Exception e) {
			try {
				fout.close();
			} catch (Exception error) {
			}
		}
	}

	/**
	 * On success labelCache is replaced by the map from the cache file; a missing or unreadable
	 * file keeps the current map.
	 */
	private void loadPackageLabels() {
		log("[PKGlabel] load");
		InputStream fin = null;
		try {
			fin = new FileInputStream(appContext.getCacheDir()
			        .getAbsolutePath()
			        + File.separator + appLabel + ".label");
			ObjectInputStream reader = new ObjectInputStream(fin);
			labelCache = (Map) reader.readObject();
			reader.close();
		} catch (Exception e) {
			try {
				fin.close();
			} catch (Exception error) {
			}
		}
	}

	/**
	 * Serializes cameraFlags into appLabel plus ".camera" in the cache directory; loadCameraFlags
	 * reads it back.
	 */
	private void saveCameraFlags() {
		log("[SYSlabel] save");
		OutputStream fout = null;
		try {
			fout = new FileOutputStream(appContext.getCacheDir()
			        .getAbsolutePath()
			        + File.separator + appLabel + ".camera");
			ObjectOutputStream writer = new ObjectOutputStream(fout);
			writer.writeObject(cameraFlags);
			fout.close();
		} catch (Exception e) {
			try {
				fout.close();
			} catch (Exception error) {
			}
		}
	}

	/**
	 * On success cameraFlags is replaced by the map from the cache file; a missing or unreadable
	 * file keeps the current map.
	 */
	private void loadCameraFlags() {
		log("[SYSlabel] load");
		InputStream fin = null;
		try {
			fin = new FileInputStream(appContext.getCacheDir()
			        .getAbsolutePath()
			        + File.separator + appLabel + ".camera");
			ObjectInputStream reader = new ObjectInputStream(fin);
			cameraFlags = (Map) reader.readObject();
			reader.close();
		} catch (Exception e) {
			try {
				fin.close();
			} catch (Exception error) {
			}
		}
	}

	/**
	 * Used by onBackPressed: on phone layouts an open drawer is closed and the back press is
	 * consumed; in tablet landscape it always returns false.
	 */
	private boolean closeDrawerIfOpen() {
		if (!OrientationUtil.isTabletLandscape(this)) {
			if (drawerLayout.isDrawerOpen(Gravity.LEFT)
			        || drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				drawerLayout.closeDrawers();
				return true;
			}
		}
		return false;
	}

	/**
	 * Must run after inflateSidemenu, because it looks up views in that layout. Both drawers get
	 * the same titles and icons and differ only in the last IconListAdapter argument.
	 */
	private void setupDrawers() {
		try {
			invalidateOptionsMethod = ListActivity.class
			        .getMethod("invalidateOptionsMenu");
		} catch (Throwable t) {
		}
		drawerLayout = (DrawerLayout) findViewById(R.id.sidemenu_drawer);
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout,
		        R.string.sidemenu_open, R.string.sidemenu_close);
		drawerLayout.setDrawerListener(drawerToggle);
		leftDrawerList = (ListView) findViewById(R.id.sidemenu_left);
		rightDrawerList = (ListView) findViewById(R.id.sidemenu_right);
		// Headers and footers are added as not selectable. ListView positions count the header, so
		// the first menu entry reaches the shared click listener at position 1.
		leftDrawerList.addHeaderView(
		        getLayoutInflater().inflate(R.layout.sidemenu_header,
		                leftDrawerList, false), null, false);
		rightDrawerList.addHeaderView(
		        getLayoutInflater().inflate(R.layout.sidemenu_header,
		                rightDrawerList, false), null, false);
		leftDrawerList.addFooterView(
		        getLayoutInflater().inflate(R.layout.sidemenu_footer,
		                leftDrawerList, false), null, false);
		rightDrawerList.addFooterView(
		        getLayoutInflater().inflate(R.layout.sidemenu_footer,
		                rightDrawerList, false), null, false);
		if (!AppConstants.installed) {
			removeMenuEntry(-1);
		}
		// Drawer texts are resolved from menuTitles after any entry has been removed, so they line
		// up with menuIcons.
		String[] drawerItems = new String[menuTitles.length];
		for (int i = 0; i < menuTitles.length; i++) {
			drawerItems[i] = getString(menuTitles[i]);
		}
		leftDrawerList.setAdapter(new IconListAdapter(this,
		        android.R.layout.simple_list_item_1, drawerItems, menuIcons,
		        true));
		rightDrawerList.setAdapter(new IconListAdapter(this,
		        android.R.layout.simple_list_item_1, drawerItems, menuIcons,
		        false));
		DrawerItemClickListener clickListener = new DrawerItemClickListener(
		        this);
		leftDrawerList.setOnItemClickListener(clickListener);
		rightDrawerList.setOnItemClickListener(clickListener);
		updateLayoutForConfig(null);
	}

	/**
	 * The list view is looked up once and cached in listView.
	 */
	final ListView resolveListView() {
		if (listView == null) {
			listView = (ListView) findViewById(android.R.id.list);
		}
		return listView;
	}

	final ListAdapter currentListAdapter() {
		return resolveListView().getAdapter();
	}

	void log(String message) {
		log(message, false);
	}

	/**
	 * Only messages with show true reach logcat, tagged with the app name; the one-argument
	 * overload never logs.
	 */
	void log(String message, Boolean show) {
		if (show) {
			Log.v(getString(R.string.app_name), message);
		}
	}

	/**
	 * With settings__rest off, nothing happens. With it on and settings__dask on, a confirm dialog
	 * naming the label is shown. With settings__dask off, the package is restarted straight away.
	 */
	void maybeRestart(String label, String packageName) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("settings__rest", false)) {
			if (prefs.getBoolean("settings__dask", false)) {
				RestartConfirmListener okListener = new RestartConfirmListener(
				        this, packageName);
				RestartCancelListener dismissListener = new RestartCancelListener(
				        this);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.app_name));
				builder.setMessage(String.format(
				        getString(R.string.rstart_asking), label));
				builder.setPositiveButton(getString(R.string.yes),
				        okListener);
				builder.setCancelable(true);
				builder.setOnCancelListener(dismissListener);
				Dialog dialog = builder.create();
				try {
					dialog.show();
				} catch (Exception error) {
				}
			} else {
				restartPackage(packageName);
			}
		}
	}

	protected void initialize() {
		setupDrawers();
	}

	void restartPackage(String packageName) {
		// The restart runs on its own thread because restartWithRoot blocks until the shell exits.
		new RestartThread(this, packageName).start();
	}

	/**
	 * Runs a blocking process and waits for it. It is started from RestartThread and must not
	 * be called on the UI thread. A package without a launch intent counts as not started.
	 */
	void restartWithRoot(String packageName) {
		String activityName = null;
		boolean refused = false;
		boolean started = true;
		try {
			activityName = appContext.getPackageManager()
			        .getLaunchIntentForPackage(packageName).getComponent()
			        .getClassName();
		} catch (Exception error) {
		}
		if (activityName != null) {
			// refused is set before the shell is started. An exception from exec or the write
			// leaves it true, with started false.
			refused = true;
			try {
				Process rootShell = Runtime.getRuntime().exec(rootShellPath);
				DataOutputStream outputStream = new DataOutputStream(
				        rootShell.getOutputStream());
				// The command is rootBinaryPath, rootArgs, "-S" and package/activity, with stderr
				// discarded. The following "exit" ends the shell so that waitFor returns.
				String amCommand = new StringBuilder()
				        .append(rootBinaryPath)
				        .append(" ")
				        .append(rootArgs)
				        .append(" ")
				        .append("-S")
				        .append(" ")
				        .append(packageName)
				        .append("/")
				        .append(activityName)
				        .append(" 2>/dev/null ;\n")
				        .toString();
				outputStream.writeBytes(amCommand);
				outputStream.writeBytes("exit ;\n");
				outputStream.flush();
				rootShell.waitFor();

				// Both outcomes clear refused; only a non-zero exit or an exception marks the
				// start as failed.
				if (rootShell.exitValue() == 0) {
					refused = false;
				} else {
					started = false;
					refused = false;
				}
			} catch (Exception error) {
				started = false;
			}
		} else {
			started = false;
		}
		rootRefused = refused;
		restartStarted = started;
		// The message is sent only after both fields are written, so the handler sees the final
		// outcome.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onBackPressed() {
		// An open drawer is closed first; only with no drawer open does back go to the default
		// handling.
		if (closeDrawerIfOpen()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		applyConfiguration(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IconManager.applyActionBarIcon(this);
		// Must come first: the views looked up below, and the drawers set up in initialize, exist
		// only after this inflation.
		inflateSidemenu(R.layout.main);

		// On ICS or later the in-layout header is hidden; older versions show it with the selected
		// icon on its left.
		if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			findViewById(R.id.heeeader).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.heeeader)).setCompoundDrawablesWithIntrinsicBounds(
			        IconManager.getSelectedIcon(this), 0, 0, 0);
		}
		activity = this;
		// The statics are set before the loads below, because those build their paths from
		// appContext and appLabel.
		Main.appContext = this;
		Main.appLabel = appContext.getString(appContext.getApplicationInfo().labelRes);
		Main.packageName = appContext.getPackageName();
		AppUtils.makeDataFoldersAccessible(appContext);
		Main.appList = null;
		new DonatorBroadcaster(appContext).start();
		log("[BUILD] " + AppUtils.getBuildDate(appContext));
		try {
			Main.cameraIcon = appContext.getResources()
			        .getDrawable(R.drawable.system);
			Main.emptyIcon = appContext.getResources().getDrawable(
			        R.drawable.empty);
			Main.emptyIcon.setAlpha(0);
		} catch (Throwable error) {
		}
		loadPackageLabels();
		loadCameraFlags();
		loadConfig();
		// saveTask is assigned only after loadConfig, so saveSelection cannot write before the
		// saved selection is read.
		Main.saveTask = new ConfigSaveTask(this);
		handler = new MainHandler(this);
		// With AppConstants.installed the donate text is hidden; otherwise its click and
		// long-click open the donate flow.
		if (AppConstants.installed) {
			findViewById(R.id.add_txt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.add_txt).setOnClickListener(new OpenDonateClickListener(this));
			findViewById(R.id.add_txt).setOnLongClickListener(new OpenDonateLongClickListener(this));
		}
		if (findViewById(R.id.add_txt)
		        .getVisibility() != View.GONE) {
			findViewById(R.id.add_txt).setVisibility(
			        View.VISIBLE);
		}
		EditText edittext = (EditText) findViewById(R.id.search_edittext);
		edittext.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		((ImageButton) findViewById(R.id.search_ibutton))
		        .setOnClickListener(new ClearSearchClickListener(this, edittext));
		edittext.setOnClickListener(new ShowCursorClickListener(this,
		        edittext));
		edittext.addTextChangedListener(new SearchTextWatcher(this,
		        edittext));
		// The in-layout search bar is shown only when settings__searchr is true; otherwise
		// onCreateOptionsMenu offers the action-bar search.
		if (!PreferenceManager.getDefaultSharedPreferences(this)
		        .getBoolean("settings__searchr", false)) {
			((LinearLayout) findViewById(R.id.search_llayout))
			        .setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.heeeader))
		        .setOnClickListener(new RefreshClickListener(this));
		// Runs last, when the content view is in place, to set up the drawers.
		initialize();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The action-bar search item, id -1, is added only above GINGERBREAD_MR1 and when the
		// in-layout search bar is off.
		if (AppUtils.getSdkVersion() > Build.VERSION_CODES.GINGERBREAD_MR1
		        && !prefs.getBoolean("settings__searchr",
		                false)) {
			MenuItem searchMenuItem = menu.add(0, -1, 0,
			        getString(R.string.searcher_menu));
			try {
				searchMenuItem.setIcon(R.drawable.ic_search_white_24dp);
				MenuItemCompat.setActionView(searchMenuItem,
				        R.layout.searcher);
				MenuItemCompat.setShowAsAction(searchMenuItem,
				        MenuItem.SHOW_AS_ACTION_ALWAYS
				                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
				MenuItemCompat.setOnActionExpandListener(
				        searchMenuItem,
				        new SearchMenuListener(this));
			} catch (Throwable t) {
			}
			View view;
			try {
				view = MenuItemCompat
				        .getActionView(searchMenuItem);
			} catch (Throwable t) {
				view = null;
			}
			searchField = (EditText) view
			        .findViewById(R.id.saction_edittext);
			ImageButton ibutton = (ImageButton) view
			        .findViewById(R.id.saction_ibutton);
			ibutton.setOnClickListener(new SearchClearListener(this, searchMenuItem));
			searchField.addTextChangedListener(new ActionSearchTextWatcher(
			        this));
			searchField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			// On screens with a diagonal over 5.0 the field's hint is cleared; on smaller ones the
			// text view beside the field is hidden.
			if (AppUtils.getScreenDiagonal(this) > 5.0F) {
				searchField.setHint("");
			} else {
				((TextView) view.findViewById(R.id.saction_textview))
				        .setVisibility(View.GONE);
			}
		}
		ShowAsActionCompat menuCompat = new ShowAsActionCompat(
		        AppUtils.getSdkVersion());
		// The "selected" item with id 0 is always added and shown as an action;
		// onOptionsItemSelected maps id 0 to openSelected.
		MenuItem menuitemSelected = menu.add(0,
		        0, 0, getString(R.string.menu_selected));
		menuCompat.setShowAsAction(menuitemSelected,
		        menuCompat.alwaysFlag);
		menuitemSelected.setIcon(R.drawable.ic_visibility_white_24dp);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// progressDialog may never have been created, and any failure while dismissing it is
		// ignored.
		try {
			progressDialog.dismiss();
		} catch (Throwable t) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the drawer only when the left drawer is unlocked; the
		// toggle is posted so that it runs after the key event.
		if (keyCode == KeyEvent.KEYCODE_MENU
		        && drawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED) {
			new Handler().post(new DrawerToggleRunnable(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent lets the onResume that follows read its action and extras.
		setIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem itemSelected) {
		// Vibration defaults are applied on every selection, before the drawer gets the first
		// chance to consume the item.
		VibrationDefaults.applyDefaults(appContext);
		if (handleDrawerItem(itemSelected)) {
			return true;
		}
		switch (itemSelected.getItemId()) {
		case 0:
			openSelected();
			return true;
		// Home reaches this case only when handleDrawerItem did not consume it, as happens in
		// tablet landscape.
		case android.R.id.home:
			openAbout();
			return true;
		default:
			return super.onOptionsItemSelected(itemSelected);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Example with 50 rows: showing rows 10 to 19 stores 10; showing rows 40 to 49, where the
		// last is count-1, stores 49.
		selectedIndex = -1;
		try {
			ListView list = resolveListView();
			if (list.getLastVisiblePosition() != list.getCount() - 1) {
				selectedIndex = list.getFirstVisiblePosition();
			} else {
				selectedIndex = list.getLastVisiblePosition();
			}
		} catch (Exception error) {
		}
		// Skipped while a child activity is being opened, so its open flag delays the write to a
		// later pause.
		if (!aboutOpened && !settingsOpened && !selectedOpened
		        && !logfileOpened) {
			if (labelsDirty) {
				labelsDirty = false;
				savePackageLabels();
				saveCameraFlags();
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		syncDrawerState(savedInstanceState);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (firstMenuPrepare) {
			firstMenuPrepare = false;
		} else {
			VibrationDefaults.applyDefaults(appContext);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// appList is cleared only on a resume that is not a return from a child activity; all four
		// flags are cleared either way.
		if (!settingsOpened && !logfileOpened && !selectedOpened
		        && !aboutOpened) {
			Main.appList = null;
		}
		settingsOpened = false;
		logfileOpened = false;
		selectedOpened = false;
		aboutOpened = false;
		Intent intent = this.getIntent();
		String resumeAction = intent.getAction();
		Bundle resumeExtras = intent.getExtras();
		// The package extra is removed once read, so a later resume with the same intent does not
		// handle it again. The notification cancelled is the one whose id is the package name's
		// hashCode.
		if (resumeExtras != null && resumeAction != null
		        && resumeAction.equals(AppConstants.installAction)) {
			receivedPackage = resumeExtras.getString(AppConstants.packageKey);
			if (receivedPackage != null) {
				try {
					intent.removeExtra(AppConstants.packageKey);
					int notificationId = receivedPackage.hashCode();
					log("[RECEIVER] package '" + receivedPackage
					        + "' (notification=" + notificationId + ")",
					        AppConstants.logMarks);
					NotificationManager manager = (NotificationManager) appContext
					        .getSystemService(Context.NOTIFICATION_SERVICE);
					manager.cancel(notificationId);
				} catch (Exception error) {
				}
			}
		}
		// A new AppLoadTask is started on every resume, including returns from child activities.
		new AppLoadTask(this).execute();
	}

}
