/*
 * Maps FriendListData objects to rows of the friend_list_data table and back for greenDAO. It
 * creates and drops the table, copies an entity's 25 fields into the parameters of a write
 * statement, and builds or refills an entity from a cursor row. Properties, the CREATE TABLE
 * column list, the bind positions and the cursor positions all follow one order, so the column
 * with ordinal k is bound at parameter k+1 and read at offset+k. The table has no primary key, so
 * the key type is Void and every key method returns null or false. Entities it attaches receive
 * the DaoSession given at construction.
 */
package com.raltevo.translatordevice.db.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raltevo.translatordevice.home.data.FriendListData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "friend_list_data".
*/
public class FriendListDataDao extends AbstractDao<FriendListData, Void> {

    /**
     * Table name as used in the SQL below; queries built from Properties refer to this same table.
     */
    public static final String TABLENAME = "friend_list_data";

    /**
     * Properties of entity FriendListData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, a false primary-key flag and the
         * column name; the ordinal must equal the column's place in createTable, since bindValues
         * uses ordinal+1 and readEntity uses offset+ordinal.
         */
        public final static Property FriendId = new Property(0, String.class, "friendId", false, "friend_id");
        /**
         * Id is an ordinary text column here, not a key: its primary-key flag is false like that
         * of every other property.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "id");
        public final static Property IsDelete = new Property(2, String.class, "isDelete", false, "isDelete");
        public final static Property UserId = new Property(3, String.class, "userId", false, "user_id");
        public final static Property OnLineStatus = new Property(4, String.class, "onLineStatus", false, "onLineStatus");
        public final static Property Black = new Property(5, String.class, "black", false, "black");
        public final static Property UnionId = new Property(6, String.class, "unionId", false, "unionId");
        public final static Property Remark = new Property(7, String.class, "remark", false, "remark");
        public final static Property Type = new Property(8, String.class, "type", false, "type");
        public final static Property PinYin = new Property(9, String.class, "pinYin", false, "pinYin");
        public final static Property Nickname = new Property(10, String.class, "nickname", false, "nickname");
        public final static Property Uid = new Property(11, String.class, "uid", false, "uid");
        public final static Property UserName = new Property(12, String.class, "userName", false, "userName");
        public final static Property ImSpeechLang = new Property(13, String.class, "imSpeechLang", false, "imSpeechLang");
        public final static Property Avatar = new Property(14, String.class, "avatar", false, "avatar");
        public final static Property Gender = new Property(15, String.class, "gender", false, "gender");
        /**
         * RoleId is the only boxed Integer column, so a null roleId is stored as SQL NULL rather
         * than as zero.
         */
        public final static Property RoleId = new Property(16, Integer.class, "roleId", false, "roleId");
        public final static Property UiLang = new Property(17, String.class, "uiLang", false, "uiLang");
        public final static Property Initials = new Property(18, String.class, "initials", false, "initials");
        public final static Property Status = new Property(19, String.class, "status", false, "status");
        public final static Property LastLoginTime = new Property(20, String.class, "lastLoginTime", false, "lastLoginTime");
        public final static Property CountryUrl = new Property(21, String.class, "countryUrl", false, "countryUrl");
        public final static Property InterpreterJson = new Property(22, String.class, "interpreterJson", false, "interpreterJson");
        /**
         * MultiSelect is a primitive int mapped to the upper-case column MULTI_SELECT; unlike its
         * neighbours it cannot be null in Java or in the table.
         */
        public final static Property MultiSelect = new Property(23, int.class, "multiSelect", false, "MULTI_SELECT");
        public final static Property CombinationName = new Property(24, String.class, "combinationName", false, "combinationName");
    }

    /**
     * Set only by the two-argument constructor; when the one-argument constructor is used it stays
     * null and attachEntity passes null to entities.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session; entities it attaches then get a null session reference.
     */
    public FriendListDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession so the DAO can hand its session to each entity it attaches.
     */
    public FriendListDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared a primary key and only MULTI_SELECT is NOT NULL, so identical rows
        // may be stored more than once; the column order here fixes the positions used by every
        // bind and read below, and the names must match those in Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"friend_list_data\" (" + //
                "\"friend_id\" TEXT," + // 0: friendId
                "\"id\" TEXT," + // 1: id
                "\"isDelete\" TEXT," + // 2: isDelete
                "\"user_id\" TEXT," + // 3: userId
                "\"onLineStatus\" TEXT," + // 4: onLineStatus
                "\"black\" TEXT," + // 5: black
                "\"unionId\" TEXT," + // 6: unionId
                "\"remark\" TEXT," + // 7: remark
                "\"type\" TEXT," + // 8: type
                "\"pinYin\" TEXT," + // 9: pinYin
                "\"nickname\" TEXT," + // 10: nickname
                "\"uid\" TEXT," + // 11: uid
                "\"userName\" TEXT," + // 12: userName
                "\"imSpeechLang\" TEXT," + // 13: imSpeechLang
                "\"avatar\" TEXT," + // 14: avatar
                "\"gender\" TEXT," + // 15: gender
                "\"roleId\" INTEGER," + // 16: roleId
                "\"uiLang\" TEXT," + // 17: uiLang
                "\"initials\" TEXT," + // 18: initials
                "\"status\" TEXT," + // 19: status
                "\"lastLoginTime\" TEXT," + // 20: lastLoginTime
                "\"countryUrl\" TEXT," + // 21: countryUrl
                "\"interpreterJson\" TEXT," + // 22: interpreterJson
                "\"MULTI_SELECT\" INTEGER NOT NULL ," + // 23: multiSelect
                "\"combinationName\" TEXT);"); // 24: combinationName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // it does nothing. Either way all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"friend_list_data\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendListData entity) {
        // Clearing first matters because a statement may be reused: a field that is null now is
        // skipped below, and without the clear it would keep the previous entity's value instead
        // of being NULL.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one above the Property ordinal: friendId has ordinal 0 and
        // goes to parameter 1, and combinationName has ordinal 24 and goes to parameter 25.
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(1, friendId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(3, isDelete);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String onLineStatus = entity.getOnLineStatus();
        if (onLineStatus != null) {
            stmt.bindString(5, onLineStatus);
        }
 
        String black = entity.getBlack();
        if (black != null) {
            stmt.bindString(6, black);
        }
 
        String unionId = entity.getUnionId();
        if (unionId != null) {
            stmt.bindString(7, unionId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(10, pinYin);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(11, nickname);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(12, uid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(13, userName);
        }
 
        String imSpeechLang = entity.getImSpeechLang();
        if (imSpeechLang != null) {
            stmt.bindString(14, imSpeechLang);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(15, avatar);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(16, gender);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            // bindLong widens the Integer, so a roleId of 3 is bound as 3L; readEntity narrows it
            // back with getInt.
            stmt.bindLong(17, roleId);
        }
 
        String uiLang = entity.getUiLang();
        if (uiLang != null) {
            stmt.bindString(18, uiLang);
        }
 
        String initials = entity.getInitials();
        if (initials != null) {
            stmt.bindString(19, initials);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(20, status);
        }
 
        String lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindString(21, lastLoginTime);
        }
 
        String countryUrl = entity.getCountryUrl();
        if (countryUrl != null) {
            stmt.bindString(22, countryUrl);
        }
 
        String interpreterJson = entity.getInterpreterJson();
        if (interpreterJson != null) {
            stmt.bindString(23, interpreterJson);
        }
        // Bound without a null check because getMultiSelect returns a primitive int, which also
        // keeps the NOT NULL column satisfied; a value of 0 is stored as 0.
        stmt.bindLong(24, entity.getMultiSelect());
 
        String combinationName = entity.getCombinationName();
        if (combinationName != null) {
            stmt.bindString(25, combinationName);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but on Android's own SQLiteStatement; the
     * two must keep identical positions and null handling, since the base DAO may write rows
     * through either statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendListData entity) {
        stmt.clearBindings();
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(1, friendId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(3, isDelete);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String onLineStatus = entity.getOnLineStatus();
        if (onLineStatus != null) {
            stmt.bindString(5, onLineStatus);
        }
 
        String black = entity.getBlack();
        if (black != null) {
            stmt.bindString(6, black);
        }
 
        String unionId = entity.getUnionId();
        if (unionId != null) {
            stmt.bindString(7, unionId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(10, pinYin);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(11, nickname);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(12, uid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(13, userName);
        }
 
        String imSpeechLang = entity.getImSpeechLang();
        if (imSpeechLang != null) {
            stmt.bindString(14, imSpeechLang);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(15, avatar);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(16, gender);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindLong(17, roleId);
        }
 
        String uiLang = entity.getUiLang();
        if (uiLang != null) {
            stmt.bindString(18, uiLang);
        }
 
        String initials = entity.getInitials();
        if (initials != null) {
            stmt.bindString(19, initials);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(20, status);
        }
 
        String lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindString(21, lastLoginTime);
        }
 
        String countryUrl = entity.getCountryUrl();
        if (countryUrl != null) {
            stmt.bindString(22, countryUrl);
        }
 
        String interpreterJson = entity.getInterpreterJson();
        if (interpreterJson != null) {
            stmt.bindString(23, interpreterJson);
        }
        // Same unconditional bind as in the other overload: parameter 24 carries ordinal 23.
        stmt.bindLong(24, entity.getMultiSelect());
 
        String combinationName = entity.getCombinationName();
        if (combinationName != null) {
            stmt.bindString(25, combinationName);
        }
    }

    /**
     * Runs the base attach step first, then stores this DAO's session in the entity; that session
     * is null if the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(FriendListData entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * There is no key column to read, so null is returned for every row, whatever the offset.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from the columns that start at offset, which is nonzero when the cursor
     * carries other columns in front; for the Integer roleId, the isNull test keeps a NULL value
     * as null rather than as a number from getInt.
     */
    @Override
    public FriendListData readEntity(Cursor cursor, int offset) {
        FriendListData entity = new FriendListData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // friendId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // isDelete
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // onLineStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // black
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unionId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remark
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pinYin
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nickname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // uid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // imSpeechLang
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // avatar
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // gender
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // roleId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // uiLang
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // initials
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // status
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lastLoginTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // countryUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // interpreterJson
            cursor.getInt(offset + 23), // multiSelect
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // combinationName
        );
        return entity;
    }

    /**
     * Refills an existing entity in place from the same positions as the constructor form, for
     * example roleId from offset+16, so the two readEntity methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, FriendListData entity, int offset) {
        entity.setFriendId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsDelete(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOnLineStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBlack(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPinYin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNickname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImSpeechLang(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAvatar(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGender(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRoleId(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setUiLang(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setInitials(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStatus(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLastLoginTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCountryUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setInterpreterJson(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Read without an isNull check because MULTI_SELECT is NOT NULL; the value goes straight
        // into the primitive field.
        entity.setMultiSelect(cursor.getInt(offset + 23));
        entity.setCombinationName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }

    /**
     * With no key column, the row id that SQLite reports after an insert is stored nowhere, and
     * null is returned as the key.
     */
    @Override
    protected final Void updateKeyAfterInsert(FriendListData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Every entity gets the same null key, so no two entities can be told apart by key.
     */
    @Override
    public Void getKey(FriendListData entity) {
        return null;
    }

    /**
     * Always false, which matches the null that getKey returns for every entity.
     */
    @Override
    public boolean hasKey(FriendListData entity) {
        return false;
    }

    /**
     * Reports to the base DAO that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
