/*
 * Maps ContactVoIP objects to the CONTACT_VO_IP table, keyed by the number string. Its six text
 * columns keep a fixed order shared by the CREATE statement, the 1-based bind indexes and the
 * 0-based cursor offsets. Unlike the other DAOs here, it keeps the DaoSession it was built with
 * and hands it to every entity it attaches, which lets the entity call back into the session. Key
 * handling ignores SQLite's rowid because the number supplied by the entity is the key.
 */
package com.raltevo.translatordevice.db.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raltevo.translatordevice.voip.data.ContactVoIP;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_VO_IP".
*/
public class ContactVoIPDao extends AbstractDao<ContactVoIP, String> {

    public static final String TABLENAME = "CONTACT_VO_IP";

    /**
     * Properties of entity ContactVoIP.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * number is the primary key column, declared TEXT PRIMARY KEY NOT NULL, so an entity
         * without a number cannot be inserted.
         */
        public final static Property Number = new Property(0, String.class, "number", true, "NUMBER");
        public final static Property Country = new Property(1, String.class, "country", false, "COUNTRY");
        public final static Property ContactName = new Property(2, String.class, "contactName", false, "CONTACT_NAME");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property LanFromCode = new Property(4, String.class, "lanFromCode", false, "LAN_FROM_CODE");
        public final static Property LanToCode = new Property(5, String.class, "lanToCode", false, "LAN_TO_CODE");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it to each entity.
     */
    private DaoSession daoSession;


    /**
     * With this constructor daoSession stays null, so attached entities receive a null session.
     */
    public ContactVoIPDao(DaoConfig config) {
        super(config);
    }
    
    public ContactVoIPDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except NUMBER is nullable TEXT, matching the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_VO_IP\" (" + //
                "\"NUMBER\" TEXT PRIMARY KEY NOT NULL ," + // 0: number
                "\"COUNTRY\" TEXT," + // 1: country
                "\"CONTACT_NAME\" TEXT," + // 2: contactName
                "\"REMARK\" TEXT," + // 3: remark
                "\"LAN_FROM_CODE\" TEXT," + // 4: lanFromCode
                "\"LAN_TO_CODE\" TEXT);"); // 5: lanToCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_VO_IP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactVoIP entity) {
        // The statement is reused between entities, and clearing keeps a null field from
        // inheriting the previous entity's value.
        stmt.clearBindings();
 
        String number = entity.getNumber();
        if (number != null) {
            // Index 1 holds number; each later field is bound at its column index plus one.
            stmt.bindString(1, number);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
 
        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(3, contactName);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
 
        String lanFromCode = entity.getLanFromCode();
        if (lanFromCode != null) {
            stmt.bindString(5, lanFromCode);
        }
 
        String lanToCode = entity.getLanToCode();
        if (lanToCode != null) {
            stmt.bindString(6, lanToCode);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; a change to one binder must be made in the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactVoIP entity) {
        stmt.clearBindings();
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(1, number);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
 
        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(3, contactName);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
 
        String lanFromCode = entity.getLanFromCode();
        if (lanFromCode != null) {
            stmt.bindString(5, lanFromCode);
        }
 
        String lanToCode = entity.getLanToCode();
        if (lanToCode != null) {
            stmt.bindString(6, lanToCode);
        }
    }

    @Override
    protected final void attachEntity(ContactVoIP entity) {
        // The base class runs first, and then the entity gets the session, so every ContactVoIP
        // this DAO attaches carries a reference back to it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; a NULL there reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ContactVoIP readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 5, with each NULL column passed as null.
        ContactVoIP entity = new ContactVoIP( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // number
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // country
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lanFromCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // lanToCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactVoIP entity, int offset) {
        // Refills an existing entity from the row in place, overwriting all six fields.
        entity.setNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCountry(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLanFromCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLanToCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(ContactVoIP entity, long rowId) {
        // The rowid is ignored, and the entity's own number is returned as its key.
        return entity.getNumber();
    }

    @Override
    public String getKey(ContactVoIP entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getNumber();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactVoIP entity) {
        // An entity counts as keyed once number is non-null.
        return entity.getNumber() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table in place by key.
        return true;
    }
    
}
