/*
 * Turns an encoded string into text through KeyDecoder and returns the raw input unchanged when
 * decoding fails.
 */
package de.peldevel.apk.util;

import android.util.Log;

public class Decoder {

    public static String decodeString(String raw) {
        String s = null;
        try {
            s = new String(KeyDecoder.decode(raw));
        } catch (DecodeException e) {
            // The tag is null here, so logMessage writes nothing and simply returns raw.
            s = logMessage(null, raw);
        }
        return s;
    }

    public static String logMessage(String tag, String msg) {
        if (tag != null) {
            // Logs the message twice, first plain and then in its KeyDecoder-encoded form.
            Log.e(tag, msg);
            Log.e(tag, KeyDecoder.encode(msg.getBytes()));
        }
        return msg;
    }
}
