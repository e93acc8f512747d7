/*
 * Hashes bytes with SHA-256 and renders bytes as lowercase hex, two characters per byte.
 */
package com.melvelia.beijing.ext.patternlock;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    public static byte[] hash(byte[] input) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(input);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run; the
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x pads each byte to two digits; a negative byte such as -1 prints as ff.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
