package de.peldevel.apk.ownorientation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import de.peldevel.apk.ownorientation.a.AppListAdapter;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.Callable;

/** Test helper: the device the tests run on. */
final class Robo {

	static {
		// AppUtils.restartApp ends the process; here it ends in a SecurityException that it catches
		System.setSecurityManager(new SecurityManager() {
			// Only an exit called from inside de.peldevel.apk.util is stopped; an exit from
			// anywhere else goes on.
			@Override
			public void checkExit(int status) {
				for (StackTraceElement caller : new Throwable().getStackTrace()) {
					if (caller.getClassName().startsWith("de.peldevel.apk.util.")) {
						throw new SecurityException("exit " + status);
					}
				}
			}

			// An empty check allows everything else; without it, installing a security manager
			// would deny other permissions.
			@Override
			public void checkPermission(Permission permission) {
			}
		});
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Clears what the app keeps in statics, and marks this version's changelog as seen. */
	static void reset() {
		Main.selectedPackages.clear();
		Main.appList = null;
		AppConstants.entries.clear();
		AppConstants.index = -1;
		AppConstants.installed = false;
		// Storing 310 as seen keeps the changelog dialog from opening and becoming the latest
		// dialog in other tests.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putLong("settings__version_code", 310).commit();
	}

	/** Installs an app with a launcher activity; camera: it asks for the camera. */
	static void install(String packageName, String label, boolean camera) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		if (camera) {
			info.requestedPermissions = new String[] { android.Manifest.permission.CAMERA };
		}
		shadowOf(app().getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(packageName, packageName + ".Start");
		// A launcher activity with a MAIN/LAUNCHER filter gives the package a launch intent.
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static void idleUntil(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds with a 20 ms sleep, about 10 s plus the idling, then the test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Starts Main with the intent (the launcher's when null) and lets the list load. */
	static Main startMain(Intent intent) throws Exception {
		if (intent == null) {
			// This is the launcher's intent, so Main starts as it does from the home screen.
			intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		}
		final Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		final ListView list = main.resolveListView();
		// The list is filled after loading ends; until then the adapter is not an AppListAdapter.
		idleUntil(() -> list.getAdapter() instanceof AppListAdapter);
		return main;
	}

	static int row(Main main, String packageName) {
		AppListAdapter adapter = (AppListAdapter) main.currentListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItemAt(i).packageName.equals(packageName)) {
				return i;
			}
		}
		throw new AssertionError(packageName + " not listed");
	}

	static void click(Main main, String packageName) {
		ListView list = main.resolveListView();
		int row = row(main, packageName);
		// List children are indexed from the first visible row, not from the adapter's position.
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** As on a device: the app's data folder is data/PACKAGE under the data folder, beside system/. */
	static void joinDataFolders() throws Exception {
		File link = new File(Environment.getDataDirectory(), "data/" + app().getPackageName());
		link.getParentFile().mkdirs();
		// Removing an old link first matters because createSymbolicLink fails when the path
		// already exists.
		link.delete();
		Files.createSymbolicLink(link.toPath(), new File(app().getApplicationInfo().dataDir).toPath());
		// The service writes below system/, which must exist beside data/.
		new File(Environment.getDataDirectory(), "system").mkdirs();
	}

	/**
	 * Plays Xposed and the system: loads the entry that xposed_init names, starts it at zygote's
	 * start and in the app's process, fires the system server's start and the constructor of the
	 * activity manager's lifecycle (only its base constructor runs here), and waits for the service.
	 */
	static Xposed startModule() throws Throwable {
		// xposed_init's first line names the entry class, as Xposed reads it.
		String entry = new BufferedReader(new InputStreamReader(app().getAssets().open("xposed_init"))).readLine().trim();
		Xposed module = (Xposed) Class.forName(entry).getDeclaredConstructor().newInstance();
		((IXposedHookZygoteInit) module).initZygote(new IXposedHookZygoteInit.StartupParam());
		XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
		lpparam.packageName = app().getPackageName();
		lpparam.classLoader = Main.class.getClassLoader();
		((IXposedHookLoadPackage) module).handleLoadPackage(lpparam);
		try {
			// Invoking through the bridge fires the hooks on systemMain before the original runs.
			XposedBridge.invokeHooked(Class.forName(Xposed.activityThreadClassName).getDeclaredMethod(Xposed.systemMainMethodName), null, new Object[0]);
		} catch (Throwable t) {
			// the system server's own start needs a device
		}
		Class<?> lifecycle = Class.forName(module.constructorClassName);
		// This instance runs only the superclass's Context constructor, so none of the lifecycle
		// class's own constructor code runs.
		Constructor<?> base = sun.reflect.ReflectionFactory.getReflectionFactory().newConstructorForSerialization(lifecycle,
				lifecycle.getSuperclass().getDeclaredConstructor(android.content.Context.class));
		// Calling the real constructor through the bridge fires the module's constructor hook on
		// that instance.
		XposedBridge.invokeHooked(lifecycle.getDeclaredConstructor(android.content.Context.class), base.newInstance(app()), new Object[] { app() });
		// The service starts in the background; waiting for isInitialized keeps tests from calling
		// a half-built service.
		idleUntil(() -> RemoteServiceLoader.getService() != null && RemoteServiceLoader.getService().isInitialized());
		return module;
	}

	/** An activity's token as the system holds it, referring to a record of the activity's package. */
	static android.os.IBinder token(String packageName) throws Exception {
		Constructor<?> constructor = Class.forName("com.android.server.wm.ActivityRecord$Token").getDeclaredConstructor();
		constructor.setAccessible(true);
		android.os.IBinder token = (android.os.IBinder) constructor.newInstance();
		android.content.pm.ActivityInfo record = new android.content.pm.ActivityInfo();
		record.packageName = packageName;
		// Every WeakReference field is pointed at the record, so the lookup finds the package
		// whichever field it reads.
		for (java.lang.reflect.Field field : token.getClass().getDeclaredFields()) {
			if (field.getType() == java.lang.ref.WeakReference.class) {
				field.setAccessible(true);
				field.set(token, new java.lang.ref.WeakReference<Object>(record));
			}
		}
		return token;
	}
}
