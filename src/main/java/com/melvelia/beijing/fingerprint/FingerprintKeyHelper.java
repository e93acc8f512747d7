/*
 * Manages AES keys in the Android keystore that can only be used after user authentication, and
 * builds CBC/PKCS7 ciphers from them wrapped as fingerprint crypto objects. createKey generates a
 * key under an alias, unless one exists and overwrite is false. createCipher loads that key back
 * by alias. Each method reloads the keystore first. Every member catches and prints exceptions, so
 * a failure shows up only as a missing key or a null result.
 */
package com.melvelia.beijing.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class FingerprintKeyHelper {
    private KeyStore keyStore;

    FingerprintKeyHelper() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void createKey(String keyName, boolean overwrite) {

        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyStore.load(null);
            // Generating under an existing alias replaces that key, so data encrypted with the old
            // key can no longer be decrypted.
            if (!keyStore.containsAlias(keyName) || overwrite) {
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
                // The cipher becomes usable only once the sensor confirms a fingerprint through
                // the crypto object.
                builder.setUserAuthenticationRequired(true);
                builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
                builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
                keyGenerator.init(builder.build());
                keyGenerator.generateKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    FingerprintManager.CryptoObject createCipher(int type, String keyName, byte[] iv) {
        FingerprintManager.CryptoObject result = null;
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            // An alias with no key gives null, which authenticate treats as failure.
            if (key == null)
                return null;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // In encrypt mode the cipher picks its own random IV; in decrypt mode a null iv makes
            // IvParameterSpec throw, which is caught below and returns null.
            if (type == Cipher.ENCRYPT_MODE) {
                cipher.init(type, key);
            } else {
                cipher.init(type, key, new IvParameterSpec(iv));
            }
            result = new FingerprintManager.CryptoObject(cipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
