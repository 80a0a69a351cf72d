/*
 * Persists translated dialogue lines in the OfflineDialogue table through Room. Each line holds
 * source and target text, a session id, two language fields, a left flag and a play state. The
 * constructor builds four reusable statements: insert-or-replace, delete by id, full-row update by
 * id, and an update of the play state alone. Each write runs in its own transaction after checking
 * it is not called inside a suspending transaction. getMsgBySessionId returns a paging source that
 * maps each row through the OfflineDialogue constructor and is invalidated when this table
 * changes.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltevo.translatordevice.home.data.OfflineDialogue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OfflineDialogueDao_Impl implements OfflineDialogueDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfflineDialogue> __insertionAdapterOfOfflineDialogue;

  private final EntityDeletionOrUpdateAdapter<OfflineDialogue> __deletionAdapterOfOfflineDialogue;

  private final EntityDeletionOrUpdateAdapter<OfflineDialogue> __updateAdapterOfOfflineDialogue;

  /**
   * A single prepared statement shared across calls; updatePlayState borrows it with acquire and
   * must hand it back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayState;

  public OfflineDialogueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineDialogue = new EntityInsertionAdapter<OfflineDialogue>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes inserting an existing id overwrite that row. An id of 0 becomes
        // NULL through nullif, so a new key is generated.
        return "INSERT OR REPLACE INTO `OfflineDialogue` (`id`,`source`,`target`,`sessionId`,`fromLan`,`toLan`,`isLeft`,`playState`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineDialogue value) {
        // Bind indexes 1 to 8 follow the column order of the INSERT, with the id first.
        stmt.bindLong(1, value.getId());
        if (value.getSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSource());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTarget());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSessionId());
        }
        if (value.getFromLan() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFromLan());
        }
        if (value.getToLan() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToLan());
        }
        final int _tmp;
        // The boolean is stored as the integer 1 or 0; the reader maps any nonzero value back to
        // true.
        _tmp = value.isLeft() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getPlayState());
      }
    };
    this.__deletionAdapterOfOfflineDialogue = new EntityDeletionOrUpdateAdapter<OfflineDialogue>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed object do not affect which row
        // is removed.
        return "DELETE FROM `OfflineDialogue` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineDialogue value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOfflineDialogue = new EntityDeletionOrUpdateAdapter<OfflineDialogue>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement. The id appears twice: once
        // in SET and once in WHERE. A dialogue whose id matches no row changes nothing.
        return "UPDATE OR ABORT `OfflineDialogue` SET `id` = ?,`source` = ?,`target` = ?,`sessionId` = ?,`fromLan` = ?,`toLan` = ?,`isLeft` = ?,`playState` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineDialogue value) {
        stmt.bindLong(1, value.getId());
        if (value.getSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSource());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTarget());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSessionId());
        }
        if (value.getFromLan() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFromLan());
        }
        if (value.getToLan() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToLan());
        }
        final int _tmp;
        _tmp = value.isLeft() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getPlayState());
        // Parameter 9 fills the WHERE clause with the same id as parameter 1, so the matched row
        // keeps its id while every other column is overwritten.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdatePlayState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is playState first, then id, which the bind indexes in updatePlayState
        // follow.
        final String _query = "UPDATE OfflineDialogue SET playState = ? WHERE id = ? ";
        return _query;
      }
    };
  }

  @Override
  public long insert(final OfflineDialogue dialogue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOfflineDialogue.insertAndReturnId(dialogue);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OfflineDialogue dialogue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOfflineDialogue.handle(dialogue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OfflineDialogue dialogue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle counts the rows it changed, but update discards that number, so callers cannot tell
      // whether a row matched.
      __updateAdapterOfOfflineDialogue.handle(dialogue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updatePlayState(final long id, final int playState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayState.acquire();
    int _argIndex = 1;
    // Index 1 is playState and index 2 is the id. Swapping them would search for a row whose id
    // equals the play state.
    _stmt.bindLong(_argIndex, playState);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows whose id matched, for example 0 when no row has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared statement is released only after the transaction ends, so it is returned to the
      // pool on both success and failure.
      __preparedStmtOfUpdatePlayState.release(_stmt);
    }
  }

  @Override
  public PagingSource<Integer, OfflineDialogue> getMsgBySessionId(final String mSessionId) {
    // Rows are ordered by id, newest first, so pages keep a stable order. A null mMsgBySessionId-style
    // argument binds NULL and matches no rows.
    final String _sql = "SELECT * FROM OfflineDialogue WHERE sessionId = ? ORDER BY id DESC";
    // After this point the statement is owned by the paging source, which runs it for each page.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mSessionId);
    }
    // Passing the table name makes any write to OfflineDialogue invalidate this source, so the
    // pager must request a new one. Pages come from adding LIMIT and OFFSET to the query.
    return new LimitOffsetPagingSource<OfflineDialogue>(_statement, __db, "OfflineDialogue") {
      @Override
      protected List<OfflineDialogue> convertRows(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
        final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(cursor, "target");
        final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
        final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(cursor, "fromLan");
        final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(cursor, "toLan");
        final int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(cursor, "isLeft");
        final int _cursorIndexOfPlayState = CursorUtil.getColumnIndexOrThrow(cursor, "playState");
        final List<OfflineDialogue> _result = new ArrayList<OfflineDialogue>(cursor.getCount());
        while(cursor.moveToNext()) {
          final OfflineDialogue _item;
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
          // The stored integer becomes the boolean by comparison with zero: 0 gives false, and 1
          // or any other value gives true.
          _tmp = cursor.getInt(_cursorIndexOfIsLeft);
          _tmpIsLeft = _tmp != 0;
          final int _tmpPlayState;
          _tmpPlayState = cursor.getInt(_cursorIndexOfPlayState);
          // Arguments are passed in the constructor's parameter order, so reordering
          // OfflineDialogue's constructor must be matched here.
          _item = new OfflineDialogue(_tmpId,_tmpSource,_tmpTarget,_tmpSessionId,_tmpFromLan,_tmpToLan,_tmpIsLeft,_tmpPlayState);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Room reads this list of type converters; it is empty because every column maps directly to a
   * long, int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
