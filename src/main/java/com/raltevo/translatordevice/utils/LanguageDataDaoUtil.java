/*
 * Keeps each service's supported-language list in a greenDAO table and fetches it from the
 * gateway's getLanSupportList endpoint when needed. Lookups match rows on language type and
 * service name. On a cache miss the request carries the current millisecond count as an id, and a
 * reply counts only if it is ok and echoes that id. Each returned item is then stamped with
 * language type, service name and pinyin, sorted, written back through insertOrUpdate and handed
 * to a LanguageCallback. All methods share the one DAO held by the singleton, and several read the
 * global AppUtil.languageType.
 */
package com.raltevo.translatordevice.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.db.greenDao.LanguageDataDao;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * (greenDao数据库操作)
 */
public class LanguageDataDaoUtil {

    private final static String TAG = "LanDaoUtil";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile LanguageDataDaoUtil mInstance;
    /**
     * Fetched once from the shared DaoSession in the constructor, so every query and write here
     * goes through the same DAO.
     */
    private final LanguageDataDao mDao;

    private LanguageDataDaoUtil() {
        mDao = DaoSessionUtil.getInstance().getDaoSession().getLanguageDataDao();
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from each building an instance.
     */
    public static LanguageDataDaoUtil getInstance() {
        if (mInstance == null) {
            synchronized (LanguageDataDaoUtil.class) {
                if (mInstance == null) {
                    mInstance = new LanguageDataDaoUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 清除之前的，再插入进去
     *
     * @param list        list
     * @param lxServiceId lxServiceId
     */
    public void insertOrUpdate(List<LanguageData> list, String lxServiceId) {
        // A null or empty list returns before the delete, so an empty server reply cannot wipe the
        // rows already cached for that service.
        if (list == null || list.isEmpty()) return;
        // 删除此前的数据
        mDao.queryBuilder()
                .where(LanguageDataDao.Properties.LanguageType.eq(AppUtil.languageType),
                        LanguageDataDao.Properties.LxService.eq(lxServiceId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // 执行更新操作
        mDao.insertOrReplaceInTx(list);
    }

    /**
     * 查询DB中保存的语言列表
     */
    public void getLanguageByService(LxService lxService, LanguageCallback callback) {
        // Delegates with the global AppUtil.languageType, so the result follows whatever language
        // is set at call time.
        getLanguageByService(lxService, AppUtil.languageType, callback);
    }

    /**
     * 同上 同步方法
     */
    public List<LanguageData> getLanguageByService(LxService lxService, String languageType) {
        // Synchronous variant: it only reads the table and never calls the network, so it returns
        // an empty list when nothing is cached yet.
        QueryBuilder<LanguageData> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(
                        LanguageDataDao.Properties.LanguageType.eq(languageType),
                        LanguageDataDao.Properties.LxService.eq(lxService.name())
                )
                .build();
        return queryBuilder.list();
    }

    /**
     * 查询DB中保存的语言列表
     */
    public void getLanguageByService(LxService lxService, String languageType, LanguageCallback callback) {
        // 先从DB查询
        QueryBuilder<LanguageData> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(
                        LanguageDataDao.Properties.LanguageType.eq(languageType),
                        LanguageDataDao.Properties.LxService.eq(lxService.name())
                )
                .build();
        List<LanguageData> languageDataList = queryBuilder.list();
        // Any cached row short-circuits the network, so the stored list is reused until
        // insertOrUpdate replaces it.
        if (languageDataList != null && !languageDataList.isEmpty()) {
            callback.onCallback(languageDataList);
            return;
        }

        // 查询语言列表接口
        Map<String, String> param = new HashMap<>();
        param.put("lxServiceId", String.valueOf(lxService.id()));
        param.put("sysLan", languageType);
        // The id ties the reply to this request; a reply whose id differs, such as one answering
        // an earlier call, falls through to the DB fallback.
        String id = String.valueOf(System.currentTimeMillis());
        param.put("id", id);
        Log.d(TAG, "传入参数-->getLanSupportList: " + param);
        OkHttpClientManager.postBodyStringAsyn(Config.getGateWay() + "keymanager/app/translate/getLanSupportList",
                param,
                new OkHttpClientManager.ResultCallback<BaseData<List<LanguageData>>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Runs the same query as above; it only finds rows if another call filled
                        // the table after the first miss, otherwise the caller gets an empty list.
                        // The callback is called here without a null check, so callers must pass
                        // one.
                        Log.d(TAG, "传入参数-->错误返回: " + e.getMessage());
                        // 查询DB中保存的语言列表
                        QueryBuilder<LanguageData> queryBuilder = mDao.queryBuilder();
                        queryBuilder.where(
                                        LanguageDataDao.Properties.LanguageType.eq(languageType),
                                        LanguageDataDao.Properties.LxService.eq(lxService.name())
                                )
                                .build();
                        List<LanguageData> languageDataList = queryBuilder.list();
                        if (languageDataList != null && !languageDataList.isEmpty()) {
                            callback.onCallback(languageDataList);
                        } else {
                            callback.onCallback(Collections.emptyList());
                        }
                    }

                    @Override
                    public void onResponse(BaseData<List<LanguageData>> response) {
                        Log.d(TAG, "传入参数-->错误返回: " + new Gson().toJson(response));
                        if (response == null) {
                            if (callback != null) callback.onCallback(Collections.emptyList());
                            return;
                        }
                        // Only an ok reply echoing this request's id is stored; every other reply
                        // takes the DB fallback below.
                        if (response.ok() && response.id.equals(id)) {
                            List<LanguageData> list = new ArrayList<>();
                            for (LanguageData languageData : response.data) {
                                languageData.setLanguageType(languageType);
                                languageData.setLxService(lxService.name());
                                languageData.setPinyin(PinyinUtil.getPinyin(languageData.getName()));
                                list.add(languageData);
                            }
                            // Ordered by LanguageData's own compareTo before saving, so callers
                            // and the cache see the same order.
                            Collections.sort(list);
                            // Written to the DB before the callback, so the next lookup for this
                            // service and type is served from the cache.
                            insertOrUpdate(list, lxService.name());
                            if (callback != null)
                                callback.onCallback(list);
                        } else {
                            // 查询DB中保存的语言列表
                            QueryBuilder<LanguageData> queryBuilder = mDao.queryBuilder();
                            queryBuilder.where(
                                            LanguageDataDao.Properties.LanguageType.eq(languageType),
                                            LanguageDataDao.Properties.LxService.eq(lxService.name())
                                    )
                                    .build();
                            List<LanguageData> languageDataList = queryBuilder.list();
                            if (languageDataList != null && !languageDataList.isEmpty()) {
                                callback.onCallback(languageDataList);
                            } else {
                                callback.onCallback(Collections.emptyList());
                            }
                        }
                    }
                });
    }

    /**
     * Works like the callback variant above but always uses AppUtil.languageType, skips the cache
     * for LIVE_NORMAL so that service refetches on each call, and also stores a string of language
     * codes for some services.
     */
    public void getLanguageByService2(LxService lxService, LanguageCallback callback, String mfrCode) {
        // 先从DB查询
        QueryBuilder<LanguageData> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(
                LanguageDataDao.Properties.LanguageType.eq(AppUtil.languageType),
                LanguageDataDao.Properties.LxService.eq(lxService.name()))
                .build();
        List<LanguageData> languageDataList = queryBuilder.list();
        // For LIVE_NORMAL the cached rows are still kept in languageDataList, so the failure
        // handlers below can tell whether the caller already had data.
        if (languageDataList != null && !languageDataList.isEmpty() && LxService.LIVE_NORMAL != lxService) {
            callback.onCallback(languageDataList);
            return;
        }

        // 查询语言列表接口
        Map<String, String> param = new HashMap<>();
        // A service whose id is 43 is requested under lxServiceId 16; every other service sends
        // its own id.
        if (lxService.id() == 43) {
            param.put("lxServiceId", "16");
        } else {
            param.put("lxServiceId", String.valueOf(lxService.id()));
        }
        param.put("sysLan", AppUtil.languageType);
        String id = String.valueOf(System.currentTimeMillis());
        param.put("id", id);
        Log.d(TAG, "getLanSupportList: " + param);
        OkHttpClientManager.postBodyStringAsyn(Config.getGateWay()
                        + "keymanager/app/translate/getLanSupportList", param,
                new OkHttpClientManager.ResultCallback<BaseData<List<LanguageData>>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        //判断语言列表是否有数据，如果有就不提示
                        if (callback != null) {
                            // The empty list is only sent when nothing was cached, so a failed
                            // refresh for LIVE_NORMAL with cached rows produces no callback at
                            // all.
                            if (languageDataList == null || languageDataList.isEmpty()) {
                                callback.onCallback(Collections.emptyList());
                            }
                        }
                        Log.i(TAG, "onError: " + e);
                    }

                    @Override
                    public void onResponse(BaseData<List<LanguageData>> response) {
                        if (response == null) {
                            if (callback != null) {
                                if (languageDataList == null || languageDataList.isEmpty()) {
                                    callback.onCallback(Collections.emptyList());
                                }
                            }
                            return;
                        }
                        // A reply that is not ok or carries another id produces no callback here,
                        // unlike the first getLanguageByService overload.
                        if (response.ok() && response.id.equals(id)) {
                            List<LanguageData> list = new ArrayList<>();
                            String str = "";
                            for (LanguageData languageData : response.data) {
                                languageData.setLanguageType(AppUtil.languageType);
                                languageData.setLxService(lxService.name());
                                languageData.setPinyin(PinyinUtil.getPinyin(languageData.getName()));
                                // Each code is prefixed with a comma, so codes "en" then "fr" give
                                // ",en,fr" with a leading comma.
                                str += "," + languageData.getCode();
                                list.add(languageData);
                            }

                            // Only services with ids 35, 44 or 72 save the joined codes under the
                            // LANGUAGE_FROM key; the list itself is cached for every service.
                            if (lxService.id() == 35 || lxService.id() == 44
                                    || lxService.id() == 72) {
                                MMKVUtils.INSTANCE.putString(MMKVConstant.INSTANCE.getLANGUAGE_FROM(), str);
                            }

                            Collections.sort(list);
                            insertOrUpdate(list, lxService.name());
                            if (callback != null) callback.onCallback(list);
                        }
                    }
                });

    }

    /**
     * Always calls the network with fixed lxServiceId and supplier values of "2", whatever service
     * is passed; lxService only names the rows that are stored. The joined codes go under
     * LANGUAGE_TO.
     */
    public void getLanguageByServiceLanTo(LxService lxService, LanguageCallback callback) {
        // 查询语言列表接口
        Map<String, String> param = new HashMap<>();
        param.put("lxServiceId", String.valueOf("2"));
        param.put("sysLan", AppUtil.languageType);
        param.put("supplier", String.valueOf("2"));
        String id = String.valueOf(System.currentTimeMillis());
        param.put("id", id);
        Log.d(TAG, "getLanSupportList: " + param);
        OkHttpClientManager.postBodyStringAsyn(Config.getGateWay()
                        + "keymanager/app/translate/getLanSupportList", param,
                new OkHttpClientManager.ResultCallback<BaseData<List<LanguageData>>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d(TAG, "传入参数-->错误返回: " + e.getMessage());
                        if (callback != null) {
                            // Network errors and null replies both yield an empty list, but a
                            // non-ok or mismatched reply yields no callback.
                            callback.onCallback(Collections.emptyList());
                        }
                        Log.i(TAG, "onError: " + e);
                    }

                    @Override
                    public void onResponse(BaseData<List<LanguageData>> response) {
                        if (response == null) {
                            if (callback != null) {
                                callback.onCallback(Collections.emptyList());
                            }
                            return;
                        }
                        if (response.ok() && response.id.equals(id)) {
                            List<LanguageData> list = new ArrayList<>();
                            String str = "";
                            for (LanguageData languageData : response.data) {
                                languageData.setLanguageType(AppUtil.languageType);
                                languageData.setLxService(lxService.name());
                                languageData.setPinyin(PinyinUtil.getPinyin(languageData.getName()));
                                str += "," + languageData.getCode();
                                list.add(languageData);
                            }

                            MMKVUtils.INSTANCE.putString(MMKVConstant.INSTANCE.getLANGUAGE_TO(), str);

                            Collections.sort(list);
                            insertOrUpdate(list, lxService.name());
                            if (callback != null) callback.onCallback(list);
                        }
                    }
                });

    }

    /**
     * Receives either a freshly built list or, on failure, Collections.emptyList(), which is
     * immutable, so callers must not add to it.
     */
    public interface LanguageCallback {
        void onCallback(List<LanguageData> languageList);
    }

}
