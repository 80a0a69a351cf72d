/*
 * Stores SmallOffline records, one row each, keyed by id and located by textCode and type. Insert,
 * delete and full-row update each run as a single transaction on the shared RoomDatabase, through
 * adapters built once in the constructor. Three synchronous reads return the first record matching
 * both textCode and type, every record, or all records for one textCode. Text columns may be NULL,
 * so every write binds NULL for a null getter and every read checks isNull before getString. All
 * ten columns are mapped the same way in each read, so adding a column means changing both
 * adapters and all three mapping blocks together.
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

import com.raltevo.translatordevice.home.data.SmallOffline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SmallOfflineDao_Impl implements SmallOfflineDao {
  /**
   * Shared by all three adapters and every query; each one runs its statements on this instance.
   */
  private final RoomDatabase __db;

  /**
   * Builds the INSERT once and binds each entity into it, in the same ten-column order as the SQL.
   */
  private final EntityInsertionAdapter<SmallOffline> __insertionAdapterOfSmallOffline;

  /**
   * Deletes by id alone; every other field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SmallOffline> __deletionAdapterOfSmallOffline;

  /**
   * Overwrites a whole row, matched by id, with the values of the passed object.
   */
  private final EntityDeletionOrUpdateAdapter<SmallOffline> __updateAdapterOfSmallOffline;

  public SmallOfflineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSmallOffline = new EntityInsertionAdapter<SmallOffline>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, with no nullif, so an entity whose id is 0 is written with id
        // 0 rather than a new key. OR REPLACE overwrites a row that conflicts on a unique column.
        return "INSERT OR REPLACE INTO `SmallOffline` (`id`,`textCode`,`type`,`size`,`downSize`,`downFilePath`,`state`,`packageName`,`path`,`zipSuccessState`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmallOffline value) {
        stmt.bindLong(1, value.getId());
        // Text fields bind NULL explicitly when the getter returns null. The numeric fields are
        // primitives and always bind a value.
        if (value.getTextCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTextCode());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        // size and downSize bind as 64-bit values; state and zipSuccessState go through the same
        // bindLong call.
        stmt.bindLong(4, value.getSize());
        stmt.bindLong(5, value.getDownSize());
        if (value.getDownFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDownFilePath());
        }
        stmt.bindLong(7, value.getState());
        if (value.getPackageName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPackageName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPath());
        }
        stmt.bindLong(10, value.getZipSuccessState());
      }
    };
    this.__deletionAdapterOfSmallOffline = new EntityDeletionOrUpdateAdapter<SmallOffline>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SmallOffline` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmallOffline value) {
        // Only the id is bound, which fills the single ? in the WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSmallOffline = new EntityDeletionOrUpdateAdapter<SmallOffline>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is set from the object, and the row is found by the id in
        // slot 11. If no row has that id, nothing changes and no error is raised. OR ABORT makes a
        // constraint failure throw and undo just this statement.
        return "UPDATE OR ABORT `SmallOffline` SET `id` = ?,`textCode` = ?,`type` = ?,`size` = ?,`downSize` = ?,`downFilePath` = ?,`state` = ?,`packageName` = ?,`path` = ?,`zipSuccessState` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmallOffline value) {
        stmt.bindLong(1, value.getId());
        if (value.getTextCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTextCode());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        stmt.bindLong(4, value.getSize());
        stmt.bindLong(5, value.getDownSize());
        if (value.getDownFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDownFilePath());
        }
        stmt.bindLong(7, value.getState());
        if (value.getPackageName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPackageName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPath());
        }
        stmt.bindLong(10, value.getZipSuccessState());
        // Slot 11 feeds the WHERE clause, so the object's own id chooses which row gets
        // overwritten.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public long insert(final SmallOffline smallOffline) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the written row, or -1 if no row was written.
      final long _result = __insertionAdapterOfSmallOffline.insertAndReturnId(smallOffline);
      __db.setTransactionSuccessful();
      // Returning inside the try still commits, because success was flagged before the finally
      // runs endTransaction.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SmallOffline smallOffline) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the delete; an id that matches no row simply removes nothing.
      __deletionAdapterOfSmallOffline.handle(smallOffline);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upData(final SmallOffline smallOffline) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Fields left unset on the object overwrite the stored values too, since the update sets
      // every column.
      __updateAdapterOfSmallOffline.handle(smallOffline);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SmallOffline getGoogleModel(final String textCode, final String type) {
    // Both columns are compared by equality, not LIKE, so they must match exactly. limit 1 with no
    // ORDER BY returns at most one row, and if several match, SQLite decides which one.
    final String _sql = "SELECT * FROM SmallOffline WHERE textCode = ? AND type = ?   limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and textCode = NULL is never true, so the lookup then returns
    // null. The same holds for type below.
    if (textCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, textCode);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once before reading. A column missing from SELECT * throws
      // IllegalArgumentException instead of reading the wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTextCode = CursorUtil.getColumnIndexOrThrow(_cursor, "textCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downSize");
      final int _cursorIndexOfDownFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "downFilePath");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfZipSuccessState = CursorUtil.getColumnIndexOrThrow(_cursor, "zipSuccessState");
      final SmallOffline _result;
      // moveToFirst is false on an empty result, which makes the method return null instead of an
      // object.
      if(_cursor.moveToFirst()) {
        _result = new SmallOffline();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTextCode;
        // A NULL column becomes a Java null rather than going through getString.
        if (_cursor.isNull(_cursorIndexOfTextCode)) {
          _tmpTextCode = null;
        } else {
          _tmpTextCode = _cursor.getString(_cursorIndexOfTextCode);
        }
        _result.setTextCode(_tmpTextCode);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final long _tmpSize;
        // size and downSize are read as long, to match how they were bound; id, state and
        // zipSuccessState are read as int.
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final long _tmpDownSize;
        _tmpDownSize = _cursor.getLong(_cursorIndexOfDownSize);
        _result.setDownSize(_tmpDownSize);
        final String _tmpDownFilePath;
        if (_cursor.isNull(_cursorIndexOfDownFilePath)) {
          _tmpDownFilePath = null;
        } else {
          _tmpDownFilePath = _cursor.getString(_cursorIndexOfDownFilePath);
        }
        _result.setDownFilePath(_tmpDownFilePath);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        _result.setPackageName(_tmpPackageName);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final int _tmpZipSuccessState;
        _tmpZipSuccessState = _cursor.getInt(_cursorIndexOfZipSuccessState);
        _result.setZipSuccessState(_tmpZipSuccessState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SmallOffline> getAllSmallOffline() {
    // No filter and no ORDER BY: returns every record in whatever order SQLite yields, or an empty
    // list when the table has none.
    final String _sql = "SELECT * FROM SmallOffline";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTextCode = CursorUtil.getColumnIndexOrThrow(_cursor, "textCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downSize");
      final int _cursorIndexOfDownFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "downFilePath");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfZipSuccessState = CursorUtil.getColumnIndexOrThrow(_cursor, "zipSuccessState");
      // Sized to the row count, so the list does not grow while it fills.
      final List<SmallOffline> _result = new ArrayList<SmallOffline>(_cursor.getCount());
      // moveToNext starts before the first row, so this loop visits every row exactly once and
      // does nothing on an empty cursor.
      while(_cursor.moveToNext()) {
        final SmallOffline _item;
        _item = new SmallOffline();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTextCode;
        if (_cursor.isNull(_cursorIndexOfTextCode)) {
          _tmpTextCode = null;
        } else {
          _tmpTextCode = _cursor.getString(_cursorIndexOfTextCode);
        }
        _item.setTextCode(_tmpTextCode);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final long _tmpDownSize;
        _tmpDownSize = _cursor.getLong(_cursorIndexOfDownSize);
        _item.setDownSize(_tmpDownSize);
        final String _tmpDownFilePath;
        if (_cursor.isNull(_cursorIndexOfDownFilePath)) {
          _tmpDownFilePath = null;
        } else {
          _tmpDownFilePath = _cursor.getString(_cursorIndexOfDownFilePath);
        }
        _item.setDownFilePath(_tmpDownFilePath);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        _item.setPackageName(_tmpPackageName);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final int _tmpZipSuccessState;
        _tmpZipSuccessState = _cursor.getInt(_cursorIndexOfZipSuccessState);
        _item.setZipSuccessState(_tmpZipSuccessState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SmallOffline> getTextCodeSmallList(final String textCode) {
    // Matches textCode exactly and ignores type, so every type stored for that code is returned. A
    // null textCode binds NULL and returns an empty list.
    final String _sql = "SELECT * FROM SmallOffline WHERE textCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (textCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, textCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTextCode = CursorUtil.getColumnIndexOrThrow(_cursor, "textCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downSize");
      final int _cursorIndexOfDownFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "downFilePath");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfZipSuccessState = CursorUtil.getColumnIndexOrThrow(_cursor, "zipSuccessState");
      // Each row maps to a new SmallOffline, with the same null handling as getAllSmallOffline.
      final List<SmallOffline> _result = new ArrayList<SmallOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SmallOffline _item;
        _item = new SmallOffline();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTextCode;
        if (_cursor.isNull(_cursorIndexOfTextCode)) {
          _tmpTextCode = null;
        } else {
          _tmpTextCode = _cursor.getString(_cursorIndexOfTextCode);
        }
        _item.setTextCode(_tmpTextCode);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final long _tmpDownSize;
        _tmpDownSize = _cursor.getLong(_cursorIndexOfDownSize);
        _item.setDownSize(_tmpDownSize);
        final String _tmpDownFilePath;
        if (_cursor.isNull(_cursorIndexOfDownFilePath)) {
          _tmpDownFilePath = null;
        } else {
          _tmpDownFilePath = _cursor.getString(_cursorIndexOfDownFilePath);
        }
        _item.setDownFilePath(_tmpDownFilePath);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        _item.setPackageName(_tmpPackageName);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final int _tmpZipSuccessState;
        _tmpZipSuccessState = _cursor.getInt(_cursorIndexOfZipSuccessState);
        _item.setZipSuccessState(_tmpZipSuccessState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns no converters, because every column maps directly to a String, int or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
