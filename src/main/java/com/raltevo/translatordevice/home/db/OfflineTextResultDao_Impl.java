/*
 * Stores, changes and pages through OfflineTextResult rows in a Room database. The constructor
 * builds three adapters for insert, delete by id and update. Each write method runs one adapter
 * call inside its own transaction. Reading goes through a paging source instead of a list. getAll
 * binds its three filters once and hands the statement to a LimitOffsetPagingSource, which builds
 * each page's objects with the seven-argument constructor.
 */
package com.raltevo.translatordevice.home.db;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltevo.translatordevice.home.data.OfflineTextResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineTextResultDao_Impl implements OfflineTextResultDao {
  // Shared by the adapters and by each paging source, which also tracks changes to this database's
  // OfflineTextResult table.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfflineTextResult> __insertionAdapterOfOfflineTextResult;

  private final EntityDeletionOrUpdateAdapter<OfflineTextResult> __deletionAdapterOfOfflineTextResult;

  private final EntityDeletionOrUpdateAdapter<OfflineTextResult> __updateAdapterOfOfflineTextResult;

  public OfflineTextResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineTextResult = new EntityInsertionAdapter<OfflineTextResult>(__db) {
      @Override
      public String createQuery() {
        // With nullif, an id of 0 becomes NULL and SQLite picks a new id. Because of OR REPLACE, a
        // nonzero id that already exists overwrites that row. That
        // matches the OR REPLACE used for OfflineTextBean.
        return "INSERT OR REPLACE INTO `OfflineTextResult` (`id`,`source`,`target`,`fromLan`,`toLan`,`playState`,`isCollect`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineTextResult value) {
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
        if (value.getFromLan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFromLan());
        }
        if (value.getToLan() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToLan());
        }
        stmt.bindLong(6, value.getPlayState());
        final int _tmp;
        _tmp = value.isCollect() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__deletionAdapterOfOfflineTextResult = new EntityDeletionOrUpdateAdapter<OfflineTextResult>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OfflineTextResult` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineTextResult value) {
        // Only the id is bound, so a result whose id is absent deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOfflineTextResult = new EntityDeletionOrUpdateAdapter<OfflineTextResult>(__db) {
      @Override
      public String createQuery() {
        // The id is both assigned and matched, so the row keeps its key. OR ABORT cancels the
        // statement with an exception on a constraint failure.
        return "UPDATE OR ABORT `OfflineTextResult` SET `id` = ?,`source` = ?,`target` = ?,`fromLan` = ?,`toLan` = ?,`playState` = ?,`isCollect` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineTextResult value) {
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
        if (value.getFromLan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFromLan());
        }
        if (value.getToLan() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToLan());
        }
        stmt.bindLong(6, value.getPlayState());
        final int _tmp;
        _tmp = value.isCollect() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public long insert(final OfflineTextResult listen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid. A duplicate id replaces the existing row with the same id.
      long _result = __insertionAdapterOfOfflineTextResult.insertAndReturnId(listen);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the delete in its own transaction; the affected-row count from handle is discarded.
  @Override
  public void delete(final OfflineTextResult listen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOfflineTextResult.handle(listen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the matching row. If no row has this id, nothing changes and no error is raised.
  @Override
  public void update(final OfflineTextResult listen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOfflineTextResult.handle(listen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PagingSource<Integer, OfflineTextResult> getAll(final String fromLan, final String toLan,
      final boolean isCollect) {
    // Both languages match as substrings, so an empty string matches any language. A null fromLan
    // or toLan makes LIKE fail, giving an empty source rather than matching rows whose language is
    // null. isCollect is compared as the 0/1 written by the adapters.
    final String _sql = "SELECT * FROM OfflineTextResult WHERE fromLan LIKE '%' || ? || '%' and toLan LIKE '%' || ? || '%'and isCollect = ?   ORDER BY id DESC ";
    // The three placeholders follow the SQL order: fromLan, toLan, isCollect. For example, the
    // arguments en, zh and true bind en, zh and 1, and return collected rows with the newest id
    // first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fromLan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fromLan);
    }
    _argIndex = 2;
    if (toLan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, toLan);
    }
    _argIndex = 3;
    final int _tmp;
    _tmp = isCollect ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The statement is not released here because the paging source keeps it. The source reruns it
    // with LIMIT and OFFSET for each page and is invalidated when the named table changes, so
    // writes through this DAO lead to a reload.
    return new LimitOffsetPagingSource<OfflineTextResult>(_statement, __db, "OfflineTextResult") {
      @Override
      protected List<OfflineTextResult> convertRows(Cursor _cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
        final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
        final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
        final int _cursorIndexOfPlayState = CursorUtil.getColumnIndexOrThrow(_cursor, "playState");
        final int _cursorIndexOfIsCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollect");
        final List<OfflineTextResult> _result = new ArrayList<OfflineTextResult>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final OfflineTextResult _item;
          final int _tmpId;
          // The id is read as an int to fit the constructor's int parameter.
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
          final int _tmpPlayState;
          _tmpPlayState = _cursor.getInt(_cursorIndexOfPlayState);
          final boolean _tmpIsCollect;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCollect);
          // Any nonzero stored value reads back as true, matching the 1 or 0 the adapters write.
          _tmpIsCollect = _tmp_1 != 0;
          // Every field is gathered first because the object is built through its constructor
          // rather than setters.
          _item = new OfflineTextResult(_tmpId,_tmpSource,_tmpTarget,_tmpFromLan,_tmpToLan,_tmpPlayState,_tmpIsCollect);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Empty because every column is an int, long, boolean or String handled directly in the binding
  // code.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
