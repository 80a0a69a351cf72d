/*
 * Stores and reads LanguageBean rows in the LanguageBean table of a Room database, mapping its
 * eleven columns to and from the bean's fields. The constructor builds one insertion adapter that
 * holds the upsert SQL and the binding code, and insert reuses it for every list it writes. getAll
 * runs its own parameterised SELECT and turns each cursor row back into a bean. Nullable Boolean
 * flags cross the boundary as INTEGER 1, 0 or NULL, and nullable strings as TEXT or NULL.
 */
package com.raltevo.translatordevice.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LanguageDao_Impl implements LanguageDao {
    /**
     * Database every statement runs against; insert uses it for the transaction and getAll for the
     * query.
     */
    private final RoomDatabase __db;
    /**
     * Holds the insert SQL and the bind logic, built once here and reused by every insert call.
     */
    private final EntityInsertionAdapter<LanguageBean> __insertionAdapterOfLanguageBean;

    public LanguageDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLanguageBean = new EntityInsertionAdapter<LanguageBean>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes this an upsert: a row that clashes with an existing one on a
                // key or unique constraint replaces it instead of failing. The placeholder order
                // fixes the bind indexes 1 to 11 used in bind.
                return "INSERT OR REPLACE INTO `LanguageBean` (`id`,`service`,`uiLang`,`code`,`nativeName`,`name`,`textCode`,`speechCode`,`tts`,`asr`,`sts`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final LanguageBean value) {
                // id and service are bound without a null check; each string column below binds
                // NULL when its getter returns null, because bindString rejects null.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getService());
                if (value.getUiLang() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUiLang());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCode());
                }
                if (value.getNativeName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNativeName());
                }
                if (value.getName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getName());
                }
                if (value.getTextCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTextCode());
                }
                if (value.getSpeechCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSpeechCode());
                }
                // Nullable Boolean to INTEGER: null stays NULL, true becomes 1 and false 0. asr
                // and sts follow the same pattern at indexes 10 and 11.
                final Integer _tmp;
                if (value.getTts() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getTts() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp);
                }
                final Integer _tmp_1;
                if (value.getAsr() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getAsr() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_1);
                }
                final Integer _tmp_2;
                if (value.getSts() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.getSts() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_2);
                }
            }
        };
    }

    @Override
    public void insert(final List<LanguageBean> list) {
        // Throws if this blocking call is made from inside a coroutine-based transaction, before
        // any work starts.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list, so either every row is written or, if any bind or
        // insert throws, setTransactionSuccessful is skipped and endTransaction rolls all of them
        // back. An empty list commits nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLanguageBean.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            // Runs even on failure; without it the transaction would stay open on this thread.
            __db.endTransaction();
        }
    }

    @Override
    public List<LanguageBean> getAll(final int service, final String uiLang) {
        // Both filters must match. Because uiLang=NULL is never true in SQL, a null uiLang binds
        // NULL and the result is always an empty list.
        final String _sql = "SELECT * FROM LanguageBean where service=? and uiLang=?";
        // Pooled query object sized for two arguments; it is handed back by release in the finally
        // block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, service);
        _argIndex = 2;
        if (uiLang == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uiLang);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws
            // IllegalArgumentException rather than reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
            final int _cursorIndexOfUiLang = CursorUtil.getColumnIndexOrThrow(_cursor, "uiLang");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfNativeName = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeName");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTextCode = CursorUtil.getColumnIndexOrThrow(_cursor, "textCode");
            final int _cursorIndexOfSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "speechCode");
            final int _cursorIndexOfTts = CursorUtil.getColumnIndexOrThrow(_cursor, "tts");
            final int _cursorIndexOfAsr = CursorUtil.getColumnIndexOrThrow(_cursor, "asr");
            final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
            // Capacity is set to the row count so the list doesn't grow while filling. No matching
            // rows gives an empty list, never null.
            final List<LanguageBean> _result = new ArrayList<LanguageBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LanguageBean _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpService;
                _tmpService = _cursor.getInt(_cursorIndexOfService);
                final String _tmpUiLang;
                // For string columns, SQL NULL becomes Java null and anything else is read as
                // text.
                if (_cursor.isNull(_cursorIndexOfUiLang)) {
                    _tmpUiLang = null;
                } else {
                    _tmpUiLang = _cursor.getString(_cursorIndexOfUiLang);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpNativeName;
                if (_cursor.isNull(_cursorIndexOfNativeName)) {
                    _tmpNativeName = null;
                } else {
                    _tmpNativeName = _cursor.getString(_cursorIndexOfNativeName);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpTextCode;
                if (_cursor.isNull(_cursorIndexOfTextCode)) {
                    _tmpTextCode = null;
                } else {
                    _tmpTextCode = _cursor.getString(_cursorIndexOfTextCode);
                }
                final String _tmpSpeechCode;
                if (_cursor.isNull(_cursorIndexOfSpeechCode)) {
                    _tmpSpeechCode = null;
                } else {
                    _tmpSpeechCode = _cursor.getString(_cursorIndexOfSpeechCode);
                }
                // INTEGER back to Boolean: NULL gives null, 0 gives false, and any other value
                // gives true, so a stored 2 reads as true.
                final Boolean _tmpTts;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfTts)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfTts);
                }
                if (_tmp == null) {
                    _tmpTts = null;
                } else {
                    _tmpTts = _tmp != 0;
                }
                final Boolean _tmpAsr;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfAsr)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfAsr);
                }
                if (_tmp_1 == null) {
                    _tmpAsr = null;
                } else {
                    _tmpAsr = _tmp_1 != 0;
                }
                final Boolean _tmpSts;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSts)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfSts);
                }
                if (_tmp_2 == null) {
                    _tmpSts = null;
                } else {
                    _tmpSts = _tmp_2 != 0;
                }
                // Argument order must match LanguageBean's constructor: the two ints first, then
                // the six strings, then tts, asr and sts.
                _item = new LanguageBean(_tmpId,_tmpService,_tmpUiLang,_tmpCode,_tmpNativeName,_tmpName,_tmpTextCode,_tmpSpeechCode,_tmpTts,_tmpAsr,_tmpSts);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps directly to a primitive, String or Boolean,
     * so no type converter is used.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
