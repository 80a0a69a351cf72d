/*
 * Streams 16-bit mono PCM audio to the Microsoft Speech SDK and turns its partial and final
 * transcripts into SttResult objects for a ResultListener. The constructor reads token and area
 * from the payload metadata and calls initAsr. initAsr builds a push stream, a recognizer and a
 * connection, then registers the SDK event handlers. Continuous recognition starts only from the
 * connected handler, which also sets state to CONNECTED; sendAsrAudioData writes audio only in
 * that state. close, disconnect and clearLocalResource stop recognition asynchronously through
 * setOnTaskCompletedListener on a shared thread pool, and clearLocalResource then rebuilds
 * everything through initAsr.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.media.AudioFormat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig;
import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.Connection;
import com.microsoft.cognitiveservices.speech.PhraseListGrammar;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.PhraseGrammar;
import com.raltevo.translatordevice.data.TranslationLog;
import com.raltevo.translatordevice.db.DatabaseManager;
import com.raltevo.translatordevice.home.data.AsrTimeBean;
import com.raltevo.translatordevice.home.event.ErrorType;
import com.raltevo.translatordevice.home.event.ReconnectionEvent;
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent;
import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.SttResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.IAsrTranslate;
import com.raltevo.translatordevice.home.translate.listener.MicrosoftFailCallBack;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.utils.ExecutorUtils;
import com.raltevo.translatordevice.utils.FileUtils;
import com.raltevo.translatordevice.utils.KVManage;
import com.raltevo.translatordevice.utils.LogSaveManager;
import com.raltevo.translatordevice.utils.MMKVConstant;
import com.raltevo.translatordevice.utils.MMKVUtils;
import com.raltevo.translatordevice.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * 微软语音识别服务
 */
public class MicrosoftAsrService implements IAsrTranslate {
    private static final String TAG = MicrosoftAsrService.class.getName();
    /**
     * Shared by every instance. Each setOnTaskCompletedListener call parks a pool thread on an SDK
     * future, so a cached pool lets several such waits run at once without blocking the caller or
     * the SDK callback that started them.
     */
    private static final ExecutorService s_executorService = Executors.newCachedThreadPool();
    /**
     * Values held by state. Shown code sets CLOSED at construction and in disconnect, and
     * CONNECTED once continuous recognition has started.
     */
    private static final int CLOSED = 0, CONNECTED = 1, ERROR = 2, WORKING = 3;
    private Connection connection;
    private SpeechRecognizer reco;
    private SpeechConfig speechConfig;
    private AudioConfig audioConfig;
    /**
     * Set only in auto-language mode, and closed and nulled together with reco whenever the
     * recognizer is released.
     */
    private AutoDetectSourceLanguageConfig _config;
    private final String area;
    private final String _token;
    private String _fromLan;
    private String _toLan;
    private TranslationPayload _payload;
    private final TranslationLog _translationLog;
    private String _translationId;
    // 1: VOIP 通话 (8k), 2: 其他 (16k)
    private int _audioType = 1;

    /**
     * Atomic because the pool thread sets it after recognition starts, while the audio-sending
     * thread reads it on every write.
     */
    private final AtomicInteger state = new AtomicInteger(CLOSED);
    private ResultListener<SttResult> listener;
    /**
     * Push stream the recognizer reads from. It is replaced on each initAsr and closed and nulled
     * by close, disconnect and clearLocalResource.
     */
    private PushAudioInputStream inputStream;
    /**
     * Time of the last throughput log in sendAsrAudioData. It starts at 0, so the first write
     * logs.
     */
    private long time;
    private static final int SAMPLE_RATE = 8000;
    /**
     * True while a stopContinuousRecognitionAsync started by close or disconnect is pending, so a
     * second call does not stop and close reco again. The completion callback clears it.
     */
    private boolean isClosing = false;
    /**
     * Incremented on disconnection, on cancellations other than NoError and RuntimeError, and on a
     * session start without an id. It is reset to 0 on a successful start, on every recognizing or
     * recognized event, and on a NoError cancellation.
     */
    private int failCount = 0;
    private String sessionId;
    /**
     * Set to 0 normally, 1 after exChangResult, and 2 while the first non-empty partial after a
     * switch is built; that partial is flagged with setChangLanResult(true). Every partial event
     * resets it to 0, even one with empty text. So only the first partial after a switch can carry
     * the flag.
     */
    private int exChangLanType= 0;
    private MicrosoftFailCallBack failCallBack;

    /**
     * If the metadata lacks token or area, initAsr returns early and no recognizer exists, so
     * sendAsrAudioData drops all audio.
     */
    public MicrosoftAsrService(TranslationPayload payload) {
        Log.d("翻译过程-->", "MicrosoftAsrService 初始化");
        Log.d("开始log-->", "MicrosoftAsrService 初始化");
        _payload = payload;
        _fromLan = payload.getLanFrom();
        _toLan = payload.getLanTo();
        JSONObject metaData = JSON.parseObject(payload.getMetaData());
        // VOIP caller and callee services use type 1, an 8 kHz stream; every other service uses
        // type 2, a 16 kHz stream.
        if (LxService.VOIPCALLER.name().equals(payload.getLxService())
                || LxService.VOIPCALLEE.name().equals(payload.getLxService())) {
            _audioType = 1;
        } else {
            _audioType = 2;
        }
        _token = metaData.getString("token");
        area = metaData.getString("area");
        _translationId = payload.getTranslatorId();
        _translationId = payload.getTranslatorId();
        _translationLog = new TranslationLog();
        _translationLog.setContextId(payload.getServiceContextId());
        _translationLog.setUserId(UserUtils.getUid());
        _translationLog.setTranslatorId(_translationId);
        _translationLog.setLanFrom(payload.getLanFrom());
        _translationLog.setLanTo(payload.getLanTo());
        _translationLog.setStartTime(System.currentTimeMillis());
        _translationLog.setAbilityId(payload.getAbilityId());
        // The recognizer connects here, usually before setListener is called; the connected
        // handler covers that case by posting a ReconnectionEvent instead of starting recognition.
        initAsr(null);
    }

    @Override
    public void initAsr(AudioFormat audioFormat) {
        try {
            if (TextUtils.isEmpty(_token) || TextUtils.isEmpty(area)) {
                Log.i(TAG, "init: token area is null");
                return;
            }
            // Token-based authorization; refreshTokenAsyn later pushes new tokens onto the
            // recognizer built here.
            speechConfig = SpeechConfig.fromAuthorizationToken(_token, area);
            // This flag is set by the canceled handler when a connection fails with
            // IO_OPEN_FAILED. Once stored, a session goes on when the revocation list cannot be
            // downloaded, but certificate revocation checking stays enforced.
            if (MMKVUtils.INSTANCE.getBoolean("IO_OPEN_FAILED")) {
                speechConfig.setProperty("OPENSSL_CONTINUE_ON_CRL_DOWNLOAD_FAILURE", "true");
            }
            // Example: type 1 passes 0, which createPushAudioInputStream maps to SAMPLE_RATE 8000;
            // type 2 passes 16000.
            if (_audioType == 1) {
                audioConfig = AudioConfig.fromStreamInput(createPushAudioInputStream(0));
            } else if (_audioType == 2) {
                audioConfig = AudioConfig.fromStreamInput(createPushAudioInputStream(16000));
            }
            // The SDK writes its own diagnostic log to a file named by the service context id.
            File logFile = FileUtils.createLogFile("/TGW", "AsrLogFile"+"_"+_payload.getServiceContextId()+".txt");
            if (null != logFile) {
                speechConfig.setProperty(PropertyId.Speech_LogFilename, logFile.getAbsolutePath());
            }
            // Auto mode turns on continuous language identification across the payload's from and
            // to speech codes, skipping empty ones, so the list holds zero to two entries. Fixed
            // mode recognizes only _fromLan.
            if (_payload.isApplyAuto() || KVManage.INSTANCE.autoServiceLan(_payload.getLxService())) {
                speechConfig.setProperty(PropertyId.SpeechServiceConnection_LanguageIdMode, "Continuous");
                List<String> languages = new ArrayList<>();
                if (!TextUtils.isEmpty(_payload.getFromLanSpeechCode())) {
                    languages.add(_payload.getFromLanSpeechCode());
                }
                if (!TextUtils.isEmpty(_payload.getToLanSpeechCode())) {
                    languages.add(_payload.getToLanSpeechCode());
                }
                Log.d("翻译过程-->", "自动识别语言;;;" + _payload.getFromLanSpeechCode() +";;;"+_payload.getToLanSpeechCode());
                _config = AutoDetectSourceLanguageConfig.fromLanguages(languages);
                reco = new SpeechRecognizer(speechConfig, _config, audioConfig);
            } else {
                Log.d("翻译过程-->", "固定语言;;;" + _fromLan);
                speechConfig.setSpeechRecognitionLanguage(_fromLan);
                reco = new SpeechRecognizer(speechConfig, audioConfig);
            }

            // Phrase hints for _fromLan load on another executor so the database query does not
            // delay connecting. They are added concurrently with opening the connection.
            ExecutorUtils.getInstance().execute(() -> {
                PhraseListGrammar phraseListGrammar = PhraseListGrammar.fromRecognizer(reco);
                List<PhraseGrammar> list = DatabaseManager.INSTANCE.getDb().getPhraseGrammarDao().getPhraseList2(_fromLan);
                for (PhraseGrammar phraseGrammar : list) {
                    phraseListGrammar.addPhrase(phraseGrammar.getContent());
                }
            });

            // Passing true opens the connection for continuous recognition; the handlers below are
            // attached after this call.
            connection = Connection.fromRecognizer(reco);
            connection.openConnection(true);
            //连接事件
            connection.connected.addEventListener((o, connectionEventArgs) -> {
                Log.d("翻译过程-->", "MicrosoftAsrService init:connected   listener-->" + listener);
                Log.d("状态-->", "MicrosoftAsrService connected");
                // With no listener yet, recognition is not started here; a ReconnectionEvent is
                // posted instead.
                if (listener == null) {
                    EventBus.getDefault().post(new ReconnectionEvent());
                    return;
                }
                // Once the start future completes on the pool thread, state becomes CONNECTED and
                // sendAsrAudioData begins writing audio.
                setOnTaskCompletedListener(reco.startContinuousRecognitionAsync(), result -> {
                    failCount = 0;
                    LogSaveManager.saveLog(TAG + "local sts init success ");
                    state.set(CONNECTED);
                    Log.d("翻译过程-->", "MicrosoftAsrService init: 开始识别00  " + _fromLan + _toLan
                            + " _audioType=" + _audioType
                            + connectionEventArgs.toString() + " listener=" + listener);
                    if (this.listener != null) {
                        this.listener.onState(ResultState.CONNECTED);
                    } else {
                        Log.d("翻译过程-->", "MicrosoftAsrService init: 开始识别11   listener==null");
                    }
                });
            });
            //断开连接的事件
            connection.disconnected.addEventListener((o, connectionEventArgs) -> {
                Log.d("状态-->", "MicrosoftAsrService disconnected");
                failCount++;
                Log.d("翻译过程-->", "MicrosoftAsrService init: disconnected 连接断开"+connectionEventArgs.toString()+";;failCount=="+failCount);
            });
            reco.recognizing.addEventListener((o, speechRecognitionEventArgs) -> {
                Log.d("状态-->", "MicrosoftAsrService recognizing init:part ");
                String result = speechRecognitionEventArgs.getResult().getText();
                // Partials always take the language from the auto-detect property, whatever the
                // mode.
                String language = speechRecognitionEventArgs.getResult().getProperties().getProperty(PropertyId.SpeechServiceConnection_AutoDetectSourceLanguageResult);
                Log.d("翻译过程-->", "MicrosoftAsrService init:part  language=="+language+";;result="+result);
                failCount = 0;
                if (listener != null && !TextUtils.isEmpty(result)) {
                    if(this.exChangLanType==1){
                        //exChangLanType==1   切换中间态也开始上報
                        exChangLanType=2;
                    }

                    SttResult sttResult = new SttResult();
                    sttResult.setSource(result);
                    // Type 0 marks a partial result; final results use type 1. Target is left
                    // empty in both.
                    sttResult.setType(0);
                    sttResult.setTarget("");
                    sttResult.setLanFrom(language);
                    sttResult.setChangLanResult(exChangLanType==2);
                    sttResult.setChangLanFrom(_fromLan);
                    sttResult.setChangLanTo(_toLan);
                    listener.onResult(sttResult);
                }
                exChangLanType = 0;
            });
            reco.recognized.addEventListener((o, speechRecognitionEventArgs) -> {
                String result = speechRecognitionEventArgs.getResult().getText();
                Log.d("翻译过程-->", "MicrosoftAsrService init:final  " + result
                );
                Log.d("状态-->", "MicrosoftAsrService recognized init:final");
                failCount = 0;
                // When a final result is delivered, the time of that result is stored under
                // SAVE_ASR with initialData false, and the bean is created if none is stored yet.
                AsrTimeBean asrTimeBean = MMKVUtils.INSTANCE.getParcelable(MMKVConstant.INSTANCE.getSAVE_ASR(), AsrTimeBean.class);
                if (listener != null && !TextUtils.isEmpty(result)) {
                    String language = speechRecognitionEventArgs.getResult().getProperties().getProperty(PropertyId.SpeechServiceConnection_AutoDetectSourceLanguageResult);
                    Log.d("翻译过程-->", "MicrosoftAsrService init:final  language==" + language+";;result="+result);
                    SttResult sttResult = new SttResult();
                    sttResult.setSource(result);
                    sttResult.setType(1);
                    sttResult.setTarget("");
                    // Only the KVManage setting is checked here, not payload.isApplyAuto(). With
                    // applyAuto alone, finals report _fromLan rather than the detected language.
                    if(KVManage.INSTANCE.autoServiceLan(_payload.getLxService())){
                        sttResult.setLanFrom(language);
                    }else {
                        sttResult.setLanFrom(_fromLan);
                    }
                    listener.onResult(sttResult);

                    if (null != asrTimeBean) {
                        asrTimeBean.setTime(System.currentTimeMillis());
                        asrTimeBean.setInitialData(false);
                    } else {
                        asrTimeBean = new AsrTimeBean(System.currentTimeMillis(),
                                false);
                    }
                    MMKVUtils.INSTANCE.putParcelable(
                            MMKVConstant.INSTANCE.getSAVE_ASR(), asrTimeBean
                    );
                }
            });

            reco.canceled.addEventListener((o, speechRecognitionCanceledEventArgs) -> {
                // NoError only resets the counter; RuntimeError reports onError("1") without
                // counting; every other code increments failCount first.
                if (speechRecognitionCanceledEventArgs.getErrorCode() == CancellationErrorCode.NoError) {
                    Log.e("翻译过程-->", "MicrosoftAsrService init:识别流结束  NoError");
                    failCount = 0;
                } else if (speechRecognitionCanceledEventArgs.getErrorCode() == CancellationErrorCode.RuntimeError) {
                    Log.e("翻译过程-->", "MicrosoftAsrService init:RuntimeError-->failCount==" + failCount+";;"+speechRecognitionCanceledEventArgs.toString());
                    if(listener != null) {
                        listener.onError("1");
                    }
                } else {
                    Log.e("翻译过程-->", "MicrosoftAsrService 错误-->:" + speechRecognitionCanceledEventArgs.toString());
                    failCount++;
                    if (speechRecognitionCanceledEventArgs.getErrorCode() == CancellationErrorCode.ConnectionFailure) {
                        Log.e("翻译过程-->", "MicrosoftAsrService 错误2-->:" + speechRecognitionCanceledEventArgs.toString());
                        // The stored flag persists and is read at the start of every later
                        // initAsr, in any instance.
                        if (speechRecognitionCanceledEventArgs.getErrorDetails().contains("IO_OPEN_FAILED")) {
                            MMKVUtils.INSTANCE.putBoolean("IO_OPEN_FAILED", true);
                        }
                        if(listener != null) {
                            listener.onError("1");
                        }
                    } else if (speechRecognitionCanceledEventArgs.getErrorCode() == CancellationErrorCode.ServiceError) {
                        Log.e("翻译过程-->", "MicrosoftAsrService 错误3-->:" + speechRecognitionCanceledEventArgs.toString());
                        // Only these two detail texts are reported to the listener. Any other
                        // service error is posted as the raw canceled event args on EventBus, and
                        // the listener is not told.
                        if (speechRecognitionCanceledEventArgs.getErrorDetails().contains("Speech Text to Speech Voice") || speechRecognitionCanceledEventArgs.getErrorDetails().contains("A task was canceled")) {

                            if(listener != null) {
                                listener.onError("1");
                            }
                        } else {
                            EventBus.getDefault().post(speechRecognitionCanceledEventArgs);
                        }
                    }

                    else if (this.listener != null) {
                        // Any other cancellation code, and only when a listener is set: capture is
                        // stopped with ERR_RESOURCES and the error is reported.
                        Log.e("翻译过程-->", "其他错误 -->AAA" );
                        EventBus.getDefault().post(new StopCaptureTranslateEvent(ErrorType.ERR_RESOURCES));
                        this.listener.onError("1");
                    }
                }
            });
            reco.speechEndDetected.addEventListener((o, recognitionEventArgs) -> {
                Log.d("状态-->", "MicrosoftAsrService speechEndDetected ");
                Log.d("翻译过程-->", "MicrosoftAsrService init: speechEndDetected="+recognitionEventArgs.toString());
            });
            reco.sessionStopped.addEventListener((o, sessionEventArgs) -> {
                Log.d(TAG, "onEvent: sessionStopped="+sessionEventArgs.toString());
            });
            reco.sessionStarted.addEventListener((o, sessionEventArgs) -> {
                Log.d("状态-->", "MicrosoftAsrService sessionStarted ");
                // The id is kept for logging; an empty id counts as a failure and leaves the
                // previous id in place.
                if(!TextUtils.isEmpty(sessionEventArgs.getSessionId())){
                    sessionId = sessionEventArgs.getSessionId();
                }else {
                    failCount++;
                }
                Log.d("翻译过程-->", "MicrosoftAsrService init:sessionStarted  SessionId=="+sessionEventArgs.getSessionId()+";;failCount=="+failCount);

            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("翻译过程-->","MicrosoftAsrService initAsr: Exception"+e.getMessage());
        }
    }

    /**
     * No body here: results reach the listener from the SDK event handlers in initAsr.
     */
    @Override
    public void onAsrResult(String serviceContextId, String result, boolean isFinal) {

    }

    @Override
    public void onAsrError(String result) {
    }

    @Override
    public void onAsrResult(String source, byte[] data) {

    }

    @Override
    public void sendAsrAudioData(byte[] data, boolean prop) {
        try {
            // Audio is dropped, not buffered, when there is no stream or recognizer (before init,
            // during a rebuild, after close) or while state is not CONNECTED. Write exceptions are
            // caught and printed.
            if (null != inputStream && reco != null) {
                if (state.get() == CONNECTED) {
                    inputStream.write(data);
                }
                // A throughput log at most once every 10 seconds; because time starts at 0, the
                // first call logs.
                if (System.currentTimeMillis() - time > 10000) {
                    Log.i("翻译过程-->", "MicrosoftAsrService write: 发送到微软-" + data.length
                            +" sessionId="+sessionId+" state="+state.get()+" listener="+listener);
                    time = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onState(ResultState state) {
        // CLOSE stops recognition and notifies and drops the listener. DISCONNECT stops without
        // notifying and keeps the listener. RELEASE only drops the listener and leaves recognition
        // running. Other values are ignored.
        switch (state) {
            case CLOSE:
                close();
                break;
            case DISCONNECT:
                disconnect();
                break;
            case RELEASE:
                if (null != listener) {
                    listener = null;
                }
                break;
        }

    }

    /**
     * 断开连接
     */
    private void disconnect(){
        // Unlike close, this sets state to CLOSED first so writes stop, also closes the
        // connection, and never notifies the listener.
        Log.d("翻译过程-->", "MicrosoftAsrService disconnect 关闭");
        state.set(CLOSED);
        if (null != inputStream) {
            inputStream.close();
            inputStream = null;
        }
        if (null != connection) {
            connection.close();
            connection = null;
        }
        // If a stop is already pending, only the stream and connection are closed here; the
        // pending callback releases the recognizer.
        if (isClosing) {
            Log.d("翻译过程-->", "close: 正在closing tag =" + TAG );
            return;
        }
        if (null != reco) {
            isClosing = true;
            // The stop runs on the pool thread; reco is checked again in the callback because the
            // field may have been cleared by then.
            setOnTaskCompletedListener(reco.stopContinuousRecognitionAsync(),
                    aLong -> {
                        if (null != reco) {
                            if(null != _config) {
                                _config.close();
                                _config = null;
                            }
                            reco.close();
                            reco = null;
                        }
                        isClosing = false;
                        if (null != listener) {
                            Log.d("翻译过程-->", "close: 识别结束 ttag=" + TAG );
                        }
                    });
        } else {
            isClosing = false;
            if (null != listener) {
                Log.d("翻译过程-->", "close: 识别终止1tag=" + TAG );
            }
        }
    }

    /**
     * 接收结束指令 先关闭输入流，再停止识别
     */
    public void close() {
        // The stream is closed first, so no audio reaches the recognizer while it stops. This
        // method changes neither state nor the connection.
        if (null != inputStream) {
            inputStream.close();
            inputStream = null;
        }
        if (isClosing) {
            Log.d("翻译过程-->", "close: 正在closing tag =" + TAG+" "+sessionId);
            return;
        }
        if (null != reco) {
            isClosing = true;
            setOnTaskCompletedListener(reco.stopContinuousRecognitionAsync(),
                    aLong -> {
                        if (null != reco) {
                            if(null != _config) {
                                _config.close();
                                _config = null;
                            }
                            reco.close();
                            reco = null;
                        }
                        isClosing = false;
                        // The listener receives CLOSE only after the recognizer is released, then
                        // is dropped so later events find no listener.
                        if (null != listener) {
                            Log.d("翻译过程-->", "close: 识别结束 ttag=" + TAG+" "+sessionId);
                            listener.onState(ResultState.CLOSE);
                            listener = null;
                        }
                    });
        } else {
            // With no recognizer there is nothing to stop, so the listener is notified
            // immediately.
            isClosing = false;
            if (null != listener) {
                Log.d("翻译过程-->", "close: 识别终止1tag=" + TAG+" "+sessionId);
                listener.onState(ResultState.CLOSE);
                listener = null;
            }
        }
    }

    @Override
    public void setListener(ResultListener listener) {
        Log.d("翻译过程-->", "MicrosoftAsrService setListener");
        // Only a listener whose get() returns an SttResult is accepted; any other is ignored
        // silently. It receives START before it is stored.
        if (listener.get() instanceof SttResult) {
            Log.d("翻译过程-->", "MicrosoftAsrService setListener 监听");
            listener.onState(ResultState.START);
            this.listener = listener;
        }
    }

    @Override
    public void exChangResult(String lanFrom, String lanTo) {
        // Languages change before the rebuild, so the new recognizer uses the new _fromLan in
        // fixed mode. Auto mode still reads the speech codes from the unchanged payload.
        this.exChangLanType=1;
        //释放资源，重新生成新的语种识别
        this._fromLan=lanFrom;
        this._toLan=lanTo;
        clearLocalResource();
    }

    @Override
    public void refreshTokenAsyn(String token) {
        // Ignored while reco is null, for example during a rebuild or after close.
        SpeechRecognizer current = reco;
        // reco is read once into a local, so the null check and the call see the same object.
        if (current != null) {
            current.setAuthorizationToken(token);
        }
    }
    /**
     * Unlike close, this ignores isClosing, keeps the listener and does not close the connection.
     * After the stop completes it calls initAsr, which reconnects, and the connected handler
     * restarts recognition because the listener is still set. If reco is already null when the
     * callback runs, no rebuild happens.
     */
    private void clearLocalResource(){
        Log.e("翻译过程-->", "clearLocalResource" +
                "q 释放资源:");
        if (null != inputStream) {
            inputStream.close();
            inputStream = null;
        }
        if (null != reco) {

            setOnTaskCompletedListener(reco.stopContinuousRecognitionAsync(),
                    aLong -> {
                        if (null != reco) {
                            if(null != _config) {
                                _config.close();
                                _config = null;
                            }
                            reco.close();
                            reco = null;
                            Log.e("翻译过程-->", "clearLocalResourceq 释放资源成功" );
                            initAsr(null);
                        }
                    });
        } else {
            initAsr(null);
        }
    }
    private AudioInputStream createPushAudioInputStream(int rateSource) {
        if (null != inputStream) {
            inputStream.close();
            inputStream = null;
        }
        // Example: 0 maps to 8000 Hz and 16000 stays 16000 Hz; the format is always 16-bit mono
        // PCM.
        final int sampleRate = rateSource == 0 ? SAMPLE_RATE : rateSource;
        final short bitsPerSample = (short) 16;
        final short channels = (short) 1;
        inputStream = AudioInputStream.createPushStream(AudioStreamFormat.getWaveFormatPCM(sampleRate, bitsPerSample, channels));
        return inputStream;
    }

    private interface OnTaskCompletedListener<T> {
        /**
         * Called on a pool thread with the value of the completed future.
         */
        void onCompleted(T taskResult);
    }

    private <T> void setOnTaskCompletedListener(Future<T> task, OnTaskCompletedListener<T> listener) {
        // A pool thread blocks on get() and then runs the callback. The Future returned by submit
        // is discarded, so an exception from get() or from the callback is never reported.
        s_executorService.submit(() -> {
            T result = task.get();
            listener.onCompleted(result);
            return null;
        });
    }
    public void setMicrosoftFailCallBack(MicrosoftFailCallBack callBack) {
        failCallBack = callBack;
    }
}
