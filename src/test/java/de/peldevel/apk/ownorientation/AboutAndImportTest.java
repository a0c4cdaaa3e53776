/*
 * Robolectric tests for the About screen and the settings Import activity. The About tests walk
 * the view tree under the about table, find visible buttons by their label, and check two things:
 * link buttons start ACTION_VIEW intents with the expected addresses, and the other buttons show
 * dialogs with the expected titles. The Import tests start the activity with a mix of extras.
 * Answering Yes must store only the prefixed extras of supported types and start the app's launch
 * activity. Cancelling must store nothing and finish the activity.
 */
package de.peldevel.apk.ownorientation;

import static de.peldevel.apk.ownorientation.Robo.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.peldevel.apk.ownorientation.donate.Import;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutAndImportTest {

	@Before
	public void setUp() {
		Robo.reset();
	}

	/**
	 * Pre-order depth-first walk: each parent is added before its children, so indexes in found
	 * follow layout order, and the test relies on index 2 being the version text.
	 */
	private static void views(View view, List<View> found) {
		found.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	/**
	 * Returns the first visible Button whose text equals the resource string. It throws
	 * AssertionError when none matches, so the failure names the missing label.
	 */
	private static View withText(About about, int text) {
		List<View> found = new ArrayList<>();
		views(about.findViewById(R.id.lTableAbt), found);
		for (View view : found) {
			if (view instanceof Button && view.getVisibility() == View.VISIBLE
					&& ((Button) view).getText().toString().equals(about.getString(text))) {
				return view;
			}
		}
		throw new AssertionError("no button " + about.getString(text));
	}

	@Test
	public void aboutButtonsOpenAddressesAndDialogs() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		List<View> found = new ArrayList<>();
		views(about.findViewById(R.id.lTableAbt), found);
		// Index 2 of the pre-order walk must be a TextView, or the cast fails before the text is
		// checked.
		assertTrue("the free version says so", ((TextView) found.get(2)).getText().toString().contains("(free)"));

		String[] addresses = { "http://www.project.example", "https://play.google.com/store/apps/details?id=" + about.getPackageName(),
				"https://play.google.com/store/search?q=de.peldevel.apk" };
		int[] links = { R.string.about_website, R.string.about_rate, R.string.about_apps };
		// links[i] pairs with addresses[i]. getNextStartedActivity consumes the intent, so each
		// iteration sees only the intent its own click started.
		for (int i = 0; i < links.length; i++) {
			withText(about, links[i]).performClick();
			Intent view = shadowOf(app()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(addresses[i], view.getDataString());
		}
		int[] dialogs = { R.string.about_changelog, R.string.about_credits, R.string.about_license };
		int[] titles = { R.string.dialoge_changelog_title, R.string.dialoge_credits_title, R.string.dialoge_license_title };
		for (int i = 0; i < dialogs.length; i++) {
			withText(about, dialogs[i]).performClick();
			// The click posts the dialog to the main looper, and idling runs it so
			// getLatestAlertDialog returns this button's dialog.
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals(about.getString(titles[i]), shadowOf(dialog).getTitle().toString());
		}
	}

	private static Import startImport() {
		// Four supported prefixed types, one unprefixed key and one float exercise both the key
		// filter and the type filter.
		Intent intent = new Intent(app(), Import.class).putExtra("settings__disable", true).putExtra("settings__count", 3)
				.putExtra("settings__version_code", 7L).putExtra("settings__name", "x").putExtra("other", true)
				.putExtra("settings__ratio", 0.5f);
		return Robolectric.buildActivity(Import.class, intent).setup().get();
	}

	@Test
	public void importStoresTheSettingsExtrasOnYes() {
		startImport();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app().getString(R.string.import_question), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the Yes listener's work finish before the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
		assertTrue(prefs.getBoolean("settings__disable", false));
		assertEquals(3, prefs.getInt("settings__count", 0));
		assertEquals(7L, prefs.getLong("settings__version_code", 0));
		assertEquals("x", prefs.getString("settings__name", null));
		assertFalse(prefs.contains("other"));
		assertFalse("a float is no type it keeps", prefs.contains("settings__ratio"));
		// then the app restarts
		assertEquals(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()).getComponent(),
				shadowOf(app()).getNextStartedActivity().getComponent());
	}

	@Test
	public void importCancelledStoresNothing() {
		Import activity = startImport();
		// The dialog has no negative button, so declining is done by cancel, which reaches the
		// cancel listener.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).contains("settings__disable"));
		assertTrue(activity.isFinishing());
	}
}
