// Stands in for the track SDK's MD5 helpers (not served): the digest and the hex digits the crash
// reporter uses to fingerprint a stack trace.
package com.oplus.nearx.track.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final MessageDigest DIGEST;

    static {
        try {
            DIGEST = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
