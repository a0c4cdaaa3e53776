/*
 * Robolectric tests of the Settings activity: each switch shows its stored preference and writes
 * it back when clicked, some switches enable, show or recolour other views, and leaving the screen
 * hands the disable switch on to the remote service. setUp clears the app's statics through
 * Robo.reset before each test, so every test starts with no switch stored except the version code
 * that reset writes. Each click idles the main looper before the asserts, so work the click posts
 * has run by then.
 */
package de.peldevel.apk.ownorientation;

import static de.peldevel.apk.ownorientation.Robo.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		Robo.reset();
		prefs = PreferenceManager.getDefaultSharedPreferences(app());
	}

	private ActivityController<Settings> open() {
		return Robolectric.buildActivity(Settings.class).setup();
	}

	private static CheckBox box(Settings settings, int id) {
		return (CheckBox) settings.findViewById(id);
	}

	private static void click(Settings settings, int id) {
		settings.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensFromTheDrawerShowingAndStoringEachSetting() throws Exception {
		// Stored before Main starts, so the Settings screen opened from it has to read them on
		// creation.
		prefs.edit().putBoolean("settings__dask", true).putBoolean("settings__logBL", true).commit();
		Main main = Robo.startMain(null);
		// Robolectric records the started activity but does not launch it, so the test takes that
		// intent and builds Settings from it.
		main.leftDrawerList.performItemClick(main.leftDrawerList.getChildAt(4), 4, 4);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();

		assertTrue(box(settings, R.id.settings_dask).isChecked());
		assertTrue(box(settings, R.id.settings_logBL).isChecked());
		assertTrue("vibration defaults to on", box(settings, R.id.settings_vibrate).isChecked());
		assertTrue("this version's changelog is seen", box(settings, R.id.settings_version_code).isChecked());
		assertFalse(box(settings, R.id.settings_rest).isChecked());

		int[] ids = { R.id.settings_rest, R.id.settings_dask, R.id.settings_vibrate, R.id.settings_disable, R.id.settings_logBL,
				R.id.settings_loggingAD, R.id.settings_loggingXX };
		String[] keys = { "settings__rest", "settings__dask", "settings__vibrate_enabled", "settings__disable", "settings__logBL",
				"settings__loggingAD", "settings__loggingXX" };
		// The stored value is read with the box's old state as default, so a click that flips the
		// box without writing its key still fails: the read returns before, not !before.
		for (int i = 0; i < ids.length; i++) {
			boolean before = box(settings, ids[i]).isChecked();
			click(settings, ids[i]);
			assertEquals(keys[i], !before, prefs.getBoolean(keys[i], before));
		}
		click(settings, R.id.settings_version_code);
		assertEquals(12345L, prefs.getLong("settings__version_code", 0));
		// the search switch restarts the app
		click(settings, R.id.settings_searchr);
		assertTrue(prefs.getBoolean("settings__searchr", false));
		// Turning search on must start the app's own launcher activity again, which is the restart
		// this comparison detects.
		assertEquals(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()).getComponent(),
				shadowOf(app()).getNextStartedActivity().getComponent());
		// the launcher icon: the app is then opened from the Xposed installer only
		click(settings, R.id.settings_xposed_icon);
		assertTrue(prefs.getBoolean("appicons__xposed", false));
		// With the Xposed icon chosen, the package has no launcher entry, so the package manager
		// returns no launch intent.
		assertEquals(null, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		click(settings, R.id.settings_xposed_icon);
		assertFalse(prefs.getBoolean("appicons__xposed", true));
	}

	@Test
	public void restSwitchEnablesItsDependants() {
		Settings settings = open().get();
		View dask = settings.findViewById(R.id.settings_dask);
		View root = settings.findViewById(R.id.settings_check_root);
		// Rest is unset after reset, so both of its dependants start disabled.
		assertFalse(dask.isEnabled() || root.isEnabled());
		click(settings, R.id.settings_rest);
		assertTrue(dask.isEnabled() && root.isEnabled());
		click(settings, R.id.settings_rest);
		assertFalse(dask.isEnabled() || root.isEnabled());
	}

	@Test
	public void loggingNoteFollowsBothLoggingSwitches() {
		Settings settings = open().get();
		View note = settings.findViewById(R.id.settings_logging_note);
		// The note is visible while at least one of AD and XX logging is on. AD on shows it, XX on
		// then AD off keeps it through XX, and XX off hides it again.
		assertEquals(View.GONE, note.getVisibility());
		click(settings, R.id.settings_loggingAD);
		assertEquals(View.VISIBLE, note.getVisibility());
		click(settings, R.id.settings_loggingXX);
		click(settings, R.id.settings_loggingAD);
		assertEquals(View.VISIBLE, note.getVisibility());
		click(settings, R.id.settings_loggingXX);
		assertEquals(View.GONE, note.getVisibility());
		// BL logging has no note
		click(settings, R.id.settings_logBL);
		assertEquals(View.GONE, note.getVisibility());
	}

	@Test
	public void disableTurnsRedRootCheckToastsAndIconButtonOpensTheChoice() throws Exception {
		// Rest on enables the root check button, which the later click needs.
		prefs.edit().putBoolean("settings__rest", true).commit();
		Settings settings = open().get();
		CheckBox disable = box(settings, R.id.settings_disable);
		int normal = disable.getCurrentTextColor();
		click(settings, R.id.settings_disable);
		assertEquals(Color.RED, disable.getCurrentTextColor());
		click(settings, R.id.settings_disable);
		assertEquals(normal, disable.getCurrentTextColor());

		ShadowToast.reset();
		click(settings, R.id.settings_check_root);
		// The root check answers asynchronously, so the looper is idled until a toast arrives.
		// Either result text passes; the test checks only that one came and that the progress
		// dialog was closed.
		Robo.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.equals(settings.getString(R.string.settings_check_root_fail))
				|| toast.equals(settings.getString(R.string.settings_check_root_okay)));
		assertFalse(settings.progressDialog.isShowing());

		click(settings, R.id.settings_change_icon);
		ListView icons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		assertNotNull(icons);
		assertEquals(1, icons.getAdapter().getCount());
	}

	@Test
	public void leavingAfterAChangeHandsLevelOneToTheService() throws Exception {
		// Links the app's data folder under data/PACKAGE, so the service's preference reads find
		// this app's shared_prefs.
		Robo.joinDataFolders();
		ServiceBootstrap.context = app();
		ServiceBootstrap.init(Xposed.session, getClass().getClassLoader(), null);
		Robo.idleUntil(() -> RemoteServiceLoader.getService() != null && RemoteServiceLoader.getService().isInitialized());
		assertFalse(RemoteServiceLoader.getService().isDisabled());
		// hookReady is a private static of Main. The finally block clears it again, so it does not
		// stay set after this test.
		Field hookReady = Main.class.getDeclaredField("hookReady");
		hookReady.setAccessible(true);
		hookReady.set(null, true);
		try {
			ActivityController<Settings> controller = open();
			click(controller.get(), R.id.settings_disable);
			// Pausing after a change hands the disabled level to the service, and restartRequired
			// must then be false.
			controller.pause();
			Robo.idleUntil(() -> RemoteServiceLoader.getService().isDisabled());
			assertFalse("handed on once", controller.get().restartRequired);
			click(controller.get(), R.id.settings_disable);
			// A second change needs its own resume and pause before the service sees the switch
			// turned off.
			controller.resume().pause();
			Robo.idleUntil(() -> !RemoteServiceLoader.getService().isDisabled());
		} finally {
			hookReady.set(null, false);
		}
	}
}
