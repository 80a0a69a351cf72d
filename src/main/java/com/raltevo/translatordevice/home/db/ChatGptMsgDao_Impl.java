/*
 * Implements ChatGptMsgDao on a Room database for the ChatGptMsg table. It covers inserts that
 * replace rows with the same key, deletes of one message, of all messages for a recordsId or of
 * the whole table, and reads for paging, keyword search, position counting and the latest message.
 * Each write wraps its statement in a transaction that is marked successful only if the statement
 * returns without throwing. Reusable delete statements come from SharedSQLiteStatement holders and
 * are released in finally blocks.
 */
package com.raltevo.translatordevice.home.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import com.raltevo.translatordevice.home.data.ChatGptMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatGptMsgDao_Impl implements ChatGptMsgDao {
  // The database shared by every adapter and statement below; all transactions begin and end on
  // it.
  private final RoomDatabase __db;

  // Binds one ChatGptMsg to the INSERT OR REPLACE statement; used by insert.
  private final EntityInsertionAdapter<ChatGptMsg> __insertionAdapterOfChatGptMsg;

  // Deletes one entity matched by its id; used by delete(ChatGptMsg).
  private final EntityDeletionOrUpdateAdapter<ChatGptMsg> __deletionAdapterOfChatGptMsg;

  // Holds one compiled delete-by-recordsId statement, which delete(String) acquires and must
  // release after use.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Same acquire-and-release reuse for the statement that empties the table.
  private final SharedSQLiteStatement __preparedStmtOfClearAllMessages;

  public ChatGptMsgDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatGptMsg = new EntityInsertionAdapter<ChatGptMsg>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL instead of 0. Any non-zero id replaces an
        // existing row with the same key because of OR REPLACE.
        return "INSERT OR REPLACE INTO `ChatGptMsg` (`itemType`,`id`,`source`,`timeStamp`,`msgState`,`recordsId`,`chatType`,`finalSource`) VALUES (?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ChatGptMsg entity) {
        // Parameter positions 1 to 8 follow the column list in the query above. Reordering only
        // one side would put values in the wrong columns.
        stmt.bindLong(1, entity.getItemType());
        stmt.bindLong(2, entity.getId());
        // Nullable strings bind SQL NULL explicitly, while the numeric fields are always bound as
        // longs.
        if (entity.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getSource());
        }
        stmt.bindLong(4, entity.getTimeStamp());
        stmt.bindLong(5, entity.getMsgState());
        if (entity.getRecordsId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getRecordsId());
        }
        stmt.bindLong(7, entity.getChatType());
        stmt.bindLong(8, entity.getFinalSource());
      }
    };
    this.__deletionAdapterOfChatGptMsg = new EntityDeletionOrUpdateAdapter<ChatGptMsg>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `ChatGptMsg` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ChatGptMsg entity) {
        // Only the id is bound, so the other field values of the passed entity play no part in the
        // match.
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM chatgptmsg where recordsId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM chatgptmsg";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ChatGptMsg item) {
    // Throws if a suspending transaction is in progress, since this method only uses blocking
    // transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      final long _result = __insertionAdapterOfChatGptMsg.insertAndReturnId(item);
      // Without this mark, endTransaction in finally rolls the insert back, which is what happens
      // when insertAndReturnId throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatGptMsg item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the entity's id, nothing is deleted and no error is raised.
      __deletionAdapterOfChatGptMsg.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String recordsId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins. The release in finally
    // returns it for reuse, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null recordsId binds NULL, and "recordsId=NULL" never matches in SQL, so nothing is
    // deleted in that case.
    if (recordsId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recordsId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void clearAllMessages() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllMessages.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, across all chat types.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllMessages.release(_stmt);
    }
  }

  @Override
  public PagingSource<Integer, ChatGptMsg> getMsgList(final int chatType) {
    // Pages are cut from this query with LIMIT and OFFSET, restricted to one chatType and ordered
    // with the lowest id first.
    final String _sql = "select * from chatgptmsg WHERE chatType=? order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatType);
    // Passing the table name lets the paging source invalidate itself when chatgptmsg changes, so
    // the pages reload after inserts or deletes.
    return new LimitOffsetPagingSource<ChatGptMsg>(_statement, __db, "chatgptmsg") {
      @Override
      @NonNull
      protected List<ChatGptMsg> convertRows(@NonNull final Cursor cursor) {
        // Column indexes are looked up by name once per page, so the mapping does not depend on
        // the column order of SELECT *. A missing column throws.
        final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(cursor, "msgState");
        final int _cursorIndexOfRecordsId = CursorUtil.getColumnIndexOrThrow(cursor, "recordsId");
        final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(cursor, "chatType");
        final int _cursorIndexOfFinalSource = CursorUtil.getColumnIndexOrThrow(cursor, "finalSource");
        // Sized to the page's row count, so the list does not regrow while rows are added.
        final List<ChatGptMsg> _result = new ArrayList<ChatGptMsg>(cursor.getCount());
        while (cursor.moveToNext()) {
          final int _tmpItemType;
          _tmpItemType = cursor.getInt(_cursorIndexOfItemType);
          // The item type is passed to the constructor; every other column is set afterwards
          // through setters.
          final ChatGptMsg _item = new ChatGptMsg(_tmpItemType);
          final int _tmpId;
          // The id is read back as an int, although insert binds it as a long.
          _tmpId = cursor.getInt(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpSource;
          if (cursor.isNull(_cursorIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = cursor.getString(_cursorIndexOfSource);
          }
          _item.setSource(_tmpSource);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final int _tmpMsgState;
          _tmpMsgState = cursor.getInt(_cursorIndexOfMsgState);
          _item.setMsgState(_tmpMsgState);
          final String _tmpRecordsId;
          if (cursor.isNull(_cursorIndexOfRecordsId)) {
            _tmpRecordsId = null;
          } else {
            _tmpRecordsId = cursor.getString(_cursorIndexOfRecordsId);
          }
          _item.setRecordsId(_tmpRecordsId);
          final int _tmpChatType;
          _tmpChatType = cursor.getInt(_cursorIndexOfChatType);
          _item.setChatType(_tmpChatType);
          final int _tmpFinalSource;
          _tmpFinalSource = cursor.getInt(_cursorIndexOfFinalSource);
          _item.setFinalSource(_tmpFinalSource);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public int getMsgPosition(final int chatType, final int id) {
    // Counts messages of the chat type whose id is at most the given one, which gives the 1-based
    // position of that message in getMsgList's ascending order. For example, with ids 3, 7 and 9,
    // id 7 gives 2.
    final String _sql = "SELECT COUNT(*) FROM chatgptmsg WHERE chatType=? AND id <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread without a cancellation signal. The cursor and the
    // statement are released in finally, even if reading fails.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatGptMsg getMsgLastMsg(final int chatType) {
    // Returns the single row with the highest id in the chat type.
    final String _sql = "select * from chatgptmsg WHERE chatType=? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(_cursor, "msgState");
      final int _cursorIndexOfRecordsId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordsId");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
      final int _cursorIndexOfFinalSource = CursorUtil.getColumnIndexOrThrow(_cursor, "finalSource");
      final ChatGptMsg _result;
      // A chat type with no messages yields null, so callers must handle an empty conversation.
      if (_cursor.moveToFirst()) {
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        _result = new ChatGptMsg(_tmpItemType);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.setSource(_tmpSource);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final int _tmpMsgState;
        _tmpMsgState = _cursor.getInt(_cursorIndexOfMsgState);
        _result.setMsgState(_tmpMsgState);
        final String _tmpRecordsId;
        if (_cursor.isNull(_cursorIndexOfRecordsId)) {
          _tmpRecordsId = null;
        } else {
          _tmpRecordsId = _cursor.getString(_cursorIndexOfRecordsId);
        }
        _result.setRecordsId(_tmpRecordsId);
        final int _tmpChatType;
        _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.setChatType(_tmpChatType);
        final int _tmpFinalSource;
        _tmpFinalSource = _cursor.getInt(_cursorIndexOfFinalSource);
        _result.setFinalSource(_tmpFinalSource);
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
  public PagingSource<Integer, ChatGptMsg> getKeyWordMsg(final int chatType,
      final String keyWord) {
    // The keyword is joined between % signs inside the SQL, so "abc" matches any source containing
    // abc. A % or _ inside the keyword still acts as a wildcard, and a null keyword makes the LIKE
    // match nothing. Results come newest id first, unlike getMsgList.
    final String _sql = "select * from chatgptmsg WHERE chatType=? AND source LIKE '%'|| ? || '%' order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatType);
    _argIndex = 2;
    if (keyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyWord);
    }
    return new LimitOffsetPagingSource<ChatGptMsg>(_statement, __db, "chatgptmsg") {
      @Override
      @NonNull
      protected List<ChatGptMsg> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(cursor, "msgState");
        final int _cursorIndexOfRecordsId = CursorUtil.getColumnIndexOrThrow(cursor, "recordsId");
        final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(cursor, "chatType");
        final int _cursorIndexOfFinalSource = CursorUtil.getColumnIndexOrThrow(cursor, "finalSource");
        final List<ChatGptMsg> _result = new ArrayList<ChatGptMsg>(cursor.getCount());
        while (cursor.moveToNext()) {
          final int _tmpItemType;
          _tmpItemType = cursor.getInt(_cursorIndexOfItemType);
          final ChatGptMsg _item = new ChatGptMsg(_tmpItemType);
          final int _tmpId;
          _tmpId = cursor.getInt(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpSource;
          if (cursor.isNull(_cursorIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = cursor.getString(_cursorIndexOfSource);
          }
          _item.setSource(_tmpSource);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final int _tmpMsgState;
          _tmpMsgState = cursor.getInt(_cursorIndexOfMsgState);
          _item.setMsgState(_tmpMsgState);
          final String _tmpRecordsId;
          if (cursor.isNull(_cursorIndexOfRecordsId)) {
            _tmpRecordsId = null;
          } else {
            _tmpRecordsId = cursor.getString(_cursorIndexOfRecordsId);
          }
          _item.setRecordsId(_tmpRecordsId);
          final int _tmpChatType;
          _tmpChatType = cursor.getInt(_cursorIndexOfChatType);
          _item.setChatType(_tmpChatType);
          final int _tmpFinalSource;
          _tmpFinalSource = cursor.getInt(_cursorIndexOfFinalSource);
          _item.setFinalSource(_tmpFinalSource);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list: every column maps to a plain int, long or String, so no type
    // converters are needed.
    return Collections.emptyList();
  }
}
