/*
 * Runs the app's database and preference stores under Robolectric. Each test writes through one
 * access path and reads back through another: the UserDao instance and static methods, raw inserts
 * against SplashDao, and the Application's stores against a freshly created AppDataStore.
 */
package com.melvelia.beijing.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.lacronicus.easydatastorelib.DataStoreFactory;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.SplashDao;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.db.table.AccountTable.AccountEntity;
import com.melvelia.beijing.db.table.SplashTable.SplashEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void aUserRowIsSavedReadBackAndItsLockChanged() {
        MelveliaApplication app = MelveliaApplication.getInstance();
        AccountEntity user = new AccountEntity();
        user.id = 42;
        user.userLabel = "138";
        user.lockType = 0;
        user.token = "tok";
        user.valid = true;
        user.mac = "0A:FF";
        UserDao dao = new UserDao(app);
        // saveUser returns a positive value for a stored row. The DAO is closed before the static
        // methods are used.
        assertTrue(dao.saveUser(user) > 0);
        dao.close();

        assertFalse(UserDao.isAbsent(42));
        // Lock type 1 is later read as a fingerprint lock and not a gesture lock.
        UserDao.updateLockType(app, 42, 1, false);
        assertEquals(1, UserDao.getLockType(42));
        // A null mac keeps the stored one.
        UserDao.setMac(42, null);
        assertEquals("0A:FF", UserDao.getMac(42));
        // The nulls passed to updateUser come back as null fields, as the iv check shows.
        assertTrue(UserDao.updateUser(42, "se", null, "sie", null, null));

        dao = new UserDao(app);
        Cursor cursor = dao.queryUser(42);
        assertTrue(cursor.moveToNext());
        AccountEntity read = UserDao.fromCursor(cursor);
        dao.close();
        assertEquals("138", read.userLabel);
        assertEquals("tok", read.token);
        assertEquals("se", read.se);
        assertEquals("sie", read.sie);
        assertNull(read.iv);
        // The row was saved as valid, but reads back as invalid after these updates, and setValid
        // below restores the flag.
        assertFalse(read.valid);

        UserDao.setValid(42, true);
        UserState.setUserId(42);
        assertTrue(UserState.hasFingerprintLock());
        assertFalse(UserState.hasGestureLock());
        // A user id without a row gives -1 as its lock type.
        assertEquals(-1, UserDao.getLockType(43));
        // removeUser returns the number of rows deleted.
        assertEquals(1, UserDao.removeUser(42));
        assertTrue(UserDao.isAbsent(42));
    }

    @Test
    public void aSplashRowsShowCountRunsDownToStatusTwo() {
        MelveliaApplication app = MelveliaApplication.getInstance();
        ContentValues row = new ContentValues();
        row.put("_id", 7);
        row.put("img", "a.png");
        row.put("max_show_times", 2);
        row.put("status", 1);
        // The row is inserted raw, bypassing SplashDao, so the test controls the show count and
        // status directly.
        new DatabaseHelper(app).getWritableDatabase().insert("splash", null, row);

        SplashDao dao = new SplashDao(app);
        // Trace: the first update takes the count from 2 to 1 and the status stays 1. The second
        // takes it to 0, and the next read sees status 2 with no shows left.
        for (int shows = 2; shows > 0; shows--) {
            Cursor cursor = dao.getSplashes();
            assertTrue(cursor.moveToNext());
            SplashEntity splash = SplashDao.fromCursor(cursor);
            cursor.close();
            assertEquals(1, splash.status);
            assertTrue(splash.hasShowTimes);
            splash.maxShowTimes--;
            dao.updateSplash(splash);
        }
        Cursor cursor = dao.getSplashes();
        assertTrue(cursor.moveToNext());
        SplashEntity splash = SplashDao.fromCursor(cursor);
        dao.close();
        assertEquals(2, splash.status);
        assertFalse(splash.hasShowTimes);
        assertEquals("a.png", splash.img);
    }

    @Test
    public void aPreferenceSetThroughTheApplicationIsReadBackAnew() {
        MelveliaApplication app = MelveliaApplication.getInstance();
        UserState.setUserId(9);
        app.dbHelper.getNoticeMaxId().set(31);
        app.database.displayTextPref().set("hello");

        // A new AppDataStore reads the same stored preferences, so values set through the
        // Application's objects are visible here.
        AppDataStore again = DataStoreFactory.create(app, AppDataStore.class);
        assertEquals(9, again.userIdPref().get(0));
        assertEquals(31, again.getNoticeMaxId().get(0));
        assertEquals("hello", again.displayTextPref().get(""));
        // Keys that were never set come back as the defaults passed to get.
        assertEquals(0, again.getNewsMaxId().get(0));
        assertFalse(again.getShowBaoxian().get(false));
    }
}
