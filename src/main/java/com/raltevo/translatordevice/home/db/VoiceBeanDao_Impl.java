/*
 * Reads and writes VoiceBean rows (speechCode, voiceType) in the VoiceBean table for Room. Both
 * write methods share one insertion adapter whose INSERT OR REPLACE statement is prepared once per
 * DAO, and each write runs in its own transaction. The lookup takes a pooled RoomSQLiteQuery,
 * reads at most the first row by column name, and always closes the cursor and releases the
 * statement. Every public method first asserts that it is not running inside a suspending
 * transaction.
 */
package com.raltevo.translatordevice.home.db;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltevo.translatordevice.home.data.VoiceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VoiceBeanDao_Impl implements VoiceBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VoiceBean> __insertionAdapterOfVoiceBean;

  public VoiceBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The statement is compiled once and reused by saveList and insert; bind fills placeholder 1
    // with speechCode and placeholder 2 with voiceType, in the same order as the column list.
    this.__insertionAdapterOfVoiceBean = new EntityInsertionAdapter<VoiceBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `VoiceBean` (`speechCode`,`voiceType`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceBean value) {
        stmt.bindString(1, value.getSpeechCode());
        // A null voiceType is written as SQL NULL, and the read path turns it back into null.
        if (value.getVoiceType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVoiceType());
        }
      }
    };
  }

  @Override
  public void saveList(final List<VoiceBean> list) {
    __db.assertNotSuspendingTransaction();
    // The whole list commits or none of it does: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls everything back. An empty list commits with no rows
    // written.
    __db.beginTransaction();
    try {
      // Under REPLACE, when two list entries conflict on a unique key, the later entry replaces
      // the earlier one.
      __insertionAdapterOfVoiceBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final VoiceBean item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the newly written row. Under REPLACE, a conflicting old row is
      // deleted and a new row is inserted.
      final long _result = __insertionAdapterOfVoiceBean.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      // The return sits inside try, so finally still runs endTransaction, which commits because
      // success was already marked.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VoiceBean getVoiceBeanDao(final String speechCode) {
    final String _sql = "SELECT * FROM VoiceBean WHERE speechCode = ? limit 1";
    // The pooled statement has one argument slot and must go back to the pool, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, `speechCode = NULL` is never true, so a null argument always ends in the
    // IllegalStateException below.
    if (speechCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, speechCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name and throw if a column is missing, so the column order of
      // SELECT * does not matter.
      final int _cursorIndexOfSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "speechCode");
      final int _cursorIndexOfVoiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceType");
      final VoiceBean _result;
      if(_cursor.moveToFirst()) {
        _result = new VoiceBean();
        final String _tmpSpeechCode;
        _tmpSpeechCode = _cursor.getString(_cursorIndexOfSpeechCode);
        _result.setSpeechCode(_tmpSpeechCode);
        final String _tmpVoiceType;
        if (_cursor.isNull(_cursorIndexOfVoiceType)) {
          _tmpVoiceType = null;
        } else {
          _tmpVoiceType = _cursor.getString(_cursorIndexOfVoiceType);
        }
        _result.setVoiceType(_tmpVoiceType);
      } else {
        // When no row matches, this method throws instead of returning null.
        throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.raltevo.translatordevice.home.data.VoiceBean>.");
      }
      return _result;
    } finally {
      // Runs on the empty-result exception too, so the cursor and the pooled statement are never
      // leaked.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because both columns are plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
