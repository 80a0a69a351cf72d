/*
 * Reads and writes GroupMemberInfo rows in a Room database through SupportSQLite statements. The
 * constructor prepares two reusable pieces: an INSERT OR REPLACE adapter for save, and a
 * group-wide DELETE statement. Each query borrows a pooled RoomSQLiteQuery and copies every cursor
 * row into a new GroupMemberInfo. Removal comes in two strengths: deleteGroupMember only sets
 * isDelete to 1, so the filtered queries and the count stop seeing the row while the WithDelete
 * variants still return it; realDeleteGroupMember and deleteGroupMembers remove rows outright.
 * Every write runs in its own transaction, and every method first checks that it is not being
 * called from inside a suspending Room transaction on another context.
 */
package com.raltevo.translatordevice.videocall.room;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltevo.translatordevice.videocall.data.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method is synchronous: it blocks the calling thread until SQLite has finished and then
 * returns plain objects or nothing.
 */
public final class GroupMemberInfoDao_Impl implements GroupMemberInfoDao {
  /**
   * Database that every statement here runs against; it also opens and ends the transactions that
   * the write methods use.
   */
  private final RoomDatabase __db;

  /**
   * Binds one GroupMemberInfo into the nine-column INSERT OR REPLACE statement; save reuses it for
   * every element of its list.
   */
  private final EntityInsertionAdapter<GroupMemberInfo> __insertionAdapterOfGroupMemberInfo;

  /**
   * Reusable statement handed out by acquire and given back by release; deleteGroupMembers returns
   * it in a finally block, so a failed delete does not leave it checked out.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMembers;

  public GroupMemberInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMemberInfo = new EntityInsertionAdapter<GroupMemberInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: unionId is 1, userId is 2, and so on
        // up to isDelete at 9. Adding a column means changing this list, the placeholder count and
        // bind together. A row that collides with an existing row on the table's key replaces that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `GroupMemberInfo` (`unionId`,`userId`,`groupId`,`tuAcc`,`imgPath`,`imMark`,`countryUrl`,`remark`,`isDelete`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberInfo value) {
        // unionId is bound with no null branch, unlike the other text columns, so a
        // GroupMemberInfo must carry a unionId before it is saved.
        stmt.bindString(1, value.getUnionId());
        // Nullable text columns take an explicit bindNull, because bindString on a SQLite
        // statement does not accept null.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupId());
        }
        if (value.getTuAcc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTuAcc());
        }
        if (value.getImgPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImgPath());
        }
        if (value.getImMark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImMark());
        }
        if (value.getCountryUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountryUrl());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRemark());
        }
        // isDelete is stored as a number. The filtered queries keep only rows where it is 0, and
        // deleteGroupMember sets it to 1.
        stmt.bindLong(9, value.isDelete());
      }
    };
    this.__preparedStmtOfDeleteGroupMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the group, whatever its isDelete value. A null groupId binds NULL,
        // and groupId = NULL is never true in SQL, so nothing is deleted in that case.
        final String _query = "DELETE FROM GroupMemberInfo WHERE groupId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any element throws, endTransaction runs without
   * setTransactionSuccessful and rolls the transaction back: a failure on the third of five
   * members leaves none of the five saved. An empty list writes nothing.
   */
  @Override
  public void save(final List<GroupMemberInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its one statement once for each element, in list order; a
      // later duplicate key in the same list replaces the row written by the earlier one.
      __insertionAdapterOfGroupMemberInfo.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the group's members whose isDelete is 0, in whatever order SQLite yields them, as a
   * new list. No match, or a null groupId, gives an empty list and never null.
   */
  @Override
  public List<GroupMemberInfo> queryByGroupId(final String groupId) {
    final String _sql = "SELECT * FROM GroupMemberInfo WHERE groupId = ? AND isDelete = 0";
    // Borrows a pooled query object with one argument slot; release in the finally block returns
    // it to the pool, so every exit path has to reach that block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong position.
      final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTuAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "tuAcc");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfImMark = CursorUtil.getColumnIndexOrThrow(_cursor, "imMark");
      final int _cursorIndexOfCountryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "countryUrl");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      // The list is sized to the cursor's row count up front, so it does not grow while it is
      // filled.
      final List<GroupMemberInfo> _result = new ArrayList<GroupMemberInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMemberInfo _item;
        _item = new GroupMemberInfo();
        final String _tmpUnionId;
        _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
        _item.setUnionId(_tmpUnionId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpTuAcc;
        if (_cursor.isNull(_cursorIndexOfTuAcc)) {
          _tmpTuAcc = null;
        } else {
          _tmpTuAcc = _cursor.getString(_cursorIndexOfTuAcc);
        }
        _item.setTuAcc(_tmpTuAcc);
        final String _tmpImgPath;
        if (_cursor.isNull(_cursorIndexOfImgPath)) {
          _tmpImgPath = null;
        } else {
          _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        }
        _item.setImgPath(_tmpImgPath);
        final String _tmpImMark;
        if (_cursor.isNull(_cursorIndexOfImMark)) {
          _tmpImMark = null;
        } else {
          _tmpImMark = _cursor.getString(_cursorIndexOfImMark);
        }
        _item.setImMark(_tmpImMark);
        final String _tmpCountryUrl;
        if (_cursor.isNull(_cursorIndexOfCountryUrl)) {
          _tmpCountryUrl = null;
        } else {
          _tmpCountryUrl = _cursor.getString(_cursorIndexOfCountryUrl);
        }
        _item.setCountryUrl(_tmpCountryUrl);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.setRemark(_tmpRemark);
        final int _tmpIsDelete;
        // Every row here holds 0, because the WHERE clause already filtered on isDelete.
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.setDelete(_tmpIsDelete);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as queryByGroupId but drops the isDelete filter, so members marked
   * by deleteGroupMember come back too, with isDelete set to 1. Only realDeleteGroupMember or
   * deleteGroupMembers makes a row disappear from this result.
   */
  @Override
  public List<GroupMemberInfo> queryByGroupIdWithDelete(final String groupId) {
    final String _sql = "SELECT * FROM GroupMemberInfo WHERE groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTuAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "tuAcc");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfImMark = CursorUtil.getColumnIndexOrThrow(_cursor, "imMark");
      final int _cursorIndexOfCountryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "countryUrl");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final List<GroupMemberInfo> _result = new ArrayList<GroupMemberInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMemberInfo _item;
        _item = new GroupMemberInfo();
        final String _tmpUnionId;
        _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
        _item.setUnionId(_tmpUnionId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpTuAcc;
        if (_cursor.isNull(_cursorIndexOfTuAcc)) {
          _tmpTuAcc = null;
        } else {
          _tmpTuAcc = _cursor.getString(_cursorIndexOfTuAcc);
        }
        _item.setTuAcc(_tmpTuAcc);
        final String _tmpImgPath;
        if (_cursor.isNull(_cursorIndexOfImgPath)) {
          _tmpImgPath = null;
        } else {
          _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        }
        _item.setImgPath(_tmpImgPath);
        final String _tmpImMark;
        if (_cursor.isNull(_cursorIndexOfImMark)) {
          _tmpImMark = null;
        } else {
          _tmpImMark = _cursor.getString(_cursorIndexOfImMark);
        }
        _item.setImMark(_tmpImMark);
        final String _tmpCountryUrl;
        if (_cursor.isNull(_cursorIndexOfCountryUrl)) {
          _tmpCountryUrl = null;
        } else {
          _tmpCountryUrl = _cursor.getString(_cursorIndexOfCountryUrl);
        }
        _item.setCountryUrl(_tmpCountryUrl);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.setRemark(_tmpRemark);
        final int _tmpIsDelete;
        // Here isDelete carries information: callers can tell 0, which the filtered queries keep,
        // from 1, which deleteGroupMember set.
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.setDelete(_tmpIsDelete);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the group's rows whose isDelete is 0; a group with no such rows, or a null groupId,
   * yields 0.
   */
  @Override
  public long queryMembersCount(final String groupId) {
    final String _sql = "SELECT COUNT(*) FROM GroupMemberInfo WHERE groupId = ? AND isDelete = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) always returns exactly one row, so the else branch only covers a cursor that
      // comes back empty.
      if(_cursor.moveToFirst()) {
        // Column 0 is the single COUNT(*) value.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on groupId and on userId, which is the second parameter, and skips rows whose isDelete
   * is 1. Returns the first matching row SQLite yields, or null when there is none.
   */
  @Override
  public GroupMemberInfo queryByGroupIdAndUnionId(final String groupId, final String userId) {
    final String _sql = "SELECT * FROM GroupMemberInfo WHERE groupId = ? AND userId = ? AND isDelete = 0 LIMIT 1";
    // Two argument slots: groupId binds to 1 and userId to 2, following their order in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTuAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "tuAcc");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfImMark = CursorUtil.getColumnIndexOrThrow(_cursor, "imMark");
      final int _cursorIndexOfCountryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "countryUrl");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final GroupMemberInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new GroupMemberInfo();
        final String _tmpUnionId;
        _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
        _result.setUnionId(_tmpUnionId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _result.setGroupId(_tmpGroupId);
        final String _tmpTuAcc;
        if (_cursor.isNull(_cursorIndexOfTuAcc)) {
          _tmpTuAcc = null;
        } else {
          _tmpTuAcc = _cursor.getString(_cursorIndexOfTuAcc);
        }
        _result.setTuAcc(_tmpTuAcc);
        final String _tmpImgPath;
        if (_cursor.isNull(_cursorIndexOfImgPath)) {
          _tmpImgPath = null;
        } else {
          _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        }
        _result.setImgPath(_tmpImgPath);
        final String _tmpImMark;
        if (_cursor.isNull(_cursorIndexOfImMark)) {
          _tmpImMark = null;
        } else {
          _tmpImMark = _cursor.getString(_cursorIndexOfImMark);
        }
        _result.setImMark(_tmpImMark);
        final String _tmpCountryUrl;
        if (_cursor.isNull(_cursorIndexOfCountryUrl)) {
          _tmpCountryUrl = null;
        } else {
          _tmpCountryUrl = _cursor.getString(_cursorIndexOfCountryUrl);
        }
        _result.setCountryUrl(_tmpCountryUrl);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _result.setRemark(_tmpRemark);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.setDelete(_tmpIsDelete);
      } else {
        // No matching row, including the case where either argument is null, gives null rather
        // than an empty object, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as queryByGroupIdAndUnionId but ignores isDelete. A member marked by deleteGroupMember is
   * still found and its isDelete reads 1; the result is null only when no row exists at all.
   */
  @Override
  public GroupMemberInfo queryByGroupIdAndUnionIdWithDelete(final String groupId, final String userId) {
    final String _sql = "SELECT * FROM GroupMemberInfo WHERE groupId = ? AND userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTuAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "tuAcc");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfImMark = CursorUtil.getColumnIndexOrThrow(_cursor, "imMark");
      final int _cursorIndexOfCountryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "countryUrl");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final GroupMemberInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new GroupMemberInfo();
        final String _tmpUnionId;
        _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
        _result.setUnionId(_tmpUnionId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _result.setGroupId(_tmpGroupId);
        final String _tmpTuAcc;
        if (_cursor.isNull(_cursorIndexOfTuAcc)) {
          _tmpTuAcc = null;
        } else {
          _tmpTuAcc = _cursor.getString(_cursorIndexOfTuAcc);
        }
        _result.setTuAcc(_tmpTuAcc);
        final String _tmpImgPath;
        if (_cursor.isNull(_cursorIndexOfImgPath)) {
          _tmpImgPath = null;
        } else {
          _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        }
        _result.setImgPath(_tmpImgPath);
        final String _tmpImMark;
        if (_cursor.isNull(_cursorIndexOfImMark)) {
          _tmpImMark = null;
        } else {
          _tmpImMark = _cursor.getString(_cursorIndexOfImMark);
        }
        _result.setImMark(_tmpImMark);
        final String _tmpCountryUrl;
        if (_cursor.isNull(_cursorIndexOfCountryUrl)) {
          _tmpCountryUrl = null;
        } else {
          _tmpCountryUrl = _cursor.getString(_cursorIndexOfCountryUrl);
        }
        _result.setCountryUrl(_tmpCountryUrl);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _result.setRemark(_tmpRemark);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.setDelete(_tmpIsDelete);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes all of one group's rows, marked or not, in a single transaction.
   */
  @Override
  public void deleteGroupMembers(final String groupId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens; the outer finally
    // returns it even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMembers.acquire();
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    try {
      __db.beginTransaction();
      try {
        // The affected-row count that executeUpdateDelete returns is not used, so deleting from an
        // empty or unknown group ends the same way as a real delete.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteGroupMembers.release(_stmt);
    }
  }

  /**
   * Soft delete: sets isDelete to 1 for the listed users of one group and leaves the rows in place
   * for the WithDelete queries. Ids that are not in the group simply match nothing, and a
   * duplicate id is marked only once.
   */
  @Override
  public void deleteGroupMember(final String groupId, final String[] userIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL is rebuilt on every call because the number of placeholders depends on userIds; the
    // statement is compiled fresh each time and is not pooled.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE GroupMemberInfo SET isDelete = 1 WHERE groupId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND userId IN (");
    // userIds must not be null, because its length is read directly.
    final int _inputSize = userIds.length;
    // Adds one comma-separated ? per id: three ids give "AND userId IN (?,?,?)". An empty array
    // gives "IN ()", which SQLite accepts and which matches no row, so nothing changes.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Binding follows the SQL order: groupId goes to index 1 and the ids to 2, 3 and onward, so
    // with three ids the last one lands at index 4.
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    for (String _item : userIds) {
      // A null entry binds NULL, which equals no userId, so that entry matches no row while the
      // other ids still apply.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // A single UPDATE inside a transaction: either every listed member is marked, or none is if
    // the statement throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Builds and binds the statement exactly as deleteGroupMember does, but removes the matched
   * rows, so even the WithDelete queries stop returning them.
   */
  @Override
  public void realDeleteGroupMember(final String groupId, final String[] userIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM GroupMemberInfo WHERE groupId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND userId IN (");
    final int _inputSize = userIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    for (String _item : userIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports that this DAO needs no Room type converters, since every column maps directly to
   * String or int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
