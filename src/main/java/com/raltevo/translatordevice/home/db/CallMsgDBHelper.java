/*
 * Saves and reads call messages through a greenDAO accessor held by a singleton that registers
 * itself with BaseHelper when created. Messages are grouped by record id: they can be listed in
 * ascending id order or deleted in bulk for one record. onDetach clears the singleton, so the next
 * getInstance builds a fresh one.
 */
package com.raltevo.translatordevice.home.db;

import android.util.Log;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseHelper;
import com.raltevo.translatordevice.db.greenDao.CallMsgDao;
import com.raltevo.translatordevice.home.data.CallMsg;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class CallMsgDBHelper extends BaseHelper {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile CallMsgDBHelper mInstance = null;
    private final CallMsgDao callMsgDao;

    private CallMsgDBHelper() {
        callMsgDao = ITourBudsApplication.getInstance().getDaoSession().getCallMsgDao();
    }

    public static CallMsgDBHelper getInstance() {
        if (mInstance == null) {
            synchronized (CallMsgDBHelper.class) {
                if (mInstance == null) {
                    mInstance = new CallMsgDBHelper();
                    // Registration happens inside the lock and only on first creation, so each
                    // instance is added once.
                    BaseHelper.add(mInstance);
                }
            }
        }
        return mInstance;
    }

    /**
     * 保存消息
     *
     * @param callMsg
     */
    public void insertMsg(CallMsg callMsg){
        callMsgDao.insert(callMsg);
    }

    public List<CallMsg> queryMsgByRecordId(Long recordId) {
        QueryBuilder<CallMsg> builder = callMsgDao.queryBuilder();
        Log.d("消息记录queryMsgByRecordId1--->", builder.list()+"");
        // The filter and ordering are added after the first log line. The first logged list
        // therefore holds every message in the table, and the second only those of this record.
        builder.where(CallMsgDao.Properties.RecordId.eq(recordId)).orderAsc(CallMsgDao.Properties.Id);
        Log.d("消息记录queryMsgByRecordId2--->", builder.list()+"");
        return builder.list();
    }

    @Override
    public void onDetach() {
        mInstance = null;
    }
    public void deleteByCallId(Long callRecordId){
        QueryBuilder<CallMsg> builder = callMsgDao.queryBuilder();
        builder = builder.where(CallMsgDao.Properties.RecordId.eq(callRecordId));
        DeleteQuery<CallMsg> buildDelete = builder.buildDelete();
        // Deletes the rows in one SQL statement without detaching already loaded entities from the
        // session's identity scope.
        buildDelete.executeDeleteWithoutDetachingEntities();
    }

}
