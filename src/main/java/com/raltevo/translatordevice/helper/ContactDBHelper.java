/*
 * Reads and writes per-friend contact rows through a ContactInfoDataDao taken from the
 * application's DaoSession, using one shared instance that onDetach discards.
 */
package com.raltevo.translatordevice.helper;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseHelper;
import com.raltevo.translatordevice.db.greenDao.ContactInfoDataDao;
import com.raltevo.translatordevice.home.data.ContactInfoData;

/**
 * Per-friend conversation summary (last message, unread count) in the greenDAO table
 * CONTACT_INFO_DATA, keyed by friend id.
 */
public class ContactDBHelper extends BaseHelper {
    /**
     * Null until the first getInstance call and again after onDetach; the next getInstance then
     * builds a new helper.
     */
    private static ContactDBHelper mHelper;
    private final ContactInfoDataDao contactDao;

    private ContactDBHelper() {
        contactDao = ITourBudsApplication.getInstance().getDaoSession().getContactInfoDataDao();
    }

    public static synchronized ContactDBHelper getInstance() {
        if (mHelper == null) {
            mHelper = new ContactDBHelper();
            add(mHelper);
        }
        return mHelper;
    }

    /**
     * The summary for the friend, or null when there is none.
     */
    public ContactInfoData queryById(String friendId) {
        // A null id returns null; otherwise load returns null when no row has that friend id.
        if (friendId == null) return null;
        return contactDao.load(friendId);
    }

    public void insert(ContactInfoData data) {
        if (data == null || data.getFriendId() == null) return;
        // insertOrReplace overwrites any row with the same friend id, so two inserts for one
        // friend keep only the later data.
        contactDao.insertOrReplace(data);
    }

    /**
     * Clears the friend's unread count.
     */
    public void updateUnRead(String friendId) {
        // Loads the row first so only the count changes; with no row or a null id nothing is
        // written.
        ContactInfoData data = queryById(friendId);
        if (data == null) return;
        data.setUnReadCount(0);
        contactDao.update(data);
    }

    @Override
    public void onDetach() {
        mHelper = null;
    }
}
