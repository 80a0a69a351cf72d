/*
 * Manages the lifecycle of a speech-recognition session: the constructor records the language
 * pair, direction and a TranslationLog, and marks the service initialised. Lifecycle changes
 * arrive through onState, where START begins recognition once and CLOSE tears down one of two
 * static piped stream pairs, chosen by direction, before notifying the listener. The pipe pairs
 * are created by static factory methods and shared by every instance, so a close on one instance
 * affects streams another may be using. isInited gates start, stop and cancel, which throw once it
 * is cleared, so a close must follow initialisation and run only once per initialisation.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.content.Context;
import android.media.AudioFormat;
import android.text.TextUtils;
import android.util.Log;

import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.TranslationLog;
import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.SttResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.IAsrTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.utils.UserUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BaiduAsrService implements IAsrTranslate {
    private final static String TAG = "BaiduAsrService";
    /**
     * Lifecycle values for state; only CLOSED and CONNECTED are ever assigned in this class.
     */
    private final static int CLOSED = 0, CONNECTED = 1, IDLE = 2, WORKING = 3;
    private final AtomicInteger state = new AtomicInteger(CLOSED);
    private final static int SAMPLE_RATE = 16000;
    /**
     * Set by initAsr and cleared at the end of close or closeA; start, stop and cancel throw a
     * RuntimeException while it is false.
     */
    private boolean isInited = false;
    private long time;
    private final boolean isClosing = false;
    private ResultListener<SttResult> listener;
    private String _fromLan;
    private String _toLan;
    /**
     * Most recent recognition result; type 0 is treated as interim and is promoted to type 1 and
     * delivered when the session closes.
     */
    private SttResult lastSttResult;
    private String _translationId;
    private TranslationLog _translationLog;
    private String _token;
    private String type;
    /**
     * Copied from the payload; a value of 1 makes CLOSE shut down the A pipe pair, anything else
     * the default pair.
     */
    private int direction;
    /**
     * 1 for VoIP caller or callee services, 2 otherwise.
     */
    private int audioType;

    /**
     * Static, so every instance shares the same pipes; each createPipedInputStream call replaces
     * the pair, and close acts on whichever pair was created last.
     */
    private static PipedInputStream pipedInputStream;
    private static PipedInputStream pipedInputStreamA;
    private static PipedOutputStream pipedOutputStream;
    private static PipedOutputStream pipedOutputStreamA;

    private boolean hasStart;
    private String appId;
    private String appKey;
    private String secret;
    private String area;


    public BaiduAsrService() {
        initAsr(null);
    }

    public BaiduAsrService(TranslationPayload payload) {
        _fromLan = payload.getLanFrom();
        _toLan = payload.getLanTo();
        type = payload.getType();
        direction = payload.getDirection();
        if (LxService.VOIPCALLER.name().equals(payload.getLxService()) || LxService.VOIPCALLEE.name().equals(payload.getLxService())) {
            audioType = 1;
        } else {
            audioType = 2;
        }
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
        // Marks the service initialised so a later start, stop or cancel does not throw.
        initAsr(null);
        Log.i(TAG, "BaiduAsrService: init");
    }


    static {
        // Runs once when the class is loaded; if the native library cannot be found, class
        // initialisation fails and no instance can be created.
        System.loadLibrary("bdEASRAndroid");
    }

    @Override
    public void initAsr(AudioFormat format) {

        // Repeated calls are ignored until close or closeA clears the flag.
        if (isInited) {
            return;
        }
        isInited = true;
    }


    /**
     * Asks the context's class loader, through reflection, for a findLibrary(String) method and
     * returns the path it reports for libName; any exception, a missing method or a non-String
     * result gives null.
     */
    public static String findLibrary1(Context context, String libName) {

        ClassLoader classLoader = context.getClassLoader();
        if (classLoader != null) {
            try {
                Method findLibraryMethod;
                findLibraryMethod = classLoader.getClass().getMethod("findLibrary", String.class);
                if (findLibraryMethod != null) {
                    Object object = findLibraryMethod.invoke(classLoader, libName);
                    if (object != null && object instanceof String) {
                        return (String) object;
                    }
                }
            } catch (NoSuchMethodException e) {
                // 如果失败了，那就算了
                Log.i("findLibrary1", e.toString());
            } catch (IllegalAccessException e) {
                Log.i("findLibrary1", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("findLibrary1", e.toString());
            } catch (InvocationTargetException e) {
                Log.i("findLibrary1", e.toString());
            } catch (Exception e) {
                Log.i("findLibrary1", e.toString());
            }
        }
        return null;
    }

    /**
     * 关闭
     */

    private void close() {
        /*
         * 将标志位设成关闭
         */
        state.set(CLOSED);

        if (pipedOutputStream != null) {
            try {
                pipedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (pipedOutputStream != null) {
                    pipedOutputStream = null;
                }
            }
        }
        if (pipedInputStream != null) {
            try {
                pipedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (pipedInputStream != null) {
                    pipedInputStream = null;
                }
            }
        }
        // stop and cancel throw unless isInited is still true, so the flag is cleared only after
        // them; a second close without a fresh initAsr in between therefore throws here.
        stop();
        cancel();
        isInited = false;
        if (listener != null) {
            // an interim result still pending is delivered as final
            if (null != lastSttResult && lastSttResult.getType() == 0) {
                lastSttResult.setType(1);
                listener.onResult(lastSttResult);
                Log.i(TAG, "close: " + lastSttResult.toString());
            }
            listener.onState(ResultState.CLOSE);
        }
        Log.i(TAG, "close: " + listener);

    }

    /**
     * Same teardown as close, but for the A pipe pair used when direction is 1.
     */
    private void closeA() {
        /*
         * 将标志位设成关闭
         */
        state.set(CLOSED);

        if (pipedOutputStreamA != null) {
            try {
                pipedOutputStreamA.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (pipedOutputStreamA != null) {
                    pipedOutputStreamA = null;
                }
            }
        }
        if (pipedInputStreamA != null) {
            try {
                pipedInputStreamA.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (pipedInputStreamA != null) {
                    pipedInputStreamA = null;
                }
            }
        }
        stop();
        cancel();
        isInited = false;
        if (listener != null) {
            if (null != lastSttResult && lastSttResult.getType() == 0) {
                lastSttResult.setType(1);
                listener.onResult(lastSttResult);
                Log.i(TAG, "close: " + lastSttResult.toString());
            }
            listener.onState(ResultState.CLOSE);
        }
        Log.i(TAG, "close: " + listener);

    }
    /**
     * 请求取消
     */

    private void cancel() {
        // Apart from this check the method only logs, so its effect is to require that a close
        // runs while initialised.
        if (!isInited) {

            throw new RuntimeException("release() was called");
        }
        Log.i(TAG, "cancel: ");
    }


    @Override
    public void onState(ResultState resultState) {
        switch (resultState) {
            case START:
                // hasStart makes repeated START events begin recognition only once until a CLOSE
                // resets it.
                if (!hasStart) {
                    hasStart = true;
                    start();
                }
                break;
            case CLOSE:
                hasStart = false;
                Log.i(TAG, "onState: " + resultState);
                if (direction == 1) closeA();
                else close();
                break;
            case RELEASE:
                // With the listener dropped, a later close delivers neither the pending result nor
                // the CLOSE state.
                if (listener != null) {
                    listener = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates and connects a fresh pipe pair in the static fields; if connect fails, the error is
     * only logged and the unconnected input stream is still returned.
     */
    public static InputStream createPipedInputStream() {
        pipedInputStream = new PipedInputStream();
        pipedOutputStream = new PipedOutputStream();
        try {
            pipedInputStream.connect(pipedOutputStream);
            Log.i(TAG, "createPipedInputStream: 开始");
        } catch (IOException e) {
            Log.i(TAG, "createPipedInputStream: error " + e);
        }
        return pipedInputStream;
    }

    public static InputStream createPipedInputStreamA() {
        pipedInputStreamA = new PipedInputStream();
        pipedOutputStreamA = new PipedOutputStream();
        try {
            pipedInputStreamA.connect(pipedOutputStreamA);
            Log.i(TAG, "createPipedInputStream: A开始");
        } catch (IOException e) {
            Log.i(TAG, "createPipedInputStream: Aerror " + e);
        }
        return pipedInputStreamA;
    }

    @Override
    public void onAsrResult(String Source, String target, boolean isFinal) {

    }

    @Override
    public void onAsrError(String error) {

    }

    @Override
    public void onAsrResult(String source, byte[] target) {

    }


    @Override
    public void sendAsrAudioData(byte[] audio, boolean isFinal) {

    }


    @Override
    public void setListener(ResultListener listener) {
        if (listener.get() instanceof SttResult) {
            this.listener = listener;
            // Notifies the new listener, not this service, of START.
            listener.onState(ResultState.START);
        }
    }

    /**
     * 开始识别
     */

    public void start() {
        // Example: a _fromLan of "en-GB" logs 17372en-GB via getPID; the check below throws if a
        // close already cleared isInited.
        Log.i(TAG, "start: " + getPID(_fromLan) + _fromLan);
        if (!isInited) {
            throw new RuntimeException("release() was called");
        }
        Map<String, Object> params = new HashMap<String, Object>();
        state.set(CONNECTED);
    }

    /**
     * Logs the name of each entry in the directory.
     */
    private void getFile(File file) {
        File f[] = file.listFiles();
        for (int i = 0; i < f.length; i++) {
            Log.i(TAG, "getFile: " + f[i].getName());
        }
    }


    //    通过语种获取pid
    private int getPID(String _fromLan) {
        // Mapping traced: null or empty gives 15372, "zh-CN" 15372, any value starting with "en"
        // 17372, "zh-HK" 16372, and everything else falls back to 15372.
        if (TextUtils.isEmpty(_fromLan))
            return 15372;
        if (_fromLan.equals("zh-CN")) // 中文
            return 15372;
        if (_fromLan.startsWith("en")) // 英文
            return 17372;
        if (_fromLan.equals("zh-HK")) // 粤语
            return 16372;
        return 15372;// 中文
    }

    /**
     * Only logs, or throws when not initialised.
     */
    public void stop() {
        Log.i(TAG, "stop: ");
        if (!isInited) {
            throw new RuntimeException("release() was called");
        }
    }

    @Override
    public void exChangResult(String lanFrom, String lanTo) {

    }


    @Override
    public void refreshTokenAsyn(String token) {
    }


}
