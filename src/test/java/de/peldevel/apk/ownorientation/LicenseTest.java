/*
 * Tests the licence flow and its helpers under Robolectric. Main sends a licence request broadcast
 * only when the donator package is installed, and a request alone does not unlock. The Receiver is
 * fed answers that must fail verification, and values planted in the "license" preferences must
 * not unlock on reload either. The remaining tests check that the free version shows the donate
 * prompt, cover Decoder and LicenseKeys lookups and key generation, and check the storage
 * permission request code.
 */
package de.peldevel.apk.ownorientation;

import static de.peldevel.apk.ownorientation.Robo.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import de.peldevel.apk.license.LicenseKeys;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.donate.DonatorBroadcaster;
import de.peldevel.apk.ownorientation.donate.Receiver;
import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.util.Decoder;
import de.peldevel.apk.util.KeyDecoder;
import de.peldevel.apk.util.PermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

	/**
	 * Package name of the donator app; installing a package with this name is what makes Main send
	 * a request.
	 */
	private static final String DONATOR = "de.peldevel.apk.ownorientation.donator";

	@Before
	public void setUp() {
		Robo.reset();
	}

	/**
	 * Keeps only broadcasts with the licence action, in the order they were sent.
	 */
	private static List<Intent> requests() {
		return shadowOf(app()).getBroadcastIntents().stream()
				.filter(intent -> "de.peldevel.apk.action.LICENSE".equals(intent.getAction())).toList();
	}

	@Test
	public void mainAsksOnlyAnInstalledDonatorAndStaysFree() throws Exception {
		Robo.startMain(null);
		// Gives any background check time to broadcast before the empty list is taken as proof
		// that nothing was sent.
		Thread.sleep(200);
		assertTrue(requests().isEmpty());
		assertFalse(AppConstants.installed);

		PackageInfo donator = new PackageInfo();
		donator.packageName = DONATOR;
		shadowOf(app().getPackageManager()).installPackage(donator);
		Robo.startMain(null);
		// Waits until at least one request is recorded, since the second start sends it from a
		// background check.
		Robo.idleUntil(() -> !requests().isEmpty());
		Intent request = requests().get(0);
		assertEquals(DONATOR, request.getPackage());
		assertEquals(app().getPackageName(), request.getStringExtra("pkg"));
		assertTrue(request.getBooleanExtra("now", false));
		// A request was sent but no answer came, so the app must still be unlocked only by a
		// verified reply.
		assertFalse(AppConstants.installed);
	}

	@Test
	public void answersThatDoNotVerifyAreRefused() throws Exception {
		// The signed text has the form "<package>:<deviceId>".
		String text = app().getPackageName() + ":" + AppUtils.getDeviceId(app());
		// A freshly generated RSA pair, so the signature is well formed but cannot verify against
		// any key LicenseKeys holds.
		KeyPair forged = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(forged.getPrivate());
		signer.update(text.getBytes("UTF-8"));
		String signature = KeyDecoder.encode(signer.sign());
		Intent answer = new Intent("de.peldevel.apk.action.LICENSE").putExtra("pkg", DONATOR).putExtra("lic", text).putExtra("sig", signature);
		// Four bad answers: the right sender with a forged signature, another sender, a signature
		// that is not Base64, and a missing "lic" extra. None of them may write to the "license"
		// preferences.
		new Receiver().onReceive(app(), answer);
		// the sender's keys are the maker's; a sender naming the forged key's own package gets the default
		new Receiver().onReceive(app(), new Intent(answer).putExtra("pkg", "com.example.forger"));
		// KeyDecoder rejects "no base64!" because its length is 10, not a multiple of 4, and it
		// holds a space and '!', which are outside the alphabet.
		new Receiver().onReceive(app(), new Intent(answer).putExtra("sig", "no base64!"));
		Intent incomplete = new Intent(answer);
		incomplete.removeExtra("lic");
		new Receiver().onReceive(app(), incomplete);
		assertTrue(app().getSharedPreferences("license", 0).getAll().isEmpty());

		// nothing a setting can hold unlocks either
		app().getSharedPreferences("license", 0).edit().putString("stored_sender", DONATOR).putString("stored_text", text)
				.putString("stored_signature", signature).commit();
		DonatorBroadcaster broadcaster = new DonatorBroadcaster(app());
		broadcaster.reload(false, false);
		assertFalse(AppConstants.installed);
		assertFalse(AppConstants.partialUnlock);
	}

	@Test
	public void freeVersionPromptsToDonateAndRestartsNothing() throws Exception {
		// With settings__rest and settings__dask on, a pick in the free version must still open no
		// new dialog.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("settings__rest", true).putBoolean("settings__dask", true)
				.commit();
		Robo.install("com.example.apple", "apple", false);
		Main main = Robo.startMain(null);
		View prompt = main.findViewById(R.id.add_txt);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Robo.click(main, "com.example.apple");
		// The same dialog object before and after the click proves that no restart question was
		// shown.
		assertEquals("no restart asked", before, ShadowAlertDialog.getLatestAlertDialog());
		prompt.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Donate", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void decoderAndKeys() {
		assertEquals("hello", Decoder.decodeString("aGVsbG8="));
		// Decoder returns its input unchanged when it is not Base64. "abc" is returned too because
		// its length of 3 is not a multiple of 4.
		assertEquals("not base64!", Decoder.decodeString("not base64!"));
		assertEquals("abc", Decoder.decodeString("abc"));

		String own = LicenseKeys.getPublicKey(DONATOR);
		assertNotEquals(LicenseKeys.getPublicKey(""), own);
		// Unknown and empty names get the same default key, and the alternate lookup is
		// case-sensitive, so the upper-case donator name gets the default.
		assertEquals(LicenseKeys.getPublicKey("unknown"), LicenseKeys.getPublicKey(""));
		assertNotEquals(own, LicenseKeys.getAlternatePublicKey(DONATOR));
		assertEquals(LicenseKeys.getAlternatePublicKey("unknown"), LicenseKeys.getAlternatePublicKey("DE.PELDEVEL.APK.OWNORIENTATION.DONATOR"));
		String base = LicenseKeys.getBaseKey();
		String random = LicenseKeys.generateRandomKey();
		// 392 = 44 kept from the start of the base key + 341 random Base64 characters + 7 kept
		// from its end. The random part lies between indexes 44 and 385, where 385 = 392 − 7.
		assertEquals(392, random.length());
		assertTrue(random.startsWith(base.substring(0, 44)) && random.endsWith(base.substring(base.length() - 7)));
		assertTrue(random.substring(44, 385).matches("[+/0-9A-Za-z]{341}"));
		assertNotEquals(random, LicenseKeys.generateRandomKey());
	}

	@Test
	public void storagePermissionIsAskedForUnderItsOwnCode() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A bare activity holds no grant, so the check returns false and issues the request that
		// is recorded below.
		assertFalse(new PermissionHelper().hasStoragePermission(activity));
		assertEquals(PermissionHelper.storageRequestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
	}
}
