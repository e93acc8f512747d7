/*
 * Starts a fingerprint prompt that is bound to a keystore AES cipher for the current user.
 * prepareKey creates or replaces a key and resets state to 1. authenticate then reads state: 2
 * means decrypt with the IV stored for the user, and any other value means encrypt. The key alias
 * is "fingerprint:" plus the user id, so a key under that alias must already exist. If it does
 * not, createCipher returns null and authenticate returns false. cancel stops only the prompt from
 * the most recent authenticate call.
 */
package com.melvelia.beijing.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Base64;

import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.util.Logger;

import java.util.Arrays;

import javax.crypto.Cipher;

public class FingerprintAuthenticator {
    private FingerprintKeyHelper keyHelper;
    private FingerprintManager fingerprintManager;

    /**
     * Public, so callers can set it directly as well as through setState or prepareKey.
     */
    public int state = 1;

    private CancellationSignal cancellation;

    public FingerprintAuthenticator(Context context) {
        fingerprintManager = context.getSystemService(FingerprintManager.class);
        keyHelper = new FingerprintKeyHelper();
    }

    /**
     * overwrite true replaces an existing key of that name; state goes back to 1, so the next
     * authenticate encrypts.
     */
    public void prepareKey(String name, boolean overwrite) {
        keyHelper.createKey(name, overwrite);
        setState(1);
    }

    public int getAvailability(Context context) {
        return -1;
    }

    /** Whether the device has a fingerprint sensor with a finger enrolled. */
    public boolean isUsable() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns true only once fingerprintManager.authenticate has been called. A user id of 0, a
     * null cipher or a SecurityException all return false.
     */
    public boolean authenticate(FingerprintManager.AuthenticationCallback callback) {
        boolean result = false;
        if (UserState.getUserId() == 0) {
        } else try {
            FingerprintManager.CryptoObject cryptoObject;
            // state 2 decrypts with the stored IV, otherwise a fresh encrypting cipher is used
            if (state == 2) {
                String iv = UserDao.getIv(UserState.getUserId());
                Logger.log("IV=" + Arrays.toString(Base64.decode(iv, Base64.DEFAULT)));
                // CBC decryption only recovers the data if this IV is the one the encrypting
                // cipher produced for the same key.
                cryptoObject = keyHelper.createCipher(Cipher.DECRYPT_MODE, "fingerprint:" + UserState.getUserId(), Base64.decode(iv, Base64.DEFAULT));
                if (cryptoObject == null) return result;
            } else {
                cryptoObject = keyHelper.createCipher(Cipher.ENCRYPT_MODE, "fingerprint:" + UserState.getUserId(), null);
                if (cryptoObject == null) return result;
            }
            // Each call replaces the stored signal, so cancel() reaches only the latest prompt.
            cancellation = new CancellationSignal();
            fingerprintManager.authenticate(cryptoObject, cancellation, 0, callback, null);
            result = true;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void cancel() {
        if (cancellation != null) {
            cancellation.cancel();
            cancellation = null;
        }
    }
}
