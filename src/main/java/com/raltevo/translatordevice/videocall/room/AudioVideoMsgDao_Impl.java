/*
 * Room-style implementation of AudioVideoMsgDao that writes one AudioVideoMsg row per call. The
 * constructor builds an insertion adapter that holds the INSERT statement and a binder mapping the
 * entity's getters to nine positional parameters. insertMsg then runs that adapter inside a
 * transaction on the given RoomDatabase.
 */
package com.raltevo.translatordevice.videocall.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltevo.translatordevice.videocall.data.AudioVideoMsg;

import java.util.Collections;
import java.util.List;

public final class AudioVideoMsgDao_Impl implements AudioVideoMsgDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioVideoMsg> __insertionAdapterOfAudioVideoMsg;

  public AudioVideoMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO, so each insert reuses the same compiled INSERT.
    this.__insertionAdapterOfAudioVideoMsg = new EntityInsertionAdapter<AudioVideoMsg>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL when id is 0, which lets an integer primary key column pick its
        // own value. An id of 42 is inserted as 42. OR ABORT makes a clashing key fail the insert
        // with a constraint error.
        return "INSERT OR ABORT INTO `AudioVideoMsg` (`id`,`recordId`,`messageId`,`content`,`messageTime`,`senderId`,`translation`,`translationEn`,`toId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioVideoMsg value) {
        // Indexes must follow the column list above, from 1 for id through 9 for toId. id is a
        // primitive and is always bound. A null String getter binds NULL, because bindString
        // rejects null.
        stmt.bindLong(1, value.getId());
        if (value.getRecordId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecordId());
        }
        if (value.getMessage_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage_id());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getMessage_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessage_time());
        }
        if (value.getSender_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSender_id());
        }
        if (value.getTranslation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTranslation());
        }
        if (value.getTranslationEn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTranslationEn());
        }
        if (value.getToId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getToId());
        }
      }
    };
  }

  @Override
  public void insertMsg(final AudioVideoMsg msg) {
    // Throws if the caller is inside a suspending transaction. If insert throws,
    // setTransactionSuccessful is skipped, so endTransaction in finally rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioVideoMsg.insert(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are needed, since every bound value is a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
