/*
 * Builds remote translation engines for one mode named by a code string and forwards the
 * ITranslate calls to them. The constructor reads server entries from the supplier and fills a
 * TranslationPayload for each one. It asks a RemoteTranslateDispatcher for the matching engine and
 * stores it in one of six engine fields. setListeners then attaches the shared result listeners to
 * each engine that exists, and setResultListener swaps one listener by the type of its sample
 * result and attaches them all again. Forwarding methods return quietly when the engine they need
 * is null, and release sends RELEASE and drops most listeners.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.text.TextUtils;
import android.util.Log;

import com.raltevo.translatordevice.data.RequestParams;
import com.raltevo.translatordevice.home.translate.data.BillingStatus;
import com.raltevo.translatordevice.home.translate.data.Channel;
import com.raltevo.translatordevice.home.translate.data.IRecord;
import com.raltevo.translatordevice.home.translate.data.ITourStsResult;
import com.raltevo.translatordevice.home.translate.data.OcrResult;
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
import com.raltevo.translatordevice.home.translate.interfces.NewOcrResultListener;
import com.raltevo.translatordevice.home.translate.listener.IAsrTranslate;
import com.raltevo.translatordevice.home.translate.listener.IOcrTranslate;
import com.raltevo.translatordevice.home.translate.listener.IStsTranslate;
import com.raltevo.translatordevice.home.translate.listener.ITextTranslate;
import com.raltevo.translatordevice.home.translate.listener.ITranslateDispatcher;
import com.raltevo.translatordevice.home.translate.listener.ITtsTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.utils.Condition;
import com.raltevo.translatordevice.utils.GsonTools;
import com.raltevo.translatordevice.utils.ResultListenerImpl;

import java.util.List;
import java.util.Map;

public class RemoteTranslator implements ITranslate {
    private static final String TAG = "RemoteTranslator";
    /**
     * Only init assigns this field, so getParams returns null until init is called, even though
     * the constructor also receives a RequestParams.
     */
    private RequestParams params;
    //判断是原声说还是字典开启的文本翻译
    private final String _type;
    /**
     * One dispatcher per instance, created before the early returns, so it exists even when no
     * engine is built.
     */
    private final ITranslateDispatcher dispatcher;
    /**
     * Each engine field stays null unless the constructor branch for the current code creates it,
     * which is why every forwarding method checks for null first.
     */
    private IStsTranslate stsTranslate;
    private ITextTranslate textTranslate;
    private ITtsTranslate ttsTranslate;
    private IAsrTranslate asrTranslate;
    private IOcrTranslate ocrTranslate;
    private ITextTranslate dictionaryTranslate;

    /**
     * These listener objects are placeholders, so engines get a listener to call before the caller
     * registers real ones through setResultListener.
     */
    private ResultListener<StsResult> _stsListener = new ResultListenerImpl<>();
    private ResultListener<StateResult> _stateListener = new ResultListenerImpl<>();
    private ResultListener<TextResult> _textListener = new ResultListenerImpl<>();
    private ResultListener<TtsResult> _ttsListener = new ResultListenerImpl<>();
    private ResultListener<SttResult> _sttListener = new ResultListenerImpl<>();
    private ResultListener<OcrResult> ocrListener = new ResultListenerImpl<>();
    /**
     * This field uses the OcrResult type from the home.data package, not the imported one, and
     * defaults to a NewOcrResultListener.
     */
    private ResultListener<com.raltevo.translatordevice.home.data.OcrResult> newOcrListener = new NewOcrResultListener();
    private ResultListener<ITourStsResult> iTourStsListener = new ResultListenerImpl<>();

    /**
     * params must be non-null because its username is read at once, and getLxService must be
     * non-null in the branches that call name() on it. A null remoteSupportData or a null code
     * returns before setListeners, which leaves an instance whose calls all do nothing.
     */
    public RemoteTranslator(RequestParams params, String connectId, TranslatorSupplier remoteSupportData,String code) {
        String userId = params.getUsername();
        String lanFrom = params.getLanFrom();
        String lanTo = params.getLanTo();
        // _type is stored before either early return, so text2TextTranslate can read it on every
        // instance that gets past the constructor.
        _type = code;
        this.dispatcher = new RemoteTranslateDispatcher();
        if (remoteSupportData == null) {
            return;
        }
        List<ServerInfo> remotes = remoteSupportData.getServerInfoList();
        Log.d("type值-->",String.valueOf(code));
        if(code==null){
            return;
        }
        // The String switch matches the code exactly and is case-sensitive. An unknown code builds
        // no engine, but setListeners still runs and finds nothing to attach.
        switch (code) {
            case "STS":
                //本地不为null并且不是本地，说明远端存在
                if(!remoteSupportData.isLocal()){
                    // Every entry builds a new engine and overwrites the field it maps to, so the
                    // last matching entry wins. For ids [91, 62], sts comes from the first entry
                    // and asr from the second. For [91, 92], the sts field ends up holding the
                    // engine built from the 92 entry.
                    for (ServerInfo remote : remotes) {
                        Log.d("翻译过程-->", "remoteSupportData --->" + new GsonTools().toJson(remote));
                        if (remote.getServiceId() == 91) {
                            TranslationPayload payload = new TranslationPayload();
                            payload.setTranslatorId(connectId);
                            payload.setLanFrom(lanFrom);
                            payload.setLanTo(lanTo);
                            // The 91, 62 and 92 branches read getProtocolInfo, while the fallback
                            // branch further down reads getProtocol.
                            payload.setProtocol(remote.getProtocolInfo());
                            payload.setHost(remote.getHost());
                            payload.setPort(remote.getPort());
                            payload.setUserId(userId);
                            payload.setUri(remote.getUri());
                            // name() implies the LxService value is an enum constant, and it is
                            // sent by its constant name.
                            payload.setLxService(params.getLxService().name());
                            payload.setBasic(remoteSupportData.isBasic());
                            stsTranslate = dispatcher.getStsTranslate(payload);
                        } else if (remote.getServiceId() == 62) {
                            TranslationPayload payload = new TranslationPayload();
                            payload.setProtocol(remote.getProtocolInfo());
                            payload.setTranslatorId(connectId);
                            payload.setLanFrom(lanFrom);
                            payload.setLanTo(lanTo);
                            payload.setHost(remote.getHost());
                            payload.setPort(remote.getPort());
                            payload.setUserId(userId);
                            payload.setLxService(params.getLxService().name());
                            payload.setUri(remote.getUri());
                            payload.setBasic(remoteSupportData.isBasic());
                            Log.d("语音识别-->","1");
                            asrTranslate = dispatcher.getAsrTranslate(payload);
                        } else if (remote.getServiceId() == 92) {
                            TranslationPayload payload = new TranslationPayload();
                            payload.setTranslatorId(connectId);
                            payload.setLanFrom(lanFrom);
                            payload.setLanTo(lanTo);
                            payload.setProtocol(remote.getProtocolInfo());
                            payload.setHost(remote.getHost());
                            payload.setPort(remote.getPort());
                            payload.setUserId(userId);
                            payload.setUri(remote.getUri());
                            payload.setLxService(params.getLxService().name());
                            payload.setBasic(remoteSupportData.isBasic());
                            stsTranslate = dispatcher.getStsTranslate(payload);
                        } else {
                            // Any id other than 91, 62 or 92 also builds an sts engine, but it
                            // takes the protocol from getProtocol.
                            TranslationPayload payload = new TranslationPayload();
                            payload.setTranslatorId(connectId);
                            payload.setLanFrom(lanFrom);
                            payload.setLanTo(lanTo);
                            payload.setProtocol(remote.getProtocol());
                            payload.setHost(remote.getHost());
                            payload.setPort(remote.getPort());
                            payload.setUserId(userId);
                            payload.setUri(remote.getUri());
                            payload.setLxService(params.getLxService().name());
                            payload.setBasic(remoteSupportData.isBasic());
                            stsTranslate = dispatcher.getStsTranslate(payload);
                        }
                    }
                }
                break;
            case "STT":
                //语音识别
                ServerInfo remote = remotes.get(0);
                Log.d("语音识别--->","ASR + STT"+remote);
                TranslationPayload payload = new TranslationPayload();
                payload.setTranslatorId(connectId);
                payload.setLanFrom(lanFrom);
                payload.setLanTo(lanTo);
                payload.setHost(remote.getHost());
                payload.setPort(remote.getPort());
                payload.setUserId(userId);
                payload.setUri(remote.getUri());
                payload.setProtocol(remote.getProtocol());
                payload.setLxService(params.getLxService().name());
                asrTranslate = dispatcher.getAsrTranslate(payload);
                break;
            case "ASR":
                Log.d("翻译过程-->", "remoteSupportData --->" + new GsonTools().toJson(remotes));
                // Each entry replaces asrTranslate, so only the engine built from the last entry
                // stays attached. The global Condition flag picks between getProtocol and
                // getProtocolInfo for every entry.
                for (ServerInfo asr : remotes) {
                    payload = new TranslationPayload();
                    if(Condition.INSTANCE.isHaveMchat()){
                        payload.setProtocol(asr.getProtocol());
                    }else{
                        payload.setProtocol(asr.getProtocolInfo());
                    }
                    payload.setTranslatorId(connectId);
                    payload.setLanFrom(lanFrom);
                    payload.setLanTo(lanTo);
                    payload.setHost(asr.getHost());
                    payload.setPort(asr.getPort());
                    payload.setUserId(userId);
                    payload.setUri(asr.getUri());
                    payload.setLxService(params.getLxService().name());
                    payload.setBasic(remoteSupportData.isBasic());
                    Log.d("语音识别-->","1");
                    asrTranslate = dispatcher.getAsrTranslate(payload);
                }
                break;
            case "OCR":
                // OCR uses the first entry only and adds the scene id from params.
                ServerInfo ocr = remotes.get(0);
                payload = new TranslationPayload();
                payload.setTranslatorId(connectId);
                payload.setLanFrom(lanFrom);
                payload.setLanTo(lanTo);
                payload.setmSceneId(params.getSceneId());
                // The channel is set only for a non-empty supplier. A supplier that getChannel
                // does not map still sets a null channel.
                if(!TextUtils.isEmpty(ocr.getSupplier())){
                    payload.setChannel(getChannel(ocr.getSupplier()));
                }

                payload.setProtocol(ocr.getProtocol());
                payload.setHost(ocr.getHost());
                payload.setPort(ocr.getPort());
                payload.setUserId(userId);
                payload.setUri(ocr.getUri());
                // The protocol is set twice from the same getter, so the second call leaves the
                // value unchanged.
                payload.setProtocol(ocr.getProtocol());
                ocrTranslate = dispatcher.getOcrTranslate(payload);
                break;
            case "TEXT":
                // TEXT takes host, port, uri and protocolInfo from the first entry. It sends no
                // LxService or basic flag.
                payload = new TranslationPayload();
                payload.setTranslatorId(connectId);
                payload.setLanFrom(lanFrom);
                payload.setLanTo(lanTo);
                payload.setProtocol(remotes.get(0).getProtocolInfo());
                payload.setHost(remotes.get(0).getHost());
                payload.setPort(remotes.get(0).getPort());
                payload.setUserId(userId);
                payload.setUri(remotes.get(0).getUri());
                textTranslate = dispatcher.getTextTranslate(payload);
                break;
            case "DICTIONARY":
                // DICTIONARY fills the same fields as TEXT but asks the dispatcher for a
                // dictionary engine. text2TextTranslate picks between the two by _type.
                payload = new TranslationPayload();
                payload.setTranslatorId(connectId);
                payload.setLanFrom(lanFrom);
                payload.setLanTo(lanTo);
                payload.setProtocol(remotes.get(0).getProtocolInfo());
                payload.setHost(remotes.get(0).getHost());
                payload.setPort(remotes.get(0).getPort());
                payload.setUserId(userId);
                payload.setUri(remotes.get(0).getUri());
                dictionaryTranslate = dispatcher.getDictionaryTranslate(payload);
                break;
            case "TTS":
                // TTS takes nothing from the server list; the payload carries only languages,
                // user, service name and the basic flag.
                payload = new TranslationPayload();
                payload.setTranslatorId(connectId);
                payload.setLanFrom(lanFrom);
                payload.setLanTo(lanTo);
                payload.setUserId(userId);
                payload.setLxService(params.getLxService().name());
                payload.setBasic(remoteSupportData.isBasic());
                ttsTranslate = dispatcher.getTtsTranslate(payload);
                break;
            case "ASR2":
                //远程的sts
                payload = new TranslationPayload();
                payload.setTranslatorId(connectId);
                payload.setLanFrom(lanFrom);
                payload.setLanTo(lanTo);
                payload.setProtocol(remotes.get(0).getProtocolInfo());
                payload.setHost(remotes.get(0).getHost());
                payload.setPort(remotes.get(0).getPort());
                payload.setUserId(userId);
                payload.setUri(remotes.get(0).getUri());
                payload.setLxService(params.getLxService().name());
                payload.setBasic(remoteSupportData.isBasic());
                Log.d("翻译过程-->", "远程的sts==" + remoteSupportData.isBasic());
                Log.d("播报地址--->", "--->" + remoteSupportData.getUri());
                stsTranslate = dispatcher.getStsTranslate(payload);
                break;
            default:
                break;
        }
        // Reached only when both remoteSupportData and code are non-null. It must come after the
        // switch, because it attaches listeners only to engines that already exist.
        setListeners();
    }

    /**
     * Every existing engine gets all the shared listeners. The TTS engine is not given the two OCR
     * listeners. Calling this again replaces what each engine holds with the current field values.
     */
    private void setListeners() {
        if (asrTranslate != null) {
            asrTranslate.setListener(_stsListener);
            asrTranslate.setListener(_stateListener);
            asrTranslate.setListener(_textListener);
            asrTranslate.setListener(_ttsListener);
            asrTranslate.setListener(_sttListener);
            asrTranslate.setListener(iTourStsListener);
            Log.i(TAG, "setListeners: " + _sttListener);
        }
        if(ttsTranslate != null){
            ttsTranslate.setListener(_stsListener);
            ttsTranslate.setListener(_stateListener);
            ttsTranslate.setListener(_textListener);
            Log.e("返回结果", "_ttsListener 初始化了");
            ttsTranslate.setListener(_ttsListener);
            ttsTranslate.setListener(_sttListener);
            ttsTranslate.setListener(iTourStsListener);
        }
        if (stsTranslate != null) {
            stsTranslate.setListener(_stsListener);
            stsTranslate.setListener(_stateListener);
            stsTranslate.setListener(_textListener);
            stsTranslate.setListener(_ttsListener);
            stsTranslate.setListener(_sttListener);
            stsTranslate.setListener(iTourStsListener);
        }
        if (textTranslate != null) {
            textTranslate.setListener(_stsListener);
            textTranslate.setListener(_stateListener);
            textTranslate.setListener(_textListener);
            textTranslate.setListener(_ttsListener);
            textTranslate.setListener(_sttListener);
            textTranslate.setListener(iTourStsListener);
        }

        if (dictionaryTranslate != null) {
            dictionaryTranslate.setListener(_stsListener);
            dictionaryTranslate.setListener(_stateListener);
            dictionaryTranslate.setListener(_textListener);
            dictionaryTranslate.setListener(_ttsListener);
            dictionaryTranslate.setListener(_sttListener);
            dictionaryTranslate.setListener(iTourStsListener);
        }
        if(ocrTranslate!=null){
            ocrTranslate.setListener(_stsListener);
            ocrTranslate.setListener(_stateListener);
            ocrTranslate.setListener(_textListener);
            ocrTranslate.setListener(_ttsListener);
            ocrTranslate.setListener(_sttListener);
            // Only the OCR engine receives ocrListener and newOcrListener. These are also the only
            // listener fields that release leaves in place.
            ocrTranslate.setListener(ocrListener);
            ocrTranslate.setListener(newOcrListener);
            ocrTranslate.setListener(iTourStsListener);
        }

    }

    /**
     * Audio here goes only to the sts engine. An instance that has only an asr engine drops the
     * audio.
     */
    @Override
    public void sound2TextTranslate(byte[] bytes, boolean localVad) {
        if (stsTranslate == null) {
            return;
        }

        stsTranslate.onTranslate(bytes, localVad);
    }

    @Override
    public void ocrTranslate(String bitmap, Map<String,String> params) {
        if(ocrTranslate==null){
            return;
        }
        Log.d("OCR翻译","ocrTranslate-->file"+bitmap+";;params=="+params);
        ocrTranslate.ocrTranslate(bitmap,params);
    }

    @Override
    public void sound2SoundTranslate(byte[] bytes, boolean localVad) {
        // Both engines can receive the same buffer. In STS mode with a 62 entry, the sts engine
        // gets onTranslate and the asr engine gets sendAsrAudioData for each call.
        if (stsTranslate != null) {
            stsTranslate.onTranslate(bytes, localVad);
        }
        if (asrTranslate != null) {
            asrTranslate.sendAsrAudioData(bytes, localVad);
        }
    }

    @Override
    public void text2TextTranslate(String text, String account) {
        Log.d("开始翻译--->","REMO");
        Log.d("语言","AAA;;_type=="+_type);
        // The guard passes when either engine exists. The branch below then picks which engine is
        // used by _type alone.
        if (textTranslate == null && dictionaryTranslate == null) {
            return;
        }
        // Only an exact "DICTIONARY" code routes to the dictionary engine; every other code uses
        // textTranslate. The trailing false is passed unchanged to both engines.
        if (_type.equals("DICTIONARY")) {
            Log.d("语言","BBB");
            dictionaryTranslate.textTranslate(text, account, false);
        } else {
            Log.d("语言","CCC;;_type=="+_type);
            textTranslate.textTranslate(text, account, false);
        }

    }

    @Override
    public void text2SoundTranslate(String value, String country) {
        if (ttsTranslate == null) {
            Log.i(TAG, "text2SoundTranslate: ttsTranslate = " + ttsTranslate);
            return;
        }
        Log.i("翻译过程", "text2SoundTranslate: lanCode = " + country);
        // country is passed as the language argument, with null for the source and destination ids
        // taken by the four-argument form.
        ttsTranslate.translateTTS(null, value, country,null);
    }


    @Override
    public void text2SoundTranslate(String text, String type1, String sourceID, String destinationID) {
        Log.d("playAudio--->","ttsTranslate==="+ttsTranslate);
        if (ttsTranslate == null) {
            Log.d("playAudio","合成----"+"null");
            Log.i(TAG, "text2SoundTranslate: ttsTranslate = " + ttsTranslate);
            return;
        }
        Log.i("现场同传", "text2SoundTranslate: lanCode = " + type1);
        Log.d("现场同传","合成----开始--sourceID="+sourceID);
        // The arguments are reordered so sourceID comes first and destinationID last, with the
        // text and the type1 language code in between.
        ttsTranslate.translateTTS(sourceID,text, type1,destinationID);

    }

    @Override
    public void text2SoundTranslate(String partnerID,String userId, String lanFrom, String lanTo, String voiceType) {
        if (ttsTranslate == null) {
            Log.d("playAudio","合成----"+"null");
            Log.i(TAG, "text2SoundTranslate: ttsTranslate = " + ttsTranslate);
            return;
        }
        // This overload uses the engine's five-argument translateTTS and passes the ids, languages
        // and voice type through unchanged.
        ttsTranslate.translateTTS(partnerID,userId,lanFrom,lanTo,voiceType);
    }


    @Override
    public void stop() {
        // The sts engine takes priority. When both exist, as in STS mode with a 62 entry, only sts
        // receives STOP and the asr engine keeps its state.
        if (stsTranslate != null) {
            stsTranslate.onState(ResultState.STOP);
        } else if (asrTranslate != null) {
            asrTranslate.onState(ResultState.STOP);
        }
    }

    @Override
    public void start() {
        // Same priority as stop: asr is started only when there is no sts engine.
        if (stsTranslate != null) {
            stsTranslate.onState(ResultState.START);
            Log.d("翻译结果","--start开始BBB1--");
        } else if (asrTranslate != null) {
            asrTranslate.onState(ResultState.START);
            Log.d("翻译结果","--start开始BBB2--");
        }
    }

    @Override
    public void close(String... args) {
        // close acts only when no TTS engine exists, so a TTS-mode instance ignores it. It never
        // reads args, and it sends CLOSE to sts in preference to asr.
        if (ttsTranslate == null) {
            if (stsTranslate != null) {
                stsTranslate.onState(ResultState.CLOSE);
            } else if (asrTranslate != null) {
                asrTranslate.onState(ResultState.CLOSE);
            }
        }
    }

    @Override
    public void init(RequestParams params) {
        Log.d("初始化-->","RemoteTranslator-->");
        // This stores params for getParams only; engines built in the constructor keep the
        // payloads they were given.
        this.params = params;
    }

    @Override
    public RequestParams getParams() {
        return params;
    }

    @Override
    public void setResultListener(ResultListener listener) {
        // listener.get() supplies a sample result used only to pick the field. A null listener or
        // a null sample leaves everything unchanged.
        if (listener == null || listener.get() == null) {
            return;
        }
        // The checks run in order and the first instanceof match wins. A result type that is both
        // StsResult and TtsResult replaces only _stsListener. A type that matches nothing changes
        // no field, but setListeners still runs.
        if (listener.get() instanceof StsResult) {
            this._stsListener = listener;
        } else if (listener.get() instanceof TtsResult) {
            this._ttsListener = listener;
        } else if (listener.get() instanceof SttResult) {
            this._sttListener = listener;
        } else if (listener.get() instanceof TextResult) {
            this._textListener = listener;
        } else if (listener.get() instanceof StateResult) {
            this._stateListener = listener;
        } else if (listener.get() instanceof ITourStsResult) {
            this.iTourStsListener = listener;
        } else if (listener.get() instanceof OcrResult) {
            this.ocrListener = listener;
        }else if(listener.get() instanceof com.raltevo.translatordevice.home.data.OcrResult){
            this.newOcrListener = listener;
        }
        // Engines were given the old listener object in the constructor, so they must be attached
        // again to see the replacement.
        setListeners();
    }

    @Override
    public void release() {
        Log.i(TAG, "release: ");
        // RELEASE reaches only the asr and sts engines. The text, dictionary, TTS and OCR engines
        // are not told.
        if (asrTranslate != null) {
            asrTranslate.onState(ResultState.RELEASE);
        }
        if (stsTranslate != null) {
            stsTranslate.onState(ResultState.RELEASE);
        }
        // The tour listener gets RELEASE itself before its field is cleared. The null checks that
        // follow only decide whether to clear each field.
        if (iTourStsListener != null) {
            iTourStsListener.onState(ResultState.RELEASE);
        }
        if (iTourStsListener != null) {
            iTourStsListener = null;
        }
        // These four fields and the tour listener are cleared. ocrListener and newOcrListener keep
        // their objects.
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
    }

    /**
     * Supplier names must match exactly, so "Microsoft" maps to Channel.MS. Any other spelling,
     * including a change in case, returns null.
     */
    private Channel getChannel(String supplier){
        switch (supplier){
            case "Baidu":
                return Channel.Baidu;
            case "Google":
                return Channel.Google;
            case "Microsoft":
                return Channel.MS;
        }
        return null;
    }

    @Override
    public void updateBilling(BillingStatus billingStatus) {

    }

    @Override
    public void connect() {

    }

    @Override
    public void disConnect() {

    }

    @Override
    public void reconnect() {

    }

    @Override
    public boolean isConnect() {
        // Reports false regardless of whether any engine was built.
        return false;
    }

    @Override
    public void perMinute() {

    }

    /**
     * Language swaps reach the sts, asr, text and dictionary engines. The TTS and OCR engines keep
     * the languages from their payloads.
     */
    @Override
    public void exChangLan(String lanFrom, String lanTo) {
        if (stsTranslate != null) {
            stsTranslate.exChangResult(lanFrom, lanTo);
        }
        if (asrTranslate != null) {
            asrTranslate.exChangResult(lanFrom, lanTo);
        }
        if(textTranslate!=null){
            Log.d("翻译过程","切换语言-->lanFrom="+lanFrom+";;lanTo="+lanTo);
            textTranslate.exChangResult(lanFrom, lanTo);
        }
        if (dictionaryTranslate != null) {
            dictionaryTranslate.exChangResult(lanFrom, lanTo);
        }
    }

    @Override
    public void setRecord(IRecord recorder) {

    }


}
