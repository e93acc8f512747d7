/*
 * Round-trips data through AesCipher with a fixed 16-byte ASCII key, pins the ciphertext sizes,
 * and checks that hashWithSalt is the hex MD5 of the input wrapped in its salts.
 */
package com.melvelia.beijing.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;

public class CryptoTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void aesEncryptThenDecryptGivesTheDataBack() throws Exception {
        byte[] data = "transfer 100.00".getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = AesCipher.encrypt(data, KEY);
        // The 15 bytes of input come out as one 16-byte block.
        assertEquals(16, encrypted.length);
        assertArrayEquals(data, AesCipher.decrypt(encrypted, KEY));
    }

    @Test
    public void noPaddingFormPadsWithZerosToTheBlock() throws Exception {
        String text = "seventeen chars!!";
        String encrypted = CryptoUtils.encryptAesBase64(text, new String(KEY, StandardCharsets.US_ASCII));
        // 17 characters spill into a second block, so the zero-padded form is 32 bytes, yet
        // decryptBase64 gives back exactly the text.
        assertEquals(32, Base64.decode(encrypted, Base64.NO_WRAP).length);
        assertEquals(text, AesCipher.decryptBase64(encrypted, KEY));
    }

    @Test
    public void hashWithSaltIsTheHexMd5OfTheSaltedValue() {
        String hash = CryptoUtils.hashWithSalt("secret1");
        assertEquals(DigestUtils.md5Hex("SALT_LEFT_PLACEHOLDER" + "secret1" + "SALT_RIGHT_PLACEHOLDER"), hash);
        assertNotEquals(hash, CryptoUtils.hashWithSalt("secret2"));
    }
}
