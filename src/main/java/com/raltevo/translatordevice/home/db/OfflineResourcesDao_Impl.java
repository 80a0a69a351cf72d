/*
 * Stores and reads OfflineResources rows in a Room database on behalf of the OfflineResourcesDao
 * interface. Writes go through an insertion adapter, an update adapter or one of two shared
 * prepared statements. Each write runs in its own transaction, so a failure rolls back only that
 * call. Reads bind their arguments into a pooled RoomSQLiteQuery, run it through DBUtil, and turn
 * each cursor row into a new OfflineResources by resolving all thirteen column indexes by name and
 * copying the values through setters. The insert binding, the update binding and the three read
 * mappings must keep the same thirteen columns in step, so a new entity field touches every one of
 * them.
 */
package com.raltevo.translatordevice.home.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltevo.translatordevice.home.data.OfflineResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every DAO method runs synchronously on the calling thread against the one database given to the
 * constructor. The adapters and shared statements built there are reused by every later call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineResourcesDao_Impl implements OfflineResourcesDao {
  // Used for transactions and queries, and handed to each adapter and shared statement in the
  // constructor.
  private final RoomDatabase __db;

  // Used only by insert; it binds all thirteen entity fields into the INSERT OR REPLACE below.
  private final EntityInsertionAdapter<OfflineResources> __insertionAdapterOfOfflineResources;

  // Used only by upData; it binds the same thirteen fields, plus the id again for the WHERE
  // clause.
  private final EntityDeletionOrUpdateAdapter<OfflineResources> __updateAdapterOfOfflineResources;

  // Reusable statement behind updateAllOffline: one parameter and no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllOffline;

  // Reusable statement behind updateDownSizeByTextCode: parameter 1 is the new size and parameter
  // 2 is the textCode.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownSizeByTextCode;

  // Builds each adapter and shared statement once against the given database. Only their SQL text
  // and binding code are defined here; nothing is executed until a DAO method is called.
  public OfflineResourcesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineResources = new EntityInsertionAdapter<OfflineResources>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a fresh entity with id 0 lets SQLite pick the
        // key instead of storing key 0. Any other id is inserted as given, and OR REPLACE replaces
        // an existing row that conflicts with it.
        return "INSERT OR REPLACE INTO `OfflineResources` (`id`,`lanName`,`textCode`,`size`,`downSize`,`state`,`supportTtsAndOcr`,`downloadUrl`,`zipSuccessState`,`activeDevice`,`downFilePath`,`voskPath`,`voskFilePath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineResources value) {
        // Placeholders 1 to 13 follow the column list in createQuery, so a column moved there must
        // be moved here too.
        stmt.bindLong(1, value.getId());
        // Nullable string fields are bound as SQL NULL through bindNull, because Android's
        // bindString rejects a null value.
        if (value.getLanName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanName());
        }
        if (value.getTextCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTextCode());
        }
        // Sizes and flags are bound as integers. On reading back, size and downSize come through
        // getLong and the others through getInt.
        stmt.bindLong(4, value.getSize());
        stmt.bindLong(5, value.getDownSize());
        stmt.bindLong(6, value.getState());
        stmt.bindLong(7, value.getSupportTtsAndOcr());
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDownloadUrl());
        }
        stmt.bindLong(9, value.getZipSuccessState());
        stmt.bindLong(10, value.getActiveDevice());
        if (value.getDownFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDownFilePath());
        }
        if (value.getVoskPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVoskPath());
        }
        if (value.getVoskFilePath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVoskFilePath());
        }
      }
    };
    this.__updateAdapterOfOfflineResources = new EntityDeletionOrUpdateAdapter<OfflineResources>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw, rather than
        // replacing another row. The WHERE uses the entity's own id, so an entity whose id matches
        // no row changes nothing.
        return "UPDATE OR ABORT `OfflineResources` SET `id` = ?,`lanName` = ?,`textCode` = ?,`size` = ?,`downSize` = ?,`state` = ?,`supportTtsAndOcr` = ?,`downloadUrl` = ?,`zipSuccessState` = ?,`activeDevice` = ?,`downFilePath` = ?,`voskPath` = ?,`voskFilePath` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineResources value) {
        stmt.bindLong(1, value.getId());
        if (value.getLanName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanName());
        }
        if (value.getTextCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTextCode());
        }
        stmt.bindLong(4, value.getSize());
        stmt.bindLong(5, value.getDownSize());
        stmt.bindLong(6, value.getState());
        stmt.bindLong(7, value.getSupportTtsAndOcr());
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDownloadUrl());
        }
        stmt.bindLong(9, value.getZipSuccessState());
        stmt.bindLong(10, value.getActiveDevice());
        if (value.getDownFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDownFilePath());
        }
        if (value.getVoskPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVoskPath());
        }
        if (value.getVoskFilePath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVoskFilePath());
        }
        // Placeholder 14 is the WHERE id. Binding the same id as placeholder 1 keeps the key
        // unchanged while every other column is overwritten, nulls included.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfUpdateAllOffline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row gets the same activeDevice value.
        final String _query = "update OfflineResources set activeDevice=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownSizeByTextCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by textCode rather than id, so every row sharing that textCode receives
        // the same downSize.
        final String _query = "UPDATE OfflineResources SET downSize = ? WHERE textCode = ?";
        return _query;
      }
    };
  }

  // Inserts or replaces one row inside its own transaction and returns the row id reported by the
  // insert. For an entity with id 0, that is the key SQLite just assigned.
  @Override
  public long insert(final OfflineResources offlineResources) {
    // Room's guard against running this blocking call inside a suspending transaction; it throws
    // instead of proceeding.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOfflineResources.insertAndReturnId(offlineResources);
      // Marking success before endTransaction makes it commit. If insertAndReturnId throws, this
      // line is skipped and endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the row whose id equals the entity's id, overwriting all its other columns. The count
  // of changed rows that handle returns is not passed on, so the method returns nothing either
  // way.
  @Override
  public void upData(final OfflineResources offlineResources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOfflineResources.handle(offlineResources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets activeDevice on every row at once. For example, updateAllOffline(0) writes 0 into all
  // rows, whatever their previous values.
  @Override
  public void updateAllOffline(final int activeDevice) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It must be released in finally so that a later call can
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllOffline.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens; only the execution runs inside it.
    _stmt.bindLong(_argIndex, activeDevice);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction on both success and failure, so a finished call never keeps
      // the shared statement held.
      __preparedStmtOfUpdateAllOffline.release(_stmt);
    }
  }

  // Writes newSize into downSize for each row whose textCode equals the argument. A null textCode
  // binds NULL, and because NULL = NULL is not true in SQL, that call updates no rows.
  @Override
  public void updateDownSizeByTextCode(final String textCode, final long newSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownSizeByTextCode.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newSize);
    _argIndex = 2;
    if (textCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, textCode);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, which is not used here; zero
      // matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownSizeByTextCode.release(_stmt);
    }
  }

  // Returns every row in a new list, in whatever order SQLite scans them, since the query has no
  // ORDER BY. An empty table gives an empty list, not null.
  @Override
  public List<OfflineResources> getAllOfflineResources() {
    final String _sql = "select * from OfflineResources";
    // Pooled query with zero bind arguments; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once per query, not once per row.
      // getColumnIndexOrThrow throws if the result lacks a named column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLanName = CursorUtil.getColumnIndexOrThrow(_cursor, "lanName");
      final int _cursorIndexOfTextCode = CursorUtil.getColumnIndexOrThrow(_cursor, "textCode");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downSize");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSupportTtsAndOcr = CursorUtil.getColumnIndexOrThrow(_cursor, "supportTtsAndOcr");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfZipSuccessState = CursorUtil.getColumnIndexOrThrow(_cursor, "zipSuccessState");
      final int _cursorIndexOfActiveDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "activeDevice");
      final int _cursorIndexOfDownFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "downFilePath");
      final int _cursorIndexOfVoskPath = CursorUtil.getColumnIndexOrThrow(_cursor, "voskPath");
      final int _cursorIndexOfVoskFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "voskFilePath");
      // Sized from the cursor's row count so the list does not regrow while it is filled.
      final List<OfflineResources> _result = new ArrayList<OfflineResources>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OfflineResources _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLanName;
        // Nullable text columns are checked with isNull first so that a stored NULL becomes a Java
        // null. Numeric columns are read directly.
        if (_cursor.isNull(_cursorIndexOfLanName)) {
          _tmpLanName = null;
        } else {
          _tmpLanName = _cursor.getString(_cursorIndexOfLanName);
        }
        final String _tmpTextCode;
        if (_cursor.isNull(_cursorIndexOfTextCode)) {
          _tmpTextCode = null;
        } else {
          _tmpTextCode = _cursor.getString(_cursorIndexOfTextCode);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpDownSize;
        _tmpDownSize = _cursor.getLong(_cursorIndexOfDownSize);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpSupportTtsAndOcr;
        _tmpSupportTtsAndOcr = _cursor.getInt(_cursorIndexOfSupportTtsAndOcr);
        final String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        final int _tmpZipSuccessState;
        _tmpZipSuccessState = _cursor.getInt(_cursorIndexOfZipSuccessState);
        final int _tmpActiveDevice;
        _tmpActiveDevice = _cursor.getInt(_cursorIndexOfActiveDevice);
        final String _tmpDownFilePath;
        if (_cursor.isNull(_cursorIndexOfDownFilePath)) {
          _tmpDownFilePath = null;
        } else {
          _tmpDownFilePath = _cursor.getString(_cursorIndexOfDownFilePath);
        }
        final String _tmpVoskPath;
        if (_cursor.isNull(_cursorIndexOfVoskPath)) {
          _tmpVoskPath = null;
        } else {
          _tmpVoskPath = _cursor.getString(_cursorIndexOfVoskPath);
        }
        final String _tmpVoskFilePath;
        if (_cursor.isNull(_cursorIndexOfVoskFilePath)) {
          _tmpVoskFilePath = null;
        } else {
          _tmpVoskFilePath = _cursor.getString(_cursorIndexOfVoskFilePath);
        }
        // A fresh entity is built for each row and filled through setters, so no two list entries
        // share an instance.
        _item = new OfflineResources();
        _item.setId(_tmpId);
        _item.setLanName(_tmpLanName);
        _item.setTextCode(_tmpTextCode);
        _item.setSize(_tmpSize);
        _item.setDownSize(_tmpDownSize);
        _item.setState(_tmpState);
        _item.setSupportTtsAndOcr(_tmpSupportTtsAndOcr);
        _item.setDownloadUrl(_tmpDownloadUrl);
        _item.setZipSuccessState(_tmpZipSuccessState);
        _item.setActiveDevice(_tmpActiveDevice);
        _item.setDownFilePath(_tmpDownFilePath);
        _item.setVoskPath(_tmpVoskPath);
        _item.setVoskFilePath(_tmpVoskFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up rows by exact textCode and maps only the first match. It returns null when nothing
  // matches, which includes a null textCode, since NULL never equals anything in SQL.
  @Override
  public OfflineResources checkOfflineResources(final String textCode) {
    final String _sql = "select * from OfflineResources where textCode=?";
    // One bind slot, filled just below with the textCode or NULL.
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
      final int _cursorIndexOfLanName = CursorUtil.getColumnIndexOrThrow(_cursor, "lanName");
      final int _cursorIndexOfTextCode = CursorUtil.getColumnIndexOrThrow(_cursor, "textCode");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downSize");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSupportTtsAndOcr = CursorUtil.getColumnIndexOrThrow(_cursor, "supportTtsAndOcr");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfZipSuccessState = CursorUtil.getColumnIndexOrThrow(_cursor, "zipSuccessState");
      final int _cursorIndexOfActiveDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "activeDevice");
      final int _cursorIndexOfDownFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "downFilePath");
      final int _cursorIndexOfVoskPath = CursorUtil.getColumnIndexOrThrow(_cursor, "voskPath");
      final int _cursorIndexOfVoskFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "voskFilePath");
      final OfflineResources _result;
      // moveToFirst is false on an empty result, which leads to the null return. When several rows
      // share a textCode, which one is returned depends on SQLite's scan order, because there is
      // no ORDER BY.
      if(_cursor.moveToFirst()) {
        // Here each value is set as soon as it is read, whereas the list methods read every column
        // before building the item.
        _result = new OfflineResources();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLanName;
        if (_cursor.isNull(_cursorIndexOfLanName)) {
          _tmpLanName = null;
        } else {
          _tmpLanName = _cursor.getString(_cursorIndexOfLanName);
        }
        _result.setLanName(_tmpLanName);
        final String _tmpTextCode;
        if (_cursor.isNull(_cursorIndexOfTextCode)) {
          _tmpTextCode = null;
        } else {
          _tmpTextCode = _cursor.getString(_cursorIndexOfTextCode);
        }
        _result.setTextCode(_tmpTextCode);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final long _tmpDownSize;
        _tmpDownSize = _cursor.getLong(_cursorIndexOfDownSize);
        _result.setDownSize(_tmpDownSize);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final int _tmpSupportTtsAndOcr;
        _tmpSupportTtsAndOcr = _cursor.getInt(_cursorIndexOfSupportTtsAndOcr);
        _result.setSupportTtsAndOcr(_tmpSupportTtsAndOcr);
        final String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _result.setDownloadUrl(_tmpDownloadUrl);
        final int _tmpZipSuccessState;
        _tmpZipSuccessState = _cursor.getInt(_cursorIndexOfZipSuccessState);
        _result.setZipSuccessState(_tmpZipSuccessState);
        final int _tmpActiveDevice;
        _tmpActiveDevice = _cursor.getInt(_cursorIndexOfActiveDevice);
        _result.setActiveDevice(_tmpActiveDevice);
        final String _tmpDownFilePath;
        if (_cursor.isNull(_cursorIndexOfDownFilePath)) {
          _tmpDownFilePath = null;
        } else {
          _tmpDownFilePath = _cursor.getString(_cursorIndexOfDownFilePath);
        }
        _result.setDownFilePath(_tmpDownFilePath);
        final String _tmpVoskPath;
        if (_cursor.isNull(_cursorIndexOfVoskPath)) {
          _tmpVoskPath = null;
        } else {
          _tmpVoskPath = _cursor.getString(_cursorIndexOfVoskPath);
        }
        _result.setVoskPath(_tmpVoskPath);
        final String _tmpVoskFilePath;
        if (_cursor.isNull(_cursorIndexOfVoskFilePath)) {
          _tmpVoskFilePath = null;
        } else {
          _tmpVoskFilePath = _cursor.getString(_cursorIndexOfVoskFilePath);
        }
        _result.setVoskFilePath(_tmpVoskFilePath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose lanName contains key anywhere; the list is empty, not null, when
  // nothing matches.
  @Override
  public List<OfflineResources> searchListAll(final String key) {
    // The pattern is built in SQL by concatenating % on both sides. For example, key "en" becomes
    // '%en%' and matches "English", because SQLite's LIKE ignores ASCII case by default. A % or _
    // inside key acts as a wildcard. An empty key matches every non-null lanName, and a null key
    // makes the whole pattern NULL, so no row matches.
    final String _sql = "SELECT * FROM OfflineResources WHERE lanName LIKE '%'|| ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLanName = CursorUtil.getColumnIndexOrThrow(_cursor, "lanName");
      final int _cursorIndexOfTextCode = CursorUtil.getColumnIndexOrThrow(_cursor, "textCode");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downSize");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSupportTtsAndOcr = CursorUtil.getColumnIndexOrThrow(_cursor, "supportTtsAndOcr");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfZipSuccessState = CursorUtil.getColumnIndexOrThrow(_cursor, "zipSuccessState");
      final int _cursorIndexOfActiveDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "activeDevice");
      final int _cursorIndexOfDownFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "downFilePath");
      final int _cursorIndexOfVoskPath = CursorUtil.getColumnIndexOrThrow(_cursor, "voskPath");
      final int _cursorIndexOfVoskFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "voskFilePath");
      final List<OfflineResources> _result = new ArrayList<OfflineResources>(_cursor.getCount());
      // Rows are mapped exactly as in getAllOfflineResources; only the WHERE clause differs.
      while(_cursor.moveToNext()) {
        final OfflineResources _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLanName;
        if (_cursor.isNull(_cursorIndexOfLanName)) {
          _tmpLanName = null;
        } else {
          _tmpLanName = _cursor.getString(_cursorIndexOfLanName);
        }
        final String _tmpTextCode;
        if (_cursor.isNull(_cursorIndexOfTextCode)) {
          _tmpTextCode = null;
        } else {
          _tmpTextCode = _cursor.getString(_cursorIndexOfTextCode);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpDownSize;
        _tmpDownSize = _cursor.getLong(_cursorIndexOfDownSize);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpSupportTtsAndOcr;
        _tmpSupportTtsAndOcr = _cursor.getInt(_cursorIndexOfSupportTtsAndOcr);
        final String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        final int _tmpZipSuccessState;
        _tmpZipSuccessState = _cursor.getInt(_cursorIndexOfZipSuccessState);
        final int _tmpActiveDevice;
        _tmpActiveDevice = _cursor.getInt(_cursorIndexOfActiveDevice);
        final String _tmpDownFilePath;
        if (_cursor.isNull(_cursorIndexOfDownFilePath)) {
          _tmpDownFilePath = null;
        } else {
          _tmpDownFilePath = _cursor.getString(_cursorIndexOfDownFilePath);
        }
        final String _tmpVoskPath;
        if (_cursor.isNull(_cursorIndexOfVoskPath)) {
          _tmpVoskPath = null;
        } else {
          _tmpVoskPath = _cursor.getString(_cursorIndexOfVoskPath);
        }
        final String _tmpVoskFilePath;
        if (_cursor.isNull(_cursorIndexOfVoskFilePath)) {
          _tmpVoskFilePath = null;
        } else {
          _tmpVoskFilePath = _cursor.getString(_cursorIndexOfVoskFilePath);
        }
        _item = new OfflineResources();
        _item.setId(_tmpId);
        _item.setLanName(_tmpLanName);
        _item.setTextCode(_tmpTextCode);
        _item.setSize(_tmpSize);
        _item.setDownSize(_tmpDownSize);
        _item.setState(_tmpState);
        _item.setSupportTtsAndOcr(_tmpSupportTtsAndOcr);
        _item.setDownloadUrl(_tmpDownloadUrl);
        _item.setZipSuccessState(_tmpZipSuccessState);
        _item.setActiveDevice(_tmpActiveDevice);
        _item.setDownFilePath(_tmpDownFilePath);
        _item.setVoskPath(_tmpVoskPath);
        _item.setVoskFilePath(_tmpVoskFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally, so the pooled query goes back to the pool even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column here is bound and read as a plain string
  // or integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
