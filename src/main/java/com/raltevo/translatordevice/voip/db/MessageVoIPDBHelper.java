/*
 * Stores VoIP chat messages and keeps, for each contact number, an in-memory list of that
 * contact's messages in time order. Building the helper reads the contact cache from
 * ContactVoIPDBHelper, so that helper is created first if needed. insert updates the unread count
 * and latest-message summary through LastMsgVoIPDBHelper before writing the message, then rebuilds
 * the whole map. deleteAllMsg removes a contact's messages, summary and contact row, then updates
 * the cached contact object.
 */
package com.raltevo.translatordevice.voip.db;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseHelper;
import com.raltevo.translatordevice.db.greenDao.ContactVoIPDao;
import com.raltevo.translatordevice.db.greenDao.MessageVoIPDao;
import com.raltevo.translatordevice.voip.data.ContactVoIP;
import com.raltevo.translatordevice.voip.data.LastMsgVoIP;
import com.raltevo.translatordevice.voip.data.MessageVoIP;
import com.raltevo.translatordevice.voip.event.UpdateContactEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class MessageVoIPDBHelper extends BaseHelper {
    private static MessageVoIPDBHelper mHelper;

    /**
     * Keys are contact numbers. Contacts without messages get no entry, and entries follow the
     * order of the contact list they were built from.
     */
    private final Map<String, List<MessageVoIP>> dataListMap = new LinkedHashMap<>();

    private MessageVoIPDao messageVoIPDao;


    public MessageVoIPDBHelper() {
        messageVoIPDao = ITourBudsApplication.getInstance().getDaoSession().getMessageVoIPDao();
        queryAllByFriendList(ContactVoIPDBHelper.getInstance().getContactList());
    }

    /**
     * Rebuilds from scratch with one query per contact, so the cost of every insert grows with the
     * number of contacts.
     */
    private void queryAllByFriendList(List<ContactVoIP> contactList) {
        dataListMap.clear();
        for(ContactVoIP contactVoIP: contactList){
            List<MessageVoIP> messageVoIPList = queryListBy(contactVoIP);
            if(messageVoIPList != null && !messageVoIPList.isEmpty()){
                dataListMap.put(contactVoIP.getNumber(), messageVoIPList);
            }
        }
    }

    private List<MessageVoIP> queryListBy(ContactVoIP contactVoIP){
        QueryBuilder<MessageVoIP> queryBuilder = messageVoIPDao.queryBuilder();

        queryBuilder.where(MessageVoIPDao.Properties.Number.eq(contactVoIP.getNumber()));
        queryBuilder.orderAsc(MessageVoIPDao.Properties.Time);
        return queryBuilder.list();
    }

    public static MessageVoIPDBHelper getInstance() {
        if (mHelper == null) {
            mHelper = new MessageVoIPDBHelper();
            add(mHelper);
        }
        return mHelper;
    }

    public void insert(MessageVoIP msg) {
        // Messages reported as not read are stamped with state "2" and isRead "0" before storage.
        // getIsRead must be non-null below, since equals is called on it.
        if(msg.notRead()) {
            msg.setMsgState("2");
            msg.setIsRead("0");
        }
        LastMsgVoIPDBHelper lastMsgDBHelper = LastMsgVoIPDBHelper.getInstance();
        LastMsgVoIP lastMsgVoIP = lastMsgDBHelper.queryByNumber(msg.getNumber());

        if (lastMsgVoIP == null) {
            lastMsgVoIP = new LastMsgVoIP();
            if (msg.getIsRead().equals("0")) lastMsgVoIP.setUnReadCount(1);
        } else {
            // Only messages with isRead "0" count as unread: a summary at 3 becomes 4, while a
            // read message leaves it at 3. A new summary starts at 1 for an unread message and
            // otherwise keeps its default.
            int lastUnReadCount = lastMsgVoIP.getUnReadCount();
            if (msg.getIsRead().equals("0")) lastMsgVoIP.setUnReadCount(lastUnReadCount + 1);
        }

        lastMsgVoIP.setNumber(msg.getNumber());
        lastMsgVoIP.setContent(msg.getContent());
        lastMsgVoIP.setTranslation(msg.getTranslation());
        lastMsgVoIP.setTimeStamp(msg.getTime());
        lastMsgVoIP.setMsgType(msg.getMsgType());
        lastMsgVoIP.setSendType(msg.getSendType());

        // The summary is written, and the contact updated, before the message row itself.
        lastMsgDBHelper.insert(lastMsgVoIP);

        messageVoIPDao.insert(msg);
        // Rebuilt after the insert so that queryByContact includes the new message.
        queryAllByFriendList(ContactVoIPDBHelper.getInstance().getContactList());
    }

    @Override
    public void onDetach() {
        mHelper = null;
        dataListMap.clear();
        messageVoIPDao = null;
    }

    /**
     * Returns null both for a null contact and for a contact with no messages, so callers must
     * check for null rather than an empty list.
     */
    public List<MessageVoIP> queryByContact(ContactVoIP mContact) {
        if(dataListMap == null || mContact == null)
            return null;
        return dataListMap.get(mContact.getNumber());
    }

    /**
     * Writes only to the database and does not rebuild the cached lists. They show the change only
     * if they hold this same object, or after the next insert.
     */
    public void update(MessageVoIP msg) {
        messageVoIPDao.update(msg);
    }


    public void deleteAllMsg(ContactVoIP contactVoIP) {
        dataListMap.remove(contactVoIP.getNumber());
        delMsgByUnionId(contactVoIP.getNumber());
        LastMsgVoIPDBHelper.getInstance().deleteByNumber(contactVoIP.getNumber());
        ContactVoIPDao contactVoIPDao = ITourBudsApplication.getInstance().getDaoSession().getContactVoIPDao();
        // Loads by key using the number, so the contact row is deleted only when the number is its
        // primary key.
        ContactVoIP contactVoIP2 = contactVoIPDao.load(contactVoIP.getNumber());
        if (contactVoIP2 != null) contactVoIPDao.delete(contactVoIP2);

        String number = contactVoIP.getNumber();
        contactVoIP.setLastMsgVoIP(null);
        contactVoIP.setNumber(number);
        ContactVoIPDBHelper.getInstance().update(contactVoIP);
        // Posted with no contact, after all deletes and the cache reload.
        EventBus.getDefault().post(new UpdateContactEvent());
    }

    /**
     * Deletes with LIKE on the bound number, so % or _ act as wildcards. The in-memory map is not
     * updated here.
     */
    public void delMsgByUnionId(String number) {
        String sql = "DELETE FROM " + "MESSAGE_VO_IP" + " WHERE "
                + MessageVoIPDao.Properties.Number.columnName
                + " like ?";
        messageVoIPDao.getDatabase().execSQL(sql, new Object[]{number});
    }

    /**
     * Deletes one message by its id. The in-memory lists still hold it until the next insert
     * rebuilds them.
     */
    public void delMsgById(Long id) {
        messageVoIPDao.deleteByKey(id);
    }
}
