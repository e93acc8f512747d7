/*
 * Creates and versions the local SQLite database melvelia.db at schema version 4, holding a user
 * table and a splash table, with every statement run through the NBS instrumentation wrapper. A
 * fresh install gets both tables from onCreate, mac column included. onUpgrade alters the schema
 * only for the step from 3 to 4, and downgrades are routed back through it.
 */
package com.melvelia.beijing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Raising this version without adding a matching case to onUpgrade leaves existing
        // databases on their old schema.
        super(context, "melvelia.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The user table already has mac here, so fresh installs never need the ALTER from the
        // upgrade path.
        NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE user" +
                " (_id INTEGER  PRIMARY KEY," +
                "user_label TEXT," +
                "lock_type INTEGER," +
                "token TEXT," +
                "valid BOOLEAN," +
                "uuid TEXT," +
                "uuid2 TEXT," +
                "iv TEXT," +
                "se TEXT," +
                "sie TEXT," +
                "mirror TEXT," +
                "mac TEXT" +
                ");");
        NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE splash" +
                " (_id INTEGER  PRIMARY KEY," +
                "img TEXT," +
                "link TEXT," +
                "is_full_screen BOOLEAN," +
                "skip_button_position TEXT," +
                "duration INTEGER," +
                "max_show_times INTEGER," +
                "start_time DATETIME," +
                "end_time DATETIME," +
                "status INTEGER," +
                "file TEXT" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion 3 with newVersion 4 changes anything; for example 2 to 4 or 3 to 5 falls
        // through to no action.
        switch (oldVersion) {
            case 3:
                if (newVersion == 4) {
                    //在表 user 中插入一列 mac
                    NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE user ADD COLUMN mac TEXT");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper throws on downgrade by default; routing here avoids that, and since
        // oldVersion is then above newVersion, case 3 can never meet newVersion 4, so a downgrade
        // leaves the schema untouched.
        onUpgrade(db, oldVersion, newVersion);
    }
}
