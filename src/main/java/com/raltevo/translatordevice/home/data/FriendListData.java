package com.raltevo.translatordevice.home.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.raltevo.translatordevice.db.greenDao.ContactInfoDataDao;
import com.raltevo.translatordevice.db.greenDao.DaoSession;
import com.raltevo.translatordevice.db.greenDao.FriendListDataDao;
import com.raltevo.translatordevice.home.translate.interfces.ITranslate;
import com.raltevo.translatordevice.utils.UserUtils;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToOne;
import org.greenrobot.greendao.annotation.Transient;

@Entity(
        nameInDb = "friend_list_data"
)
public class FriendListData implements Parcelable {

    @Transient
    private ITranslate textEnTranslate;

    @Transient
    private ITranslate textTranslate;

    @Property(
            nameInDb = "friend_id"
    )
    private String friendId;

    @Property(
            nameInDb = "id"
    )
    private String id;
    @Property(
            nameInDb = "isDelete"
    )
    private String isDelete;
    @Property(
            nameInDb = "user_id"
    )
    private String userId;
    @Property(
            nameInDb = "onLineStatus"
    )
    private String onLineStatus;
    @Property(
            nameInDb = "black"
    )
    private String black;
    @Property(
            nameInDb = "unionId"
    )
    private String unionId;
    @Property(
            nameInDb = "remark"
    )
    private String remark;
    @Property(
            nameInDb = "type"
    )
    private String type;

    @ToOne(joinProperty = "friendId")
    private ContactInfoData data;
    @Property(
            nameInDb = "pinYin"
    )
    private String pinYin;
    @Property(
            nameInDb = "nickname"
    )
    private String nickname;
    @Property(
            nameInDb = "uid"
    )
    private String uid;
    @Property(
            nameInDb = "userName"
    )
    private String userName;
    @Property(
            nameInDb = "imSpeechLang"
    )
    private String imSpeechLang;
    @Property(
            nameInDb = "avatar"
    )
    private String avatar;
    @Property(
            nameInDb = "gender"
    )
    private String gender;
    @Property(
            nameInDb = "roleId"
    )
    private Integer roleId;
    @Property(
            nameInDb = "uiLang"
    )
    private String uiLang;
    @Property(
            nameInDb = "initials"
    )
    private String initials;
    @Property(
            nameInDb = "status"
    )
    private String status;

    @Property(
            nameInDb = "lastLoginTime"
    )
    private String lastLoginTime;

    @Property(
            nameInDb = "countryUrl"
    )
    private String countryUrl;

    @Property(
            nameInDb = "interpreterJson"
    )
    private String interpreterJson;

    private int multiSelect;

    @Property(
            nameInDb = "combinationName"
    )
    private String combinationName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FriendListDataDao myDao;

    public String getInterpreterJson() {
        return interpreterJson;
    }

    public void setInterpreterJson(String interpreterJson) {
        this.interpreterJson = interpreterJson;
    }

    public String getCountryUrl() {
        return countryUrl;
    }

    public void setCountryUrl(String countryUrl) {
        this.countryUrl = countryUrl;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getUiLang() {
        return uiLang;
    }

    public void setUiLang(String uiLang) {
        this.uiLang = uiLang;
    }

    public int getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(int multiSelect) {
        this.multiSelect = multiSelect;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer role_id) {
        this.roleId = role_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImSpeechLang() {
        return imSpeechLang;
    }

    public void setImSpeechLang(String imSpeechLang) {
        this.imSpeechLang = imSpeechLang;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCombinationName() {
        return combinationName;
    }

    public void setCombinationName(String combinationName) {
        this.combinationName = combinationName;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOnLineStatus() {
        return onLineStatus;
    }

    public boolean isOnLine() {
        return "1".equals(onLineStatus);
    }

    public void setOnLineStatus(String onLineStatus) {
        this.onLineStatus = onLineStatus;
    }

    public String getBlack() {
        return black;
    }

    public void setBlack(String black) {
        this.black = black;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Generated(hash = 81054860)
    private transient String data__resolvedKey;

    @Keep
    public ContactInfoData getData() {
        String __key = this.friendId;
        if (data__resolvedKey == null || data__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContactInfoDataDao targetDao = daoSession.getContactInfoDataDao();
            ContactInfoData dataNew = targetDao.load(__key);
            synchronized (this) {
                data = dataNew;
                data__resolvedKey = __key;
            }
        }
        return data;
    }

    @Keep
    public void setData(ContactInfoData data) {
        synchronized (this) {
            this.data = data;
            friendId = data == null ? null : data.getFriendId();
            data__resolvedKey = friendId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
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
    @Generated(hash = 1942392019)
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
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 588965816)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFriendListDataDao() : null;
    }

    @Keep
    public FriendListData() {
    }

    public ITranslate getTextEnTranslate() {
        return textEnTranslate;
    }

    public void setTextEnTranslate(ITranslate textEnTranslate) {
        this.textEnTranslate = textEnTranslate;
    }

    public ITranslate getTextTranslate() {
        return textTranslate;
    }

    public void setTextTranslate(ITranslate textTranslate) {
        this.textTranslate = textTranslate;
    }

    public boolean needTranslate() {
        String uiLang = getImSpeechLang();
        if (!uiLang.startsWith("zh")) {
            uiLang = uiLang.split("-")[0];
        }
        String uiLangSelft = UserUtils.getCurrent().getImSpeechLang();
        if (!uiLangSelft.startsWith("zh")) {
            uiLangSelft = uiLangSelft.split("-")[0];
        }
        if (!uiLang.equals(uiLangSelft)) {
            return true;
        }
        return false;
    }

    @Generated(hash = 1597253257)
    public FriendListData(String friendId, String id, String isDelete, String userId, String onLineStatus, String black,
                          String unionId, String remark, String type, String pinYin, String nickname, String uid, String userName,
                          String imSpeechLang, String avatar, String gender, Integer roleId, String uiLang, String initials,
                          String status, String lastLoginTime, String countryUrl, String interpreterJson, int multiSelect,
                          String combinationName) {
        this.friendId = friendId;
        this.id = id;
        this.isDelete = isDelete;
        this.userId = userId;
        this.onLineStatus = onLineStatus;
        this.black = black;
        this.unionId = unionId;
        this.remark = remark;
        this.type = type;
        this.pinYin = pinYin;
        this.nickname = nickname;
        this.uid = uid;
        this.userName = userName;
        this.imSpeechLang = imSpeechLang;
        this.avatar = avatar;
        this.gender = gender;
        this.roleId = roleId;
        this.uiLang = uiLang;
        this.initials = initials;
        this.status = status;
        this.lastLoginTime = lastLoginTime;
        this.countryUrl = countryUrl;
        this.interpreterJson = interpreterJson;
        this.multiSelect = multiSelect;
        this.combinationName = combinationName;
    }

    // 0 表示开启，1表示免打扰
    public boolean isNotDisturb() {
        return "1".equals(status);
    }

    public String getDisplayName() {
        return !TextUtils.isEmpty(remark) ? remark : !TextUtils.isEmpty(nickname) ? nickname : userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.friendId);
        dest.writeString(this.id);
        dest.writeString(this.isDelete);
        dest.writeString(this.userId);
        dest.writeString(this.onLineStatus);
        dest.writeString(this.black);
        dest.writeString(this.unionId);
        dest.writeString(this.remark);
        dest.writeString(this.type);
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.pinYin);
        dest.writeString(this.nickname);
        dest.writeString(this.uid);
        dest.writeString(this.userName);
        dest.writeString(this.imSpeechLang);
        dest.writeString(this.avatar);
        dest.writeString(this.gender);
        if (this.roleId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.roleId);
        }
        dest.writeString(this.uiLang);
        dest.writeString(this.initials);
        dest.writeString(this.status);
        dest.writeString(this.lastLoginTime);
        dest.writeString(this.countryUrl);
        dest.writeString(this.interpreterJson);
        dest.writeInt(this.multiSelect);
        dest.writeString(this.combinationName);
    }

    protected FriendListData(Parcel in) {
        this.friendId = in.readString();
        this.id = in.readString();
        this.isDelete = in.readString();
        this.userId = in.readString();
        this.onLineStatus = in.readString();
        this.black = in.readString();
        this.unionId = in.readString();
        this.remark = in.readString();
        this.type = in.readString();
        this.data = in.readParcelable(ContactInfoData.class.getClassLoader());
        if (this.data != null) this.data__resolvedKey = this.friendId;
        this.pinYin = in.readString();
        this.nickname = in.readString();
        this.uid = in.readString();
        this.userName = in.readString();
        this.imSpeechLang = in.readString();
        this.avatar = in.readString();
        this.gender = in.readString();
        if (in.readByte() == 0) {
            this.roleId = null;
        } else {
            this.roleId = in.readInt();
        }
        this.uiLang = in.readString();
        this.initials = in.readString();
        this.status = in.readString();
        this.lastLoginTime = in.readString();
        this.countryUrl = in.readString();
        this.interpreterJson = in.readString();
        this.multiSelect = in.readInt();
        this.combinationName = in.readString();
    }

    public static final Creator<FriendListData> CREATOR = new Creator<FriendListData>() {
        @Override
        public FriendListData createFromParcel(Parcel source) {
            return new FriendListData(source);
        }

        @Override
        public FriendListData[] newArray(int size) {
            return new FriendListData[size];
        }
    };
}
