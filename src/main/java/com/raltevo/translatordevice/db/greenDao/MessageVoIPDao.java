/*
 * Maps MessageVoIP objects to rows of MESSAGE_VO_IP, keyed by an auto-incremented _id. All fields
 * are stored as TEXT or INTEGER columns, and one field, imgUrl, is a String[] that a
 * StringsConverter turns into a single TEXT value on every write and back on every read. A new
 * entity is inserted with a null id so SQLite assigns one, and updateKeyAfterInsert then writes
 * that rowid back into the entity so later updates and deletes can find the row. The column order
 * in createTable, the Properties ordinals, the bind indexes (ordinal + 1) and the cursor offsets
 * must all agree.
 */
package com.raltevo.translatordevice.db.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raltevo.translatordevice.voip.data.MessageVoIP;
import com.raltevo.translatordevice.voip.db.StringsConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_VO_IP".
*/
public class MessageVoIPDao extends AbstractDao<MessageVoIP, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE_VO_IP";

    /**
     * Properties of entity MessageVoIP.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property maps to the _id column and uses the boxed Long, so an unsaved entity
         * can carry null before SQLite assigns a value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property MsgType = new Property(2, String.class, "msgType", false, "MSG_TYPE");
        public final static Property IsRead = new Property(3, String.class, "isRead", false, "IS_READ");
        public final static Property MsgState = new Property(4, String.class, "msgState", false, "MSG_STATE");
        public final static Property Number = new Property(5, String.class, "number", false, "NUMBER");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        /**
         * Declared as String to match the TEXT column, though the entity holds a String[] that
         * imgUrlConverter turns into that text.
         */
        public final static Property ImgUrl = new Property(8, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Translation = new Property(9, String.class, "translation", false, "TRANSLATION");
        public final static Property Time = new Property(10, String.class, "time", false, "TIME");
        public final static Property Duration = new Property(11, String.class, "duration", false, "DURATION");
        public final static Property CallState = new Property(12, String.class, "callState", false, "CALL_STATE");
        public final static Property CountryArea = new Property(13, String.class, "countryArea", false, "COUNTRY_AREA");
        public final static Property SendType = new Property(14, String.class, "sendType", false, "SEND_TYPE");
        /**
         * A boxed Long backed by a nullable INTEGER column, so a missing call record id is stored
         * as NULL rather than 0.
         */
        public final static Property CallRecordId = new Property(15, Long.class, "callRecordId", false, "CALL_RECORD_ID");
        public final static Property Extra = new Property(16, String.class, "extra", false, "EXTRA");
    }

    /**
     * One converter per DAO, shared by both bindValues overloads and both readEntity overloads, so
     * writes and reads use the same encoding of the imgUrl array.
     */
    private final StringsConverter imgUrlConverter = new StringsConverter();

    public MessageVoIPDao(DaoConfig config) {
        super(config);
    }
    
    public MessageVoIPDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any it has used before, so ids of
        // deleted rows are not given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_VO_IP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"MSG_TYPE\" TEXT," + // 2: msgType
                "\"IS_READ\" TEXT," + // 3: isRead
                "\"MSG_STATE\" TEXT," + // 4: msgState
                "\"NUMBER\" TEXT," + // 5: number
                "\"NAME\" TEXT," + // 6: name
                "\"CONTENT\" TEXT," + // 7: content
                "\"IMG_URL\" TEXT," + // 8: imgUrl
                "\"TRANSLATION\" TEXT," + // 9: translation
                "\"TIME\" TEXT," + // 10: time
                "\"DURATION\" TEXT," + // 11: duration
                "\"CALL_STATE\" TEXT," + // 12: callState
                "\"COUNTRY_AREA\" TEXT," + // 13: countryArea
                "\"SEND_TYPE\" TEXT," + // 14: sendType
                "\"CALL_RECORD_ID\" INTEGER," + // 15: callRecordId
                "\"EXTRA\" TEXT);"); // 16: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_VO_IP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageVoIP entity) {
        // Clears bindings left by the previous entity, so each null field skipped below is written
        // as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound and SQLite picks a new one; a set id writes the row under
        // that exact id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(3, msgType);
        }
 
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(4, isRead);
        }
 
        String msgState = entity.getMsgState();
        if (msgState != null) {
            stmt.bindString(5, msgState);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(6, number);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        // The array is converted to one string before binding; a null array skips the converter
        // and stores NULL.
        String[] imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(9, imgUrlConverter.convertToDatabaseValue(imgUrl));
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(10, translation);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(11, time);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(12, duration);
        }
 
        String callState = entity.getCallState();
        if (callState != null) {
            stmt.bindString(13, callState);
        }
 
        String countryArea = entity.getCountryArea();
        if (countryArea != null) {
            stmt.bindString(14, countryArea);
        }
 
        String sendType = entity.getSendType();
        if (sendType != null) {
            stmt.bindString(15, sendType);
        }
 
        // The boxed value is unboxed for bindLong, which is why the null check comes first.
        Long callRecordId = entity.getCallRecordId();
        if (callRecordId != null) {
            stmt.bindLong(16, callRecordId);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            // Extra is the last column, bind index 17, matching ordinal 16.
            stmt.bindString(17, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageVoIP entity) {
        // Same binding as the DatabaseStatement variant but on the Android SQLiteStatement; both
        // must list the same fields at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(3, msgType);
        }
 
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(4, isRead);
        }
 
        String msgState = entity.getMsgState();
        if (msgState != null) {
            stmt.bindString(5, msgState);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(6, number);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String[] imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(9, imgUrlConverter.convertToDatabaseValue(imgUrl));
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(10, translation);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(11, time);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(12, duration);
        }
 
        String callState = entity.getCallState();
        if (callState != null) {
            stmt.bindString(13, callState);
        }
 
        String countryArea = entity.getCountryArea();
        if (countryArea != null) {
            stmt.bindString(14, countryArea);
        }
 
        String sendType = entity.getSendType();
        if (sendType != null) {
            stmt.bindString(15, sendType);
        }
 
        Long callRecordId = entity.getCallRecordId();
        if (callRecordId != null) {
            stmt.bindLong(16, callRecordId);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(17, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL cell gives a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MessageVoIP readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order to the entity's all-field constructor, so their
        // order must match that constructor's parameters; the imgUrl cell is turned back into an
        // array through imgUrlConverter, and a NULL cell gives null without calling the converter.
        MessageVoIP entity = new MessageVoIP( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isRead
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgState
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // number
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : imgUrlConverter.convertToEntityProperty(cursor.getString(offset + 8)), // imgUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // translation
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // duration
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // callState
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // countryArea
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sendType
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // callRecordId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageVoIP entity, int offset) {
        // Fills an existing instance in place, in the same column order as the constructor call
        // above, so a cached object can be refreshed without being replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsRead(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgState(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL IMG_URL cell sets null without calling the converter; otherwise the stored text
        // is turned back into a String[].
        entity.setImgUrl(cursor.isNull(offset + 8) ? null : imgUrlConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setTranslation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDuration(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCallState(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCountryArea(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSendType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCallRecordId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setExtra(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    @Override
    protected final Long updateKeyAfterInsert(MessageVoIP entity, long rowId) {
        // Example: an entity inserted with a null id gets rowId 42 from SQLite; its id is set to
        // 42 and 42 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageVoIP entity) {
        if(entity != null) {
            // Returns null both for a null entity and for an entity not yet inserted.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageVoIP entity) {
        // False for an entity whose id has not been assigned yet; the entity itself must not be
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run updates and refresh instances through the in-place readEntity.
        return true;
    }
    
}
