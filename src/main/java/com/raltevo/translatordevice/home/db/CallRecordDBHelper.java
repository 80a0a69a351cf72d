/*
 * Creates, looks up and clears call records through a greenDAO accessor held by a singleton
 * registered with BaseHelper. Records are addressed by id, and queryById returns one record or
 * null. Both record-file methods reuse queryById to load a record, set its file field to null and
 * write it back, keeping the row. deleteById removes the whole row instead.
 */
package com.raltevo.translatordevice.home.db;

import android.util.Log;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseHelper;
import com.raltevo.translatordevice.db.greenDao.CallRecordDao;
import com.raltevo.translatordevice.home.data.CallRecord;
import com.raltevo.translatordevice.utils.GsonTools;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CallRecordDBHelper extends BaseHelper {

    private static volatile CallRecordDBHelper mInstance = null;
    private final CallRecordDao callRecordDao;

    private CallRecordDBHelper() {
        callRecordDao = ITourBudsApplication.getInstance().getDaoSession().getCallRecordDao();
    }

    public static CallRecordDBHelper getInstance() {
        if (mInstance == null) {
            synchronized (CallRecordDBHelper.class) {
                if (mInstance == null) {
                    mInstance = new CallRecordDBHelper();
                    BaseHelper.add(mInstance);
                }
            }
        }
        return mInstance;
    }

    public long insert(CallRecord callRecord) {
        // Returns the row id that greenDAO assigns, which callers can later pass to queryById or
        // the delete methods.
        return callRecordDao.insert(callRecord);
    }

    public CallRecord queryById(Long id) {
        QueryBuilder<CallRecord> builder = callRecordDao.queryBuilder();
        // With Id as the match, limit(1) and the ordering only pin down a single result. No match
        // gives an empty list, and null is returned below.
        builder.where(CallRecordDao.Properties.Id.eq(id)).limit(1).orderAsc(CallRecordDao.Properties.Id);
        List<CallRecord> callRecords = builder.list();
        if (!callRecords.isEmpty()) {
            return  callRecords.get(0);
        }
        return null;
    }

    @Override
    public void onDetach() {
        mInstance = null;
    }


    public void deleteById(Long callRecordId) {
        callRecordDao.deleteByKey(callRecordId);
    }
    public void deleteRecordFileById(Long callRecordId) {
        //修改文件路径字段，将其改为null
        CallRecord callRecord = queryById(callRecordId);
        // The log runs before the null check, so it also runs when no record has this id.
        Log.d("删除VOIP--->", "callRecord--->" + new GsonTools().toJson(callRecord));
        if (callRecord != null) {
            callRecord.setRecordFile(null);
            callRecordDao.update(callRecord);
        }
    }
    public void deleteRecordFilesByIds(List<Long> callRecordIds) {
        // Ids with no stored record are skipped. Each found record is written back with its own
        // update.
        for (Long callRecordId : callRecordIds) {
            CallRecord callRecord = queryById(callRecordId);
            if (callRecord != null) {
                callRecord.setRecordFile(null);
                callRecordDao.update(callRecord);
            }
        }
    }

}
