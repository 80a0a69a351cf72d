/*
 * Keeps one lazily created, process-wide helper over the greenDAO friend DAO, which it takes from
 * the application's DaoSession. The table methods are synchronized on the instance. getUnRead adds
 * this table's friend ids to the unread counts held by ContactDBHelper. getInstance hands each new
 * instance to BaseHelper.add, and onDetach clears the static field, so the next getInstance builds
 * a fresh helper.
 */
package com.raltevo.translatordevice.home.helper;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseHelper;
import com.raltevo.translatordevice.db.greenDao.FriendListDataDao;
import com.raltevo.translatordevice.event.UnReadEvent;
import com.raltevo.translatordevice.helper.ContactDBHelper;
import com.raltevo.translatordevice.home.data.ContactInfoData;
import com.raltevo.translatordevice.home.data.FriendListData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat friend list (greenDAO table friend_list_data), one row per friend id.
 */
public class FriendDBHelper extends BaseHelper {
    private static FriendDBHelper mHelper;
    private final FriendListDataDao friendDao;

    private FriendDBHelper() {
        friendDao = ITourBudsApplication.getInstance().getDaoSession().getFriendListDataDao();
    }

    /**
     * Synchronized on the class, so two threads can never both see null and create two helpers.
     */
    public static synchronized FriendDBHelper getInstance() {
        if (mHelper == null) {
            mHelper = new FriendDBHelper();
            add(mHelper);
        }
        return mHelper;
    }

    /**
     * Stores the friends with the given friend type, replacing rows with the same friend id.
     */
    public synchronized void insertFriend(List<FriendListData> list, String type) {
        if (list == null) return;
        for (FriendListData friend : list) {
            // Entries that are null or have no friend id are skipped, because the id is the key
            // for the delete-then-insert below.
            if (friend == null || friend.getFriendId() == null) continue;
            // A null type keeps whatever type each entry already carries.
            if (type != null) friend.setType(type);
            // Deleting by friend id before inserting leaves one row per id, so when an id appears
            // twice in the list, the last entry wins. This delete does not evict cached entities
            // from the session.
            friendDao.queryBuilder()
                    .where(FriendListDataDao.Properties.FriendId.eq(friend.getFriendId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            friendDao.insert(friend);
        }
        // Clears the session's identity scope, so later queries reload rows from the table instead
        // of returning cached objects.
        friendDao.detachAll();
    }

    public synchronized List<FriendListData> getListDataList() {
        List<FriendListData> list = friendDao.queryBuilder().list();
        // Callers always get a list back, never null.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The friend with this id, or null.
     */
    public synchronized FriendListData queryById(String friendId) {
        if (friendId == null) return null;
        List<FriendListData> list = friendDao.queryBuilder()
                .where(FriendListDataDao.Properties.FriendId.eq(friendId))
                .limit(1)
                .list();
        // If several rows share the id, limit(1) returns just one of them.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Total unread messages over all friends; posts UnReadEvent so the badges refresh.
     */
    public int getUnRead() {
        // For example, friend A with a contact row showing 3 unread and friend B with no contact
        // row add up to 3. UnReadEvent is posted on every call, even when the total is 0.
        int count = 0;
        for (FriendListData friend : getListDataList()) {
            ContactInfoData data = ContactDBHelper.getInstance().queryById(friend.getFriendId());
            if (data != null) count += data.getUnReadCount();
        }
        EventBus.getDefault().post(new UnReadEvent());
        return count;
    }

    @Override
    public void onDetach() {
        mHelper = null;
    }
}
