/*
 * Tests the hook side of the app: BlockerService decides each app's block status and writes the
 * log in SystemPaths.dataDir. service() sets the ServiceBootstrap statics and caches the new
 * service in Xposed.cachedService, so hooks built afterwards use it. request() runs
 * BlockArgumentHook on a hand-built param and returns the orientation left in its args. Other
 * tests start the module through Robo.startModule and then read the log on the Logfile screen
 * through RemoteServiceLoader.
 */
package de.peldevel.apk.ownorientation;

import static de.peldevel.apk.ownorientation.Robo.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import de.peldevel.apk.hook.SystemPaths;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {

	/**
	 * This is the file the service appends to and reads from, and the tests read and write it
	 * directly.
	 */
	private final File log = new File(SystemPaths.dataDir, "OwnOrientation.log");

	@Before
	public void setUp() throws Exception {
		Robo.reset();
		Robo.joinDataFolders();
	}

	/**
	 * Sets every given key to true and commits them in one write.
	 */
	private static void settings(String... keys) {
		android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app()).edit();
		for (String key : keys) {
			editor.putBoolean(key, true);
		}
		editor.commit();
	}

	/**
	 * Writes the same serialized ArrayList format Main saves; a call with no arguments writes an
	 * empty list.
	 */
	private static void savePicked(String... packages) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app().getFilesDir(), "OwnOrientation.config")))) {
			out.writeObject(new ArrayList<>(Arrays.asList(packages)));
		}
	}

	/** A service of its own, as a boot's ServiceBootstrap.init leaves it, answering the hooks. */
	private static BlockerService service() {
		ServiceBootstrap.logWriter = null;
		ServiceBootstrap.context = app();
		ServiceBootstrap.sessionId = Xposed.session;
		BlockerService service = new BlockerService();
		// Level 0 reloads both settings and the picked list, as setLevelReloadsSettingsListOrBoth
		// shows.
		service.setLevel(0);
		Xposed.cachedService = service;
		return service;
	}

	/** An app's request through BlockArgumentHook; returns the orientation the system gets. */
	private static int request(String packageName, int orientation) throws Exception {
		XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
		// The args mirror the hooked method's (IBinder token, int orientation), and the hook may
		// rewrite args[1].
		param.args = new Object[] { Robo.token(packageName), orientation };
		new BlockArgumentHook(new Xposed()).beforeHookedMethod(param);
		return (Integer) param.args[1];
	}

	private String logText() throws Exception {
		return new String(Files.readAllBytes(log.toPath()), "UTF-8");
	}

	@Test
	public void moduleStartsFromItsEntryAndAnswersRequests() throws Throwable {
		settings("settings__loggingAD");
		Robo.install("com.example.apple", "apple", false);
		Main main = Robo.startMain(null);
		Robo.click(main, "com.example.apple");

		// a boot: nothing of another test's services
		Xposed.cachedService = null;
		ServiceBootstrap.logWriter = null;
		Robo.startModule();
		// invokeHooked runs the call through the installed hooks, which must report the module as
		// enabled and give version 310.
		assertEquals(true, XposedBridge.invokeHooked(Main.class.getDeclaredMethod(Xposed.enabledCheckName), main, new Object[0]));
		assertEquals(310, XposedBridge.invokeHooked(Main.class.getDeclaredMethod(Xposed.versionCheckName), main, new Object[0]));

		// the activity manager's member: a blocked request never reaches the system
		Method managers = Class.forName(ServiceBootstrap.contextHolderClassName).getDeclaredMethod(Xposed.orientationMethodName,
				android.os.IBinder.class, int.class);
		// A null result from a blocked request means the original method never ran.
		assertNull(XposedBridge.invokeHooked(managers, null, new Object[] { Robo.token("com.example.apple"), 1 }));
		// the activity client controller's member: the system gets -1
		Method clients = Class.forName(Xposed.activityClientClassName).getDeclaredMethod(Xposed.orientationMethodName,
				android.os.IBinder.class, int.class);
		Object[] args = { Robo.token("com.example.apple"), 0 };
		try {
			XposedBridge.invokeHooked(clients, null, args);
		} catch (Throwable t) {
			// the system's own member needs a device
		}
		// The hook rewrites args[1] to -1 before the original runs, so this check holds even when
		// the original throws.
		assertEquals(-1, args[1]);
		String text = new String(RemoteServiceLoader.getService().readLog(), "UTF-8");
		assertTrue(text, text.contains("initialized"));
		assertTrue(text, text.contains("blocks: apple (com.example.apple)"));

		// the Logfile screen shows the log newest first, coloured, and clears it through the service
		Logfile logfile = Robolectric.buildActivity(Logfile.class).setup().get();
		TextView view = (TextView) logfile.findViewById(R.id.tv1);
		Robo.idleUntil(() -> !logfile.loading && view.getText().length() > 0);
		String[] lines = view.getText().toString().split("\n");
		// The log is shown newest first, with lines[1] as the latest entry and the last line
		// holding the oldest entry, "initialized".
		assertTrue(lines[1], lines[1].endsWith("blocks: apple (com.example.apple)"));
		assertTrue(lines[lines.length - 1], lines[lines.length - 1].endsWith("initialized"));
		Spanned shown = (Spanned) view.getText();
		ForegroundColorSpan[] colours = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		// Masking with 0xFFFFFF drops the alpha byte, so only the RGB part of the first span is
		// compared.
		assertEquals(0xEF0000, colours[0].getForegroundColor() & 0xFFFFFF);
		// share: the log with the build info as a file
		shadowOf(logfile).clickMenuItem(logfile.menuShare);
		Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String shared = new String(Files.readAllBytes(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()), "UTF-8");
		assertTrue(shared, shared.contains("blocks: apple (com.example.apple)"));
		// swipe to reload
		RemoteServiceLoader.getService().writeLog("allows: swiped");
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) logfile.findViewById(R.id.srl_Reload);
		// SwipeRefreshLayout exposes no getter for its listener, so it is read by reflection to
		// trigger a refresh.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		Robo.idleUntil(() -> !logfile.loading && view.getText().toString().split("\n")[1].endsWith("allows: swiped"));
		shadowOf(logfile).clickMenuItem(logfile.menuClear);
		AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
		clear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After clearing, the text splits into a single line, and the service's log is empty.
		Robo.idleUntil(() -> !logfile.loading && view.getText().toString().split("\n").length == 1);
		assertEquals(0, RemoteServiceLoader.getService().readLog().length);
	}

	@Test
	public void aLogPast2GiBIsShownAndCanBeCleared() throws Throwable {
		Robo.startModule();
		try (RandomAccessFile big = new RandomAccessFile(log, "rw")) {
			// 3L << 30 is 3 GiB, beyond Integer.MAX_VALUE (2^31 − 1), so the sparse file's length
			// only fits in a long.
			big.seek(3L << 30);
			big.write("blocks: apple\n".getBytes("UTF-8"));
		}
		Logfile logfile = Robolectric.buildActivity(Logfile.class).setup().get();
		TextView view = (TextView) logfile.findViewById(R.id.tv1);
		Robo.idleUntil(() -> !logfile.loading && view.getText().toString().contains("blocks: apple"));
		shadowOf(logfile).clickMenuItem(logfile.menuClear);
		AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(logfile.getString(R.string.logfile__clearit), shadowOf(clear).getMessage().toString());
		clear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, log.length());
	}

	@Test
	public void pickedAppsWrongSessionsAndUnsignedBuildsAreBlocked() throws Exception {
		savePicked("com.example.apple");
		BlockerService service = service();
		// The status is 2 for a picked app in the current session and 1 for a different session
		// number.
		assertEquals(2, service.getBlockStatus(Xposed.session, "com.example.apple"));
		assertEquals(1, service.getBlockStatus(Xposed.session + 1, "com.example.apple"));
		// not signed by the maker
		assertEquals(3, service.getBlockStatus(Xposed.session, "com.example.maps"));
	}

	@Test
	public void disableSwitchLeavesEveryRequestAlone() throws Exception {
		settings("settings__disable");
		savePicked("com.example.apple");
		service();
		// With settings__disable on, a picked app's orientation 0 passes through unchanged.
		assertEquals(0, request("com.example.apple", 0));
	}

	@Test
	public void unspecifiedOrientationIsLoggedOnlyWithXxLogging() throws Exception {
		Robo.install("com.example.apple", "apple", false);
		service();
		// An unspecified request (-1) comes back unchanged; the log line appears only once
		// settings__loggingXX is on.
		assertEquals(-1, request("com.example.apple", -1));
		assertFalse(logText().contains("ignore: apple"));
		settings("settings__loggingXX");
		// A fresh service reloads settings through setLevel(0), which picks up the new flag.
		service();
		request("com.example.apple", -1);
		assertTrue(logText().contains("ignore: apple (com.example.apple)"));
	}

	@Test
	public void readLogKeepsTheLogsLast72000Bytes() throws Exception {
		BlockerService service = service();
		byte[] content = new byte[100000];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) ('a' + i % 26);
		}
		Files.write(log.toPath(), content);
		// 100000 − 72000 = 28000, so only bytes from offset 28000 on come back, while getLogSize
		// still reports the full 100000.
		assertArrayEquals(Arrays.copyOfRange(content, 28000, 100000), service.readLog());
		assertEquals(100000, service.getLogSize());
	}

	@Test
	public void setLevelReloadsSettingsListOrBoth() throws Exception {
		BlockerService service = service();
		settings("settings__disable", "settings__logBL");
		savePicked("com.example.apple");
		// Level 2 reloads only the picked list: apple becomes 2, while disable, still unread,
		// stays false.
		service.setLevel(2);
		assertFalse("settings kept", service.isDisabled());
		assertEquals(2, service.getBlockStatus(Xposed.session, "com.example.apple"));
		savePicked();
		// Level 1 reloads only the settings: disable turns on, while the cleared list is not yet
		// read and apple stays 2.
		service.setLevel(1);
		assertTrue(service.isDisabled());
		assertEquals("list kept", 2, service.getBlockStatus(Xposed.session, "com.example.apple"));
		List<String> before = Files.readAllLines(log.toPath());
		// Level 0 reloads both: the empty list makes apple 3, and the lines appended to the log
		// record both loads.
		service.setLevel(0);
		assertEquals(3, service.getBlockStatus(Xposed.session, "com.example.apple"));
		String added = String.join("\n", Files.readAllLines(log.toPath()).subList(before.size(), Files.readAllLines(log.toPath()).size()));
		assertTrue(added, added.contains("Loaded preferences") && added.contains("Loaded blocked apps: 0"));
	}
}
