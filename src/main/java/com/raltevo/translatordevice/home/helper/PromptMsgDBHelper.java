/*
 * Stores quick phrases in an SQLite file of their own, with one table. Each row is identified by
 * its text plus its from and to codes, and an AUTOINCREMENT _id gives the newest-first order. All
 * reads and writes are synchronized on the single instance. Null strings are stored and matched as
 * empty strings through nn, so a null code and an empty code name the same phrase. onDetach closes
 * the helper and clears the static field, so the next getInstance opens a new one.
 */
package com.raltevo.translatordevice.home.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseHelper;
import com.raltevo.translatordevice.home.data.PromptMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored quick phrases of the VoIP call screens, kept in a small SQLite table of their own.
 * fromCode is the language the phrase is written in, toCode the one it is translated into.
 */
public class PromptMsgDBHelper extends BaseHelper {
    private static final String DB_NAME = "prompt_msg.db";
    private static final String TABLE = "PROMPT_MSG";
    private static final String FROM_CODE = "FROM_CODE";
    private static final String TO_CODE = "TO_CODE";
    private static final String MSG_CONTENT = "MSG_CONTENT";
    private static final String TARGET = "TARGET";
    private static final String REVERSE = "REVERSE";

    private static PromptMsgDBHelper mHelper;
    private final SQLiteOpenHelper openHelper;

    private PromptMsgDBHelper() {
        // This is schema version 1. onCreate runs only when the database file does not exist yet,
        // and onUpgrade does nothing, so passing a higher version here would leave the existing
        // table unchanged.
        openHelper = new SQLiteOpenHelper(ITourBudsApplication.getInstance(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT ids are never reused, even after deletes, so "_id DESC" always
                // lists the most recently saved phrase first.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + FROM_CODE + " TEXT, " + TO_CODE + " TEXT, " + MSG_CONTENT + " TEXT, "
                        + TARGET + " TEXT, " + REVERSE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized PromptMsgDBHelper getInstance() {
        if (mHelper == null) {
            mHelper = new PromptMsgDBHelper();
            add(mHelper);
        }
        return mHelper;
    }

    /**
     * Maps null to an empty string, so selection arguments are never null and a stored empty
     * string matches a null argument.
     */
    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /**
     * Phrases written in the given language, newest first.
     */
    public synchronized List<PromptMsg> getMsgList(String fromCode) {
        // Returns an empty list when no phrase matches, never null.
        List<PromptMsg> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor c = openHelper.getReadableDatabase().query(TABLE, null, FROM_CODE + " = ?",
                new String[]{nn(fromCode)}, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                PromptMsg msg = new PromptMsg();
                msg.setFromCode(c.getString(c.getColumnIndexOrThrow(FROM_CODE)));
                msg.setToCode(c.getString(c.getColumnIndexOrThrow(TO_CODE)));
                msg.setMsgContent(c.getString(c.getColumnIndexOrThrow(MSG_CONTENT)));
                msg.setTarget(c.getString(c.getColumnIndexOrThrow(TARGET)));
                msg.setReverse(c.getString(c.getColumnIndexOrThrow(REVERSE)));
                list.add(msg);
            }
        }
        return list;
    }

    /**
     * Saves the phrase; a phrase with the same text and languages is replaced.
     */
    public synchronized void insert(PromptMsg msg) {
        if (msg == null) return;
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // Deleting the same text and codes first keeps at most one row per phrase. Saving again
        // also moves the phrase to the top: for example, "hi" en→fr saved with _id 1 and then
        // saved again is deleted and reinserted as _id 2. TARGET and REVERSE are not part of the
        // match, so re-saving with a new translation replaces the old one.
        db.delete(TABLE, MSG_CONTENT + " = ? AND " + FROM_CODE + " = ? AND " + TO_CODE + " = ?",
                new String[]{nn(msg.getMsgContent()), nn(msg.getFromCode()), nn(msg.getToCode())});
        ContentValues values = new ContentValues();
        values.put(FROM_CODE, nn(msg.getFromCode()));
        values.put(TO_CODE, nn(msg.getToCode()));
        values.put(MSG_CONTENT, nn(msg.getMsgContent()));
        values.put(TARGET, nn(msg.getTarget()));
        values.put(REVERSE, nn(msg.getReverse()));
        db.insert(TABLE, null, values);
    }

    /**
     * Removes every row with this text and pair of codes; a null msg does nothing.
     */
    public synchronized void delete(PromptMsg msg) {
        if (msg == null) return;
        openHelper.getWritableDatabase().delete(TABLE,
                MSG_CONTENT + " = ? AND " + FROM_CODE + " = ? AND " + TO_CODE + " = ?",
                new String[]{nn(msg.getMsgContent()), nn(msg.getFromCode()), nn(msg.getToCode())});
    }

    /**
     * The stored translation of a phrase written in fromCode into toCode, or null when there is none.
     */
    public synchronized String getTarget(String msgContent, String fromCode, String toCode) {
        // Null or empty text returns null without querying the database.
        if (TextUtils.isEmpty(msgContent)) return null;
        // The projection holds only TARGET, so column 0 below is the translation; with "_id DESC"
        // and limit "1", the newest matching row wins.
        try (Cursor c = openHelper.getReadableDatabase().query(TABLE, new String[]{TARGET},
                MSG_CONTENT + " = ? AND " + FROM_CODE + " = ? AND " + TO_CODE + " = ?",
                new String[]{msgContent, nn(fromCode), nn(toCode)}, null, null, "_id DESC", "1")) {
            if (c.moveToFirst()) {
                String target = c.getString(0);
                // A stored empty string, which is what nn writes for a null target, is reported as
                // null, so the result is the same whether the row is missing or the row has no
                // translation.
                return TextUtils.isEmpty(target) ? null : target;
            }
        }
        return null;
    }

    @Override
    public void onDetach() {
        // Closes the database before dropping the static reference; the next getInstance creates a
        // new helper.
        openHelper.close();
        mHelper = null;
    }
}
