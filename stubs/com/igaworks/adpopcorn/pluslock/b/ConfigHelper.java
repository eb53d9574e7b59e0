/*
 * Stand-in for PlusLock's settings database: the Config table (sKey, sValue) that ConfigStore reads
 * and writes.
 */
package com.igaworks.adpopcorn.pluslock.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConfigHelper extends SQLiteOpenHelper {

    public ConfigHelper(Context context) {
        super(context, "pluslock_config.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Config (sKey TEXT PRIMARY KEY, sValue TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
