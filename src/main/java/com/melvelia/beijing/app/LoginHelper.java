/*
 * Keeps a user's login secret encrypted in the account table and recovers it. saveLogin
 * bcrypt-hashes the secret into mirror and AES-encrypts it into sie under a key mixed from the
 * four dot-separated parts of the device id, the caller's secretHash, the user id and a
 * per-account token. loadSecret rebuilds that key from the stored row and needs the same
 * secretHash as its salt. A separate token file in the app's files directory is checked, deleted
 * and decrypted with a key built from the salt alone, and logout and isLoggedIn act on the current
 * user id held by UserState.
 */
package com.melvelia.beijing.app;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.melvelia.beijing.R;
import com.melvelia.beijing.event.MaskedAmount;
import com.melvelia.beijing.db.table.AccountTable;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.ext.patternlock.DigestUtil;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.ui.widget.AmountFormatter;
import com.melvelia.beijing.util.AesCipher;
import com.melvelia.beijing.util.AppUtils;
import com.melvelia.beijing.util.AppUtils2;
import com.melvelia.beijing.util.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.UUID;

public class LoginHelper {

    /**
     * Returns the decrypted secret, or null when the user has no row or decryption throws. The key
     * matches the one saveLogin used only if salt equals the secretHash passed there, the stored
     * token is unchanged and the device id comes back the same.
     */
    public static String loadSecret(int userId, Context context, String salt) {
        String decryptedToken = null;
        UserDao userDao = new UserDao(MelveliaApplication.getInstance());
        Cursor userCursor = userDao.queryUser(userId);
        if (userCursor.moveToNext()) {
            AccountTable.AccountEntity entity = UserDao.fromCursor(userCursor);

            String id = AppUtils2.getOrCreateDeviceId(context, userId);
            // The id must split into at least four parts on dots; with fewer, the indexing below
            // throws ArrayIndexOutOfBoundsException outside the try, so it leaves this method.
            String[] keys = id.split("\\.");
            // Four strings are concatenated and MD5-hashed to a 32-character hex key whose bytes
            // feed AES. The second piece is int-plus-String concatenation: user 42 with keys[3]
            // "d" hashes "42d".
            String aesKey = new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(
                    DigestUtil.toHex(DigestUtil.hash((salt + keys[2]).getBytes())) +
                            new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(userId + keys[3].toString()))) +
                            DigestUtil.toHex(DigestUtil.hash((salt + keys[1]).getBytes())) +
                            new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(entity.token + keys[0]))))));
            try {
                // sie is Base64 text, as saveLogin writes it; a decoding or decryption failure is
                // caught and leaves the result null.
                decryptedToken = new String(AesCipher.decrypt(Base64.decode(entity.sie, Base64.DEFAULT), aesKey.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        userCursor.close();
        userDao.close();
        return decryptedToken;
    }

    public static boolean hasToken(Context context) {
        File file = new File(context.getFilesDir(), "token");
        return file.exists();
    }

    public static void clearToken(Context context) {
        File file = new File(context.getFilesDir(), "token");
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    /**
     * Returns null when the file is missing or empty, when reading or decryption throws, or when
     * the decrypted text holds any non-hex character.
     */
    public static String readToken(Context context, String salt) {
        String token = null;
        File file = new File(context.getFilesDir(), "token");
        try {
            if (file.exists()) {
                RandomAccessFile r = new RandomAccessFile(file, "r");
                byte[] bytes = new byte[(int) r.length()];
                int length = r.read(bytes, 0, bytes.length);
                r.close();
                if (length > 0) {
                    // The key depends only on salt wrapped in two fixed strings, not on the device
                    // id or user, so any caller with the same salt derives the same key for this
                    // file.
                    String aesKey = new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5("SALT_LEFT_PLACEHOLDER" + salt + "SALT_RIGHT_PLACEHOLDER")));
                    token = new String(AesCipher.decrypt(bytes, aesKey.getBytes()));
                }
            }
        } catch (Exception e) {
            Logger.log("Unable to get token");
            token = null;
        }

        Logger.log("getToken:" + (token != null));

        // Because isHexString accepts an empty string, an empty decrypted result is returned as is
        // rather than null.
        if (token != null && !isHexString(token)) {
            token = null;
        }
        return token;
    }

    /**
     * Returns true for an empty sequence, since the loop never runs.
     */
    public static boolean isHexString(CharSequence chars) {
        for (int i = 0, len = chars.length(); i < len; i++) {
            if (!isHexChar(chars.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isHexChar(int ch) {
        // Accepts the ASCII digits 0-9 and the letters a-f and A-F.
        if ((48 <= ch && ch <= 57) || (97 <= ch && ch <= 102) || (65 <= ch && ch <= 70)) {
            return true;
        }
        if (ch < 1632) {
            return false;
        }
        return false;
    }

    /**
     * Returns true when saveUser reports a row id above zero; the row written always has lockType
     * 0 and valid set.
     */
    public static boolean saveLogin(Context context, String secret, String secretHash, int userId, boolean renewToken) {
        UserDao userDao = new UserDao(MelveliaApplication.getInstance());
        boolean success;
        String token;
        String encryptedToken;
        // gensalt gives a new salt on each call, so mirror differs between saves of the same
        // secret.
        String salt = org.mindrot.jbcrypt.BCrypt.gensalt();
        String hashString = org.mindrot.jbcrypt.BCrypt.hashpw(secret, salt);

        String id = AppUtils2.getOrCreateDeviceId(context, userId);
        String[] keys = id.split("\\.");
        // resolveToken runs inside this expression and assigns token, which account.token takes
        // below. The stored token must be the one mixed into the key, or loadSecret cannot rebuild
        // it.
        String aesKey = new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(
                DigestUtil.toHex(DigestUtil.hash((secretHash + keys[2]).getBytes())) +
                        new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(userId + keys[3].toString()))) +
                        DigestUtil.toHex(DigestUtil.hash((secretHash + keys[1]).getBytes())) +
                        new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5((token = resolveToken(userDao, userId, renewToken)) + keys[0]))))));

        AccountTable.AccountEntity account = new AccountTable.AccountEntity();

        // If encryption throws, a stats event is sent, fields assigned before the failure keep
        // their values, and the row is still passed to saveUser below.
        try {
            account.id = userId;
            account.lockType = 0;
            account.mirror = hashString;
            account.token = token;
            account.uuid = secretHash;
            encryptedToken = Base64.encodeToString(AesCipher.encrypt(secret.getBytes(), aesKey.getBytes()), Base64.DEFAULT);
            account.sie = encryptedToken;
            account.valid = true;
        } catch (Exception e) {
            AppUtils2.sendStats("user_login_with_token_error", new String[]{"code"}, new String[]{"-1"});
            e.printStackTrace();
        }
        long rowId = userDao.saveUser(account);
        MelveliaApplication.getInstance().database.loginStepPref().set(5);
        userDao.close();
        success = rowId > 0;

        return success;
    }

    /**
     * With renewToken false the stored token is reused so the key stays tied to the existing row;
     * a fresh random UUID is used when renewing or when no row exists.
     */
    private static String resolveToken(UserDao userDao, int userId, boolean renewToken) {
        String token;
        if (!renewToken) {
            Cursor userCursor = userDao.queryUser(userId);
            if (userCursor.moveToNext()) {
                AccountTable.AccountEntity entity = UserDao.fromCursor(userCursor);
                token = entity.token;
            } else {
                token = UUID.randomUUID().toString();
            }
            userCursor.close();
        } else {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public static void logout(Context context, boolean clearAccountContent) {
        // Defaults isManual to true, so the user session is cleared.
        logout(context, clearAccountContent, true);
    }

    /**
     * Order matters: setValid reads the current user id, so resetting it to 0 comes last; with
     * clearAccountContent false the id survives and only the account's valid flag is changed.
     */
    public static void logout(final Context context, boolean clearAccountContent, boolean isManual) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MaskedAmount(null, false, null));
        if (isManual) {
            AppUtils.clearUserSession(context);
        }
        ApiClient.getInstance(context).setDeviceNotificationCached(context, UserState.pushClientId);
        UserDao.setValid(UserState.getUserId(), false);
        MelveliaApplication.getInstance().database.userInfoPref().set("");
        MelveliaApplication.getInstance().database.displayTextPref().set(context.getResources().getString(R.string.loading));
        AmountFormatter.getInstance().reset();
        if (clearAccountContent) {
            UserState.setUserId(0);
        }
    }

    /**
     * Negates UserDao.isAbsent for the current id, which UserState loads lazily from preferences.
     */
    public static boolean isLoggedIn() {
        return !UserDao.isAbsent(UserState.getUserId());
    }

    /**
     * Uses the same four-part layout as loadSecret but puts salt where the user id and token go,
     * so the key depends only on the device id and salt; the array holds the 32 ASCII bytes of the
     * hex digest.
     */
    public static byte[] deriveKey(Context context, String salt) {

        // key material is built from the device id parts combined with the salt
        String id = AppUtils2.getOrCreateDeviceId(context, UserState.getUserId());
        String[] keys = id.split("\\.");
        String aesKey = new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(
                DigestUtil.toHex(DigestUtil.hash((salt + keys[2]).getBytes())) +
                        new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(salt + keys[3].toString()))) +
                        DigestUtil.toHex(DigestUtil.hash((salt + keys[1]).getBytes())) +
                        new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(salt + keys[0]))))));

        return aesKey.getBytes();
    }
}
