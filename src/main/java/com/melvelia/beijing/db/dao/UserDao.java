/*
 * Stores account records in the "user" table, one row per "_id", through a DatabaseHelper
 * connection opened per instance. The instance methods do the raw work: queryUser reads a row,
 * saveUser updates it when the id exists and inserts it otherwise, deleteUser removes it, and
 * toContentValues and fromCursor map AccountEntity fields to columns. The static helpers each open
 * their own UserDao on the application instance, look the row up with queryUser, read or change
 * fields on the entity built by fromCursor, write it back through saveUser, and close the cursor
 * and the dao before returning. Those helpers never share a connection, so each call is a separate
 * open and close.
 */
package com.melvelia.beijing.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.db.DatabaseHelper;
import com.melvelia.beijing.db.table.AccountTable.AccountEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class UserDao {
    private DatabaseHelper dbHelper;
    /**
     * Writable connection opened in the constructor; every instance method uses it until close().
     */
    private SQLiteDatabase db;

    public UserDao(Context context){
        dbHelper = new DatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Upsert inside one transaction. It returns the number of rows updated when the id exists, or
     * the row id from insertOrThrow when it does not. On any exception the stack trace is printed,
     * endTransaction rolls the transaction back, and 0 is returned, which updateUser reads as
     * failure.
     */
    public long saveUser(AccountEntity user){
        long result = 0;
        db.beginTransaction();
        try{
            String[] selectionArgs = new String[]{String.valueOf(user.id)};
            Cursor cursor;
            // db is declared SQLiteDatabase, so for a non-null db the NBSSQLiteInstrumentation
            // calls are the ones that run.
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("user",null,"_id=?",selectionArgs,null,null,null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db,"user",null,"_id=?",selectionArgs,null,null,null);
            }
            if(cursor.getCount() > 0){
                ContentValues values = toContentValues(user);
                String[] whereArgs = new String[]{String.valueOf(user.id)};
                result = !(db instanceof SQLiteDatabase) ? db.update("user",values,"_id=?",whereArgs)
                        : NBSSQLiteInstrumentation.update(db,"user",values,"_id=?",whereArgs);
            }else{
                ContentValues values = toContentValues(user);
                result = !(db instanceof SQLiteDatabase) ? db.insertOrThrow("user", null, values)
                        : NBSSQLiteInstrumentation.insertOrThrow(db, "user", null, values);
            }
            cursor.close();
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }
        db.endTransaction();
        return  result;
    }

    /**
     * Cursor over the row with this id, empty when there is none; the caller must close it.
     */
    public Cursor queryUser(int id){
        String[] selectionArgs = new String[]{String.valueOf(id)};
        return !(db instanceof SQLiteDatabase) ? db.query("user",null,"_id=?",selectionArgs,null,null,null)
                : NBSSQLiteInstrumentation.query(db,"user",null,"_id=?",selectionArgs,null,null,null);
    }

    /**
     * Every field but mac is always put, so null strings are written as NULL. mac is left out when
     * null, so an update keeps the stored mac and an insert leaves that column unset.
     */
    private ContentValues toContentValues(AccountEntity user){
        ContentValues values = new ContentValues();
        values.put("_id",user.id);
        values.put("user_label", user.userLabel);
        values.put("lock_type",user.lockType);
        values.put("token",user.token);
        values.put("mirror",user.mirror);
        values.put("se", user.se);
        values.put("sie",user.sie);
        values.put("iv",user.iv);
        values.put("uuid",user.uuid);
        values.put("uuid2",user.uuid2);
        values.put("valid",user.valid);
        if(user.mac != null){
            values.put("mac",user.mac);
        }
        return values;
    }

    /**
     * Expects a cursor positioned on a row; valid becomes true for any stored value above 0.
     */
    public static AccountEntity fromCursor(Cursor cursor){
        AccountEntity user = new AccountEntity();
        user.id = cursor.getInt(cursor.getColumnIndex("_id"));
        user.userLabel = cursor.getString(cursor.getColumnIndex("user_label"));
        user.lockType = cursor.getInt(cursor.getColumnIndex("lock_type"));
        user.token = cursor.getString(cursor.getColumnIndex("token"));
        user.mirror = cursor.getString(cursor.getColumnIndex("mirror"));
        user.iv = cursor.getString(cursor.getColumnIndex("iv"));
        user.se = cursor.getString(cursor.getColumnIndex("se"));
        user.sie = cursor.getString(cursor.getColumnIndex("sie"));
        user.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        user.uuid2 = cursor.getString(cursor.getColumnIndex("uuid2"));
        user.valid = cursor.getInt(cursor.getColumnIndex("valid")) > 0;
        user.mac = cursor.getString(cursor.getColumnIndex("mac"));
        return user;
    }

    public void close(){
        db.close();
        dbHelper.close();
    }

    /**
     * Sets lockType and valid on an existing row and writes every other column back unchanged;
     * nothing happens when uid has no row.
     */
    public static void updateLockType(Context context, int uid, int type, boolean isValid){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(cursor.moveToNext()){
            AccountEntity user = fromCursor(cursor);
            user.lockType = type;
            user.valid = isValid;
            dao.saveUser(user);
        }
        cursor.close();
        dao.close();
    }

    /**
     * Changes only valid; the other columns are written back with the values just read.
     */
    public static void setValid(int uid,boolean isValid){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(cursor.moveToNext()){
            AccountEntity user = fromCursor(cursor);
            user.valid = isValid;
            dao.saveUser(user);
        }
        cursor.close();
        dao.close();
    }

    /**
     * True when no row has uid; the cursor and dao are closed on both paths.
     */
    public static boolean isAbsent(int uid){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(cursor.moveToNext()){
            cursor.close();
            dao.close();
            return false;
        }else{
            cursor.close();
            dao.close();
            return true;
        }
    }

    /**
     * Returns the stored iv, or null when there is no row, so null does not tell an absent row
     * from a stored NULL.
     */
    public static String getIv(int uid){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(cursor.moveToNext()){
            AccountEntity user = fromCursor(cursor);
            cursor.close();
            dao.close();
            return user.iv;
        }else{
            cursor.close();
            dao.close();
            return null;
        }
    }

    /**
     * Same lookup pattern as getIv, returning sie or null.
     */
    public static String getSie(int uid){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(cursor.moveToNext()){
            AccountEntity user = fromCursor(cursor);
            cursor.close();
            dao.close();
            return user.sie;
        }else{
            cursor.close();
            dao.close();
            return null;
        }
    }

    /**
     * Same lookup pattern as getIv, returning se or null.
     */
    public static String getSe(int uid){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(cursor.moveToNext()){
            AccountEntity user = fromCursor(cursor);
            cursor.close();
            dao.close();
            return user.se;
        }else{
            cursor.close();
            dao.close();
            return null;
        }
    }

    // only non-null arguments overwrite the stored values
    public static boolean updateUser(int uid,String se,String iv,String sie,String uuid2,String mirror){
        boolean result = false;
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(cursor.moveToNext()){
            AccountEntity user = fromCursor(cursor);
            if(se != null){
                user.se = se;
            }
            if(iv != null){
                user.iv = iv;
            }
            if(sie != null){
                user.sie = sie;
            }
            if(uuid2 != null){
                user.uuid2 = uuid2;
            }
            if(mirror != null){
                user.mirror = mirror;
            }
            // The row is known to exist, so this is saveUser's update count; 0 means the write hit
            // an exception and was rolled back.
            long affectedRows = dao.saveUser(user);
            cursor.close();
            dao.close();
            if(affectedRows > 0){
                result = true;
            }else{
                result = false;
            }
        }else{
            cursor.close();
            dao.close();
            result = false;
        }
        return result;
    }

    /**
     * Returns uuid2, or null both for a missing row and for a stored NULL.
     */
    public static String getUuid2(int uid){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(cursor.moveToNext()){
            AccountEntity user = fromCursor(cursor);
            cursor.close();
            dao.close();
            return user.uuid2;
        }else{
            cursor.close();
            dao.close();
            return null;
        }
    }

    /**
     * Unlike updateUser, null arguments are written too, so passing null clears sie or mirror.
     */
    public static void updateSieAndMirror(int uid,String sie,String mirror){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(cursor.moveToNext()){
            AccountEntity user = fromCursor(cursor);
            user.sie = sie;
            user.mirror = mirror;
            dao.saveUser(user);
        }
        cursor.close();
        dao.close();
    }

    /**
     * Inserts a row holding only uid, with the other fields as a new AccountEntity holds them;
     * does nothing if the row already exists.
     */
    public static void ensureUser(int uid){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(!cursor.moveToNext()){
            AccountEntity user = new AccountEntity();
            user.id = uid;
            dao.saveUser(user);
        }
        cursor.close();
        dao.close();
    }

    /**
     * -1 marks an absent row, so a stored lock type of -1 cannot be told apart from a missing
     * user.
     */
    public static int getLockType(int uid){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(cursor.moveToNext()){
            AccountEntity user = fromCursor(cursor);
            cursor.close();
            dao.close();
            return user.lockType;
        }else{
            cursor.close();
            dao.close();
            return -1;
        }
    }

    /**
     * Returns the number of deleted rows, 0 when no row has the id.
     */
    public int deleteUser(int id){
        String[] whereArgs = new String[]{String.valueOf(id)};
        return !(db instanceof SQLiteDatabase) ? db.delete("user","_id=?",whereArgs)
                : NBSSQLiteInstrumentation.delete(db,"user","_id=?",whereArgs);
    }

    /**
     * -1 when uid has no row, otherwise deleteUser's count, so 0 means the row was found but not
     * deleted.
     */
    public static int removeUser(int uid){
        int affectedRows = -1;
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(uid);
        if(cursor.moveToNext()){
            AccountEntity user = fromCursor(cursor);
            affectedRows = dao.deleteUser(user.id);
            cursor.close();
            dao.close();
        }else{
            cursor.close();
            dao.close();
        }
        return affectedRows;
    }

    /**
     * Returns mac, or null both for a missing row and for a stored NULL.
     */
    public static String getMac(int id){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(id);
        if(cursor.moveToNext()){
            AccountEntity entity = fromCursor(cursor);
            cursor.close();
            dao.close();
            return entity.mac;
        }else{
            cursor.close();
            dao.close();
            return null;
        }
    }

    /**
     * Upsert of mac: an existing row gets the new mac with its other columns kept, and a missing
     * row is created with just id and mac. A null mac is left out by toContentValues, so it never
     * clears a stored mac.
     */
    public static void setMac(int id,String mac){
        UserDao dao = new UserDao(MelveliaApplication.getInstance());
        Cursor cursor = dao.queryUser(id);
        if(cursor.moveToNext()){
            AccountEntity entity = fromCursor(cursor);
            entity.mac = mac;
            dao.saveUser(entity);
        }else{
            AccountEntity entity = new AccountEntity();
            entity.id = id;
            entity.mac = mac;
            dao.saveUser(entity);
        }
        cursor.close();
        dao.close();
    }
}
