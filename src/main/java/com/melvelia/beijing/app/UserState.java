/*
 * Process-wide mutable fields shared across the app, plus lazy access to the current user's id and
 * account row. The id is cached in cachedUserId and backed by a stored preference; setUserId
 * updates the preference, the cache and the crash reporter together, while getUserId and
 * getCurrentAccount read the preference only while the cache holds 0.
 */
package com.melvelia.beijing.app;

import android.database.Cursor;

import com.melvelia.beijing.db.table.AccountTable;
import com.melvelia.beijing.db.dao.UserDao;
import com.tencent.bugly.crashreport.CrashReport;

public class UserState {
    public static int lastRequestId = 1;

    public static boolean loggingEnabled = false;

    public static int versionCode = 0;

    public static long updateDownloadId = -1;

    public static boolean isLocked = false;

    public static int requestCode = 1234;

    public static boolean isOffline = false;

    public static int allowTradePromoteState = 0;

    public static int noticeMaxId = 0;

    public static int newsMaxId = 0;

    public static String sessionUuid;

    public static int productFloatMaxId = 0;

    public static boolean isEnabled = true;

    public static String statusText = "";

    public static String pushClientId = null;

    public static String cid;

    public static String uu;

    public static String clientVersion;

    /**
     * 0 means not loaded or no user, so a stored 0 is read again from preferences on every call.
     */
    private static int cachedUserId = 0;

    public static void setUserId(int userId) {
        MelveliaApplication.getInstance().database.userIdPref().set(userId);
        cachedUserId = userId;
        CrashReport.setUserId(String.valueOf(userId));
    }

    /**
     * Returns null when no user id is stored or the row is missing; each call opens and closes its
     * own UserDao.
     */
    public static AccountTable.AccountEntity getCurrentAccount() {
        AccountTable.AccountEntity accountEntity = null;
        if (cachedUserId == 0) {
            cachedUserId = MelveliaApplication.getInstance().database.userIdPref().get(0);
            if (cachedUserId == 0) {
                return accountEntity;
            }
        }
        UserDao userDao = new UserDao(MelveliaApplication.getInstance());
        Cursor c = userDao.queryUser(cachedUserId);
        if (c.moveToNext()) {
            accountEntity = UserDao.fromCursor(c);
        }
        c.close();
        userDao.close();
        return accountEntity;
    }

    public static int getUserId() {
        if (cachedUserId == 0) {
            cachedUserId = MelveliaApplication.getInstance().database.userIdPref().get(0);
        }
        return cachedUserId;
    }

    /**
     * Returns false when getCurrentAccount gives null, including when no user id is stored.
     */
    public static boolean hasGestureLock() {
        AccountTable.AccountEntity accountEntity = UserState.getCurrentAccount();
        if (accountEntity == null) {
            return false;
        }
        // lockType 0 is the value saveLogin writes.
        return accountEntity.lockType == 0 && accountEntity.valid;
    }

    public static boolean hasFingerprintLock() {
        AccountTable.AccountEntity accountEntity = UserState.getCurrentAccount();
        if (accountEntity == null) {
            return false;
        }
        // Same check, for rows with lockType 1.
        return accountEntity.lockType == 1 && accountEntity.valid;
    }
}
