package de.peldevel.apk.util;

import android.util.Base64;

/**
 * Base64, the format of the licence keys and signatures.
 */
public class KeyDecoder {

    public static byte[] decode(String text) throws DecodeException {
        // android's decoder skips characters outside the alphabet, so the text is checked first
        if (text == null || text.length() % 4 != 0 || !text.matches("[A-Za-z0-9+/]*={0,2}")) {
            // A null text gives the message "no base64: null".
            throw new DecodeException("no base64: " + text);
        }
        // NO_WRAP on both sides: encode writes no line breaks, and the check above lets none
        // through.
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
