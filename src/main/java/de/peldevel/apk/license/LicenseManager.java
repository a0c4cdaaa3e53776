package de.peldevel.apk.license;

import android.content.Context;
import android.content.SharedPreferences;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.util.KeyDecoder;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies the licences that the donator app answers with. A licence is a text, PACKAGE:DEVICE,
 * signed by the donator (SHA1withRSA, base64) and checked with the public key that LicenseKeys gives
 * for the donator's package. LicenseReceiver keeps the latest answer that verifies; DonatorChecker
 * stores a licence once it unlocked.
 */
public class LicenseManager {

    static final String RECEIVED = "received_";
    static final String STORED = "stored_";
    private static final String PREFERENCES = "license";
    /**
     * This is shared by every instance and context. refreshLicense(false) returns it until a
     * reread replaces it.
     */
    private static LicenseInfo licenseInfo = null;

    private final Context context;

    public LicenseManager(Context context) {
        this.context = context;
    }

    /**
     * @param reread false answers with what the last call computed, if there was one
     */
    public LicenseInfo refreshLicense(boolean reread) {
        if (reread || licenseInfo == null) {
            String donator = context.getPackageName() + ".donator";
            // unlocked checks the primary key and partialUnlock the alternate one. usable needs
            // both of this package's donator keys to parse.
            licenseInfo = new LicenseInfo(verifies(context, RECEIVED, false), verifies(context, RECEIVED, true),
                    readKey(LicenseKeys.getPublicKey(donator)) != null && readKey(LicenseKeys.getAlternatePublicKey(donator)) != null);
        }
        return licenseInfo;
    }

    /**
     * @return the X.509 RSA key in base64, or null when it is none
     */
    static PublicKey readKey(String base64) {
        try {
            // Any failure to decode or parse answers null rather than throwing.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(KeyDecoder.decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return the licence text that unlocks this package on this device
     */
    static String expectedText(Context context) {
        // Example: package a.b.c gives a.b.c:DEVICEID. The text always holds a colon.
        return context.getPackageName() + ":" + AppUtils.getDeviceId(context);
    }

    static boolean verify(String base64Key, String text, String base64Signature) {
        // Any exception here answers false, so an unreadable key or signature means not verified.
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(readKey(base64Key));
            signature.update(text.getBytes("UTF-8"));
            return signature.verify(KeyDecoder.decode(base64Signature));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return true when the licence kept under prefix names this package and device and verifies
     *         with its sender's primary key, or with the alternate one
     */
    static boolean verifies(Context context, String prefix, boolean alternate) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A missing entry reads as empty. The text check then fails, since the expected text
        // always holds a colon.
        String sender = preferences.getString(prefix + "sender", "");
        String text = preferences.getString(prefix + "text", "");
        String key = alternate ? LicenseKeys.getAlternatePublicKey(sender) : LicenseKeys.getPublicKey(sender);
        // The text is compared first, so the signature is checked only for a licence naming this
        // package and device.
        return text.equals(expectedText(context)) && verify(key, text, preferences.getString(prefix + "signature", ""));
    }

    /**
     * Prefix stored_ writes stored_sender, stored_text and stored_signature. commit writes them
     * before returning.
     */
    static void keep(Context context, String prefix, String sender, String text, String signature) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(prefix + "sender", sender)
                .putString(prefix + "text", text)
                .putString(prefix + "signature", signature)
                .commit();
    }

    static void store(Context context, String from, String to) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Entries missing under from are written as empty, overwriting what to held.
        keep(context, to, preferences.getString(from + "sender", ""), preferences.getString(from + "text", ""),
                preferences.getString(from + "signature", ""));
    }
}
