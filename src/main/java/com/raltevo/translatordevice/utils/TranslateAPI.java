/*
 * Routes translation requests (speech, text, OCR, speech synthesis) to one delegate translator,
 * which is picked for the user after an asynchronous lookup, and tracks billing state for that
 * session. init checks the RequestParams and builds a GetTranslatorPayload from them. It then asks
 * TranslateManage for a supplier, sometimes fetches a voice name first, and parseSupporter builds
 * either a LocalTranslator or a RemoteTranslator with the stored listeners attached. Until that
 * lookup has finished, no delegate exists and most translate calls return without doing anything.
 * The shared AtomicInteger holds a BillingStatus ordinal that updateBilling, close, initState and
 * initStateClose all read or set, so that pause and resume requests are not sent twice.
 */
package com.raltevo.translatordevice.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.RequestParams;
import com.raltevo.translatordevice.home.data.GetTranslatorPayload;
import com.raltevo.translatordevice.home.data.GoogleTranslateBean;
import com.raltevo.translatordevice.home.listener.ITranslateListener;
import com.raltevo.translatordevice.home.listener.SuspendBillingListener;
import com.raltevo.translatordevice.home.translate.ServiceContextManage;
import com.raltevo.translatordevice.home.translate.data.BillingStatus;
import com.raltevo.translatordevice.home.translate.data.IRecord;
import com.raltevo.translatordevice.home.translate.data.ITourStsResult;
import com.raltevo.translatordevice.home.translate.data.OcrResult;
import com.raltevo.translatordevice.home.translate.data.Provider;
import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.StateResult;
import com.raltevo.translatordevice.home.translate.data.StsResult;
import com.raltevo.translatordevice.home.translate.data.SttResult;
import com.raltevo.translatordevice.home.translate.data.TextResult;
import com.raltevo.translatordevice.home.translate.data.TranslatorSupplier;
import com.raltevo.translatordevice.home.translate.data.TtsResult;
import com.raltevo.translatordevice.home.translate.interfces.ITranslate;
import com.raltevo.translatordevice.home.translate.interfces.NewOcrResultListener;
import com.raltevo.translatordevice.home.translate.listener.IContextListener;
import com.raltevo.translatordevice.home.translate.listener.MicrosoftFailCallBack;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.home.translate.translates.LocalTranslator;
import com.raltevo.translatordevice.home.translate.translates.RemoteTranslator;
import com.raltevo.translatordevice.home.translate.util.TranslateManage;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

public class TranslateAPI implements ITranslate {
    private static final String TAG = "TranslateAPI";
    /**
     * Set only by initLocal. The translate, stop and close calls check it before remoteSupport, so
     * the local delegate wins whenever it exists.
     */
    private ITranslate localSupport;
    /**
     * Set only by initRemote, when the supplier is not local.
     */
    private ITranslate remoteSupport;
    /**
     * Kept from init and handed to each new delegate. close reads its service type.
     */
    private RequestParams params;
    /**
     * The name of the LxService enum constant, for example "TEXT" or "TTS". It is passed on as the
     * delegate type.
     */
    private String _type;
    /**
     * Every listener starts as a placeholder instance, so delegates get a non-null listener even
     * if the caller never sets one. setResultListener replaces each one according to its result
     * type.
     */
    private ResultListener<StsResult> _stsListener = new ResultListenerImpl<>();
    private ResultListener<StateResult> _stateListener = new ResultListenerImpl<>();
    private ResultListener<TextResult> _textListener = new ResultListenerImpl<>();
    private ResultListener<TtsResult> _ttsListener = new ResultListenerImpl<>();
    private ResultListener<SttResult> _sttListener = new ResultListenerImpl<>();
    private ResultListener<OcrResult> ocrListener = new ResultListenerImpl<>();
    /**
     * Handed only to the remote delegate. initLocal and the local branch of updateListeners never
     * pass it on.
     */
    private ResultListener<com.raltevo.translatordevice.home.data.OcrResult> newOcrListener = new NewOcrResultListener();
    private ResultListener<ITourStsResult> _iTourStsListener = new ResultListenerImpl<>();
    /**
     * Final and never replaced. It gets onError("2") when a billing update request fails.
     */
    private final ResultListener<String> billingListener = new ResultListenerImpl<>();
    /**
     * Filled from the supplier in parseSupporter and copied into the payload there.
     */
    private String translationId = "";
    /**
     * Null until init passes validation. updateBilling and perMinute check it before use.
     */
    private GetTranslatorPayload _payload = null;
    /**
     * Only connect and disConnect change this flag. The translate calls do not read it.
     */
    private boolean _isConnect = false;
    /**
     * Called only when a START billing update fails.
     */
    private SuspendBillingListener suspendBillingListener;
    /**
     * Passed as it stands to each new LocalTranslator.
     */
    private String serviceContextId = "";
    /**
     * Holds a BillingStatus ordinal. The starting value -1 matches no status, so the first
     * updateBilling(START) is not treated as a repeat.
     */
    private final AtomicInteger state = new AtomicInteger(-1);
    /**
     * Attached to a LocalTranslator only when initLocal creates it. Setting this later does not
     * reach a delegate that already exists.
     */
    private MicrosoftFailCallBack failCallBack;

    public TranslateAPI() {
        Log.d("翻译结果", "--开始BBB--");
    }

    /**
     * The listener is invoked from the failure callback of a START request in updateBilling, with
     * the current state ordinal.
     */
    public void setSuspendBillingListener(SuspendBillingListener listener) {
        suspendBillingListener = listener;
    }

    /**
     * Must be set before init finishes for the local delegate to receive it.
     */
    public void setFailCallBack(MicrosoftFailCallBack callBack){
        this.failCallBack = callBack;
    }

    @Override
    public void sound2TextTranslate(byte[] data, boolean offline) {
        // validate only checks that a delegate exists. Before init has finished, this returns
        // without calling any listener.
        if (!validate("STT")) return;
        if (localSupport != null) {
            localSupport.sound2TextTranslate(data, offline);
            return;
        }
        if (remoteSupport != null) {
            remoteSupport.sound2TextTranslate(data, offline);
            return;
        }
        if (_stateListener != null)
            _stateListener.onError("4");
    }

    @Override
    public void ocrTranslate(String filePath, Map<String, String> data) {
        // Same delegate choice as speech-to-text: local first, then remote.
        if (!validate("OCR")) return;
        if (localSupport != null) {
            localSupport.ocrTranslate(filePath, data);
            return;
        }
        if (remoteSupport != null) {
            remoteSupport.ocrTranslate(filePath, data);
            return;
        }
        if (_stateListener != null)
            _stateListener.onError("4");
    }

    @Override
    public void sound2SoundTranslate(byte[] data, boolean offline) {
        // Returns silently when there is no delegate yet, as the other single-result calls do.
        if (!validate("STS")) return;
        if (localSupport != null) {
            localSupport.sound2SoundTranslate(data, offline);
            return;
        }
        if (remoteSupport != null) {
            remoteSupport.sound2SoundTranslate(data, offline);
            return;
        }
        if (_stateListener != null)
            _stateListener.onError("4");
    }

    @Override
    public void text2TextTranslate(String text, String id) {
        Log.d("开始翻译--->", "API  localSupport===" + localSupport + ";;;remoteSupport===" + remoteSupport);
        Log.d("开始翻译--->", "validate(TranslateConfig.TEXT)" + validate("TEXT") + ";;;validate(TranslateConfig.DICTIONARY)" + validate("DICTIONARY"));
        // Both validate calls test the same thing, whether any delegate exists. Unlike the other
        // calls, a missing delegate is reported as an error to the text listener.
        if (!validate("TEXT") && !validate("DICTIONARY")) {
            if (_textListener != null)
                _textListener.onError("translator is null");
            return;
        }
        if (localSupport != null) {
            localSupport.text2TextTranslate(text, id);
            return;
        }
        if (remoteSupport != null) {
            remoteSupport.text2TextTranslate(text, id);
            return;
        }
        if (_stateListener != null)
            _stateListener.onError("4");
    }

    @Override
    public void text2SoundTranslate(String text, String lan) {
        if (!validate("TTS")) return;
        if (localSupport != null) {
            localSupport.text2SoundTranslate(text, lan);
            return;
        }
        if (remoteSupport != null) {
            remoteSupport.text2SoundTranslate(text, lan);
            return;
        }
        if (_stateListener != null)
            _stateListener.onError("4");
    }

    @Override
    public void text2SoundTranslate(String text, String lanCode, String sourceID, String destinationID) {
        // This overload skips validate. With no delegate it does nothing and reports nothing.
        Log.d("高精同传--->", "localSupport====" + localSupport + ";;;;" + remoteSupport + "====remoteSupport");
        if (localSupport != null) {
            localSupport.text2SoundTranslate(text, lanCode, sourceID, destinationID);
            return;
        }
        if (remoteSupport != null) {
            remoteSupport.text2SoundTranslate(text, lanCode, sourceID, destinationID);
        }
    }

    @Override
    public void text2SoundTranslate(String id, String source, String dir, String lanTo, String voiceName) {
        // This overload also skips validate and does nothing when there is no delegate.
        if (localSupport != null) {
            localSupport.text2SoundTranslate(id, source, dir, lanTo, voiceName);
            return;
        }
        if (remoteSupport != null) {
            remoteSupport.text2SoundTranslate(id, source, dir, lanTo, voiceName);
        }
    }

    @Override
    public void stop() {
        // Stops both delegates if both exist, while the translate calls use only one.
        if (localSupport != null)
            localSupport.stop();
        if (remoteSupport != null)
            remoteSupport.stop();
    }

    @Override
    public void start() {
        // Starts every delegate that exists, local first.
        if (localSupport != null) {
            localSupport.start();
        }
        if (remoteSupport != null) {
            remoteSupport.start();
        }
    }

    @Override
    public void close(String... cmd) {
        // The outcome depends on which delegate exists and on the first command string.
        if (localSupport != null) {
            // When the first command is the billing-management key, only the local delegate is
            // closed. No billing update is sent and the translator is not released.
            if (cmd != null && cmd.length > 0 && MMKVConstant.INSTANCE.getMANAGEMENT_BILLING().equals(cmd[0])) {
                Log.d("翻译过程-->", "Translate close 关闭翻译。。。");
                localSupport.close(cmd);
            } else {
                localSupport.close(cmd);
                // With no command at all, billing is paused before the release. With some other
                // command, the billing step is skipped and the code goes straight to the release.
                if (cmd == null || cmd.length == 0) {
                    // If state is not START, for example FINISH after initStateClose, close
                    // returns before releaseTranslator runs.
                    if (state.get() == BillingStatus.START.ordinal()) {
                        if (state.get() == BillingStatus.PAUSE.ordinal())
                            return;
                        // State becomes PAUSE before the request is sent. A second close(), or a
                        // later updateBilling(PAUSE), then finds state is not START and sends
                        // nothing.
                        state.set(BillingStatus.PAUSE.ordinal());
                        // VOIP CALLER     VOIP CALLEE  IM  VIDEOCALLER  IMVIDEOCALLEE  IMCALLER  IMCALLEE
                        Log.d(TAG, "close()11-->" + params.getLxService());
                        // Call-type services skip the pause request but still have their state set
                        // to PAUSE. _payload is non-null here, because a local delegate exists
                        // only after init has built it.
                        if (params.getLxService() != LxService.VOIPCALLER && params.getLxService() != LxService.VOIPCALLEE
                                && params.getLxService() != LxService.IMVIDEOCALLER && params.getLxService() != LxService.IMVIDEOCALLEE &&
                                params.getLxService() != LxService.IMCALLER && params.getLxService() != LxService.IMCALLEE) {
                            //close 方法  主动调用 updatebilling PAUSE
                            ServiceContextManage.updateBilling(_payload.getUsername(), _payload.getServiceContextId(),
                                    _payload.getTranslationId(), _payload.getSceneId(), BillingStatus.PAUSE, new IContextListener() {
                                        @Override
                                        public void onResult(String json) {
                                            Log.d(TAG, "close()-->onResult" + json);
                                        }

                                        @Override
                                        public void onError(String error) {
                                            // A failed pause is only logged. State stays PAUSE and
                                            // is not rolled back.
                                            Log.e(TAG, "close: 回调了==" + state.get() + ";;;code==" + error);
                                        }
                                    });
                        }
                    } else {
                        return;
                    }
                }

                // Releases the translator on the service side, using the username, translation id
                // and service context id from the payload.
                if (_payload != null) {
                    TranslateManage.releaseTranslator(_payload.getUsername(), _payload.getTranslationId(), _payload.getServiceContextId(), null);
                }
            }
        } else if (remoteSupport != null) {
            // The remote path ignores cmd and sends no billing update. It releases the translator,
            // then closes the delegate.
            if (_payload != null) {
                TranslateManage.releaseTranslator(_payload.getUsername(), _payload.getTranslationId(), _payload.getServiceContextId(), null);
            }
            remoteSupport.close();
        }
    }

    @Override
    public void init(RequestParams params) {
        Log.d("开始翻译--->", "---TranslateAPI");
        this.params = params;
        // validateParams already reports error "1" on missing fields. ASR and ASR_TRANSLATION
        // still go on when it fails.
        boolean validate = validateParams(params);
        if (!validate && params.getLxService() != LxService.ASR
                && params.getLxService() != LxService.ASR_TRANSLATION) {
            if (_stateListener != null)
                _stateListener.onError(String.valueOf(1));
            return;
        }
        _type = params.getLxService().name();
        // Every service except TTS and the two ASR services needs a source language. Without one,
        // init stops with error "1".
        if (!_type.equals("TTS") && TextUtils.isEmpty(params.getLanFrom())
                && params.getLxService() != LxService.ASR
                && params.getLxService() != LxService.ASR_TRANSLATION
        ) {
            if (_stateListener != null)
                _stateListener.onError(String.valueOf(1));
            return;
        }
        // The payload has no translation id yet. parseSupporter adds it once the supplier is
        // known.
        _payload = getPayLoad(params);
        LogSaveManager.saveLog("newTranslate start get supporter " + JSONObject.toJSONString(_payload));
        // Asynchronous. The delegate exists only after this callback has run parseSupporter, which
        // signals readiness through the state listener's onResult.
        getSupporter(_payload, new ITranslateListener() {
            @Override
            public void onResult(TranslatorSupplier supporterData) {
                // A supplier whose list holds exactly one provider with ability id "4" gets its
                // voice name fetched before the delegate is built. getIxServiceId lists "4" as
                // TTS.
                if (supporterData.getProviderList() != null && supporterData.getProviderList().size() == 1 && supporterData.getProviderList().get(0).getAbilityId().equals("4")) {
                    Log.d("翻译过程-->", "获取音频合成资源");
                    //设置音色
                    getVoiceType(supporterData);
                } else {
                    parseSupporter(supporterData, _type);
                }
            }

            @Override
            public void onError(String msg) {
                Log.d("翻译过程-->", "TranslateAPI getTranslator 接口返回-->返回失败-->" + msg);
                if (_stateListener != null) {
                    _stateListener.onError(msg);
                }
            }
        });
    }


    /**
     * Stores the first voice name returned for lanTo. An empty array or a parse failure stores "".
     * A blank response leaves the old value in place. An onError from the request also leaves the
     * old value in place and still goes on to parseSupporter.
     */
    private void getVoiceType(TranslatorSupplier supporterData) {
        // The request body carries the MQTT user id, the current time in milliseconds as the id,
        // and the target language from the payload.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", MQTTHelper.uid);
        paramsMap.put("id", System.currentTimeMillis() + "");
        paramsMap.put("lanTo", _payload.getLanTo());
        // Each callback ends in parseSupporter, so a delegate is built even when the voice lookup
        // fails.
        OkHttpClientManager.getInstance()._postBodyAsyn(Config.getGateWay() + "keymanager/app/translate/getVoiceType", paramsMap, new OkHttpClientManager.ResultCallback<BaseData<String>>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getVoiceType onError", e);
                parseSupporter(supporterData, _type);
            }

            @Override
            public void onResponse(BaseData<String> e) {
                try {
                    Log.d("翻译过程-->", "获取音频合成资源 response" + e.data);
                    if (!TextUtils.isEmpty(e.data)) {
                        JSONArray jsonArray = JSONArray.parseArray(e.data);
                        if (jsonArray.size() > 0) {
                            JSONObject jsonObject = JSONObject.parseObject(jsonArray.get(0).toString());
                            // For data such as [{"name":"a"},{"name":"b"}], only "a" is stored. A
                            // first entry with no "name" throws a NullPointerException here, and
                            // the catch block stores "" instead.
                            MMKVUtils.INSTANCE.putString(MMKVConstant.INSTANCE.getTYPE_MICR_STS(), jsonObject.get("name").toString());
                        } else {
                            MMKVUtils.INSTANCE.putString(MMKVConstant.INSTANCE.getTYPE_MICR_STS(), "");
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    MMKVUtils.INSTANCE.putString(MMKVConstant.INSTANCE.getTYPE_MICR_STS(), "");
                }
                parseSupporter(supporterData, _type);
            }
        });
    }

    @Override
    public RequestParams getParams() {
        return this.params;
    }

    /**
     * Copies the caller's fields into a new payload. Neither the translation id nor the service
     * context id is set here.
     */
    private GetTranslatorPayload getPayLoad(RequestParams params) {
        GetTranslatorPayload payload = new GetTranslatorPayload();
        payload.setUsername(params.getUsername());
        payload.setCountry(params.getCountry());
        payload.setLanFrom(params.getLanFrom());
        payload.setLanTo(params.getLanTo());
        payload.setLatitude(params.getLatitude());
        payload.setLongitude(params.getLongitude());
        payload.setToken(params.getToken());
        payload.setSceneId(params.getSceneId());
        payload.setLxService(params.getLxService());
        payload.setDirection(params.getDirection());
        payload.setCompound(params.isCompound());
        payload.setFriendId(params.getFriendId());
        payload.setPhoneNumber(params.getPhoneNumber());
        return payload;
    }

    private boolean validateParams(RequestParams params) {
        // Reports error "1" itself when a field is empty. The source language is not checked here;
        // init checks it.
        if (params == null) {
            return false;
        }
        if (TextUtils.isEmpty(params.getUsername())
                || TextUtils.isEmpty(params.getLxService().name())
                || TextUtils.isEmpty(params.getLanTo())) {
            if (_stateListener != null)
                _stateListener.onError(String.valueOf(1));
            return false;
        }
        return true;
    }

    @Override
    public void connect() {
        _isConnect = true;
    }

    @Override
    public void disConnect() {
        _isConnect = false;
    }

    @Override
    public void reconnect() {

    }

    @Override
    public boolean isConnect() {
        return _isConnect;
    }

    @Override
    public void setResultListener(ResultListener listener) {
        // A listener with no sample result cannot be routed, so it is dropped with only a log
        // message.
        if (listener == null || listener.get() == null) {
            Log.e(TAG, "setResultListener: listener is null or listener.get() is null " + listener);
            return;
        }
        // Routes by the runtime class of the sample result, and the first matching branch wins. A
        // sample that matches no branch changes nothing, but updateListeners still runs.
        if (listener.get() instanceof StsResult) {
            _stsListener = listener;
        } else if (listener.get() instanceof TtsResult) {
            _ttsListener = listener;
        } else if (listener.get() instanceof SttResult) {
            _sttListener = listener;
        } else if (listener.get() instanceof TextResult) {
            _textListener = listener;
        } else if (listener.get() instanceof StateResult) {
            _stateListener = listener;
        } else if (listener.get() instanceof OcrResult) {
            ocrListener = listener;
        } else if (listener.get() instanceof ITourStsResult) {
            _iTourStsListener = listener;
        } else if (listener.get() instanceof com.raltevo.translatordevice.home.data.OcrResult) {
            newOcrListener = listener;
        }
        // Before init has finished, no delegate exists and this only stores the listener.
        // initLocal or initRemote attaches it later.
        updateListeners();
    }

    @Override
    public void setRecord(IRecord recorder) {

    }

    @Override
    public void release() {
        // Delegates are released and nulled, so later translate calls return silently until init
        // runs again.
        if (localSupport != null) {
            localSupport.release();
            localSupport = null;
        }
        if (remoteSupport != null) {
            remoteSupport.release();
            remoteSupport = null;
        }
        // With the listeners nulled, the null checks elsewhere skip their callbacks.
        if (_stateListener != null)
            _stateListener = null;
        if (_stsListener != null)
            _stsListener = null;
        if (_textListener != null)
            _textListener = null;
        if (_ttsListener != null)
            _ttsListener = null;
        if (_iTourStsListener != null)
            _iTourStsListener = null;
        if (newOcrListener != null)
            newOcrListener = null;
    }

    /**
     * Pushes every current listener to each delegate that exists. While a delegate exists, each
     * call sends another START state.
     */
    private void updateListeners() {
        if (localSupport != null) {
            localSupport.setResultListener(_stateListener);
            // START is sent as soon as the state listener is attached, before the other listeners.
            _stateListener.onState(ResultState.START);
            localSupport.setResultListener(_stsListener);
            localSupport.setResultListener(_textListener);
            localSupport.setResultListener(_ttsListener);
            localSupport.setResultListener(ocrListener);
            localSupport.setResultListener(_sttListener);
            localSupport.setResultListener(_iTourStsListener);
            Log.d("翻译结果", "--updateListeners开始-AA-");
        }
        if (remoteSupport != null) {
            // The remote branch also passes newOcrListener, which the local branch does not.
            remoteSupport.setResultListener(_stateListener);
            _stateListener.onState(ResultState.START);
            Log.d("翻译结果", "--updateListeners开始-BB-");
            remoteSupport.setResultListener(_stsListener);
            remoteSupport.setResultListener(_textListener);
            remoteSupport.setResultListener(_ttsListener);
            remoteSupport.setResultListener(ocrListener);
            remoteSupport.setResultListener(_sttListener);
            remoteSupport.setResultListener(_iTourStsListener);
            remoteSupport.setResultListener(newOcrListener);
        }
    }

    private void getSupporter(GetTranslatorPayload payload, ITranslateListener listener) {
        // TranslateManage reports the chosen supplier, or an error message, through the listener.
        TranslateManage.getTranslatorList(payload, listener);
    }

    private void parseSupporter(TranslatorSupplier supporterData, String type) {
        // Writing the id into the payload gives the later billing and release calls the server's
        // translation id.
        translationId = supporterData.getTranslatorId();
        _payload.setTranslationId(translationId);

        Log.d("模型选择", "--正常的走了--");
        // isLocal picks exactly one of the two init paths.
        if (supporterData.isLocal()) {
            Log.d("高精同传", "--supporterData.isLocal()--");
            initLocal(supporterData, type);
        }
        if (!supporterData.isLocal()) {
            Log.d("高精同传", "--!supporterData.isLocal()--");
            initRemote(supporterData, type);
        }

        try {
            List<Provider> providerList = supporterData.getProviderList();
            // Only the first provider with ability id "5" is copied and stored as a parcelable.
            // Any later ones are ignored.
            if (providerList != null && providerList.size() > 0) {
                for (Provider provider : providerList) {
                    if (provider.getAbilityId().equals("5")) {
                        GoogleTranslateBean data = new GoogleTranslateBean();
                        data.setAbilityId(provider.getAbilityId());
                        data.setSupplier(provider.getSupplier());
                        data.setLanTo(provider.getLanTo());
                        data.setLanFrom(provider.getLanFrom());
                        data.setMetaData(provider.getMetaData());
                        MMKVUtils.INSTANCE.putParcelable(MMKVConstant.INSTANCE.getGOOGLE_PARTIAL(), data);
                        break;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    private void initRemote(TranslatorSupplier supporterData, String type) {
        Log.d("翻译过程-->", "parseSupporter--RemoteTranslator 的初始化;;" + supporterData);
        // A supplier of type "AI" is handed to the remote translator as "STS".
        if ("AI".equals(supporterData.getType())) supporterData.setType("STS");
        remoteSupport = new RemoteTranslator(params, translationId, supporterData, supporterData.getType());
        // When the state listener has been cleared, the delegate is built but gets no listeners
        // and is not initialized.
        if (_stateListener == null) {
            return;
        }
        // Listeners are attached before remoteSupport.init, so results produced during its setup
        // reach them.
        remoteSupport.setResultListener(_stateListener);
        _stateListener.onState(ResultState.START);
        Log.d("翻译结果", "--updateListeners开始-DD-");
        remoteSupport.setResultListener(_stsListener);
        remoteSupport.setResultListener(_textListener);
        remoteSupport.setResultListener(_ttsListener);
        remoteSupport.setResultListener(_sttListener);
        remoteSupport.setResultListener(ocrListener);
        remoteSupport.setResultListener(newOcrListener);
        remoteSupport.setResultListener(_iTourStsListener);
        remoteSupport.init(params);

        // An empty StateResult tells the caller that the remote delegate is ready.
        StateResult result = new StateResult();
        _stateListener.onResult(result);
    }

    private void initLocal(TranslatorSupplier supporterData, String type) {
        Log.d("翻译过程-->", "parseSupporter--LocalTranslator 的初始化 type==" + type);
        // The local translator takes params through its constructor. Unlike the remote one, init
        // is not called on it here.
        localSupport = new LocalTranslator(translationId, serviceContextId, supporterData, type, params);


        if (localSupport instanceof LocalTranslator){
            ((LocalTranslator)localSupport).setFailCallBack(failCallBack);
        }

        // When the state listener has been cleared, the delegate exists but has no listeners
        // attached.
        if (_stateListener == null) {
            return;
        }
        localSupport.setResultListener(_stateListener);
        _stateListener.onState(ResultState.START);
        Log.d("翻译结果", "--updateListeners开始-CC-");
        localSupport.setResultListener(_stsListener);
        localSupport.setResultListener(_textListener);
        localSupport.setResultListener(ocrListener);
        localSupport.setResultListener(_ttsListener);
        localSupport.setResultListener(_sttListener);
        localSupport.setResultListener(_iTourStsListener);
        // Unlike the remote path, the ready result carries the supplier's scene id as its state.
        StateResult result = new StateResult();
        result.setState(supporterData.getSceneId());
        _stateListener.onResult(result);
    }

    @Override
    public void exChangLan(String from, String to) {
        // The order is reversed here: the remote delegate is tried first, then the local one.
        if (remoteSupport != null) {
            remoteSupport.exChangLan(from, to);
        } else if (localSupport != null) {
            localSupport.exChangLan(from, to);
        }
    }

    @Override
    public void updateBilling(final BillingStatus status) {
        Log.i(TAG, "updateBilling: status==" + status);
        // Before init has built a payload, this reports error "1" and stops.
        if (_payload == null) {
            if (_stateListener != null) {
                _stateListener.onError(String.valueOf(1));
            }
            Log.i(TAG, "updateBilling: ERROR_01");
            return;
        }
        // Billing updates apply only to the local delegate. For a remote delegate this returns
        // silently.
        if (localSupport == null) {
            Log.i(TAG, "updateBilling: localSupport is null");
            return;
        }
        if (TextUtils.isEmpty(_payload.getServiceContextId()) ||
                TextUtils.isEmpty(_payload.getTranslationId()) ||
                TextUtils.isEmpty(_payload.getLxService().name())) {
            if (_stateListener != null) {
                _stateListener.onError(String.valueOf(1));
            }
            Log.i(TAG, "updateBilling: ERROR_01  -2");
            return;
        }

        // A pause is sent only from START. For example, after initStateClose (FINISH) a pause is
        // ignored.
        if (status == BillingStatus.PAUSE && state.get() != BillingStatus.START.ordinal()) {
            Log.i(TAG, "updateBilling: pause==" + state.get());
            return;
        }

        Log.i(TAG, "updateBilling: state.get()==" + state.get() + ";;;status.ordinal()==" + status.ordinal());
        // Asking for the current status again is ignored. For example, START then START sends one
        // request.
        if (state.get() == status.ordinal()) {
            Log.i(TAG, "updateBilling: repeat");
            return;
        }
        // State changes before the request is answered, and a failure does not roll it back.
        state.set(status.ordinal());
        Log.e(TAG, "updateBilling: 参数" + _payload.getUsername() + ";;" + _payload.getServiceContextId() + ";;" + _payload.getTranslationId() + ";;" + _payload.getSceneId() + ";;" + status);
        ServiceContextManage.updateBilling(_payload.getUsername(), _payload.getServiceContextId(),
                _payload.getTranslationId(), _payload.getSceneId(), status, new IContextListener() {
                    @Override
                    public void onResult(String json) {
                        Log.e(TAG, "onResult: updateBilling object =  " + json);
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(TAG, "onError: updateBilling error =  " + error);
                        if (billingListener != null) {
                            billingListener.onError(String.valueOf(2));
                        }
                        // Only a failed START suspends billing through the listener, which
                        // receives the current state ordinal.
                        if (suspendBillingListener != null && status == BillingStatus.START) {
                            Log.e(TAG, " updateBilling 回调了 =  " + state.get());
                            suspendBillingListener.suspendBilling(state.get());
                        }
                    }
                });
    }

    @Override
    public void perMinute() {
        // An empty service context id still passes this check. Only null is skipped.
        if (_payload != null && _payload.getServiceContextId() != null) {
            ServiceContextManage.managementBilling(_payload.getServiceContextId(), new IContextListener() {
                @Override
                public void onResult(String json) {
                    Log.e("打点计费", "成功 perMinute object =  " + json);
                }

                @Override
                public void onError(String error) {
                    // A failure is only logged. The billing state is not touched.
                    Log.e(TAG, "失败 perMinute:  code =  " + error);
                    Log.e("打点计费", "失败 perMinute:  code =  " + error);
                }
            });
        }
    }

    /**
     * Marks billing as started without sending a request. A later updateBilling(START) is then a
     * repeat, and a PAUSE is allowed.
     */
    public void initState() {
        state.set(BillingStatus.START.ordinal());
    }

    /**
     * After this, updateBilling(PAUSE) is ignored, and close() with no command returns before
     * releasing the translator.
     */
    public void initStateClose() {
        state.set(BillingStatus.FINISH.ordinal());
    }

    private String getIxServiceId(String type) {
        //STT, 1
        //TEXT,2
        //OCR,3
        //TTS,4
        if (type.equals("STT"))
            return "1";
        if (type.equals("STS"))
            return "1";
        if (type.equals("TEXT"))
            return "2";
        if (type.equals("OCR"))
            return "3";
        if (type.equals("TTS"))
            return "4";
        if (type.equals("DICTIONARY"))
            return "2";
        return "1";
    }

    private boolean validate(String translateType) {
        // The type argument plays no part. The result depends only on whether a delegate exists.
        return (localSupport != null || remoteSupport != null);
    }

    private boolean hasBilling() {
        return false;
    }
}
