/*
 * String-level wrappers over hashing and AesCipher. hashWithSalt returns the lowercase hex MD5 of
 * the value placed between two fixed strings. The other methods AES-encrypt zero-filled bytes and
 * return Base64 without line breaks: encryptAesBase64 takes the key from its caller, and
 * encodeDeviceId and encryptDefault use a fixed key string from the code.
 */
package com.melvelia.beijing.util;

import android.util.Base64;

public class CryptoUtils {
  public static String hashWithSalt(String value) {
    String secret = "SALT_LEFT_PLACEHOLDER" + value + "SALT_RIGHT_PLACEHOLDER";
    return new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(secret)));
  }

  public static String encryptAesBase64(String data, String key) {
    String result = null;
    try {
      result = Base64.encodeToString(AesCipher.encryptNoPadding(data.getBytes(), key.getBytes()), Base64.NO_WRAP);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  public static String encodeDeviceId(String installationId) throws Exception {
    // The id is MD5-hashed before it is prefixed, so the content always has 14 + 32 = 46
    // characters and encrypts to 48 bytes.
    String content = "devid.android." + new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(installationId)));
    final String secret_key = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";
    return Base64.encodeToString(AesCipher.encryptNoPadding(content.getBytes(), secret_key.getBytes()), Base64.NO_WRAP);
  }

  public static String encryptDefault(String content) {
    String base64 = null;
    byte[] encrypted = new byte[0];
    final String secret_key = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";
    try {
      encrypted = AesCipher.encryptNoPadding(content.getBytes(), secret_key.getBytes());
    } catch (Exception e) {
      e.printStackTrace();
    }
    base64 = Base64.encodeToString(encrypted, Base64.NO_WRAP);
    return base64;
  }
}
