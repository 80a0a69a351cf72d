/*
 * Holds the state of the current VoIP call in one process-wide instance. When the call ends, it
 * turns that state into a billing release request and local call records. Callers fill in the call
 * through initServer, setEndpoint and the setters (times, state, languages, hangup flags). They
 * then call releaseServer to return the session and post the charge to the gateway, and
 * saveCallRecord to write the history entries. Both paths share the same fields: saveCallRecord
 * reads times that releaseServer may have filled in, and a successful release response clears most
 * of them. The save and releasing flags keep each path from running twice for one call.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.data.Country;
import com.raltevo.translatordevice.db.DatabaseManager;
import com.raltevo.translatordevice.home.data.TeleconferenceRecord;
import com.raltevo.translatordevice.home.event.NotifyRecordEvent;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.voip.data.CallRecordDetail;
import com.raltevo.translatordevice.voip.data.CallState;
import com.raltevo.translatordevice.voip.data.Endpoint;
import com.raltevo.translatordevice.voip.data.MessageVoIP;
import com.raltevo.translatordevice.voip.db.ContactVoIPDBHelper;
import com.raltevo.translatordevice.voip.db.MessageVoIPDBHelper;
import com.raltevo.translatordevice.voip.event.UpdateMessageVoIPEvent;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class UserCostUtil {


    /**
     * Log tag used for every message from this class.
     */
    private final String TAG ="DialActivity";
    /**
     * Session held for the call; releaseEndpoint returns it to the gateway and drops it only after
     * an ok reply.
     */
    private Endpoint endpoint;//关联点
    /**
     * Must be non-null for releaseServer to post anything; clear() nulls it after a successful
     * release.
     */
    private String endpointId;//关联点id
    private String regionId;
    /**
     * Sent as hangupSide: true becomes "caller", false becomes "callee"; initServer resets it to
     * false.
     */
    private boolean isHangupSide;
    /**
     * Sent as normalHangup; initServer does not reset it, so it carries over until it is set
     * again.
     */
    private boolean isNormalHangup;
    private String destination;
    /**
     * Sent as errorMessage in the release sub-record; it is kept across calls unless set again.
     */
    private String error;
    /**
     * 本地语言
     */
    private String fromLan;
    /**
     * 目标语言
     */
    private String toLan;
    /**
     * 电话号码
     */
    private String phoneNumber;
    /**
     * 姓名
     */
    private String name;
    /**
     * 呼入价格
     */
    private String incomingPrice;
    /**
     * 呼出价格
     */
    private String outgoingPrice;
    /**
     * 服务价格
     */
    private String servicePrice;
    /**
     * 剩余时间
     */
    private String remainingTime;
    /**
     * 通话时间
     */
    private String secondTime;
    /**
     * Sent as contextId in the release request.
     */
    private String serverContextId;
    /**
     * 是否正在释放
     */
    private boolean releasing = false;
    /**
     * 呼叫类型
     */
    private String callType;

    /**
     * Sent both as recordId and as voipCallRecordsId inside the sub-record.
     */
    private String recordId;
    /**
     * Sent as userId and used as the prefix of the storage tag for call details, so details are
     * kept per user.
     */
    private String uid;
    /**
     * 通话开始时间
     */
    private String startTime;
    /**
     * 通话结束的时间
     */
    private String endTime;
    /**
     * Starts as NotConnected; its name is stored as the message content and as the call state of
     * the saved entry.
     */
    private CallState callState = CallState.NotConnected;
    private String countryCode;


    /**
     * Stored on the message entry and used as the start record time of the teleconference record.
     */
    public long callRecordId;

    /**
     * Only getInstance creates the instance.
     */
    private UserCostUtil() {
    }

    /**
     * 获取单例
     */
    public static UserCostUtil getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner one stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (UserCostUtil.class) {
                if (mInstance == null) {
                    mInstance = new UserCostUtil();
                }
            }
        }
        return mInstance;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public CallState getCallState() {
        return callState;
    }

    /**
     * callState must not be null here, because its name is logged straight away.
     */
    public void setCallState(CallState callState) {
        this.callState = callState;
        Log.i(TAG,"setCallState: "+callState.name());
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getServerContextId() {
        return serverContextId;
    }

    public void setServerContextId(String serverContextId) {
        this.serverContextId = serverContextId;
    }

    /**
     * Set by saveCallRecord so that only one record is written per call; initServer and
     * setEndpoint reset it.
     */
    private boolean save = false;

    public void setFromLan(String fromLan) {
        this.fromLan = fromLan;
    }

    public void setToLan(String toLan) {
        this.toLan = toLan;
    }

    public String getFromLan() {
        return fromLan;
    }

    public String getToLan() {
        return toLan;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }

    public void setHangupSide(boolean hangupSide) {
        isHangupSide = hangupSide;
    }

    public void setNormalHangup(boolean normalHangup) {
        isNormalHangup = normalHangup;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * 初始化
     * @param phoneNumber 电话号码
     * @param name 姓名
     * @param incomingPrice 呼入价格
     * @param outgoingPrice 呼出价格
     */
    public synchronized void initServer(String phoneNumber, String name, String regionId,
                                        String endpointId,String recordId,
                                        String incomingPrice, String outgoingPrice,String servicePrice) {
        // Resets per-call state so a new call starts fresh: clearing save and releasing lets
        // saveCallRecord and releaseServer run again, and the times are nulled. Error,
        // destination, languages, isNormalHangup and callState are not touched here.
        save = false;
        this.regionId = regionId;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.endpointId = endpointId;
        this.recordId = recordId;
        this.incomingPrice = incomingPrice;
        this.outgoingPrice = outgoingPrice;
        this.servicePrice = servicePrice;
        releasing = false;
        endTime = null;
        secondTime = null;
        startTime = null;
        isHangupSide = false;
    }

    /**
     * 释放点
     */
    public synchronized void releaseServer(final Context context) {
        // Returns the session first, even when the billing release below is skipped.
        releaseEndpoint();
        //判断是否需要释放
        if (endpointId == null || releasing){
           return;
        }
        //判断是否有收费
        if (TextUtils.isEmpty(outgoingPrice)){
            return;
        }
        if (TextUtils.isEmpty(servicePrice)){
            return;
        }
        final Map<String,Object> params = new HashMap<>();
        params.put("userId",getUid());
        params.put("contextId",serverContextId);
        params.put("endpointId",endpointId);
        params.put("recordId",recordId);
        // Fixed values sent on every release, whatever the call length.
        params.put("incomingDuration","2");
        params.put("outgoingDuration","30");
        // A call that never started is both sent and kept as startTime "0".
        params.put("startTime",startTime==null?"0":startTime);
        if (startTime==null){
            startTime= "0";
        }
        // Only a started call gets an end time stamped from SystemClock.elapsedRealtime(), and
        // only when none was set. For example, startTime "0" leaves endTime null, which is then
        // sent as "0".
        if (!"0".equals(startTime)  && endTime == null){
            endTime = String.valueOf(SystemClock.elapsedRealtime());
        }
        params.put("endTime",endTime==null?"0":endTime);
        params.put("incomingPrice",incomingPrice);
        params.put("price",outgoingPrice);
        params.put("servicePrice",servicePrice);
        params.put("status","00");
        params.put("regionId",regionId);
        // getThough tells the server whether the call connected, judged only by whether secondTime
        // was set; an empty value is replaced with "0" and the flag becomes false.
        boolean getThough = true;
        if (TextUtils.isEmpty(secondTime)) {
            secondTime = "0";
            getThough = false;
        }
        params.put("secondTime",secondTime);
        JSONObject voipCallRecordsSub  = new JSONObject();
        voipCallRecordsSub.put("voipCallRecordsId",recordId);
        voipCallRecordsSub.put("sysType","Android");
        voipCallRecordsSub.put("sysLan", AppUtil.languageType);
        voipCallRecordsSub.put("phoneBrand", Build.BRAND);
        voipCallRecordsSub.put("location",LocationUtils.getInstance().getLongitude()+","+LocationUtils.getInstance().getLatitude());
        voipCallRecordsSub.put("fromLan",fromLan);
        voipCallRecordsSub.put("toLan",toLan);
        voipCallRecordsSub.put("getThough",getThough);
        voipCallRecordsSub.put("errorMessage",error);
        voipCallRecordsSub.put("hangupSide",(isHangupSide?"caller":"callee"));
        // usePrologue is true whenever PrologueUtils currently holds a message.
        voipCallRecordsSub.put("usePrologue",PrologueUtils.getInstance().getMsg()!=null);
        voipCallRecordsSub.put("normalHangup",isNormalHangup);
        voipCallRecordsSub.put("country",LocationUtils.getInstance().getCountry());
        voipCallRecordsSub.put("destination",destination);
        params.put("voipCallRecordsSub",voipCallRecordsSub);
        // Set before the request goes out, so a second releaseServer call in the meantime returns
        // early.
        releasing = true;
        final long time = System.currentTimeMillis();
        Log.d(TAG,"releaseServer:endpoint start endpointID= "+endpointId+" time="+time);
        //统计VoIP事件
        UmengEventUtil.getInstance().pubVoipEvent3(getThough);
        Log.d(TAG,"releaseServer: "+params);
        //调用异步请求接口
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "keymanager/releaseEndpoint", params, new OkHttpClientManager.ResultCallback<Object>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a transport error the flag is cleared and the same params map is posted again
                // through releaseAgain.
                releasing = false;
                //异常重传
                releaseAgain(params);
                Log.d(TAG,"releaseServer:endpoint onError endpointID= "+endpointId+" time="+time);
            }

            @Override
            public void onResponse(Object response) {
                try {
                    String s = JSON.toJSONString(response);
                    Log.i(TAG,"onResponse: "+s);
                    JSONObject o = JSON.parseObject(s);
                    // Codes 0 and 4021 both count as done. The call fields are cleared, so
                    // endpointId becomes null and later releaseServer calls return early until
                    // initServer runs. Any other code leaves releasing true, which also makes
                    // later releaseServer calls return early.
                    if (o.getIntValue("code") == 0 || o.getIntValue("code") == 4021) {
                        clear();
                        releasing = false;
                        Log.d(TAG,"releaseServer:endpoint finish 成功 endpointID= "+endpointId+" time="+time);
                    }else{
                        Log.d(TAG,"releaseServer:endpoint finish 失败 endpointID= "+endpointId+" time="+time);
                    }
                } catch (Exception e) {
                    // A response that cannot be converted or parsed is only logged, and releasing
                    // stays true.
                    e.printStackTrace();
                    Log.d(TAG,"releaseServer:endpoint finish 失败 exception endpointID= "+endpointId+" time="+time+" exception="+e);
                }
            }
        });
    }

    /**
     * Resends a params map already built by releaseServer, with the same success rule. Each
     * transport error posts it again, so it repeats until the gateway answers.
     */
    public void releaseAgain(final Map<String, Object> params) {
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "keymanager/releaseEndpoint", params, new OkHttpClientManager.ResultCallback<Object>() {
            @Override
            public void onError(Request request, Exception e) {
                releasing = false;
                //异常重传
                releaseAgain(params);
                Log.d(TAG,"releaseServer:endpoint onError endpointID= "+endpointId);
            }

            @Override
            public void onResponse(Object response) {
                try {
                    String s = JSON.toJSONString(response);
                    Log.i(TAG,"onResponse: "+s);
                    JSONObject o = JSON.parseObject(s);
                    if (o.getIntValue("code") == 0 || o.getIntValue("code") == 4021) {
                        clear();
                        releasing = false;
                        Log.d(TAG,"releaseServer:endpoint finish 成功 endpointID= "+endpointId+" time=");
                    }else{
                        Log.d(TAG,"releaseServer:endpoint finish 失败 endpointID= "+endpointId+" time=");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG,"releaseServer:endpoint finish 失败 exception endpointID= "+endpointId+" time= exception="+e);
                }
            }
        });
    }

    /**
     * 保存通话记录
     */
    public void saveCallRecord(final Context context,final int isType) {
        // With no phone number, no record is written.
        if (TextUtils.isEmpty(phoneNumber)){
            return;
        }
        // Only the first call after initServer or setEndpoint writes anything; later calls return
        // here.
        if (save){
            return;
        }
        save = true;
        MessageVoIP messageVoIP = new MessageVoIP();
        messageVoIP.setIsRead("1");
        // The lookup by number supplies the country name for both entries; a null or empty list
        // gives "".
        List<Country> country = CountryDaoUtil.getInstance().getCountryByNumber(phoneNumber,false);
        //国家地区
        messageVoIP.setCountryArea(country != null && country.size() > 0 ? country.get(0).getCountryName() : "");
        messageVoIP.setNumber(phoneNumber);
        //名字
        messageVoIP.setName(name);
        //通话记录
        messageVoIP.setMsgType("1");
        //通话时间
        messageVoIP.setTime(startTime);
        messageVoIP.setSendType(callType);
        messageVoIP.setContent(callState!=null?callState.name():"");
        messageVoIP.setCallRecordId(callRecordId);
        //通话详情
        CallRecordDetail detail = new CallRecordDetail();
        //电话
        detail.setNumber(phoneNumber);
        detail.setDate(""+System.currentTimeMillis());
        // Duration is endTime minus secondTime, both parsed as longs, so both must be numeric
        // text. For example, endTime "125000" and secondTime "95000" give duration "30000", and
        // the detail date is moved back from now by those 30000. Without both values, no duration
        // is set and the detail date stays at now.
        if (!TextUtils.isEmpty(secondTime) && !TextUtils.isEmpty(endTime)){
            detail.setDuration(String.valueOf(Long.parseLong(endTime) - Long.parseLong(secondTime)));
            messageVoIP.setDuration(String.valueOf(Long.parseLong(endTime) - Long.parseLong(secondTime)));
            detail.setDate(String.valueOf(System.currentTimeMillis() - (Long.parseLong(endTime) - Long.parseLong(secondTime))));
        }
        CountryDaoUtil.getInstance().getCountryByNumber(phoneNumber,false);
        //国家
        detail.setCountry(country != null && country.size() > 0 ? country.get(0).getCountryName() : "");
        //存储在本地
        List<CallRecordDetail> records = new StorageUtils<>(CallRecordDetail.class,context).getItemsByTag(uid+"CALL_RECORD_DETAIL");
        if (records == null) records = new ArrayList<>();
        records.add(0,detail);
        new StorageUtils<>(CallRecordDetail.class,context).saveItemsByTag(records,uid+"CALL_RECORD_DETAIL");


        // A null state is stored as NotConnected.
        if (callState==null){
            callState = CallState.NotConnected;
        }
        messageVoIP.setCallState(callState.name());
        Log.d("当前的联系","saveCallRecord---中英插入---"+getInstance().getDestination()+";;;"+callRecordId+";;;"+callState);
        // Stores the contact for this number together with the destination and both languages.
        ContactVoIPDBHelper.getInstance().insertByNumber(phoneNumber,getInstance().getDestination(),fromLan,toLan);
        MessageVoIPDBHelper.getInstance().insert(messageVoIP);
        // Only answered calls also get a teleconference record, written on a new thread. An isType
        // of 2 picks the VoIP translation subtitle; any other value picks the phone translation
        // one.
        if (callState==CallState.Answered) {
            //同时存储到通话记录
            new Thread(new Runnable() {
                @Override
                public void run() {
                    TeleconferenceRecord record = new TeleconferenceRecord();
                    record.setLxService("VOIP_TELEPHONE_TRANSLATION");
                    record.setSubtype("VOIP_TELEPHONE_TRANSLATION");
                    String subheadTitle = "";
                    if (isType==2){
                        subheadTitle = context.getString(R.string.VOIP电话翻译);
                    }else{
                        subheadTitle = context.getString(R.string.电话翻译);
                    }
                    record.setGroupID(phoneNumber);
                    record.setSubheadTitle(subheadTitle);
                    record.setStartRecordTime(callRecordId);
                    record.setCreateTime(String.valueOf(System.currentTimeMillis()));
                    record.setCreateTimeData(SystemUtil.formatDate(String.valueOf(System.currentTimeMillis())));
                    DatabaseManager.db.getTeleconferenceRecordDao().save(record);
                }
            }).start();
        }
        // Both events are posted right after the inserts, without waiting for the teleconference
        // thread.
        EventBus.getDefault().post(new NotifyRecordEvent());
        EventBus.getDefault().post(new UpdateMessageVoIPEvent());
    }

    /**
     * 释放endpoint关联点
     */
    private void releaseEndpoint() {
        // Nothing to return when no session is held.
        if (endpoint == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("userName", UserUtils.getUid());
        param.put("sessionId", endpoint.getSessionId());
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/putVoipSession", param, new OkHttpClientManager.ResultCallback<BaseData<Object>>() {
            // Errors are ignored, so endpoint stays set and the next releaseServer call tries
            // again.
            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(BaseData<Object> baseData) {
                // Only an ok reply drops the session.
                if (baseData != null && baseData.ok()) {
                    endpoint = null;
                }
            }
        });
    }

    /**
     * 清空
     */
    private void clear() {
        // Called only after a successful release; regionId, recordId, servicePrice, uid and the
        // call flags are kept.
        phoneNumber = null;
        incomingPrice = null;
        outgoingPrice = null;
        name = null;
        endpointId = null;
        endTime = null;
        secondTime = null;
        startTime = null;
        serverContextId = null;
    }

    /**
     * 获取端点
     *
     * @return 端点
     */
    public Endpoint getEndpoint() {
        return endpoint;
    }

    /**
     * 设置端点
     *
     * @param endpoint
     */
    public void setEndpoint(Endpoint endpoint) {
        // A new session reopens saveCallRecord for the next call.
        save = false;
        this.endpoint = endpoint;
    }

    public void setCallRecordId(long callRecordId) {
        this.callRecordId = callRecordId;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getCallRecordId() {
        return callRecordId;
    }

    /**
     * Times are held as strings; saveCallRecord parses endTime and secondTime as longs.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getSecondTime() {
        return secondTime;
    }

    public void setSecondTime(String secondTime) {
        this.secondTime = secondTime;
    }

    /**
     * volatile so that other threads see the instance fully built under the double-checked locking
     * in getInstance.
     */
    private volatile static UserCostUtil mInstance;
}
