/*
 * Stores RecordDetail entities in one SQLite table through Room and reads them back. Each write
 * runs in its own transaction. Writes use three entity adapters (insert-or-replace, delete by id,
 * full-row update by id) and six reusable statements for two single-column updates and four bulk
 * deletes, all built once in the constructor on the shared RoomDatabase. Reads bind their
 * arguments into a pooled query, then copy the 29 columns of SELECT * into a new RecordDetail
 * through its setters. They return the first row or null, a list, or a PagingSource that reruns
 * the query per page. The comments, photoPath and notePath columns pass through one Converters
 * instance in both directions.
 */
package com.raltevo.translatordevice.record.db;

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

import com.raltevo.translatordevice.home.data.RecordDetail;
import com.raltevo.translatordevice.home.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every public method either wraps one write in a transaction or runs one read. Apart from the
 * adapters and statements set up in the constructor, no state is kept between calls, so the
 * methods can be called in any order and any number of times on the same instance.
 */
@SuppressWarnings("unchecked")
public final class RecordDetailDao_Impl implements RecordDetailDao {
  /**
   * All transactions and queries in this class go through this database. If a caller already has a
   * transaction open on it, each method's begin and end calls nest inside the outer one. Nothing
   * is then committed until the outermost transaction ends successfully, and a failure in any
   * nested part makes the whole outer transaction roll back.
   */
  private final RoomDatabase __db;

  /**
   * One Converters instance shared by every bind and every read here. It handles only the
   * comments, photoPath and notePath columns: jsonToString runs before binding and stringToJson
   * runs after reading. A null from jsonToString is stored as SQL NULL instead of being passed to
   * bindString, and a NULL column hands stringToJson a null argument.
   */
  private final Converters __converters = new Converters();

  /**
   * Insert-or-replace adapter behind save and saveList. It pairs the 29-column INSERT text with a
   * bind method that fills the placeholders in exactly the same order, so the two must always be
   * changed together.
   */
  private final EntityInsertionAdapter<RecordDetail> __insertionAdapterOfRecordDetail;

  /**
   * Adapter behind delete(RecordDetail); it reads nothing from the entity but its id.
   */
  private final EntityDeletionOrUpdateAdapter<RecordDetail> __deletionAdapterOfRecordDetail;

  /**
   * Adapter behind update; it rewrites every column of the row whose id matches the entity's id,
   * using thirty bound values in all.
   */
  private final EntityDeletionOrUpdateAdapter<RecordDetail> __updateAdapterOfRecordDetail;

  /**
   * Statement behind upDataSource. Like the other five shared statements, it is borrowed with
   * acquire and handed back with release on every call, so its compiled form can be reused instead
   * of being prepared again each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpDataSource;

  /**
   * Statement behind upDataTarget; like the source update, it is keyed by recordID, not by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpDataTarget;

  /**
   * Statement behind delete(), which binds no arguments and removes every row of the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Statement behind deleteById; it takes one long argument compared against the id column.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Statement behind deleteByLxService; it takes one text argument, which may be bound as NULL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLxService;

  /**
   * Statement behind deleteBySessionId; it takes one text argument, which may be bound as NULL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySessionId;

  /**
   * Only builds the adapter and statement objects; no SQL runs here. Each createQuery supplies
   * text that is compiled when its statement is first needed, so an error in that text shows up on
   * first use of the matching method, not at construction. The database passed in must be the one
   * that holds the RecordDetail table, because every query below names that table directly.
   */
  public RecordDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordDetail = new EntityInsertionAdapter<RecordDetail>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind positions 1 to 29 used in bind below, so adding or
        // reordering a column means changing both. nullif(?, 0) turns an id of 0 into NULL so the
        // database assigns a fresh key, while any other id is written as given. OR REPLACE then
        // deletes any existing row that conflicts on a unique constraint, such as the same id,
        // before inserting. Example: a new record with id 0 gets a generated key, say 42, which
        // save returns. Saving a record with id 42 later replaces that row.
        return "INSERT OR REPLACE INTO `RecordDetail` (`id`,`source`,`target`,`sessionId`,`fromLan`,`toLan`,`createTime`,`partial`,`enSubsidiary`,`date`,`progressStart`,`progressEnd`,`progressReception`,`highLights`,`comments`,`recordID`,`highLightStart`,`highLightEnd`,`commentPosition`,`photoPosition`,`photoPath`,`notePosition`,`notePath`,`sourceState`,`fromLanSpeechCode`,`toLanSpeechCode`,`lxService`,`commentContent`,`segmentedState`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 29 strictly in the column order of the INSERT. A value bound at
      // the wrong index lands quietly in the wrong column, because SQLite columns accept values of
      // any type and nothing here checks types.
      @Override
      public void bind(SupportSQLiteStatement stmt, RecordDetail value) {
        // The id is bound as a plain number even when it is 0. The nullif in the SQL, not this
        // bind, decides whether the database generates the key.
        stmt.bindLong(1, value.getId());
        // Each nullable String column binds SQL NULL when its getter returns null, because
        // bindString does not accept null. The same two-way branch repeats for every text column
        // of the entity.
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
        if (value.getCreateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateTime());
        }
        // partial is stored as an integer flag: true binds 1 and false binds 0. On the read side
        // any nonzero value becomes true again, so the flag survives the round trip.
        final int _tmp;
        _tmp = value.getPartial() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getEnSubsidiary() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnSubsidiary());
        }
        if (value.getDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate());
        }
        // progressStart, progressEnd and progressReception are bound as 64-bit integers and read
        // back with getLong, so their whole long range survives a save and a later read.
        stmt.bindLong(11, value.getProgressStart());
        stmt.bindLong(12, value.getProgressEnd());
        stmt.bindLong(13, value.getProgressReception());
        if (value.getHighLights() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHighLights());
        }
        // comments is not stored as the object the entity holds. It is first turned into a String
        // by __converters.jsonToString, and a null result from that call is written as SQL NULL
        // rather than handed to bindString.
        final String _tmp_1 = __converters.jsonToString(value.getComments());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        // recordID and the four position fields are bound with bindLong. recordID is read back as
        // a long, while highLightStart, highLightEnd, commentPosition and photoPosition are read
        // back with getInt, so their stored values must fit in 32 bits to come back unchanged.
        stmt.bindLong(16, value.getRecordID());
        stmt.bindLong(17, value.getHighLightStart());
        stmt.bindLong(18, value.getHighLightEnd());
        stmt.bindLong(19, value.getCommentPosition());
        stmt.bindLong(20, value.getPhotoPosition());
        // photoPath is column 21 and, like comments, is stored as the text that jsonToString
        // produces. Whatever that text is, stringToJson receives exactly it on every later read.
        final String _tmp_2 = __converters.jsonToString(value.getPhotoPath());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        stmt.bindLong(22, value.getNotePosition());
        // notePath at 23 follows the same converter rule. notePosition just before it is a plain
        // number bound at 22, so the position and the path are stored independently of each other.
        final String _tmp_3 = __converters.jsonToString(value.getNotePath());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        // sourceState at 24 is the value that getRightRecordSource and checkLastSourceState filter
        // on by exact integer equality, so the number stored here decides whether a row shows up
        // in those two reads.
        stmt.bindLong(24, value.getSourceState());
        if (value.getFromLanSpeechCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFromLanSpeechCode());
        }
        if (value.getToLanSpeechCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getToLanSpeechCode());
        }
        if (value.getLxService() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLxService());
        }
        if (value.getCommentContent() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCommentContent());
        }
        // segmentedState fills the 29th and last placeholder. The count of binds must equal the
        // count of question marks: a placeholder left unbound is taken as NULL by SQLite rather
        // than reported.
        stmt.bindLong(29, value.getSegmentedState());
      }
    };
    // Delete adapter: only the id is bound, and every other field of the passed entity is ignored.
    // Deleting an outdated copy of a record therefore still removes the row that currently has
    // that id.
    this.__deletionAdapterOfRecordDetail = new EntityDeletionOrUpdateAdapter<RecordDetail>(__db) {
      @Override
      public String createQuery() {
        // Removes the rows whose id equals the bound value. With no matching row the statement
        // changes nothing and raises no error.
        return "DELETE FROM `RecordDetail` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordDetail value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: the entity's id is used twice, once as the new value for the id column and
    // once to find the row. An unchanged id therefore leaves the key as it was.
    this.__updateAdapterOfRecordDetail = new EntityDeletionOrUpdateAdapter<RecordDetail>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT sets all 29 columns, including id, and finds the row through the 30th
        // placeholder. A constraint conflict aborts this statement, and the exception reaches
        // update, whose transaction is then rolled back. If no row has that id, zero rows change
        // and nothing is reported to the caller.
        return "UPDATE OR ABORT `RecordDetail` SET `id` = ?,`source` = ?,`target` = ?,`sessionId` = ?,`fromLan` = ?,`toLan` = ?,`createTime` = ?,`partial` = ?,`enSubsidiary` = ?,`date` = ?,`progressStart` = ?,`progressEnd` = ?,`progressReception` = ?,`highLights` = ?,`comments` = ?,`recordID` = ?,`highLightStart` = ?,`highLightEnd` = ?,`commentPosition` = ?,`photoPosition` = ?,`photoPath` = ?,`notePosition` = ?,`notePath` = ?,`sourceState` = ?,`fromLanSpeechCode` = ?,`toLanSpeechCode` = ?,`lxService` = ?,`commentContent` = ?,`segmentedState` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordDetail value) {
        stmt.bindLong(1, value.getId());
        // Positions 2 to 29 repeat the insert adapter's bind order exactly. A column added to the
        // table has to be added to both bind methods and both SQL strings at matching positions,
        // or values shift into the wrong columns.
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
        if (value.getCreateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateTime());
        }
        final int _tmp;
        // The flag is written as 1 or 0 here too, so rows written by update and by insert store
        // partial the same way and read back alike.
        _tmp = value.getPartial() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getEnSubsidiary() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnSubsidiary());
        }
        if (value.getDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate());
        }
        stmt.bindLong(11, value.getProgressStart());
        stmt.bindLong(12, value.getProgressEnd());
        stmt.bindLong(13, value.getProgressReception());
        if (value.getHighLights() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHighLights());
        }
        // Update converts comments, photoPath and notePath with the same jsonToString calls as
        // insert, so rows written either way read back through stringToJson identically.
        final String _tmp_1 = __converters.jsonToString(value.getComments());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        stmt.bindLong(16, value.getRecordID());
        stmt.bindLong(17, value.getHighLightStart());
        stmt.bindLong(18, value.getHighLightEnd());
        stmt.bindLong(19, value.getCommentPosition());
        stmt.bindLong(20, value.getPhotoPosition());
        final String _tmp_2 = __converters.jsonToString(value.getPhotoPath());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        stmt.bindLong(22, value.getNotePosition());
        final String _tmp_3 = __converters.jsonToString(value.getNotePath());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        stmt.bindLong(24, value.getSourceState());
        if (value.getFromLanSpeechCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFromLanSpeechCode());
        }
        if (value.getToLanSpeechCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getToLanSpeechCode());
        }
        if (value.getLxService() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLxService());
        }
        if (value.getCommentContent() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCommentContent());
        }
        stmt.bindLong(29, value.getSegmentedState());
        // The 30th value is the WHERE id. If the entity's id was changed after it was read, this
        // targets the row with the new id, not the row the entity came from.
        stmt.bindLong(30, value.getId());
      }
    };
    this.__preparedStmtOfUpDataSource = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on recordID, so every row that shares that recordID is changed, not just one.
        // Example: if three rows have recordID 5, all three receive the new source.
        final String _query = "UPDATE RecordDetail SET source=? WHERE recordID=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpDataTarget = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the source update but writes target; again every row sharing the recordID
        // is changed.
        final String _query = "UPDATE RecordDetail SET  target=? WHERE recordID=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM RecordDetail";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the row with the given id; an id that is not present changes nothing.
        final String _query = "DELETE FROM RecordDetail WHERE id =? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByLxService = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL bound here compares as unknown rather than equal, so deleteByLxService(null)
        // deletes nothing, even rows whose lxService column is NULL.
        final String _query = "DELETE FROM RecordDetail WHERE lxService =? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySessionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the given session. As with the lxService delete, a NULL argument
        // matches no row at all.
        final String _query = "DELETE FROM RecordDetail WHERE sessionId =? ";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one record in its own transaction and returns the row key: the generated
   * one when the entity's id is 0, otherwise the id it already had. The passed entity is not given
   * the new key, so callers that need it must use the returned value, for example before calling
   * update with the same object.
   */
  @Override
  public long save(final RecordDetail record) {
    // Rejects a blocking call made from inside a suspending transaction on this database. Every
    // method here that runs SQL straight away starts with this check.
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is never reached, and endTransaction
    // in the finally block rolls the insert back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRecordDetail.insertAndReturnId(record);
      // Success must be marked before leaving the try. The return value is computed first, and the
      // finally block still runs endTransaction before the caller receives it.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every element with the same insert-or-replace rule as save, all in one transaction: if
   * any element fails, none of them are kept. An empty list commits an empty transaction. When two
   * elements share a nonzero id, the later one replaces the earlier, so the table ends up with one
   * row for that id.
   */
  @Override
  public void saveList(final List<RecordDetail> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement for the whole list and rebinds it for each
      // element in list order. Generated keys are not returned, so elements saved with id 0 cannot
      // be matched to their new rows from here.
      __insertionAdapterOfRecordDetail.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals the entity's id. All other fields are ignored, so an outdated
   * copy still removes the current row, and an id that is not in the table changes nothing.
   */
  @Override
  public void delete(final RecordDetail recordDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id into the delete statement and executes it. The transaction makes the
      // delete either committed as a whole or rolled back.
      __deletionAdapterOfRecordDetail.handle(recordDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row that has detail's id. Fields that are null on detail become
   * SQL NULL, so an entity filled with only a few values clears the other columns. To change one
   * text column by recordID without touching the rest, upDataSource and upDataTarget exist.
   */
  @Override
  public void update(final RecordDetail detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the UPDATE aborts on a constraint, handle throws, success is not marked, and the
      // finally block rolls back.
      __updateAdapterOfRecordDetail.handle(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets source on every row with the given recordID and leaves all other columns as they are.
   * Example: if the rows with ids 4 and 5 both have recordID 12, upDataSource(12, text) changes
   * both of them.
   */
  @Override
  public void upDataSource(final long recordID, final String source) {
    __db.assertNotSuspendingTransaction();
    // acquire lends out the shared compiled statement, or creates a separate one if the shared one
    // is already lent out. The release in finally is needed so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpDataSource.acquire();
    int _argIndex = 1;
    // The new source goes to placeholder 1. A null source is stored as SQL NULL, because
    // bindString does not accept null.
    if (source == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, source);
    }
    // recordID fills placeholder 2, the WHERE value. The bind order follows the SQL text, not the
    // parameter order of the method, which lists recordID first.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, recordID);
    // Only the execution sits inside the transaction; the earlier binding touches no data.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, on both the success path and the
      // exception path.
      __preparedStmtOfUpDataSource.release(_stmt);
    }
  }

  /**
   * Same flow as upDataSource but writes target. A recordID with no rows changes nothing and
   * raises no error, and a null target is stored as SQL NULL.
   */
  @Override
  public void upDataTarget(final long recordID, final String target) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpDataTarget.acquire();
    int _argIndex = 1;
    if (target == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, target);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, recordID);
    __db.beginTransaction();
    try {
      // The number of changed rows that executeUpdateDelete returns is not passed on; the method
      // returns void whether zero or many rows matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpDataTarget.release(_stmt);
    }
  }

  /**
   * Removes every row of the table in one statement and one transaction; on an empty table it does
   * nothing. Open paging sources over RecordDetail are invalidated by the change and must be
   * replaced.
   */
  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // No arguments are bound, so the shared statement runs exactly as acquired.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Removes the row with the given id. It needs only the key, unlike delete(RecordDetail), which
   * takes a whole entity but likewise deletes by id.
   */
  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id is the only argument and is bound as a long at position 1.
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

  /**
   * Removes every row whose lxService equals the argument, the same set of rows that
   * getAllRecordSource returns. A null lxService binds NULL and removes nothing.
   */
  @Override
  public void deleteByLxService(final String lxService) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLxService.acquire();
    int _argIndex = 1;
    if (lxService == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lxService);
    }
    __db.beginTransaction();
    try {
      // Rows are removed inside a transaction, so either all matching rows are gone or, on
      // failure, none are.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByLxService.release(_stmt);
    }
  }

  /**
   * Removes every row of one session, the same rows that getRecordSource and getRecordBySessionId2
   * return. A null sessionId removes nothing.
   */
  @Override
  public void deleteBySessionId(final String sessionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySessionId.acquire();
    int _argIndex = 1;
    if (sessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessionId);
    }
    __db.beginTransaction();
    try {
      // Once this commits, open paging sources over RecordDetail are invalidated, and the pager
      // loads a new one that no longer holds the session's rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySessionId.release(_stmt);
    }
  }

  /**
   * Looks up one row by recordID, the same key that the two column updates use, and returns it or
   * null. The query has no ORDER BY, so when several rows share a recordID, which one is returned
   * is left to SQLite.
   */
  @Override
  public RecordDetail checkRecordId(final long recordID) {
    final String _sql = "SELECT * FROM RecordDetail WHERE recordID=?";
    // Takes a pooled query object sized for one argument. It must be released exactly once, after
    // the cursor is done with it. The finally block at the end does that, and the object must not
    // be touched afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recordID);
    // The check comes after binding and just before the query, because binding alone does not
    // touch the database. It rejects a blocking read from inside a suspending transaction on this
    // database.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor to be used as is rather than copied first, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read, so the column order of
      // SELECT * does not matter. getColumnIndexOrThrow throws if a name is missing, which turns a
      // renamed column into an immediate failure instead of a wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      final RecordDetail _result;
      // moveToFirst is false for an empty cursor, which leads to the null result. When it is true,
      // only this first row is mapped and any further rows are ignored.
      if (_cursor.moveToFirst()) {
        // A fresh RecordDetail is filled field by field through setters, so the returned object
        // shares nothing with the cursor, which is closed before the caller sees the result.
        _result = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSource;
        // Text columns check isNull first so that a stored SQL NULL reaches the entity as a Java
        // null. The numeric columns have no such check because the write paths here always bind a
        // number for them.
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _result.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _result.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        // Any nonzero integer reads as true: a stored 1 or 2 gives true, and only 0 gives false.
        // This matches the 1 and 0 that the bind methods write.
        _tmpPartial = _tmp != 0;
        _result.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _result.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _result.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _result.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _result.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _result.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        // A NULL comments column passes null into stringToJson, so what setComments receives for
        // an empty column is decided by that converter, not here.
        _result.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _result.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _result.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _result.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _result.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        _result.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _result.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _result.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        _result.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _result.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _result.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _result.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _result.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _result.setSegmentedState(_tmpSegmentedState);
      } else {
        // An empty result returns null rather than an empty entity, so callers have to check
        // before using the record.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor close and statement release both run even when mapping throws. Release hands the
      // query object back to the pool only after the cursor that used it is closed.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as checkRecordId, but the filter is on id, the column the delete and update
   * adapters also key on. It returns the first matching row, or null when no row has that id.
   */
  @Override
  public RecordDetail checkRecordDetail(final long id) {
    final String _sql = "SELECT * FROM RecordDetail WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. The cursor is opened here and closed in this method's
    // finally, and is never handed to the caller.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once per call, not once per row. The 29 names here are the same ones
      // listed in the insert and update SQL and must stay in step with them.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      final RecordDetail _result;
      // At most one RecordDetail is built. If moveToFirst fails, control goes straight to the null
      // branch without creating an object.
      if (_cursor.moveToFirst()) {
        _result = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _result.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _result.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        _tmpPartial = _tmp != 0;
        _result.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _result.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final long _tmpProgressStart;
        // progressStart, progressEnd and progressReception come back through getLong, matching the
        // bindLong used when they were written, so no value is narrowed on the way.
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _result.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _result.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _result.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _result.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        _result.setComments(__converters.stringToJson(_tmp_1));
        // recordID is read as a long, the same width that upDataSource and upDataTarget use to
        // select rows, so a value that matched there maps back unchanged here.
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        // highLightStart is read with getInt although it was bound with bindLong, so it comes back
        // unchanged only while the stored value fits in 32 bits.
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _result.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _result.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _result.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _result.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        // photoPath is rebuilt from its stored text by stringToJson, the read-side counterpart of
        // the jsonToString call made when binding.
        _result.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _result.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        // notePath goes through stringToJson in the same way; a NULL notePath column hands that
        // converter null.
        _result.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        _result.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _result.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _result.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _result.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _result.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        // segmentedState is the last column mapped; after it, the object carries every column of
        // the row.
        _result.setSegmentedState(_tmpSegmentedState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The finally block runs on both the found and the not-found paths, so each call leaves no
      // open cursor and no borrowed query object behind.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a PagingSource instead of rows. The query is prepared here but runs only when the
   * pager loads a page, with LIMIT and OFFSET added around it, and rows come in ascending id
   * order. The source is invalidated whenever the RecordDetail table changes, after which the
   * pager needs a new one from this method.
   */
  @Override
  public PagingSource<Integer, RecordDetail> getRecordBySessionId(final String sessionId) {
    final String _sql = "SELECT * FROM RecordDetail  WHERE sessionId =?  order by id asc";
    // The query object is handed to the paging source below and is owned by it from then on, which
    // is why this method has no release call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sessionId is bound as NULL. Since sessionId = NULL is never true in SQL, every page
    // from such a source is empty.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    // The table name given here is the one the source observes. Any insert, update or delete on
    // RecordDetail through this database, including the writes in this class, marks the source
    // invalid.
    return new LimitOffsetPagingSource<RecordDetail>(_statement, __db, "RecordDetail") {
      @Override
      protected List<RecordDetail> convertRows(Cursor cursor) {
        // Column indexes are looked up again for each page, because each page arrives in its own
        // cursor.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
        final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(cursor, "target");
        final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
        final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(cursor, "fromLan");
        final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(cursor, "toLan");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
        final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(cursor, "partial");
        final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(cursor, "enSubsidiary");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(cursor, "progressStart");
        final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(cursor, "progressEnd");
        final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(cursor, "progressReception");
        final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(cursor, "highLights");
        final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
        final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(cursor, "recordID");
        final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(cursor, "highLightStart");
        final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(cursor, "highLightEnd");
        final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(cursor, "commentPosition");
        final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(cursor, "photoPosition");
        final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(cursor, "photoPath");
        final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(cursor, "notePosition");
        final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(cursor, "notePath");
        final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(cursor, "sourceState");
        final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(cursor, "fromLanSpeechCode");
        final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(cursor, "toLanSpeechCode");
        final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(cursor, "lxService");
        final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(cursor, "commentContent");
        final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(cursor, "segmentedState");
        // The list is presized to the page's row count. An empty page produces an empty list, not
        // null.
        final List<RecordDetail> _result = new ArrayList<RecordDetail>(cursor.getCount());
        // A fresh cursor sits before its first row, so moveToNext visits every row of the page
        // once, in the order the query sorted them.
        while(cursor.moveToNext()) {
          final RecordDetail _item;
          _item = new RecordDetail();
          final long _tmpId;
          _tmpId = cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpSource;
          if (cursor.isNull(_cursorIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = cursor.getString(_cursorIndexOfSource);
          }
          _item.setSource(_tmpSource);
          final String _tmpTarget;
          if (cursor.isNull(_cursorIndexOfTarget)) {
            _tmpTarget = null;
          } else {
            _tmpTarget = cursor.getString(_cursorIndexOfTarget);
          }
          _item.setTarget(_tmpTarget);
          final String _tmpSessionId;
          if (cursor.isNull(_cursorIndexOfSessionId)) {
            _tmpSessionId = null;
          } else {
            _tmpSessionId = cursor.getString(_cursorIndexOfSessionId);
          }
          _item.setSessionId(_tmpSessionId);
          final String _tmpFromLan;
          if (cursor.isNull(_cursorIndexOfFromLan)) {
            _tmpFromLan = null;
          } else {
            _tmpFromLan = cursor.getString(_cursorIndexOfFromLan);
          }
          _item.setFromLan(_tmpFromLan);
          final String _tmpToLan;
          if (cursor.isNull(_cursorIndexOfToLan)) {
            _tmpToLan = null;
          } else {
            _tmpToLan = cursor.getString(_cursorIndexOfToLan);
          }
          _item.setToLan(_tmpToLan);
          final String _tmpCreateTime;
          if (cursor.isNull(_cursorIndexOfCreateTime)) {
            _tmpCreateTime = null;
          } else {
            _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
          }
          _item.setCreateTime(_tmpCreateTime);
          final boolean _tmpPartial;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfPartial);
          // The partial flag is decoded per row with the same nonzero-means-true rule as the
          // single-row reads.
          _tmpPartial = _tmp != 0;
          _item.setPartial(_tmpPartial);
          final String _tmpEnSubsidiary;
          if (cursor.isNull(_cursorIndexOfEnSubsidiary)) {
            _tmpEnSubsidiary = null;
          } else {
            _tmpEnSubsidiary = cursor.getString(_cursorIndexOfEnSubsidiary);
          }
          _item.setEnSubsidiary(_tmpEnSubsidiary);
          final String _tmpDate;
          if (cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = cursor.getString(_cursorIndexOfDate);
          }
          _item.setDate(_tmpDate);
          final long _tmpProgressStart;
          _tmpProgressStart = cursor.getLong(_cursorIndexOfProgressStart);
          _item.setProgressStart(_tmpProgressStart);
          final long _tmpProgressEnd;
          _tmpProgressEnd = cursor.getLong(_cursorIndexOfProgressEnd);
          _item.setProgressEnd(_tmpProgressEnd);
          final long _tmpProgressReception;
          _tmpProgressReception = cursor.getLong(_cursorIndexOfProgressReception);
          _item.setProgressReception(_tmpProgressReception);
          final String _tmpHighLights;
          if (cursor.isNull(_cursorIndexOfHighLights)) {
            _tmpHighLights = null;
          } else {
            _tmpHighLights = cursor.getString(_cursorIndexOfHighLights);
          }
          _item.setHighLights(_tmpHighLights);
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfComments)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfComments);
          }
          // Each row gets its own stringToJson call for comments, so a page of n rows makes n
          // calls for each of the three converted columns.
          _item.setComments(__converters.stringToJson(_tmp_1));
          final long _tmpRecordID;
          _tmpRecordID = cursor.getLong(_cursorIndexOfRecordID);
          _item.setRecordID(_tmpRecordID);
          final int _tmpHighLightStart;
          _tmpHighLightStart = cursor.getInt(_cursorIndexOfHighLightStart);
          _item.setHighLightStart(_tmpHighLightStart);
          final int _tmpHighLightEnd;
          _tmpHighLightEnd = cursor.getInt(_cursorIndexOfHighLightEnd);
          _item.setHighLightEnd(_tmpHighLightEnd);
          final int _tmpCommentPosition;
          _tmpCommentPosition = cursor.getInt(_cursorIndexOfCommentPosition);
          _item.setCommentPosition(_tmpCommentPosition);
          final int _tmpPhotoPosition;
          _tmpPhotoPosition = cursor.getInt(_cursorIndexOfPhotoPosition);
          _item.setPhotoPosition(_tmpPhotoPosition);
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfPhotoPath)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfPhotoPath);
          }
          _item.setPhotoPath(__converters.stringToJson(_tmp_2));
          final int _tmpNotePosition;
          _tmpNotePosition = cursor.getInt(_cursorIndexOfNotePosition);
          _item.setNotePosition(_tmpNotePosition);
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfNotePath)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfNotePath);
          }
          _item.setNotePath(__converters.stringToJson(_tmp_3));
          final int _tmpSourceState;
          _tmpSourceState = cursor.getInt(_cursorIndexOfSourceState);
          _item.setSourceState(_tmpSourceState);
          final String _tmpFromLanSpeechCode;
          if (cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
            _tmpFromLanSpeechCode = null;
          } else {
            _tmpFromLanSpeechCode = cursor.getString(_cursorIndexOfFromLanSpeechCode);
          }
          _item.setFromLanSpeechCode(_tmpFromLanSpeechCode);
          final String _tmpToLanSpeechCode;
          if (cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
            _tmpToLanSpeechCode = null;
          } else {
            _tmpToLanSpeechCode = cursor.getString(_cursorIndexOfToLanSpeechCode);
          }
          _item.setToLanSpeechCode(_tmpToLanSpeechCode);
          final String _tmpLxService;
          if (cursor.isNull(_cursorIndexOfLxService)) {
            _tmpLxService = null;
          } else {
            _tmpLxService = cursor.getString(_cursorIndexOfLxService);
          }
          _item.setLxService(_tmpLxService);
          final String _tmpCommentContent;
          if (cursor.isNull(_cursorIndexOfCommentContent)) {
            _tmpCommentContent = null;
          } else {
            _tmpCommentContent = cursor.getString(_cursorIndexOfCommentContent);
          }
          _item.setCommentContent(_tmpCommentContent);
          final int _tmpSegmentedState;
          _tmpSegmentedState = cursor.getInt(_cursorIndexOfSegmentedState);
          _item.setSegmentedState(_tmpSegmentedState);
          // Rows are appended in cursor order, so the page list keeps ascending id order.
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Loads every row whose lxService equals the argument, in ascending id order, as one list on the
   * calling thread. Unlike the paging reads, nothing is split into pages, and the list does not
   * update when the table changes. No match gives an empty list.
   */
  @Override
  public List<RecordDetail> getAllRecordSource(final String lxService) {
    // This is the only read that filters on lxService, the same column by which deleteByLxService
    // removes rows.
    final String _sql = "SELECT * FROM RecordDetail  WHERE lxService =?  order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lxService binds NULL and so matches no row; the method then returns an empty list.
    if (lxService == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lxService);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor comes straight from the database with no copy, and all of its rows are read into
    // the list before it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      // The list is sized from the cursor's row count up front, so it holds exactly the rows read.
      final List<RecordDetail> _result = new ArrayList<RecordDetail>(_cursor.getCount());
      // Each pass of the loop builds one new RecordDetail; no object is reused between rows.
      while(_cursor.moveToNext()) {
        final RecordDetail _item;
        _item = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _item.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _item.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        // partial turns into true for any nonzero stored value.
        _tmpPartial = _tmp != 0;
        _item.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _item.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _item.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _item.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _item.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _item.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        _item.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _item.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _item.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _item.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _item.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _item.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        // photoPath's stored text is handed to stringToJson for each row; a NULL column passes
        // null.
        _item.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _item.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _item.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        _item.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _item.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _item.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        // lxService is mapped back like any other text column, so every returned item carries the
        // value it was matched on.
        _item.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _item.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _item.setSegmentedState(_tmpSegmentedState);
        _result.add(_item);
      }
      // The returned list is never null; with no match it is empty.
      return _result;
    } finally {
      // The cursor is closed and the query released even if a converter throws partway through the
      // rows, in which case no partial list is returned.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows of one session in ascending id order as a plain list. These are the same rows
   * that getRecordBySessionId pages through, here loaded at once and without change tracking.
   */
  @Override
  public List<RecordDetail> getRecordSource(final String sessionId) {
    final String _sql = "SELECT * FROM RecordDetail  WHERE sessionId =?  order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // sessionId is the only argument. A null value binds NULL, which matches no row, so the list
    // then comes back empty.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    // The blocking query runs right after the suspending-transaction check. From here on the
    // cursor is owned by this method and closed in its finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      // Every row of the session is held in this one list at once, whereas getRecordBySessionId
      // reads the same rows page by page.
      final List<RecordDetail> _result = new ArrayList<RecordDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordDetail _item;
        _item = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _item.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _item.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        // Any nonzero partial value becomes true.
        _tmpPartial = _tmp != 0;
        _item.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _item.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _item.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _item.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _item.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _item.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        _item.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        // recordID comes back as a long, keeping the full range that bindLong wrote.
        _item.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _item.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _item.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _item.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _item.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        _item.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _item.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _item.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        // sourceState comes back as an int, the same width as the argument that
        // getRightRecordSource and checkLastSourceState compare it with.
        _item.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _item.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _item.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _item.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _item.setSegmentedState(_tmpSegmentedState);
        _result.add(_item);
      }
      // Rows come back in ascending id order, as the ORDER BY sets.
      return _result;
    } finally {
      // Closing here also covers the case where the cursor had no rows at all.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the given id, or null. It filters on the same column as checkRecordDetail
   * and maps the row the same way.
   */
  @Override
  public RecordDetail byIdGetSource(final long id) {
    // The ORDER BY sorts only the rows that pass the id filter; moveToFirst then takes the first
    // of them.
    final String _sql = "SELECT * FROM RecordDetail  WHERE id =?  order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long at the single placeholder; a primitive argument needs no null
    // branch.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      final RecordDetail _result;
      // Only the first row is turned into an object; an empty cursor ends in the null branch.
      if (_cursor.moveToFirst()) {
        _result = new RecordDetail();
        final long _tmpId;
        // id is copied first, so the returned object can be passed straight to update or
        // delete(RecordDetail), both of which key on it.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _result.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _result.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        // partial is decoded from its stored integer, nonzero meaning true.
        _tmpPartial = _tmp != 0;
        _result.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _result.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _result.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _result.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        // progressReception is the third long-valued progress column and, like the other numeric
        // columns, is read without a null check.
        _result.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _result.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        _result.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _result.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _result.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _result.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _result.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        // photoPath passes through stringToJson before it is set on the entity.
        _result.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _result.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _result.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        _result.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _result.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _result.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _result.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _result.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _result.setSegmentedState(_tmpSegmentedState);
      } else {
        // null here means no row has the requested id.
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are freed on every path out of the try, including an exception from a
      // setter or a converter.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of one session that has the given sourceState, in ascending id order; rows
   * of that session with any other state are left out. Example: states 0, 1, 1 on ids 3, 4, 5 with
   * sourceState 1 give the rows with ids 4 and 5.
   */
  @Override
  public List<RecordDetail> getRightRecordSource(final String sessionId, final int sourceState) {
    final String _sql = "SELECT * FROM RecordDetail  WHERE sessionId =? and sourceState =? order by id asc";
    // Two placeholders, so the pooled query is acquired for two arguments. sessionId goes to
    // position 1 and sourceState to position 2, in the order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    // sourceState is widened to long for binding; every int fits, so the comparison is exact.
    _statement.bindLong(_argIndex, sourceState);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      // The list size matches the number of rows that passed both filters.
      final List<RecordDetail> _result = new ArrayList<RecordDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordDetail _item;
        _item = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _item.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _item.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        _tmpPartial = _tmp != 0;
        _item.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _item.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _item.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _item.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _item.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _item.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        _item.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _item.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _item.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _item.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _item.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _item.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        _item.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _item.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _item.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        // sourceState is mapped back as well, so every item in the list carries the state that was
        // asked for.
        _item.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _item.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _item.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _item.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _item.setSegmentedState(_tmpSegmentedState);
        _result.add(_item);
      }
      // An empty list, not null, signals that the session has no rows in that state.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through one session's rows ordered by progressEnd rather than by id, so rows appear by
   * that stored value. Rows with equal progressEnd get no tie-break from the query. The source
   * reruns per page and is invalidated on any change to RecordDetail.
   */
  @Override
  public PagingSource<Integer, RecordDetail> getRecordBySessionProgressEnd(
      final String sessionId) {
    final String _sql = "SELECT * FROM RecordDetail  WHERE sessionId =?  order by progressEnd asc";
    // The query object is kept by the returned source and is not released here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    // The observed table is again RecordDetail, so a write that changes progressEnd leads the
    // pager to reload with the new order.
    return new LimitOffsetPagingSource<RecordDetail>(_statement, __db, "RecordDetail") {
      @Override
      protected List<RecordDetail> convertRows(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
        final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(cursor, "target");
        final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
        final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(cursor, "fromLan");
        final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(cursor, "toLan");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
        final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(cursor, "partial");
        final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(cursor, "enSubsidiary");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(cursor, "progressStart");
        final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(cursor, "progressEnd");
        final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(cursor, "progressReception");
        final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(cursor, "highLights");
        final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
        final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(cursor, "recordID");
        final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(cursor, "highLightStart");
        final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(cursor, "highLightEnd");
        final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(cursor, "commentPosition");
        final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(cursor, "photoPosition");
        final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(cursor, "photoPath");
        final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(cursor, "notePosition");
        final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(cursor, "notePath");
        final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(cursor, "sourceState");
        final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(cursor, "fromLanSpeechCode");
        final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(cursor, "toLanSpeechCode");
        final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(cursor, "lxService");
        final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(cursor, "commentContent");
        final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(cursor, "segmentedState");
        // Capacity equals the number of rows in this page, which is at most the page size the
        // pager asked for.
        final List<RecordDetail> _result = new ArrayList<RecordDetail>(cursor.getCount());
        while(cursor.moveToNext()) {
          final RecordDetail _item;
          _item = new RecordDetail();
          final long _tmpId;
          _tmpId = cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpSource;
          if (cursor.isNull(_cursorIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = cursor.getString(_cursorIndexOfSource);
          }
          _item.setSource(_tmpSource);
          final String _tmpTarget;
          if (cursor.isNull(_cursorIndexOfTarget)) {
            _tmpTarget = null;
          } else {
            _tmpTarget = cursor.getString(_cursorIndexOfTarget);
          }
          _item.setTarget(_tmpTarget);
          final String _tmpSessionId;
          if (cursor.isNull(_cursorIndexOfSessionId)) {
            _tmpSessionId = null;
          } else {
            _tmpSessionId = cursor.getString(_cursorIndexOfSessionId);
          }
          _item.setSessionId(_tmpSessionId);
          final String _tmpFromLan;
          if (cursor.isNull(_cursorIndexOfFromLan)) {
            _tmpFromLan = null;
          } else {
            _tmpFromLan = cursor.getString(_cursorIndexOfFromLan);
          }
          _item.setFromLan(_tmpFromLan);
          final String _tmpToLan;
          if (cursor.isNull(_cursorIndexOfToLan)) {
            _tmpToLan = null;
          } else {
            _tmpToLan = cursor.getString(_cursorIndexOfToLan);
          }
          _item.setToLan(_tmpToLan);
          final String _tmpCreateTime;
          if (cursor.isNull(_cursorIndexOfCreateTime)) {
            _tmpCreateTime = null;
          } else {
            _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
          }
          _item.setCreateTime(_tmpCreateTime);
          final boolean _tmpPartial;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfPartial);
          _tmpPartial = _tmp != 0;
          _item.setPartial(_tmpPartial);
          final String _tmpEnSubsidiary;
          if (cursor.isNull(_cursorIndexOfEnSubsidiary)) {
            _tmpEnSubsidiary = null;
          } else {
            _tmpEnSubsidiary = cursor.getString(_cursorIndexOfEnSubsidiary);
          }
          _item.setEnSubsidiary(_tmpEnSubsidiary);
          final String _tmpDate;
          if (cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = cursor.getString(_cursorIndexOfDate);
          }
          _item.setDate(_tmpDate);
          final long _tmpProgressStart;
          _tmpProgressStart = cursor.getLong(_cursorIndexOfProgressStart);
          _item.setProgressStart(_tmpProgressStart);
          final long _tmpProgressEnd;
          // progressEnd, the sort key of this query, is read as a long, so the items arrive in
          // order of their progressEnd values from smallest to largest.
          _tmpProgressEnd = cursor.getLong(_cursorIndexOfProgressEnd);
          _item.setProgressEnd(_tmpProgressEnd);
          final long _tmpProgressReception;
          _tmpProgressReception = cursor.getLong(_cursorIndexOfProgressReception);
          _item.setProgressReception(_tmpProgressReception);
          final String _tmpHighLights;
          if (cursor.isNull(_cursorIndexOfHighLights)) {
            _tmpHighLights = null;
          } else {
            _tmpHighLights = cursor.getString(_cursorIndexOfHighLights);
          }
          _item.setHighLights(_tmpHighLights);
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfComments)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfComments);
          }
          _item.setComments(__converters.stringToJson(_tmp_1));
          final long _tmpRecordID;
          _tmpRecordID = cursor.getLong(_cursorIndexOfRecordID);
          _item.setRecordID(_tmpRecordID);
          final int _tmpHighLightStart;
          _tmpHighLightStart = cursor.getInt(_cursorIndexOfHighLightStart);
          _item.setHighLightStart(_tmpHighLightStart);
          final int _tmpHighLightEnd;
          _tmpHighLightEnd = cursor.getInt(_cursorIndexOfHighLightEnd);
          _item.setHighLightEnd(_tmpHighLightEnd);
          final int _tmpCommentPosition;
          _tmpCommentPosition = cursor.getInt(_cursorIndexOfCommentPosition);
          _item.setCommentPosition(_tmpCommentPosition);
          final int _tmpPhotoPosition;
          _tmpPhotoPosition = cursor.getInt(_cursorIndexOfPhotoPosition);
          _item.setPhotoPosition(_tmpPhotoPosition);
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfPhotoPath)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfPhotoPath);
          }
          _item.setPhotoPath(__converters.stringToJson(_tmp_2));
          final int _tmpNotePosition;
          _tmpNotePosition = cursor.getInt(_cursorIndexOfNotePosition);
          _item.setNotePosition(_tmpNotePosition);
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfNotePath)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfNotePath);
          }
          _item.setNotePath(__converters.stringToJson(_tmp_3));
          final int _tmpSourceState;
          _tmpSourceState = cursor.getInt(_cursorIndexOfSourceState);
          _item.setSourceState(_tmpSourceState);
          final String _tmpFromLanSpeechCode;
          if (cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
            _tmpFromLanSpeechCode = null;
          } else {
            _tmpFromLanSpeechCode = cursor.getString(_cursorIndexOfFromLanSpeechCode);
          }
          _item.setFromLanSpeechCode(_tmpFromLanSpeechCode);
          final String _tmpToLanSpeechCode;
          if (cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
            _tmpToLanSpeechCode = null;
          } else {
            _tmpToLanSpeechCode = cursor.getString(_cursorIndexOfToLanSpeechCode);
          }
          _item.setToLanSpeechCode(_tmpToLanSpeechCode);
          final String _tmpLxService;
          if (cursor.isNull(_cursorIndexOfLxService)) {
            _tmpLxService = null;
          } else {
            _tmpLxService = cursor.getString(_cursorIndexOfLxService);
          }
          _item.setLxService(_tmpLxService);
          final String _tmpCommentContent;
          if (cursor.isNull(_cursorIndexOfCommentContent)) {
            _tmpCommentContent = null;
          } else {
            _tmpCommentContent = cursor.getString(_cursorIndexOfCommentContent);
          }
          _item.setCommentContent(_tmpCommentContent);
          final int _tmpSegmentedState;
          _tmpSegmentedState = cursor.getInt(_cursorIndexOfSegmentedState);
          _item.setSegmentedState(_tmpSegmentedState);
          _result.add(_item);
        }
        // The page list keeps the progressEnd order produced by the query.
        return _result;
      }
    };
  }

  /**
   * Returns the lowest-id row of a session, or null when the session has no rows. The SQL has no
   * LIMIT, so the cursor can hold all of the session's rows, but only the first one is mapped.
   */
  @Override
  public RecordDetail getSingBySessionId(final String sessionId) {
    final String _sql = "SELECT * FROM RecordDetail  WHERE sessionId =?  order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      final RecordDetail _result;
      // With ascending id order, moveToFirst lands on the row with the smallest id. Example: ids
      // 3, 7 and 9 give the row with id 3.
      if (_cursor.moveToFirst()) {
        _result = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _result.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _result.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        // partial uses the nonzero-means-true rule.
        _tmpPartial = _tmp != 0;
        _result.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _result.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _result.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _result.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _result.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _result.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        _result.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _result.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _result.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _result.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _result.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        _result.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _result.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _result.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        _result.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _result.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _result.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _result.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _result.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _result.setSegmentedState(_tmpSegmentedState);
      } else {
        // null means the session has no rows; a null sessionId also ends here, since it matches
        // nothing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released even though the later rows of the cursor were never read.
      _statement.release();
    }
  }

  /**
   * Returns all rows of one session in ascending id order as a list. Its SQL and mapping are the
   * same as getRecordSource, so both give equal results for the same data.
   */
  @Override
  public List<RecordDetail> getRecordBySessionId2(final String sessionId) {
    final String _sql = "SELECT * FROM RecordDetail  WHERE sessionId =?  order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      // The list is sized to the session's row count before mapping starts.
      final List<RecordDetail> _result = new ArrayList<RecordDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordDetail _item;
        _item = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _item.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _item.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        _tmpPartial = _tmp != 0;
        _item.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _item.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _item.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _item.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _item.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _item.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        // Each item's comments field comes from stringToJson applied to that row's stored text.
        _item.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _item.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _item.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _item.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _item.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _item.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        _item.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _item.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _item.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        _item.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _item.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _item.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _item.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _item.setSegmentedState(_tmpSegmentedState);
        _result.add(_item);
      }
      // Empty when the session has no rows, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest id in a session, or null when the session has none. Example:
   * a session with ids 3, 7 and 9 gives the row with id 9.
   */
  @Override
  public RecordDetail checkLastData(final String sessionId) {
    // Descending id order with LIMIT 1 leaves at most one row in the cursor, so the single-row
    // mapping sees only that row.
    final String _sql = "SELECT * FROM RecordDetail WHERE sessionId=? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      final RecordDetail _result;
      // An empty cursor, from an unknown or null sessionId, sends control to the null branch.
      if (_cursor.moveToFirst()) {
        _result = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _result.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _result.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        _tmpPartial = _tmp != 0;
        _result.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _result.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _result.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _result.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _result.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _result.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        _result.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _result.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _result.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _result.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _result.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        _result.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _result.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _result.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        _result.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _result.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _result.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _result.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _result.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _result.setSegmentedState(_tmpSegmentedState);
      } else {
        // null means the session has no rows yet.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to two rows of a session with the highest ids, highest first. Example: ids 3, 7 and
   * 9 give [9, 7]. A session with one row gives a one-element list, and a session with no rows
   * gives an empty list.
   */
  @Override
  public List<RecordDetail> checkLastTwoData(final String sessionId) {
    // LIMIT 2 caps the cursor at two rows, so the list never has more than two entries.
    final String _sql = "SELECT * FROM RecordDetail WHERE sessionId=? order by id desc limit 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      // Sized from the cursor count, which is 0, 1 or 2 here.
      final List<RecordDetail> _result = new ArrayList<RecordDetail>(_cursor.getCount());
      // Rows are added in descending id order, so index 0 holds the highest id and index 1, if
      // present, the next one below it.
      while(_cursor.moveToNext()) {
        final RecordDetail _item;
        _item = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _item.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _item.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        _tmpPartial = _tmp != 0;
        _item.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _item.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _item.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _item.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _item.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _item.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        _item.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _item.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _item.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _item.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _item.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _item.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        _item.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _item.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _item.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        _item.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _item.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _item.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _item.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _item.setSegmentedState(_tmpSegmentedState);
        _result.add(_item);
      }
      // Callers must check the size, since the list may hold fewer than two rows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the highest-id row of a session that has the given sourceState, or null. Example:
   * states 1, 0, 1 on ids 3, 4, 5 with sourceState 0 give the row with id 4.
   */
  @Override
  public RecordDetail checkLastSourceState(final String sessionId, final int sourceState) {
    final String _sql = "SELECT * FROM RecordDetail WHERE sessionId=? and sourceState=? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    // sourceState is bound second, after sessionId, matching the order of the two placeholders.
    _statement.bindLong(_argIndex, sourceState);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      final RecordDetail _result;
      // Only one row can be present because of LIMIT 1. No row means no entry in that session has
      // that state.
      if (_cursor.moveToFirst()) {
        _result = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _result.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _result.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        _tmpPartial = _tmp != 0;
        _result.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _result.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _result.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _result.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _result.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _result.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        _result.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _result.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _result.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _result.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _result.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        _result.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _result.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _result.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        _result.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _result.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _result.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _result.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _result.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _result.setSegmentedState(_tmpSegmentedState);
      } else {
        // null covers both an empty session and a session whose rows all have other states.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds rows of one session whose source or target contains keyWord anywhere, highest id first.
   * Example: keyWord cat matches a source of concatenate and also a target of Cat, since SQLite's
   * LIKE ignores case for ASCII letters by default.
   */
  @Override
  public List<RecordDetail> searchRecordDetail(final String keyWord, final String sessionId) {
    // The pattern is built inside SQL as '%' || keyWord || '%', so keyWord is matched as a
    // substring, and characters % and _ inside it still act as LIKE wildcards. A NULL keyWord
    // makes the whole pattern NULL, and LIKE against NULL is never true, so no rows match.
    final String _sql = "SELECT * FROM RecordDetail WHERE sessionId = ? AND (source LIKE '%' || ? || '%' OR target LIKE '%' || ? || '%') ORDER BY id DESC";
    // Three placeholders in order: sessionId first, then keyWord twice, once for source and once
    // for target.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // sessionId fills position 1 even though it is the second parameter of the method; the bind
    // order follows the SQL text, not the method signature.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    if (keyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyWord);
    }
    _argIndex = 3;
    // The same keyWord is bound again at position 3 for the target comparison, because each
    // placeholder needs its own value even when the values are equal.
    if (keyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyWord);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      // The list holds every matching row in descending id order; no match gives an empty list.
      final List<RecordDetail> _result = new ArrayList<RecordDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordDetail _item;
        _item = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _item.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _item.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        _tmpPartial = _tmp != 0;
        _item.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _item.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _item.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _item.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _item.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _item.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        _item.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _item.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _item.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _item.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _item.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _item.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        _item.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _item.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _item.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        _item.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _item.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _item.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _item.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _item.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _item.setSegmentedState(_tmpSegmentedState);
        _result.add(_item);
      }
      // A row whose source and target both contain keyWord appears only once, because the OR is
      // evaluated per row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest id below lastId in the same session, or null when there is
   * none. Example: with ids 3, 7 and 9, lastId 9 gives id 7, lastId 3 gives null, and lastId 100
   * gives id 9.
   */
  @Override
  public RecordDetail getLastBefore(final String sessionId, final long lastId) {
    // The strict id < lastId leaves out the row with id lastId itself, so repeating the call with
    // each returned id walks the session backwards one row at a time.
    final String _sql = "SELECT * FROM RecordDetail WHERE sessionId = ? AND id < ? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    // lastId goes to position 2, after sessionId, and is bound as a long, matching the id column
    // it is compared with.
    _statement.bindLong(_argIndex, lastId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromLan = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLan");
      final int _cursorIndexOfToLan = CursorUtil.getColumnIndexOrThrow(_cursor, "toLan");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfEnSubsidiary = CursorUtil.getColumnIndexOrThrow(_cursor, "enSubsidiary");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProgressStart = CursorUtil.getColumnIndexOrThrow(_cursor, "progressStart");
      final int _cursorIndexOfProgressEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnd");
      final int _cursorIndexOfProgressReception = CursorUtil.getColumnIndexOrThrow(_cursor, "progressReception");
      final int _cursorIndexOfHighLights = CursorUtil.getColumnIndexOrThrow(_cursor, "highLights");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
      final int _cursorIndexOfHighLightStart = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightStart");
      final int _cursorIndexOfHighLightEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightEnd");
      final int _cursorIndexOfCommentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPosition");
      final int _cursorIndexOfPhotoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPosition");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfNotePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "notePosition");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "notePath");
      final int _cursorIndexOfSourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceState");
      final int _cursorIndexOfFromLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanSpeechCode");
      final int _cursorIndexOfToLanSpeechCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanSpeechCode");
      final int _cursorIndexOfLxService = CursorUtil.getColumnIndexOrThrow(_cursor, "lxService");
      final int _cursorIndexOfCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "commentContent");
      final int _cursorIndexOfSegmentedState = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentedState");
      final RecordDetail _result;
      // LIMIT 1 leaves at most one row, which moveToFirst selects when present.
      if (_cursor.moveToFirst()) {
        _result = new RecordDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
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
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpFromLan;
        if (_cursor.isNull(_cursorIndexOfFromLan)) {
          _tmpFromLan = null;
        } else {
          _tmpFromLan = _cursor.getString(_cursorIndexOfFromLan);
        }
        _result.setFromLan(_tmpFromLan);
        final String _tmpToLan;
        if (_cursor.isNull(_cursorIndexOfToLan)) {
          _tmpToLan = null;
        } else {
          _tmpToLan = _cursor.getString(_cursorIndexOfToLan);
        }
        _result.setToLan(_tmpToLan);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final boolean _tmpPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartial);
        _tmpPartial = _tmp != 0;
        _result.setPartial(_tmpPartial);
        final String _tmpEnSubsidiary;
        if (_cursor.isNull(_cursorIndexOfEnSubsidiary)) {
          _tmpEnSubsidiary = null;
        } else {
          _tmpEnSubsidiary = _cursor.getString(_cursorIndexOfEnSubsidiary);
        }
        _result.setEnSubsidiary(_tmpEnSubsidiary);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final long _tmpProgressStart;
        _tmpProgressStart = _cursor.getLong(_cursorIndexOfProgressStart);
        _result.setProgressStart(_tmpProgressStart);
        final long _tmpProgressEnd;
        _tmpProgressEnd = _cursor.getLong(_cursorIndexOfProgressEnd);
        _result.setProgressEnd(_tmpProgressEnd);
        final long _tmpProgressReception;
        _tmpProgressReception = _cursor.getLong(_cursorIndexOfProgressReception);
        _result.setProgressReception(_tmpProgressReception);
        final String _tmpHighLights;
        if (_cursor.isNull(_cursorIndexOfHighLights)) {
          _tmpHighLights = null;
        } else {
          _tmpHighLights = _cursor.getString(_cursorIndexOfHighLights);
        }
        _result.setHighLights(_tmpHighLights);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfComments);
        }
        _result.setComments(__converters.stringToJson(_tmp_1));
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final int _tmpHighLightStart;
        _tmpHighLightStart = _cursor.getInt(_cursorIndexOfHighLightStart);
        _result.setHighLightStart(_tmpHighLightStart);
        final int _tmpHighLightEnd;
        _tmpHighLightEnd = _cursor.getInt(_cursorIndexOfHighLightEnd);
        _result.setHighLightEnd(_tmpHighLightEnd);
        final int _tmpCommentPosition;
        _tmpCommentPosition = _cursor.getInt(_cursorIndexOfCommentPosition);
        _result.setCommentPosition(_tmpCommentPosition);
        final int _tmpPhotoPosition;
        _tmpPhotoPosition = _cursor.getInt(_cursorIndexOfPhotoPosition);
        _result.setPhotoPosition(_tmpPhotoPosition);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhotoPath);
        }
        _result.setPhotoPath(__converters.stringToJson(_tmp_2));
        final int _tmpNotePosition;
        _tmpNotePosition = _cursor.getInt(_cursorIndexOfNotePosition);
        _result.setNotePosition(_tmpNotePosition);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotePath);
        }
        _result.setNotePath(__converters.stringToJson(_tmp_3));
        final int _tmpSourceState;
        _tmpSourceState = _cursor.getInt(_cursorIndexOfSourceState);
        _result.setSourceState(_tmpSourceState);
        final String _tmpFromLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfFromLanSpeechCode)) {
          _tmpFromLanSpeechCode = null;
        } else {
          _tmpFromLanSpeechCode = _cursor.getString(_cursorIndexOfFromLanSpeechCode);
        }
        _result.setFromLanSpeechCode(_tmpFromLanSpeechCode);
        final String _tmpToLanSpeechCode;
        if (_cursor.isNull(_cursorIndexOfToLanSpeechCode)) {
          _tmpToLanSpeechCode = null;
        } else {
          _tmpToLanSpeechCode = _cursor.getString(_cursorIndexOfToLanSpeechCode);
        }
        _result.setToLanSpeechCode(_tmpToLanSpeechCode);
        final String _tmpLxService;
        if (_cursor.isNull(_cursorIndexOfLxService)) {
          _tmpLxService = null;
        } else {
          _tmpLxService = _cursor.getString(_cursorIndexOfLxService);
        }
        _result.setLxService(_tmpLxService);
        final String _tmpCommentContent;
        if (_cursor.isNull(_cursorIndexOfCommentContent)) {
          _tmpCommentContent = null;
        } else {
          _tmpCommentContent = _cursor.getString(_cursorIndexOfCommentContent);
        }
        _result.setCommentContent(_tmpCommentContent);
        final int _tmpSegmentedState;
        _tmpSegmentedState = _cursor.getInt(_cursorIndexOfSegmentedState);
        _result.setSegmentedState(_tmpSegmentedState);
      } else {
        // null marks that no earlier row exists in that session.
        _result = null;
      }
      return _result;
    } finally {
      // Close and release run on every exit from the try.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so Room expects no converter instance to be supplied from outside for
   * this DAO. The Converters used here is created by the class itself in its field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
