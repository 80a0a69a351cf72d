/*
 * Stores the latest message summary per VoIP number and mirrors it onto the matching cached
 * contact. Writes first attach the summary to the first contact in ContactVoIPDBHelper's cached
 * list with the same number and update that contact, which reloads the contact cache, and only
 * then write the summary row itself. The instance is created lazily under a lock and cleared by
 * onDetach.
 */
package com.raltevo.translatordevice.voip.db;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseHelper;
import com.raltevo.translatordevice.db.greenDao.LastMsgVoIPDao;
import com.raltevo.translatordevice.voip.data.ContactVoIP;
import com.raltevo.translatordevice.voip.data.LastMsgVoIP;
import com.raltevo.translatordevice.voip.event.UpdateMessageVoIPEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class LastMsgVoIPDBHelper extends BaseHelper {
    private static volatile LastMsgVoIPDBHelper mInstance;
    private final LastMsgVoIPDao lastMsgVoIPDao;

    private LastMsgVoIPDBHelper() {
        lastMsgVoIPDao = ITourBudsApplication.getInstance().getDaoSession().getLastMsgVoIPDao();
    }

    public static LastMsgVoIPDBHelper getInstance() {
        if (mInstance == null){
            synchronized(LastMsgVoIPDBHelper.class){
                if (mInstance == null) {
                    mInstance = new LastMsgVoIPDBHelper();
                    add(mInstance);
                }
            }
        }
        return mInstance;
    }

    public void onDetach() {
        mInstance = null;
    }

    /**
     * Returns the first summary row for the number, or null when none exists. MessageVoIPDBHelper
     * uses the null case to start a new summary.
     */
    public LastMsgVoIP queryByNumber(String number) {
        QueryBuilder<LastMsgVoIP> queryBuilder = lastMsgVoIPDao.queryBuilder();
        queryBuilder.where(LastMsgVoIPDao.Properties.Number.eq(number));
        List<LastMsgVoIP> list = queryBuilder.list();
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    public void insert(LastMsgVoIP lastMsgVoIP) {
        List<ContactVoIP> contactList = ContactVoIPDBHelper.getInstance().getContactList();
        // Only the first contact with an equal number is updated. Contact numbers must be non-null
        // here, since equals is called on them. If no contact matches, only the summary row is
        // written.
        for (ContactVoIP contactVoIP: contactList) {
            if (contactVoIP.getNumber().equals(lastMsgVoIP.getNumber())) {
                contactVoIP.setLastMsgVoIP(lastMsgVoIP);
                ContactVoIPDBHelper.getInstance().update(contactVoIP);
                break;
            }
        }
        // insertOrReplace lets the same call either create a new summary or overwrite an existing
        // one with the same key.
        lastMsgVoIPDao.insertOrReplace(lastMsgVoIP);
    }


    /**
     * Resets the unread count of the number's first summary to 0 and copies it onto the matching
     * contact, so ContactVoIPDBHelper.getUnRead drops it from the total. When no summary exists,
     * it returns without posting an event.
     */
    public void allRead(String number) {
        QueryBuilder<LastMsgVoIP> queryBuilder = lastMsgVoIPDao.queryBuilder();
        queryBuilder.where(LastMsgVoIPDao.Properties.Number.eq(number));
        List<LastMsgVoIP> lastMsgVoIPS = queryBuilder.list();
        if (lastMsgVoIPS == null || lastMsgVoIPS.size() <= 0) return;
        LastMsgVoIP lastMsgVoIP = lastMsgVoIPS.get(0);
        lastMsgVoIP.setUnReadCount(0);
        lastMsgVoIPDao.update(lastMsgVoIP);
        List<ContactVoIP> contactList = ContactVoIPDBHelper.getInstance().getContactList();
        for (ContactVoIP contactVoIP: contactList) {
            if (contactVoIP.getNumber().equals(lastMsgVoIP.getNumber())) {
                contactVoIP.setLastMsgVoIP(lastMsgVoIP);
                ContactVoIPDBHelper.getInstance().update(contactVoIP);
                break;
            }
        }
        EventBus.getDefault().post(new UpdateMessageVoIPEvent());
    }

    public void deleteByNumber(String number) {
        // Matches with LIKE against a bound number, so the value is not spliced into the SQL. A %
        // or _ in it still acts as a wildcard and can delete rows for more than one number.
        String sql = "DELETE FROM " + "LAST_MSG_VO_IP" + " WHERE "
                + LastMsgVoIPDao.Properties.Number.columnName
                + " like ?";
        lastMsgVoIPDao.getDatabase().execSQL(sql, new Object[]{number});
    }
}
