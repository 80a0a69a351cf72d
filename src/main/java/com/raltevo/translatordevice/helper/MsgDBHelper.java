package com.raltevo.translatordevice.helper;

import android.text.TextUtils;
import android.util.Log;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.base.BaseHelper;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.MsgData;
import com.raltevo.translatordevice.db.greenDao.MsgDataDao;
import com.raltevo.translatordevice.event.NewMessageEvent;
import com.raltevo.translatordevice.event.UnReadEvent;
import com.raltevo.translatordevice.home.data.ContactInfoData;
import com.raltevo.translatordevice.home.data.FriendListData;
import com.raltevo.translatordevice.home.event.MessageUpdatesEvent;
import com.raltevo.translatordevice.home.event.MsgStateChange;
import com.raltevo.translatordevice.home.helper.FriendDBHelper;
import com.raltevo.translatordevice.mqtt.MQTTHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class MsgDBHelper extends BaseHelper {
    private static final String TAG = "MsgDBHelper";
    private MsgDataDao msgDao;
    private static MsgDBHelper mHelper;
    private final ConcurrentHashMap<String, List<MsgData>> dataListMap = new ConcurrentHashMap<>();

    private MsgDBHelper(){
        Log.i("liuchen66","currend " + ITourBudsApplication.getInstance().getDaoSession());
        msgDao = ITourBudsApplication.getInstance().getDaoSession().getMsgDataDao();
        queryAllByFriendList(FriendDBHelper.getInstance().getListDataList());
    }

    public void queryAllByFriendList(List<FriendListData> listDataList){
        dataListMap.clear();
        for(FriendListData friends : listDataList){
            List<MsgData> msgList = queryByUnionId(friends.getUnionId());
            dataListMap.put(MQTTHelper.uid+friends.getFriendId(), msgList);
        }
        Log.i("liuchen66","queryAllByFriendList " + dataListMap.size());
    }

    public static MsgDBHelper getInstance(){
        if(null == mHelper){
            Log.i("liuchen66","currend new msgDB");
            mHelper = new MsgDBHelper();
            add(mHelper);
        }
        return mHelper;
    }
    public void queryMsgByFriendId(String friendId,boolean updataUI){
         queryMsgByFriendId(friendId);
         EventBus.getDefault().post(new NewMessageEvent());
    }
    public Map<String,List<MsgData>> queryMsgByFriendId(String friendId){
        Log.d("TAG", "queryMsgByFriendId: start");
        if(!TextUtils.isEmpty(friendId)){
            List<MsgData> msgList = queryByUnionId(MQTTHelper.uid+friendId);
            dataListMap.put(MQTTHelper.uid+friendId, msgList);
        }
        Log.d("TAG", "queryMsgByFriendId: end");
        return dataListMap;
    }
    public List<MsgData> queryByUnionId(String unionId) {
        QueryBuilder<MsgData> builder = msgDao.queryBuilder();
        builder.where(MsgDataDao.Properties.UnionId.eq(unionId)).orderAsc(MsgDataDao.Properties.Message_time);
        return builder.list();
   }

    public void delMsgByUnionId(String unionId){
        String sql = "DELETE FROM MSG_DATA WHERE " + MsgDataDao.Properties.UnionId.columnName + " like ?";
        Log.v("liuchen66", "sql  " + sql);
        msgDao.getDatabase().execSQL(sql, new Object[]{unionId});
    }
    public  void delete(MsgData item){
        msgDao.delete(item);
    }
    public void insert(List<MsgData> msgDataList){
        for (MsgData msg:msgDataList) {
            if (msg.getMessage_type().equals("0")){
                updateRevoke(msg.getContent());
            }else {
                insert(msg);
            }
        }

    }
    private void updateRevoke(String msgId){
        MsgData msg = queryByMsgId(msgId);
        if (msg == null){
            return;
        }
        msg.setMessage_type("0");
        update(msg);
        MessageUpdatesEvent event = new MessageUpdatesEvent();
        String id = msg.getSender_id().equals(MQTTHelper.uid)?msg.getToId():msg.getSender_id();
        event.setFriendId(id);
        EventBus.getDefault().post(event);
    }
    public synchronized void insert(MsgData msgData) {
        if (msgData.getSender_id().equals(MQTTHelper.uid)) {
            msgData.setIs_read("1");
        }
        boolean doUpdate = false;
        List<MsgData> list = null;
        QueryBuilder<MsgData> builder = msgDao.queryBuilder();
        builder.where(MsgDataDao.Properties.Message_id.eq(msgData.getMessage_id()), MsgDataDao.Properties.UnionId.eq(msgData.getUnionId()));
        try {
            list = builder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != list && list.size() > 0) {
            MsgData temp = list.get(0);
            msgData.setId(temp.getId());
            doUpdate = true;
            msgDao.update(msgData);
        } else {
            msgDao.insert(msgData);
        }
        String lastMsgContent = msgData.getContent();
        String friendId = msgData.getSender_id().equals(MQTTHelper.uid)?msgData.getToId():msgData.getSender_id();
        ContactInfoData dbData = ContactDBHelper.getInstance().queryById(friendId);
        ContactInfoData contactInfoData = null;
        if(null == dbData){
            Log.i("TAG", "insert: "+msgData.getContent());
            contactInfoData = new ContactInfoData();
            contactInfoData.setFriendId(friendId);
            contactInfoData.setLastMsgContent(lastMsgContent);
            contactInfoData.setLastMsgTime(msgData.getMessage_time());
            if(!msgData.getSender_id().equals(MQTTHelper.uid) && !"1".equals(msgData.getIs_read())){//接收到的消息
                if(!doUpdate)
                   contactInfoData.setUnReadCount(1);
            }
            contactInfoData.setLastMsgType(msgData.getMessage_type());
        }else{
            contactInfoData = dbData;
            int unReadCount = contactInfoData.getUnReadCount();
            contactInfoData.setLastMsgContent(lastMsgContent);
            contactInfoData.setLastMsgTime(msgData.getMessage_time());
            if(!msgData.getSender_id().equals(MQTTHelper.uid) && !"1".equals(msgData.getIs_read())){//接收到的消息
                if(!doUpdate)
                    contactInfoData.setUnReadCount(unReadCount + 1);
            }
            contactInfoData.setLastMsgType(msgData.getMessage_type());
        }
        ContactDBHelper.getInstance().insert(contactInfoData);
        queryMsgByUnionId(msgData.getUnionId());
        MessageUpdatesEvent event = new MessageUpdatesEvent();
        event.setFriendId(friendId);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new UnReadEvent());
    }
    private void queryMsgByUnionId(String unionId){
        List<MsgData> msgList = queryByUnionId(unionId);
        dataListMap.put(unionId, msgList);

    }
    public ConcurrentHashMap<String, List<MsgData>> getDataListMap(){
        return dataListMap;
    }
    public void upDataDataListMap(String unionId , List<MsgData> msgList){
        dataListMap.put(unionId , msgList);
    }
    public void setRead(String friendId, String unionId){
        String sql = "UPDATE MSG_DATA " + "SET " + MsgDataDao.Properties.Is_read.columnName + " = '1'"
                + " WHERE "+ MsgDataDao.Properties.UnionId.columnName + " = ?"
                + " AND "+ MsgDataDao.Properties.Message_time.columnName + " <= '" + System.currentTimeMillis() + "'" +
                " AND "+ MsgDataDao.Properties.Is_read.columnName + " = '0'";

        Log.v("liuchen66","sql  " + sql);
        ContactDBHelper.getInstance().updateUnRead(friendId);
        msgDao.getDatabase().execSQL(sql, new Object[]{unionId});
        msgDao.detachAll();
        queryMsgByFriendId(friendId,true);
    }
    public long getUnRead(String unionId){
        QueryBuilder builder = msgDao.queryBuilder();
        builder.where(MsgDataDao.Properties.Is_read.eq("0"))
                .where(MsgDataDao.Properties.UnionId.like("%" + unionId + "%"));
        return ((QueryBuilder<MsgData>) builder).buildCount().count();
    }

    public String setAllRead(String unionId){
        QueryBuilder builder = msgDao.queryBuilder();
        builder.where(MsgDataDao.Properties.Is_read.eq("0"))
                .where(MsgDataDao.Properties.UnionId.like("%" + unionId + "%"));
        builder.list();


        return null;
    }

    public String getUnReadLastId(String unionId){
        QueryBuilder builder = msgDao.queryBuilder();
        builder.where(MsgDataDao.Properties.Is_read.eq("0"), MsgDataDao.Properties.UnionId.like("%" + unionId + "%"))
                .orderDesc(MsgDataDao.Properties.Message_time);
        List<MsgData> msgList = (List<MsgData>) builder.list();
        String supMax = SupportMsgDBHelper.getInstance().getUnReadLastId();
        if(msgList.size() > 0 && null != msgList.get(0)){
            if(!TextUtils.isEmpty(supMax)){
                String maxId = msgList.get(0).getMessage_id();
                if(supMax.compareTo(maxId) > 0)
                return supMax;
            }
            return  msgList.get(0).getMessage_id();
        }

        return supMax;
    }

    @Override
    public void onDetach() {
        Log.i("liuchen66","currend ondetach MsgDB");
        mHelper = null;
        msgDao = null;
        dataListMap.clear();
    }
    public void update(MsgData msg){
        msgDao.update(msg);
    }
    public void notify(MsgData msg){
        queryByUnionId(msg.getUnionId());
        MessageUpdatesEvent event = new MessageUpdatesEvent();
        String friendId = msg.getSender_id().equals(MQTTHelper.uid)?msg.getToId():msg.getSender_id();
        event.setFriendId(friendId);
        EventBus.getDefault().post(event);
    }
    public MsgData queryByMsgId(String messageId) {
        List<MsgData> msgDataList = new ArrayList<>();
        QueryBuilder<MsgData> builder = msgDao.queryBuilder();
        builder.where(MsgDataDao.Properties.Message_id.eq(messageId)).orderAsc(MsgDataDao.Properties.Message_time);
        msgDataList = builder.list();

        return  msgDataList!=null&&!msgDataList.isEmpty() ? msgDataList.get(0) : null;
    }
    public MsgData queryById(String msgId) {
        List<MsgData> msgDataList = new ArrayList<>();
        QueryBuilder<MsgData> builder = msgDao.queryBuilder();
        builder.where(MsgDataDao.Properties.Message_id.eq(msgId)).orderAsc(MsgDataDao.Properties.Message_time);
        msgDataList = builder.list();

        return msgDataList!=null&&!msgDataList.isEmpty() ? msgDataList.get(0) : null;
    }

    public void updateMsgById(String oldMsgId, String newMsgId) {
        MsgData msg = queryById(oldMsgId);

        if (msg != null) {
            msg.setMessage_id(newMsgId);
            msg.setMsgState("2");
            update(msg);
            String unionId = msg.getSender_id().equals(MQTTHelper.uid)? msg.getToId() : msg.getSender_id();
            MessageUpdatesEvent event = new MessageUpdatesEvent();
            event.setFriendId(unionId);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 撤回消息
     */
    public void recallMsg(String msgId) {
        MsgData data = queryByMsgId(msgId);
        if (null != data) {
            String friendId = data.getSender_id().equals(MQTTHelper.uid)?data.getToId():data.getSender_id();;
            ContactInfoData contactInfoData = ContactDBHelper.getInstance().queryById(friendId);
            if (null != contactInfoData && contactInfoData.getLastMsgTime().equals(data.getMessage_time()) && contactInfoData.getLastMsgType().equals(data.getMessage_type())) {
                contactInfoData.setLastMsgContent(ITourBudsApplication.getInstance().getResources().getString(R.string.对方撤回了一条消息));
                ContactDBHelper.getInstance().insert(contactInfoData);
                queryMsgByFriendId(friendId);
            }
            data.setMessage_type("0");
            update(data);
            MessageUpdatesEvent event = new MessageUpdatesEvent();
            event.setFriendId(friendId);
            EventBus.getDefault().post(event);
        }
    }

    public void setReadFrom(String friendId, String msgId) {
        if (TextUtils.isEmpty(friendId) || TextUtils.isEmpty(msgId)) return;
        String unionId = MQTTHelper.uid + friendId;
        String sql2 = "UPDATE MSG_DATA " + "SET " + MsgDataDao.Properties.MsgState.columnName + " = '5'"
                + " WHERE "+ MsgDataDao.Properties.UnionId.columnName + " = '" + unionId+"'"
                + " AND "+ MsgDataDao.Properties.Message_time.columnName + " <= '" + System.currentTimeMillis() + "'" +
                " AND "+ MsgDataDao.Properties.MsgState.columnName + " = '2'"+
                " AND "+ MsgDataDao.Properties.Sender_id.columnName + " = '" + MQTTHelper.uid + "'"+
                " AND "+ MsgDataDao.Properties.Message_id.columnName + " <= '" + msgId + "'" +
                " AND "+ "length("+MsgDataDao.Properties.Message_id.columnName+") <"+"13";
        String sql = "UPDATE MSG_DATA " + "SET " + MsgDataDao.Properties.MsgState.columnName + " = '5'"
                + " WHERE "+ MsgDataDao.Properties.UnionId.columnName + " = ?"
                + " AND "+ MsgDataDao.Properties.Message_time.columnName + " <= '" + System.currentTimeMillis() + "'" +
                " AND "+ MsgDataDao.Properties.MsgState.columnName + " = '2'"+
                " AND "+ MsgDataDao.Properties.Sender_id.columnName + " = ?"+
                " AND "+ MsgDataDao.Properties.Message_id.columnName + " <= ?" +
                " AND "+ "length("+MsgDataDao.Properties.Message_id.columnName+") <"+"13";

        Log.d("liuchen66","mqtt sql  " + sql);
        msgDao.getDatabase().execSQL(sql, new Object[]{unionId, MQTTHelper.uid, msgId});
        msgDao.detachAll();
        queryMsgByFriendId(friendId,false);
        EventBus.getDefault().post(new MsgStateChange(friendId , msgId , "5"));
    }

    public void setReadReached(String friendId, String msgId) {
        if (TextUtils.isEmpty(friendId) || TextUtils.isEmpty(msgId)) return;
        String unionId = MQTTHelper.uid + friendId;
        String sql = "UPDATE MSG_DATA " + "SET " + MsgDataDao.Properties.MsgState.columnName + " = '6'"
                + " WHERE "+ MsgDataDao.Properties.UnionId.columnName + " = ?"
                + " AND "+ MsgDataDao.Properties.Message_time.columnName + " <= '" + System.currentTimeMillis() + "'" +
                " AND "+ MsgDataDao.Properties.MsgState.columnName + " = '2'"+
                " AND "+ MsgDataDao.Properties.Sender_id.columnName + " = ?"+
                " AND "+ MsgDataDao.Properties.Message_id.columnName + " <= ?" +
                " AND "+ "length("+MsgDataDao.Properties.Message_id.columnName+") <"+"13";

        Log.d("liuchen66","mqtt sql  " + sql);
        msgDao.getDatabase().execSQL(sql, new Object[]{unionId, MQTTHelper.uid, msgId});
        msgDao.detachAll();
        queryMsgByFriendId(friendId,false);
        EventBus.getDefault().post(new MsgStateChange(friendId , msgId , "6"));
    }

    public void updateMessageStatus(String messageId, String status) {
        QueryBuilder<MsgData> builder = msgDao.queryBuilder();
        builder.where(MsgDataDao.Properties.Message_id.eq(messageId))
                .orderAsc(MsgDataDao.Properties.Message_time).limit(1);
        List<MsgData> list = builder.list();
        if (list == null || list.isEmpty()) return;
        MsgData msgData = list.get(0);
        //在中间态或已读以后不修改状态
        if (TextUtils.isEmpty(msgData.getMsgState())
                || msgData.getMsgState().equals("1")){
            msgData.setMsgState(status);
        }
        update(msgData);
        MessageUpdatesEvent event = new MessageUpdatesEvent();
        event.setFriendId(msgData.getToId());
        EventBus.getDefault().post(event);
    }

    public void checkMessageStatus(String msgId) {
        Log.d(TAG, "checkMessageStatus: "+msgId);
        QueryBuilder<MsgData> builder = msgDao.queryBuilder();
        builder.where(MsgDataDao.Properties.Message_id.eq(msgId))
                .orderAsc(MsgDataDao.Properties.Message_time).limit(1);
        List<MsgData> list = builder.list();
        if (list == null || list.isEmpty()) return;
        MsgData msgData = list.get(0);
        //在中间态或已读以后不修改状态
        if (TextUtils.isEmpty(msgData.getMsgState())
                || msgData.getMsgState().equals("1")){
            msgData.setMsgState("3");
        }
        update(msgData);
        MessageUpdatesEvent event = new MessageUpdatesEvent();
        event.setFriendId(msgData.getToId());
        EventBus.getDefault().post(event);
    }
    public void checkMessageReviewFailed(String msgId){
        Log.d("违规信息", "checkMessageStatus: "+msgId);
        QueryBuilder<MsgData> builder = msgDao.queryBuilder();
        builder.where(MsgDataDao.Properties.Message_id.eq(msgId))
                .orderAsc(MsgDataDao.Properties.Message_time).limit(1);
        List<MsgData> list = builder.list();
        if (list == null || list.isEmpty()) return;
        MsgData msgData = list.get(0);
        msgData.setMsgState("7");
        update(msgData);
        MessageUpdatesEvent event = new MessageUpdatesEvent();
        event.setFriendId(msgData.getToId());
        EventBus.getDefault().post(event);
    }
}
