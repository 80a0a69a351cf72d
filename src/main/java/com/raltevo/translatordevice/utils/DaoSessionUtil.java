/*
 * Keeps one greenDAO session over the shared app database, created lazily by a double-checked
 * singleton. Call setupDataBase before getDaoSession, which returns null until then. The database
 * is opened through MyOpenHelper on the application context, and every later caller shares that
 * same session.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;

import com.raltevo.translatordevice.db.greenDao.DaoMaster;
import com.raltevo.translatordevice.db.greenDao.DaoSession;
import com.raltevo.translatordevice.helper.MyOpenHelper;

/**
 * greenDAO session for the app-wide (not per-user) database.
 */
public class DaoSessionUtil {
    private static final String DB_NAME = "itour_common.db";
    /**
     * Must be volatile so the unlocked null check in getInstance never sees a half-built instance.
     */
    private static volatile DaoSessionUtil mInstance;
    private DaoSession daoSession;

    private DaoSessionUtil() {
    }

    public static DaoSessionUtil getInstance() {
        if (mInstance == null) {
            synchronized (DaoSessionUtil.class) {
                if (mInstance == null) {
                    mInstance = new DaoSessionUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens the database once; later calls keep the open session.
     */
    public synchronized void setupDataBase(Context context) {
        // A second call keeps the first session, so several entry points can call this without
        // opening the database twice.
        if (daoSession != null) return;
        MyOpenHelper helper = new MyOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public synchronized DaoSession getDaoSession() {
        return daoSession;
    }
}
