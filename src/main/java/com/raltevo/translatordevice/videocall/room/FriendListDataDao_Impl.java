/*
 * Room-style data access for FriendListData rows keyed by friendId: delete one friend's rows,
 * fetch the first row for one friendId, or fetch all rows matching a list of friendIds. delete
 * reuses one shared prepared statement per DAO. Both queries acquire a pooled RoomSQLiteQuery,
 * bind arguments, run it through DBUtil and copy every column of each row into a new
 * FriendListData through its setters. Each method calls assertNotSuspendingTransaction. Cursors
 * and statements are released in finally blocks, so pooled resources return even when a call
 * fails.
 */
package com.raltevo.translatordevice.videocall.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltevo.translatordevice.videocall.data.FriendListData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FriendListDataDao_Impl implements FriendListDataDao {
  private final RoomDatabase __db;

  /**
   * SharedSQLiteStatement hands out its one compiled statement when it is free and a new one when
   * it is in use. Every acquire must therefore be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FriendListDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Created once per DAO. The SQL is compiled on the first acquire, not here.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder matches on friendId, so one call removes every row sharing that
        // friendId.
        final String _query = "DELETE FROM FriendListData WHERE friendId=?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final String friendId) {
    // Throws before any statement is acquired if the caller is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null friendId binds SQL NULL. friendId=NULL is never true in SQL, so such a call deletes
    // nothing, not even rows whose friendId is null.
    if (friendId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, friendId);
    }
    // Binding happens before the transaction starts. The delete commits only if
    // setTransactionSuccessful runs; otherwise endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // The returned count of deleted rows is discarded, so deleting an unknown friendId is not an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Both calls sit in finally, so the shared statement is returned even when the delete
      // throws. Without release, later acquires would keep building new statements.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public FriendListData queryById(final String friendId) {
    // LIMIT 1 returns at most one row. There is no ORDER BY, so when friendIds repeat, SQLite
    // decides which row comes back.
    final String _sql = "SELECT * FROM FriendListData WHERE friendId = ? LIMIT 1";
    // Pooled query sized for one argument. It must be released in the finally below to go back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same null rule as delete: a null friendId matches no row, so the method returns null.
    if (friendId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, friendId);
    }
    __db.assertNotSuspendingTransaction();
    // false keeps the live cursor instead of an in-memory copy, and the null signal means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if a listed column is missing, for example if the table
      // has no isDelete column.
      final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The isDelete column feeds setDelete, so the column name and the setter name differ.
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOnLineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onLineStatus");
      final int _cursorIndexOfBlack = CursorUtil.getColumnIndexOrThrow(_cursor, "black");
      final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinYin");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfImSpeechLang = CursorUtil.getColumnIndexOrThrow(_cursor, "imSpeechLang");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      // roleId is the only column read as an int. Every other column is read as text.
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "roleId");
      final int _cursorIndexOfUiLang = CursorUtil.getColumnIndexOrThrow(_cursor, "uiLang");
      final int _cursorIndexOfInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "initials");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
      final int _cursorIndexOfCountryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "countryUrl");
      final int _cursorIndexOfInterpreterJson = CursorUtil.getColumnIndexOrThrow(_cursor, "interpreterJson");
      final int _cursorIndexOfCombinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "combinationName");
      // Final and assigned on both branches, so every path returns either a filled object or null.
      final FriendListData _result;
      // moveToFirst is false on an empty result, which is how a missing friendId becomes a null
      // return instead of an exception.
      if(_cursor.moveToFirst()) {
        _result = new FriendListData();
        final String _tmpFriendId;
        // Each text column is checked with isNull before getString, so SQL NULL stays Java null.
        // The same pattern repeats for every String field below.
        if (_cursor.isNull(_cursorIndexOfFriendId)) {
          _tmpFriendId = null;
        } else {
          _tmpFriendId = _cursor.getString(_cursorIndexOfFriendId);
        }
        _result.setFriendId(_tmpFriendId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        // isDelete is read with getString, so a stored integer 1 comes back as the string "1".
        final String _tmpIsDelete;
        if (_cursor.isNull(_cursorIndexOfDelete)) {
          _tmpIsDelete = null;
        } else {
          _tmpIsDelete = _cursor.getString(_cursorIndexOfDelete);
        }
        _result.setDelete(_tmpIsDelete);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpOnLineStatus;
        if (_cursor.isNull(_cursorIndexOfOnLineStatus)) {
          _tmpOnLineStatus = null;
        } else {
          _tmpOnLineStatus = _cursor.getString(_cursorIndexOfOnLineStatus);
        }
        _result.setOnLineStatus(_tmpOnLineStatus);
        final String _tmpBlack;
        if (_cursor.isNull(_cursorIndexOfBlack)) {
          _tmpBlack = null;
        } else {
          _tmpBlack = _cursor.getString(_cursorIndexOfBlack);
        }
        _result.setBlack(_tmpBlack);
        final String _tmpUnionId;
        if (_cursor.isNull(_cursorIndexOfUnionId)) {
          _tmpUnionId = null;
        } else {
          _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
        }
        _result.setUnionId(_tmpUnionId);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _result.setRemark(_tmpRemark);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpPinYin;
        if (_cursor.isNull(_cursorIndexOfPinYin)) {
          _tmpPinYin = null;
        } else {
          _tmpPinYin = _cursor.getString(_cursorIndexOfPinYin);
        }
        _result.setPinYin(_tmpPinYin);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUserName(_tmpUserName);
        final String _tmpImSpeechLang;
        if (_cursor.isNull(_cursorIndexOfImSpeechLang)) {
          _tmpImSpeechLang = null;
        } else {
          _tmpImSpeechLang = _cursor.getString(_cursorIndexOfImSpeechLang);
        }
        _result.setImSpeechLang(_tmpImSpeechLang);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.setAvatar(_tmpAvatar);
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        _result.setGender(_tmpGender);
        final int _tmpRoleId;
        // roleId gets no isNull check. On Android's SQLite cursor a NULL roleId reads as 0, so a
        // missing role can't be told apart from role 0.
        _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        _result.setRoleId(_tmpRoleId);
        final String _tmpUiLang;
        if (_cursor.isNull(_cursorIndexOfUiLang)) {
          _tmpUiLang = null;
        } else {
          _tmpUiLang = _cursor.getString(_cursorIndexOfUiLang);
        }
        _result.setUiLang(_tmpUiLang);
        final String _tmpInitials;
        if (_cursor.isNull(_cursorIndexOfInitials)) {
          _tmpInitials = null;
        } else {
          _tmpInitials = _cursor.getString(_cursorIndexOfInitials);
        }
        _result.setInitials(_tmpInitials);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpLastLoginTime;
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmpLastLoginTime = null;
        } else {
          _tmpLastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
        }
        _result.setLastLoginTime(_tmpLastLoginTime);
        final String _tmpCountryUrl;
        if (_cursor.isNull(_cursorIndexOfCountryUrl)) {
          _tmpCountryUrl = null;
        } else {
          _tmpCountryUrl = _cursor.getString(_cursorIndexOfCountryUrl);
        }
        _result.setCountryUrl(_tmpCountryUrl);
        // interpreterJson is stored on the object as the raw string. Nothing is parsed here.
        final String _tmpInterpreterJson;
        if (_cursor.isNull(_cursorIndexOfInterpreterJson)) {
          _tmpInterpreterJson = null;
        } else {
          _tmpInterpreterJson = _cursor.getString(_cursorIndexOfInterpreterJson);
        }
        _result.setInterpreterJson(_tmpInterpreterJson);
        final String _tmpCombinationName;
        if (_cursor.isNull(_cursorIndexOfCombinationName)) {
          _tmpCombinationName = null;
        } else {
          _tmpCombinationName = _cursor.getString(_cursorIndexOfCombinationName);
        }
        _result.setCombinationName(_tmpCombinationName);
      } else {
        // No row matched, so callers must check the result for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether the read succeeded or threw,
      // including when a column lookup fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FriendListData> queryByFriendId(final List<String> friendId) {
    // The IN clause is built at call time because the placeholder count depends on the list size.
    // For example, three ids give "select * from FriendListData where friendId in (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from FriendListData where friendId in (");
    // A null list throws NullPointerException here. An empty list yields "in ()", which SQLite
    // accepts and which matches nothing, so the result is an empty list.
    final int _inputSize = friendId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The leading 0 counts fixed parameters, and there are none, so the argument count equals the
    // list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQL parameters are 1-based, and the index advances once per element, so the nth id is bound
    // to the nth placeholder. A null element binds NULL and matches no row.
    int _argIndex = 1;
    for (String _item : friendId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // A repeated id does not repeat rows, because IN tests each row once. The list ["a","a"]
    // returns each stored row for "a" a single time.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups run once before the loop, not once per row, so each field read in the loop
      // is a plain index access.
      final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOnLineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onLineStatus");
      final int _cursorIndexOfBlack = CursorUtil.getColumnIndexOrThrow(_cursor, "black");
      final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinYin");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfImSpeechLang = CursorUtil.getColumnIndexOrThrow(_cursor, "imSpeechLang");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "roleId");
      final int _cursorIndexOfUiLang = CursorUtil.getColumnIndexOrThrow(_cursor, "uiLang");
      final int _cursorIndexOfInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "initials");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
      final int _cursorIndexOfCountryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "countryUrl");
      final int _cursorIndexOfInterpreterJson = CursorUtil.getColumnIndexOrThrow(_cursor, "interpreterJson");
      final int _cursorIndexOfCombinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "combinationName");
      // Pre-sized to the row count so adding rows never grows the list. With no matches the result
      // is an empty list, never null.
      final List<FriendListData> _result = new ArrayList<FriendListData>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0. Row order
      // follows SQLite, not the order of the input ids.
      while(_cursor.moveToNext()) {
        final FriendListData _item_1;
        // A new object for each row, filled field by field exactly as in queryById, with the same
        // null handling.
        _item_1 = new FriendListData();
        final String _tmpFriendId;
        if (_cursor.isNull(_cursorIndexOfFriendId)) {
          _tmpFriendId = null;
        } else {
          _tmpFriendId = _cursor.getString(_cursorIndexOfFriendId);
        }
        _item_1.setFriendId(_tmpFriendId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final String _tmpIsDelete;
        if (_cursor.isNull(_cursorIndexOfDelete)) {
          _tmpIsDelete = null;
        } else {
          _tmpIsDelete = _cursor.getString(_cursorIndexOfDelete);
        }
        _item_1.setDelete(_tmpIsDelete);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item_1.setUserId(_tmpUserId);
        final String _tmpOnLineStatus;
        if (_cursor.isNull(_cursorIndexOfOnLineStatus)) {
          _tmpOnLineStatus = null;
        } else {
          _tmpOnLineStatus = _cursor.getString(_cursorIndexOfOnLineStatus);
        }
        _item_1.setOnLineStatus(_tmpOnLineStatus);
        final String _tmpBlack;
        if (_cursor.isNull(_cursorIndexOfBlack)) {
          _tmpBlack = null;
        } else {
          _tmpBlack = _cursor.getString(_cursorIndexOfBlack);
        }
        _item_1.setBlack(_tmpBlack);
        final String _tmpUnionId;
        if (_cursor.isNull(_cursorIndexOfUnionId)) {
          _tmpUnionId = null;
        } else {
          _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
        }
        _item_1.setUnionId(_tmpUnionId);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item_1.setRemark(_tmpRemark);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item_1.setType(_tmpType);
        final String _tmpPinYin;
        if (_cursor.isNull(_cursorIndexOfPinYin)) {
          _tmpPinYin = null;
        } else {
          _tmpPinYin = _cursor.getString(_cursorIndexOfPinYin);
        }
        _item_1.setPinYin(_tmpPinYin);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item_1.setNickname(_tmpNickname);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item_1.setUid(_tmpUid);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item_1.setUserName(_tmpUserName);
        final String _tmpImSpeechLang;
        if (_cursor.isNull(_cursorIndexOfImSpeechLang)) {
          _tmpImSpeechLang = null;
        } else {
          _tmpImSpeechLang = _cursor.getString(_cursorIndexOfImSpeechLang);
        }
        _item_1.setImSpeechLang(_tmpImSpeechLang);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item_1.setAvatar(_tmpAvatar);
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        _item_1.setGender(_tmpGender);
        final int _tmpRoleId;
        // As in queryById, there is no isNull check, so a NULL roleId reads as 0.
        _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        _item_1.setRoleId(_tmpRoleId);
        final String _tmpUiLang;
        if (_cursor.isNull(_cursorIndexOfUiLang)) {
          _tmpUiLang = null;
        } else {
          _tmpUiLang = _cursor.getString(_cursorIndexOfUiLang);
        }
        _item_1.setUiLang(_tmpUiLang);
        final String _tmpInitials;
        if (_cursor.isNull(_cursorIndexOfInitials)) {
          _tmpInitials = null;
        } else {
          _tmpInitials = _cursor.getString(_cursorIndexOfInitials);
        }
        _item_1.setInitials(_tmpInitials);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item_1.setStatus(_tmpStatus);
        final String _tmpLastLoginTime;
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmpLastLoginTime = null;
        } else {
          _tmpLastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
        }
        _item_1.setLastLoginTime(_tmpLastLoginTime);
        final String _tmpCountryUrl;
        if (_cursor.isNull(_cursorIndexOfCountryUrl)) {
          _tmpCountryUrl = null;
        } else {
          _tmpCountryUrl = _cursor.getString(_cursorIndexOfCountryUrl);
        }
        _item_1.setCountryUrl(_tmpCountryUrl);
        final String _tmpInterpreterJson;
        if (_cursor.isNull(_cursorIndexOfInterpreterJson)) {
          _tmpInterpreterJson = null;
        } else {
          _tmpInterpreterJson = _cursor.getString(_cursorIndexOfInterpreterJson);
        }
        _item_1.setInterpreterJson(_tmpInterpreterJson);
        final String _tmpCombinationName;
        if (_cursor.isNull(_cursorIndexOfCombinationName)) {
          _tmpCombinationName = null;
        } else {
          _tmpCombinationName = _cursor.getString(_cursorIndexOfCombinationName);
        }
        _item_1.setCombinationName(_tmpCombinationName);
        // An object is added only after all its fields are set. If a read throws mid-row, the
        // partial list is discarded and the finally block still closes the cursor.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs on every exit path, so the pooled query goes back to the pool even after an
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps straight to a String or an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
