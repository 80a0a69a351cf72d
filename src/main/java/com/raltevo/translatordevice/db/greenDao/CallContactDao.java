/*
 * greenDAO data access object that maps CallContact to the CALL_CONTACT table, which has three
 * nullable text columns: phone, name and pinyin. The table has no primary key, so the key type is
 * Void: readKey, getKey and updateKeyAfterInsert return null, and hasKey returns false. bindValues
 * writes an entity into a statement by parameter position, and the two readEntity methods read a
 * cursor row back by column offset. Properties, createTable, binding and reading all rely on one
 * shared column order.
 */
package com.raltevo.translatordevice.db.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raltevo.translatordevice.home.data.CallContact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALL_CONTACT".
*/
public class CallContactDao extends AbstractDao<CallContact, Void> {

    public static final String TABLENAME = "CALL_CONTACT";

    /**
     * Properties of entity CallContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal matches the column's position in createTable and equals its bind index minus
         * one, so reordering here requires the same change in bindValues and readEntity.
         */
        public final static Property TelPhone = new Property(0, String.class, "telPhone", false, "TEL_PHONE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
    }


    public CallContactDao(DaoConfig config) {
        super(config);
    }
    
    public CallContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "CALL_CONTACT" (...), which does nothing if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_CONTACT\" (" +
                "\"TEL_PHONE\" TEXT," + // 0: telPhone
                "\"NAME\" TEXT," + // 1: name
                "\"PINYIN\" TEXT);"); // 2: pinyin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a missing table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallContact entity) {
        // A null field is left unbound rather than bound, so clearing first makes it NULL instead
        // of keeping any value from an earlier binding of this statement.
        stmt.clearBindings();
 
        String telPhone = entity.getTelPhone();
        if (telPhone != null) {
            // Bind indexes are 1-based, so column 0 (TEL_PHONE) binds at 1, NAME at 2 and PINYIN
            // at 3.
            stmt.bindString(1, telPhone);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallContact entity) {
        // This performs the same binding as the DatabaseStatement overload, but for the platform
        // SQLiteStatement type; the two bodies must stay identical.
        stmt.clearBindings();
 
        String telPhone = entity.getTelPhone();
        if (telPhone != null) {
            stmt.bindString(1, telPhone);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CallContact readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 0, the phone
        // is column 0, the name column 1 and pinyin column 2, and SQL NULL becomes Java null.
        CallContact entity = new CallContact(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // telPhone
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // pinyin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CallContact entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the constructor path
        // above.
        entity.setTelPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(CallContact entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(CallContact entity) {
        // Always null, matching the Void key type.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CallContact entity) {
        // Returns false for every entity, since the table has no key column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
