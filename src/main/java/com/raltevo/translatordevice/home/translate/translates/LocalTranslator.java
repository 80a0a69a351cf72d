/*
 * Builds the translation services for one session from a supplier description, then routes audio,
 * text and OCR requests to them and passes their results back to the caller's listeners. The
 * constructor hands the supplier to dispatchTranslate. That method either builds a single service
 * chosen by ability id, or, in compose mode, an ASR, text, partial-text and TTS set from
 * managerCompose and managerComposeRemote. setListeners then wires the listeners: in single mode
 * each service gets the caller's listeners directly, while in compose mode setComposeListener
 * chains ASR output into the text services and turns every output into an StsResult for the STS
 * listener. Each service with a token gets a refresh runnable on the shared Handler, which reposts
 * itself one REFRESH_TOKEN_PERIOD after each successful refresh; stop, close and release cancel
 * these runnables and drop the Handler.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.RequestParams;
import com.raltevo.translatordevice.data.TranslationLog;
import com.raltevo.translatordevice.home.translate.data.BillingStatus;
import com.raltevo.translatordevice.home.translate.data.Channel;
import com.raltevo.translatordevice.home.translate.data.IRecord;
import com.raltevo.translatordevice.home.translate.data.ITourStsResult;
import com.raltevo.translatordevice.home.translate.data.OcrResult;
import com.raltevo.translatordevice.home.translate.data.Provider;
import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.ServerInfo;
import com.raltevo.translatordevice.home.translate.data.StateResult;
import com.raltevo.translatordevice.home.translate.data.StsResult;
import com.raltevo.translatordevice.home.translate.data.SttResult;
import com.raltevo.translatordevice.home.translate.data.TextResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.data.TranslatorSupplier;
import com.raltevo.translatordevice.home.translate.data.TtsResult;
import com.raltevo.translatordevice.home.translate.interfces.ITranslate;
import com.raltevo.translatordevice.home.translate.listener.IAsrTranslate;
import com.raltevo.translatordevice.home.translate.listener.IOcrTranslate;
import com.raltevo.translatordevice.home.translate.listener.IRefreshTokenListener;
import com.raltevo.translatordevice.home.translate.listener.IStsTranslate;
import com.raltevo.translatordevice.home.translate.listener.ITextTranslate;
import com.raltevo.translatordevice.home.translate.listener.ITranslateDispatcher;
import com.raltevo.translatordevice.home.translate.listener.ITtsTranslate;
import com.raltevo.translatordevice.home.translate.listener.MicrosoftFailCallBack;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.home.translate.listener.SttResultListener;
import com.raltevo.translatordevice.home.translate.listener.TextResultListener;
import com.raltevo.translatordevice.home.translate.listener.TtsResultListener;
import com.raltevo.translatordevice.utils.GsonTools;
import com.raltevo.translatordevice.utils.KVManage;
import com.raltevo.translatordevice.utils.LogSaveManager;
import com.raltevo.translatordevice.utils.ResultListenerImpl;
import com.raltevo.translatordevice.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An instance serves one session. Once stop, close or release has set _handler to null, no method
 * creates a new one, so token refresh cannot start again on this object.
 */
public class LocalTranslator implements ITranslate {

    /**
     * Created in the constructor, so refresh runnables run on that thread's Looper. stop, close
     * and release set it to null, and every refresh callback tests it for null before reposting;
     * that test is what ends the refresh chains.
     */
    private Handler _handler;
    /**
     * Filled partly during dispatch (the ability id) and partly by the constructor after dispatch
     * (ids, languages, start time).
     */
    private final TranslationLog _translationLog;


    /**
     * Each result listener starts as a ResultListenerImpl, so setListeners always has an object to
     * attach before the caller supplies its own through setResultListener. release sets them to
     * null, and close sets _sttListener to null.
     */
    private ResultListener<StsResult> _stsListener = new ResultListenerImpl<StsResult>();
    private ResultListener<StateResult> _stateListener = new ResultListenerImpl<StateResult>();
    private ResultListener<TextResult> _textListener = new ResultListenerImpl<TextResult>();
    private ResultListener<TtsResult> _ttsListener = new ResultListenerImpl<TtsResult>();
    private ResultListener<SttResult> _sttListener = new ResultListenerImpl<SttResult>();
    private ResultListener<OcrResult> ocrListener = new ResultListenerImpl<OcrResult>();
    private ResultListener<ITourStsResult> iTourStsListener = new ResultListenerImpl<ITourStsResult>();

    /**
     * Services built by dispatch. In single mode at most one of these is set, chosen by ability
     * id. In compose mode asrTranslate, textTranslate, textPartialTranslate and ttsTranslate can
     * all be set, and stsTranslate stays null.
     */
    private IStsTranslate stsTranslate;
    private IAsrTranslate asrTranslate;
    private IOcrTranslate ocrTranslate;
    private ITextTranslate textTranslate;
    /**
     * In compose mode textPartialTranslate handles interim ASR text and textTranslate handles
     * final ASR text.
     */
    private ITextTranslate textPartialTranslate;
    private ITtsTranslate ttsTranslate;

    /**
     * Read while services are built, and read again by the compose listeners each time a result
     * arrives. So init changes what later callbacks see but not the payloads already given to
     * services.
     */
    private RequestParams params;
    private MicrosoftFailCallBack failCallBack;
    /**
     * Chooses the listener wiring in setListeners and which service receives audio in
     * sound2TextTranslate and sound2SoundTranslate.
     */
    private boolean is_compose = false;

    private final String TAG = LocalTranslator.class.getName();

    private boolean notTTS = false;

    /**
     * freeText is set when the compose text service uses Channel.Free. needPartialTextTranslate is
     * fixed in the constructor from the service type. Together they decide whether interim ASR
     * results reach textPartialTranslate.
     */
    private boolean freeText = false;
    private boolean needPartialTextTranslate = false;

    /**
     * Ability ids kept for the refresh runnables, which send them back to TokenManage when they
     * ask for a new token.
     */
    private String mainAbilityId;
    private String ttsAbilityId;

    private String composeTextAbilityId;
    private String textAbilityId;

    private String composeTtsAbilityId;
    /**
     * When true, ability "5" goes through addTranslateGoogle, and getChannel maps "PARTIAL" to
     * Channel.Partial.
     */
    private Boolean isSmallLanguage = false;
    /**
     * One runnable per refreshed service. Each is created where its service is built and reposts
     * itself from its own success callback; close removes each of them by name before clearing the
     * Handler.
     */
    private Runnable mainRefreshRunnable;
    private Runnable asrRefreshRunnable;
    private Runnable composeTextRefreshRunnable;
    private Runnable composeTtsRefreshRunnable;

    private Runnable ttsRefreshRunnable;

    private Runnable textRefreshRunnable;

    private long lastTextId;
    /**
     * Groups ASR results into utterances. The value 1 means no utterance is open, the first
     * non-empty ASR result replaces it with the current time, and a final result sets it back to 1
     * after that id has been sent to the text service.
     */
    private long translateSourceId = 1L;
    long lastId = 0L;
    long lastFinalAsrId = 0L;
    long lastFinalTextId = 0L;

    /**
     * 415000 ms is 415 seconds, or 6 minutes 55 seconds, between one successful refresh and the
     * next request.
     */
    private static final long REFRESH_TOKEN_PERIOD = 415000L;

    /**
     * dispatcher builds services from a provider payload. dispatcherRemote builds text and TTS
     * services from a host, port and uri, and is used only on the ASRTEXTTTS path.
     */
    private final ITranslateDispatcher dispatcher = new LocalTranslateDispatcher();
    private final ITranslateDispatcher dispatcherRemote = new RemoteTranslateDispatcher();

    public LocalTranslator(String translatorId,String serviceContextId, TranslatorSupplier supplier,String amountType, RequestParams requestParams) {
        // params must be set before dispatchTranslate runs, because dispatch reads the audio
        // sample, direction, auto flag, speech codes and service type from it.
        this.params = requestParams;
        //判断是否为小语种
        isSmallLanguage = requestParams.getLxService().name().equals(LxService.MINOR_LANGUAGE.name());
        Log.d("翻译过程-->","params==>"+new Gson().toJson(requestParams));

        notTTS = requestParams.getLxService() == LxService.IMCALLEE||requestParams.getLxService() == LxService.IMCALLER ||requestParams.getLxService() == LxService.IMVIDEOCALLEE
                ||requestParams.getLxService() == LxService.IMVIDEOCALLER||requestParams.getLxService() == LxService.LIVE||requestParams.getLxService() == LxService.LIVE_NORMAL
                ||requestParams.getLxService() == LxService.LIVE_CHEAP||requestParams.getLxService() == LxService.LIVE_SIMULTANEOUS_INTERPRETING || requestParams.getLxService() == LxService.SYSTEM_CALL_TRANSLATION
                || requestParams.getLxService() == LxService.AUDIO_AND_VIDEO_SIMULTANEOUS_INTERPRETING;
        // True for LIVE_NORMAL and LIVE_CHEAP, and for any service that KVManage.autoService
        // accepts. Only then can a type 0 ASR result take the first interim branch of
        // setComposeListener.
        needPartialTextTranslate = requestParams.getLxService() == LxService.LIVE_NORMAL || requestParams.getLxService() == LxService.LIVE_CHEAP || KVManage.INSTANCE.autoService(requestParams.getLxService());

        //生成translatorLog
        _translationLog = new TranslationLog();
        // new Handler() with no arguments binds to the calling thread's Looper and throws if that
        // thread has none, so the constructor must run on a Looper thread. Both the log and the
        // Handler must exist before dispatchTranslate, which sets the log's ability id and posts
        // refresh runnables.
        _handler = new Handler();


        // Services and listeners are built here, before the log gets its other fields. The ability
        // id written during dispatch stays, because the lines below set different fields.
        dispatchTranslate(translatorId,serviceContextId,supplier, amountType);

        _translationLog.setContextId(serviceContextId);


        _translationLog.setUserId(UserUtils.getUid());
        _translationLog.setTranslatorId(translatorId);
        _translationLog.setLanFrom(requestParams.getLanFrom());
        _translationLog.setLanTo(requestParams.getLanTo());

        // Taken after dispatch, so the start time does not include the time spent building
        // services.
        _translationLog.setStartTime(System.currentTimeMillis());

    }

    /**
     * Passes the callback on only when the ASR or STS service is a MicrosoftAsrService or
     * MicrosoftStsService; other service types do not receive it. dispatchTranslate runs only
     * inside the constructor, while failCallBack is still null, so this setter is the only way a
     * non-null callback reaches those services.
     */
    public void setFailCallBack(MicrosoftFailCallBack failCallBack) {
        this.failCallBack = failCallBack;
        if (asrTranslate instanceof MicrosoftAsrService) {
            ((MicrosoftAsrService) asrTranslate).setMicrosoftFailCallBack(failCallBack);
        }
        if (stsTranslate instanceof MicrosoftStsService) {
            ((MicrosoftStsService) stsTranslate).setMicrosoftFailCallBack(failCallBack);
        }
    }

    /**
     * Routes by supplier type. "ASRTEXTTTS" always builds compose mode from both the provider list
     * and the server list. Any other type builds compose mode when more than one provider is
     * given, and a single service when exactly one is. A null type throws from equals below.
     */
    private void dispatchTranslate(String translatorId,String serviceContextId, TranslatorSupplier supplier, String amountType) {

        Log.d("翻译过程-->","LocalTranslator dispatchTranslate-- 开始分发 type-->"+supplier.getType());
        Log.d("翻译过程-->","LocalTranslator dispatchTranslate-- 开始分发 _translationId-->"+translatorId);
        // managerCompose runs first and managerComposeRemote second, so a server entry for text or
        // TTS replaces the service that a provider built for the same role.
        if (supplier.getType().equals("ASRTEXTTTS")) {
            is_compose = true;
            List<Provider> providersList = supplier.getProviderList();
           List<ServerInfo> serverInfoList = supplier.getServerInfoList();
            Log.d("翻译过程-->","LocalTranslator AAA");
            managerCompose(translatorId,serviceContextId, providersList);  //组合模块  ASR TEXT TTS 三项
            managerComposeRemote(translatorId,serviceContextId,serverInfoList);
            // Listeners are attached only after both builders have finished, so setComposeListener
            // sees the final text and TTS services.
            setListeners();
            return;
        }

        List<Provider> providerList = supplier.getProviderList();
        Log.d("翻译过程-->","LocalTranslator dispatchTranslate-- 开始分发 supports-->"+new Gson().toJson(providerList));

        // A null provider list returns before setListeners and leaves every service null. Later
        // audio, text or OCR calls then report error code "17" to the state listener.
        if (providerList == null) return;
        // An empty list matches neither branch and falls through to setListeners with no service
        // built.
        if (providerList.size() > 1) {
            is_compose = true;
            Log.d("翻译过程-->","组成模式");
            managerCompose(translatorId,serviceContextId, providerList);  //组合模块  ASR TEXT TTS 三项
        } else if (providerList.size() == 1) {
            Log.d("翻译过程-->","单个模式");

            Provider provider = providerList.get(0);

            Log.d("翻译过程-->","LocalTranslator CCC;;AbilityId-->"+provider.getAbilityId());

            // Single-mode payload: languages come from the provider; audio sample, direction and
            // auto flag come from params; the amountType string is stored as the service type.
            TranslationPayload payload = new TranslationPayload();
            payload.setServiceContextId(serviceContextId);
            payload.setTranslatorId(translatorId);
            Log.d("高精同传--->","provider.getLanFrom()---"+provider.getLanFrom());


            payload.setLanFrom(provider.getLanFrom());
            payload.setLanTo(provider.getLanTo());
            payload.setTtsAudioSample(params.getTtsAudioSample());

            // A supplier string that getChannel does not list becomes Channel.MS.
            payload.setChannel(getChannel(provider.getSupplier()));
            payload.setMetaData(provider.getMetaData());
            payload.setLxService(amountType);
            payload.setAbilityId(provider.getAbilityId());

            payload.setDirection(params.getDirection());
            payload.setApplyAuto(params.isApplyAuto());

            _translationLog.setAbilityId(provider.getAbilityId());
            Log.d("provider.getAbilityId()===",provider.getAbilityId() + "");

            // A String switch throws NullPointerException for a null ability id. An id that
            // matches no case builds no service, and setListeners still runs afterwards.
            switch (provider.getAbilityId()){//AbilityId分发
                case "1": {
                    Log.d("翻译过程-->","LocalTranslator dispatchTranslate-->ABILITY_ASR;;"+payload.getChannel().name());
                    asrTranslate = dispatcher.getAsrTranslate(payload);
                    // The fail callback set so far is passed on here. A callback set later is
                    // passed on by setFailCallBack.
                    if (asrTranslate instanceof MicrosoftAsrService) {
                        ((MicrosoftAsrService) asrTranslate).setMicrosoftFailCallBack(failCallBack);
                    }
                    mainAbilityId = provider.getAbilityId();
                    // The refresh chain: the runnable first fires one REFRESH_TOKEN_PERIOD after
                    // construction and asks TokenManage for a token for this translator and
                    // ability. On a non-empty reply it hands the "asrToken" field to the service
                    // and reposts itself. An error or an empty reply does not repost, so one
                    // failed refresh ends the chain.
                    mainRefreshRunnable = () -> {
                        // Stops the chain once close has set asrTranslate to null.
                        if (asrTranslate == null) {
                            return;
                        }

                        LogSaveManager.saveLog(TAG + "refresh token sts ");
                        TokenManage.refreshTokenAsyn(translatorId,mainAbilityId, new IRefreshTokenListener() {
                            @Override
                            public void onError(String error) {
                                LogSaveManager.saveLog(TAG + "refresh token sts  fail " + error);
                            }

                            @Override
                            public void onResult(String object) {
                                LogSaveManager.saveLog(TAG + "refresh token sts  success ");
                                // The _handler check ends the chain after stop, close or release,
                                // even when the token reply is valid.
                                if (!TextUtils.isEmpty(object) && _handler != null) {
                                    String area = JSON.parseObject(payload.getMetaData()).getString("area");
                                    String asrToken = JSON.parseObject(object).getString("asrToken");
                                    asrTranslate.refreshTokenAsyn(asrToken);
                                    _handler.postDelayed(mainRefreshRunnable, REFRESH_TOKEN_PERIOD);
                                }

                            }
                        });
                    };
                    _handler.postDelayed(mainRefreshRunnable, REFRESH_TOKEN_PERIOD);
                    break;
                }
                case "2": {
                        ttsTranslate = dispatcher.getTtsTranslate(payload);
                    ttsAbilityId = provider.getAbilityId();
                    // Works like the ASR chain, but the token comes from the "ttsToken" field and
                    // is handed over through refreshToken. Errors are ignored, which also ends the
                    // chain.
                    ttsRefreshRunnable = () -> {
                        if (ttsTranslate == null) {
                            return;
                        }

                        TokenManage.refreshTokenAsyn(translatorId,ttsAbilityId, new IRefreshTokenListener() {

                            @Override
                            public void onError(String error) {

                            }

                            @Override
                            public void onResult(String object) {
                                if (!TextUtils.isEmpty(object) && _handler != null) {
                                    Log.d("刷新token---","tts->object received");

                                    String ttsToken = JSON.parseObject(object).getString("ttsToken");
                                    Log.d("刷新token","tts-> newToken received");
                                    ttsTranslate.refreshToken(ttsToken);
                                    _handler.postDelayed(ttsRefreshRunnable, REFRESH_TOKEN_PERIOD);
                                }

                            }
                        });
                    };
                    _handler.postDelayed(ttsRefreshRunnable, REFRESH_TOKEN_PERIOD);

                    break;
                }
                case "4": {
                    // Single STS mode keeps is_compose false, so setListeners attaches listeners
                    // to the STS service directly and audio goes to onTranslate.
                    is_compose = false;


                    stsTranslate = dispatcher.getStsTranslate(payload);

                    Log.d("provider.getAbilityId()===",(stsTranslate instanceof MicrosoftStsService)+"");
                    // failCallBack is still null at this point during construction;
                    // setFailCallBack delivers a later callback.
                    if (stsTranslate instanceof MicrosoftStsService) {
                        ((MicrosoftStsService) stsTranslate).setMicrosoftFailCallBack(failCallBack);
                    }
                    Log.d("翻译过程-->","LocalTranslator dispatchTranslate-->ABILITY_STS"+payload.getChannel().name());
                    mainAbilityId = provider.getAbilityId();
                    // Same chain shape as ASR, reading the "stsToken" field. Failures are logged
                    // and stop further refreshes.
                    mainRefreshRunnable = () -> {
                        if (stsTranslate == null) {
                            return;
                        }

                        LogSaveManager.saveLog(TAG + "refresh token sts ");
                        TokenManage.refreshTokenAsyn(translatorId,mainAbilityId, new IRefreshTokenListener() {
                            @Override
                            public void onError(String error) {
                                LogSaveManager.saveLog(TAG + "refresh token sts  fail " + error);
                                Log.d("翻译过程-->","LocalTranslator refreshTokenAsyn--error"+error);
                            }

                            @Override
                            public void onResult(String object) {
                                Log.d("翻译过程-->","LocalTranslator refresh token sts  success ");
                                if (!TextUtils.isEmpty(object) && _handler != null) {

                                    String area = JSON.parseObject(payload.getMetaData()).getString("area");
                                    String stsToken = JSON.parseObject(object).getString("stsToken");
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("area", area);
                                    jsonObject.put("token", stsToken);

                                    stsTranslate.refreshTokenAsyn(stsToken);
                                    _handler.postDelayed(mainRefreshRunnable, REFRESH_TOKEN_PERIOD);
                                }
                            }
                        });
                    };
                    _handler.postDelayed(mainRefreshRunnable, REFRESH_TOKEN_PERIOD);
                    break;
                }
                // OCR gets no refresh runnable, and setListeners gives it only the state and OCR
                // listeners.
                case "OCR": {
                    ocrTranslate = dispatcher.getOcrTranslate(payload);
                    break;
                }
                case "TEXT": {
                    textTranslate = dispatcher.getTextTranslate(payload);
                    textAbilityId = provider.getAbilityId();
                    // Single TEXT chain, reading the "textToken" field; errors are ignored and end
                    // the chain.
                    textRefreshRunnable = () -> {
                        if (textTranslate == null) {
                            return;
                        }

                        TokenManage.refreshTokenAsyn(translatorId,textAbilityId, new IRefreshTokenListener() {

                            @Override
                            public void onError(String error) {

                            }

                            @Override
                            public void onResult(String object) {
                                if (!TextUtils.isEmpty(object) && _handler != null) {
                                    String ttsToken = JSON.parseObject(object).getString("textToken");
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("token", ttsToken);

                                    textTranslate.refreshTokenAsyn(ttsToken);
                                    _handler.postDelayed(textRefreshRunnable, REFRESH_TOKEN_PERIOD);
                                }

                            }
                        });
                    };
                    _handler.postDelayed(textRefreshRunnable, REFRESH_TOKEN_PERIOD);

                    break;
                }
            }
        }

        // Reached for every supplier type other than ASRTEXTTTS that has a non-null provider list,
        // including the empty-list and unknown-ability cases.
        setListeners();

    }

    /**
     * Builds remote text and TTS services from server entries whose uri contains "textTranslate"
     * or "ttsTranslate"; other entries are skipped. Languages come from params rather than from a
     * provider, the username is sent as the user id, and no refresh runnable is made for these
     * services.
     */
    private void managerComposeRemote(String translatorId,String serviceContextId, List<ServerInfo> serverInfoList) {

        if(serverInfoList == null){
            return;
        }

        for (ServerInfo serverInfo : serverInfoList) {
            // A uri that contains both markers counts as text, because this test comes first. A
            // later matching entry replaces the service that an earlier entry built.
            if(serverInfo.getUri().contains("textTranslate")){
                TranslationPayload payload = new TranslationPayload();

                payload.setTranslatorId(translatorId);
                payload.setLanFrom(params.getLanFrom());
                payload.setLanTo(params.getLanTo());
                payload.setUserId(params.getUsername());
                payload.setTranslatorId(translatorId);
                payload.setServiceContextId(serviceContextId);
                payload.setHost(serverInfo.getHost());
                payload.setPort(serverInfo.getPort());
                payload.setUri(serverInfo.getUri());

                Log.d("翻译过程-->","LocalTranslator managerComposeRemote-->textTranslate"+payload.getChannel().name());
                textTranslate = dispatcherRemote.getTextTranslate(payload);
            }else if(serverInfo.getUri().contains("ttsTranslate")){
                TranslationPayload payload = new TranslationPayload();

                payload.setTranslatorId(translatorId);
                payload.setLanFrom(params.getLanFrom());
                payload.setLanTo(params.getLanTo());
                payload.setUserId(params.getUsername());
                payload.setTranslatorId(translatorId);
                payload.setServiceContextId(serviceContextId);
                payload.setHost(serverInfo.getHost());
                payload.setPort(serverInfo.getPort());
                payload.setUri(serverInfo.getUri());

                Log.d("翻译过程-->","LocalTranslator managerComposeRemote-->ttsTranslate"+payload.getChannel().name());
                ttsTranslate = dispatcherRemote.getTtsTranslate(payload);
            }
        }

    }

    /**
     * Builds one service per provider, keyed by ability id: "1" or "6" for ASR, "3" for final
     * text, "2" for TTS, "5" for partial text. A later provider with the same ability replaces the
     * earlier service field, so list order matters; other ids are skipped.
     */
    private void managerCompose(String translatorId,String serviceContextId, List<Provider> supports) {
        for (Provider provider : supports) {

            // 能力 "6" 按 ASR 处理
            if(provider.getAbilityId().equals("6")){
                // This writes into the caller's Provider object, so after the call the supplier's
                // list holds "1" where it held "6".
                provider.setAbilityId("1");
            }

            if (provider.getAbilityId().equals("1")) {
                // Unlike the text and TTS payloads, the ASR payload also carries the service type,
                // direction, both speech codes and the auto flag from params.
                TranslationPayload payload = new TranslationPayload();
                payload.setTranslatorId(translatorId);
                payload.setLanFrom(provider.getLanFrom());
                payload.setLanTo(provider.getLanTo());

                payload.setLxService(params.getLxService().name());
                payload.setDirection(params.getDirection());

                payload.setFromLanSpeechCode(params.getFromLanSpeechCode());
                payload.setToLanSpeechCode(params.getToLanSpeechCode());

                payload.setApplyAuto(params.isApplyAuto());

                payload.setChannel(getChannel(provider.getSupplier()));
                payload.setMetaData(provider.getMetaData());
                payload.setServiceContextId(serviceContextId);
                payload.setAbilityId(provider.getAbilityId());
                    Log.d("翻译过程-->","LocalTranslator managerCompose-->ABILITY_ASR--"+new GsonTools().toJson(payload));
                asrTranslate = dispatcher.getAsrTranslate(payload);

                if (asrTranslate instanceof MicrosoftAsrService) {
                    ((MicrosoftAsrService) asrTranslate).setMicrosoftFailCallBack(failCallBack);
                }
                mainAbilityId = provider.getAbilityId();
                _translationLog.setAbilityId(provider.getAbilityId());
                // Compose ASR refresh: reads "asrToken", checks asrTranslate before using it
                // because close may have set it to null, and reposts only on success.
                asrRefreshRunnable = () -> TokenManage.refreshTokenAsyn(translatorId,mainAbilityId, new IRefreshTokenListener() {
                    @Override
                    public void onError(String error) {
                        Log.d("开始log-->", "asrTranslate _runnable1 ==" + error);
                    }

                    @Override
                    public void onResult(String object) {
                        Log.d("开始log-->", "asrTranslate onResult");
                        if (!TextUtils.isEmpty(object) && _handler != null && asrTranslate != null) {
                            String asrToken = JSON.parseObject(object).getString("asrToken");
                            asrTranslate.refreshTokenAsyn(asrToken);
                            _handler.postDelayed(asrRefreshRunnable, REFRESH_TOKEN_PERIOD);
                        }
                    }
                });
                // For the two supplier strings tested here no periodic refresh is scheduled. The
                // runnable still exists and runs when the compose ASR listener reports error code
                // "2".
                if(!provider.getSupplier().equals("Aliyun") && !provider.getSupplier().equals("Baidu"))
                _handler.postDelayed(asrRefreshRunnable, REFRESH_TOKEN_PERIOD);

            }
                    else if (provider.getAbilityId().equals("3")) {
                    TranslationPayload payload = new TranslationPayload();
                payload.setTranslatorId(translatorId);
                // For services that KVManage.autoService accepts, the text payload takes the text
                // codes from params instead of the provider's languages.
                if(KVManage.INSTANCE.autoService(params.getLxService())) {
                    payload.setLanFrom(params.getTextCodeFrom());
                    payload.setLanTo(params.getTextCodeTo());
                }else {
                    payload.setLanFrom(provider.getLanFrom());
                    payload.setLanTo(provider.getLanTo());
                }

                payload.setLxService(params.getLxService().name());
                payload.setChannel(getChannel(provider.getSupplier()));
                payload.setMetaData(provider.getMetaData());
                payload.setServiceContextId(serviceContextId);
                payload.setAbilityId(provider.getAbilityId());

                _translationLog.setAbilityId(provider.getAbilityId());
                Log.d("翻译过程-->","LocalTranslator managerCompose-->ABILITY_TEXT--"+payload.getChannel());
                textTranslate = dispatcher.getTextTranslate(payload);

                // Recomputed for each ability "3" provider, so the last such provider decides the
                // value.
                freeText = payload.getChannel().equals(Channel.Free);

                composeTextAbilityId = provider.getAbilityId();
                // Compose text refresh goes through refreshTokenAsyn2 and reads the "token" field
                // rather than "textToken". Errors are ignored and end the chain.
                composeTextRefreshRunnable = () -> TokenManage.refreshTokenAsyn2(translatorId,composeTextAbilityId, new IRefreshTokenListener() {
                    @Override
                    public void onResult(String object) {
                        if (!TextUtils.isEmpty(object) && _handler != null) {
                            String ttsToken = JSON.parseObject(object).getString("token");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", ttsToken);
                                textTranslate.refreshTokenAsyn(ttsToken);
                            _handler.postDelayed(composeTextRefreshRunnable, REFRESH_TOKEN_PERIOD);
                        }

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                _handler.postDelayed(composeTextRefreshRunnable, REFRESH_TOKEN_PERIOD);

            } else if (provider.getAbilityId().equals("2")) {
                        // No TTS is built for HEADSET_ASR, DIL_AUTO or BILINGUAL; continue moves
                        // on to the next provider. ttsTranslate then stays null unless a remote
                        // TTS entry sets it, and setComposeListener attaches no TTS listener.
                        if(params.getLxService() == LxService.HEADSET_ASR ||params.getLxService() == LxService.DIL_AUTO || params.getLxService() == LxService.BILINGUAL
                        ) {
                            continue;
                        }

            TranslationPayload payload = new TranslationPayload();

                payload.setTranslatorId(translatorId);
                payload.setLanFrom(provider.getLanFrom());
                payload.setLanTo(provider.getLanTo());

                    payload.setChannel(getChannel(provider.getSupplier()));

                payload.setMetaData(provider.getMetaData());
                payload.setServiceContextId(serviceContextId);
                payload.setAbilityId(provider.getAbilityId());

                Log.d("翻译过程-->","LocalTranslator managerCompose-->ABILITY_TTS--"+payload.getChannel());
                ttsTranslate = dispatcher.getTtsTranslate(payload);

                composeTtsAbilityId = provider.getAbilityId();
                // Compose TTS refresh does not hand the token to the existing service. It rewrites
                // the payload metadata into a JSON object of "token" plus the old "area", asks the
                // dispatcher for a new TTS service, and calls setListeners, which rebuilds every
                // compose listener including the one for the new service. The rewritten metadata
                // keeps "area", so the next refresh can read it again.
                composeTtsRefreshRunnable = () -> TokenManage.refreshTokenAsyn(translatorId,composeTtsAbilityId, new IRefreshTokenListener() {

                                @Override
                                public void onError(String error) {

                                }

                                @Override
                                public void onResult(String object) {
                                    if (!TextUtils.isEmpty(object) && _handler != null) {
                                        String area = JSON.parseObject(payload.getMetaData()).getString("area");
                                String ttsToken = JSON.parseObject(object).getString("ttsToken");
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("token", ttsToken);
                                jsonObject.put("area", area);
                                payload.setMetaData(jsonObject.toJSONString());
                                ttsTranslate = dispatcher.getTtsTranslate(payload);
                                setListeners();
                                _handler.postDelayed(composeTtsRefreshRunnable, REFRESH_TOKEN_PERIOD);
                            }

                        }
                    });
                    _handler.postDelayed(composeTtsRefreshRunnable, REFRESH_TOKEN_PERIOD);
            } else if (provider.getAbilityId().equals("5")) { //实时文本接口
                // The partial-text payload carries only provider values and gets no refresh
                // runnable.
                TranslationPayload payload = new TranslationPayload();

                payload.setTranslatorId(translatorId);
                payload.setLanFrom(provider.getLanFrom());
                payload.setLanTo(provider.getLanTo());

                payload.setMetaData(provider.getMetaData());
                payload.setServiceContextId(serviceContextId);
                payload.setAbilityId(provider.getAbilityId());
                payload.setChannel(getChannel(provider.getSupplier()));

                _translationLog.setAbilityId(provider.getAbilityId());
                // Small-language sessions choose by channel in addTranslateGoogle. Other sessions
                // first get an MlKitTextService from checkTextPartial and then replace it below
                // unless the supplier is "PARTIAL".
                if(isSmallLanguage){
                    addTranslateGoogle(payload);
                }else {
                    checkTextPartial(payload);

                    Log.d("翻译过程-->","LocalTranslator managerCompose-->ABILITY_TEXT_PARTIAL--"+payload.getChannel());
                    // A PARTIAL supplier keeps the MlKit partial translator from checkTextPartial.
                    // The loop then goes on to the providers after this one.
                    if(provider.getSupplier().equals("PARTIAL")){
                        continue;
                    }
                    // close and release call onCleared only while textPartialTranslate is an
                    // MlKitTextService, so after this replacement they skip that step.
                    textPartialTranslate = dispatcher.getTextTranslate(payload);
                }
            }
        }
    }

    /**
     * With Channel.Google the provider becomes the final text service and replaces any ability "3"
     * service built before it; any other channel becomes the partial service. The
     * setComposeListener call returns early unless the ASR and text services already exist,
     * meaning their providers came earlier in the list. setListeners at the end of dispatch wires
     * everything in either case.
     */
    private void addTranslateGoogle(TranslationPayload payload) {
        if(payload.getChannel().equals(Channel.Google)){
            Log.d("开始log-->", "addTranslateGoogle  Google");
            Log.d("翻译过程-->","小语种翻译");
            textTranslate = dispatcher.getTextTranslate(payload);
        }else {
            textPartialTranslate = dispatcher.getTextTranslate(payload);
            Log.d("开始log-->", "addTranslateGoogle  PARTIAL");
            setComposeListener(_stsListener);
        }
    }

    /**
     * Always creates a new MlKitTextService from the payload. is_compose is already true whenever
     * managerCompose calls this, and the early setComposeListener call depends on provider order
     * in the same way as in addTranslateGoogle.
     */
    private void checkTextPartial(TranslationPayload payload) {
        Log.d("翻译过程-->","LocalTranslator checkTextPartial--"+payload.getChannel());
        textPartialTranslate = new MlKitTextService(payload);
        if(is_compose){
            Log.d("翻译过程-->","checkTextPartial 事件初始化");
            setComposeListener(_stsListener);
        }
    }

    /**
     * Called at the end of dispatch, from setResultListener and from the compose TTS refresh.
     * Compose mode hands the current STS listener to setComposeListener. Single mode passes all
     * five listener fields to each non-null service.
     */
    private void setListeners() {
        if (is_compose) {

            Log.i(TAG, "setListeners:name= "  + _stateListener.getClass().getName());
            Log.d("开始log-->","监听初始化 setListeners");
            setComposeListener(_stsListener);
        }else {

            if (asrTranslate != null) {
                asrTranslate.setListener(_stsListener);
                asrTranslate.setListener(_stateListener);
                asrTranslate.setListener(_textListener);
                asrTranslate.setListener(_ttsListener);
                asrTranslate.setListener(_sttListener);

            }

            if (ttsTranslate != null) {
                ttsTranslate.setListener(_stsListener);
                ttsTranslate.setListener(_stateListener);
                ttsTranslate.setListener(_textListener);
                ttsTranslate.setListener(_ttsListener);
                ttsTranslate.setListener(_sttListener);
            }

            if (stsTranslate != null) {
                Log.i(TAG, "成功设置啊 " + stsTranslate);
                stsTranslate.setListener(_stsListener);
                stsTranslate.setListener(_stateListener);
                stsTranslate.setListener(_textListener);
                stsTranslate.setListener(_ttsListener);
                stsTranslate.setListener(_sttListener);
            }

            if (textTranslate != null) {
                textTranslate.setListener(_stsListener);
                textTranslate.setListener(_stateListener);
                textTranslate.setListener(_textListener);
                textTranslate.setListener(_ttsListener);
                textTranslate.setListener(_sttListener);
            }

            if (textPartialTranslate != null) {
                textPartialTranslate.setListener(_stsListener);
                textPartialTranslate.setListener(_stateListener);
                textPartialTranslate.setListener(_textListener);
                textPartialTranslate.setListener(_ttsListener);
                textPartialTranslate.setListener(_sttListener);
            }
            // The OCR service gets only the state and OCR listeners; no other result listener is
            // attached to it.
            if(ocrTranslate != null){
                ocrTranslate.setListener(_stateListener);

                ocrTranslate.setListener(ocrListener);
            }
        }
    }

    @Override
    public void sound2TextTranslate(byte[] data, boolean isFinal) {
        // With neither ASR nor STS built, reports error "17" through the state listener and drops
        // the data.
        if (asrTranslate == null && stsTranslate == null) {
            if (_stateListener != null){
                _stateListener.onError(String.valueOf(17));
            }
            return;
        }

        // In compose mode audio goes only to the ASR service, whose results setComposeListener
        // chains into text translation. In single mode STS takes precedence over ASR.
        if (is_compose) {

            if (asrTranslate != null) {
                asrTranslate.sendAsrAudioData(data,isFinal);

            }
        } else {
            if (stsTranslate != null) {
                stsTranslate.onTranslate(data,isFinal);
            } else {
                // The null check at the top guarantees that asrTranslate is set whenever this line
                // runs.
                asrTranslate.sendAsrAudioData(data,isFinal);
            }
        }

    }

    @Override
    public void ocrTranslate(String path, Map<String, String> params) {
        if ( ocrTranslate == null ) {
            if (_stateListener != null){
                _stateListener.onError(String.valueOf(17));
            }
            return;
        }

        // params here is the method argument, which hides the params field.
        ocrTranslate.ocrTranslate(path,params);
    }

    @Override
    public void sound2SoundTranslate(byte[] data, boolean isFinal) {

        // Routes audio exactly as sound2TextTranslate does: error "17" when neither service
        // exists, ASR only in compose mode, and STS before ASR in single mode.
        if (asrTranslate == null && stsTranslate == null) {
            if (_stateListener != null){
                _stateListener.onError(String.valueOf(17));
            }
            return;
        }

        if (is_compose) {


            if (asrTranslate != null) {
                asrTranslate.sendAsrAudioData(data,isFinal);
            }
        } else {
            if (stsTranslate != null) {
               stsTranslate.onTranslate(data,isFinal);
            } else {
                asrTranslate.sendAsrAudioData(data,isFinal);
            }
        }

    }

    @Override
    public void text2TextTranslate(String text, String uuid) {


      Log.d("开始翻译--->","LOCAL");
        if (textTranslate == null){
            if (_stateListener != null){
                _stateListener.onError(String.valueOf(17));
            }
            return;
        }

        // Direct text calls pass false as the last flag, the same value setComposeListener uses
        // for interim ASR text. In compose mode the reply still arrives at the final-text
        // listener, which emits it as a type 1 StsResult.
        textTranslate.textTranslate(text, uuid,false);
    }

    @Override
    public void text2SoundTranslate(String text, String voiceName) {
        if (ttsTranslate == null){
            if (_stateListener != null){
                _stateListener.onError(String.valueOf(17));
            }
            return;
        }

        // This form passes null for the first and last arguments of translateTTS; the
        // five-argument overload below passes every argument through.
        ttsTranslate.translateTTS(null,text, voiceName,null);
    }

    @Override
    public void text2SoundTranslate(String id, String source, String modeCode, String youdaoCode,String voiceName) {
        if (ttsTranslate == null){
            if (_stateListener != null){
                _stateListener.onError(String.valueOf(17));
            }
            return;
        }
        Log.i(TAG, "text2SoundTranslate:  = id" + id + ";;source==" + source + ";;dir==" + modeCode + ";;lanTo==" + youdaoCode+";;voiceName=="+voiceName);

        ttsTranslate.translateTTS(id,source, modeCode, youdaoCode,voiceName);

    }

    @Override
    public void stop() {
        // Sends STOP to STS and ASR only, then clears every pending message on the Handler and
        // drops it. start does not rebuild the Handler, so no refresh runs after stop even if the
        // session is started again.
        if (stsTranslate != null) {
            stsTranslate.onState(ResultState.STOP);
        }

        if (asrTranslate != null) {
            asrTranslate.onState(ResultState.STOP);
        }

        if (_handler != null) {
            Log.i(TAG, "stop: 释放定时任务refreshToken " + _translationLog.getTranslatorId());
            _handler.removeCallbacksAndMessages(null);
            _handler = null;
        }
    }

    @Override
    public void start() {
        // Only STS and ASR receive START; the text, partial, TTS and OCR services get no state
        // change here.
        if (stsTranslate != null) {
            stsTranslate.onState(ResultState.START);
        }

        if (asrTranslate != null) {
            asrTranslate.onState(ResultState.START);
        }

    }

    @Override
    public void close(String... params) {
        // With any argument, the services get RELEASE and are set to null, so the CLOSE block
        // below finds them null and skips them. With no arguments they get CLOSE instead. For
        // example, close("x") sends RELEASE once to each, and close() sends CLOSE once to each.
        if (params != null && params.length > 0) {
            if (stsTranslate != null) {
                stsTranslate.onState(ResultState.RELEASE);
                stsTranslate = null;
            }

            if (asrTranslate != null) {
                asrTranslate.onState(ResultState.RELEASE);
                asrTranslate = null;
            }

            // Only this branch touches a listener: the STT listener receives RELEASE and the field
            // is set to null, so a later setListeners passes null in its place.
            if (_sttListener != null) {
                _sttListener.onState(ResultState.RELEASE);
                _sttListener = null;
            }

            Log.i("翻译过程", "进行关闭操作了 ");

        }
        //关闭连接
        if (stsTranslate != null) {
            stsTranslate.onState(ResultState.CLOSE);
            stsTranslate = null;
        }

        if (asrTranslate != null) {
            asrTranslate.onState(ResultState.CLOSE);
            asrTranslate = null;
            Log.i("翻译过程", "进行关闭操作了 asrTranslate==");
        }
        if (_handler != null) {
            Log.i(TAG, "close: 释放定时任务refreshToken " + _translationLog.getTranslatorId());
            // Each named runnable is removed, and then removeCallbacksAndMessages(null) drops
            // anything still queued on this Handler before it is set to null.
            if (mainRefreshRunnable != null) {
                _handler.removeCallbacks(mainRefreshRunnable);
            }

            if (asrRefreshRunnable != null) {
                _handler.removeCallbacks(asrRefreshRunnable);
            }

            if (composeTextRefreshRunnable != null) {
                _handler.removeCallbacks(composeTextRefreshRunnable);
            }

            if (composeTtsRefreshRunnable != null) {
                _handler.removeCallbacks(composeTtsRefreshRunnable);
            }


            if (ttsRefreshRunnable != null) {
                _handler.removeCallbacks(ttsRefreshRunnable);
            }

            if (textRefreshRunnable != null) {
                _handler.removeCallbacks(textRefreshRunnable);
            }

            _handler.removeCallbacksAndMessages(null);
            _handler = null;
        }
        // Of the text services, only an MlKitTextService partial service is cleared here; the
        // final text, TTS and OCR services are not called.
        if (textPartialTranslate != null && textPartialTranslate instanceof MlKitTextService) {
            ((MlKitTextService) textPartialTranslate).onCleared();
        }
    }

    /**
     * 初始化
     */
    @Override
    public void init(RequestParams params) {

        Log.d("初始化-->","LocalTranslator-->");


        // Only params is replaced. Services keep the payload they were built from, while the
        // compose listeners read params when results arrive and so use the new values.
        this.params = params;

    }

    @Override
    public RequestParams getParams() {
        return this.params;
    }

    @Override
    public void setResultListener(ResultListener listener) {
        // The object returned by get() decides which slot the listener fills. A null listener, or
        // one whose get() returns null, is logged and ignored, and the old listener stays.
        if (listener == null || listener.get() == null) {
            Log.e(TAG, "setResultListener: listener is null or listener.get() is null " + listener);
            return;
        }

        // The first matching instanceof wins in this order, so a result type that extends an
        // earlier one in the chain lands in the earlier slot. An unmatched type replaces nothing,
        // but setListeners still runs; in compose mode that rebuilds every wrapper around the
        // current STS listener.
        if (listener.get() instanceof StsResult) {
            _stsListener = listener;
        } else if (listener.get() instanceof TtsResult) {
            _ttsListener = listener;
        } else if (listener.get() instanceof SttResult) {
            _sttListener = listener;
        } else if (listener.get() instanceof TextResult) {
            _textListener = listener;
        }else if (listener.get() instanceof StateResult) {
            _stateListener = listener;
        }else if (listener.get() instanceof ITourStsResult) {
            iTourStsListener = listener;
        } else if(listener.get() instanceof OcrResult) {
            ocrListener = listener;
        }
        setListeners();

    }

    @Override
    public void reconnect() {

    }

    @Override
    public void release() {
        // release removes every refresh runnable by name.
        if (_handler != null) {
            _handler.removeCallbacks(mainRefreshRunnable);
            _handler.removeCallbacks(asrRefreshRunnable);
            _handler.removeCallbacks(composeTextRefreshRunnable);
            _handler.removeCallbacks(composeTtsRefreshRunnable);
            _handler.removeCallbacks(ttsRefreshRunnable);
            _handler.removeCallbacks(textRefreshRunnable);
            // Services are left as they are; only the refresh runnables, the Handler and the
            // listener fields are dropped.
            _handler = null;
        }

        // Setting the fields to null does not reach the wrapper listeners that setComposeListener
        // built, which keep the STS listener they captured.
        if (_stateListener != null) {
            _stateListener = null;
        }
        if (_stsListener != null) {
            _stsListener = null;
        }

        if (_textListener != null) {
            _textListener = null;
        }
        if (_ttsListener != null) {
            _ttsListener = null;
        }

        if (_sttListener != null) {
            _sttListener = null;
        }
        if (textPartialTranslate != null && textPartialTranslate instanceof MlKitTextService) {
            ((MlKitTextService) textPartialTranslate).onCleared();
        }
        if(ocrListener != null){
            ocrListener = null;
        }
    }

    /**
     * Chains the compose services together. ASR results become StsResult objects and, depending on
     * type and flags, go to textTranslate (final) or textPartialTranslate (interim). Text replies,
     * partial replies and TTS audio are each turned into an StsResult and passed to stsListener.
     * Both the ASR and the final text service are required; if either is missing it returns before
     * attaching anything. Each call builds new wrapper listeners in place of those from an earlier
     * call.
     */
    public void setComposeListener(ResultListener<StsResult> stsListener) {
        if (asrTranslate == null) {
            Log.d("翻译过程", "setComposeListener asrTranslate");
            return;
        }
        if (textTranslate == null) {
            Log.d("翻译过程", "setComposeListener textTranslate");
            return;
        }
        Log.d("翻译过程", "监听初始化 setComposeListener()");
        // Reset on every rewiring. Inside onResult only lastId is updated, to the arrival time of
        // each non-null ASR result.
        lastId = 0;
        lastFinalAsrId = 0;
        lastFinalTextId = 0;
        asrTranslate.setListener(new SttResultListener() {

            ResultState currentState = null;
            @Override
            public void onResult(SttResult data) {
                super.onResult(data);
                Log.d("开始 Google翻译",new GsonTools().toJson(data));
                if (data == null) return;
                // This default result keeps the ASR target, keyed by params.getLanTo(), with "" in
                // place of a null target. It is the result emitted whenever no text service is
                // asked.
                StsResult result = new StsResult();

                result.setSource(data.getSource());
                Map<String, String> target = new HashMap<>();
                target.put(params.getLanTo(), data.getTarget() == null ? "" : data.getTarget());
                result.setTarget(target);
                result.setType(data.getType());
                result.setPreDisplay(true);
                // On a language-change result, the reported pair is passed to exChangResult on
                // both text services before this result is translated.
                if( data.isChangLanResult()){
                    if( textTranslate != null){
                        textTranslate.exChangResult(data.getChangLanFrom(),data.getChangLanTo());
                    }
                    if( textPartialTranslate != null){
                        textPartialTranslate.exChangResult(data.getChangLanFrom(),data.getChangLanTo());
                    }
                }
                // 方向判断

                if(TextUtils.equals(data.getLanFrom(),params.getFromLanSpeechCode())){
                    // Orientation: if the ASR reports the params source speech code, the codes
                    // keep params order; otherwise they swap. Example: params from A to B with
                    // data lanFrom B gives from B, to A.
                    result.setFromLanSpeechCode(params.getFromLanSpeechCode());
                    result.setToLanSpeechCode(params.getToLanSpeechCode());
                }else {
                    result.setFromLanSpeechCode(params.getToLanSpeechCode());
                    result.setToLanSpeechCode(params.getFromLanSpeechCode());
                }

                lastId = System.currentTimeMillis();
                // Empty text stops here after lastId is stamped, so silence neither opens an
                // utterance id nor reaches any listener.
                if (TextUtils.isEmpty(data.getSource())) {
                    Log.d("翻译过程", "asrTranslate onResult 空的");
                    return;
                }
                // Example: a first non-empty interim at time 5000 sets the id to 5000. Every later
                // interim and the final of that utterance carry "5000", and the final then resets
                // it to 1 so the next utterance gets a new time.
                if (translateSourceId == 1) {
                    translateSourceId = System.currentTimeMillis();
                }
                result.setId(translateSourceId + "");
                if (data.getType() == 1) {//Final
                    // Same-language shortcut for finals: when the two speech codes are equal
                    // nothing is translated, and the ASR target is emitted at once as a type 1
                    // result. The target key is the to speech code for HEADSET_ASR, DIL_AUTO and
                    // BILINGUAL, and params.getLanTo() otherwise; the id is the ASR's own id.
                    if (params.getFromLanSpeechCode().equals(params.getToLanSpeechCode())) {


                            StsResult stsResult = new StsResult();
                            stsResult.setSource(data.getSource());
                            Map<String, String> target1 = new HashMap<>();
                            if(params.getLxService() == LxService.HEADSET_ASR
                                    ||params.getLxService() == LxService.DIL_AUTO
                                    || params.getLxService() == LxService.BILINGUAL ) {
                                target1.put(params.getToLanSpeechCode(), data.getTarget());
                            }else {
                                target1.put(params.getLanTo(), data.getTarget());
                            }
                            stsResult.setId(data.getId());
                            stsResult.setTarget(target1);
                            stsResult.setType(1);
                            stsResult.setPreDisplay(true);
                            stsResult.setFromLanSpeechCode(params.getFromLanSpeechCode());
                            stsResult.setToLanSpeechCode(params.getToLanSpeechCode());

                            Log.e(TAG, "textTranslate onResult源语言 目标语言相同:final " + stsResult.getSource());
                            if (stsListener != null) {
                                stsListener.onResult(stsResult);
                            }

                        return;
                    }


                    Log.d("textTranslate -->",textTranslate+";;;;"+data.getLanFrom()+";;params.getFromLanSpeechCode() =="+params.getFromLanSpeechCode()+";;; params.getToLanSpeechCode() ==" +params.getToLanSpeechCode());
                    // Finals are translated rather than emitted here; their StsResult comes later
                    // from the textTranslate listener. For auto services the arguments after the
                    // text are the target code, then the source code, chosen by the same
                    // orientation test. For example, params A to B with data lanFrom A sends B
                    // then A, and data lanFrom B sends A then B.
                    if(KVManage.INSTANCE.autoService(params.getLxService())) {
                        if (TextUtils.equals(data.getLanFrom(), params.getFromLanSpeechCode())) {
                            Log.d("是否final-->",params.getLxService().name() +";;" +data.getLanFrom()+";;"+ params.getFromLanSpeechCode()+";;"+params.getToLanSpeechCode());
                            textTranslate.autoTextTranslate(data.getSource(), params.getToLanSpeechCode(),params.getFromLanSpeechCode(), translateSourceId + "",true);
                        }else {
                            textTranslate.autoTextTranslate(data.getSource(), params.getFromLanSpeechCode(),params.getToLanSpeechCode(), translateSourceId + "",true);
                        }
                    }else {
                        textTranslate.textTranslate(data.getSource(), translateSourceId + "",true);
                    }
                    translateSourceId = 1;
                    return;
                } else if(needPartialTextTranslate &&textPartialTranslate != null && data.getType() == 0){
                    if (params.getFromLanSpeechCode().equals(params.getToLanSpeechCode())) {

                            StsResult stsResult = new StsResult();
                            stsResult.setSource(data.getSource());
                            stsResult.setId(data.getId());
                            HashMap<String, String> target1 = new HashMap<>();
                        if(params.getLxService() == LxService.HEADSET_ASR
                                ||params.getLxService() == LxService.DIL_AUTO
                                || params.getLxService() == LxService.BILINGUAL ) {
                            target1.put(params.getToLanSpeechCode(), data.getTarget());
                        }else {
                            target1.put(params.getLanTo(), data.getTarget());
                        }
                            stsResult.setTarget(target1);
                            stsResult.setType(0);
                            stsResult.setFromLanSpeechCode(params.getFromLanSpeechCode());
                            stsResult.setToLanSpeechCode(params.getToLanSpeechCode());
                            stsResult.setPreDisplay(true);
                            Log.d("开始log-->", "textPartialTranslate源语言 目标语言相同 onResult: partial: " + new Gson().toJson(stsResult));
                            if (stsListener != null) {
                                stsListener.onResult(stsResult);
                            }
                        return;
                    }

                    // When isHasModel() is false, the default ASR result is emitted and no partial
                    // translation is requested.
                    if(textPartialTranslate instanceof MlKitTextService ){
                        MlKitTextService googlePartialTextService = (MlKitTextService)textPartialTranslate;
                        if(!googlePartialTextService.isHasModel()){
                            if (stsListener != null) {
                                Log.d("回调-->", "1");
                                stsListener.onResult(result);
                            }
                            return;
                        }
                    }
                    Log.d("开始log-->", "asrTranslate: Partial");

                    if(KVManage.INSTANCE.autoService(params.getLxService())) {
                        if (TextUtils.equals(data.getLanFrom(), params.getFromLanSpeechCode())) {
                            textPartialTranslate.autoTextTranslate(data.getSource(), params.getToLanSpeechCode(),params.getFromLanSpeechCode(), translateSourceId + "",false);
                        }else {
                            textPartialTranslate.autoTextTranslate(data.getSource(), params.getFromLanSpeechCode(),params.getToLanSpeechCode(), translateSourceId + "",false);
                        }
                    }else {
                        Log.d("MlKitTextService-->","BBB---");
                    textPartialTranslate.textTranslate(data.getSource(), translateSourceId + "",false);
                    }
                } else if(freeText && textPartialTranslate != null){
                    Log.d("开始log-->", "onResult: MlKitTextService freeText: " + new Gson().toJson(data) );
                    textPartialTranslate.textTranslate(data.getSource(),translateSourceId + "",false);
                } else if(isSmallLanguage){
                    if (stsListener != null) {
                        result.setSource(data.getSource());
                        target.put(params.getLanTo(), data.getTarget());
                        result.setTarget(target);
                        Log.d("回调-->", "3");
                        stsListener.onResult(result);
                    }
                    if(params.getLanTo().equals(params.getLanFrom())){
                        return;
                    }

                    Log.d("开始log-->", "小语种进行 part");

                    textPartialTranslate.textTranslate(data.getSource(),translateSourceId + "",false);

                }else if (stsListener != null) {
                    result.setSource(data.getSource());
                    target.put(params.getLanTo(), data.getTarget());
                    result.setTarget(target);
                    Log.d("回调-->","4");
                    stsListener.onResult(result);
                    Log.d("开始log-->", "STSListener stsResult==" + new Gson().toJson(result));
                }else {
                    Log.d("开始log-->", "stsListener==null");
                }

                Log.d("开始log-->", textPartialTranslate == null?"000":"1111");
            }

            @Override
            public void onState(ResultState state) {
                // ASR states are forwarded unchanged to the STS listener.
                super.onState(state);
                if (stsListener != null){
                    stsListener.onState(state);
                    currentState = state;
                }
            }

            @Override
            public void onError(String errorCode) {//错误反馈
                super.onError(errorCode);
                Log.d(TAG, "onError: "+errorCode);
                Log.d("开始log-->", "asrTranslate onError ==" + errorCode);
                // Error code "2" triggers an immediate token refresh: the pending ASR refresh is
                // removed and the runnable is posted at once; on success it reposts itself on the
                // normal period. For the suppliers that have no periodic ASR refresh, this is the
                // only thing that refreshes the token. Other codes are only logged.
                if( _handler != null && "2".equals(errorCode)){
                    _handler.removeCallbacks(asrRefreshRunnable);
                    _handler.post(asrRefreshRunnable);
                }
            }
        });


        if(textPartialTranslate!=null) {
            // Partial replies become type 0 results with speech codes taken from the reply. For
            // HEADSET_ASR, DIL_AUTO and BILINGUAL the target key is the reply's to speech code;
            // otherwise it is params.getLanTo().
            textPartialTranslate.setListener(new TextResultListener() {
                @Override
                public void onResult(TextResult data) {
                    super.onResult(data);
                    StsResult stsResult = new StsResult();
                    stsResult.setSource(data.getSource());
                    stsResult.setId(data.getId());
                    Map<String, String> target = new HashMap<>();
                    if(params.getLxService() == LxService.HEADSET_ASR
                            ||params.getLxService() == LxService.DIL_AUTO
                            || params.getLxService() == LxService.BILINGUAL ) {
                        target.put(data.getToLanSpeechCode(), data.getTarget());
                    }else {
                        target.put(params.getLanTo(), data.getTarget());
                    }
                    stsResult.setTarget(target);
                    stsResult.setType(0);
                    stsResult.setFromLanSpeechCode(data.getFromLanSpeechCode());
                    stsResult.setToLanSpeechCode(data.getToLanSpeechCode());
                    stsResult.setPreDisplay(true);
                    Log.d("开始log-->", "textTranslate onResult: partial: " + new Gson().toJson(stsResult));
                    if (stsListener != null) {
                        Log.d("回调-->", "5");
                        stsListener.onResult(stsResult);
                    }
                }
            });
        }
        // Final replies become type 1 results, keyed the same way as partial replies and carrying
        // the reply's own id.
        textTranslate.setListener(new TextResultListener() {
            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                Log.d("开始log-->", "textTranslate  onError");
                // Code "2" forces an immediate compose text refresh, as on the ASR side. Any error
                // also sets translateSourceId to -1, which is not the open-utterance marker 1, so
                // ASR results carry "-1" as their id until the next final resets it.
                if( _handler != null && "2".equals(errorCode)){
                    _handler.removeCallbacks(composeTextRefreshRunnable);
                    _handler.post(composeTextRefreshRunnable);
                }
                translateSourceId = -1;
            }

            @Override
            public void onResult(TextResult data) {
                super.onResult(data);
                Log.d("开始log-->", "textTranslate" + new Gson().toJson(data));
                StsResult result = new StsResult();

                result.setSource(data.getSource());
                Map<String, String> target = new HashMap<>();
                if(params.getLxService() == LxService.HEADSET_ASR
                        ||params.getLxService() == LxService.DIL_AUTO
                        || params.getLxService() == LxService.BILINGUAL ) {
                    target.put(data.getToLanSpeechCode(), data.getTarget());
                }else {
                    target.put(params.getLanTo(), data.getTarget());
                }
                result.setId(data.getId());
                result.setTarget(target);
                result.setType(1);
                result.setPreDisplay(true);

                result.setFromLanSpeechCode(data.getFromLanSpeechCode());
                result.setToLanSpeechCode(data.getToLanSpeechCode());

                Log.e(TAG, "textTranslate onResult:final " + result.getSource());
                if (stsListener != null) {
                    Log.d("回调-->", "6");
                    stsListener.onResult(result);
                }

                Log.d("开始log-->", "textTranslate onResult: final: " + new Gson().toJson(result));
            }
        });

        // The ASR and text listeners are already attached when this returns; only the TTS listener
        // depends on ttsTranslate.
        if (ttsTranslate == null) return;

        // Audio arrives as a type 1 result with only audio data set and preDisplay false, whereas
        // every text result sets preDisplay true.
        ttsTranslate.setListener(new TtsResultListener() {
            @Override
            public void onResult(TtsResult data) {
                super.onResult(data);

                if (stsListener != null) {
                    StsResult stsResult = new StsResult();
                    stsResult.setType(1);
                    stsResult.setAudioData(data.getTarget());
                    stsResult.setPreDisplay(false);
                    Log.d("回调-->", "7");
                    stsListener.onResult(stsResult);
                }
            }
        });
    }

    /**
     * Maps a supplier string to a Channel. A null string throws NullPointerException from the
     * String switch, and any unlisted string becomes Channel.MS. "PARTIAL" gives Channel.Partial
     * in small-language sessions and Channel.doubao_a otherwise, the same channel as "doubao_a".
     */
    private Channel getChannel(String channelStr) {
        Channel channel;

        switch (channelStr) {
            case "Baidu":
                channel = Channel.Baidu;
                break;
            case "Free":
                channel = Channel.Free;
                break;
            case "Google":
                channel = Channel.Google;
                Log.d("开始log-->", "GOOGLE 000");
                break;
            case "PARTIAL":

                if(isSmallLanguage){
                    return Channel.Partial;
                }
                channel = Channel.doubao_a;
                break;
            case "Aliyun":
                channel = Channel.Aliyun;
                break;
            case "Microsoft":
                channel = Channel.MS;
                break;
            case "doubao":
                channel = Channel.doubao;
                break;
            case "ITour":
                channel = Channel.ITour;
                break;
            case"doubao_a":
                channel = Channel.doubao_a;
                break;
            default:
                channel = Channel.MS;
                break;
        }

        return channel;
    }

    @Override
    public void exChangLan(String from, String to) {

        // Only STS and ASR receive the swap. In compose mode the text services learn of language
        // changes through ASR results flagged isChangLanResult.
        if (stsTranslate != null) {
            Log.d("切换语言-->"," stsTranslate exChangLan init lanFrom"+from+";;lanTo=="+to);
            stsTranslate.exChangResult(from, to);
        }
        if (asrTranslate != null) {
            asrTranslate.exChangResult(from, to);
        }


    }

    /**
     * Connection handling is empty in this translator: connect and disConnect do nothing.
     */
    @Override
    public void connect() {

    }

    @Override
    public boolean isConnect() {
        // Always returns false, whatever services exist.
        return false;
    }

    @Override
    public void disConnect() {

    }

    /**
     * This overload does nothing, unlike the two text2SoundTranslate overloads above.
     */
    @Override
    public void text2SoundTranslate(String text, String lanCode, String sourceID, String destinationID) {

    }

    /**
     * The billing status is ignored.
     */
    @Override
    public void updateBilling(BillingStatus status) {

    }

    /**
     * The recorder is ignored.
     */
    @Override
    public void setRecord(IRecord recorder) {

    }

    /**
     * Does nothing on each call.
     */
    @Override
    public void perMinute() {
    }
}
