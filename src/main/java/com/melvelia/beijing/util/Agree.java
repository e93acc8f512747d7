/*
 * Holds the string functions that ExpressionEvaluator calls by name: tbd gives the decimal CRC32
 * of the string, tbs its lowercase hex MD5, and lj the Base64 of its zero-filled AES encryption
 * under the given key. Every parameter and result is a String, which the lookup needs to find
 * them.
 */
package com.melvelia.beijing.util;

import android.util.Base64;

import java.util.zip.CRC32;

// Method names are looked up by reflection in ExpressionEvaluator.
public class Agree {
    public String tbd(String data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data.getBytes());
        return String.valueOf(crc32.getValue());
    }

    public String tbs(String data) {
        return new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(data)));
    }

    public String lj(String data, String key) {
        String result;
        try {
            result = Base64.encodeToString(AesCipher.encryptNoPadding(data.getBytes(), key.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher failure, such as a key of invalid length, becomes an
            // IllegalArgumentException with no message.
            throw new IllegalArgumentException();
        }
        return result;
    }
}
