/*
 * Checks that LoginHelper stores a secret for a user under a salt, that saving a login also leaves
 * the user with a gesture lock, and that LoginHelper then reports the user as logged in.
 */
package com.melvelia.beijing.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvelia.beijing.db.dao.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {
    @Test
    public void aSavedSecretComesBackOnlyWithItsSalt() {
        MelveliaApplication app = MelveliaApplication.getInstance();
        String secret = "0123456789abcdef0123456789abcdef";
        assertTrue(LoginHelper.saveLogin(app, secret, "1235789", 77, false));
        assertEquals(secret, LoginHelper.loadSecret(77, app, "1235789"));
        // Only inequality is asserted, so a wrong salt may return any value except the secret, not
        // necessarily null.
        assertNotEquals(secret, LoginHelper.loadSecret(77, app, "1235780"));
        // A user id with no saved row gives null.
        assertNull(LoginHelper.loadSecret(78, app, "1235789"));
        // The row now holds a valid gesture lock (lock type 0).
        assertEquals(0, UserDao.getLockType(77));
        // UserState is pointed at the saved user before its lock and login checks, which read that
        // user's row.
        UserState.setUserId(77);
        assertTrue(UserState.hasGestureLock());
        assertTrue(LoginHelper.isLoggedIn());

        // A renewed token changes the key, so the secret must be saved again under it.
        assertTrue(LoginHelper.saveLogin(app, secret, "1235789", 77, true));
        assertEquals(secret, LoginHelper.loadSecret(77, app, "1235789"));
    }
}
