/*
 * Persists Summary records through Room on the shared RoomDatabase. Inserts and deletes run in
 * their own transactions, and three synchronous reads fetch records by service, by id or by name.
 * An insert with id 0 lets the table pick the key, and the returned rowid is a value getById can
 * look up. The service and id reads turn NULL timeStamp, source and target columns into Java
 * nulls.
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

import com.raltevo.translatordevice.home.data.Summary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SummaryDao_Impl implements SummaryDao {
  private final RoomDatabase __db;

  /**
   * Builds the INSERT OR REPLACE once and binds each Summary into it, in column order.
   */
  private final EntityInsertionAdapter<Summary> __insertionAdapterOfSummary;

  /**
   * Deletes by id; the other fields of the passed Summary are never read.
   */
  private final EntityDeletionOrUpdateAdapter<Summary> __deletionAdapterOfSummary;

  public SummaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSummary = new EntityInsertionAdapter<Summary>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL for an id of 0, so a new Summary gets a key assigned by the
        // table. A nonzero id is kept, and OR REPLACE overwrites the row it conflicts with.
        return "INSERT OR REPLACE INTO `Summary` (`id`,`name`,`lan`,`service`,`timeStamp`,`source`,`target`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Summary value) {
        stmt.bindLong(1, value.getId());
        // name, lan and service are bound without a null branch; the last three fields may be null
        // and bind NULL when they are.
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getLan());
        stmt.bindString(4, value.getService());
        if (value.getTimeStamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimeStamp());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTarget());
        }
      }
    };
    this.__deletionAdapterOfSummary = new EntityDeletionOrUpdateAdapter<Summary>(__db) {
      @Override
      public String createQuery() {
        // Only the id slot is bound, so a Summary needs just a correct id to be deleted.
        return "DELETE FROM `Summary` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Summary value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insert(final Summary item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row, or -1 if no row was written; the
      // transaction commits only after this returns.
      final long _result = __insertionAdapterOfSummary.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Summary item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and deletes; an id that matches no row removes nothing.
      __deletionAdapterOfSummary.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Summary> getByService(final String service) {
    // Exact match on service; a null service binds NULL, which equals nothing, so the result is an
    // empty list.
    final String _sql = "SELECT * FROM Summary WHERE service = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (service == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, service);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      // Sized to the row count, so the list does not grow while it fills.
      final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Summary _item;
        _item = new Summary();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpLan;
        _tmpLan = _cursor.getString(_cursorIndexOfLan);
        _item.setLan(_tmpLan);
        final String _tmpService;
        _tmpService = _cursor.getString(_cursorIndexOfService);
        _item.setService(_tmpService);
        final String _tmpTimeStamp;
        // A NULL timeStamp stays null on the object, and source and target get the same check
        // below.
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        _item.setTimeStamp(_tmpTimeStamp);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        _item.setTarget(_tmpTarget);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Summary getById(final int id) {
    // Looks up one id. Only the first row is read, and the result is null when no row has that id.
    final String _sql = "SELECT * FROM Summary WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final Summary _result;
      // false means an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new Summary();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpLan;
        _tmpLan = _cursor.getString(_cursorIndexOfLan);
        _result.setLan(_tmpLan);
        final String _tmpService;
        _tmpService = _cursor.getString(_cursorIndexOfService);
        _result.setService(_tmpService);
        final String _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        _result.setTimeStamp(_tmpTimeStamp);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.setSource(_tmpSource);
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        _result.setTarget(_tmpTarget);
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
  public List<Summary> getByName(final String name) {
    // Matches name exactly; the query goes back to the pool in the finally block after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Summary WHERE name = ?", 1);
    _statement.bindString(1, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Summary _item = new Summary();
        // Each column index is looked up inside the loop, once per row and column. An empty result
        // therefore never checks that the columns exist.
        _item.setId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
        _item.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
        _item.setLan(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lan")));
        _item.setService(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "service")));
        _item.setTimeStamp(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp")));
        _item.setSource(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "source")));
        _item.setTarget(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "target")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns no converters, because all Summary columns are plain strings and an int id.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
