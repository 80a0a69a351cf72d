/*
 * Builds and holds one DAO for each of eleven entity types over a single database handle, and lets
 * callers reach them or reset their caches. The constructor takes shared DaoConfig templates keyed
 * by DAO class and copies each one. It gives each copy an identity scope of the requested type,
 * builds a DAO on that copy with this session, and registers the DAO under its entity class with
 * the base session. All DAOs of one session share the database and this session object, and
 * clear() empties all their identity scopes together.
 */
package com.raltevo.translatordevice.db.greenDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.data.MsgData;
import com.raltevo.translatordevice.data.SupportData;
import com.raltevo.translatordevice.home.data.CallContact;
import com.raltevo.translatordevice.home.data.CallMsg;
import com.raltevo.translatordevice.home.data.CallRecord;
import com.raltevo.translatordevice.home.data.ContactInfoData;
import com.raltevo.translatordevice.home.data.FriendListData;
import com.raltevo.translatordevice.voip.data.ContactVoIP;
import com.raltevo.translatordevice.voip.data.LastMsgVoIP;
import com.raltevo.translatordevice.voip.data.MessageVoIP;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each holds this session's identity scope for one
     * table, so clear() reaches the same caches the DAOs use.
     */
    private final DaoConfig callContactDaoConfig;
    private final DaoConfig callMsgDaoConfig;
    private final DaoConfig callRecordDaoConfig;
    private final DaoConfig contactInfoDataDaoConfig;
    private final DaoConfig friendListDataDaoConfig;
    private final DaoConfig languageDataDaoConfig;
    private final DaoConfig msgDataDaoConfig;
    private final DaoConfig supportDataDaoConfig;
    private final DaoConfig contactVoIPDaoConfig;
    private final DaoConfig lastMsgVoIPDaoConfig;
    private final DaoConfig messageVoIPDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters, so every caller of one
     * session gets the same DAO instance and its cache.
     */
    private final CallContactDao callContactDao;
    private final CallMsgDao callMsgDao;
    private final CallRecordDao callRecordDao;
    private final ContactInfoDataDao contactInfoDataDao;
    private final FriendListDataDao friendListDataDao;
    private final LanguageDataDao languageDataDao;
    private final MsgDataDao msgDataDao;
    private final SupportDataDao supportDataDao;
    private final ContactVoIPDao contactVoIPDao;
    private final LastMsgVoIPDao lastMsgVoIPDao;
    private final MessageVoIPDao messageVoIPDao;

    /**
     * The map must hold an entry for each of the eleven DAO classes; a missing one makes get
     * return null and the clone call throw a NullPointerException, so no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database handle and the entity-to-DAO registry that is filled
        // below.
        super(db);

        // Cloning leaves the caller's template untouched, so two sessions built from the same map
        // get separate identity scopes; initIdentityScope then creates the cache of the given type
        // on the copy only.
        callContactDaoConfig = daoConfigMap.get(CallContactDao.class).clone();
        callContactDaoConfig.initIdentityScope(type);

        callMsgDaoConfig = daoConfigMap.get(CallMsgDao.class).clone();
        callMsgDaoConfig.initIdentityScope(type);

        callRecordDaoConfig = daoConfigMap.get(CallRecordDao.class).clone();
        callRecordDaoConfig.initIdentityScope(type);

        contactInfoDataDaoConfig = daoConfigMap.get(ContactInfoDataDao.class).clone();
        contactInfoDataDaoConfig.initIdentityScope(type);

        friendListDataDaoConfig = daoConfigMap.get(FriendListDataDao.class).clone();
        friendListDataDaoConfig.initIdentityScope(type);

        languageDataDaoConfig = daoConfigMap.get(LanguageDataDao.class).clone();
        languageDataDaoConfig.initIdentityScope(type);

        msgDataDaoConfig = daoConfigMap.get(MsgDataDao.class).clone();
        msgDataDaoConfig.initIdentityScope(type);

        supportDataDaoConfig = daoConfigMap.get(SupportDataDao.class).clone();
        supportDataDaoConfig.initIdentityScope(type);

        contactVoIPDaoConfig = daoConfigMap.get(ContactVoIPDao.class).clone();
        contactVoIPDaoConfig.initIdentityScope(type);

        lastMsgVoIPDaoConfig = daoConfigMap.get(LastMsgVoIPDao.class).clone();
        lastMsgVoIPDaoConfig.initIdentityScope(type);

        messageVoIPDaoConfig = daoConfigMap.get(MessageVoIPDao.class).clone();
        messageVoIPDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config at construction; passing this lets FriendListDataDao hand the session to the
        // entities it attaches.
        callContactDao = new CallContactDao(callContactDaoConfig, this);
        callMsgDao = new CallMsgDao(callMsgDaoConfig, this);
        callRecordDao = new CallRecordDao(callRecordDaoConfig, this);
        contactInfoDataDao = new ContactInfoDataDao(contactInfoDataDaoConfig, this);
        friendListDataDao = new FriendListDataDao(friendListDataDaoConfig, this);
        languageDataDao = new LanguageDataDao(languageDataDaoConfig, this);
        msgDataDao = new MsgDataDao(msgDataDaoConfig, this);
        supportDataDao = new SupportDataDao(supportDataDaoConfig, this);
        contactVoIPDao = new ContactVoIPDao(contactVoIPDaoConfig, this);
        lastMsgVoIPDao = new LastMsgVoIPDao(lastMsgVoIPDaoConfig, this);
        messageVoIPDao = new MessageVoIPDao(messageVoIPDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session, so session-level
        // calls that take an entity or entity class are routed to the right DAO; an entity class
        // left out here could be handled only through its getter.
        registerDao(CallContact.class, callContactDao);
        registerDao(CallMsg.class, callMsgDao);
        registerDao(CallRecord.class, callRecordDao);
        registerDao(ContactInfoData.class, contactInfoDataDao);
        registerDao(FriendListData.class, friendListDataDao);
        registerDao(LanguageData.class, languageDataDao);
        registerDao(MsgData.class, msgDataDao);
        registerDao(SupportData.class, supportDataDao);
        registerDao(ContactVoIP.class, contactVoIPDao);
        registerDao(LastMsgVoIP.class, lastMsgVoIPDao);
        registerDao(MessageVoIP.class, messageVoIPDao);
    }

    /**
     * Empties the cached entities of all eleven identity scopes, so later loads build fresh
     * objects from the database instead of returning earlier instances; objects already held by
     * callers keep their state.
     */
    public void clear() {
        callContactDaoConfig.clearIdentityScope();
        callMsgDaoConfig.clearIdentityScope();
        callRecordDaoConfig.clearIdentityScope();
        contactInfoDataDaoConfig.clearIdentityScope();
        friendListDataDaoConfig.clearIdentityScope();
        languageDataDaoConfig.clearIdentityScope();
        msgDataDaoConfig.clearIdentityScope();
        supportDataDaoConfig.clearIdentityScope();
        contactVoIPDaoConfig.clearIdentityScope();
        lastMsgVoIPDaoConfig.clearIdentityScope();
        messageVoIPDaoConfig.clearIdentityScope();
    }

    public CallContactDao getCallContactDao() {
        return callContactDao;
    }

    public CallMsgDao getCallMsgDao() {
        return callMsgDao;
    }

    public CallRecordDao getCallRecordDao() {
        return callRecordDao;
    }

    public ContactInfoDataDao getContactInfoDataDao() {
        return contactInfoDataDao;
    }

    public FriendListDataDao getFriendListDataDao() {
        return friendListDataDao;
    }

    public LanguageDataDao getLanguageDataDao() {
        return languageDataDao;
    }

    public MsgDataDao getMsgDataDao() {
        return msgDataDao;
    }

    public SupportDataDao getSupportDataDao() {
        return supportDataDao;
    }

    public ContactVoIPDao getContactVoIPDao() {
        return contactVoIPDao;
    }

    public LastMsgVoIPDao getLastMsgVoIPDao() {
        return lastMsgVoIPDao;
    }

    public MessageVoIPDao getMessageVoIPDao() {
        return messageVoIPDao;
    }

}
