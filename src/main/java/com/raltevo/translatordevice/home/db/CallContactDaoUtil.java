/*
 * Stores and looks up call contacts through one lazily created greenDAO accessor, which is taken
 * from the shared session when the singleton is first built. Inserts are skipped when a contact
 * with the same phone number already exists. Lookups match a number exactly, or as a substring of
 * the number or the name.
 */
package com.raltevo.translatordevice.home.db;

import android.util.Log;

import com.raltevo.translatordevice.db.greenDao.CallContactDao;
import com.raltevo.translatordevice.home.data.CallContact;
import com.raltevo.translatordevice.utils.DaoSessionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CallContactDaoUtil {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CallContactDaoUtil mInstance = null;

    private final CallContactDao mDao;

    private CallContactDaoUtil() {
        mDao = DaoSessionUtil.getInstance().getDaoSession().getCallContactDao();
    }

    public static CallContactDaoUtil getInstance() {
        if (mInstance == null) {
            synchronized (CallContactDaoUtil.class) {
                if (mInstance == null) {
                    mInstance = new CallContactDaoUtil();
                }
            }
        }
        return mInstance;
    }

    public void insert(CallContact detail){
        Log.d("当前号码", "number=="+detail.getTelPhone());
        // The duplicate check is an exact phone match. If queryByNumber fails, it returns an empty
        // list, so the insert still goes ahead.
        if(queryByNumber(detail.getTelPhone()).size()==0){
            mDao.insert(detail);
        }
    }

    public List<CallContact> getContactList(){
        return mDao.queryBuilder().list();
    }
    public List<CallContact> queryByNumber(String number){
        List<CallContact> callContactList = new ArrayList<>();
        try {
            QueryBuilder<CallContact> builder = mDao.queryBuilder();
            builder.where(CallContactDao.Properties.TelPhone.eq(number));
            Log.d("当前号码", "number=="+CallContactDao.Properties.TelPhone+";;number=="+number);
            // Any exception from the query is caught below, and the empty list created at the
            // start is returned instead.
            callContactList = builder.list();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", "queryByNumber: "+e);
        }
        Log.d("当前号码", "number=="+callContactList.size());
        return callContactList;
    }

    public List<CallContact> queryLikeNumber(String number){
        // The input is wrapped in % on both sides, so "12" matches "0123" in either the phone
        // column or the name column.
        return  mDao.queryBuilder().whereOr(CallContactDao.Properties.TelPhone.like("%" + number + "%"),
                CallContactDao.Properties.Name.like("%" + number + "%")).build().list();
    }


}
