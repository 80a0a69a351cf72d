/*
 * Stores and reads OfflineListen rows in the SQLite table of that name through Room. The
 * constructor builds four reusable statement holders once: insert, delete-by-id, full-row update
 * and a play-state-only update. The write methods each check that they are not inside a suspending
 * transaction, wrap one statement in a transaction and commit it. The two readers map cursor
 * columns back into OfflineListen objects. One returns a single row by id and the other returns a
 * paging source over one session's rows. Every binder and mapper uses the same column order: id,
 * source, target, sessionId, fromLan, toLan, isLeft, isPartial, playState.
 */
package com.raltevo.translatordevice.home.db;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltevo.translatordevice.home.data.OfflineListen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OfflineListenDao by pairing each interface method with one of the statement holders
 * created in the constructor, or with a query built per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineListenDao_Impl implements OfflineListenDao {
  // Every public method calls assertNotSuspendingTransaction on this database before using it, and
  // the write methods bracket their work with beginTransaction and endTransaction here.
  private final RoomDatabase __db;

  // Each adapter supplies its SQL text and a bind method, and the Room base class acquires and
  // releases the compiled statement around every call.
  private final EntityInsertionAdapter<OfflineListen> __insertionAdapterOfOfflineListen;

  private final EntityDeletionOrUpdateAdapter<OfflineListen> __deletionAdapterOfOfflineListen;

  private final EntityDeletionOrUpdateAdapter<OfflineListen> __updateAdapterOfOfflineListen;

  // Shared compiled statement for updatePlayState; each acquire there is paired with a release in
  // that method's finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayState;

  public OfflineListenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineListen = new EntityInsertionAdapter<OfflineListen>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid; any nonzero id
        // is stored as given and OR REPLACE overwrites the row if that id already exists.
        return "INSERT OR REPLACE INTO `OfflineListen` (`id`,`source`,`target`,`sessionId`,`fromLan`,`toLan`,`isLeft`,`isPartial`,`playState`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OfflineListen value) {
        // With nullif in the SQL, an item whose id is 0 gets a new rowid, so inserting one into an
        // empty table gives it rowid 1.
        statement.bindLong(1, value.getId());
        // Nullable text columns are bound with bindNull rather than passing null to bindString.
        if (value.getSource() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSource());
        }
        if (value.getTarget() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTarget());
        }
        if (value.getSessionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSessionId());
        }
        if (value.getFromLan() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFromLan());
        }
        if (value.getToLan() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getToLan());
        }
        // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
        final int _tmp = value.isLeft() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = value.isPartial() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        statement.bindLong(9, value.getPlayState());
      }
    };
    // Deletion matches on id alone, so the other fields of the item are ignored and an id with no
    // row deletes nothing.
    this.__deletionAdapterOfOfflineListen = new EntityDeletionOrUpdateAdapter<OfflineListen>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OfflineListen` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OfflineListen value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOfflineListen = new EntityDeletionOrUpdateAdapter<OfflineListen>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an error instead of
        // silently skipping it.
        return "UPDATE OR ABORT `OfflineListen` SET `id` = ?,`source` = ?,`target` = ?,`sessionId` = ?,`fromLan` = ?,`toLan` = ?,`isLeft` = ?,`isPartial` = ?,`playState` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OfflineListen value) {
        // The id is bound both into SET (parameter 1) and into WHERE (parameter 10), so the row
        // keeps its key while all other columns are overwritten.
        statement.bindLong(1, value.getId());
        if (value.getSource() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSource());
        }
        if (value.getTarget() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTarget());
        }
        if (value.getSessionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSessionId());
        }
        if (value.getFromLan() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFromLan());
        }
        if (value.getToLan() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getToLan());
        }
        final int _tmp = value.isLeft() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = value.isPartial() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        statement.bindLong(9, value.getPlayState());
        statement.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfUpdatePlayState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders come in the order playState, then id; updatePlayState must bind them in
        // that order.
        final String _query = "UPDATE OfflineListen SET playState = ? WHERE id = ? ";
        return _query;
      }
    };
  }

  @Override
  public long insert(final OfflineListen item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    try {
      // Returns the new rowid, or -1 if the insert fails without throwing; a duplicate id replaces
      // the existing row because of OR REPLACE.
      long _result = __insertionAdapterOfOfflineListen.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OfflineListen item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows that handle returns is discarded, so deleting an item whose id
      // has no row completes without any signal.
      __deletionAdapterOfOfflineListen.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OfflineListen item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Like delete, an item whose id matches no row updates nothing and reports nothing.
      __updateAdapterOfOfflineListen.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updatePlayState(final long offlineId, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayState.acquire();
    int _argIndex = 1;
    // Index 1 is the playState value and index 2 is the row id, matching the SQL's placeholder
    // order.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, offlineId);
    __db.beginTransaction();
    try {
      // Returns the number of rows changed: 1 when offlineId exists and 0 when it does not.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends and on the failure path too, so the
      // shared holder can hand it out again.
      __preparedStmtOfUpdatePlayState.release(_stmt);
    }
  }

  @Override
  public OfflineListen getMsgById(final int id) {
    // The query is built and released on every call rather than held as a field, because it also
    // reads data back.
    final String _sql = "SELECT * FROM OfflineListen WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction and without a cancellation signal; the returned cursor is
    // closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading, and a missing column throws
      // instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "isLeft");
      final int _cursorIndexOfIsPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "isPartial");
      final int _cursorIndexOfPlayState = CursorUtil.getColumnIndexOrThrow(_cursor, "playState");
      final OfflineListen _result;
      // Only the first matching row is mapped; when no row matches, the method returns null rather
      // than throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        final boolean _tmpIsLeft;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLeft);
        // For example, a stored 0 gives false and a stored 1 gives true.
        _tmpIsLeft = _tmp != 0;
        final boolean _tmpIsPartial;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPartial);
        _tmpIsPartial = _tmp_1 != 0;
        final int _tmpPlayState;
        _tmpPlayState = _cursor.getInt(_cursorIndexOfPlayState);
        _result = new OfflineListen(_tmpId,_tmpSource,_tmpTarget,_tmpSessionId,_tmpFromLan,_tmpToLan,_tmpIsLeft,_tmpIsPartial,_tmpPlayState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the pooled query are freed even when mapping a row throws.
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, OfflineListen> getMsgBySessionId(final String mSessionId) {
    final String _sql = "SELECT * FROM OfflineListen WHERE sessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null session id is bound as NULL, and because sessionId = NULL is never true in SQL, that
    // query yields no rows.
    if (mSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mSessionId);
    }
    // LimitOffsetPagingSource runs this query one page at a time with LIMIT and OFFSET, and it
    // watches the OfflineListen table so that writes through the methods above invalidate the
    // source.
    return new LimitOffsetPagingSource<OfflineListen>(_statement, __db, "OfflineListen") {
      @Override
      protected List<OfflineListen> convertRows(Cursor cursor) {
        // convertRows is called once per loaded page, so these name lookups are repeated for each
        // page's cursor.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
        final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(cursor, "target");
        final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
        final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(cursor, "fromLan");
        final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(cursor, "toLan");
        final int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(cursor, "isLeft");
        final int _cursorIndexOfIsPartial = CursorUtil.getColumnIndexOrThrow(cursor, "isPartial");
        final int _cursorIndexOfPlayState = CursorUtil.getColumnIndexOrThrow(cursor, "playState");
        // The list is presized to the number of rows in this page's cursor, not the whole session.
        final List<OfflineListen> _result = new ArrayList<OfflineListen>(cursor.getCount());
        // The cursor starts before its first row, so moveToNext visits every row, and an empty
        // page yields an empty list.
        while (cursor.moveToNext()) {
          final OfflineListen _item;
          final int _tmpId;
          _tmpId = cursor.getInt(_cursorIndexOfId);
          final String _tmpSource;
          if (cursor.isNull(_cursorIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = cursor.getString(_cursorIndexOfSource);
          }
          final String _tmpTarget;
          if (cursor.isNull(_cursorIndexOfTarget)) {
            _tmpTarget = null;
          } else {
            _tmpTarget = cursor.getString(_cursorIndexOfTarget);
          }
          final String _tmpSessionId;
          if (cursor.isNull(_cursorIndexOfSessionId)) {
            _tmpSessionId = null;
          } else {
            _tmpSessionId = cursor.getString(_cursorIndexOfSessionId);
          }
          final String _tmpFromLan;
          if (cursor.isNull(_cursorIndexOfFromLan)) {
            _tmpFromLan = null;
          } else {
            _tmpFromLan = cursor.getString(_cursorIndexOfFromLan);
          }
          final String _tmpToLan;
          if (cursor.isNull(_cursorIndexOfToLan)) {
            _tmpToLan = null;
          } else {
            _tmpToLan = cursor.getString(_cursorIndexOfToLan);
          }
          final boolean _tmpIsLeft;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsLeft);
          _tmpIsLeft = _tmp != 0;
          final boolean _tmpIsPartial;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsPartial);
          _tmpIsPartial = _tmp_1 != 0;
          final int _tmpPlayState;
          _tmpPlayState = cursor.getInt(_cursorIndexOfPlayState);
          _item = new OfflineListen(_tmpId,_tmpSource,_tmpTarget,_tmpSessionId,_tmpFromLan,_tmpToLan,_tmpIsLeft,_tmpIsPartial,_tmpPlayState);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // This DAO needs no type converters because every column is a string, integer or boolean stored
  // as an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
