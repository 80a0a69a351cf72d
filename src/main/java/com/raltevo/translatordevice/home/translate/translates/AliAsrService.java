/*
 * Streams PCM audio to the Alibaba NUI speech SDK and reports the recognized text as SttResult
 * objects. The constructor starts a worker thread and posts all setup to it: copy the SDK assets,
 * read and RSA-decrypt the token and app key from the payload metadata, initialize NativeNui, then
 * start a dialog. Audio pushed through sendAsrAudioData waits in a queue that the SDK drains
 * through onNuiNeedAudioData, and recognition events come back through onNuiEventCallback.
 * Lifecycle changes from onState are posted to the same worker thread, so they run after setup and
 * in the order they were called.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.home.data.AsrTimeBean;
import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.SttResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.IAsrTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.utils.MMKVConstant;
import com.raltevo.translatordevice.utils.MMKVUtils;
import com.raltevo.translatordevice.utils.RASUtils;
import com.raltevo.translatordevice.utils.Utils;

import it.sauronsoftware.base64.Base64;

import java.security.PrivateKey;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Serves both as the app's IAsrTranslate and as the SDK callback, passed to initialize as this.
 */
public class AliAsrService implements IAsrTranslate, INativeNuiCallback {

    /**
     * Holds the metadata value first, then the decrypted one; if decryption throws, a value not
     * yet replaced keeps its metadata form.
     */
    private String appKey;
    private String token;
    /**
     * Set only through setListener with an SttResult listener and cleared on RELEASE; the event
     * callbacks use it without a null check, so it must be set while events arrive.
     */
    private ResultListener<SttResult> listener;
    /**
     * Single worker thread: setup and every onState action run here in posting order, and CLOSE or
     * RELEASE quits it.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private static final String TAG = "AliAsrService";
    private int audioType = 1; //1代表8000 2代表16000
    /**
     * Producer is sendAsrAudioData, consumer is onNuiNeedAudioData; it stays null until initialize
     * succeeds, so audio sent before then, or after a failed init, is dropped.
     */
    private LinkedBlockingQueue<byte[]> audioQue;
    /**
     * Null when initialize failed or after CLOSE; onState checks it before each SDK call.
     */
    private NativeNui nui_instance;
    /**
     * Set only when initialize returns 0; otherwise setup stops and the dialog is not started.
     */
    private boolean mInit = false;

    /**
     * Returns at once; the posted setup runs later on the worker thread, so the SDK may not be
     * ready when the first calls arrive.
     */
    public AliAsrService(TranslationPayload payload) {
        Log.d("翻译过程-->", "AliAsrService 初始化");
        mHandlerThread = new HandlerThread("process_thread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
         mHandler.post(() -> {
        // If the assets cannot be copied, no setup runs and nui_instance stays null.
        if (CommonUtils.copyAssetsData(ITourBudsApplication.getInstance())) {
            Log.d("翻译过程-->", "AliAsrService copy assets data done");

            JSONObject jsonObject = JSON.parseObject(payload.getMetaData());
            // VOIP caller and callee use audio type 1 (8000 Hz); every other service uses type 2
            // (16000 Hz). This must be set before genParams and genInitParams read it.
            if (LxService.VOIPCALLER.name().equals(payload.getLxService()) || LxService.VOIPCALLEE.name().equals(payload.getLxService())) {
                audioType = 1;
            } else {
                audioType = 2;
            }
            // Any exception while reading the two keys ends setup and leaves the SDK
            // uninitialized.
            try {
                token = jsonObject.getString("token");
                appKey = jsonObject.getString("appKey");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Each value is Base64-decoded, then decrypted with the RSA private key from the app
            // assets; the token goes first, so if it throws, appKey is not tried either.
            try {
                PrivateKey privateKey = RASUtils.loadPrivateKey(ITourBudsApplication.getInstance().getResources().getAssets().open("pkcs8_rsa_private_key.pem"));
                byte[] encryptData = Base64.decode(token.getBytes());
                token = new String(RASUtils.decryptData(encryptData, privateKey));
                encryptData = Base64.decode(appKey.getBytes());
                appKey = new String(RASUtils.decryptData(encryptData, privateKey));
            } catch (Exception e) {
                e.printStackTrace();
            }

            nui_instance = new NativeNui();
            String  mWorkspace = CommonUtils.getModelPath(ITourBudsApplication.getInstance());
            Log.i(TAG, "use workspace " + mWorkspace);
            // A new debug directory for each instance, named after the current time in
            // milliseconds.
            String debugPath = ITourBudsApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
            Utils.createDir(debugPath);
            // genInitParams reads token and appKey at this point, so the decryption above must
            // already be done.
            int result = nui_instance.initialize(this, genInitParams(mWorkspace, debugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
            Log.d("翻译过程-->", "AliAsrService result==" + result);
            // A nonzero result discards the instance and stops setup; audioQue then stays null and
            // all later audio is dropped.
            if (result == 0) {
                mInit = true;
            } else {
                nui_instance = null;
                return;
            }
            // Created only after a successful initialize; it is unbounded, so put in
            // sendAsrAudioData does not block.
            audioQue = new LinkedBlockingQueue<>();
             nui_instance.setParams(genParams());
             Log.d("翻译过程-->", "AliAsrService 开始连接--阿里翻译");
            // 开始对话
             nui_instance.startDialog(Constants.VadMode.TYPE_P2T, genDialogParams());
            Log.e(TAG, "AliAsrService: start ");
              // Sent only if a listener was set before this posted setup ran; a listener set later
              // gets START from setListener but not this CONNECTED.
              if (listener != null) {
                listener.onState(ResultState.CONNECTED);
            }
        } else {
            Log.d("翻译过程-->", "AliAsrService copy assets failed");
        }
        });
    }

    /**
     * Builds the runtime JSON for setParams with intermediate results, punctuation and inverse
     * text normalization on and PCM at the audioType rate; type 2, for example, gives sample_rate
     * 16000 as a number. Returns an empty string if building throws.
     */
    private String genParams() {
        String  params = "";
        try {
            JSONObject nls_config = new JSONObject();
            nls_config.put("enable_intermediate_result", true);
            nls_config.put("enable_punctuation_prediction", true);
            nls_config.put("enable_inverse_text_normalization", true);
            nls_config.put("sample_rate", audioType == 1 ? 8000 : 16000); //VOIP通话使用8000 Hz，其余使用16000 Hz
            nls_config.put("sr_format", "pcm");
            JSONObject parameters = new JSONObject();
            parameters.put("nls_config", nls_config);
            parameters.put("service_type", 4);
            params = parameters.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds the initialize JSON from the current appKey and token, the workspace and debug paths
     * and the device id; here sample_rate is a string, so type 1 gives "8000". Returns an empty
     * string if building throws.
     */
    private String genInitParams(String workpath, String debugpath) {
        String  result = "";

        try {
            JSONObject rootObj = new JSONObject();
            rootObj.put("app_key", appKey);
            rootObj.put("token", token);
            rootObj.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            rootObj.put("device_id", Utils.getDeviceId());

            rootObj.put("workspace", workpath);
            rootObj.put("debug_path", debugpath);
            rootObj.put("sample_rate", audioType == 1 ? "8000" : "16000");
            rootObj.put("format", "pcm");
            result = rootObj.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Always an empty JSON object, so startDialog receives no extra dialog settings.
     */
    private String genDialogParams() {
        String  params = "";
        try {
            JSONObject dialog_param = new JSONObject();
            params = dialog_param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "dialog params: " + params);
        return params;
    }

    /**
     * Only logs; the listener is not told.
     */
    @Override
    public void onAsrError(String error) {
        Log.d("翻译过程-->", "AliAsrService onAsrError-->" + error);
    }

    /**
     * No-op: the recognizer parameters set no language, so there is nothing to swap.
     */
    @Override
    public void exChangResult(String sourceLanguage, String targetLanguage) {

    }

    /**
     * isEncode is ignored and the chunk is queued as is; each chunk must hold at least as many
     * bytes as onNuiNeedAudioData is asked for, or the copy there throws.
     */
    @Override
    public void sendAsrAudioData(byte[] data, boolean isEncode) {
        try {
            if (audioQue != null) {
                audioQue.put(data);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op: the token is fixed when setup initializes the SDK.
     */
    @Override
    public void refreshTokenAsyn(String token) {

    }


    /**
     * Every action is posted to the worker thread, so it runs after setup and in call order; once
     * CLOSE or RELEASE has quit the thread, later posts are not run.
     */
    @Override
    public void onState(ResultState state) {
        switch (state) {
            case DISCONNECT:
            case STOP:
            case CLOSE:
                // DISCONNECT, STOP and CLOSE all stop the dialog; only CLOSE also releases the SDK
                // instance, so START can restart the dialog after DISCONNECT or STOP.
                mHandler.post(() -> {
                    if (nui_instance != null) {
                        nui_instance.stopDialog();
                        if (state == ResultState.CLOSE) {
                            nui_instance.release();
                            nui_instance = null;
                        }
                        Log.d("翻译过程-->", "AliAsrService 停止翻译");
                    }
                    // quitSafely lets messages already due run first, then ends the worker.
                    if (state == ResultState.CLOSE) {
                        mHandlerThread.quitSafely();
                    }
            });
            break;
            // Does nothing if initialize failed or CLOSE released the SDK; otherwise CONNECTED is
            // reported before the dialog restarts.
            case START:
                mHandler.post(() -> {
                    if (nui_instance != null) {
                    if (listener != null) {
                        listener.onState(ResultState.CONNECTED);
                    }
                    // 开始对话
                    nui_instance.startDialog(Constants.VadMode.TYPE_P2T, genDialogParams());
                    Log.d("翻译过程-->", "AliAsrService 开始翻译了");
                }
                });
                break;
            // Releases the SDK without stopping the dialog or nulling nui_instance, drops the
            // listener and quits the worker.
            case RELEASE:
                mHandler.post(() -> {
                    if (nui_instance != null) {
                        nui_instance.release();
                    }
                    if (listener != null) {
                        listener = null;
                    }
                    Log.d("翻译过程-->", "AliAsrService release()");
                    mHandlerThread.quitSafely();
                });
                break;
        }
    }

    /**
     * Uses get() as a type tag: only a listener whose sample is an SttResult is kept and told
     * START, replacing any earlier one; any other listener is ignored, and null throws
     * NullPointerException.
     */
    @Override
    public void setListener(ResultListener listener) {
        if (listener.get() instanceof SttResult) {
            this.listener = listener;
            listener.onState(ResultState.START);
        }
    }

    /**
     * No-op here: results reach the listener from onNuiEventCallback instead.
     */
    @Override
    public void onAsrResult(String source, String target, boolean isFinished) {

    }

    @Override
    public void onAsrResult(String source, byte[] audioData) {

    }

    /**
     * No-op: the sample rate comes from the payload's service, not from this AudioFormat.
     */
    @Override
    public void initAsr(AudioFormat audioFormat) {

    }

    /**
     * Reads the stored AsrTimeBean on every event. Final results and sentence ends go out as type
     * 1 and refresh the stored time; partial results are type 0 and leave it unchanged. The text
     * is payload.result in the SDK's JSON, and the target is always empty. Other events are only
     * logged.
     */
    @Override
    public void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, final int arg2, KwsResult kwsResult, AsrResult asrResult) {
        Log.i(TAG, "event=" + event + " " + asrResult);
        AsrTimeBean parcelable = MMKVUtils.INSTANCE.getParcelable(MMKVConstant.INSTANCE.getSAVE_ASR(), AsrTimeBean.class);
        if (event == Constants.NuiEvent.EVENT_ASR_RESULT) {
            SttResult sttResult = new SttResult();
            String result = JSONObject.parseObject(asrResult.asrResult).getJSONObject("payload").getString("result");
            sttResult.setSource(result);
            sttResult.setType(1);
            sttResult.setTarget("");
            listener.onResult(sttResult);
            // Updates the stored bean or creates one; either way it then holds the current time
            // and false, and is saved back.
            if (parcelable != null) {
                parcelable.setTime(System.currentTimeMillis());
                parcelable.setInitialData(false);
            } else {
                parcelable = new AsrTimeBean(System.currentTimeMillis(), false);
            }
            MMKVUtils.INSTANCE.putParcelable(MMKVConstant.INSTANCE.getSAVE_ASR(), parcelable);
            Log.d("翻译过程-->", "AliAsrService onNuiEventCallback00 Source-->" + sttResult.getSource());
        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            SttResult sttResult = new SttResult();
            String result = JSONObject.parseObject(asrResult.asrResult).getJSONObject("payload").getString("result");
            sttResult.setSource(result);
            sttResult.setType(0);
            sttResult.setTarget("");
            listener.onResult(sttResult);
            Log.d("翻译过程-->", "AliAsrService onNuiEventCallback11 Source-->" + sttResult.getSource());
        } else if (event == Constants.NuiEvent.EVENT_SENTENCE_END) { //一句话结束时也作为最终结果传输
            SttResult sttResult = new SttResult();
            String result = JSONObject.parseObject(asrResult.asrResult).getJSONObject("payload").getString("result");
            sttResult.setSource(result);
            sttResult.setType(1);
            sttResult.setTarget("");
            listener.onResult(sttResult);
            if (parcelable != null) {
                parcelable.setTime(System.currentTimeMillis());
                parcelable.setInitialData(false);
            } else {
                parcelable = new AsrTimeBean(System.currentTimeMillis(), false);
            }
            MMKVUtils.INSTANCE.putParcelable(MMKVConstant.INSTANCE.getSAVE_ASR(), parcelable);
            Log.d("翻译过程-->", "AliAsrService onNuiEventCallback22 Source-->" + sttResult.getSource());
        }
    }

    /**
     * The SDK pulls audio here; poll does not wait, so an empty queue returns 0 at once. Otherwise
     * len bytes are copied from the head chunk, so a 640-byte chunk with len 640 returns 640; a
     * chunk shorter than len makes arraycopy throw IndexOutOfBoundsException.
     */
    @Override
    public int onNuiNeedAudioData(byte[] bytes, int len) {
        byte[] data = audioQue.poll();
        if (data != null) {
            System.arraycopy(data, 0, bytes, 0, len);
            return len;
        }
        return 0;
    }

    /**
     * This and the remaining SDK callbacks only log.
     */
    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
        Log.i(TAG, "onNuiAudioStateChanged " + state);
    }

    @Override
    public void onNuiAudioRMSChanged(float v) {
        Log.i(TAG, "onNuiAudioRMSChanged vol " + v);
    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent eventcode) {
        Log.i(TAG, "onNuiVprEventCallback event " + eventcode);
    }
}
