/*
 * Requests a translator assignment from the gateway for one service and passes the answer on to
 * the app. getTranslatorList builds the request body from the payload, a saved service node or
 * stored location strings, and stored device serials chosen by which hardware Condition reports,
 * then posts it asynchronously. The reply is turned into EventBus events and handed to the
 * ITranslateListener. Failed or unusable replies go through reconnectionCountNet, which calls
 * getTranslatorList again with the same payload until a static counter shared by all calls reaches
 * its limit. releaseTranslator separately asks the gateway to free a translator by its id and
 * service context.
 */
package com.raltevo.translatordevice.home.translate.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.event.TranslateEvent;
import com.raltevo.translatordevice.home.data.GetTranslatorPayload;
import com.raltevo.translatordevice.home.data.ServiceNode;
import com.raltevo.translatordevice.home.event.ErrorType;
import com.raltevo.translatordevice.home.event.LocalEvent;
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent;
import com.raltevo.translatordevice.home.event.TranslatorIdEvent;
import com.raltevo.translatordevice.home.listener.ITranslateListener;
import com.raltevo.translatordevice.home.translate.data.TranslatorSupplier;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.Condition;
import com.raltevo.translatordevice.utils.GsonTools;
import com.raltevo.translatordevice.utils.MMKVConstant;
import com.raltevo.translatordevice.utils.MMKVUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class TranslateManage {
    private static final String TAG = "TranslateManage";
    /**
     * 【翻译服务】
     */
    public static String ServiceTST = "1";//翻译
    public static String ServiceText = "2";//文本翻译

    public static String ServiceOcr = "3";//文档识别
    public static String ServiceTts = "4";//TTS

    /**
     * @param payload       翻译服务请求参数
     * @param listenerTrans 回调
     */
    public static void getTranslatorList(final GetTranslatorPayload payload, final ITranslateListener listenerTrans) {

        // Keys put here are sent as the request body; a later put with the same key, such as flag,
        // brand or deviceId, replaces the earlier value.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", MQTTHelper.uid);
        params.put("lanFrom", payload.getLanFrom());
        params.put("lxServiceId", payload.getLxService ().id());
        String countryIp = "";
        String latitudeIp = "";
        String longitudeIp = "";


        // A saved node, stored as JSON under the select-node key, gives the first choice of area
        // and coordinates; when nothing is saved all three stay empty strings, and a null from a
        // node getter is treated like empty by the checks below.
        String select_node_service =  MMKVUtils.INSTANCE.getString(MMKVConstant.INSTANCE.getSELECT_NODE_SERVICE());
        if (!TextUtils.isEmpty (select_node_service)){
            ServiceNode serviceNode = new GsonTools().fromJson(select_node_service,ServiceNode.class);
            countryIp = serviceNode.getArea();
            latitudeIp = serviceNode.getLatitude();
            longitudeIp = serviceNode.getLongitude();
        }

        // For these service ids the stored countryIp, latitudeIp and longitudeIp values win over
        // the node whenever they are non-empty, instead of only filling gaps.
        if (payload.getLxService ().id() == 61
                || payload.getLxService ().id() == 91
                || payload.getLxService ().id() == 92
                || payload.getLxService ().id() == 93
                || payload.getLxService ().id() == 94
                || payload.getLxService ().id() == 95
                || payload.getLxService ().id() == 75) {
            if (!TextUtils.isEmpty (MMKVUtils.INSTANCE.getString ("countryIp"))){
                countryIp = MMKVUtils.INSTANCE.getString ("countryIp");
            }
            // The stored coordinates go with the stored country here.
            if (!TextUtils.isEmpty (MMKVUtils.INSTANCE.getString ("latitudeIp"))){
                latitudeIp = MMKVUtils.INSTANCE.getString ("latitudeIp");
            }
            if (!TextUtils.isEmpty (MMKVUtils.INSTANCE.getString ("longitudeIp"))){
                longitudeIp = MMKVUtils.INSTANCE.getString ("longitudeIp");
            }

        }
        // For every other service, and for these ids when a stored value is empty, a stored value
        // only fills a gap: a non-empty node area is kept, while an empty one takes the stored
        // countryIp.
        if (TextUtils.isEmpty (countryIp) && !TextUtils.isEmpty (MMKVUtils.INSTANCE.getString ("countryIp"))){
            countryIp = MMKVUtils.INSTANCE.getString ("countryIp");
        }
        // Like the country test: the stored latitude is only used when the node gave none.
        if (TextUtils.isEmpty (latitudeIp) && !TextUtils.isEmpty (MMKVUtils.INSTANCE.getString ("latitudeIp"))){
            latitudeIp = MMKVUtils.INSTANCE.getString ("latitudeIp");
        }

        // Same rule as latitude: the stored longitude is only used when the node gave none.
        if (TextUtils.isEmpty (longitudeIp) && !TextUtils.isEmpty (MMKVUtils.INSTANCE.getString ("longitudeIp"))){
            longitudeIp = MMKVUtils.INSTANCE.getString ("longitudeIp");
        }
        Log.d ("节点选择", "latitudeIp"+ latitudeIp +";;longitudeIp=="+longitudeIp+";;countryIp=="+countryIp);
        // The three values are sent as they ended up, which can be empty or null when neither the
        // node nor storage had one.
        params.put("longitude", longitudeIp);
        params.put("latitude", latitudeIp);
        params.put("countryName", countryIp);

        // Only service id 1 carries a subType.
        if (payload.getLxService ().id() == 1){
            params.put("subType", "2");
        }

        // Services outside all four groups send no flag key at all; the phone-call group also
        // forwards the payload's phone number, and TEXT gets brand "5", which a device branch
        // below can still replace.
        if (payload.getLxService () == LxService.HEADSET_ASR
                || payload.getLxService () == LxService.IMVIDEOCALLER
                || payload.getLxService () == LxService.IMVIDEOCALLEE
                || payload.getLxService () == LxService.BILINGUAL
                || payload.getLxService () == LxService.SYSTEM_CALL_TRANSLATION
                || payload.getLxService () == LxService.DIALOGUE
                || payload.getLxService () == LxService.OCR
                || payload.getLxService () == LxService.AI_TRANSLATE
                || payload.getLxService () == LxService.MEETING
                || payload.getLxService () == LxService.TTS) {
            params.put("flag", false);
        } else if (payload.getLxService () == LxService.ASR_TRANSLATION || payload.getLxService () == LxService.DICTIONARY){
            params.put("flag", true);
        } else if (payload.getLxService () == LxService.VOIPCALLER || payload.getLxService () == LxService.US_PHONE_NUMBER){
            params.put("flag", false);
            params.put("phoneNumber", payload.getPhoneNumber ());
        } else if (payload.getLxService () == LxService.TEXT){
            params.put("flag", true);
            params.put("brand", "5");
        }

        params.put("sceneId", payload.getSceneId());
        params.put("lanTo", payload.getLanTo());
        params.put("os", "Android_1.4.10");//App版本

        // The 22Pro branch below tests these serials only for null, so an empty stored serial is
        // still sent as a device id.
        String leftSn = MMKVUtils.INSTANCE.getString ("leftSn");
        String rigithSn = MMKVUtils.INSTANCE.getString ("rightSn");

        String tx06Sn = MMKVUtils.INSTANCE.getString (MMKVConstant.INSTANCE.getTX06_SN());
        String z50Sn = MMKVUtils.INSTANCE.getString (MMKVConstant.INSTANCE.getZ50S_SN());
        String mchatSn = MMKVUtils.INSTANCE.getString (MMKVConstant.INSTANCE.getMChat_SN());

        // The four device checks run in order and do not exclude each other: each match overwrites
        // deviceId and brand, so the last match wins. For example, with TX06 and Z50 both present
        // the request carries z50Sn and brand "8". For 22Pro with both serials null, only brand
        // "5" is added.
        if (Condition.INSTANCE.isHave22Pro()){ //22
            if (leftSn != null && rigithSn == null){
                params.put ("deviceId", leftSn);
            } else if (leftSn == null && rigithSn != null){
                params.put ("secondDeviceId", rigithSn);
            } else if (leftSn != null && rigithSn != null){
                params.put ("deviceId", leftSn);
                params.put ("secondDeviceId", rigithSn);
            }
            params.put("brand", "5");
        }

        if (Condition.INSTANCE.isHaveTX06()){//TX06
            params.put("deviceId", tx06Sn);
            params.put("brand", "6");
        }

        if (Condition.INSTANCE.isHaveZ50()){//Z50S
            params.put("deviceId", z50Sn);
            params.put("brand", "8");
        }

        // The MCHAT branch is skipped for TEXT requests, which keep the device and brand set by
        // earlier steps.
        if (Condition.INSTANCE.isHaveMchat() && !TextUtils.equals (payload.getLxService().name(), LxService.TEXT.name())){//MCHAT
            params.put("deviceId", mchatSn);
            params.put("brand", "11");
        }

        Log.d("翻译过程-->", "服务地址--> params " + payload.getLxService().id() +"::"+ JSONObject.toJSONString (params));
        String url = Config.getGateWay() + "iTourHeadset/getTranslatorByService";
        // The callbacks run later, so this method returns before any result; every outcome reaches
        // the caller only through listenerTrans and EventBus.
        OkHttpClientManager.getInstance()._postBodyAsynObject(url, params,
                new OkHttpClientManager.ResultCallback<BaseData<TranslatorSupplier>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The log runs after the retry decision, so it shows the incremented
                        // count, or 0 when the limit was just reached.
                        reconnectionCountNet(payload,listenerTrans);
                        Log.i("翻译过程-->", "reconnectionCount: " + reconnectionCount + ";;"+ "error--" + e.getMessage ());
                    }

                    @Override
                    public void onResponse(BaseData<TranslatorSupplier> response) {
                        Log.i("翻译过程-->", "response=="+ new GsonTools().toJson (response));
                        // A missing response or empty code is treated like a network error and
                        // counts toward the retry limit.
                        if (response == null || TextUtils.isEmpty(response.code)){
                            reconnectionCountNet(payload,listenerTrans);
                            return;
                        }
                        // Code 4007 ends the attempt with no retry and no listener call; only the
                        // shared counter is reset.
                        if (response.code.equals("4007")) {  // 欠费
                            reconnectionCount = 0;

                            Log.d("电话翻译", "ArrearsEvent event==" + payload.getLxService());
                            return;
                        }
                        // Code 1224 stops capture with a resource error; the listener is not
                        // called and the retry counter keeps its value.
                        if (response.code.equals("1224")) {
                            EventBus.getDefault().post(new StopCaptureTranslateEvent(ErrorType.ERR_RESOURCES));
                            return;
                        }

                        if (response.ok()) {
                            // Only the listed live-speech services are told whether the assigned
                            // translator is local.
                            if (response.data != null
                                    && (payload.getLxService() == LxService.BILINGUAL
                                    || payload.getLxService() == LxService.HEADSET_ASR
                                    || payload.getLxService() == LxService.LIVE_SIMULTANEOUS_INTERPRETING
                                    || payload.getLxService() == LxService.FACE_TO_FACE_DIALOGUE
                                    || payload.getLxService() == LxService.SYSTEM_CALL_TRANSLATION
                                    || payload.getLxService() == LxService.AUDIO_AND_VIDEO_SIMULTANEOUS_INTERPRETING
                                    || payload.getLxService() == LxService.IMVIDEOCALLER
                                    || payload.getLxService() == LxService.IMVIDEOCALLEE
                                    || payload.getLxService() == LxService.ASR_TRANSLATION)) {
                                EventBus.getDefault().post(new LocalEvent(response.data.isLocal()));

                            }
                            if (response.data != null) {
                                EventBus.getDefault().post(new TranslatorIdEvent(response.data.getTranslatorId()));

                                // TranslateEvent reports which kind of connection came back: 1
                                // when a provider list exists, 2 only when there is no provider
                                // list but a server info list; TTS replies and replies with
                                // neither list post nothing.
                                if (!TextUtils.equals(response.data.getType(), "TTS")) {
                                    if (response.data.getProviderList() != null) {
                                        EventBus.getDefault().post(new TranslateEvent(1));
                                    } else if (response.data.getServerInfoList() != null) {
                                        EventBus.getDefault().post(new TranslateEvent(2));
                                    }
                                }

                                // The counter is reset here only on success with a listener, so
                                // with a null listener, or with an ok reply but null data, it
                                // keeps its count into the next request.
                                if (listenerTrans != null) {
                                    reconnectionCount = 0;
                                    listenerTrans.onResult(response.data);
                                }
                            }
                        }else {
                            // Any other non-ok code is retried.
                            reconnectionCountNet(payload,listenerTrans);
                        }
                    }
                });
    }


    /**
     * Counts failed attempts across every getTranslatorList call, not per payload, because it is
     * static and shared.
     */
    private static int reconnectionCount = 0;
    private static void reconnectionCountNet(GetTranslatorPayload payload, ITranslateListener listene){
        // Pre-increment against 3 allows two retries: failures one and two send the same payload
        // again, and the third resets the count, posts a stop event and reports an error, for
        // three requests in total.
        if (++reconnectionCount < 3) {
            getTranslatorList(payload, listene);
        } else {
            reconnectionCount = 0;
            EventBus.getDefault().post(new StopCaptureTranslateEvent(ErrorType.ERR_RECONNECT_MULTIPLE));
            if (listene != null){
                listene.onError("连接错误");
            }
        }
    }



    /**
     * synchronized covers only building and queuing the request; the reply arrives later through
     * the callback.
     */
    public synchronized static void releaseTranslator(final String userId, final String translatorId, final String serviceContextId, final ITranslateListener listener) {

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("serviceContextId", serviceContextId);
        params.put("translatorId", translatorId);
        // The parameters are built first, but with an empty translatorId or serviceContextId
        // nothing is sent and the listener is never called.
        if (TextUtils.isEmpty(translatorId) || TextUtils.isEmpty(serviceContextId)) {
            return;
        }

        String url = Config.getGateWay() + "keymanager/app/translate/releaseTranslator";
        OkHttpClientManager.getInstance()._postBodyAsyn(url, params,
                new OkHttpClientManager.ResultCallback<BaseData<String>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (listener != null) {
                            listener.onError(e.toString());
                        }
                        Log.i(TAG, "onError: " + e);

                    }

                    @Override
                    public void onResponse(BaseData<String> response) {
                        if (response == null) {
                            if (listener != null) {
                                listener.onError("null");
                            }
                            return;
                        }
                        Log.i(TAG, "releaseTranslator: translatorId=" + translatorId + "--" + response);
                        // Success hands the listener a new, empty TranslatorSupplier, so a release
                        // gives callers a signal but no data.
                        if (response.ok()) {
                            if (listener != null)
                                listener.onResult(new TranslatorSupplier());
                        } else {
                            // A failed reply with no code reaches neither listener callback.
                            if (response.code != null && listener != null) {
                                listener.onError(response.code);
                            }
                        }
                    }
                });
    }

}
