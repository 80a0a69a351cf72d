/*
 * Stores and loads TeleconferenceRecord rows in a Room-managed SQLite table, converting each of
 * the 15 columns to and from the record's getters and setters. Every write runs inside a begin /
 * mark-successful / end transaction, so an exception leaves the table unchanged. Writes go either
 * through entity adapters that bind a whole record or through shared prepared statements that take
 * a few scalar arguments. Reads bind their arguments into a pooled RoomSQLiteQuery, walk a Cursor
 * and build new record objects. Two reads return LiveData that re-runs its query when the table
 * changes, and one coroutine method wraps a blocking title update. All of this shares the single
 * RoomDatabase passed to the constructor.
 */
package com.raltevo.translatordevice.home.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltevo.translatordevice.home.data.TeleconferenceRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements TeleconferenceRecordDao on one RoomDatabase. The adapters and prepared statements
 * built in the constructor are the only state kept between calls. Each public method opens its own
 * transaction or cursor and closes it before returning. The LiveData methods are the exception:
 * their query object stays alive until the returned LiveData's callable is garbage-collected.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TeleconferenceRecordDao_Impl implements TeleconferenceRecordDao {
  // The database that every statement is compiled against and every transaction is opened on. It
  // also supplies the invalidation tracker that the LiveData queries rely on to notice changes to
  // the TeleconferenceRecord table.
  private final RoomDatabase __db;

  // Binds a full record into the INSERT OR REPLACE statement. save and saveList use it for single
  // records and for lists.
  private final EntityInsertionAdapter<TeleconferenceRecord> __insertionAdapterOfTeleconferenceRecord;

  // Deletes by primary key only. deleteList and deleteRecordById pass whole records, but only
  // getId() of each one is read.
  private final EntityDeletionOrUpdateAdapter<TeleconferenceRecord> __deletionAdapterOfTeleconferenceRecord;

  // Rewrites every column of the row whose id equals the record's id. updateObject is its only
  // caller in this class.
  private final EntityDeletionOrUpdateAdapter<TeleconferenceRecord> __updateAdapterOfTeleconferenceRecord;

  // Parameterless statement that empties the table, used by delete().
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // One-parameter statement that removes the row with a given id, used by deleteById(long).
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Sets filePath and startRecordTime on every row that has the given sessionId, used by the
  // three-argument updateFilePath.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFilePath;

  // Sets filePath on a single row chosen by id, used by the two-argument updateFilePath overload.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFilePath_1;

  // Clears groupID to NULL on the row with the given id. The NULL is a literal in the SQL, so only
  // the id is bound.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupId;

  // Replaces subheadTitle on the row with the given id. updateSubheadTitle uses it directly, and
  // upDataRecordTitle uses it indirectly.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSubheadTitle;

  // Clears the summaryId link on every row that points at a given summary. The rows themselves are
  // kept.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSummaryId;

  // Writes finishRecordTime on every row that has the given sessionId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFinishTime;

  // Only stores the database and creates the adapter and statement objects. Each anonymous class
  // supplies the SQL text and binding logic that later calls use, so the constructor itself runs
  // no SQL against the table.
  public TeleconferenceRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter must keep its bind positions in step with the column list in
    // createQuery. Reordering one without the other would silently store values in the wrong
    // columns.
    this.__insertionAdapterOfTeleconferenceRecord = new EntityInsertionAdapter<TeleconferenceRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 to SQLite as NULL, and any other id is passed through
        // unchanged. A new record left with id 0 therefore gets a key chosen by SQLite when id is
        // the integer primary key. OR REPLACE means a record whose id already exists overwrites
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `TeleconferenceRecord` (`id`,`sessionId`,`lanFrom`,`lanTo`,`createTime`,`lxService`,`subtype`,`filePath`,`startRecordTime`,`finishRecordTime`,`subheadTitle`,`summaryId`,`groupID`,`selectPosition`,`createTimeData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeleconferenceRecord value) {
        // Position 1 feeds the nullif(?, 0) placeholder. For example, id 0 is stored as NULL and
        // id 12 is stored as 12, replacing row 12 if one exists.
        stmt.bindLong(1, value.getId());
        // String columns test for null first because bindString does not accept a null value. A
        // null field is written as SQL NULL rather than as an empty string.
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getLanFrom() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLanFrom());
        }
        if (value.getLanTo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLanTo());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTime());
        }
        if (value.getLxService() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLxService());
        }
        if (value.getSubtype() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubtype());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFilePath());
        }
        // startRecordTime and finishRecordTime are primitives, so they are bound directly with no
        // null branch.
        stmt.bindLong(9, value.getStartRecordTime());
        stmt.bindLong(10, value.getFinishRecordTime());
        if (value.getSubheadTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubheadTitle());
        }
        // summaryId is a boxed Integer that may be null. When present it is widened and bound as a
        // long, and when absent the column gets NULL.
        if (value.getSummaryId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSummaryId());
        }
        if (value.getGroupID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroupID());
        }
        // selectPosition is a primitive int and always binds a number, never NULL.
        stmt.bindLong(14, value.getSelectPosition());
        if (value.getCreateTimeData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreateTimeData());
        }
      }
    };
    // The deletion adapter reads nothing but the id from each record it is given.
    this.__deletionAdapterOfTeleconferenceRecord = new EntityDeletionOrUpdateAdapter<TeleconferenceRecord>(__db) {
      @Override
      public String createQuery() {
        // Matches exactly one key. A record whose id is not in the table deletes nothing and
        // raises no error.
        return "DELETE FROM `TeleconferenceRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeleconferenceRecord value) {
        // Binds the record's id into the single WHERE placeholder.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter binds the same 15 column values as the insert, plus a 16th value for the
    // WHERE clause.
    this.__updateAdapterOfTeleconferenceRecord = new EntityDeletionOrUpdateAdapter<TeleconferenceRecord>(__db) {
      @Override
      public String createQuery() {
        // SET includes id = ?, and the same id is bound again in the WHERE clause, so the key
        // never changes. OR ABORT makes a constraint violation fail this statement instead of
        // replacing other rows.
        return "UPDATE OR ABORT `TeleconferenceRecord` SET `id` = ?,`sessionId` = ?,`lanFrom` = ?,`lanTo` = ?,`createTime` = ?,`lxService` = ?,`subtype` = ?,`filePath` = ?,`startRecordTime` = ?,`finishRecordTime` = ?,`subheadTitle` = ?,`summaryId` = ?,`groupID` = ?,`selectPosition` = ?,`createTimeData` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeleconferenceRecord value) {
        // Positions 1 to 15 follow the SET list in order, matching the insert adapter's bind
        // order.
        stmt.bindLong(1, value.getId());
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getLanFrom() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLanFrom());
        }
        if (value.getLanTo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLanTo());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTime());
        }
        if (value.getLxService() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLxService());
        }
        if (value.getSubtype() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubtype());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFilePath());
        }
        // Timestamps are written as plain longs, with no conversion.
        stmt.bindLong(9, value.getStartRecordTime());
        stmt.bindLong(10, value.getFinishRecordTime());
        if (value.getSubheadTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubheadTitle());
        }
        // A null summaryId clears the stored link. A value such as 5 is bound as the long 5.
        if (value.getSummaryId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSummaryId());
        }
        if (value.getGroupID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroupID());
        }
        stmt.bindLong(14, value.getSelectPosition());
        if (value.getCreateTimeData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreateTimeData());
        }
        // Position 16 is the WHERE id, identical to position 1. For example, a record with id 7
        // rewrites row 7 and leaves its key at 7.
        stmt.bindLong(16, value.getId());
      }
    };
    // Both the SQL here and the SQL below use no parameters where none is needed, so these
    // statements can be acquired and run without binding.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no WHERE clause. Callers get no row count back.
        final String _query = "DELETE FROM TeleconferenceRecord";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A single bound id selects the row. An id that is not present is a no-op.
        final String _query = "DELETE FROM TeleconferenceRecord WHERE id =? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is filePath, then startRecordTime, then sessionId. updateFilePath binds
        // them in exactly that order, at positions 1, 2 and 3.
        final String _query = "UPDATE TeleconferenceRecord SET filePath=?, startRecordTime=? where sessionId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFilePath_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new path and parameter 2 is the id. The overload binds them in that
        // order.
        final String _query = "UPDATE TeleconferenceRecord SET filePath=? where id =? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the id is a parameter, because the new groupID value is fixed as NULL.
        final String _query = "UPDATE TeleconferenceRecord SET groupID=null where id =? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSubheadTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the title and parameter 2 is the id.
        final String _query = "UPDATE TeleconferenceRecord SET subheadTitle=? where id =? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSummaryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by summaryId rather than by id, so several rows can be cleared in one call.
        final String _query = "UPDATE TeleconferenceRecord SET summaryId=null where summaryId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFinishTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the finish time and parameter 2 is the sessionId. All rows with that
        // sessionId receive the same value.
        final String _query = "UPDATE TeleconferenceRecord SET finishRecordTime=? where sessionId=?";
        return _query;
      }
    };
  }

  // Inserts or replaces one record through the insertion adapter. A record with id 0 is added as a
  // new row, and a record with an existing id overwrites that row in full.
  @Override
  public void save(final TeleconferenceRecord record) {
    // Room check that rejects this blocking call when it is made from within a suspending
    // transaction it cannot join.
    __db.assertNotSuspendingTransaction();
    // The transaction pattern used by every write: begin, do the work, mark success, then end in
    // finally. If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeleconferenceRecord.insert(record);
      // Must come after the insert and before endTransaction. Omitting it would make
      // endTransaction discard the insert.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction. If any element fails, every insert made earlier in
  // the same call is rolled back too. An empty list commits an empty transaction and changes
  // nothing.
  @Override
  public void saveList(final List<TeleconferenceRecord> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs the compiled INSERT once per element. Elements are inserted in list
      // order, so with duplicate ids the later element's values win because of OR REPLACE.
      __insertionAdapterOfTeleconferenceRecord.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every listed record by id in one transaction. Ids that are absent are skipped without
  // error, and a failure part-way rolls back the deletions already made.
  @Override
  public void deleteList(final List<TeleconferenceRecord> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple applies the DELETE to each element. Its row count is not returned to the
      // caller.
      __deletionAdapterOfTeleconferenceRecord.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id matches the record and returns how many rows were removed. With the
  // id as the key the result is 0 or 1. For example, a record whose id was already deleted returns
  // 0.
  @Override
  public int deleteRecordById(final TeleconferenceRecord record) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the affected-row count of the DELETE, which is added to the
      // zero-initialised total.
      _total += __deletionAdapterOfTeleconferenceRecord.handle(record);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block. The commit therefore happens after the
      // count is computed and before the caller receives it.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all columns of the row with the record's id. If no row has that id, nothing changes
  // and the caller is not told.
  @Override
  public void updateObject(final TeleconferenceRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update row count is ignored. A constraint failure throws through this method after the
      // finally block has rolled back.
      __updateAdapterOfTeleconferenceRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row in one transaction.
  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only after it
    // ends. This keeps the statement reserved for this call while it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is handed back for reuse only once
      // this call is finished with it. It runs in finally, so a failed delete does not leave the
      // statement checked out.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Deletes the single row with this id. A missing id leaves the table as it was.
  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Bound before the transaction begins. The value stays on the statement until the next acquire
    // rebinds it.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Sets filePath and startRecordTime on every row carrying this sessionId, so several rows can
  // change in one call. The argument order of this method differs from the SQL placeholder order,
  // which is why the bind indices are set explicitly.
  @Override
  public void updateFilePath(final String sessionId, final String filePath, final long recordTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilePath.acquire();
    int _argIndex = 1;
    // A null filePath is stored as SQL NULL. Rows updated this way will then match
    // getFilePathList's "filePath is Null" filter.
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, recordTime);
    _argIndex = 3;
    // A null sessionId binds NULL, and "sessionId = NULL" is never true in SQL, so no row is
    // updated.
    if (sessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessionId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFilePath.release(_stmt);
    }
  }

  // Sets filePath on the one row with this id, leaving startRecordTime untouched, unlike the
  // sessionId overload.
  @Override
  public void updateFilePath(final long id, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilePath_1.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    // The id goes to position 2 because filePath occupies position 1 in the SQL.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFilePath_1.release(_stmt);
    }
  }

  // Clears groupID for the row with this id. Afterwards the row appears in getRecordNullList and
  // searchRecordList and no longer in group-filtered queries.
  @Override
  public void updateGroupId(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupId.release(_stmt);
    }
  }

  // Replaces subheadTitle on one row. A null title stores NULL, and that row then stops matching
  // the LIKE searches.
  @Override
  public void updateSubheadTitle(final long id, final String subheadTitle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubheadTitle.acquire();
    int _argIndex = 1;
    if (subheadTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subheadTitle);
    }
    _argIndex = 2;
    // The id binds second, matching the "where id =?" placeholder after "subheadTitle=?".
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSubheadTitle.release(_stmt);
    }
  }

  // Coroutine form of updateSubheadTitle. The return value is either Unit or the coroutine
  // suspension marker, and $completion receives the result when the work finishes.
  @Override
  public Object upDataRecordTitle(final long id, final String title,
      final Continuation<? super Unit> $completion) {
    // The true flag asks CoroutinesRoom to run the callable inside a database transaction on
    // Room's own dispatcher rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Calls the blocking update. That update opens its own transaction, which nests inside the
        // one started by CoroutinesRoom.
        updateSubheadTitle(id, title);
        // The callable has nothing to return, so it yields the Kotlin Unit singleton.
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  // Detaches every row from the given summary by setting summaryId to NULL. Rows are not deleted,
  // and an unknown summaryId changes nothing.
  @Override
  public void deleteSummaryId(final int summaryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSummaryId.acquire();
    int _argIndex = 1;
    // The int argument is widened to long for binding. This matches how the insert adapter stores
    // summaryId.
    _stmt.bindLong(_argIndex, summaryId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSummaryId.release(_stmt);
    }
  }

  // Stamps finishRecordTime on every row with this sessionId. A null sessionId binds NULL, and
  // because "sessionId = NULL" never matches, nothing is updated.
  @Override
  public void updateFinishTime(final long finishRecordTime, final String sessionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinishTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, finishRecordTime);
    _argIndex = 2;
    if (sessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessionId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFinishTime.release(_stmt);
    }
  }

  // Returns observable data for the newest row with this sessionId, or a null value when there is
  // none. The query re-runs each time the invalidation tracker reports a change to the
  // TeleconferenceRecord table while the LiveData is observed.
  @Override
  public LiveData<TeleconferenceRecord> getRecordBySessionId(final String sessionId) {
    // "order by id desc" puts the highest id first, so moveToFirst below picks the newest matching
    // row. For example, with rows 3 and 7 sharing a sessionId, row 7 is returned.
    final String _sql = "SELECT * FROM TeleconferenceRecord where sessionId=? order by id desc";
    // Takes a pooled query object sized for one argument. It is not released in this method
    // because the LiveData callable reuses it on every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding happens once, here. Every later re-run of the callable reuses the same bound
    // sessionId.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    // The table-name array tells the tracker which table's changes trigger a re-query. The false
    // flag means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TeleconferenceRecord"}, false, new Callable<TeleconferenceRecord>() {
      @Override
      public TeleconferenceRecord call() throws Exception {
        // Each run opens a fresh cursor on the same bound query. The false argument asks DBUtil
        // not to copy the cursor into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. getColumnIndexOrThrow throws if a
          // column is missing, which surfaces a schema mismatch immediately instead of reading the
          // wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
          final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
          final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
          final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
          final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
          final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
          final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
          final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
          final TeleconferenceRecord _result;
          // Only the first row is read, and any further matches are ignored. An empty cursor skips
          // to the null branch.
          if(_cursor.moveToFirst()) {
            _result = new TeleconferenceRecord();
            // getLong on a NULL column yields 0, so a row with a NULL id would come back with id
            // 0.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            // Each nullable text column is tested with isNull, so NULL becomes Java null rather
            // than being passed through getString.
            _result.setSessionId(_cursor.isNull(_cursorIndexOfSessionId) ? null : _cursor.getString(_cursorIndexOfSessionId));
            _result.setLanFrom(_cursor.isNull(_cursorIndexOfLanFrom) ? null : _cursor.getString(_cursorIndexOfLanFrom));
            _result.setLanTo(_cursor.isNull(_cursorIndexOfLanTo) ? null : _cursor.getString(_cursorIndexOfLanTo));
            _result.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
            _result.setLxService(_cursor.isNull(_cursorIndexOfLxService) ? null : _cursor.getString(_cursorIndexOfLxService));
            _result.setSubtype(_cursor.isNull(_cursorIndexOfSubtype) ? null : _cursor.getString(_cursorIndexOfSubtype));
            _result.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
            _result.setStartRecordTime(_cursor.getLong(_cursorIndexOfStartRecordTime));
            _result.setFinishRecordTime(_cursor.getLong(_cursorIndexOfFinishRecordTime));
            _result.setSubheadTitle(_cursor.isNull(_cursorIndexOfSubheadTitle) ? null : _cursor.getString(_cursorIndexOfSubheadTitle));
            // summaryId uses an explicit branch because it is a boxed Integer. NULL maps to null,
            // and a stored number such as 5 maps to 5.
            if (_cursor.isNull(_cursorIndexOfSummaryId)) {
              _result.setSummaryId(null);
            } else {
              _result.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
            }
            _result.setGroupID(_cursor.isNull(_cursorIndexOfGroupID) ? null : _cursor.getString(_cursorIndexOfGroupID));
            _result.setSelectPosition(_cursor.getInt(_cursorIndexOfSelectPosition));
            _result.setCreateTimeData(_cursor.isNull(_cursorIndexOfCreateTimeData) ? null : _cursor.getString(_cursorIndexOfCreateTimeData));
          } else {
            // No matching row produces a null LiveData value rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including when mapping throws. The query object
          // itself stays open for the next run.
          _cursor.close();
        }
      }

      // The pooled query is returned to Room only when the callable is garbage-collected, because
      // each re-run of the LiveData still needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking variant of getRecordBySessionId. It runs once on the calling thread and returns the
  // highest-id row with this sessionId, or null.
  @Override
  public TeleconferenceRecord getMutableSessionId(final String sessionId) {
    final String _sql = "SELECT * FROM TeleconferenceRecord where sessionId=? order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    // The check comes after binding but before the query runs. Like the writes, it keeps this
    // blocking read out of a suspending transaction it cannot join.
    __db.assertNotSuspendingTransaction();
    // Without a transaction or LiveData wrapper, the cursor reflects the table at this moment
    // only.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
      final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
      final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
      final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
      final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
      final TeleconferenceRecord _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new TeleconferenceRecord();
        final long _tmpId;
        // id is a primitive long, so it is read without a null check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpLanFrom;
        if (_cursor.isNull(_cursorIndexOfLanFrom)) {
          _tmpLanFrom = null;
        } else {
          _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
        }
        _result.setLanFrom(_tmpLanFrom);
        final String _tmpLanTo;
        if (_cursor.isNull(_cursorIndexOfLanTo)) {
          _tmpLanTo = null;
        } else {
          _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
        }
        _result.setLanTo(_tmpLanTo);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _result.setLxService(_tmpLxService);
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        _result.setSubtype(_tmpSubtype);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.setFilePath(_tmpFilePath);
        // Both record times are primitives, so a NULL in the table would read as 0.
        final long _tmpStartRecordTime;
        _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
        _result.setStartRecordTime(_tmpStartRecordTime);
        final long _tmpFinishRecordTime;
        _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
        _result.setFinishRecordTime(_tmpFinishRecordTime);
        final String _tmpSubheadTitle;
        if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
          _tmpSubheadTitle = null;
        } else {
          _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
        }
        _result.setSubheadTitle(_tmpSubheadTitle);
        // A NULL summaryId is kept as null rather than being turned into 0, unlike the primitive
        // columns above.
        if (_cursor.isNull(_cursorIndexOfSummaryId)) {
          _result.setSummaryId(null);
        } else {
          _result.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
        }
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _result.setGroupID(_tmpGroupID);
        // selectPosition is read with getInt and has no null handling, so NULL reads as 0.
        final int _tmpSelectPosition;
        _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
        _result.setSelectPosition(_tmpSelectPosition);
        final String _tmpCreateTimeData;
        if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
          _tmpCreateTimeData = null;
        } else {
          _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
        }
        _result.setCreateTimeData(_tmpCreateTimeData);
      } else {
        // Reached when nothing matches, including when sessionId was null.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released in finally. A later call can then reuse
      // the query object, and an exception during mapping does not leak either.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable list of all rows for one lxService, highest id first. The whole list is rebuilt
  // whenever the table changes while the LiveData is observed.
  @Override
  public LiveData<List<TeleconferenceRecord>> getTeleconferenceRecordList(final String lxService) {
    // A null lxService binds NULL, and "lxService = NULL" never matches, so the list comes back
    // empty.
    final String _sql = "SELECT * FROM TeleconferenceRecord where lxService=? order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lxService == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lxService);
    }
    // The table name is the only dependency the tracker watches. Writes made through any method of
    // this class therefore trigger a re-query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TeleconferenceRecord"}, false, new Callable<List<TeleconferenceRecord>>() {
      @Override
      public List<TeleconferenceRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
          final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
          final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
          final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
          final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
          final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
          final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
          final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
          // The list is presized to the cursor's row count. It is empty, not null, when there are
          // no matches.
          final List<TeleconferenceRecord> _result = new ArrayList<TeleconferenceRecord>(_cursor.getCount());
          // moveToNext starts before the first row, so every matching row is visited exactly once,
          // in descending id order.
          while(_cursor.moveToNext()) {
            final TeleconferenceRecord _item;
            _item = new TeleconferenceRecord();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            _item.setSessionId(_tmpSessionId);
            final String _tmpLanFrom;
            if (_cursor.isNull(_cursorIndexOfLanFrom)) {
              _tmpLanFrom = null;
            } else {
              _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
            }
            _item.setLanFrom(_tmpLanFrom);
            final String _tmpLanTo;
            if (_cursor.isNull(_cursorIndexOfLanTo)) {
              _tmpLanTo = null;
            } else {
              _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
            }
            _item.setLanTo(_tmpLanTo);
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(_tmpCreateTime);
            final String _tmpLxService;
            if (_cursor.isNull(_cursorIndexOfLxService)) {
              _tmpLxService = null;
            } else {
              _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
            }
            _item.setLxService(_tmpLxService);
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            _item.setSubtype(_tmpSubtype);
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            _item.setFilePath(_tmpFilePath);
            final long _tmpStartRecordTime;
            _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
            _item.setStartRecordTime(_tmpStartRecordTime);
            final long _tmpFinishRecordTime;
            _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
            _item.setFinishRecordTime(_tmpFinishRecordTime);
            final String _tmpSubheadTitle;
            if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
              _tmpSubheadTitle = null;
            } else {
              _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
            }
            _item.setSubheadTitle(_tmpSubheadTitle);
            // summaryId keeps its null-versus-number distinction per row, matching the single-row
            // readers.
            if (_cursor.isNull(_cursorIndexOfSummaryId)) {
              _item.setSummaryId(null);
            } else {
              _item.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
            }
            final String _tmpGroupID;
            if (_cursor.isNull(_cursorIndexOfGroupID)) {
              _tmpGroupID = null;
            } else {
              _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
            }
            _item.setGroupID(_tmpGroupID);
            final int _tmpSelectPosition;
            _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
            _item.setSelectPosition(_tmpSelectPosition);
            final String _tmpCreateTimeData;
            if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
              _tmpCreateTimeData = null;
            } else {
              _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
            }
            _item.setCreateTimeData(_tmpCreateTimeData);
            // Each row becomes a separate new record object. Editing one does not affect another
            // or the table until it is written back.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query object is kept for the next re-run and
          // released by finalize below.
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is no longer reachable, as in
      // getRecordBySessionId.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of getTeleconferenceRecordList, using the same filter and order. It
  // returns a snapshot list that does not update later.
  @Override
  public List<TeleconferenceRecord> getRecordList(final String lxService) {
    final String _sql = "SELECT * FROM TeleconferenceRecord where lxService=? order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lxService == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lxService);
    }
    // The check runs before the query, as in every blocking read in this class.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
      final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
      final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
      final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
      final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
      // Capacity comes from getCount, so the list does not grow while rows are added.
      final List<TeleconferenceRecord> _result = new ArrayList<TeleconferenceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TeleconferenceRecord _item;
        _item = new TeleconferenceRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpLanFrom;
        if (_cursor.isNull(_cursorIndexOfLanFrom)) {
          _tmpLanFrom = null;
        } else {
          _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
        }
        _item.setLanFrom(_tmpLanFrom);
        final String _tmpLanTo;
        if (_cursor.isNull(_cursorIndexOfLanTo)) {
          _tmpLanTo = null;
        } else {
          _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
        }
        _item.setLanTo(_tmpLanTo);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        _item.setSubtype(_tmpSubtype);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final long _tmpStartRecordTime;
        _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
        _item.setStartRecordTime(_tmpStartRecordTime);
        final long _tmpFinishRecordTime;
        _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
        _item.setFinishRecordTime(_tmpFinishRecordTime);
        final String _tmpSubheadTitle;
        if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
          _tmpSubheadTitle = null;
        } else {
          _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
        }
        _item.setSubheadTitle(_tmpSubheadTitle);
        if (_cursor.isNull(_cursorIndexOfSummaryId)) {
          _item.setSummaryId(null);
        } else {
          _item.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
        }
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final int _tmpSelectPosition;
        _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
        _item.setSelectPosition(_tmpSelectPosition);
        final String _tmpCreateTimeData;
        if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
          _tmpCreateTimeData = null;
        } else {
          _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
        }
        _item.setCreateTimeData(_tmpCreateTimeData);
        // Rows are appended in cursor order, keeping the "id desc" ordering in the returned list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released. Both happen even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Rows for one lxService that also belong to one exact groupID, highest id first.
  @Override
  public List<TeleconferenceRecord> getRecordAllList(final String lxService, final String groupID) {
    // Passing a null groupID returns nothing, because "groupID = NULL" is never true. Ungrouped
    // rows are read with getRecordNullList instead.
    final String _sql = "SELECT * FROM TeleconferenceRecord where lxService=? AND groupID=? order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (lxService == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lxService);
    }
    // groupID binds second, matching its place after lxService in the WHERE clause.
    _argIndex = 2;
    if (groupID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
      final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
      final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
      final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
      final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
      final List<TeleconferenceRecord> _result = new ArrayList<TeleconferenceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TeleconferenceRecord _item;
        _item = new TeleconferenceRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpLanFrom;
        if (_cursor.isNull(_cursorIndexOfLanFrom)) {
          _tmpLanFrom = null;
        } else {
          _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
        }
        _item.setLanFrom(_tmpLanFrom);
        final String _tmpLanTo;
        if (_cursor.isNull(_cursorIndexOfLanTo)) {
          _tmpLanTo = null;
        } else {
          _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
        }
        _item.setLanTo(_tmpLanTo);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        _item.setSubtype(_tmpSubtype);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final long _tmpStartRecordTime;
        _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
        _item.setStartRecordTime(_tmpStartRecordTime);
        final long _tmpFinishRecordTime;
        _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
        _item.setFinishRecordTime(_tmpFinishRecordTime);
        final String _tmpSubheadTitle;
        if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
          _tmpSubheadTitle = null;
        } else {
          _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
        }
        _item.setSubheadTitle(_tmpSubheadTitle);
        if (_cursor.isNull(_cursorIndexOfSummaryId)) {
          _item.setSummaryId(null);
        } else {
          _item.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
        }
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final int _tmpSelectPosition;
        _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
        _item.setSelectPosition(_tmpSelectPosition);
        final String _tmpCreateTimeData;
        if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
          _tmpCreateTimeData = null;
        } else {
          _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
        }
        _item.setCreateTimeData(_tmpCreateTimeData);
        _result.add(_item);
      }
      // An empty list means no row matched both conditions.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rows for one lxService whose groupID is NULL, for example those cleared by updateGroupId,
  // highest id first.
  @Override
  public List<TeleconferenceRecord> getRecordNullList(final String lxService) {
    // "groupID is null" is the SQL test that does match NULL, unlike "= ?" with a null bound. Only
    // lxService is a parameter.
    final String _sql = "SELECT * FROM TeleconferenceRecord where lxService=? AND groupID is null order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lxService == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lxService);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
      final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
      final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
      final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
      final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
      final List<TeleconferenceRecord> _result = new ArrayList<TeleconferenceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TeleconferenceRecord _item;
        _item = new TeleconferenceRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpLanFrom;
        if (_cursor.isNull(_cursorIndexOfLanFrom)) {
          _tmpLanFrom = null;
        } else {
          _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
        }
        _item.setLanFrom(_tmpLanFrom);
        final String _tmpLanTo;
        if (_cursor.isNull(_cursorIndexOfLanTo)) {
          _tmpLanTo = null;
        } else {
          _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
        }
        _item.setLanTo(_tmpLanTo);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        _item.setSubtype(_tmpSubtype);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final long _tmpStartRecordTime;
        _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
        _item.setStartRecordTime(_tmpStartRecordTime);
        final long _tmpFinishRecordTime;
        _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
        _item.setFinishRecordTime(_tmpFinishRecordTime);
        final String _tmpSubheadTitle;
        if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
          _tmpSubheadTitle = null;
        } else {
          _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
        }
        _item.setSubheadTitle(_tmpSubheadTitle);
        if (_cursor.isNull(_cursorIndexOfSummaryId)) {
          _item.setSummaryId(null);
        } else {
          _item.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
        }
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final int _tmpSelectPosition;
        _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
        _item.setSelectPosition(_tmpSelectPosition);
        final String _tmpCreateTimeData;
        if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
          _tmpCreateTimeData = null;
        } else {
          _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
        }
        _item.setCreateTimeData(_tmpCreateTimeData);
        _result.add(_item);
      }
      // Empty when every row of that lxService belongs to a group.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All rows whose filePath is NULL, across every lxService, highest id first.
  @Override
  public List<TeleconferenceRecord> getFilePathList() {
    // No parameters are bound, so the query is acquired with an argument count of 0.
    final String _sql = "SELECT * FROM TeleconferenceRecord where filePath is Null order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
      final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
      final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
      final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
      final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
      final List<TeleconferenceRecord> _result = new ArrayList<TeleconferenceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TeleconferenceRecord _item;
        _item = new TeleconferenceRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpLanFrom;
        if (_cursor.isNull(_cursorIndexOfLanFrom)) {
          _tmpLanFrom = null;
        } else {
          _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
        }
        _item.setLanFrom(_tmpLanFrom);
        final String _tmpLanTo;
        if (_cursor.isNull(_cursorIndexOfLanTo)) {
          _tmpLanTo = null;
        } else {
          _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
        }
        _item.setLanTo(_tmpLanTo);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        _item.setSubtype(_tmpSubtype);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        // In this method filePath will always read as null, because the WHERE clause selects only
        // NULL paths.
        _item.setFilePath(_tmpFilePath);
        final long _tmpStartRecordTime;
        _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
        _item.setStartRecordTime(_tmpStartRecordTime);
        final long _tmpFinishRecordTime;
        _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
        _item.setFinishRecordTime(_tmpFinishRecordTime);
        final String _tmpSubheadTitle;
        if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
          _tmpSubheadTitle = null;
        } else {
          _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
        }
        _item.setSubheadTitle(_tmpSubheadTitle);
        if (_cursor.isNull(_cursorIndexOfSummaryId)) {
          _item.setSummaryId(null);
        } else {
          _item.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
        }
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final int _tmpSelectPosition;
        _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
        _item.setSelectPosition(_tmpSelectPosition);
        final String _tmpCreateTimeData;
        if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
          _tmpCreateTimeData = null;
        } else {
          _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
        }
        _item.setCreateTimeData(_tmpCreateTimeData);
        _result.add(_item);
      }
      // The list holds every such row at the time of the call.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Searches ungrouped rows of one lxService for a title containing key. Rows are returned highest
  // id first.
  @Override
  public List<TeleconferenceRecord> searchRecordList(final String lxService, final String key) {
    // '%' || ? || '%' wraps the key in wildcards. For example, key "plan" becomes "%plan%" and
    // matches "Q3 plan review". SQLite LIKE ignores ASCII case by default, and % or _ typed inside
    // key also act as wildcards. A NULL subheadTitle never matches.
    final String _sql = "SELECT * FROM TeleconferenceRecord where lxService=? AND groupID is null AND subheadTitle LIKE '%'|| ? || '%' order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (lxService == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lxService);
    }
    // key binds second, matching the placeholder inside the LIKE pattern.
    _argIndex = 2;
    // A null key makes the concatenated pattern NULL, so LIKE yields no rows and the result is
    // empty.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
      final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
      final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
      final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
      final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
      final List<TeleconferenceRecord> _result = new ArrayList<TeleconferenceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TeleconferenceRecord _item;
        _item = new TeleconferenceRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpLanFrom;
        if (_cursor.isNull(_cursorIndexOfLanFrom)) {
          _tmpLanFrom = null;
        } else {
          _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
        }
        _item.setLanFrom(_tmpLanFrom);
        final String _tmpLanTo;
        if (_cursor.isNull(_cursorIndexOfLanTo)) {
          _tmpLanTo = null;
        } else {
          _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
        }
        _item.setLanTo(_tmpLanTo);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        _item.setSubtype(_tmpSubtype);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final long _tmpStartRecordTime;
        _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
        _item.setStartRecordTime(_tmpStartRecordTime);
        final long _tmpFinishRecordTime;
        _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
        _item.setFinishRecordTime(_tmpFinishRecordTime);
        final String _tmpSubheadTitle;
        if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
          _tmpSubheadTitle = null;
        } else {
          _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
        }
        _item.setSubheadTitle(_tmpSubheadTitle);
        if (_cursor.isNull(_cursorIndexOfSummaryId)) {
          _item.setSummaryId(null);
        } else {
          _item.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
        }
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final int _tmpSelectPosition;
        _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
        _item.setSelectPosition(_tmpSelectPosition);
        final String _tmpCreateTimeData;
        if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
          _tmpCreateTimeData = null;
        } else {
          _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
        }
        _item.setCreateTimeData(_tmpCreateTimeData);
        _result.add(_item);
      }
      // Contains only rows that passed all three conditions: lxService, a NULL groupID and the
      // title match.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same title search as searchRecordList, but restricted to one exact groupID instead of
  // ungrouped rows.
  @Override
  public List<TeleconferenceRecord> searchGroupRecordList(final String lxService, final String key,
      final String groupID) {
    // Placeholder order is lxService, groupID, key, which differs from the method's parameter
    // order. That is why groupID is bound at index 2 and key at index 3 below.
    final String _sql = "SELECT * FROM TeleconferenceRecord where lxService=? AND groupID=? AND subheadTitle LIKE '%'|| ? || '%' order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (lxService == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lxService);
    }
    // groupID fills the second placeholder even though it is the third method argument.
    _argIndex = 2;
    if (groupID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupID);
    }
    // key fills the LIKE placeholder last. A null here or a null groupID yields an empty list.
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
      final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
      final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
      final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
      final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
      final List<TeleconferenceRecord> _result = new ArrayList<TeleconferenceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TeleconferenceRecord _item;
        _item = new TeleconferenceRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpLanFrom;
        if (_cursor.isNull(_cursorIndexOfLanFrom)) {
          _tmpLanFrom = null;
        } else {
          _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
        }
        _item.setLanFrom(_tmpLanFrom);
        final String _tmpLanTo;
        if (_cursor.isNull(_cursorIndexOfLanTo)) {
          _tmpLanTo = null;
        } else {
          _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
        }
        _item.setLanTo(_tmpLanTo);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        _item.setSubtype(_tmpSubtype);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final long _tmpStartRecordTime;
        _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
        _item.setStartRecordTime(_tmpStartRecordTime);
        final long _tmpFinishRecordTime;
        _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
        _item.setFinishRecordTime(_tmpFinishRecordTime);
        final String _tmpSubheadTitle;
        if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
          _tmpSubheadTitle = null;
        } else {
          _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
        }
        _item.setSubheadTitle(_tmpSubheadTitle);
        if (_cursor.isNull(_cursorIndexOfSummaryId)) {
          _item.setSummaryId(null);
        } else {
          _item.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
        }
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final int _tmpSelectPosition;
        _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
        _item.setSelectPosition(_tmpSelectPosition);
        final String _tmpCreateTimeData;
        if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
          _tmpCreateTimeData = null;
        } else {
          _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
        }
        _item.setCreateTimeData(_tmpCreateTimeData);
        _result.add(_item);
      }
      // Rows come back in descending id order, as in the other searches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the highest-id row linked to this summaryId, or null when none is linked.
  @Override
  public TeleconferenceRecord getRecordBySummaryId(final int summaryId) {
    final String _sql = "SELECT * FROM TeleconferenceRecord where summaryId=? order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is bound as a long, the same way summaryId was written by the adapters.
    _statement.bindLong(_argIndex, summaryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
      final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
      final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
      final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
      final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
      final TeleconferenceRecord _result;
      // If several rows share the summaryId, only the first in "id desc" order, the newest, is
      // returned.
      if(_cursor.moveToFirst()) {
        _result = new TeleconferenceRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpLanFrom;
        if (_cursor.isNull(_cursorIndexOfLanFrom)) {
          _tmpLanFrom = null;
        } else {
          _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
        }
        _result.setLanFrom(_tmpLanFrom);
        final String _tmpLanTo;
        if (_cursor.isNull(_cursorIndexOfLanTo)) {
          _tmpLanTo = null;
        } else {
          _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
        }
        _result.setLanTo(_tmpLanTo);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _result.setLxService(_tmpLxService);
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        _result.setSubtype(_tmpSubtype);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.setFilePath(_tmpFilePath);
        final long _tmpStartRecordTime;
        _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
        _result.setStartRecordTime(_tmpStartRecordTime);
        final long _tmpFinishRecordTime;
        _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
        _result.setFinishRecordTime(_tmpFinishRecordTime);
        final String _tmpSubheadTitle;
        if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
          _tmpSubheadTitle = null;
        } else {
          _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
        }
        _result.setSubheadTitle(_tmpSubheadTitle);
        if (_cursor.isNull(_cursorIndexOfSummaryId)) {
          _result.setSummaryId(null);
        } else {
          _result.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
        }
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _result.setGroupID(_tmpGroupID);
        final int _tmpSelectPosition;
        _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
        _result.setSelectPosition(_tmpSelectPosition);
        final String _tmpCreateTimeData;
        if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
          _tmpCreateTimeData = null;
        } else {
          _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
        }
        _result.setCreateTimeData(_tmpCreateTimeData);
      } else {
        _result = null;
      }
      // Null means no row currently references this summary, for example after deleteSummaryId
      // cleared it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the most recent row, by highest id, with both this subtype and this lxService, or null
  // if there is none.
  @Override
  public TeleconferenceRecord getLastTeleconferenceRecord(final String subtype,
      final String lxService) {
    // "limit 1" lets SQLite stop after the top row. Unlike the other single-row readers, the
    // cursor therefore never holds extra matches.
    final String _sql = "SELECT * FROM TeleconferenceRecord where subtype=? and lxService=? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (subtype == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subtype);
    }
    // lxService binds second, even though it is listed after subtype in the method signature too.
    _argIndex = 2;
    if (lxService == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lxService);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
      final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
      final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
      final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
      final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
      final TeleconferenceRecord _result;
      if(_cursor.moveToFirst()) {
        _result = new TeleconferenceRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpLanFrom;
        if (_cursor.isNull(_cursorIndexOfLanFrom)) {
          _tmpLanFrom = null;
        } else {
          _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
        }
        _result.setLanFrom(_tmpLanFrom);
        final String _tmpLanTo;
        if (_cursor.isNull(_cursorIndexOfLanTo)) {
          _tmpLanTo = null;
        } else {
          _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
        }
        _result.setLanTo(_tmpLanTo);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _result.setLxService(_tmpLxService);
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        _result.setSubtype(_tmpSubtype);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.setFilePath(_tmpFilePath);
        final long _tmpStartRecordTime;
        _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
        _result.setStartRecordTime(_tmpStartRecordTime);
        final long _tmpFinishRecordTime;
        _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
        _result.setFinishRecordTime(_tmpFinishRecordTime);
        final String _tmpSubheadTitle;
        if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
          _tmpSubheadTitle = null;
        } else {
          _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
        }
        _result.setSubheadTitle(_tmpSubheadTitle);
        if (_cursor.isNull(_cursorIndexOfSummaryId)) {
          _result.setSummaryId(null);
        } else {
          _result.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
        }
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _result.setGroupID(_tmpGroupID);
        final int _tmpSelectPosition;
        _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
        _result.setSelectPosition(_tmpSelectPosition);
        final String _tmpCreateTimeData;
        if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
          _tmpCreateTimeData = null;
        } else {
          _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
        }
        _result.setCreateTimeData(_tmpCreateTimeData);
      } else {
        _result = null;
      }
      // A null argument for either filter leads here with a null result, because "= NULL" never
      // matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every row in the table, highest id first, with no filter and no parameters.
  @Override
  public List<TeleconferenceRecord> searchAllRecordList() {
    final String _sql = "SELECT * FROM TeleconferenceRecord order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
      final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
      final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
      final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
      final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
      // With no WHERE clause, the capacity equals the table's row count at query time.
      final List<TeleconferenceRecord> _result = new ArrayList<TeleconferenceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TeleconferenceRecord _item;
        _item = new TeleconferenceRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpLanFrom;
        if (_cursor.isNull(_cursorIndexOfLanFrom)) {
          _tmpLanFrom = null;
        } else {
          _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
        }
        _item.setLanFrom(_tmpLanFrom);
        final String _tmpLanTo;
        if (_cursor.isNull(_cursorIndexOfLanTo)) {
          _tmpLanTo = null;
        } else {
          _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
        }
        _item.setLanTo(_tmpLanTo);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        _item.setSubtype(_tmpSubtype);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final long _tmpStartRecordTime;
        _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
        _item.setStartRecordTime(_tmpStartRecordTime);
        final long _tmpFinishRecordTime;
        _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
        _item.setFinishRecordTime(_tmpFinishRecordTime);
        final String _tmpSubheadTitle;
        if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
          _tmpSubheadTitle = null;
        } else {
          _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
        }
        _item.setSubheadTitle(_tmpSubheadTitle);
        if (_cursor.isNull(_cursorIndexOfSummaryId)) {
          _item.setSummaryId(null);
        } else {
          _item.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
        }
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final int _tmpSelectPosition;
        _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
        _item.setSelectPosition(_tmpSelectPosition);
        final String _tmpCreateTimeData;
        if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
          _tmpCreateTimeData = null;
        } else {
          _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
        }
        _item.setCreateTimeData(_tmpCreateTimeData);
        _result.add(_item);
      }
      // The snapshot does not reflect writes made after the cursor was read.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Searches all rows, whatever their lxService or group, for a key inside either subheadTitle or
  // createTimeData. Rows are returned highest id first.
  @Override
  public List<TeleconferenceRecord> searchRecordListAll(final String key) {
    // Two placeholders are needed, one per LIKE, and the same key fills both. For example, key
    // "05" matches a title containing "05" or a createTimeData containing "05". A row is included
    // if either column matches.
    final String _sql = "SELECT * FROM TeleconferenceRecord WHERE subheadTitle LIKE '%'|| ? || '%' OR createTimeData LIKE '%'|| ? || '%' ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The first binding feeds the subheadTitle pattern.
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The same key is bound again for the createTimeData pattern. A null key makes both patterns
    // NULL, so nothing matches.
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "lanFrom");
      final int _cursorIndexOfLanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lanTo");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfStartRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startRecordTime");
      final int _cursorIndexOfFinishRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishRecordTime");
      final int _cursorIndexOfSubheadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadTitle");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryId");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfSelectPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectPosition");
      final int _cursorIndexOfCreateTimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeData");
      final List<TeleconferenceRecord> _result = new ArrayList<TeleconferenceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TeleconferenceRecord _item;
        _item = new TeleconferenceRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpLanFrom;
        if (_cursor.isNull(_cursorIndexOfLanFrom)) {
          _tmpLanFrom = null;
        } else {
          _tmpLanFrom = _cursor.getString(_cursorIndexOfLanFrom);
        }
        _item.setLanFrom(_tmpLanFrom);
        final String _tmpLanTo;
        if (_cursor.isNull(_cursorIndexOfLanTo)) {
          _tmpLanTo = null;
        } else {
          _tmpLanTo = _cursor.getString(_cursorIndexOfLanTo);
        }
        _item.setLanTo(_tmpLanTo);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        _item.setSubtype(_tmpSubtype);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final long _tmpStartRecordTime;
        _tmpStartRecordTime = _cursor.getLong(_cursorIndexOfStartRecordTime);
        _item.setStartRecordTime(_tmpStartRecordTime);
        final long _tmpFinishRecordTime;
        _tmpFinishRecordTime = _cursor.getLong(_cursorIndexOfFinishRecordTime);
        _item.setFinishRecordTime(_tmpFinishRecordTime);
        final String _tmpSubheadTitle;
        if (_cursor.isNull(_cursorIndexOfSubheadTitle)) {
          _tmpSubheadTitle = null;
        } else {
          _tmpSubheadTitle = _cursor.getString(_cursorIndexOfSubheadTitle);
        }
        _item.setSubheadTitle(_tmpSubheadTitle);
        if (_cursor.isNull(_cursorIndexOfSummaryId)) {
          _item.setSummaryId(null);
        } else {
          _item.setSummaryId(_cursor.getInt(_cursorIndexOfSummaryId));
        }
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final int _tmpSelectPosition;
        _tmpSelectPosition = _cursor.getInt(_cursorIndexOfSelectPosition);
        _item.setSelectPosition(_tmpSelectPosition);
        final String _tmpCreateTimeData;
        if (_cursor.isNull(_cursorIndexOfCreateTimeData)) {
          _tmpCreateTimeData = null;
        } else {
          _tmpCreateTimeData = _cursor.getString(_cursorIndexOfCreateTimeData);
        }
        // createTimeData is read back as text, the same form the LIKE above searched.
        _item.setCreateTimeData(_tmpCreateTimeData);
        _result.add(_item);
      }
      // A row appears once even if both columns match, since the OR is evaluated per row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports the type converters this DAO needs. The empty list means every column maps to a plain
  // SQLite type without conversion.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
