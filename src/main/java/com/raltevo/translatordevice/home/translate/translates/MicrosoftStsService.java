/*
 * Streams 16-bit mono PCM audio to the Speech SDK translation recognizer and passes partial, final
 * and optional synthesized-audio results to one ResultListener<StsResult>. The constructor reads
 * the token and region from the payload's JSON metadata and sets the English-target, synthesis and
 * sample-rate flags from the service type, then calls init(). init() builds the config, push
 * stream, recognizer, event handlers and a Connection. Continuous recognition starts only when the
 * connection's connected event fires while a listener is set, and that moves state to CONNECTED so
 * onTranslate() writes audio. Close, disconnect and language exchange release these resources and
 * stop recognition on a shared static thread pool, where the completion callbacks deliver any held
 * final result and the exchange path rebuilds through init().
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.Connection;
import com.microsoft.cognitiveservices.speech.OutputFormat;
import com.microsoft.cognitiveservices.speech.PhraseListGrammar;
import com.microsoft.cognitiveservices.speech.ProfanityOption;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionResult;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.PhraseGrammar;
import com.raltevo.translatordevice.data.TranslationLog;
import com.raltevo.translatordevice.db.DatabaseManager;
import com.raltevo.translatordevice.home.data.AsrTimeBean;
import com.raltevo.translatordevice.home.event.ReconnectionEvent;
import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.StsResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.IStsTranslate;
import com.raltevo.translatordevice.home.translate.listener.MicrosoftFailCallBack;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.ExecutorUtils;
import com.raltevo.translatordevice.utils.FileUtils;
import com.raltevo.translatordevice.utils.LogSaveManager;
import com.raltevo.translatordevice.utils.MMKVConstant;
import com.raltevo.translatordevice.utils.MMKVUtils;
import com.raltevo.translatordevice.utils.SharePre;
import com.raltevo.translatordevice.utils.UserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one recognizer session per instance. isExChangLan keeps the listener attached and holds
 * back most error callbacks while a language exchange is tearing the recognizer down and building
 * it again.
 */
public class MicrosoftStsService implements IStsTranslate {
    private final int KEEP_ALIVE = 1;
    private final List<File> fileList = new ArrayList<>();
    private static final String TAG = MicrosoftStsService.class.getName();
    /**
     * Values stored in state. In this class only CLOSED and CONNECTED are ever set, and
     * onTranslate() pushes audio only while the value is CONNECTED.
     */
    private static final int CLOSED = 0;
    private static final int CONNECTED = 1;
    private static final int IDLE = 2;
    private static final int WORKING = 3;
    /**
     * Rate used when createPushAudioInputStream() is given 0, which is the _audioType 1 path.
     */
    private static final int SAMPLE_RATE = 8000;

    private int _audioType = 2; // 1：8k 推流，2：16k 推流
    private ResultListener<StsResult> listener;
    private String _token;
    private final String _translationId;
    private final TranslationLog _translationLog;
    private String _fromLan;
    private String _toLan;
    private boolean needEnglish = false;
    private boolean isSynthesized = false;
    private final String area;
    private final String _type;
    private TranslationRecognizer reco;
    private SpeechTranslationConfig speechTranslationConfig;
    private AudioConfig audioConfig;
    private FileOutputStream customerAudioOutputSteam;
    private PushAudioInputStream inputStream;
    private String sessionId;
    /**
     * Final result held back until synthesized audio is attached to it, or until a cancel, close
     * or disconnect callback delivers it. It is null once delivered.
     */
    private StsResult lastStsResult;
    private final String userId;
    private Connection connection;
    private TranslationPayload _payload;
    /**
     * True from the call to stopContinuousRecognitionAsync() until its completion callback runs. A
     * close or disconnect in that window only reports CLOSING and does not start a second stop.
     */
    private boolean isClosing = false;
    /**
     * 最后一次结果是否已回调
     **/
    private boolean hasUseLast;
    private FileOutputStream outputStream;
    /**
     * Time of the last throttled write log, so onTranslate() logs at most once every 10 seconds.
     */
    private long time;
    private MicrosoftFailCallBack failCallBack;
    private BigInteger integer = new BigInteger("1000000");
    /**
     * Incremented on connection drops and on sessions with an empty id. Reset by results, by
     * NoError cancels and by session stops.
     */
    private int failCount = 0;
    /**
     * Atomic because SDK event threads and pool callbacks set it while the audio caller reads it.
     */
    private final AtomicInteger state = new AtomicInteger(CLOSED);
    private boolean needDuration = false;
    private boolean needTTS = false;
    /**
     * Makes the START state run its handling only the first time.
     */
    private boolean hasStart = false;

    public void setMicrosoftFailCallBack(MicrosoftFailCallBack callBack) {
        this.failCallBack = callBack;
    }

    /**
     * The fields are filled before init() runs at the end, because init() reads the token, region,
     * languages, flags and payload.
     */
    public MicrosoftStsService(TranslationPayload payload) {
        _fromLan = payload.getLanFrom();
        _toLan = payload.getLanTo();
        _payload = payload;

        // Missing "token" or "area" keys leave empty values, and init() then returns early, so no
        // recognizer is built.
        JSONObject metaObject = JSON.parseObject(payload.getMetaData());
        _token = metaObject.getString("token");
        area = metaObject.getString("area");

        Log.d("翻译过程-->", "MicrosoftStsService 初始化 :lxService= " + payload.getLxService()
                + " contextId=" + payload.getServiceContextId());

        _type = payload.getType();

        userId = UserUtils.getUid();

        // In LIVE mode the stored "need_en" preference asks for an extra English target. It is
        // cleared when either side is already English, since English output is already present.
        if (LxService.LIVE.name().equals(payload.getLxService())) {
            Log.d("临时检测-->", "AAA");
            needDuration = true;
            SharePre sharePre = new SharePre(ITourBudsApplication.getInstance(), "login_info", 0);
            needEnglish = sharePre.getBoolean("need_en", false);
            if (_fromLan.startsWith("en") || _toLan.startsWith("en")) {
                needEnglish = false;
            }
            needTTS = false;
            isSynthesized = false;
        } else if (LxService.FACE_TO_FACE_DIALOGUE.name().equals(payload.getLxService())) {
            if (_payload.getDirection() == 0) {
                isSynthesized = true;
            } else if (_payload.getDirection() == 1) {
                isSynthesized = true;
            } else {
                isSynthesized = false;
            }
            Log.d("临时检测-->", "BBB--isSynthesized=" + isSynthesized);

        } else if (LxService.LIVE_CREATE.name().equals(payload.getLxService())
                || LxService.MEETING.name().equals(payload.getLxService())) {
            isSynthesized = false;
        }
        Log.d("临时检测-->", "CCC;;" + LxService.LISTEN.name() + ";;" + payload.getLxService());

        if (LxService.VOIPCALLER.name().equals(payload.getLxService()) || LxService.VOIPCALLEE.name().equals(payload.getLxService())) {
            _audioType = 2;
        } else if (LxService.VOIPCALLEE.name().equals(payload.getLxService())) {
            _audioType = 1;
        } else {
            _audioType = 2;
        }

        // IM calls and MEETING always ask for English. init() still checks both languages again
        // and adds en-US only when neither side starts with "en".
        if (payload.getLxService().equals(LxService.IMVIDEOCALLEE.name()) || payload.getLxService().equals(LxService.IMVIDEOCALLER.name())
                || payload.getLxService().equals(LxService.IMCALLER.name()) || payload.getLxService().equals(LxService.IMCALLEE.name())
                || payload.getLxService().equals(LxService.MEETING.name())) {
            needEnglish = true;
        }

        _translationId = payload.getTranslatorId();
        // The log gets its start time now and its end time on close or disconnect. Each non-empty
        // final result writes recognition and translation into it and uploads it.
        _translationLog = new TranslationLog();
        _translationLog.setContextId(payload.getServiceContextId());
        _translationLog.setUserId(userId);
        _translationLog.setTranslatorId(_translationId);
        _translationLog.setLanFrom(payload.getLanFrom());
        _translationLog.setLanTo(payload.getLanTo());
        _translationLog.setAbilityId(payload.getAbilityId());
        _translationLog.setStartTime(System.currentTimeMillis());
        // init() runs inside the constructor, so the connection may report connected before
        // setListener() is called. In that case the connected handler posts a ReconnectionEvent
        // instead of starting recognition.
        init();
        Log.d("翻译过程-->", "isSynthesized=" + isSynthesized);
    }

    @Override
    public void onTranslate(byte[] data, boolean hasNext) {
        try {
            // Returns when init() failed or when a close or exchange has released the stream or
            // recognizer. Audio received then is dropped, not buffered.
            if (inputStream == null || reco == null)
                return;
            // Before the connected callback has set CONNECTED, incoming audio is also dropped.
            if (state.get() == CONNECTED) {
                inputStream.write(data);
            }
            if (System.currentTimeMillis() - time > 10000) {
                Log.i("翻译过程-->", "MicrosoftStsService write: 发送到微软-" + data.length +
                        "  sessionId=" + sessionId + "  state=" + state.get()
                        + " listener=" + listener);
                time = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Doubles the sample rate of 16-bit little-endian PCM by repeating each sample. For example, 6
     * bytes holding samples a,b,c give 12 bytes holding a,a,b,b,c,c. An odd trailing byte is
     * ignored because only whole shorts are read.
     */
    public static byte[] resampleMultiply2(byte[] from) {
        ShortBuffer src = ByteBuffer.wrap(from).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        short[] shorts = new short[from.length >> 1];
        src.get(shorts);
        int outLen = src.limit() * 2;
        short[] to = new short[outLen];
        int i = 0;
        while (i < outLen) {
            to[i] = shorts[i / 2];
            i++;
        }
        ByteBuffer bb = ByteBuffer.allocate(to.length * 2);
        ShortBuffer shortBuffer = bb.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        shortBuffer.put(to);
        return bb.array();
    }


    @Override
    public void setListener(ResultListener listener) {

        // Only accepts a listener whose get() returns an StsResult. Any other listener is ignored
        // and gets no START.
        if (listener == null)
            return;
        Object obj = listener.get();
        if (obj instanceof StsResult) {
            this.listener = listener;
        } else {
            return;
        }
        // START goes to the listener, not to this object's onState().
        listener.onState(ResultState.START);
    }

    @Override
    public void onState(ResultState state) {
        switch (state) {
            case START:
                if (!hasStart) {
                    hasStart = true;
                    startRecordAudioFile();
                }
                break;
            case STOP:
                sendRecordAudioFile();
                // Pushes 64000 zero bytes, which is 2 seconds of silence at 16 kHz 16-bit mono and
                // 4 seconds at 8 kHz. It is written only when state is CONNECTED.
                onTranslate(new byte[64000], false);
                break;
            case RELEASE:
                // During a language exchange the listener is kept, so the rebuilt recognizer still
                // reports to it.
                if (this.listener != null && !isExChangLan) {
                    this.listener = null;
                }
                break;
            case CLOSE:
                close();
                sendRecordAudioFile();
                break;
            case DISCONNECT:
                disconnect();
                sendRecordAudioFile();
                break;
        }
    }

    /**
     * Tears down in order. Setting CLOSED first stops onTranslate() from writing before the push
     * stream is closed. Next the connection and streams are closed. Last the recognizer is stopped
     * asynchronously, and it is closed on a pool thread.
     */
    private void disconnect() {
        Log.d("翻译过程-->", "MicrosoftStsService disconnect()  CLOSED");
        state.set(CLOSED);
        //清除引用
        if (this.listener != null && !isExChangLan) {
            this.listener = null;
        }

        if (fileList != null) {
            fileList.clear();
        }

        if (connection != null) {
            connection.close();
            connection = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        _translationLog.setEndTime(System.currentTimeMillis());

        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }

        // A second stop is not started while one is pending. In that case, or when no recognizer
        // exists, the code falls through to the CLOSING notification.
        if (!isClosing) {
            if (reco != null) {
                isClosing = true;
                // The callback runs on s_executorService after the stop future completes. It
                // releases the recognizer and delivers any final result that was still held.
                setOnTaskCompletedListener(reco.stopContinuousRecognitionAsync(), result -> {
                    if (reco != null) {
                        reco.close();
                        reco = null;
                    }
                    isClosing = false;
                    ResultListener<StsResult> listeners = this.listener;
                    StsResult stsResult = lastStsResult;
                    if (stsResult != null && listeners != null) {
                        listeners.onResult(stsResult);
                        lastStsResult = null;
                    }
                    //清除引用
                    if (this.listener != null && !isExChangLan) {
                        this.listener = null;
                    }
                });
                continuousListeningStarted = false;
                return;
            }
        }
        // Reached when a stop is already in progress or there is no recognizer.
        Log.d(TAG, "close: 正在closing");
        if (listener != null)
            listener.onState(ResultState.CLOSING);
    }

    /**
     * Releases resources the same way as disconnect(), but keeps the listener until the stop
     * completes. The callback then reports CLOSE and delivers the held result only when hasUseLast
     * shows it was not already sent.
     */
    public void close() {
        Log.i("翻译过程", "close: 开始DialogueActivity  " + sessionId);
        state.set(CLOSED);
        if (fileList != null) {
            fileList.clear();
        }

        if (connection != null) {
            connection.close();
            connection = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        _translationLog.setEndTime(System.currentTimeMillis());

        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }

        if (!isClosing) {
            if (reco != null) {
                isClosing = true;
                Log.i(TAG, "close: 开始 stop DialogueActivity  " + sessionId);
                setOnTaskCompletedListener(reco.stopContinuousRecognitionAsync(), result -> {
                    Log.i(TAG, "close: 结束 stop DialogueActivity  " + sessionId);
                    Log.i("临时检测-->", "reco.close() ");
                    if (reco != null) {
                        reco.close();
                        reco = null;
                    }
                    isClosing = false;
                    ResultListener<StsResult> listeners = this.listener;
                    if (listeners != null) {
                        listeners.onState(ResultState.CLOSE);
                    }
                    StsResult stsResult = lastStsResult;
                    if (stsResult != null) {
                        ResultListener<StsResult> listener1 = this.listener;
                        if (listener1 != null) {
                            // hasUseLast is true when the recognized or synthesizing handler
                            // already delivered this phrase. This check stops the same phrase from
                            // going out twice.
                            if (!hasUseLast) {
                                listener1.onResult(stsResult);
                            }
                            lastStsResult = null;
                        }
                    }
                    //清除引用
                    if (this.listener != null && !isExChangLan) {
                        this.listener = null;
                    }

                });
                continuousListeningStarted = false;
                return;
            }
        }
        Log.d(TAG, "close: 正在closing " + sessionId);
        if (listener != null)
            listener.onState(ResultState.CLOSING);
    }

    private boolean isExChangLan = false;
    private boolean continuousListeningStarted = false;

    /**
     * Also called again by the language-exchange path with the new _fromLan and _toLan. Each call
     * replaces the config, push stream, recognizer and connection.
     */
    @Override
    public void init() {
        Log.d("翻译过程-->", "MicrosoftStsService init() _type==" + _type);
        try {
            LogSaveManager.saveLog(TAG + "local sts init ");
            // Returns with reco still null, so onTranslate() ignores audio and exChangResult()
            // does nothing.
            if (TextUtils.isEmpty(_token) || TextUtils.isEmpty(area)) {
                Log.i(TAG, "init: token area is null");
                return;
            }
            Log.d("切换语言-->", "MicrosoftStsService init() _fromLan==" + _fromLan + ";;;_toLan==" + _toLan);
            speechTranslationConfig = SpeechTranslationConfig.fromAuthorizationToken(_token, area);

            speechTranslationConfig.setSpeechRecognitionLanguage(_fromLan);
            speechTranslationConfig.addTargetLanguage(_toLan);
            // Adds en-US as a second target only when neither language is English, so the service
            // never gets English twice.
            if (needEnglish) {
                if (!_fromLan.startsWith("en") && !_toLan.startsWith("en")) {
                    Log.d("临时检测-->", "AAA--000");
                    speechTranslationConfig.addTargetLanguage("en-US");
                }
            }
            // Detailed output and raw profanity are passed to the SDK unchanged for every session.
            speechTranslationConfig.setOutputFormat(OutputFormat.Detailed);
            speechTranslationConfig.setProfanity(ProfanityOption.Raw);
            // The flag is written by the canceled handler below. Once it is set, every later
            // init() on the device sets this property.
            boolean ioError = MMKVUtils.INSTANCE.getBoolean("IO_OPEN_FAILED");
            if (ioError) {
                speechTranslationConfig.setProperty("OPENSSL_CONTINUE_ON_CRL_DOWNLOAD_FAILURE", "true");
            }

            // The stored voice type comes from getVoiceType(). When it is empty, synthesis is
            // turned off for this session even if the constructor turned it on.
            String voiceType = MMKVUtils.INSTANCE.getString(MMKVConstant.INSTANCE.getTYPE_MICR_STS());
            if (TextUtils.isEmpty(voiceType)) {
                Log.d("临时检测-->", "MMM");
                isSynthesized = false;
            } else {
                if (isSynthesized) {
                    String voiceName = "Microsoft Server Speech Text to Speech Voice (" + _toLan + ", " + voiceType + ")";
                    //...Microsoft Server Speech Text to Speech Voice (en-US, GuyNeural)
                    if (TextUtils.isEmpty(_type) || needTTS) {
                        Log.d("临时检测-->", "NNN");
                        speechTranslationConfig.setVoiceName(voiceName);
                    }
                }
            }
            Log.d("翻译过程-->", "isSynthesized---" + isSynthesized);
            Log.d("临时检测-->", "_audioType==" + _audioType);
            // Type 1 gives an 8000 Hz push stream through the 0 fallback, and type 2 gives 16000
            // Hz. Both are 16-bit mono.
            if (_audioType == 1) {
                audioConfig = AudioConfig.fromStreamInput(createPushAudioInputStream(0));
            } else if (_audioType == 2) {
                audioConfig = AudioConfig.fromStreamInput(createPushAudioInputStream(16000));
            }
            // The SDK writes its own trace to a per-context file. When the file cannot be created,
            // the property is not set.
            File file = FileUtils.createLogFile("/TGW", "StsLogFile_" + _payload.getServiceContextId() + ".txt");
            if (file != null) {
                speechTranslationConfig.setProperty(PropertyId.Speech_LogFilename, file.getAbsolutePath());
            }
            reco = new TranslationRecognizer(speechTranslationConfig, audioConfig);
            // Loads the phrase hints for the source language from the database on a worker thread
            // and adds them after the recognizer is built.
            ExecutorUtils.getInstance().execute(() -> {
                PhraseListGrammar phraseListGrammar = PhraseListGrammar.fromRecognizer(reco);
                List<PhraseGrammar> phraseList = DatabaseManager.INSTANCE.getDb().getPhraseGrammarDao().getPhraseList2(_fromLan);
                for (int i = 0; i < phraseList.size(); i++) {
                    phraseListGrammar.addPhrase(phraseList.get(i).getContent());
                }
            });
            // Partial results arrive here as type 0. They are forwarded only while a listener is
            // set and are never stored in lastStsResult.
            reco.recognizing.addEventListener((s, e) -> {
                Log.d("翻译过程-->", "part---");
                TranslationRecognitionResult result = e.getResult();
                String source = result.getText();
                Map<String, String> targets = result.getTranslations();
                // A new partial means a new phrase has started, so the last final has not been
                // delivered for it yet.
                hasUseLast = false;
                Map<String, String> targetReal = new HashMap<>();
                for (Map.Entry<String, String> map : targets.entrySet()) {
                    // Translation keys that contain a hyphen, other than zh-Hans and zh-Hant, are
                    // shortened to the part before the hyphen. For example, {"en-US":"hi"} becomes
                    // {"en":"hi"}. When no key qualifies, the original map is sent unchanged.
                    if (map.getKey().contains("-") && !map.getKey().equals("zh-Hans") && !map.getKey().equals("zh-Hant")) {
                        targetReal.put(map.getKey().split("-")[0], map.getValue());
                    }
                }
                if (listener != null) {
                    StsResult stsResult = new StsResult();
                    stsResult.setSource(source);
                    if (targetReal.size() > 0) {
                        stsResult.setTarget(targetReal);
                    } else {
                        stsResult.setTarget(targets);
                    }
                    stsResult.setType(0); // 0: 中间结果
                    stsResult.setStsType("MS");
                    failCount = 0;
                    listener.onResult(stsResult);
                    Log.d("翻译过程-->", "MicrosoftStsService part  Source-->" + source + "\n" + " Target-->" + stsResult.getTarget());
                }
            });

            // Final results arrive here as type 1. This includes the empty result the service
            // emits at the end of a stream, which still reaches the listener.
            reco.recognized.addEventListener((s, e) -> {
                Log.d("翻译过程-->", "final---");
                if (e.getResult().getReason() == ResultReason.TranslatedSpeech) {
                    Log.v(TAG, "RECOGNIZED in '" + _toLan + "': Text=" + e.getResult().getText());
                    Map<String, String> translations = e.getResult().getTranslations();
                    for (String element : translations.keySet()) {
                        Log.v(TAG, "    TRANSLATED into '" + element + "': " + translations.get(element));
                    }
                }
                TranslationRecognitionResult result = e.getResult();
                String source = result.getText();
                Map<String, String> targets = result.getTranslations();
                Map<String, String> filterKey = new HashMap<>();
                for (Map.Entry<String, String> map : targets.entrySet()) {
                    if (map.getKey().contains("-") && !map.getKey().equals("zh-Hans") && !map.getKey().equals("zh-Hant")) {
                        filterKey.put(map.getKey().split("-")[0], map.getValue());
                    }
                }

                // Only results with recognized text are written into the translation log and
                // uploaded.
                if (!TextUtils.isEmpty(source)) {
                    _translationLog.setRecognition(source);
                    _translationLog.setTranslation(targets.toString());
                    LogSaveManager.uploadTranslationLog(_translationLog);
                }
                if (listener != null) {
                    StsResult stsResult = new StsResult();
                    stsResult.setSource(source);
                    if (filterKey.size() > 0) {
                        stsResult.setTarget(filterKey);
                    } else {
                        stsResult.setTarget(targets);
                    }
                    stsResult.setStsType("MS");
                    stsResult.setType(1); // 0: 中间结果   1： 识别结果
                    failCount = 0;
                    // The result is stored first, so the synthesizing handler and the cancel path
                    // can find it. Without synthesis it is delivered right away and cleared again.
                    lastStsResult = stsResult;
                    Log.d("翻译过程-->", "final---" + stsResult.getTarget());
                    if (!isSynthesized) {
                        hasUseLast = true;
                        listener.onResult(stsResult);
                        Log.i(TAG, "stsResult init: " + stsResult);
                        lastStsResult = null;
                        Log.d("翻译过程-->", "final---不需要合成，直接回调;;" + stsResult.getType());
                    }
                    // Records the time of the latest non-empty final result in MMKV. An existing
                    // bean is updated in place, and otherwise a new one is created.
                    if (!TextUtils.isEmpty(source)) {
                        AsrTimeBean asrTimeBean = MMKVUtils.INSTANCE.getParcelable(MMKVConstant.INSTANCE.getSAVE_ASR(), AsrTimeBean.class);
                        if (asrTimeBean != null) {
                            asrTimeBean.setTime(System.currentTimeMillis());
                            asrTimeBean.setInitialData(false);
                        } else {
                            asrTimeBean = new AsrTimeBean(System.currentTimeMillis(), false);
                        }
                        MMKVUtils.INSTANCE.putParcelable(MMKVConstant.INSTANCE.getSAVE_ASR(), asrTimeBean);
                    }
                }
            });

            // The synthesizing handler is only registered when synthesis is still on after the
            // voice-type check above.
            if (isSynthesized) {

                reco.synthesizing.addEventListener((s, e) -> {

                    if (listener != null) {
                        byte[] temp = e.getResult().getAudio();
                        // A chunk longer than 960 bytes is forwarded. Its bytes from offset 960
                        // onward are copied to the start of a new array of the same length. For
                        // example, a 4800-byte chunk gives a 4800-byte array whose first 3840
                        // bytes come from the chunk.
                        if (temp.length > 960) {
                            Log.d("翻译过程-->", "MicrosoftStsService part  " + "setOrientation === " + position);
                            // Counts every chunk over 960 bytes. It starts at -1, so the first
                            // chunk gets 0. It is never reset, so numbering continues across
                            // phrases and language exchanges.
                            position++;
                            byte[] audio = new byte[temp.length];
                            System.arraycopy(temp, 960, audio, 0, audio.length - 960);
                            Log.d(TAG, "init: tts = " + audio.length);
                            // This relies on the recognized handler having stored lastStsResult
                            // first. A chunk that arrives without a pending final result is
                            // skipped.
                            StsResult pending = lastStsResult;
                            if (pending != null) {
                                pending.setAudioData(audio);
                                hasUseLast = true;
                                pending.setOrientation(position);
                                listener.onResult(pending);
                                Log.d("翻译过程-->", "final---合成回调成功---" + pending.getTarget());
                                lastStsResult = null;
                            }
                        } else {
                            // A chunk of 960 bytes or less drops the pending result and reports
                            // error "1", unless an exchange is running.
                            lastStsResult = null;
                            if (!isExChangLan) {
                                listener.onError("1");
                            }
                            Log.d("翻译过程-->", "final---合成回调失败---音频长度过低");
                        }
                    } else {
                        Log.d("翻译过程-->", "final---合成回调失败---listener is null");
                    }
                });
            }

            // Maps cancel codes to listener errors. ConnectionFailure, AuthenticationFailure and
            // BadRequest give "5", and the other failures give "1". No error callback is made
            // while a language exchange is running.
            reco.canceled.addEventListener((s, e) -> {
                if (e.getErrorCode() == CancellationErrorCode.NoError) {
                    failCount = 0;
                    Log.e("翻译过程-->", "MicrosoftStsService init:canceled--NoError-->识别流结束");
                } else if (e.getErrorCode() == CancellationErrorCode.RuntimeError) {
                    Log.e("翻译过程-->", "其他错误 -->" + new Gson().toJson(e));
                    if (listener != null && !isExChangLan) {
                        listener.onError("1");
                    }
                } else {
                    Log.d("翻译过程-->", "错误信息code-->" + e.getErrorCode());
                    Log.d("翻译过程-->", "错误信息Details-->" + e.getErrorDetails());
                    if (e.getErrorCode() == CancellationErrorCode.ConnectionFailure) {
                        // Remembers a TLS "IO_OPEN_FAILED" connection failure. On the next init()
                        // this flag lets a failed CRL download pass.
                        if (e.getErrorDetails().contains("IO_OPEN_FAILED")) {
                            MMKVUtils.INSTANCE.putBoolean("IO_OPEN_FAILED", true);
                        }
                        if (listener != null && !isExChangLan) {
                            listener.onError("5");
                        }
                    } else if (e.getErrorCode() == CancellationErrorCode.AuthenticationFailure || e.getErrorCode() == CancellationErrorCode.BadRequest) {
                        if (listener != null && !isExChangLan) {
                            listener.onError("5");
                        }
                    } else if (e.getErrorCode() == CancellationErrorCode.ServiceError) {
                        // A ServiceError whose details mention the synthesis voice or a canceled
                        // task first delivers the held final result, so the text is not lost when
                        // audio never arrives. It then reports "1". Any other ServiceError only
                        // reports "1".
                        if (!e.getErrorDetails().contains("Speech Text to Speech Voice") && !e.getErrorDetails().contains("A task was canceled")) {
                            if (listener != null && !isExChangLan) {
                                listener.onError("1");
                            }
                        } else {
                            if (listener != null) {
                                // 防止首次合成失败无回调
                                if (lastStsResult != null) {
                                    hasUseLast = true;
                                    listener.onResult(lastStsResult);
                                    lastStsResult = null;
                                }
                                if (listener != null && !isExChangLan) {
                                    listener.onError("1");
                                }
                            }
                        }
                        // Every ServiceError cancel event is also posted on the EventBus,
                        // whichever branch ran above.
                        EventBus.getDefault().post(e);
                    } else {
                        if (listener != null && !isExChangLan) {
                            listener.onError("1");
                        }
                    }
                }
            });
            reco.speechEndDetected.addEventListener(((s, e) -> {
                Log.d("翻译过程-->", "MicrosoftStsService init:speechEndDetected-->" + e.toString());
            }));

            // The session id is kept only for log lines. An empty id counts as a failure.
            reco.sessionStarted.addEventListener((s, e) -> {
                Log.d("翻译过程-->", "MicrosoftStsService init: sessionStarted-->" + new Gson().toJson(e));
                sessionId = e.getSessionId();
                if (TextUtils.isEmpty(e.getSessionId())) {
                    failCount++;
                }
            });

            reco.sessionStopped.addEventListener((s, e) -> {
                failCount = 0;
                Log.d("翻译过程-->", "MicrosoftStsService init: sessionStopped-->" + e.toString());
            });

            // The connection is opened right away with continuous-recognition mode. Recognition
            // itself starts in the connected handler below.
            connection = Connection.fromRecognizer(reco);
            connection.openConnection(true);

            connection.connected.addEventListener((s, e) -> {
                Log.d("翻译过程-->", "MicrosoftStsService connected -->开始重连 ： " + listener);
                Log.d("翻译过程-->", "MicrosoftStsService StsResult -->" + e.toString());
                // With no listener yet, recognition is not started. A ReconnectionEvent is posted
                // instead, and state stays as it was.
                if (listener == null) {
                    EventBus.getDefault().post(new ReconnectionEvent());
                } else {
                    continuousListeningStarted = true;
                    // CONNECTED is set, and the listener notified, only after the start future
                    // completes on the pool thread. Audio pushed before then is dropped by
                    // onTranslate().
                    setOnTaskCompletedListener(reco.startContinuousRecognitionAsync(), result -> {
                        LogSaveManager.saveLog(TAG + "local sts init success ");
                        failCount = 0;
                        continuousListeningStarted = true;
                        state.set(CONNECTED);
                        Log.i("翻译过程-->", "MicrosoftStsService init: 开始流式识别00-->" + _fromLan + _toLan + " _audioType=" + _audioType + "--" + e.toString() + " listener=" + listener);
                        if (listener != null) {
                            listener.onState(ResultState.CONNECTED);
                        } else
                            Log.d("翻译过程-->", "MicrosoftStsService init: 开始识别11-->listen==null");
                    });
                }
            });

            // Drops only increase the counter. Recovery is left to callers, such as handlers of
            // the listener errors.
            connection.disconnected.addEventListener((s, e) -> {
                failCount++;
                Log.d("翻译过程-->", "MicrosoftStsService disconnected failCount==" + failCount);
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("翻译过程-->", "MicrosoftStsService init err" + e.getMessage());
        }
    }


    @Override
    public void exChangResult(String lanFrom, String lanTo) {
        Log.d("翻译过程-->", "exChangResult init lanFrom" + lanFrom + ";;lanTo==" + lanTo);
        Log.d("切换语言-->", "exChangResult init lanFrom" + lanFrom + ";;lanTo==" + lanTo);
        // Does nothing when init() never built a config, for example when the token or region was
        // missing.
        if (speechTranslationConfig == null)
            return;
        // Set before teardown, so cancel and synthesis handlers that fire while stopping keep the
        // listener and stay quiet. It is cleared once the rebuild reports exChangSuccess or
        // getVoiceType() fails.
        isExChangLan = true;
        _fromLan = lanFrom;
        _toLan = lanTo;
        clearLocalResource();
    }

    @Override
    public void refreshTokenAsyn(String newToken) {
        // The token is kept for the next init(). reco is null with a missing token or region, and
        // during a rebuild or after close.
        _token = newToken;
        if (reco != null) {
            reco.setAuthorizationToken(newToken);
        }
    }


    /**
     * Orientation index attached to each synthesized chunk. The first chunk over 960 bytes makes
     * it 0.
     */
    private int position = -1;

    private void sendRecordAudioFile() {
    }


    private void startRecordAudioFile() {
    }


    /**
     * Releases the connection and streams, then either rebuilds at once or waits for the
     * recognizer to stop. state is not changed here. Once init() creates the new push stream,
     * onTranslate() writes again as soon as state reads CONNECTED.
     */
    private void clearLocalResource() {
        if (fileList.size() > 0) {
            fileList.clear();
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }
        // Without a recognizer nothing needs stopping, so init() runs at once with the new
        // languages and the listener gets exChangSuccess.
        if (reco == null) {
            init();
            if (listener != null)
                listener.onState(ResultState.exChangSuccess);
            isExChangLan = false;
            return;
        }
        // When synthesis is on, the voice type for the new target language is fetched before
        // rebuilding. Otherwise init() runs in the stop callback.
        setOnTaskCompletedListener(reco.stopContinuousRecognitionAsync(), result -> {
            if (reco != null) {
                reco.close();
                reco = null;
            }
            if (isSynthesized) {
                getVoiceType();
            } else {
                init();
                if (listener != null)
                    listener.onState(ResultState.exChangSuccess);
                isExChangLan = false;
            }
        });
    }

    /**
     * Posts the user id, a millisecond id and the target language to the gateway. The response is
     * a JSON array string.
     */
    private void getVoiceType() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MQTTHelper.uid);
        params.put("id", System.currentTimeMillis() + "");
        params.put("lanTo", _toLan);
        OkHttpClientManager.getInstance()._postBodyAsyn(Config.getGateWay() + "keymanager/app/translate/getVoiceType",
                params, new OkHttpClientManager.ResultCallback<BaseData<String>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network failure the flag is cleared and error "1" is sent. init()
                        // is not called, so reco stays null until a later exchange or a new
                        // service.
                        isExChangLan = false;
                        if (listener != null) {
                            listener.onError("1");
                        }
                    }

                    @Override
                    public void onResponse(BaseData<String> o) {
                        try {
                            Log.d("翻译过程-->", "获取音频合成资源 response" + o.data);
                            // The first array element's "name" becomes the stored voice type, and
                            // an empty array stores "". Empty or null data leaves the previous
                            // voice type unchanged. init() then reads the stored value either way.
                            if (!TextUtils.isEmpty(o.data)) {
                                JSONArray jsonArray = JSONArray.parseArray(o.data);
                                if (jsonArray.size() > 0) {
                                    JSONObject jsStr = JSONObject.parseObject(jsonArray.get(0).toString());
                                    MMKVUtils.INSTANCE.putString(MMKVConstant.INSTANCE.getTYPE_MICR_STS(), jsStr.get("name").toString());
                                } else {
                                    MMKVUtils.INSTANCE.putString(MMKVConstant.INSTANCE.getTYPE_MICR_STS(), "");
                                }
                            }
                            init();
                            if (listener != null)
                                listener.onState(ResultState.exChangSuccess);
                            isExChangLan = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // When parsing fails the voice type is cleared, but nothing is rebuilt
                            // and exChangSuccess is not reported.
                            MMKVUtils.INSTANCE.putString(MMKVConstant.INSTANCE.getTYPE_MICR_STS(), "");
                        }
                    }
                });
    }

    /**
     * Closes the earlier push stream before creating a new one, so onTranslate() always writes to
     * the stream the current recognizer reads. A rate of 0 falls back to SAMPLE_RATE.
     */
    private AudioInputStream createPushAudioInputStream(int rate) {
        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }
        inputStream = AudioInputStream.createPushStream(AudioStreamFormat.getWaveFormatPCM(rate == 0 ? SAMPLE_RATE : rate,
                (short) 16, (short) 1));
        return inputStream;
    }

    /**
     * Blocks a pool thread on task.get() and then runs the callback on that same thread, not on
     * the caller's. If get() throws, the callback is skipped and the exception stays in the Future
     * that submit() returns, which is not kept.
     */
    private <T> void setOnTaskCompletedListener(Future<T> task, OnTaskCompletedListener<T> listener) {
        s_executorService.submit(() -> {
            T result = task.get();
            listener.onCompleted(result);
            return null;
        });
    }

    private interface OnTaskCompletedListener<T> {
        void onCompleted(T taskResult);
    }

    /**
     * Shared by every instance. The cached pool creates threads as needed, so several instances
     * can wait on their futures at once.
     */
    private static final ExecutorService s_executorService;

    static {
        s_executorService = Executors.newCachedThreadPool();
    }

}
