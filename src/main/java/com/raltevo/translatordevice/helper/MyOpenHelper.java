/*
 * Opens the app database through greenDAO and, on a schema version change, creates only the tables
 * that are absent.
 */
package com.raltevo.translatordevice.helper;

import android.content.Context;
import android.util.Log;

import com.raltevo.translatordevice.db.greenDao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * greenDAO open helper that keeps existing data on upgrade and only adds tables that are missing.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("MyOpenHelper", "onUpgrade " + oldVersion + " -> " + newVersion);
        // With ifNotExists true every existing table keeps its rows and current columns; nothing
        // is dropped.
        DaoMaster.createAllTables(db, true);
    }
}
