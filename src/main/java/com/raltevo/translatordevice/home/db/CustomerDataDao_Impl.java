/*
 * Stores and reads CustomerData rows in the `CustomerData` table of a Room database, offering
 * blocking writes, a bulk delete keyed on sender or recipient, two paged lists, an observable
 * lookup and two one-shot lookups. The constructor builds an insert, delete and update adapter
 * plus one shared delete statement, all bound to the single RoomDatabase kept in `__db`. Every
 * write runs inside a begin, mark-successful, end transaction, so a thrown exception leaves the
 * table as it was. Every read binds its argument into a pooled RoomSQLiteQuery and copies the
 * seventeen columns, looked up by name, into new CustomerData objects. Paged and LiveData reads
 * keep their query and re-run it when the table changes, while one-shot reads release it after a
 * single pass.
 */
package com.raltevo.translatordevice.home.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

import com.raltevo.translatordevice.data.CustomerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CustomerDataDao against one RoomDatabase that is passed in at construction; nothing
 * here opens or owns that database beyond using it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerDataDao_Impl implements CustomerDataDao {
  // The database every adapter, statement and query below runs against; it also owns the
  // transactions that each write method opens and closes.
  private final RoomDatabase __db;

  // Shared by save and saveList, so single and bulk inserts use the same INSERT OR REPLACE
  // statement and binding code.
  private final EntityInsertionAdapter<CustomerData> __insertionAdapterOfCustomerData;

  // Deletes match on `id` alone; no other field of the passed object affects which row goes.
  private final EntityDeletionOrUpdateAdapter<CustomerData> __deletionAdapterOfCustomerData;

  // Rewrites every column of the row whose `id` equals the object's id.
  private final EntityDeletionOrUpdateAdapter<CustomerData> __updateAdapterOfCustomerData;

  // Backs deleteByToId; each use must acquire the statement and later release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByToId;

  // Only builds the adapter objects here; the SQL returned by each createQuery is what those
  // objects prepare when a write actually runs.
  public CustomerDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerData = new EntityInsertionAdapter<CustomerData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a CustomerData whose id is still 0 is
        // inserted without a fixed key and the database assigns one, while an id of 5 stays 5 and
        // OR REPLACE swaps out any stored row it clashes with instead of failing.
        return "INSERT OR REPLACE INTO `CustomerData` (`id`,`messageId`,`content`,`localFile`,`messageType`,`messageTime`,`senderId`,`hasRead`,`extra`,`unionId`,`msgState`,`translation`,`toId`,`customName`,`customImg`,`imLan`,`contentFormat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerData value) {
        // The id is a primitive long and so never null; it fills position 1, the placeholder
        // wrapped in nullif.
        stmt.bindLong(1, value.getId());
        // Each String field binds SQL NULL when null and its text otherwise; positions 2 to 17
        // must follow the column order in the INSERT, so reordering either side would write values
        // into the wrong columns.
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getLocalFile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalFile());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessageType());
        }
        if (value.getMessageTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessageTime());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSenderId());
        }
        if (value.getHasRead() == null) {
          stmt.bindNull(8);
        } else {
          // hasRead is written as text like every other field except id, so readers get back the
          // same string form.
          stmt.bindString(8, value.getHasRead());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtra());
        }
        if (value.getUnionId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUnionId());
        }
        if (value.getMsgState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMsgState());
        }
        if (value.getTranslation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTranslation());
        }
        if (value.getToId() == null) {
          stmt.bindNull(13);
        } else {
          // toId is bound as text here; deleteByToId later compares this column with a number.
          stmt.bindString(13, value.getToId());
        }
        if (value.getCustomName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCustomName());
        }
        if (value.getCustomImg() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCustomImg());
        }
        if (value.getImLan() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getImLan());
        }
        if (value.getContentFormat() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContentFormat());
        }
      }
    };
    // Used by deleteData; the object only needs a correct id for this adapter to find its row.
    this.__deletionAdapterOfCustomerData = new EntityDeletionOrUpdateAdapter<CustomerData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CustomerData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerData value) {
        // Only the id is bound, at the one placeholder in the WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
    // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in update
    // and so rolls the change back.
    this.__updateAdapterOfCustomerData = new EntityDeletionOrUpdateAdapter<CustomerData>(__db) {
      @Override
      public String createQuery() {
        // Eighteen placeholders: seventeen for SET in column order and one more for the WHERE
        // match on id.
        return "UPDATE OR ABORT `CustomerData` SET `id` = ?,`messageId` = ?,`content` = ?,`localFile` = ?,`messageType` = ?,`messageTime` = ?,`senderId` = ?,`hasRead` = ?,`extra` = ?,`unionId` = ?,`msgState` = ?,`translation` = ?,`toId` = ?,`customName` = ?,`customImg` = ?,`imLan` = ?,`contentFormat` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerData value) {
        // Position 1 sets id to the object's own id, so the key stays as it was unless the WHERE
        // finds a different row.
        stmt.bindLong(1, value.getId());
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getLocalFile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalFile());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessageType());
        }
        if (value.getMessageTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessageTime());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSenderId());
        }
        if (value.getHasRead() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHasRead());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtra());
        }
        if (value.getUnionId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUnionId());
        }
        if (value.getMsgState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMsgState());
        }
        if (value.getTranslation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTranslation());
        }
        if (value.getToId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToId());
        }
        if (value.getCustomName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCustomName());
        }
        if (value.getCustomImg() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCustomImg());
        }
        if (value.getImLan() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getImLan());
        }
        if (value.getContentFormat() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContentFormat());
        }
        // Position 18 feeds the WHERE clause; an id with no stored row updates nothing and raises
        // no error.
        stmt.bindLong(18, value.getId());
      }
    };
    // A single reusable DELETE kept for deleteByToId instead of building a new query per call.
    this.__preparedStmtOfDeleteByToId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same value fills both placeholders, so a row goes when either its senderId or its
        // toId matches.
        final String _query = "delete from CustomerData where senderId=? or toId =?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so if any row throws none of the list is kept; an
  // empty list inserts nothing and still commits.
  @Override
  public void saveList(final List<CustomerData> comments) {
    // Fails fast when the calling thread sits inside a coroutine-based Room transaction, where
    // this blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes each element in turn on the same statement, under the
      // transaction opened above.
      __insertionAdapterOfCustomerData.insert(comments);
      // Reached only if every insert succeeded; endTransaction commits just when this mark was set
      // and rolls back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-object form of saveList with the same replace-on-conflict insert and the same
  // transaction wrapping.
  @Override
  public void save(final CustomerData comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerData.insert(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals customerData's id; if no row matches, nothing changes and no
  // error is raised, since the adapter's affected-row count is dropped.
  @Override
  public void deleteData(final CustomerData customerData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCustomerData.handle(customerData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row with the same id; the affected-row count is not returned, so a
  // missing row goes unnoticed by the caller.
  @Override
  public void update(final CustomerData comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomerData.handle(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows were deleted, counting a row once even when both columns match; for
  // example rows (senderId 7, toId 9), (9, 7) and (7, 7) with toId 7 remove three rows and return
  // 3.
  @Override
  public int deleteByToId(final long toId) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement must go back through release, which the finally block does even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByToId.acquire();
    int _argIndex = 1;
    // Both placeholders are bound before the transaction opens, since binding does not touch the
    // table.
    _stmt.bindLong(_argIndex, toId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, toId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete yields the number of rows the DELETE removed, which becomes the
      // method's result after the commit mark.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is handed back whether the transaction
      // committed or rolled back.
      __preparedStmtOfDeleteByToId.release(_stmt);
    }
  }

  // Pages one conversation's rows by unionId; the source is rebuilt by the paging library after
  // any write to the table invalidates it.
  @Override
  public PagingSource<Integer, CustomerData> getCustomerDataByUnionId(final String unionId) {
    // Ascending id puts rows with lower keys first on the first page.
    final String _sql = "select * from CustomerData where unionId = ? order by id asc";
    // Takes a pooled query with room for one argument; the paging source keeps it for repeated
    // page loads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null unionId binds NULL, and `unionId = NULL` is never true in SQL, so a null argument
    // yields empty pages rather than rows whose unionId is null.
    if (unionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unionId);
    }
    // LimitOffsetPagingSource runs the query with a LIMIT and OFFSET per page and watches the
    // named table, so any insert, update or delete there invalidates the source.
    return new LimitOffsetPagingSource<CustomerData>(_statement, __db, "CustomerData") {
      @Override
      protected List<CustomerData> convertRows(Cursor cursor) {
        // Column positions are found by name once per page; getColumnIndexOrThrow throws if the
        // result lacks a column, so the table and CustomerData must stay in step.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        final int _cursorIndexOfLocalFile = CursorUtil.getColumnIndexOrThrow(cursor, "localFile");
        final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
        final int _cursorIndexOfMessageTime = CursorUtil.getColumnIndexOrThrow(cursor, "messageTime");
        final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
        final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(cursor, "hasRead");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
        final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(cursor, "unionId");
        final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(cursor, "msgState");
        final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(cursor, "translation");
        final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(cursor, "toId");
        final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
        final int _cursorIndexOfCustomImg = CursorUtil.getColumnIndexOrThrow(cursor, "customImg");
        final int _cursorIndexOfImLan = CursorUtil.getColumnIndexOrThrow(cursor, "imLan");
        final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(cursor, "contentFormat");
        // Presized to the page's row count, so the list never grows while rows are added.
        final List<CustomerData> _result = new ArrayList<CustomerData>(cursor.getCount());
        // The cursor starts before its first row, so this loop visits each row once and does
        // nothing for an empty page.
        while(cursor.moveToNext()) {
          final CustomerData _item;
          _item = new CustomerData();
          final long _tmpId;
          // id is read straight as a long with no null check, unlike every other column.
          _tmpId = cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpMessageId;
          // Each text column is checked with isNull first so a SQL NULL becomes a Java null
          // instead of a string read from an empty field.
          if (cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
          }
          _item.setMessageId(_tmpMessageId);
          final String _tmpContent;
          if (cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = cursor.getString(_cursorIndexOfContent);
          }
          _item.setContent(_tmpContent);
          final String _tmpLocalFile;
          if (cursor.isNull(_cursorIndexOfLocalFile)) {
            _tmpLocalFile = null;
          } else {
            _tmpLocalFile = cursor.getString(_cursorIndexOfLocalFile);
          }
          _item.setLocalFile(_tmpLocalFile);
          final String _tmpMessageType;
          if (cursor.isNull(_cursorIndexOfMessageType)) {
            _tmpMessageType = null;
          } else {
            _tmpMessageType = cursor.getString(_cursorIndexOfMessageType);
          }
          _item.setMessageType(_tmpMessageType);
          final String _tmpMessageTime;
          if (cursor.isNull(_cursorIndexOfMessageTime)) {
            _tmpMessageTime = null;
          } else {
            _tmpMessageTime = cursor.getString(_cursorIndexOfMessageTime);
          }
          _item.setMessageTime(_tmpMessageTime);
          final String _tmpSenderId;
          if (cursor.isNull(_cursorIndexOfSenderId)) {
            _tmpSenderId = null;
          } else {
            _tmpSenderId = cursor.getString(_cursorIndexOfSenderId);
          }
          _item.setSenderId(_tmpSenderId);
          final String _tmpHasRead;
          if (cursor.isNull(_cursorIndexOfHasRead)) {
            _tmpHasRead = null;
          } else {
            _tmpHasRead = cursor.getString(_cursorIndexOfHasRead);
          }
          _item.setHasRead(_tmpHasRead);
          final String _tmpExtra;
          if (cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpUnionId;
          if (cursor.isNull(_cursorIndexOfUnionId)) {
            _tmpUnionId = null;
          } else {
            _tmpUnionId = cursor.getString(_cursorIndexOfUnionId);
          }
          // unionId is copied back onto each item, so callers can tell which conversation a row
          // belongs to.
          _item.setUnionId(_tmpUnionId);
          final String _tmpMsgState;
          if (cursor.isNull(_cursorIndexOfMsgState)) {
            _tmpMsgState = null;
          } else {
            _tmpMsgState = cursor.getString(_cursorIndexOfMsgState);
          }
          _item.setMsgState(_tmpMsgState);
          final String _tmpTranslation;
          if (cursor.isNull(_cursorIndexOfTranslation)) {
            _tmpTranslation = null;
          } else {
            _tmpTranslation = cursor.getString(_cursorIndexOfTranslation);
          }
          _item.setTranslation(_tmpTranslation);
          final String _tmpToId;
          if (cursor.isNull(_cursorIndexOfToId)) {
            _tmpToId = null;
          } else {
            _tmpToId = cursor.getString(_cursorIndexOfToId);
          }
          _item.setToId(_tmpToId);
          final String _tmpCustomName;
          if (cursor.isNull(_cursorIndexOfCustomName)) {
            _tmpCustomName = null;
          } else {
            _tmpCustomName = cursor.getString(_cursorIndexOfCustomName);
          }
          _item.setCustomName(_tmpCustomName);
          final String _tmpCustomImg;
          if (cursor.isNull(_cursorIndexOfCustomImg)) {
            _tmpCustomImg = null;
          } else {
            _tmpCustomImg = cursor.getString(_cursorIndexOfCustomImg);
          }
          _item.setCustomImg(_tmpCustomImg);
          final String _tmpImLan;
          if (cursor.isNull(_cursorIndexOfImLan)) {
            _tmpImLan = null;
          } else {
            _tmpImLan = cursor.getString(_cursorIndexOfImLan);
          }
          _item.setImLan(_tmpImLan);
          final String _tmpContentFormat;
          if (cursor.isNull(_cursorIndexOfContentFormat)) {
            _tmpContentFormat = null;
          } else {
            _tmpContentFormat = cursor.getString(_cursorIndexOfContentFormat);
          }
          _item.setContentFormat(_tmpContentFormat);
          // Items are added in cursor order, keeping the ascending id order of the query.
          _result.add(_item);
        }
        // An empty list signals that this page holds no rows.
        return _result;
      }
    };
  }

  // Lists one row per distinct unionId, paged like getCustomerDataByUnionId.
  @Override
  public PagingSource<Integer, CustomerData> getCustomerDataTopList() {
    // With `select *` and GROUP BY, SQLite fills the non-grouped columns from one row of each
    // group and the query does not pick which; all rows with a NULL unionId fall into one group,
    // and groups are then sorted by that chosen row's id, highest first.
    final String _sql = "select * from CustomerData group by unionId order by id desc";
    // The statement has no placeholders, so it is acquired with zero argument slots and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same table, so a new message under any unionId invalidates this list as well.
    return new LimitOffsetPagingSource<CustomerData>(_statement, __db, "CustomerData") {
      @Override
      protected List<CustomerData> convertRows(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        final int _cursorIndexOfLocalFile = CursorUtil.getColumnIndexOrThrow(cursor, "localFile");
        final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
        final int _cursorIndexOfMessageTime = CursorUtil.getColumnIndexOrThrow(cursor, "messageTime");
        final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
        final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(cursor, "hasRead");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
        final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(cursor, "unionId");
        final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(cursor, "msgState");
        final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(cursor, "translation");
        final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(cursor, "toId");
        final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
        final int _cursorIndexOfCustomImg = CursorUtil.getColumnIndexOrThrow(cursor, "customImg");
        final int _cursorIndexOfImLan = CursorUtil.getColumnIndexOrThrow(cursor, "imLan");
        final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(cursor, "contentFormat");
        final List<CustomerData> _result = new ArrayList<CustomerData>(cursor.getCount());
        while(cursor.moveToNext()) {
          final CustomerData _item;
          _item = new CustomerData();
          final long _tmpId;
          // Same unchecked long read of id as in the other mapping.
          _tmpId = cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpMessageId;
          if (cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
          }
          _item.setMessageId(_tmpMessageId);
          final String _tmpContent;
          if (cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = cursor.getString(_cursorIndexOfContent);
          }
          _item.setContent(_tmpContent);
          final String _tmpLocalFile;
          if (cursor.isNull(_cursorIndexOfLocalFile)) {
            _tmpLocalFile = null;
          } else {
            _tmpLocalFile = cursor.getString(_cursorIndexOfLocalFile);
          }
          _item.setLocalFile(_tmpLocalFile);
          final String _tmpMessageType;
          if (cursor.isNull(_cursorIndexOfMessageType)) {
            _tmpMessageType = null;
          } else {
            _tmpMessageType = cursor.getString(_cursorIndexOfMessageType);
          }
          _item.setMessageType(_tmpMessageType);
          final String _tmpMessageTime;
          if (cursor.isNull(_cursorIndexOfMessageTime)) {
            _tmpMessageTime = null;
          } else {
            _tmpMessageTime = cursor.getString(_cursorIndexOfMessageTime);
          }
          _item.setMessageTime(_tmpMessageTime);
          final String _tmpSenderId;
          if (cursor.isNull(_cursorIndexOfSenderId)) {
            _tmpSenderId = null;
          } else {
            _tmpSenderId = cursor.getString(_cursorIndexOfSenderId);
          }
          _item.setSenderId(_tmpSenderId);
          final String _tmpHasRead;
          if (cursor.isNull(_cursorIndexOfHasRead)) {
            _tmpHasRead = null;
          } else {
            _tmpHasRead = cursor.getString(_cursorIndexOfHasRead);
          }
          _item.setHasRead(_tmpHasRead);
          final String _tmpExtra;
          if (cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpUnionId;
          if (cursor.isNull(_cursorIndexOfUnionId)) {
            _tmpUnionId = null;
          } else {
            _tmpUnionId = cursor.getString(_cursorIndexOfUnionId);
          }
          _item.setUnionId(_tmpUnionId);
          final String _tmpMsgState;
          if (cursor.isNull(_cursorIndexOfMsgState)) {
            _tmpMsgState = null;
          } else {
            _tmpMsgState = cursor.getString(_cursorIndexOfMsgState);
          }
          _item.setMsgState(_tmpMsgState);
          final String _tmpTranslation;
          if (cursor.isNull(_cursorIndexOfTranslation)) {
            _tmpTranslation = null;
          } else {
            _tmpTranslation = cursor.getString(_cursorIndexOfTranslation);
          }
          _item.setTranslation(_tmpTranslation);
          final String _tmpToId;
          if (cursor.isNull(_cursorIndexOfToId)) {
            _tmpToId = null;
          } else {
            _tmpToId = cursor.getString(_cursorIndexOfToId);
          }
          _item.setToId(_tmpToId);
          final String _tmpCustomName;
          if (cursor.isNull(_cursorIndexOfCustomName)) {
            _tmpCustomName = null;
          } else {
            _tmpCustomName = cursor.getString(_cursorIndexOfCustomName);
          }
          _item.setCustomName(_tmpCustomName);
          final String _tmpCustomImg;
          if (cursor.isNull(_cursorIndexOfCustomImg)) {
            _tmpCustomImg = null;
          } else {
            _tmpCustomImg = cursor.getString(_cursorIndexOfCustomImg);
          }
          _item.setCustomImg(_tmpCustomImg);
          final String _tmpImLan;
          if (cursor.isNull(_cursorIndexOfImLan)) {
            _tmpImLan = null;
          } else {
            _tmpImLan = cursor.getString(_cursorIndexOfImLan);
          }
          _item.setImLan(_tmpImLan);
          final String _tmpContentFormat;
          if (cursor.isNull(_cursorIndexOfContentFormat)) {
            _tmpContentFormat = null;
          } else {
            _tmpContentFormat = cursor.getString(_cursorIndexOfContentFormat);
          }
          _item.setContentFormat(_tmpContentFormat);
          // Rows keep the cursor's order, so the list stays sorted by descending id.
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Returns observable data that re-runs the query whenever `CustomerData` changes, delivering the
  // first matching row or null.
  @Override
  public LiveData<CustomerData> queryByUnionId(final String unionId) {
    // No ORDER BY, so when several rows share a unionId the query does not decide which one comes
    // back.
    final String _sql = "select * from CustomerData where unionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // As in the paged query, a null unionId binds NULL and so matches no row, making the LiveData
    // hold null.
    int _argIndex = 1;
    if (unionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unionId);
    }
    // The tracker re-runs the callable after each change to the listed table; false means the
    // query is run outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CustomerData"}, false, new Callable<CustomerData>() {
      @Override
      public CustomerData call() throws Exception {
        // Runs the bound statement afresh on every re-run, using the statement kept from the
        // method call rather than a new one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "localFile");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTime");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
          final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(_cursor, "msgState");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
          final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
          final int _cursorIndexOfCustomImg = CursorUtil.getColumnIndexOrThrow(_cursor, "customImg");
          final int _cursorIndexOfImLan = CursorUtil.getColumnIndexOrThrow(_cursor, "imLan");
          final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "contentFormat");
          final CustomerData _result;
          // Only the first row is mapped; any further matches are ignored.
          if(_cursor.moveToFirst()) {
            _result = new CustomerData();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _result.setMessageId(_tmpMessageId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _result.setContent(_tmpContent);
            final String _tmpLocalFile;
            if (_cursor.isNull(_cursorIndexOfLocalFile)) {
              _tmpLocalFile = null;
            } else {
              _tmpLocalFile = _cursor.getString(_cursorIndexOfLocalFile);
            }
            _result.setLocalFile(_tmpLocalFile);
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            _result.setMessageType(_tmpMessageType);
            final String _tmpMessageTime;
            if (_cursor.isNull(_cursorIndexOfMessageTime)) {
              _tmpMessageTime = null;
            } else {
              _tmpMessageTime = _cursor.getString(_cursorIndexOfMessageTime);
            }
            _result.setMessageTime(_tmpMessageTime);
            final String _tmpSenderId;
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _tmpSenderId = null;
            } else {
              _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            }
            _result.setSenderId(_tmpSenderId);
            final String _tmpHasRead;
            if (_cursor.isNull(_cursorIndexOfHasRead)) {
              _tmpHasRead = null;
            } else {
              _tmpHasRead = _cursor.getString(_cursorIndexOfHasRead);
            }
            // hasRead comes back as the stored text, or null if the column holds NULL.
            _result.setHasRead(_tmpHasRead);
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            _result.setExtra(_tmpExtra);
            final String _tmpUnionId;
            if (_cursor.isNull(_cursorIndexOfUnionId)) {
              _tmpUnionId = null;
            } else {
              _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
            }
            _result.setUnionId(_tmpUnionId);
            final String _tmpMsgState;
            if (_cursor.isNull(_cursorIndexOfMsgState)) {
              _tmpMsgState = null;
            } else {
              _tmpMsgState = _cursor.getString(_cursorIndexOfMsgState);
            }
            _result.setMsgState(_tmpMsgState);
            final String _tmpTranslation;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
              _tmpTranslation = null;
            } else {
              _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
            }
            _result.setTranslation(_tmpTranslation);
            final String _tmpToId;
            if (_cursor.isNull(_cursorIndexOfToId)) {
              _tmpToId = null;
            } else {
              _tmpToId = _cursor.getString(_cursorIndexOfToId);
            }
            _result.setToId(_tmpToId);
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            _result.setCustomName(_tmpCustomName);
            final String _tmpCustomImg;
            if (_cursor.isNull(_cursorIndexOfCustomImg)) {
              _tmpCustomImg = null;
            } else {
              _tmpCustomImg = _cursor.getString(_cursorIndexOfCustomImg);
            }
            _result.setCustomImg(_tmpCustomImg);
            final String _tmpImLan;
            if (_cursor.isNull(_cursorIndexOfImLan)) {
              _tmpImLan = null;
            } else {
              _tmpImLan = _cursor.getString(_cursorIndexOfImLan);
            }
            _result.setImLan(_tmpImLan);
            final String _tmpContentFormat;
            if (_cursor.isNull(_cursorIndexOfContentFormat)) {
              _tmpContentFormat = null;
            } else {
              _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
            }
            _result.setContentFormat(_tmpContentFormat);
          } else {
            // No matching row gives a null value to observers instead of an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, whether mapping succeeded or threw.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage-collected, since the LiveData
      // may re-run the query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the query synchronously on the caller's thread and returns the first match or null.
  @Override
  public CustomerData queryByMessageId(final String messageId) {
    // With several rows sharing a messageId, the one with the lowest messageTime in the column's
    // sort order comes first and is the one returned.
    final String _sql = "select * from CustomerData where messageId = ? order by messageTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    // The check runs after binding but before any database access, so a disallowed call fails
    // before the query runs.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as-is rather than a copy, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "localFile");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTime");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
      final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(_cursor, "msgState");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
      final int _cursorIndexOfCustomImg = CursorUtil.getColumnIndexOrThrow(_cursor, "customImg");
      final int _cursorIndexOfImLan = CursorUtil.getColumnIndexOrThrow(_cursor, "imLan");
      final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "contentFormat");
      final CustomerData _result;
      // moveToFirst is false for an empty result, which selects the null branch.
      if(_cursor.moveToFirst()) {
        _result = new CustomerData();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _result.setMessageId(_tmpMessageId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final String _tmpLocalFile;
        if (_cursor.isNull(_cursorIndexOfLocalFile)) {
          _tmpLocalFile = null;
        } else {
          _tmpLocalFile = _cursor.getString(_cursorIndexOfLocalFile);
        }
        _result.setLocalFile(_tmpLocalFile);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _result.setMessageType(_tmpMessageType);
        final String _tmpMessageTime;
        if (_cursor.isNull(_cursorIndexOfMessageTime)) {
          _tmpMessageTime = null;
        } else {
          _tmpMessageTime = _cursor.getString(_cursorIndexOfMessageTime);
        }
        _result.setMessageTime(_tmpMessageTime);
        final String _tmpSenderId;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmpSenderId = null;
        } else {
          _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        }
        _result.setSenderId(_tmpSenderId);
        final String _tmpHasRead;
        if (_cursor.isNull(_cursorIndexOfHasRead)) {
          _tmpHasRead = null;
        } else {
          _tmpHasRead = _cursor.getString(_cursorIndexOfHasRead);
        }
        // hasRead is restored exactly as stored, without parsing it.
        _result.setHasRead(_tmpHasRead);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(_tmpExtra);
        final String _tmpUnionId;
        if (_cursor.isNull(_cursorIndexOfUnionId)) {
          _tmpUnionId = null;
        } else {
          _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
        }
        _result.setUnionId(_tmpUnionId);
        final String _tmpMsgState;
        if (_cursor.isNull(_cursorIndexOfMsgState)) {
          _tmpMsgState = null;
        } else {
          _tmpMsgState = _cursor.getString(_cursorIndexOfMsgState);
        }
        _result.setMsgState(_tmpMsgState);
        final String _tmpTranslation;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        }
        _result.setTranslation(_tmpTranslation);
        final String _tmpToId;
        if (_cursor.isNull(_cursorIndexOfToId)) {
          _tmpToId = null;
        } else {
          _tmpToId = _cursor.getString(_cursorIndexOfToId);
        }
        _result.setToId(_tmpToId);
        final String _tmpCustomName;
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _tmpCustomName = null;
        } else {
          _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
        }
        _result.setCustomName(_tmpCustomName);
        final String _tmpCustomImg;
        if (_cursor.isNull(_cursorIndexOfCustomImg)) {
          _tmpCustomImg = null;
        } else {
          _tmpCustomImg = _cursor.getString(_cursorIndexOfCustomImg);
        }
        _result.setCustomImg(_tmpCustomImg);
        final String _tmpImLan;
        if (_cursor.isNull(_cursorIndexOfImLan)) {
          _tmpImLan = null;
        } else {
          _tmpImLan = _cursor.getString(_cursorIndexOfImLan);
        }
        _result.setImLan(_tmpImLan);
        final String _tmpContentFormat;
        if (_cursor.isNull(_cursorIndexOfContentFormat)) {
          _tmpContentFormat = null;
        } else {
          _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
        }
        _result.setContentFormat(_tmpContentFormat);
      } else {
        // No row with that messageId gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement in finally returns the pooled query
      // even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one row by id with the same blocking, first-row-or-null pattern as queryByMessageId;
  // the id arrives as a String and is bound as text.
  @Override
  public CustomerData queryById(final String id) {
    // Without ORDER BY, the single match is simply whichever row the cursor returns first.
    final String _sql = "select * from CustomerData where id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Same thread check as the other blocking reads, placed after binding and before the query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "localFile");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTime");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
      final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(_cursor, "msgState");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
      final int _cursorIndexOfCustomImg = CursorUtil.getColumnIndexOrThrow(_cursor, "customImg");
      final int _cursorIndexOfImLan = CursorUtil.getColumnIndexOrThrow(_cursor, "imLan");
      final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "contentFormat");
      final CustomerData _result;
      // An empty result skips mapping and returns null.
      if(_cursor.moveToFirst()) {
        _result = new CustomerData();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _result.setMessageId(_tmpMessageId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final String _tmpLocalFile;
        if (_cursor.isNull(_cursorIndexOfLocalFile)) {
          _tmpLocalFile = null;
        } else {
          _tmpLocalFile = _cursor.getString(_cursorIndexOfLocalFile);
        }
        _result.setLocalFile(_tmpLocalFile);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _result.setMessageType(_tmpMessageType);
        final String _tmpMessageTime;
        if (_cursor.isNull(_cursorIndexOfMessageTime)) {
          _tmpMessageTime = null;
        } else {
          _tmpMessageTime = _cursor.getString(_cursorIndexOfMessageTime);
        }
        _result.setMessageTime(_tmpMessageTime);
        final String _tmpSenderId;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmpSenderId = null;
        } else {
          _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        }
        _result.setSenderId(_tmpSenderId);
        final String _tmpHasRead;
        if (_cursor.isNull(_cursorIndexOfHasRead)) {
          _tmpHasRead = null;
        } else {
          _tmpHasRead = _cursor.getString(_cursorIndexOfHasRead);
        }
        _result.setHasRead(_tmpHasRead);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(_tmpExtra);
        final String _tmpUnionId;
        if (_cursor.isNull(_cursorIndexOfUnionId)) {
          _tmpUnionId = null;
        } else {
          _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
        }
        _result.setUnionId(_tmpUnionId);
        final String _tmpMsgState;
        if (_cursor.isNull(_cursorIndexOfMsgState)) {
          _tmpMsgState = null;
        } else {
          _tmpMsgState = _cursor.getString(_cursorIndexOfMsgState);
        }
        // msgState is returned as stored text, like the other status fields.
        _result.setMsgState(_tmpMsgState);
        final String _tmpTranslation;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        }
        _result.setTranslation(_tmpTranslation);
        final String _tmpToId;
        if (_cursor.isNull(_cursorIndexOfToId)) {
          _tmpToId = null;
        } else {
          _tmpToId = _cursor.getString(_cursorIndexOfToId);
        }
        _result.setToId(_tmpToId);
        final String _tmpCustomName;
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _tmpCustomName = null;
        } else {
          _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
        }
        _result.setCustomName(_tmpCustomName);
        final String _tmpCustomImg;
        if (_cursor.isNull(_cursorIndexOfCustomImg)) {
          _tmpCustomImg = null;
        } else {
          _tmpCustomImg = _cursor.getString(_cursorIndexOfCustomImg);
        }
        _result.setCustomImg(_tmpCustomImg);
        final String _tmpImLan;
        if (_cursor.isNull(_cursorIndexOfImLan)) {
          _tmpImLan = null;
        } else {
          _tmpImLan = _cursor.getString(_cursorIndexOfImLan);
        }
        _result.setImLan(_tmpImLan);
        final String _tmpContentFormat;
        if (_cursor.isNull(_cursorIndexOfContentFormat)) {
          _tmpContentFormat = null;
        } else {
          _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
        }
        _result.setContentFormat(_tmpContentFormat);
      } else {
        // A missing row yields null for the caller to handle.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed first, then the pooled query released, on both normal and exceptional exit.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps to a long or a String directly, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
