/*
 * Stores, changes and reads OfflineTextBean rows in the Room database passed to the constructor.
 * The constructor builds three adapters once: insert, delete by id, and update. Each adapter binds
 * a bean's fields to its statement's placeholders. Each write method runs one adapter call in its
 * own transaction. Each read method acquires a pooled query, binds its arguments and walks the
 * cursor to fill OfflineTextBean objects through setters. It then closes the cursor and releases
 * the query in finally, and all database calls block the calling thread until SQLite returns.
 */
package com.raltevo.translatordevice.home.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltevo.translatordevice.home.data.OfflineTextBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineTextBeanDao_Impl implements OfflineTextBeanDao {
  // Shared by all three adapters and every query, so each call runs against this database and its
  // transactions.
  private final RoomDatabase __db;

  // Holds the insert statement so it is reused across calls instead of being rebuilt each time.
  private final EntityInsertionAdapter<OfflineTextBean> __insertionAdapterOfOfflineTextBean;

  // Deletes by primary key only; the other fields of the passed bean play no part.
  private final EntityDeletionOrUpdateAdapter<OfflineTextBean> __deletionAdapterOfOfflineTextBean;

  // Rewrites all five columns of the row whose id equals the bean's id.
  private final EntityDeletionOrUpdateAdapter<OfflineTextBean> __updateAdapterOfOfflineTextBean;

  public OfflineTextBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineTextBean = new EntityInsertionAdapter<OfflineTextBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a fresh rowid. A nonzero id that
        // already exists replaces that row because of OR REPLACE.
        return "INSERT OR REPLACE INTO `OfflineTextBean` (`id`,`target`,`source`,`favoriteState`,`ttsCode`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineTextBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getTarget() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTarget());
        }
        if (value.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSource());
        }
        stmt.bindLong(4, value.getFavoriteState());
        if (value.getTtsCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTtsCode());
        }
      }
    };
    this.__deletionAdapterOfOfflineTextBean = new EntityDeletionOrUpdateAdapter<OfflineTextBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OfflineTextBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineTextBean value) {
        // Only the id is bound, so a bean whose id is not in the table deletes nothing and raises
        // no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOfflineTextBean = new EntityDeletionOrUpdateAdapter<OfflineTextBean>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and used as the WHERE key, so the row keeps its key. OR ABORT cancels
        // just this statement with an exception on a constraint failure.
        return "UPDATE OR ABORT `OfflineTextBean` SET `id` = ?,`target` = ?,`source` = ?,`favoriteState` = ?,`ttsCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineTextBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getTarget() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTarget());
        }
        if (value.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSource());
        }
        stmt.bindLong(4, value.getFavoriteState());
        if (value.getTtsCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTtsCode());
        }
        stmt.bindLong(6, value.getId());
      }
    };
  }

  // Returns the rowid SQLite used: the new id when the bean's id is 0, or the same id when an
  // existing row was replaced.
  @Override
  public long insert(final OfflineTextBean textBean) {
    // Throws before any work if the caller is inside a suspending transaction, where these
    // blocking calls may not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOfflineTextBean.insertAndReturnId(textBean);
      // Reached only after the write returns. If insertAndReturnId throws, endTransaction in
      // finally rolls the transaction back instead of committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the delete in its own transaction; the count of removed rows that handle returns is
  // dropped.
  @Override
  public void delete(final OfflineTextBean textBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOfflineTextBean.handle(textBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row with the bean's fields. A missing id leaves the table as it was,
  // with no signal to the caller.
  @Override
  public void updateOfflineTextBean(final OfflineTextBean textBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOfflineTextBean.handle(textBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every row as a new bean in whatever order SQLite yields them. An empty table gives an
  // empty list, never null.
  @Override
  public List<OfflineTextBean> getAllOfflineTextBean() {
    final String _sql = "select * from OfflineTextBean";
    // A pooled query with zero arguments; it must go back to the pool in finally and must not be
    // used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop, so the table's column order
      // does not matter. A missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfFavoriteState = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteState");
      final int _cursorIndexOfTtsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsCode");
      // Sized to the row count so the list does not have to grow while rows are added.
      final List<OfflineTextBean> _result = new ArrayList<OfflineTextBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OfflineTextBean _item;
        _item = new OfflineTextBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTarget;
        // Each string column is checked for NULL so that a stored NULL comes back as a Java null.
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        _item.setTarget(_tmpTarget);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final int _tmpFavoriteState;
        _tmpFavoriteState = _cursor.getInt(_cursorIndexOfFavoriteState);
        _item.setFavoriteState(_tmpFavoriteState);
        final String _tmpTtsCode;
        if (_cursor.isNull(_cursorIndexOfTtsCode)) {
          _tmpTtsCode = null;
        } else {
          _tmpTtsCode = _cursor.getString(_cursorIndexOfTtsCode);
        }
        _item.setTtsCode(_tmpTtsCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the query returns to the pool, and both steps run even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all rows whose favoriteState equals the given int; no match gives an empty list.
  @Override
  public List<OfflineTextBean> getFavoriteState(final int favoriteState) {
    final String _sql = "select * from OfflineTextBean where favoriteState=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, favoriteState);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfFavoriteState = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteState");
      final int _cursorIndexOfTtsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsCode");
      final List<OfflineTextBean> _result = new ArrayList<OfflineTextBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OfflineTextBean _item;
        _item = new OfflineTextBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        _item.setTarget(_tmpTarget);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final int _tmpFavoriteState;
        _tmpFavoriteState = _cursor.getInt(_cursorIndexOfFavoriteState);
        _item.setFavoriteState(_tmpFavoriteState);
        final String _tmpTtsCode;
        if (_cursor.isNull(_cursorIndexOfTtsCode)) {
          _tmpTtsCode = null;
        } else {
          _tmpTtsCode = _cursor.getString(_cursorIndexOfTtsCode);
        }
        _item.setTtsCode(_tmpTtsCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose source equals the argument, or null when none does. With several
  // matches, only the first row the cursor yields is kept. A null argument binds SQL NULL, and
  // source = NULL is never true, so that case returns null.
  @Override
  public OfflineTextBean getSource(final String source) {
    final String _sql = "select * from OfflineTextBean where source=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (source == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfFavoriteState = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteState");
      final int _cursorIndexOfTtsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsCode");
      final OfflineTextBean _result;
      if(_cursor.moveToFirst()) {
        _result = new OfflineTextBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        _result.setTarget(_tmpTarget);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.setSource(_tmpSource);
        final int _tmpFavoriteState;
        _tmpFavoriteState = _cursor.getInt(_cursorIndexOfFavoriteState);
        _result.setFavoriteState(_tmpFavoriteState);
        final String _tmpTtsCode;
        if (_cursor.isNull(_cursorIndexOfTtsCode)) {
          _tmpTtsCode = null;
        } else {
          _tmpTtsCode = _cursor.getString(_cursorIndexOfTtsCode);
        }
        _result.setTtsCode(_tmpTtsCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Ordering by id descending with limit 1 keeps the newest matching row. For example, if rows 3
  // and 9 both have target hi, row 9 is returned. No match, or a null target, gives null.
  @Override
  public OfflineTextBean checkLastData(final String target) {
    final String _sql = "SELECT * FROM OfflineTextBean WHERE target=? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfFavoriteState = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteState");
      final int _cursorIndexOfTtsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsCode");
      final OfflineTextBean _result;
      if(_cursor.moveToFirst()) {
        _result = new OfflineTextBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        _result.setTarget(_tmpTarget);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.setSource(_tmpSource);
        final int _tmpFavoriteState;
        _tmpFavoriteState = _cursor.getInt(_cursorIndexOfFavoriteState);
        _result.setFavoriteState(_tmpFavoriteState);
        final String _tmpTtsCode;
        if (_cursor.isNull(_cursorIndexOfTtsCode)) {
          _tmpTtsCode = null;
        } else {
          _tmpTtsCode = _cursor.getString(_cursorIndexOfTtsCode);
        }
        _result.setTtsCode(_tmpTtsCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column binds directly as a long, int or String, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
