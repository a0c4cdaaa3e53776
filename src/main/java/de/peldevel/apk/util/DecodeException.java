/*
 * Checked exception that Decoder.decodeString catches around KeyDecoder.decode, so that it can
 * fall back to the raw text.
 */
package de.peldevel.apk.util;

public class DecodeException extends Exception {
    public DecodeException() {
    }

    public DecodeException(final String detailMessage) {
        super(detailMessage);
    }
}
