/*
 * Stores SupportData chat messages in a greenDAO table and wraps the queries, inserts, updates and
 * read-state changes made on them. One lazily created instance holds the DAO and two caches:
 * msgList, which queryAllMsg refills with the current user's messages in time order, and mapData,
 * which queryAllMsgMap rebuilds by grouping messages per unionId. Inserts refresh one of the two
 * caches depending on MQTTHelper.roleId, then post a MessageUpdatesEvent naming the other party.
 * Review, revoke and read updates post NotifySupportEvent or MessageUpdatesEvent in the same way.
 * onDetach drops the DAO and the instance, so the next getInstance call builds a new one.
 */
package com.raltevo.translatordevice.helper;

import com.raltevo.translatordevice.base.BaseHelper;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.FriendData;
import com.raltevo.translatordevice.data.SupportData;
import com.raltevo.translatordevice.db.greenDao.SupportDataDao;
import com.raltevo.translatordevice.event.NotifySupportEvent;
import com.raltevo.translatordevice.event.ReceiveAudioEvent;
import com.raltevo.translatordevice.home.data.FriendListData;
import com.raltevo.translatordevice.home.event.MessageUpdatesEvent;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.utils.GsonTools;
import com.raltevo.translatordevice.utils.MsgUtils;
import com.raltevo.translatordevice.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class SupportMsgDBHelper extends BaseHelper {
    /**
     * Cache of the current user's messages; queryAllMsg replaces it with a new list on each call,
     * so getMsgList shows the result of the last refresh.
     */
    private List<SupportData> msgList = new ArrayList<>();

    /**
     * Cleared and refilled by queryAllMsgMap with one entry per distinct unionId in the table.
     */
    private Map<FriendListData, List<SupportData>> mapData = new HashMap<>();

    private static SupportMsgDBHelper mHelper;

    private SupportDataDao msgDao;

    /**
     * Creates the instance on first use, with no locking, and registers it through add; after
     * onDetach the next call creates a new one.
     */
    public static SupportMsgDBHelper getInstance() {
        if (mHelper == null) {
            mHelper = new SupportMsgDBHelper();
            SupportMsgDBHelper.add(mHelper);
        }
        return mHelper;
    }

    /**
     * Takes the DAO from the application's DaoSession, so the application must be initialised
     * before the first getInstance call.
     */
    public SupportMsgDBHelper() {
        msgDao = ITourBudsApplication.getInstance().getDaoSession().getSupportDataDao();
    }

    /**
     * Lists each distinct unionId with raw SQL, builds a FriendListData for it and stores its
     * messages in mapData; callers read the grouping through getMapData rather than through the
     * return value.
     */
    public Map<FriendData, SupportData> queryAllMsgMap() {

        mapData.clear();

        // The SQL has no placeholders, so an empty argument array is passed.
        Cursor cursor = msgDao.getDatabase().rawQuery("SELECT DISTINCT " + SupportDataDao.Properties.UnionId.columnName + " FROM SUPPORT_DATA",
                new String[]{});

        List<String> menus = new ArrayList<>();
        while (cursor.moveToNext()) {
            menus.add(cursor.getString(0));
        }
        // The cursor is closed before queryByUnionId runs further queries in the loop.
        cursor.close();

        if(menus.size()>0){
            for(int i=0;i<menus.size();i++){
                FriendListData friendData = new FriendListData();
                friendData.setUnionId(menus.get(i));

                //去掉本人uid前缀得到好友id
                if(MQTTHelper.uid.length() < menus.get(i).length()){
                    String trimmed = menus.get(i).substring(MQTTHelper.uid.length());
                    friendData.setFriendId(trimmed);
                }else{
                    friendData.setFriendId(menus.get(i));
                }

                // A unionId longer than uid always leaves a non-empty remainder, so this else
                // branch is taken only when the unionId itself is empty or null.
                if(!TextUtils.isEmpty(friendData.getFriendId())){

                    List<SupportData> list = queryByUnionId(friendData.getUnionId());

                    // Name, avatar and speech language come from the last row returned, and
                    // queryByUnionId sets no sort order.
                    if(list.size()>0){
                        friendData.setUserName(list.get(list.size()-1).getCustomName());
                        friendData.setAvatar(list.get(list.size()-1).getCustomImg());
                        friendData.setImSpeechLang(list.get(list.size()-1).getImLan());
                    }

                    mapData.put(friendData,list);
                }else{
                    mapData.put(friendData,queryByUnionId(""));
                }
            }
        }

        return null;
    }

    //根据unionId获取聊天消息
    public List<SupportData> queryByUnionId(String unionId) {
        List<SupportData> list = new ArrayList<>();
        QueryBuilder<SupportData> qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.UnionId.eq(unionId));
        return qb.list();
    }

    //根据senderId获取聊天消息
    public List<SupportData> queryBySenderId(String senderId) {
        List<SupportData> list = new ArrayList<>();
        QueryBuilder<SupportData> qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.Sender_id.eq(senderId));
        return qb.list();
    }

    //获取所有本人聊天消息
    public List<SupportData> queryAllMsg() {
        QueryBuilder qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.UnionId.like("%" + MQTTHelper.uid + "%"));
        qb.orderAsc(SupportDataDao.Properties.Message_time);
        msgList = qb.list();
        return msgList;
    }

    /**
     * The delete is followed by queryAllMsg so that msgList no longer holds the removed row.
     */
    public void delete(SupportData messageBean) {
        msgDao.delete(messageBean);
        queryAllMsg();
    }

    /**
     * Deletes only the rows queryAllMsg matches, one delete per row, and then refreshes msgList.
     */
    public void deleteAll() {
        List<SupportData> datas = queryAllMsg();
        for (int i = 0; i < datas.size(); i++) {
            msgDao.delete(datas.get(i));
        }
        queryAllMsg();
    }

    /**
     * Each message posts its own MessageUpdatesEvent, and a single ReceiveAudioEvent follows once
     * the whole batch is stored.
     */
    public void insert(List<SupportData> messageBeans) {
        for (SupportData messageBean : messageBeans) {
            insert(messageBean, true);
        }
        EventBus.getDefault().post(new ReceiveAudioEvent());
    }

    public void insert(SupportData messageBean) {
        insert(messageBean, true);
    }

    public void update(SupportData data) {
        msgDao.update(data);
    }

    /**
     * insertOrReplace overwrites any row with the same key. Role "3" refreshes mapData and every
     * other role refreshes msgList. For the event, the other party is the recipient when the
     * current uid sent the message and the sender otherwise; for example, uid "a" with sender "a"
     * and toId "b" gives friend id "b".
     */
    private void insert(SupportData messageBean, boolean isNeedNotify) {
        msgDao.insertOrReplace(messageBean);

        if("3".equals(MQTTHelper.roleId)){
            queryAllMsgMap();
        }else{
            queryAllMsg();
        }

        if (isNeedNotify) {
            MessageUpdatesEvent messageUpdatesEvent = new MessageUpdatesEvent();
            String friendId = "";
            if (messageBean.getSender_id().equals(MQTTHelper.uid)) {
                friendId = messageBean.getToId();
            } else {
                friendId = messageBean.getSender_id();
            }
            messageUpdatesEvent.setFriendId(friendId);
            EventBus.getDefault().post(messageUpdatesEvent);
        }
    }

    /**
     * Returns the cached list itself, not a copy, so later refreshes replace what callers see only
     * when they call again.
     */
    public List<SupportData> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<SupportData> msgList) {
        this.msgList = msgList;
    }

    public Map<FriendListData, List<SupportData>> getMapData() {
        return mapData;
    }

    public void setMapData(Map<FriendListData, List<SupportData>> mapData) {
        this.mapData = mapData;
    }

    //根据MessageId获取
    public SupportData queryByMsgId(String msgId) {
        List<SupportData> list = new ArrayList<>();
        QueryBuilder<SupportData> qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.Message_id.eq(msgId)).orderAsc(SupportDataDao.Properties.Message_time);
        list = qb.list();

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    //根据Extra
    public SupportData queryExtra(String extra) {
        List<SupportData> list = new ArrayList<>();
        QueryBuilder<SupportData> qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.Extra.eq(extra)).orderAsc(SupportDataDao.Properties.Message_time);
        list = qb.list();

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    //根据MessageId获取
    public SupportData queryById(String msgId) {
        List<SupportData> list = new ArrayList<>();
        QueryBuilder<SupportData> qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.Message_id.eq(msgId)).orderAsc(SupportDataDao.Properties.Message_time);
        list = qb.list();

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    //根据CustomName获取
    public SupportData queryByName(String msgId) {
        List<SupportData> list = new ArrayList<>();
        QueryBuilder<SupportData> qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.CustomName.eq(msgId)).orderAsc(SupportDataDao.Properties.Message_time);
        list = qb.list();

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    //根据序列id获取
    public SupportData querySequenceId(String sequenceId) {
        List<SupportData> list = new ArrayList<>();
        QueryBuilder<SupportData> qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.Extra.eq(sequenceId)).orderAsc(SupportDataDao.Properties.Message_time);
        list = qb.list();

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    //根据unionId获取聊天消息
    public SupportData queryByUnionIdData(String unionId) {
        List<SupportData> list = new ArrayList<>();
        QueryBuilder<SupportData> qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.UnionId.eq(unionId)).orderAsc(SupportDataDao.Properties.Message_time);
        list = qb.list();

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    //设置已读
    public void setRead(String friendId, String userId) {
        QueryBuilder qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.Sender_id.like("%2019050811180000%"));
        qb.orderDesc(SupportDataDao.Properties.Message_id);

        List<SupportData> datas = qb.list();
        for (SupportData data : datas) {
            data.setIs_read("1");
        }
        msgDao.updateInTx(datas);

        if (!datas.isEmpty() && !TextUtils.isEmpty(friendId)) {
            Log.d("本地数据-->",datas.get(0).getMessage_id()+";;friendId=="+friendId);
            MsgUtils.sendSupportReadState(datas.get(0).getMessage_id(), friendId ,userId);
        }
    }

    public void setCustomRead(String friendId) {

        // Nothing is marked when friendId is the current uid. Otherwise every row whose ToId
        // contains friendId is marked, and a failed update is printed instead of thrown.
        if(!TextUtils.equals(friendId,MQTTHelper.uid)){
            QueryBuilder qb = msgDao.queryBuilder();
            qb.where(SupportDataDao.Properties.ToId.like("%"+friendId+"%"));
            qb.orderDesc(SupportDataDao.Properties.Message_id);

            List<SupportData> datas = qb.list();

            if(datas.size()>0){
                for (SupportData data : datas) {
                    data.setIs_read("1");
                }

                try{
                    msgDao.updateInTx(datas);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        }

    }

    //获取未读数
    public int getUnRead(String uid) {
        Log.i("客服角色--->",uid);
        if ("3".equals(MQTTHelper.roleId)) {
            return 0;
        }

        QueryBuilder<SupportData> qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.Is_read.eq("0") ,SupportDataDao.Properties.Sender_id.eq("2019050811180000"));
        return (int) qb.buildCount().count();
    }


    //设置消息通知
    public void notify(SupportData messageBean) {
        //消息来源
        List<SupportData> list = queryByUnionId(messageBean.getUnionId());
        // The other party is the sender unless the current uid sent the message, in which case it
        // is the recipient; the unionId query above does not affect the event.
        String friendId = "";
        if (!messageBean.getSender_id().equals(MQTTHelper.uid)) {
            friendId = messageBean.getSender_id();
        } else {
            friendId = messageBean.getToId();
        }
        MessageUpdatesEvent messageUpdatesEvent = new MessageUpdatesEvent();
        messageUpdatesEvent.setFriendId(friendId);

        EventBus.getDefault().post(messageUpdatesEvent);
    }


    /**
     * msgDao is set to null, so this instance must not be used afterwards; getInstance returns a
     * new one because mHelper is also cleared.
     */
    @Override
    public void onDetach() {
        msgDao = null;
        mHelper = null;
        msgList.clear();
        mapData.clear();
    }


    /**
     * Returns the message id of the newest unread row by message time among conversations whose
     * unionId contains uid, or null if there are none.
     */
    public String getUnReadLastId() {
        QueryBuilder qb = msgDao.queryBuilder();
        qb.where(SupportDataDao.Properties.Is_read.eq("0") , SupportDataDao.Properties.UnionId.like("%" + MQTTHelper.uid + "%")).orderDesc(SupportDataDao.Properties.Message_time);

        List<SupportData> datas = qb.list();

        if(datas.size()>0){
           if(datas.get(0)!=null){
               return datas.get(0).getMessage_id();
           }
        }

        return null;
    }

    /**
     * Does nothing when no row has msgId; otherwise it stores the new state and notifies the other
     * party's view.
     */
    public void checkMessageReviewFailed(String msgId, String msgState) {

        SupportData data = queryByMsgId(msgId);

        if (data != null) {
            data.setMsgState(msgState);
            update(data);
            String friendId = "";
            if (!data.getSender_id().equals(MQTTHelper.uid)) {
                friendId = data.getSender_id();
            } else {
                friendId = data.getToId();
            }
            MessageUpdatesEvent messageUpdatesEvent = new MessageUpdatesEvent();
            messageUpdatesEvent.setFriendId(friendId);
            EventBus.getDefault().post(messageUpdatesEvent);
        }

    }

    /**
     * Marks every message read except rows with an empty sender or sent by UserUtils.getUid(),
     * then posts one event. When the table is empty, nothing is updated or posted.
     */
    public void setRead(){
        QueryBuilder qb = msgDao.queryBuilder();
        qb.orderDesc(SupportDataDao.Properties.Message_id);
        List<SupportData> datas = qb.list();

        if(datas.size()>0){
            for (SupportData data : datas) {
                if(!TextUtils.isEmpty(data.getSender_id())){
                    if(!data.getSender_id().equals( UserUtils.getUid())){
                        data.setIs_read("1");
                    }
                }
            }
            try{
                msgDao.updateInTx(datas);
            }catch (Exception ex){
                ex.printStackTrace();
            }

            MessageUpdatesEvent messageUpdatesEvent = new MessageUpdatesEvent();
            messageUpdatesEvent.setFriendId("---");
            EventBus.getDefault().post(messageUpdatesEvent);

        }
    }

    /**
     * When a row has msgId, its state is set. If sequenceId is given, Is_read becomes "1" only if
     * Extra is non-empty and the message id is replaced by sequenceId, after which
     * NotifySupportEvent "1" is posted. Otherwise the row whose Extra equals sequenceId is updated
     * and its conversation marked read; for example, msgId "m1" not found and sequenceId "s7"
     * stored in Extra updates that row. A MessageUpdatesEvent follows only if either path found a
     * row.
     */
    public void checkMessageReview(String msgId, String sequenceId, String msgState, String isRead) {

        if (TextUtils.isEmpty(msgId)) {
            return;
        }

        SupportData data = queryByMsgId(msgId);

        Log.d("发送语音--->", "checkMessageReview === " + new GsonTools().toJson(data));

        String friendId = "";

        if (data != null) {
            data.setMsgState(msgState);
            if (!TextUtils.isEmpty(sequenceId)) {
                if(TextUtils.isEmpty(data.getExtra())){
                    data.setIs_read("0");
                }else{
                    data.setIs_read("1");
                }

                Log.d("发送语音--->", "sequenceId === " + sequenceId);
                data.setMessage_id(sequenceId);
            }

            update(data);

            EventBus.getDefault().post(new NotifySupportEvent(data, "1"));

            if (!data.getSender_id().equals(MQTTHelper.uid)) {
                friendId = data.getSender_id();
            } else {
                friendId = data.getToId();
            }

        } else {
            SupportData data1 = querySequenceId(sequenceId);
            if (data1 != null) {
                data1.setMsgState(msgState);
                update(data1);

                if (!data1.getSender_id().equals(MQTTHelper.uid)) {
                    friendId = data1.getSender_id();
                } else {
                    friendId = data1.getToId();
                }

                setCustomRead(friendId);
            }
        }

        if(!friendId.isEmpty()){
            MessageUpdatesEvent messageUpdatesEvent = new MessageUpdatesEvent();
            messageUpdatesEvent.setFriendId(friendId);
            EventBus.getDefault().post(messageUpdatesEvent);
        }

    }

    /**
     * 撤回消息
     * @param msgId
     */
    public void checkMessageRevoke(String msgId) {

        if (TextUtils.isEmpty(msgId)) {
            return;
        }

        SupportData data = queryByMsgId(msgId);

        Log.d("发送语音--->", "checkMessageReview === " + new GsonTools().toJson(data));

        if (data != null) {
            data.setExtra(data.getMessage_type());
            data.setMessage_type("0");
            update(data);
            EventBus.getDefault().post(new NotifySupportEvent(data, "3"));

        }
    }



    /**
     * The argument is looked up as a message id; when found, the row is marked read and
     * NotifySupportEvent "3" is posted, and nothing happens otherwise.
     */
    public void checkRead(String sequenceId) {
        SupportData data = queryByMsgId(sequenceId);
        if (data == null) {
            return;
        }
        data.setIs_read("1");
        update(data);
        EventBus.getDefault().post(new NotifySupportEvent(data, "3"));
    }
}
