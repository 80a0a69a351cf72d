/*
 * Stores and reads OfflineModels rows in a SQLite database through Room, and loads each row
 * together with the OfflineModel rows whose parentId equals its id. The constructor builds three
 * statement adapters for insert, delete and update, and each write method runs one of them inside
 * its own transaction. Reads that include children make two passes over the parent cursor inside
 * one transaction. The first pass collects ids into a LongSparseArray of empty lists, the child
 * query fills those lists, and the second pass builds the results. Single-row reads return null
 * when nothing matches.
 */
package com.raltevo.translatordevice.home.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltevo.translatordevice.home.data.OfflineModel;
import com.raltevo.translatordevice.home.data.OfflineModels;
import com.raltevo.translatordevice.home.data.OfflineModelsAndPackages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings( {"unchecked", "deprecation"} )
public final class OfflineModelsDao_Impl implements OfflineModelsDao {
  // Database that every statement and transaction here runs against; the three adapters are
  // created on it.
  private final RoomDatabase __db;

  // Pairs the INSERT text with a bind routine; created once per DAO instance.
  private final EntityInsertionAdapter<OfflineModels> __insertionAdapterOfOfflineModels;

  // Deletes by id alone; all other fields of the passed object are ignored.
  private final EntityDeletionOrUpdateAdapter<OfflineModels> __deletionAdapterOfOfflineModels;

  // Rewrites all nine columns of the row whose id matches the passed object.
  private final EntityDeletionOrUpdateAdapter<OfflineModels> __updateAdapterOfOfflineModels;

  // Only SQL text and binding logic are set up here; nothing touches the database until a DAO
  // method runs.
  public OfflineModelsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineModels = new EntityInsertionAdapter<OfflineModels>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a duplicate id replace the existing row instead of failing the
        // statement.
        return "INSERT OR REPLACE INTO `OfflineModels` (`id`,`isPay`,`scene`,`price`,`lan`,`toLan`,`sum`,`state`,`progress`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions 1 to 9 follow the column list in the INSERT, so reordering either
      // side requires reordering the other to match.
      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineModels value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // A boolean has no SQLite type, so true is stored as 1 and false as 0; reads turn any
        // non-zero value back into true.
        _tmp = value.isPay() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // scene is a nullable Integer; unboxing a null for bindLong would throw, so null is bound
        // as SQL NULL instead.
        if (value.getScene() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getScene());
        }
        stmt.bindLong(4, value.getPrice());
        // lan and toLan may be null and are then stored as SQL NULL rather than an empty string.
        if (value.getLan() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLan());
        }
        if (value.getToLan() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToLan());
        }
        stmt.bindLong(7, value.getSum());
        stmt.bindLong(8, value.getState());
        // The float progress is widened to a double for binding, e.g. 0.5f binds as 0.5; reads
        // narrow it back with getFloat.
        stmt.bindDouble(9, value.getProgress());
      }
    };
    this.__deletionAdapterOfOfflineModels = new EntityDeletionOrUpdateAdapter<OfflineModels>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OfflineModels` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineModels value) {
        // Only the id is bound; if no row has that id, nothing is deleted and no error is raised.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOfflineModels = new EntityDeletionOrUpdateAdapter<OfflineModels>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw, which skips setTransactionSuccessful in
        // update() so its transaction rolls back.
        return "UPDATE OR ABORT `OfflineModels` SET `id` = ?,`isPay` = ?,`scene` = ?,`price` = ?,`lan` = ?,`toLan` = ?,`sum` = ?,`state` = ?,`progress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineModels value) {
        // Positions 1 to 9 carry the new values in the same order as the insert; position 10 is
        // the WHERE key.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isPay() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getScene() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getScene());
        }
        stmt.bindLong(4, value.getPrice());
        if (value.getLan() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLan());
        }
        if (value.getToLan() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToLan());
        }
        stmt.bindLong(7, value.getSum());
        stmt.bindLong(8, value.getState());
        stmt.bindDouble(9, value.getProgress());
        // The same id is bound as both the new value and the lookup key, so an update never moves
        // a row to another id; an object whose id is absent updates nothing.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public long insert(OfflineModels offlineModels) {
    // Throws if the calling thread is inside a suspending transaction on this database, where a
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOfflineModels.insertAndReturnId(offlineModels);
      // Marks the transaction to commit in endTransaction; if the adapter throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(OfflineModels offlineModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which this method discards.
      __deletionAdapterOfOfflineModels.handle(offlineModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(OfflineModels offlineModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows updated; a count of zero, from no matching id, is not
      // reported to the caller.
      __updateAdapterOfOfflineModels.handle(offlineModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOfflineModelsAndPackages(OfflineModelsAndPackages offlineModelsAndPackages) {
    // Runs the interface's default implementation inside one transaction, so all of its writes
    // commit together or, on an exception, all roll back.
    __db.beginTransaction();
    try {
      OfflineModelsDao.super.insertOfflineModelsAndPackages(offlineModelsAndPackages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OfflineModelsAndPackages> getAll() {
    final String _sql = "SELECT * FROM OfflineModels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The parent query and the child query run in one transaction so both see the same database
    // state.
    __db.beginTransaction();
    try {
      final Cursor _cursorIndices = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "id");
        final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "isPay");
        final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "scene");
        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "price");
        final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "lan");
        final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "toLan");
        final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "sum");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "state");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "progress");
        // Maps each parent id to the list its children will be appended to; an id seen twice maps
        // to one shared list.
        final LongSparseArray<ArrayList<OfflineModel>> _collectionOfflineModel = new LongSparseArray<ArrayList<OfflineModel>>();
        while (_cursorIndices.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursorIndices.getLong(_cursorIndexOfId);
          ArrayList<OfflineModel> _tmpRelation = _collectionOfflineModel.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<OfflineModel>();
            _collectionOfflineModel.put(_tmpKey, _tmpRelation);
          }
        }
        // Rewinds to before the first row so that the second loop starts again at row 0.
        _cursorIndices.moveToPosition(-1);
        // Fills the lists in place; an id with no children keeps an empty list.
        __fetchRelationshipOfflineModelAscomTranslatorTranslatordeviceHomeDataOfflineModel(_collectionOfflineModel);
        // Sized to the row count, since each cursor row becomes exactly one result.
        final List<OfflineModelsAndPackages> _result = new ArrayList<OfflineModelsAndPackages>(_cursorIndices.getCount());
        while (_cursorIndices.moveToNext()) {
          final OfflineModelsAndPackages _item;
          final OfflineModels _tmpOfflineModels;
          _tmpOfflineModels = new OfflineModels();
          final int _tmpId;
          // The map key above is read as long and the entity id here as int; both come from the
          // same column.
          _tmpId = _cursorIndices.getInt(_cursorIndexOfId);
          _tmpOfflineModels.setId(_tmpId);
          final boolean _tmpIsPay;
          final int _tmp;
          _tmp = _cursorIndices.getInt(_cursorIndexOfIsPay);
          // 1 gives true and 0 gives false; any other non-zero value also gives true.
          _tmpIsPay = _tmp != 0;
          _tmpOfflineModels.setPay(_tmpIsPay);
          final Integer _tmpScene;
          // isNull is checked first because getInt cannot report a NULL column as null.
          if (_cursorIndices.isNull(_cursorIndexOfScene)) {
            _tmpScene = null;
          } else {
            _tmpScene = _cursorIndices.getInt(_cursorIndexOfScene);
          }
          _tmpOfflineModels.setScene(_tmpScene);
          final int _tmpPrice;
          _tmpPrice = _cursorIndices.getInt(_cursorIndexOfPrice);
          _tmpOfflineModels.setPrice(_tmpPrice);
          final String _tmpLan;
          if (_cursorIndices.isNull(_cursorIndexOfLan)) {
            _tmpLan = null;
          } else {
            _tmpLan = _cursorIndices.getString(_cursorIndexOfLan);
          }
          _tmpOfflineModels.setLan(_tmpLan);
          final String _tmpToLan;
          if (_cursorIndices.isNull(_cursorIndexOfToLan)) {
            _tmpToLan = null;
          } else {
            _tmpToLan = _cursorIndices.getString(_cursorIndexOfToLan);
          }
          _tmpOfflineModels.setToLan(_tmpToLan);
          final long _tmpSum;
          _tmpSum = _cursorIndices.getLong(_cursorIndexOfSum);
          _tmpOfflineModels.setSum(_tmpSum);
          final int _tmpState;
          _tmpState = _cursorIndices.getInt(_cursorIndexOfState);
          _tmpOfflineModels.setState(_tmpState);
          final float _tmpProgress;
          _tmpProgress = _cursorIndices.getFloat(_cursorIndexOfProgress);
          _tmpOfflineModels.setProgress(_tmpProgress);
          ArrayList<OfflineModel> _tmpOfflineModelList;
          final long _tmpKey_1;
          _tmpKey_1 = _cursorIndices.getLong(_cursorIndexOfId);
          // Returns the list created in the first pass, now holding any children; the empty-list
          // fallback keeps the list passed to the constructor non-null.
          _tmpOfflineModelList = _collectionOfflineModel.get(_tmpKey_1);
          if (_tmpOfflineModelList == null) {
            _tmpOfflineModelList = new ArrayList<OfflineModel>();
          }
          _item = new OfflineModelsAndPackages(_tmpOfflineModels,_tmpOfflineModelList);
          _result.add(_item);
        }
        // Only reads happen here, but success must still be marked or endTransaction ends the
        // transaction as failed.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released back to the library's pool before the
        // transaction ends.
        _cursorIndices.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OfflineModels getById(int id) {
    final String _sql = "SELECT * FROM OfflineModels WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // No transaction is needed, because a single query with no child lookup is already consistent.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPay");
      final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final OfflineModels _result;
      // moveToFirst is false on an empty cursor, which leads to the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new OfflineModels();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsPay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPay);
        _tmpIsPay = _tmp != 0;
        _result.setPay(_tmpIsPay);
        final Integer _tmpScene;
        if (_cursor.isNull(_cursorIndexOfScene)) {
          _tmpScene = null;
        } else {
          _tmpScene = _cursor.getInt(_cursorIndexOfScene);
        }
        _result.setScene(_tmpScene);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final String _tmpLan;
        if (_cursor.isNull(_cursorIndexOfLan)) {
          _tmpLan = null;
        } else {
          _tmpLan = _cursor.getString(_cursorIndexOfLan);
        }
        _result.setLan(_tmpLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _result.setToLan(_tmpToLan);
        final long _tmpSum;
        _tmpSum = _cursor.getLong(_cursorIndexOfSum);
        _result.setSum(_tmpSum);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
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
  public OfflineModels getLanOffline(String lan) {
    final String _sql = "SELECT * FROM OfflineModels WHERE lan = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, lan = NULL is never true, so a null argument matches no row and the method returns
    // null.
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPay");
      final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final OfflineModels _result;
      if(_cursor.moveToFirst()) {
        _result = new OfflineModels();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsPay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPay);
        _tmpIsPay = _tmp != 0;
        _result.setPay(_tmpIsPay);
        final Integer _tmpScene;
        if (_cursor.isNull(_cursorIndexOfScene)) {
          _tmpScene = null;
        } else {
          _tmpScene = _cursor.getInt(_cursorIndexOfScene);
        }
        _result.setScene(_tmpScene);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final String _tmpLan;
        if (_cursor.isNull(_cursorIndexOfLan)) {
          _tmpLan = null;
        } else {
          _tmpLan = _cursor.getString(_cursorIndexOfLan);
        }
        _result.setLan(_tmpLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _result.setToLan(_tmpToLan);
        final long _tmpSum;
        _tmpSum = _cursor.getLong(_cursorIndexOfSum);
        _result.setSum(_tmpSum);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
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
  public OfflineModelsAndPackages getOfflineModelsAndPackages(int id) {
    final String _sql = "SELECT * FROM OfflineModels WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The parent and child reads share one transaction so that the child list matches the parent
    // row read.
    __db.beginTransaction();
    try {
      final Cursor _cursorIndices = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "id");
        final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "isPay");
        final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "scene");
        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "price");
        final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "lan");
        final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "toLan");
        final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "sum");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "state");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "progress");
        final LongSparseArray<ArrayList<OfflineModel>> _collectionOfflineModel = new LongSparseArray<ArrayList<OfflineModel>>();
        while (_cursorIndices.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursorIndices.getLong(_cursorIndexOfId);
          ArrayList<OfflineModel> _tmpRelation = _collectionOfflineModel.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<OfflineModel>();
            _collectionOfflineModel.put(_tmpKey, _tmpRelation);
          }
        }
        // Rewinds so moveToFirst below reads the parent row after the first pass consumed the
        // cursor.
        _cursorIndices.moveToPosition(-1);
        __fetchRelationshipOfflineModelAscomTranslatorTranslatordeviceHomeDataOfflineModel(_collectionOfflineModel);
        final OfflineModelsAndPackages _result;
        // false means no row has this id; the child fetch above then ran on an empty map and did
        // nothing.
        if(_cursorIndices.moveToFirst()) {
          final OfflineModels _tmpOfflineModels;
          _tmpOfflineModels = new OfflineModels();
          final int _tmpId;
          _tmpId = _cursorIndices.getInt(_cursorIndexOfId);
          _tmpOfflineModels.setId(_tmpId);
          final boolean _tmpIsPay;
          final int _tmp;
          _tmp = _cursorIndices.getInt(_cursorIndexOfIsPay);
          _tmpIsPay = _tmp != 0;
          _tmpOfflineModels.setPay(_tmpIsPay);
          final Integer _tmpScene;
          if (_cursorIndices.isNull(_cursorIndexOfScene)) {
            _tmpScene = null;
          } else {
            _tmpScene = _cursorIndices.getInt(_cursorIndexOfScene);
          }
          _tmpOfflineModels.setScene(_tmpScene);
          final int _tmpPrice;
          _tmpPrice = _cursorIndices.getInt(_cursorIndexOfPrice);
          _tmpOfflineModels.setPrice(_tmpPrice);
          final String _tmpLan;
          if (_cursorIndices.isNull(_cursorIndexOfLan)) {
            _tmpLan = null;
          } else {
            _tmpLan = _cursorIndices.getString(_cursorIndexOfLan);
          }
          _tmpOfflineModels.setLan(_tmpLan);
          final String _tmpToLan;
          if (_cursorIndices.isNull(_cursorIndexOfToLan)) {
            _tmpToLan = null;
          } else {
            _tmpToLan = _cursorIndices.getString(_cursorIndexOfToLan);
          }
          _tmpOfflineModels.setToLan(_tmpToLan);
          final long _tmpSum;
          _tmpSum = _cursorIndices.getLong(_cursorIndexOfSum);
          _tmpOfflineModels.setSum(_tmpSum);
          final int _tmpState;
          _tmpState = _cursorIndices.getInt(_cursorIndexOfState);
          _tmpOfflineModels.setState(_tmpState);
          final float _tmpProgress;
          _tmpProgress = _cursorIndices.getFloat(_cursorIndexOfProgress);
          _tmpOfflineModels.setProgress(_tmpProgress);
          ArrayList<OfflineModel> _tmpOfflineModelList;
          final long _tmpKey_1;
          _tmpKey_1 = _cursorIndices.getLong(_cursorIndexOfId);
          _tmpOfflineModelList = _collectionOfflineModel.get(_tmpKey_1);
          if (_tmpOfflineModelList == null) {
            _tmpOfflineModelList = new ArrayList<OfflineModel>();
          }
          // The pair holds the parent entity and its children, or an empty list when it has none.
          _result = new OfflineModelsAndPackages(_tmpOfflineModels,_tmpOfflineModelList);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursorIndices.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because every field maps directly to a SQLite integer, real or text value, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Appends each child OfflineModel row to the list in _map keyed by its parentId; it returns
  // nothing and works only through those shared lists.
  private void __fetchRelationshipOfflineModelAscomTranslatorTranslatordeviceHomeDataOfflineModel(
      final LongSparseArray<ArrayList<OfflineModel>> _map) {
    // With no keys there is nothing to look up, so no query runs.
    if (_map.isEmpty()) {
      return;
    }
    // One placeholder is needed per key, so a large map is split into chunks of at most the
    // library's bind limit and each chunk is handled recursively; for instance, with a limit of
    // 999, 2,100 keys go out as 999, 999 and 102.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<OfflineModel>> _tmpInnerMap = new LongSparseArray<ArrayList<OfflineModel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the same ArrayList objects as _map, so children added through a chunk
        // appear in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipOfflineModelAscomTranslatorTranslatordeviceHomeDataOfflineModel(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<OfflineModel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk, such as the 102 keys in the example above; a count that
      // divides evenly leaves nothing here.
      if(_tmpIndex > 0) {
        __fetchRelationshipOfflineModelAscomTranslatorTranslatordeviceHomeDataOfflineModel(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the child columns in a fixed order that the hard-coded indices below depend on.
    _stringBuilder.append("SELECT `id`,`parentId`,`type`,`lan`,`toLan`,`platform`,`packageName`,`size`,`downloaded`,`state` FROM `OfflineModel` WHERE `parentId` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated placeholder per key, e.g. three keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key; the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    int _mapIndex = 0;
    final int _limit = _map.size();
    while (_mapIndex < _limit) {
      // LongSparseArray yields keys in ascending order, and they are bound to positions 1 to n in
      // that order.
      final long _item = _map.keyAt(_mapIndex);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
      _mapIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // parentId is looked up by name; if the column is absent, the method returns and every list
      // stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the SELECT column list above; changing that list requires changing
      // these indices too.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfParentId = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfLan = 3;
      final int _cursorIndexOfToLan = 4;
      final int _cursorIndexOfPlatform = 5;
      final int _cursorIndexOfPackageName = 6;
      final int _cursorIndexOfSize = 7;
      final int _cursorIndexOfDownloaded = 8;
      final int _cursorIndexOfState = 9;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Each child row goes into the list of its parent; a row whose parentId is not a key in
        // _map is skipped.
        final ArrayList<OfflineModel> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpParentId;
          _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
          final String _tmpType;
          // Each text column may be NULL and is carried through as null rather than an empty
          // string.
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final String _tmpLan;
          if (_cursor.isNull(_cursorIndexOfLan)) {
            _tmpLan = null;
          } else {
            _tmpLan = _cursor.getString(_cursorIndexOfLan);
          }
          final String _tmpToLan;
          if (_cursor.isNull(_cursorIndexOfToLan)) {
            _tmpToLan = null;
          } else {
            _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
          }
          final String _tmpPlatform;
          if (_cursor.isNull(_cursorIndexOfPlatform)) {
            _tmpPlatform = null;
          } else {
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
          }
          final String _tmpPackageName;
          if (_cursor.isNull(_cursorIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
          }
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          final long _tmpDownloaded;
          _tmpDownloaded = _cursor.getLong(_cursorIndexOfDownloaded);
          final int _tmpState;
          _tmpState = _cursor.getInt(_cursorIndexOfState);
          final OfflineModel _item_1;
          // The values are passed to the ten-argument constructor in the same order as the
          // selected columns.
          _item_1 = new OfflineModel(_tmpId,_tmpParentId,_tmpType,_tmpLan,_tmpToLan,_tmpPlatform,_tmpPackageName,_tmpSize,_tmpDownloaded,_tmpState);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
