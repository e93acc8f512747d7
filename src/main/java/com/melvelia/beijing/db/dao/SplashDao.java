/*
 * Keeps splash entries in the "splash" table of the database opened through DatabaseHelper, one
 * row per "_id". saveSplash is the entry point for incoming entries: it inserts unknown ids and,
 * for known ids, carries the stored show count and status over before handing the entity to
 * updateSplash. toContentValues and fromCursor map between SplashEntity fields and columns in both
 * directions. One writable connection is opened in the constructor and held until close(), after
 * which the instance must not be used.
 */
package com.melvelia.beijing.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvelia.beijing.db.DatabaseHelper;
import com.melvelia.beijing.db.table.SplashTable;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class SplashDao {
    private DatabaseHelper dbHelper;
    /**
     * Opened once in the constructor and shared by every method until close().
     */
    private SQLiteDatabase db;

    public SplashDao(Context context){
        dbHelper = new DatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Returns every column of every row; the caller owns the cursor and must close it. db is
     * declared SQLiteDatabase, so while it is non-null the instrumented query branch is the one
     * taken.
     */
    public Cursor getSplashes(){
        return !(db instanceof SQLiteDatabase) ? db.query("splash",null,null,null,null,null,null)
                : NBSSQLiteInstrumentation.query(db,"splash",null,null,null,null,null,null);
    }

    /**
     * Rewrites an existing row inside a transaction; if no row has splash.id, nothing is written.
     * Any exception is printed and swallowed, so endTransaction runs without
     * setTransactionSuccessful and the transaction's changes are rolled back.
     */
    public void updateSplash(SplashTable.SplashEntity splash){
        db.beginTransaction();
        try{
            String[] selectionArgs = new String[]{String.valueOf(splash.id)};
            Cursor cursor;
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("splash",null,"_id=?",selectionArgs,null,null,null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db,"splash",null,"_id=?",selectionArgs,null,null,null);
            }
            if(cursor.getCount() > 0){
                ContentValues values = toContentValues(splash);
                values.put("status", splash.status);
                values.put("file",splash.file);
                values.put("max_show_times", splash.maxShowTimes);
                // no shows left
                if(splash.maxShowTimes == 0){
                    // A maxShowTimes of 0 overrides whatever status was passed, e.g. status 1 with
                    // maxShowTimes 0 is stored as status 2.
                    values.put("status",2);
                }
                String[] whereArgs = new String[]{String.valueOf(splash.id)};
                if(!(db instanceof SQLiteDatabase)){
                    db.update("splash", values, "_id=?", whereArgs);
                }else{
                    NBSSQLiteInstrumentation.update(db, "splash", values, "_id=?", whereArgs);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Reached after a caught exception too, so the transaction is ended on every path that
        // gets past beginTransaction.
        db.endTransaction();

    }

    /**
     * Stores a splash of the list the bridge page sets: a new id as a new row; a known id through
     * updateSplash, keeping the row's shows left and status.
     */
    public void saveSplash(SplashTable.SplashEntity splash){
        // The cursor only decides which branch runs; the update path queries the row again inside
        // its own transaction.
        Cursor cursor = db.query("splash",null,"_id=?",new String[]{String.valueOf(splash.id)},null,null,null);
        if(cursor.moveToNext()){
            SplashTable.SplashEntity stored = fromCursor(cursor);
            // These overwrite the caller's entity, so after the call splash holds the stored count
            // and status rather than the ones it arrived with.
            splash.maxShowTimes = stored.maxShowTimes;
            splash.status = stored.status;
            updateSplash(splash);
        }else{
            ContentValues values = toContentValues(splash);
            values.put("status", splash.status);
            values.put("file", splash.file);
            values.put("max_show_times", splash.maxShowTimes);
            db.insert("splash", null, values);
        }
        cursor.close();
    }

    private ContentValues toContentValues(SplashTable.SplashEntity splash){
        ContentValues values = new ContentValues();
        values.put("_id",splash.id);
        values.put("img",splash.img);
        values.put("link",splash.link);
        values.put("is_full_screen",splash.isFullScreen);
        values.put("skip_button_position",splash.skipButtonPosition);
        values.put("duration",splash.duration);
        values.put("start_time",splash.startTime);
        values.put("end_time",splash.endTime);
        return values;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must have moved it onto a row
     * first. hasShowTimes and maxShowTimes both come from max_show_times: a stored 3 gives true
     * and 3, a stored 0 gives false and 0.
     */
    public static SplashTable.SplashEntity fromCursor(Cursor cursor){
        SplashTable.SplashEntity splash = new SplashTable.SplashEntity();
        splash.id = cursor.getInt(cursor.getColumnIndex("_id"));
        splash.img = cursor.getString(cursor.getColumnIndex("img"));
        splash.link = cursor.getString(cursor.getColumnIndex("link"));
        splash.isFullScreen = cursor.getInt(cursor.getColumnIndex("is_full_screen")) > 0;
        splash.hasShowTimes = cursor.getInt(cursor.getColumnIndex("max_show_times")) > 0;
        splash.skipButtonPosition = cursor.getString(cursor.getColumnIndex("skip_button_position"));
        splash.duration = cursor.getInt(cursor.getColumnIndex("duration"));
        splash.maxShowTimes = cursor.getInt(cursor.getColumnIndex("max_show_times"));
        splash.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
        splash.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
        splash.status = cursor.getInt(cursor.getColumnIndex("status"));
        splash.file = cursor.getString(cursor.getColumnIndex("file"));
        return splash;
    }

    /**
     * Closes the connection, then the helper; later calls on this instance would use a closed
     * database.
     */
    public void close(){
        db.close();
        dbHelper.close();
    }
}
