/*
 * Robolectric tests of the main app list and the screens it opens. Before each test, two apps are
 * installed: "Zoo", marked as using the camera, and "apple", which is not. The tests cover
 * loading, label order, the icon cache, and picking apps saved to the config file, including the
 * free version's limit of one pick. They also cover launching on long click, both search paths,
 * the drawer entries, reload, removal on the Selected screen, the install action, the changelog,
 * the setup-check dialog and the root restart of a picked app.
 */
package de.peldevel.apk.ownorientation;

import static de.peldevel.apk.ownorientation.Robo.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import de.peldevel.apk.ownorientation.a.AppListAdapter;
import de.peldevel.apk.ownorientation.core.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void setUp() {
		Robo.reset();
		// The third argument marks an app as using the camera, as the usesCamera assertions show.
		Robo.install("com.example.zoo", "Zoo", true);
		Robo.install("com.example.apple", "apple", false);
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * Clicks Yes, then idles the main looper so work posted by the listener runs before the test
	 * goes on.
	 */
	private static void yes(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void listLoadsSortedWithCachedIconsAndCameraMark() throws Exception {
		// an icon that is no image (a selector): it decodes to no bitmap
		Robo.install("com.example.vector", "Vector", false);
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo("com.example.vector").applicationInfo.icon = android.R.drawable.btn_default;
		Main main = Robo.startMain(null);
		assertNotNull("a progress dialog while loading", main.progressDialog);
		assertFalse(main.progressDialog.isShowing());
		int apple = Robo.row(main, "com.example.apple");
		int own = Robo.row(main, app().getPackageName());
		int zoo = Robo.row(main, "com.example.zoo");
		// The order is case-insensitive: in plain char order "Zoo" would come first ('Z' is 90,
		// 'a' is 97), but apple must sort before it.
		assertTrue(apple < own && own < zoo);
		AppListAdapter adapter = (AppListAdapter) main.currentListAdapter();
		assertTrue(adapter.getItemAt(zoo).usesCamera);
		assertFalse(adapter.getItemAt(apple).usesCamera);
		View row = adapter.getView(zoo, null, main.resolveListView());
		// assertSame requires the row to reuse the single static camera drawable rather than a
		// copy.
		assertSame(Main.cameraIcon, ((ImageView) row.findViewById(R.id.sys)).getDrawable());
		// level 3 wrote the cache files: the own icon as an image, an empty file for an app without
		File cache = app().getCacheDir();
		assertTrue(new File(cache, "OwnOrientation-" + app().getPackageName() + ".jpg").length() > 0);
		// An app without an icon leaves a zero-length cache file, while an app whose icon yields
		// no bitmap leaves no file at all.
		assertEquals(0, new File(cache, "OwnOrientation-com.example.apple.jpg").length());
		assertFalse("no mark of an app without icon", new File(cache, "OwnOrientation-com.example.vector.jpg").exists());
		assertNotNull(adapter.getItemAt(own).icon);
		// level 1: the same drawable again
		assertSame(adapter.getItemAt(own).icon, main.loadIcon(app().getPackageName()));
	}

	@Test
	public void pickColoursAndSavesAndTheFreeVersionRefusesASecond() throws Exception {
		Main main = Robo.startMain(null);
		Robo.click(main, "com.example.apple");
		ListView list = main.resolveListView();
		View row = list.getChildAt(Robo.row(main, "com.example.apple"));
		// A picked row is drawn with a red background.
		assertEquals(Color.RED, ((ColorDrawable) row.getBackground()).getColor());
		// The config file holds a Java-serialized List of the picked package names.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(app().getFilesDir(), "OwnOrientation.config")))) {
			assertEquals(List.of("com.example.apple"), in.readObject());
		}
		Robo.click(main, "com.example.zoo");
		// In the free version, a second pick shows the add message and leaves the saved selection
		// unchanged.
		assertEquals(main.getString(R.string.add_message), message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(List.of("com.example.apple"), Main.selectedPackages);
		// unpicking
		Robo.click(main, "com.example.apple");
		assertTrue(Main.selectedPackages.isEmpty());
		// a pick that cannot be saved says so
		File config = new File(app().getFilesDir(), "OwnOrientation.config");
		// Replacing the config file with a directory of the same name makes the next save fail,
		// which must surface as the "failed" toast.
		assertTrue(config.delete() && config.mkdir());
		Robo.click(main, "com.example.apple");
		assertEquals(main.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longClickLaunchesTheApp() throws Exception {
		Main main = Robo.startMain(null);
		ListView list = main.resolveListView();
		int row = Robo.row(main, "com.example.apple");
		// Position and id are both the row index, and true means the long click was consumed.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row));
		Intent started = shadowOf(app()).getNextStartedActivity();
		assertEquals("com.example.apple.Start", started.getComponent().getClassName());
	}

	@Test
	public void searchBarFiltersByLabelAndByPackage() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("settings__searchr", true).commit();
		Main main = Robo.startMain(null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.search_llayout).getVisibility());
		EditText search = (EditText) main.findViewById(R.id.search_edittext);
		// "ZO" matches the label "Zoo" regardless of case, while "example.apple" matches only a
		// package name.
		search.setText("ZO");
		assertEquals(1, main.currentListAdapter().getCount());
		assertEquals("Zoo", ((AppListAdapter) main.currentListAdapter()).getItemAt(0).label);
		search.setText("example.apple");
		assertEquals(1, main.currentListAdapter().getCount());
		main.findViewById(R.id.search_ibutton).performClick();
		assertEquals("", search.getText().toString());
		// Clearing the field restores all three rows: apple, Zoo and the app itself.
		assertEquals(3, main.currentListAdapter().getCount());
	}

	@Test
	public void actionBarSearchFiltersTheList() throws Exception {
		Main main = Robo.startMain(null);
		// With settings__searchr off, the in-layout bar is hidden and search is offered through an
		// options menu item with id -1.
		assertEquals(View.GONE, main.findViewById(R.id.search_llayout).getVisibility());
		assertNotNull(shadowOf(main).getOptionsMenu().findItem(-1));
		main.searchField.setText("zoo");
		assertEquals(1, main.currentListAdapter().getCount());
	}

	@Test
	public void drawerEntriesOpenTheirScreensAndDialogs() throws Exception {
		Main main = Robo.startMain(null);
		ListView drawer = main.leftDrawerList;
		// Drawer positions 1 to 7 map to index position − 1, and position 0 is not clicked. A null
		// entry starts no activity: position 2 shows the help dialog and position 7 the close
		// question.
		Class<?>[] screens = { Selected.class, null, Logfile.class, Settings.class, null, About.class, null };
		for (int position = 1; position <= 7; position++) {
			drawer.performItemClick(drawer.getChildAt(position), position, position);
			shadowOf(Looper.getMainLooper()).idle();
			if (screens[position - 1] != null) {
				// getNextStartedActivity consumes the intent, so each entry is checked against
				// only what its own click started.
				assertEquals(screens[position - 1].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
			}
			if (position == 2) {
				assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith(main.getString(R.string.help_head)));
			}
		}
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.close_question), message(exit));
		yes(exit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void reloadClearsTheCacheButTheLogAndRestarts() throws Exception {
		Main main = Robo.startMain(null);
		File cached = new File(app().getCacheDir(), "OwnOrientation.label");
		File log = new File(app().getCacheDir(), "OwnOrientation.log");
		// Both files are created in the cache directory; reload must delete the label cache but
		// keep the log.
		assertTrue(cached.createNewFile() && log.createNewFile());
		main.showReloadDialog();
		AlertDialog reload = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.reload_msg), message(reload));
		yes(reload);
		assertFalse(cached.exists());
		assertTrue(log.exists());
		// The restart may target a ".Launch0" component, which the replace maps back to Main for
		// the comparison.
		assertEquals(Main.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName()
				.replace(".Launch0", ".Main"));
	}

	@Test
	public void selectedScreenRemovesAnAppAfterAsking() throws Exception {
		Main main = Robo.startMain(null);
		Robo.click(main, "com.example.apple");
		// Selected is built after the pick, so it reads the list that holds apple.
		Selected selected = Robolectric.buildActivity(Selected.class).setup().get();
		assertEquals(1, selected.listView.getCount());
		selected.listView.performItemClick(selected.listView.getChildAt(0), 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("apple", shadowOf(ask).getTitle().toString());
		yes(ask);
		assertTrue(Main.selectedPackages.isEmpty());
		assertEquals(0, selected.listView.getCount());
		assertEquals(selected.getString(R.string.removed_app), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRemovalThatCannotBeSavedSaysSo() throws Exception {
		Robo.click(Robo.startMain(null), "com.example.apple");
		File config = new File(app().getFilesDir(), "OwnOrientation.config");
		assertTrue(config.delete() && config.mkdir());
		Selected selected = Robolectric.buildActivity(Selected.class).setup().get();
		selected.listView.performItemClick(selected.listView.getChildAt(0), 0, 0);
		yes(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(selected.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installActionMarksTheRowAndCancelsItsNotification() throws Exception {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the package name's hashCode, the id Main is expected to cancel.
		manager.notify("com.example.zoo".hashCode(), new Notification());
		Intent intent = new Intent(AppConstants.installAction).setClass(app(), Main.class)
				.putExtra(AppConstants.packageKey, "com.example.zoo");
		Main main = Robo.startMain(intent);
		int zoo = Robo.row(main, "com.example.zoo");
		assertEquals(zoo, AppConstants.index);
		View row = main.currentListAdapter().getView(zoo, null, main.resolveListView());
		// An installed-action row is drawn in its own colour, distinct from the red of a picked
		// row.
		assertEquals(0xFF0000FF, ((ColorDrawable) row.getBackground()).getColor());
		assertNull(shadowOf(manager).getNotification("com.example.zoo".hashCode()));
	}

	@Test
	public void changelogShowsOnceForANewVersion() throws Exception {
		// Without a stored version code, Main shows the changelog, and Yes writes the current code
		// back.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("settings__version_code").commit();
		Main main = Robo.startMain(null);
		AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.dialoge_changelog_title), shadowOf(changelog).getTitle().toString());
		yes(changelog);
		assertEquals(310, PreferenceManager.getDefaultSharedPreferences(app()).getLong("settings__version_code", 0));
	}

	@Test
	public void failingSetupCheckShowsItsDialog() throws Exception {
		Main main = Robo.startMain(null);
		// In the test environment the setup check fails, so its dialog message is the
		// xposed_missed text formatted with "2.4.1".
		assertEquals(String.format(main.getString(R.string.xposed_missed), "2.4.1"), message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void restartOfAPickedAppAsksFirstAndReportsAFailedRootStart() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("settings__rest", true)
				.putBoolean("settings__dask", true).commit();
		Main main = Robo.startMain(null);
		Thread.sleep(200);
		// behind the licence: the test's own call unlocks
		AppConstants.installed = true;
		Robo.click(main, "com.example.apple");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(String.format(main.getString(R.string.rstart_asking), "apple"), message(ask));
		// Resetting the toasts makes the wait below end only on a toast raised by this restart.
		ShadowToast.reset();
		yes(ask);
		Robo.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// no device here: su is missing (found, no root) or am is (failed)
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.equals(main.getString(R.string.rstart_root)) || toast.equals(main.getString(R.string.rstart_failed)));
	}
}
