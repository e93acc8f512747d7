/*
 * Wraps javax.crypto AES in ECB mode. encrypt and decrypt use PKCS5 padding, while
 * encryptNoPadding zero-fills the data to a whole block and decryptBase64 reverses it by
 * Base64-decoding, decrypting without padding and trimming trailing zero bytes. Key bytes are used
 * as given, so their length must be a valid AES key size or init throws.
 */
package com.melvelia.beijing.util;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static Key buildKey(byte[] key) throws Exception {
        return new SecretKeySpec(key, "AES");
    }

    // AES 加密
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        Key k = buildKey(key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, k);
        return cipher.doFinal(data);
    }

    // AES 解密
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Key k = buildKey(key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, k);
        return cipher.doFinal(data);
    }

    // AES 加密
    public static byte[] encryptNoPadding(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        int blockSize = cipher.getBlockSize();
        int plaintextLength = data.length;
        // Rounds up to the next whole block, e.g. 20 bytes with a 16-byte block become 32; 16
        // stays 16 and empty input stays empty.
        if (plaintextLength % blockSize != 0) {
            plaintextLength += (blockSize - (plaintextLength % blockSize));
        }
        // A new Java array is zero-filled, so the bytes after the copied data are the zero
        // padding.
        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(data, 0, plaintext, 0, data.length);
        SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, keyspec);
        return cipher.doFinal(plaintext);
    }


    public static String decryptBase64(String encrypted, byte[] key) throws Exception {
        final SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keyspec);
        final byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        int length = original.length;
        // Strips every trailing zero byte, so plaintext that itself ended in zero bytes loses them
        // as well.
        while (length > 0 && original[length - 1] == 0) {
            length--;
        }
        // Decodes the bytes with the platform default charset.
        return new String(original, 0, length);
    }
}
