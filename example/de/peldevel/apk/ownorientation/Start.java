package de.peldevel.apk.ownorientation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import de.peldevel.apk.ownorientation.a.AppInfo;
import de.peldevel.apk.ownorientation.a.AppListAdapter;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * The start: plays Robolectric's part (a device with a few apps, the launcher starting Main) and
 * then the Xposed framework's and the system's part (the module loaded, the system server
 * starting, apps asking for an orientation). Prints what the screen shows, each request's outcome
 * and the module's log; the screen is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Throwable {
		final Application app = RuntimeEnvironment.getApplication();
		// Three apps are installed, and only the camera app requests the CAMERA permission, so the
		// list can mark exactly one row.
		install(app, "com.example.camera", "Camera", true);
		install(app, "com.example.maps", "Maps", false);
		install(app, "com.example.notes", "Notes", false);
		// as on a device, the app's data folder is data/PACKAGE under the data folder
		final File link = new File(Environment.getDataDirectory(), "data/" + app.getPackageName());
		// The old link is removed first, since createSymbolicLink throws when the path already
		// exists.
		link.getParentFile().mkdirs();
		link.delete();
		Files.createSymbolicLink(link.toPath(), new File(app.getApplicationInfo().dataDir).toPath());
		// SystemPaths.dataDir is this system folder, and the module's logs are written there, so
		// it must exist before any hook runs.
		new File(Environment.getDataDirectory(), "system").mkdirs();

		// the launcher starts the app; the list loads
		final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		final ListView list = main.resolveListView();
		// The adapter arrives after loading finishes. This waits at most 500 rounds of 20 ms,
		// about 10 s, running queued main-thread work each round.
		for (int i = 0; i < 500 && !(list.getAdapter() instanceof AppListAdapter); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// the user picks the camera app and lets the module log each request
		final AppListAdapter adapter = (AppListAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItemAt(i).packageName.equals("com.example.camera")) {
				// getChildAt counts from the first visible row. Position 3 with row 2 at the top
				// gives child 1.
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
			}
		}
		// commit writes at once, so the hooks read logging as on.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("settings__loggingAD", true).commit();
		shadowOf(Looper.getMainLooper()).idle();
		screenshot(main.getWindow().getDecorView(), new File("target/start.png"));
		System.out.println("Main shows " + adapter.getCount() + " apps (screen: target/start.png):");
		for (int i = 0; i < adapter.getCount(); i++) {
			final AppInfo row = adapter.getItemAt(i);
			System.out.println("  " + row.label + " (" + row.packageName + ")" + (row.usesCamera ? " [camera]" : "")
					+ (AppConstants.entries.contains(i) ? " [picked]" : ""));
		}

		// Xposed loads the module named in xposed_init, at zygote's start and in the app's process
		final String entry = new BufferedReader(new InputStreamReader(app.getAssets().open("xposed_init"))).readLine().trim();
		// xposed_init names one class per line, and only the first line is read.
		final Object module = Class.forName(entry).getDeclaredConstructor().newInstance();
		((IXposedHookZygoteInit) module).initZygote(new IXposedHookZygoteInit.StartupParam());
		final XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
		lpparam.packageName = app.getPackageName();
		// The app's classes are already on this loader, so the module's lookups by name find them.
		lpparam.classLoader = Main.class.getClassLoader();
		((IXposedHookLoadPackage) module).handleLoadPackage(lpparam);
		System.out.println("set-up checks answered: " + XposedBridge.invokeHooked(Main.class.getDeclaredMethod(Xposed.enabledCheckName), main, new Object[0])
				+ ", " + XposedBridge.invokeHooked(Main.class.getDeclaredMethod(Xposed.versionCheckName), main, new Object[0]));

		// the system server starts; its own start needs a device, the hooks around it run
		try {
			// Only the hooks around the call matter here. The call itself throws without a device.
			XposedBridge.invokeHooked(Class.forName(Xposed.activityThreadClassName).getDeclaredMethod(Xposed.systemMainMethodName), null, new Object[0]);
		} catch (Throwable t) {
			System.out.println("the system server's own start needs a device: " + t);
		}
		// it constructs the activity manager's lifecycle with the system's context: here only the
		// base class's constructor runs, which keeps that context
		final Class<?> lifecycle = Class.forName(((Xposed) module).constructorClassName);
		// The serialization constructor makes an instance by running only the superclass's Context
		// constructor, skipping the lifecycle's own body.
		final Constructor<?> base = sun.reflect.ReflectionFactory.getReflectionFactory().newConstructorForSerialization(lifecycle,
				lifecycle.getSuperclass().getDeclaredConstructor(Context.class));
		// The hooked constructor then runs on that instance, so its hooks see the app as the
		// system's context.
		XposedBridge.invokeHooked(lifecycle.getDeclaredConstructor(Context.class), base.newInstance(app), new Object[] { app });
		// The service registers on another thread. This waits up to about 10 s for it to exist and
		// be initialized.
		for (int i = 0; i < 500 && (RemoteServiceLoader.getService() == null || !RemoteServiceLoader.getService().isInitialized()); i++) {
			Thread.sleep(20);
		}
		System.out.println("service registered: " + RemoteServiceLoader.getService());

		// apps ask for the landscape orientation
		final java.lang.reflect.Method request = Class.forName(Xposed.activityClientClassName).getDeclaredMethod(Xposed.orientationMethodName,
				IBinder.class, int.class);
		for (String packageName : new String[] { "com.example.camera", "com.example.maps" }) {
			// The hooks may rewrite args[1]. That is why the array is kept and read after the
			// call.
			final Object[] args = { token(packageName), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE };
			try {
				// The hooks still run even when the system's own member throws afterwards.
				XposedBridge.invokeHooked(request, null, args);
			} catch (Throwable t) {
				// the system's own member needs a device
			}
			// -1 marks a request the module blocked, and any other value counts as allowed.
			System.out.println(packageName + " asks for orientation " + ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE + ", the system gets " + args[1]
					+ (args[1].equals(-1) ? " (blocked)" : " (allowed)"));
		}
		System.out.println("the module's log, through the service:");
		System.out.print(new String(RemoteServiceLoader.getService().readLog(), "UTF-8"));
	}

	private static void install(Application app, String packageName, String label, boolean camera) {
		final PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		if (camera) {
			info.requestedPermissions = new String[] { Manifest.permission.CAMERA };
		}
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** An activity's token as the system holds it, referring to a record of the activity's package. */
	private static IBinder token(String packageName) throws Exception {
		// The token class is loaded by name and built through its private no-argument constructor.
		final Constructor<?> constructor = Class.forName("com.android.server.wm.ActivityRecord$Token").getDeclaredConstructor();
		constructor.setAccessible(true);
		final IBinder token = (IBinder) constructor.newInstance();
		final ActivityInfo record = new ActivityInfo();
		record.packageName = packageName;
		// Every WeakReference field gets the record, whatever its name.
		for (Field field : token.getClass().getDeclaredFields()) {
			if (field.getType() == WeakReference.class) {
				field.setAccessible(true);
				field.set(token, new WeakReference<Object>(record));
			}
		}
		return token;
	}

	private static void screenshot(View view, File file) throws Exception {
		// The view must already be laid out, since createBitmap throws on a zero width or height.
		final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
