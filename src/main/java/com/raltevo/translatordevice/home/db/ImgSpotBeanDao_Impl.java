/*
 * Stores and reads image spot records in the ImgSpotBean table through Room's RoomDatabase. Each
 * record holds an id, integer X and Y values, a session id and an image file path. The constructor
 * builds two adapters once: an insert-or-replace adapter used by save, and a delete-by-id adapter
 * used by delete and deleteList. Each write runs in its own transaction. getListSpot selects the
 * rows of one session and maps each cursor row into a new bean through its setters.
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

import com.raltevo.translatordevice.home.data.ImgSpotBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImgSpotBeanDao_Impl implements ImgSpotBeanDao {
  /**
   * Shared database handle. Every method first checks that it is not being called inside a
   * suspending transaction, and each write opens and ends its own transaction here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImgSpotBean> __insertionAdapterOfImgSpotBean;

  private final EntityDeletionOrUpdateAdapter<ImgSpotBean> __deletionAdapterOfImgSpotBean;

  public ImgSpotBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImgSpotBean = new EntityInsertionAdapter<ImgSpotBean>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 passes through nullif as NULL, so SQLite assigns a fresh key. A bean saved
        // with id 7 replaces any existing row whose id is 7.
        return "INSERT OR REPLACE INTO `ImgSpotBean` (`id`,`spotX`,`spotY`,`sessionId`,`imgFilePath`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImgSpotBean value) {
        // Bind indexes follow the column order in the query above, so adding a column means
        // renumbering both places.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSpotX());
        stmt.bindLong(3, value.getSpotY());
        // Null strings must go through bindNull, because bindString takes only a non-null value.
        if (value.getSessionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSessionId());
        }
        if (value.getImgFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImgFilePath());
        }
      }
    };
    this.__deletionAdapterOfImgSpotBean = new EntityDeletionOrUpdateAdapter<ImgSpotBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row to delete; the other fields of the bean are ignored. A
        // bean whose id matches no row deletes nothing.
        return "DELETE FROM `ImgSpotBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImgSpotBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long save(final ImgSpotBean imgSpotBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid written: the newly generated key when the id was 0, or the given id when
      // that row was replaced.
      long _result = __insertionAdapterOfImgSpotBean.insertAndReturnId(imgSpotBean);
      // Marking the transaction successful before endTransaction commits the insert; if the insert
      // throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<ImgSpotBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes share one transaction, so a failure partway rolls back every one of them. An
      // empty list deletes nothing.
      __deletionAdapterOfImgSpotBean.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ImgSpotBean imgSpotBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfImgSpotBean.handle(imgSpotBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ImgSpotBean> getListSpot(final String sessionId) {
    // There is no ORDER BY, so the order of the returned rows is whatever SQLite produces.
    final String _sql = "SELECT * FROM ImgSpotBean WHERE sessionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor without copying it, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop; a missing column throws instead of
      // yielding -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpotX = CursorUtil.getColumnIndexOrThrow(_cursor, "spotX");
      final int _cursorIndexOfSpotY = CursorUtil.getColumnIndexOrThrow(_cursor, "spotY");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfImgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgFilePath");
      final List<ImgSpotBean> _result = new ArrayList<ImgSpotBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImgSpotBean _item;
        _item = new ImgSpotBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpSpotX;
        _tmpSpotX = _cursor.getInt(_cursorIndexOfSpotX);
        _item.setSpotX(_tmpSpotX);
        final int _tmpSpotY;
        _tmpSpotY = _cursor.getInt(_cursorIndexOfSpotY);
        _item.setSpotY(_tmpSpotY);
        final String _tmpSessionId;
        // The isNull check keeps a NULL column as a null field in the bean.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpImgFilePath;
        if (_cursor.isNull(_cursorIndexOfImgFilePath)) {
          _tmpImgFilePath = null;
        } else {
          _tmpImgFilePath = _cursor.getString(_cursorIndexOfImgFilePath);
        }
        _item.setImgFilePath(_tmpImgFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
