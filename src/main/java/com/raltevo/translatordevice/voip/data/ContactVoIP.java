/*
 * Stores a VoIP contact (number, country, name, remark and a from/to language code pair) as a
 * greenDAO entity. Its last message is a to-one relation keyed by the contact's number. The
 * session attached through __setDaoSession drives lazy loading of that relation and the delete,
 * refresh and update shortcuts, each of which throws DaoException while detached. The contact also
 * travels as a Parcelable, carrying the cached last message but not the session. It can be
 * converted into a ContactSearch row.
 */
package com.raltevo.translatordevice.voip.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltevo.translatordevice.db.greenDao.ContactVoIPDao;
import com.raltevo.translatordevice.db.greenDao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class ContactVoIP implements Parcelable {
    private String number;
    private String country;
    private String contactName;
    private String remark;
    private String lanFromCode;
    private String lanToCode;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLanFromCode() {
        return lanFromCode;
    }

    public void setLanFromCode(String lanFromCode) {
        this.lanFromCode = lanFromCode;
    }

    public String getLanToCode() {
        return lanToCode;
    }

    public void setLanToCode(String lanToCode) {
        this.lanToCode = lanToCode;
    }

    public ContactVoIP() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeString(this.country);
        dest.writeString(this.contactName);
        dest.writeString(this.remark);
        dest.writeString(this.lanFromCode);
        dest.writeString(this.lanToCode);
        // Writes whatever lastMsgVoIP is cached without resolving it first, so an unloaded
        // relation is sent as null.
        dest.writeParcelable(this.lastMsgVoIP, flags);
    }

    /**
     * These transient fields are filled only by __setDaoSession. Parceled or hand-built instances
     * stay detached until it is called.
     */
    private transient DaoSession daoSession;

    private transient ContactVoIPDao myDao;

    /**
     * The number the cached lastMsgVoIP was loaded for. Null means the relation has not been
     * resolved yet.
     */
    private transient String lastMsgVoIP__resolvedKey;

    private LastMsgVoIP lastMsgVoIP;

    /** To-one relationship, resolved on first access. */
    public LastMsgVoIP getLastMsgVoIP() {
        String __key = this.number;
        // The key is compared by reference, not with equals. An equal number held in a different
        // String object still triggers a fresh load from the DAO.
        if (lastMsgVoIP__resolvedKey == null
                || lastMsgVoIP__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, and only the cache and key pair is updated together.
            // Two racing callers may therefore both query.
            LastMsgVoIP lastMsgVoIPNew = daoSession.getLastMsgVoIPDao().load(__key);
            synchronized (this) {
                lastMsgVoIP = lastMsgVoIPNew;
                lastMsgVoIP__resolvedKey = __key;
            }
        }
        return lastMsgVoIP;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLastMsgVoIP(LastMsgVoIP lastMsgVoIP) {
        synchronized (this) {
            this.lastMsgVoIP = lastMsgVoIP;
            // Setting the relation also rewrites number, to the message's number or to null when
            // cleared. Key and cache then agree, so the next get returns this object without a
            // query.
            number = lastMsgVoIP == null ? null : lastMsgVoIP.getNumber();
            lastMsgVoIP__resolvedKey = number;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, after which delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getContactVoIPDao() : null;
    }

    public static final Creator<ContactVoIP> CREATOR = new Creator<ContactVoIP>() {
        @Override
        public ContactVoIP createFromParcel(Parcel source) {
            return new ContactVoIP(source);
        }

        @Override
        public ContactVoIP[] newArray(int size) {
            return new ContactVoIP[size];
        }
    };

    /**
     * Reads fields in writeToParcel order. The restored instance has no session, so getLastMsgVoIP
     * throws DaoException until __setDaoSession is called, even though lastMsgVoIP was restored.
     */
    protected ContactVoIP(Parcel in) {
        this.number = in.readString();
        this.country = in.readString();
        this.contactName = in.readString();
        this.remark = in.readString();
        this.lanFromCode = in.readString();
        this.lanToCode = in.readString();
        this.lastMsgVoIP = in.readParcelable(LastMsgVoIP.class.getClassLoader());
    }

    public ContactVoIP(String number, String country, String contactName,
            String remark, String lanFromCode, String lanToCode) {
        this.number = number;
        this.country = country;
        this.contactName = contactName;
        this.remark = remark;
        this.lanFromCode = lanFromCode;
        this.lanToCode = lanToCode;
    }

    public ContactSearch convertToContactSearch(){
        ContactSearch cs=new ContactSearch();
        cs.setContactName(contactName);
        cs.setCountry(country);
        cs.setLanFromCode(lanFromCode);
        cs.setLanToCode(lanToCode);
        cs.setNumber(number);
        cs.setRemark(remark);
        // Always sets type 1. The cached last message is not carried over.
        cs.setType(1);
        return cs;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
