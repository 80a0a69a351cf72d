/*
 * Wraps the Linphone SIP core in one process-wide IVoIP object that starts LinphoneService,
 * registers a TLS account built from the current user, places, answers and ends calls, and moves
 * raw call audio between the core and the app's translation pipeline. The core listener copies
 * each captured audio frame into receiveAudioData. A background thread drains that queue, hands
 * frames to the AudioListener, and for every local frame injects one queued outgoing chunk from
 * ttsAudioData back into the core, or silence when muted. A successful registration dials the
 * pending phoneNumber. Call-state changes open DialTranslateActivity and post EventBus events.
 * init() must run first, because it creates both queues and the audio thread.
 */
package com.raltevo.translatordevice.voip.data;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.Country;
import com.raltevo.translatordevice.data.User;
import com.raltevo.translatordevice.home.event.FinishCallEvent;
import com.raltevo.translatordevice.home.ui.activity.DialTranslateActivity;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.CountryDaoUtil;
import com.raltevo.translatordevice.utils.RASUtils;
import com.raltevo.translatordevice.utils.ServiceUtils;
import com.raltevo.translatordevice.utils.SocketUtil;
import com.raltevo.translatordevice.utils.SubscribeUtil;
import com.raltevo.translatordevice.utils.ToastUtil;
import com.raltevo.translatordevice.utils.UserCostUtil;
import com.raltevo.translatordevice.utils.UserUtils;
import com.raltevo.translatordevice.voip.db.ContactVoIPDBHelper;
import com.raltevo.translatordevice.voip.db.MessageVoIPDBHelper;
import com.raltevo.translatordevice.voip.event.CallStartedEvent;
import com.raltevo.translatordevice.voip.event.DismissEvent;
import com.raltevo.translatordevice.voip.event.UpdateMessageVoIPEvent;
import com.raltevo.translatordevice.voip.interfaces.AudioListener;
import com.raltevo.translatordevice.voip.interfaces.CallStateErrorListener;
import com.raltevo.translatordevice.voip.interfaces.IVoIP;

import it.sauronsoftware.base64.Base64;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.linphone.LinphoneManager;
import org.linphone.LinphoneService;
import org.linphone.contacts.ContactsManager;
import org.linphone.contacts.LinphoneContact;
import org.linphone.core.AVPFMode;
import org.linphone.core.Address;
import org.linphone.core.AuthInfo;
import org.linphone.core.Call;
import org.linphone.core.CallStats;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Factory;
import org.linphone.core.PayloadType;
import org.linphone.core.ProxyConfig;
import org.linphone.core.Reason;
import org.linphone.core.RegistrationState;
import org.linphone.core.StreamType;
import org.linphone.core.TransportType;
import org.linphone.core.Transports;
import org.linphone.settings.LinphonePreferences;
import org.linphone.utils.LinphoneUtils;

/**
 * Fields below are read and written from UI callers, Linphone listener callbacks and the audio
 * thread; only dial is synchronized.
 */
public class LinPhoneImpl implements IVoIP {
    private static final String TAG = "LinPhoneImpl";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile LinPhoneImpl mInstance;
    private Thread audioThread;
    /**
     * Loop flag for the audio thread: init, onCallStarted, onOutgoingStarted, onIncomingReceived
     * and the audio health check set it true, and release sets it false so the loop exits.
     */
    private boolean running;
    private Core mCore;
    /**
     * Outgoing audio chunks, each exactly audioLength bytes, waiting to be injected into the call
     * one per local capture frame.
     */
    private LinkedBlockingQueue<SendAudio> ttsAudioData;
    /**
     * Raw frames copied out of onAudioDataAvailable, consumed one per iteration by the audio
     * thread.
     */
    private LinkedBlockingQueue<ReceiveData> receiveAudioData;
    /**
     * Account used to log in again after a failed registration; cleared on successful registration
     * and on release, which stops further retries.
     */
    private Endpoint endpoint;
    private AuthInfo authInfo;
    private AuthInfo stunInfo;
    /**
     * Mirrors the last registration callback: true only when that callback reported
     * RegistrationState.Ok.
     */
    private boolean registered;
    /**
     * Number to dial once registration reaches Ok; hangup, release and incoming calls clear it so
     * a later registration does not redial.
     */
    private String phoneNumber;
    /**
     * Reusable all-zero buffer injected while muted, reallocated only when audioLength changes.
     */
    private byte[] muteAudio;
    /**
     * Time of the last audio-thread health check, which runs at most once every 10 seconds.
     */
    private long lastCreateTime;
    private String name;
    /**
     * True for an incoming call and false for an outgoing one; onCallStateError reports "declined"
     * only when it is true.
     */
    private boolean callin;
    /**
     * Call type from dial, forwarded to DialTranslateActivity as the "isType" extra.
     */
    private int isType;
    private boolean isAgentMode;
    private String cityCode = "";
    /**
     * Chunk size in bytes for outgoing audio; the audio thread overwrites it with the length of
     * each local frame, so chunking follows the core's frame size.
     */
    private int audioLength = 320;
    private int sampling = 8000;
    /**
     * Substring matched against payload type descriptions in setCodec; the default keeps only
     * payloads whose description contains "/8000".
     */
    private String codec = "/8000";
    /**
     * Count of consecutive registration failures; reset only on a successful registration.
     */
    private int retry;
    private String sessionId;
    private boolean mute=false;
    /**
     * Local port applied to the UDP, TCP and TLS transports in loginServer; set to -1 after an "io
     * error" registration failure, before the retry.
     */
    private int port1 = 6060;
    /**
     * When true, local frames are also passed to AudioListener.onAudioMe.
     */
    private boolean enableTranslateMe;
    private boolean editable;

    /**
     * True from the start of a dial or ring until the call connects or is answered; while it is
     * true, onAudioDataAvailable drops every frame.
     */
    private boolean callStarted;
    /**
     * Reset to false by onIncomingReceived, so each new incoming call can be answered or declined
     * once.
     */
    private boolean mAlreadyAcceptedOrDeniedCall;//防重复接听，mAlreadyAcceptedOrDeniedCall属性

    private final int unusedIndex = 0;
    private AudioListener audioListener;
    /**
     * Time of the last incoming call that was handled, used to ignore repeats within 100 ms.
     */
    private long lastCall=0;
    /**
     * loginServer resets it to false; dial refuses to invite while it is true.
     */
    private boolean hasInvite;

    @Override
    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    /**
     * Builds the core listener once, so later removeListener/addListener calls in loginServer and
     * release always refer to the same stub object.
     */
    private LinPhoneImpl() {
        if (coreListenerStub == null) {
            createListener();
        }
        Log.i(TAG, "LinPhoneImpl:  create " + coreListenerStub);


    }

    /**
     * True after loginServer has attached the core listener, and false again after release
     * detaches it.
     */
    public boolean isHasListener() {
        return hasListener;
    }

    private boolean hasListener = false;

    /**
     * Lazy singleton: the unlocked null check keeps the fast path lock-free, and the second check
     * inside the lock stops two threads from each creating an instance.
     */
    public static LinPhoneImpl getInstance() {
        if (mInstance == null) {
            synchronized (LinPhoneImpl.class) {
                if (mInstance == null) {
                    mInstance = new LinPhoneImpl();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init() {

        Log.i(TAG, "init: 初始化");
        running = true;
        try {
            // Path of the rootca.pem bundle under the app's private files directory.
            String path = ITourBudsApplication.getInstance().getFilesDir().getAbsolutePath() + "/share/linphone/rootca.pem";
            File rootCa = new File(path);
            Log.i(TAG, "init: "+rootCa.length());
            // File.length() returns 0 for a missing file, so a missing file also passes this
            // check; the two PEM blocks are appended only while the file is at most 224058 bytes
            // long.
            if (rootCa.length()<=224058) {
                Log.i(TAG, "init file : "+rootCa.canWrite());
                // The second argument opens the file in append mode, so the existing contents are
                // kept and the file is created if absent.
                FileWriter fileWritter = new FileWriter(path, true);

                // Each block is a label line, an underline and a PEM certificate; the two are
                // written back to back at the end of the bundle.
                String sz_ca = "SZ CA\n" +
                        "=======================\n" +
                        "-----BEGIN CERTIFICATE-----\n" +
                        "MIIEqjCCA5KgAwIBAgIQAnmsRYvBskWr+YBTzSybsTANBgkqhkiG9w0BAQsFADBh\n" +
                        "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\n" +
                        "d3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBD\n" +
                        "QTAeFw0xNzExMjcxMjQ2MTBaFw0yNzExMjcxMjQ2MTBaMG4xCzAJBgNVBAYTAlVT\n" +
                        "MRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5j\n" +
                        "b20xLTArBgNVBAMTJEVuY3J5cHRpb24gRXZlcnl3aGVyZSBEViBUTFMgQ0EgLSBH\n" +
                        "MTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALPeP6wkab41dyQh6mKc\n" +
                        "oHqt3jRIxW5MDvf9QyiOR7VfFwK656es0UFiIb74N9pRntzF1UgYzDGu3ppZVMdo\n" +
                        "lbxhm6dWS9OK/lFehKNT0OYI9aqk6F+U7cA6jxSC+iDBPXwdF4rs3KRyp3aQn6pj\n" +
                        "pp1yr7IB6Y4zv72Ee/PlZ/6rK6InC6WpK0nPVOYR7n9iDuPe1E4IxUMBH/T33+3h\n" +
                        "yuH3dvfgiWUOUkjdpMbyxX+XNle5uEIiyBsi4IvbcTCh8ruifCIi5mDXkZrnMT8n\n" +
                        "wfYCV6v6kDdXkbgGRLKsR4pucbJtbKqIkUGxuZI2t7pfewKRc5nWecvDBZf3+p1M\n" +
                        "pA8CAwEAAaOCAU8wggFLMB0GA1UdDgQWBBRVdE+yck/1YLpQ0dfmUVyaAYca1zAf\n" +
                        "BgNVHSMEGDAWgBQD3lA1VtFMu2bwo+IbG8OXsj3RVTAOBgNVHQ8BAf8EBAMCAYYw\n" +
                        "HQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMBIGA1UdEwEB/wQIMAYBAf8C\n" +
                        "AQAwNAYIKwYBBQUHAQEEKDAmMCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5kaWdp\n" +
                        "Y2VydC5jb20wQgYDVR0fBDswOTA3oDWgM4YxaHR0cDovL2NybDMuZGlnaWNlcnQu\n" +
                        "Y29tL0RpZ2lDZXJ0R2xvYmFsUm9vdENBLmNybDBMBgNVHSAERTBDMDcGCWCGSAGG\n" +
                        "/WwBAjAqMCgGCCsGAQUFBwIBFhxodHRwczovL3d3dy5kaWdpY2VydC5jb20vQ1BT\n" +
                        "MAgGBmeBDAECATANBgkqhkiG9w0BAQsFAAOCAQEAK3Gp6/aGq7aBZsxf/oQ+TD/B\n" +
                        "SwW3AU4ETK+GQf2kFzYZkby5SFrHdPomunx2HBzViUchGoofGgg7gHW0W3MlQAXW\n" +
                        "M0r5LUvStcr82QDWYNPaUy4taCQmyaJ+VB+6wxHstSigOlSNF2a6vg4rgexixeiV\n" +
                        "4YSB03Yqp2t3TeZHM9ESfkus74nQyW7pRGezj+TC44xCagCQQOzzNmzEAP2SnCrJ\n" +
                        "sNE2DpRVMnL8J6xBRdjmOsC3N6cQuKuRXbzByVBjCqAA8t1L0I+9wXJerLPyErjy\n" +
                        "rMKWaBFLmfK/AHNF4ZihwPGOc7w6UHczBZXH5RFzJNnww+WnKuTPI0HfnVH8lg==\n" +
                        "-----END CERTIFICATE-----";

                String hk_fs_ca = "HK FS CA\n" +
                        "=======================\n" +
                        "-----BEGIN CERTIFICATE-----\n" +
                        "MIIFwzCCBKugAwIBAgIQDA9+mElIBrqeR/eTMDNPezANBgkqhkiG9w0BAQsFADBu\n" +
                        "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\n" +
                        "d3cuZGlnaWNlcnQuY29tMS0wKwYDVQQDEyRFbmNyeXB0aW9uIEV2ZXJ5d2hlcmUg\n" +
                        "RFYgVExTIENBIC0gRzEwHhcNMjAxMDE0MDAwMDAwWhcNMjExMDE0MjM1OTU5WjA4\n" +
                        "MTYwNAYDVQQDEy1mcmVlc3dpdGNoMi5oay5wcm9kdWN0aW9uLml0b3VydHJhbnNs\n" +
                        "YXRvci5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDCz4CYYMaf\n" +
                        "EBdxcUoVfuhhRODQSo00yhKenb5hnk5D5INGLz3fui30Cn1pexVJo+JIbdtlwr9H\n" +
                        "pAefT0/HQIT+qjePaKf7I/Cf1Pi4LjypyFiWzQwY4iSgK6Zj7jLCHzpLXq955HP6\n" +
                        "An5jGpsyuqsnlxoXlcWuGACPkGaLSSx3992xIhcAYOMlWqYvQetsvbtwjIEeshXK\n" +
                        "lkBdop1Z+2Yr52i3HFsRLnFcZxP8Un3nnBuZbtqpRDSp/aNyoWLDsURsvWzp5rbj\n" +
                        "oRZTE0/ipDHXN+9G3nfIx9JhbBSpaW5lXvwGiiUt3ljVJvYl3rcJiel/CRNcvgQd\n" +
                        "Ff6AwyG+J0ETAgMBAAGjggKRMIICjTAfBgNVHSMEGDAWgBRVdE+yck/1YLpQ0dfm\n" +
                        "UVyaAYca1zAdBgNVHQ4EFgQUnQ4HgWNs6Wn4RLaZIvarmX/M9PIwOAYDVR0RBDEw\n" +
                        "L4ItZnJlZXN3aXRjaDIuaGsucHJvZHVjdGlvbi5pdG91cnRyYW5zbGF0b3IuY29t\n" +
                        "MA4GA1UdDwEB/wQEAwIFoDAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIw\n" +
                        "TAYDVR0gBEUwQzA3BglghkgBhv1sAQIwKjAoBggrBgEFBQcCARYcaHR0cHM6Ly93\n" +
                        "d3cuZGlnaWNlcnQuY29tL0NQUzAIBgZngQwBAgEwgYAGCCsGAQUFBwEBBHQwcjAk\n" +
                        "BggrBgEFBQcwAYYYaHR0cDovL29jc3AuZGlnaWNlcnQuY29tMEoGCCsGAQUFBzAC\n" +
                        "hj5odHRwOi8vY2FjZXJ0cy5kaWdpY2VydC5jb20vRW5jcnlwdGlvbkV2ZXJ5d2hl\n" +
                        "cmVEVlRMU0NBLUcxLmNydDAJBgNVHRMEAjAAMIIBBAYKKwYBBAHWeQIEAgSB9QSB\n" +
                        "8gDwAHcA9lyUL9F3MCIUVBgIMJRWjuNNExkzv98MLyALzE7xZOMAAAF1Jq5prwAA\n" +
                        "BAMASDBGAiEAp1+Reai2mxlCmwA9K7iS4GZ8crl6asPUWYVVQRmPNyYCIQDSpi8k\n" +
                        "3PGbWvoLlXHEV/0YmFaxumwLT6rZb7UThoEafQB1AFzcQ5L+5qtFRLFemtRW5hA3\n" +
                        "+9X6R9yhc5SyXub2xw7KAAABdSauafsAAAQDAEYwRAIgGo/Nj7ZmpHS6xexIEzGq\n" +
                        "yhTeq8OTmF57NMtgcC98tS8CIHzI/XTgrplcc3ksKoJHyx3sSpNB8JJ44F+rp6Z6\n" +
                        "plK7MA0GCSqGSIb3DQEBCwUAA4IBAQCIr+g1HqFwwE9xY9kA67JOt20qsmIYsCou\n" +
                        "WFazS28ThBKLkf6ThAnmqvfE7GRRxkiR41K3cScbttt1HAwrbYwkx6zk2Ln1VcRo\n" +
                        "50DUOKkFwmpr7voHP7y/sXU4Y+lcV/XCndj+AmRwRMXBgP8XdGrvgUed8gEFgal7\n" +
                        "3ZnU2ZgnXqxG3Wi5j8EJUStEt5sj6Gz8n2EQV+ZqqiTNkh/S9OZ/LupSuFMxp3EX\n" +
                        "0U47F9ntPJWwb9mJlwkLfhXySLAaKS9Bh5OiwaQ2QPN0yQEeA2quOBL50G8mFdnh\n" +
                        "ZgkNu7hUss97E5uF4IXVhCB0KSNmMNB9BtMTShfaPO5mbp7zojwg\n" +
                        "-----END CERTIFICATE-----";

                fileWritter.write(sz_ca);
                fileWritter.write(hk_fs_ca);
                fileWritter.flush();
                fileWritter.close();
            }
        }catch (Exception e) {
            // A failure to read or write the certificate file is only logged, and init carries on
            // with audio and login setup.
            e.printStackTrace();
        }
        // New queues replace any old ones, so audio left over from a previous session is dropped;
        // the audio thread reads these fields on every iteration and picks up the new queues.
        ttsAudioData = new LinkedBlockingQueue<>();
        receiveAudioData = new LinkedBlockingQueue<>();
        // A new thread is started only when none exists or the old one has died, so repeated init
        // calls don't stack up consumers.
        if (audioThread == null || !audioThread.isAlive()) {
            Log.i(TAG, "init: 初始化语音线程");
            audioThread = null;
            processAudio();
        }


        // If the service is already up, login runs right away on the calling thread; otherwise the
        // service is started and ServiceWaitThread polls until it is ready, then logs in on the UI
        // thread.
        if (LinphoneService.isReady()) {
            onServiceReady();
        } else {
            try {
                ITourBudsApplication.getInstance().startService(
                        new Intent().setClass(ITourBudsApplication.getInstance(), LinphoneService.class));
                new ServiceWaitThread().start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Interrupts any previous thread before creating a new one; the new loop runs until running
     * becomes false.
     */
    private void processAudio() {
        if (audioThread != null) {
            try {
                audioThread.interrupt();
                audioThread = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        audioThread = new Thread(() -> {
            Log.i(TAG, "processAudio: 开始");
            while (running) {
                // One frame is handled per iteration; when the queue is empty the loop sleeps 10
                // ms instead of spinning.
                if (receiveAudioData != null && receiveAudioData.size() > 0) {
                    ReceiveData receiveData = receiveAudioData.poll();
                    if (receiveData == null) {
                        continue;
                    }
                    // Type 0 frames go to onAudioOther and type 1 frames to onAudioMe; neither is
                    // delivered when translation is done by the backend.
                    if (receiveData.type == 0 ) {
                        if (audioListener != null && !Config.VoIP_TRANSLATE_BY_BACKEND) {
                            audioListener.onAudioOther(receiveData);
                        }
                    } else if (receiveData.type == 1) {
                        // Each type 1 frame updates audioLength, so chunks queued later by
                        // addTtsAudio have the same size as the local frames they are paired with.
                        audioLength = receiveData.length;
                        if (audioListener != null && enableTranslateMe && !Config.VoIP_TRANSLATE_BY_BACKEND) {
                            audioListener.onAudioMe(receiveData);
                        }


                        // Pacing: at most one outgoing chunk is injected per local frame, so
                        // injection keeps step with the core's capture rate rather than running
                        // ahead.
                        if (ttsAudioData != null && ttsAudioData.size() > 0) {
                            SendAudio send = ttsAudioData.poll();
                            if (send == null) {
                                continue;
                            }
                            byte[] audio = send.getAudio();
                            // While muted, a polled chunk is discarded unless its audioType is 1,
                            // so only type 1 audio still reaches the call.
                            if (isMicMuted()) {
                                if(send.getAudioType()!=1)
                                continue;
                            }

                            if (mCore != null && audio != null && audio.length > 0) {

                                // An 8000 Hz frame injects the chunk as is; a 16000 Hz frame
                                // injects it as is in local mode, but converts it with
                                // SocketUtil.resampleMultiply2 in backend mode; for any other rate
                                // the chunk is dropped.
                                if (receiveData.sampling == 8000) {
                                    mCore.addTtsAudio(audio, audio.length);
                                } else if (receiveData.sampling == 16000) {
                                    if (!Config.VoIP_TRANSLATE_BY_BACKEND) {
                                        mCore.addTtsAudio(audio, audio.length);
                                    } else {
                                        byte[] audio16000  = SocketUtil.resampleMultiply2(audio);
                                        mCore.addTtsAudio(audio16000, audio16000.length);
                                    }
                                }

                            }
                        }else {

                            // With nothing queued and the mic muted, one zeroed buffer of
                            // audioLength bytes is injected per local frame, e.g. 320 zero bytes
                            // for a 320-byte frame.
                            if(isMicMuted()) {
                                if(muteAudio == null || muteAudio.length != audioLength) {
                                    muteAudio = new byte[audioLength];
                                }
                                if(mCore!=null)
                                mCore.addTtsAudio(muteAudio, audioLength);
                            }
                        }

                    }

                } else {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }

                }

            }
        });

        audioThread.start();
    }

    /**
     * Polls the service every 30 ms, then runs onServiceReady on the UI thread.
     */
    private class ServiceWaitThread extends Thread {
        @Override
        public void run() {
            while (!LinphoneService.isReady()) {
                try {
                    sleep(30);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait with an exception, so onServiceReady is never
                    // called from this waiter.
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            LinphoneUtils.dispatchOnUIThread(() -> onServiceReady());
        }
    }

    /**
     * Turns on Linphone debug logging only when Config.TYPE is 2, caches the core, then logs in
     * with the current user's account.
     */
    private void onServiceReady() {
        try {

            LinphonePreferences.instance().setDebugEnabled(Config.TYPE == 2);
            mCore = LinphoneManager.getCore();
            login();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the account from the stored user; line "2" takes the TLS branch in loginServer, so
     * the SIP password is used as stored, without RSA decryption.
     */
    public void login() {
        Endpoint endpoint = new Endpoint();
        User user = UserUtils.getCurrent();
        endpoint.setName(user.getUid());
        endpoint.setPassword(user.getSipPassword());
        // Domain includes the TLS port, e.g. fqdn "host" and port 5061 give "host:5061", which
        // then appears in both SIP addresses built in loginServer.
        endpoint.setDomain(user.getFqdn() + ":" + user.getSipTlsPort());
        endpoint.setLine("2");
        loginServer(endpoint);
    }


    @Override
    public void loginServer(Endpoint endpoint) {


        this.endpoint = endpoint;
        // Clears the invite guard and drops queued outgoing audio, so a fresh login starts without
        // leftovers.
        hasInvite = false;
        if (ttsAudioData != null) {
            ttsAudioData.clear();
        }

        Log.i(TAG, "loginServer: "+LinphoneService.isReady());
        // If the service is down, it is started and login is retried by ServiceWaitThread; that
        // path calls login(), which rebuilds the account from the current user instead of using
        // this endpoint argument.
        if (!LinphoneService.isReady()) {


            // On Android O and later the service is started in the foreground, with the
            // ForceStartForeground extra, only when notification, audio recording and phone state
            // permissions are all granted; otherwise it is started as a plain service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (
                        ContextCompat.checkSelfPermission(ITourBudsApplication.getInstance(), Manifest.permission.POST_NOTIFICATIONS)
                                == PackageManager.PERMISSION_GRANTED

                                && ContextCompat.checkSelfPermission(ITourBudsApplication.getInstance(), Manifest.permission.RECORD_AUDIO)
                                == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(ITourBudsApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)
                                == PackageManager.PERMISSION_GRANTED) {
                    //一堆权限通过才能使用。
                    Intent intent = new Intent();
                    intent.setClass(ITourBudsApplication.getInstance(), LinphoneService.class);
                    intent.putExtra("ForceStartForeground", true);
                    ITourBudsApplication.getInstance().startForegroundService(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ITourBudsApplication.getInstance(), LinphoneService.class);
                    ITourBudsApplication.getInstance().startService(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(ITourBudsApplication.getInstance(), LinphoneService.class);
                ITourBudsApplication.getInstance().startService(intent);
            }


            new ServiceWaitThread().start();
            return;
        }
        try {
            name = endpoint.getName();
            String password = endpoint.getPassword();
            String domain = endpoint.getDomain();
            String transport = endpoint.getLine();
            // Missing credentials show a network error toast and return before the core is
            // touched, so the previous account stays in place.
            if (TextUtils.isEmpty(password)
                    || TextUtils.isEmpty(domain)
                    || TextUtils.isEmpty(name)) {
                ToastUtil.showShort(ITourBudsApplication.getInstance(), R.string.网络异常);
                return;
            }
            // For line "1" or an empty line, the password arrives Base64-encoded and
            // RSA-encrypted, and is decrypted with the private key bundled in the app's assets.
            if ("1".equals(transport) || TextUtils.isEmpty(transport)) {//UDP need decrypt
                InputStream inputStream = ITourBudsApplication.getInstance().getResources().getAssets().open("pkcs8_rsa_private_key.pem");
                PrivateKey privateKey = RASUtils.loadPrivateKey(inputStream);
                byte[] parseData = RASUtils.decryptData(Base64.decode(endpoint.getPassword().getBytes()), privateKey);
                password = new String(parseData);
                Log.i(TAG, "init:recordfile =  " + mCore.getRecordFile() + " echoLimiterEnabled=" + mCore.echoLimiterEnabled() + " echoCancellationEnabled=" + mCore.echoCancellationEnabled());
                Log.i(TAG, "init:name =  " + name);
            } else if ("2".equals(transport)) {//TLS
            }
            // With server type 1, the stored codec filter is reapplied, so only matching payload
            // types stay enabled.
            if (Config.SERVER_TYPE == 1) {
                setCodec(codec);
            }
            if(mCore==null)
                mCore = LinphoneManager.getCore();
            mCore.enableEchoCancellation(true);
            // Clearing every auth entry and proxy config first leaves exactly one account in the
            // core after this login.
            mCore.clearAllAuthInfo();
            mCore.clearProxyConfig();
            mCore.setAudioJittcomp(0);
            // Stored in a field because dial builds the callee address from this auth entry's
            // domain.
            authInfo = Factory.instance().createAuthInfo(name, null, password, null, null, domain);
            // For example, name "1001" and domain "host:5061" give the identity
            // "sip:1001@host:5061" and the server "sip:host:5061".
            String idenifyAddres = "sip:" + name + "@" + domain;
            String serverAddresss = "sip:" + domain;
            Address serveraddr = Factory.instance().createAddress(serverAddresss);
            Address identifyAddr = Factory.instance().createAddress(idenifyAddres);


            // Both branches set TLS, so every line value registers over TLS; the line value only
            // decides whether the password is decrypted.
            if ("2".equals(transport)) {
                serveraddr.setTransport(TransportType.Tls);
                identifyAddr.setTransport(TransportType.Tls);

            } else {
                serveraddr.setTransport(TransportType.Tls);
                identifyAddr.setTransport(TransportType.Tls);
            }
            Log.i(TAG, "loginServer: identifyAddr.getTransport() = " + identifyAddr.getTransport());
            ProxyConfig proxyConfig = mCore.createProxyConfig();
            proxyConfig.setIdentityAddress(identifyAddr);
            proxyConfig.setServerAddr(serveraddr.asString());
            // AVPF and call quality reporting are switched off for this account.
            proxyConfig.setAvpfMode(AVPFMode.Disabled);
            proxyConfig.setAvpfRrInterval(0);
            proxyConfig.enableQualityReporting(false);
            proxyConfig.setQualityReportingCollector(null);
            proxyConfig.setQualityReportingInterval(0);
            if ("2".equals(transport)) {
            }

            // done() commits the edits to the proxy config before it is added to the core and made
            // the default.
            proxyConfig.done();

            mCore.addProxyConfig(proxyConfig);
            mCore.addAuthInfo(authInfo);
            mCore.setDefaultProxyConfig(proxyConfig);
            // Removing before adding keeps repeated logins from attaching the same listener twice,
            // which would deliver every callback twice.
            mCore.removeListener(coreListenerStub);
            mCore.addListener(coreListenerStub);
            hasListener = true;
            //开启IPV6
            mCore.enableIpv6(true);
            // The final jitter buffer target is 300 ms; the 0 set earlier is overwritten here.
            mCore.setAudioJittcomp(300);
            //SIP传输超时调整到30秒
            mCore.setSipTransportTimeout(30000);
            Log.i(TAG, "loginServer:jit== "+mCore.getAudioJittcomp()+"--"+mCore.audioAdaptiveJittcompEnabled());
            Transports t = mCore.getTransports();

            // The same port is used for UDP, TCP and TLS; after an "io error" failure it is -1 on
            // the retry.
            int cp = port1;
            Log.i(TAG, "loginServer: current port = "+cp);
            t.setUdpPort(cp);
            t.setTcpPort(cp);
            t.setTlsPort(cp);
            mCore.setTransports(t);
            // Reads the ec_delay setting only for logging; -1121 is the default printed when the
            // key is absent.
            Log.i(TAG, "loginServer: cdd ="+mCore.getConfig().getInt("sound","ec_delay",-1121)+" -- "+mCore.getTransportsUsed().getUdpPort());
            Log.i(TAG, "loginServer:loginServer  port = " + mCore.getTransportsUsed().getUdpPort());

        } catch (Exception e) {
            // Any failure during account setup is only logged; registration then stays in whatever
            // state the core already had.
            e.printStackTrace();
            Log.i(TAG, "loginServer error: " + e);
        }


    }

    @Override
    public int getSampling() {
        return sampling;
    }

    @Override
    public void setCodec(String codec) {
        this.codec = codec;
        if (mCore == null)
            return;
        for (final PayloadType pt : mCore.getAudioPayloadTypes()) {
            if (TextUtils.isEmpty(codec)) {
                pt.enable(true);
            } else {
                if (pt.getDescription().contains(codec)) {
                    pt.enable(true);
                } else {
                    pt.enable(false);
                }
            }

        }
    }

    @Override
    public float getCurrentQuality() {
        if (mCore == null)
            return 0;
        try {
            Call currentCall = mCore.getCurrentCall();
            if (currentCall != null) {
                return currentCall.getCurrentQuality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean isRecording() {
        if (mCore == null)
            return false;
        Call currentCall = mCore.getCurrentCall();
        if (currentCall == null)
            return false;
        return currentCall.isRecording();
    }

    @Override
    public void stopRecording() {
        if (mCore == null)
            return;
        Call currentCall = mCore.getCurrentCall();
        if (currentCall != null) {
            currentCall.stopRecording();
            Log.i(TAG, "stopRecording: " + mCore.getRecordFile());
        }


    }

    @Override
    public String startRecording() {
        if (mCore == null)
            return null;
        Call currentCall = mCore.getCurrentCall();
        if (currentCall != null) {
            currentCall.startRecording();
            Log.e(TAG, "startRecording:" + currentCall.getCurrentParams().getRecordFile());
            return currentCall.getCurrentParams().getRecordFile();
        }
        return null;
    }

    @Override
    public synchronized void dial(String number, int type) {

        this.phoneNumber = number;

        this.isType = type;

        Log.i(TAG, "dial: " + mCore);
        if (!LinphoneService.isReady()) {
            Log.i(TAG, "LinphoneService is not ready");
            return;
        }


        // Also requires the service process to be running, looked up by its class name; the empty
        // branch means "continue".
        if (ServiceUtils.isServiceRunnint(ITourBudsApplication.getInstance(), "org.linphone.LinphoneService"))
            ;
        else {
            Log.i(TAG, "请 start LinphoneService");
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            Log.i(TAG, "dial: 号码为空，不拨号" + LinphoneManager.getCore().getDefaultProxyConfig().getState());
            return;
        }


        if(hasInvite) {
            Log.i(TAG, "dial: 已邀请");
            return;
        }



        try {
            // Dialing stops only when a default account exists and is not registered;
            // onRegistrationStateChanged calls dial again on Ok.
            if ((mCore != null) && (mCore.getDefaultProxyConfig()) != null && mCore.getDefaultProxyConfig().getState() != RegistrationState.Ok) {
                Log.i(TAG, "dial: 未注册成功" + mCore.getDefaultProxyConfig().getState());
                return;
            }

            // Numbers shorter than 20 characters get a leading "+", e.g. "4412345" becomes
            // "+4412345"; longer strings are dialed unchanged.
            if (number.length() < 20) {
                number = "+" + number;
            }
            // The callee address is the number at the registered domain, e.g.
            // "+4412345@host:5061", forced to TLS below.
            Address addr = mCore.interpretUrl(number + "@" + authInfo.getDomain());
            Log.i(TAG, "dial: " + number);
            addr.setTransport(TransportType.Tls);

            // The MQTT uid is added as a "uid" URI parameter on the callee address.
            addr.setParam("uid", MQTTHelper.uid);
            LinphoneManager.getCallManager().inviteAddress(addr, false);
        }catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "exception dial: "+e);
        }
    }

    @Override
    public void enableTranslateMe(boolean enable) {
        this.enableTranslateMe = enable;
    }

    @Override
    public boolean isTranslateMe() {
        return enableTranslateMe;
    }


    @Override
    public void hangup() {
        Log.i(TAG, "hangup: 挂断");
        phoneNumber = null;

        if (LinphoneService.isReady()) {
            LinphoneManager.getCallManager().terminateCurrentCallOrConferenceOrAll();
        }
        try {
            if(mCore!=null)
            if(onlyCallOut()) {
                mCore.clearAllAuthInfo();
                mCore.clearProxyConfig();
            }
            mCore.terminateAllCalls();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isNetWorkPoor() {
        if (mCore != null) {
            try {
                CallStats stats = mCore.getCurrentCall().getStats(StreamType.Audio);
                if (stats.getDownloadBandwidth() < 40) {
                    return true;
                }
                if (stats.getUploadBandwidth() < 40) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public boolean isReady() {
        return LinphoneService.isReady();
    }


    @Override
    public boolean answer() {
        // Clearing this lets onAudioDataAvailable queue frames again as soon as the call is
        // answered.
        callStarted = false;

        // 获取Core中来电状态的call
        Call call = null;
        if (LinphoneManager.getCore() != null) {
            for (Call lCall : LinphoneManager.getCore().getCalls()) {
                if (Call.State.IncomingReceived == lCall.getState() || Call.State.IncomingEarlyMedia == lCall.getState()) {
                    // 指定call为来电类型（IncomingReceived || IncomingEarlyMedia）的Call对象
                    call = lCall;
                    break;
                }
            }
        }


        // Only the first answer or decline after onIncomingReceived acts; later calls return false
        // until the next incoming call resets the flag.
        if (mAlreadyAcceptedOrDeniedCall) return false;
        mAlreadyAcceptedOrDeniedCall = true;
        if (null == call) {
            Log.i(TAG, "answer: mcall doesn't exist");
        }

        if (!LinphoneManager.getCallManager().acceptCall(call)) {
            Toast.makeText(ITourBudsApplication.getInstance(),
                    R.string.couldnt_accept_call, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void decline() {
        if (mAlreadyAcceptedOrDeniedCall) return;
        mAlreadyAcceptedOrDeniedCall = true;
        if (LinphoneManager.getCore() != null) {
            for (Call call : LinphoneManager.getCore().getCalls()) {
                if (Call.State.IncomingReceived == call.getState() || Call.State.IncomingEarlyMedia == call.getState()) {
                    call.terminate();
                    return;
                }
            }
        }

    }

    @Override
    public String getComingName() {
        Call call = null;
        if (LinphoneManager.getCore() != null) {
            for (Call lCall : LinphoneManager.getCore().getCalls()) {
                if (Call.State.IncomingReceived == lCall.getState() || Call.State.IncomingEarlyMedia == lCall.getState()) {
                    // 指定call为来电类型（IncomingReceived || IncomingEarlyMedia）的Call对象
                    call = lCall;
                    break;
                }
            }
        }

        if (call == null) {
            return null;
        }
        try {
            Address addr = call.getRemoteAddress();
            // See if the contact exists in the application
            LinphoneContact contact = ContactsManager.getInstance().findContactFromAddress(addr);
            if (contact != null) {
                return contact.getFullName();
            } else {
                return LinphoneUtils.getAddressDisplayName(addr);
            }

        } catch (Exception e) {
            Log.i(TAG, "getComingName: error=" + e);
        }
        return null;
    }


    @Override
    public String getComingNumber() {
        Call call = null;
        if (LinphoneManager.getCore() != null) {
            for (Call lCall : LinphoneManager.getCore().getCalls()) {
                if (Call.State.IncomingReceived == lCall.getState() || Call.State.IncomingEarlyMedia == lCall.getState()) {
                    // 指定call为来电类型（IncomingReceived || IncomingEarlyMedia）的Call对象
                    call = lCall;
                    break;
                }
            }
        }
        try {
            Address addr = call.getRemoteAddress();
            return addr.getUsername();
        } catch (Exception e) {
            Log.i(TAG, "getComingName: error=" + e);
        }
        return null;
    }


    @Override
    public boolean isCallin() {
        Log.i(TAG, "isCallin: " + callin);
        if (mCore == null)
            return false;
        if (mCore.getCurrentCall() == null) {
            return false;
        }

        if (mCore.getCurrentCall().getState() == Call.State.IncomingReceived
                || mCore.getCurrentCall().getState() == Call.State.IncomingEarlyMedia) {
            return true;
        }
        return false;
    }

    @Override
    public boolean inCalling() {
        if (mCore == null) {
            return false;
        }
        if (mCore.getCurrentCall() == null) {
            return false;
        }
        if (mCore.getCurrentCall().getState() == Call.State.Connected) {
            return true;
        }
        return false;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void addPrologueTtsAudio(int audioType, byte[] audio, int length) {
        int position = 0;
        while (position < length) {
            byte[] send = new byte[audioLength];
            if (position + audioLength > length) {
                System.arraycopy(audio, position, send, 0, length - position);
            } else {
                System.arraycopy(audio, position, send, 0, audioLength);
            }
            SendAudio sendAudio = new SendAudio(audioType, send);
            ttsAudioData.add(sendAudio);
            position += audioLength;
        }
    }

    /*检查注册*/
    @Override
    public boolean isRegistered() {
        return registered;
    }

    @Override
    public void refreshRegisters() {
        if (mCore != null)
            mCore.refreshRegisters();
    }

    @Override
    public void setAgentMode(boolean isAgentMode) {
        this.isAgentMode = isAgentMode;
    }

    @Override
    public boolean isAgentMode() {
        return isAgentMode;
    }

    @Override
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public void release() {
        try {
            phoneNumber = null;
            if (ttsAudioData != null) {
                ttsAudioData.clear();
            }
            if (receiveAudioData != null) {
                receiveAudioData.clear();
            }
            running = false;

            if (mCore != null)
                if (onlyCallOut()) {
                    mCore.clearAllAuthInfo();
                    mCore.clearProxyConfig();
                    mCore.removeListener(coreListenerStub);
                    hasListener = false;
                    Log.i(TAG, "release:  mcore listener");
                }


            if (audioListener != null) {
                audioListener = null;
            }

            if (endpoint != null) {
                endpoint = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True when SubscribeUtil holds no subscription info; hangup and release then drop the SIP
     * account from the core.
     */
    private boolean onlyCallOut() {
        return SubscribeUtil.getInstance().getSubscribeInfo() == null;
    }

    @Override
    public void enableMic(boolean enable) {
        this.mute = !enable;
    }

    @Override
    public boolean isMicMuted() {
        return mute;
    }

    @Override
    public void enableSpeaker(boolean enable) {
        try {
            if (enable) {
                LinphoneManager.getAudioManager().routeAudioToSpeaker();
            } else {
                LinphoneManager.getAudioManager().routeAudioToEarPiece();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean isSpeakerEnabled() {
       try {
           return LinphoneManager.getAudioManager().isAudioRoutedToSpeaker();
       }catch (Exception e){
           e.printStackTrace();
       }
        return true;
    }

    @Override
    public void addTtsAudio(int audioType, byte[] audio, int length) {

        if (Config.VoIP_TRANSLATE_BY_BACKEND)
            return;
        int position = 0;

        while (position < length) {
            byte[] send = new byte[audioLength];
            if (position + audioLength > length) {
                System.arraycopy(audio, position, send, 0, length - position);
            } else {
                System.arraycopy(audio, position, send, 0, audioLength);
            }
            SendAudio sendAudio = new SendAudio(audioType, send);
            ttsAudioData.add(sendAudio);
            position += audioLength;
        }
    }

    @Override
    public void addAudioListener(AudioListener audioListener) {
        this.audioListener = audioListener;
    }



    @Override
    public void removeAudioListener() {
        try {
            this.audioListener = null;
            enableMic(true);
            enableSpeaker(false);
            editable = false;

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void cancelSend() {
        if (ttsAudioData != null) {
            ttsAudioData.clear();
        }
        if (Config.VoIP_TRANSLATE_BY_BACKEND) {
            Map<String, String> params = new HashMap<>();
            params.put("sessionId", sessionId);
            OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay()+"iTourVoipFs/cancel", params, new OkHttpClientManager.ResultCallback<Object>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {

                }
            });
        }
    }

    @Override

    public void sendDtmf(char dtmf) {
        // stopDtmf ends any tone still playing before the digit is sent on the current call;
        // nothing happens without a service, core or call.
        if (!LinphoneService.isReady()) {
            return;
        }
        Core core = LinphoneManager.getCore();
        if (core == null)
            return;
        core.stopDtmf();
        Call currentCall = core.getCurrentCall();
        if (currentCall != null) {
            currentCall.sendDtmf(dtmf);
        }


    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Receives the error codes from onCallStateError; only set while a caller has registered one.
     */
    private CallStateErrorListener errorListener;


    @Override
    public void addCallStateErrorListener(CallStateErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void removeCallStateErrorListener() {
        if (errorListener != null) {
            this.errorListener = null;
        }
    }

    @Override
    public void editSend(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isEditable() {

        return editable;
    }

    private CoreListenerStub coreListenerStub;

    /**
     * 创建Core监听：注册状态、通话状态、音频数据
     */
    private void createListener() {
        coreListenerStub = new CoreListenerStub() {
            @Override
            public void onRegistrationStateChanged(Core lc, ProxyConfig cfg, RegistrationState cstate, String message) {
                super.onRegistrationStateChanged(lc, cfg, cstate, message);
                try {
                    Log.i(TAG, "onRegistrationStateChanged" + "  state: ------>" + cstate);
                    Log.i(TAG, "onRegistrationStateChanged" + "  message: ------>" + message);
                    // Tracks this callback's state for isRegistered, whichever account it refers
                    // to.
                    registered = cstate == RegistrationState.Ok;
                    Core core = LinphoneManager.getCore();
                    // The dial path also requires the default account itself to be registered, not
                    // only the account this callback refers to.
                    boolean pos = ((core != null) && (core.getDefaultProxyConfig()) != null && core.getDefaultProxyConfig().getState() == RegistrationState.Ok);

                    // On success with no calls active, the pending number is dialed; dial returns
                    // at once if phoneNumber is null or empty.
                    if (cstate == RegistrationState.Ok && pos) {
                        //连接服务器后如果通话列表为空，即重新连接后的首次拨打电话
                        if (mCore.getCalls().length == 0) {
                            dial(phoneNumber, isType);
                        }
                        // Success ends the retry cycle, and dropping endpoint stops any later
                        // failure from logging in again.
                        retry = 0;
                        endpoint = null;
                    } else if (cstate == RegistrationState.Progress) {
                    } else if (cstate == RegistrationState.Failed) {

                        // Each failure increments retry; the first two failures log in again with
                        // the same endpoint, and from the third on the callback gives up until a
                        // success resets the count.
                        retry++;
                        if (retry > 2) {
                            return;
                        }
                        if (endpoint != null) {

                            // An "io error" failure switches the local port to -1 before the
                            // retry; a null message throws here and is caught below.
                            if (message.equals("io error")) {
                                port1 = -1;
                                loginServer(endpoint);

                            } else {
                                loginServer(endpoint);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, "onRegistrationStateChanged Exception: " + e);
                }

            }

            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                Log.i(TAG, "onCallStateChanged: " + state +
                        " reason=" + call.getErrorInfo().getReason() + " phrase=" + call.getErrorInfo().getPhrase() +" code="+call.getErrorInfo().getProtocolCode());

                if (state == Call.State.OutgoingInit) {
                    //拨打电话
                    onOutgoingStarted();
                }
                else if (state == Call.State.End || state == Call.State.Released || state == Call.State.Error) {

                    // 挂断或电话断开等导致结束
                    if (call.equals(core.getCurrentCall())) {
                        Log.i(TAG, "onCallStarted: 电话结束1");
                        destroyOverlay();

                    }

                }
                else if (state == Call.State.Connected) {
                    //这里开始接通电话
                    onCallStarted();
                }

                /************************* 来电状态 *************************/
                if (state == Call.State.IncomingReceived || state == Call.State.IncomingEarlyMedia) {

                    // 检查其他通话通道
                    if (!call.equals(core.getCurrentCall())) {

                        // Reject the call automatically
                        call.decline(Reason.Busy);
                        //保存记录
                        saveRecordCall(call);
                        // A ringing call that is not the core's current call is declined as busy,
                        // logged as a message record, and skipped before error reporting.
                        return;
                    }
                    try {
                        Log.i(TAG, "onIncomingReceived:from " + call.getCallLog().getFromAddress().asString());
                        // The callee address must contain the MQTT uid followed by "@"; calls for
                        // any other user are declined as busy. If reading the call log throws, the
                        // exception is logged and the call goes on to onIncomingReceived.
                        if ((!call.getCallLog().getToAddress().asString().contains(MQTTHelper.uid + "@"))) {
                            Log.i(TAG, "onIncomingReceived:非本用户  " + call.getCallLog().getToAddress().asString());
                            call.decline(Reason.Busy);
                            return;
                        } else {
                            Log.i(TAG, "onIncomingReceived:to " + call.getCallLog().getToAddress().asString());
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The X-PH-LxCallRecordId custom header is forwarded as the callId extra of
                    // the call screen.
                    onIncomingReceived(call.getParams().getCustomHeader("X-PH-LxCallRecordId"));
                }


                // Error reporting runs on every state change while a listener is set, not only on
                // failures.
                if (errorListener != null) {
                    onCallStateError(core, call, state, message);
                }
            }


            @Override
            public void onMessageReceived(Core lc, ChatRoom cr, ChatMessage message) {
                super.onMessageReceived(lc, cr, message);
            }

            @Override
            public void onAudioDataAvailable(Core lc, CoreListener.AudioData data) {
                super.onAudioDataAvailable(lc, data);
                if (data == null || data.audio == null) {
                    return;
                }
                // Frames are dropped between the start of a dial or ring and the moment the call
                // connects or is answered.
                if (callStarted) {
                    //电话未接通
                    return;
                }

                byte[] send = new byte[data.length];
                System.arraycopy(data.audio, 0, send, 0, data.length);
                ReceiveData packet = new ReceiveData();
                packet.audio = send;
                packet.bitsPerSample = data.bitsPerSample;
                packet.channels = data.channels;
                packet.sampling = data.sampling;
                packet.length = data.length;
                packet.type = data.type;
                receiveAudioData.add(packet);

                // 每10秒检查一次音频线程，线程停止或积压过多时重启
                if ((System.currentTimeMillis() - lastCreateTime) > 10000) {
                    // At most every 10 seconds, the audio thread is restarted if it is missing,
                    // dead, or more than 10000 packets have piled up.
                    lastCreateTime = System.currentTimeMillis();
                    if (audioThread == null || !audioThread.isAlive() || receiveAudioData.size() > 10000) {
                        running = true;
                        Log.i(TAG, "onAudioDataAvailable: 启动线程");
                        processAudio();
                    }
                    // audioThread is non-null here, because processAudio above assigned it or it
                    // already existed.
                    Log.d(TAG, "onAudioDataAvailable: " + audioThread + audioThread.isAlive() + audioThread.isInterrupted() + audioThread.isDaemon());
                }


            }
        };
    }

    //保存来电记录
    private void saveRecordCall(Call call) {

        // Stores a missed-call record for a caller declined while busy: the username, or "unKnown"
        // if unreadable, becomes number, name and content, with the first country matching the
        // number; then UpdateMessageVoIPEvent is posted so lists refresh.
        String phoneNumber = "unKnown";
        try {
            phoneNumber = call.getRemoteAddress().getUsername();


        } catch (Exception e) {
            e.printStackTrace();
        }

        MessageVoIP bean = new MessageVoIP();
        bean.setIsRead("0");
        List<Country> list = CountryDaoUtil.getInstance().getCountryByNumber(phoneNumber, false);
        String countryName = "";
        if (list != null && list.size() > 0) {
            countryName = list.get(0).getCountryName();
        }
        bean.setCountryArea(countryName);
        bean.setNumber(phoneNumber);
        bean.setName(phoneNumber);
        bean.setMsgType("1");
        bean.setTime(System.currentTimeMillis() + "");
        bean.setSendType("2");
        bean.setContent(phoneNumber);
        CallRecordDetail detail = new CallRecordDetail();
        detail.setNumber(phoneNumber);
        detail.setDate(System.currentTimeMillis() + "");
        ContactVoIPDBHelper.getInstance().insertByNumber(phoneNumber, "");
        MessageVoIPDBHelper.getInstance().insert(bean);
        EventBus.getDefault().post(new UpdateMessageVoIPEvent());
    }

    /**
     * Always sends onError(0, null) first, then maps Error reasons to messages: Declined only for
     * incoming calls, NotFound, NotAcceptable, Busy, and any other reason with a message gives the
     * dialing network tip. End with Declined passes the caller's username.
     */
    private void onCallStateError(Core core, Call call, Call.State state, String message) {

        if (errorListener == null) {
            return;
        }
        errorListener.onError(0,null);
        if (state == Call.State.Error) {
            if (call.getErrorInfo().getReason() == Reason.Declined) {
                if (callin) {
                    errorListener.onError(R.string.error_call_declined,null);
                }

            } else if (call.getErrorInfo().getReason() == Reason.NotFound) {
                errorListener.onError(R.string.error_user_not_found,null);
            } else if (call.getErrorInfo().getReason() == Reason.NotAcceptable) {
                errorListener.onError(R.string.error_incompatible_media,null);
            } else if (call.getErrorInfo().getReason() == Reason.Busy) {
                errorListener.onError(R.string.error_user_busy,null);
            }
            else if (message != null) {
                Log.i(TAG, "onCallStateError: " + message);
                errorListener.onError(R.string.voip_net_pool_tips_in_dialing,null);

            }


        } else if (state == Call.State.End) {
            if (call.getErrorInfo().getReason() == Reason.Declined) {
                try {
                    if (callin) {
                        errorListener.onError(R.string.error_call_declined,call.getRemoteAddress().getUsername());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Once no calls remain in the core, FinishCallEvent is posted so the call screen closes.
        Log.e(TAG, "LinphoneManager.getCore().getCallsNb() -- >" + LinphoneManager.getCore().getCallsNb());
        if (LinphoneService.isReady() && LinphoneManager.getCore() != null && LinphoneManager.getCore().getCallsNb() == 0) {
            Log.i(TAG, "onCallStarted: 电话结束2");

            destroyOverlay();
        }
    }

    /**
     * Marks the call answered with the current time in UserCostUtil and clears callStarted, so
     * captured frames start reaching the audio queue.
     */
    private void onCallStarted() {
        Log.i(TAG, "onCallStarted: 电话接通" );
        UserCostUtil.getInstance().setCallState(CallState.Answered);
        UserCostUtil.getInstance().setSecondTime(System.currentTimeMillis() + "");

        callStarted = false;
        running = true;
        EventBus.getDefault().post(new CallStartedEvent());
    }

    /**
     * Callbacks within 100 ms of the last handled one are ignored; e.g. at 1000 ms and 1050 ms
     * only the first opens the screen, while one at 1150 ms is handled.
     */
    private void onIncomingReceived(String uuid) {

        Log.i(TAG, "onIncomingReceived: " + uuid);
        // 100毫秒内重复的来电不再处理
        if(System.currentTimeMillis()-lastCall>100) {
            lastCall = System.currentTimeMillis();
            // Switches global config to backend translation and incoming mode, clears phoneNumber
            // so registration won't redial, and arms the once-only answer/decline flag.
            Config.VoIP_TRANSLATE_BY_BACKEND = true;
            Config.CALL_IN = true;
            phoneNumber = null;
            callin = true;
            callStarted = true;
            running = true;
            mAlreadyAcceptedOrDeniedCall = false;
            // Remaining time is fixed at "1024" for incoming calls.
            UserCostUtil.getInstance().setRemainingTime("1024");

            EventBus.getDefault().post(new DismissEvent());
            Log.d("弹窗消失--->", "AAA");
            Log.i(TAG, "onIncomingReceived: 启动");
            Intent intent = new Intent(ITourBudsApplication.getInstance(), DialTranslateActivity.class);
            // 非Activity环境下启动,需要FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //自定义标志类来电,拨出
            intent.putExtra("type", "Incoming");
            intent.putExtra("callId", uuid);
            ITourBudsApplication.getInstance().startActivity(intent);

        }else {
            Log.i(TAG, "onIncomingReceived: high frequency,not answer again"+uuid);
        }


    }

    /**
     * Posts FinishCallEvent so subscribers can close the call screen.
     */
    private void destroyOverlay() {
        Log.i(TAG, "onCallStarted: 电话结束");
        EventBus.getDefault().post(new FinishCallEvent());


    }

    /**
     * Sets callStarted, so audio is dropped until Connected, marks the call outgoing, and opens
     * DialTranslateActivity with the "OutgoingStarted" type and the dial's isType.
     */
    private void onOutgoingStarted() {

        callStarted = true;
        callin = false;
        running = true;
        Log.d("弹窗消失--->", "BBB");
        Log.i(TAG, "onOutgoingStarted: 启动");
        Intent intent = new Intent(ITourBudsApplication.getInstance(), DialTranslateActivity.class);
        // 非Activity环境下启动,需要FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //自定义标志类来电,拨出
        intent.putExtra("type", "OutgoingStarted");
        intent.putExtra("isType", isType);
        ITourBudsApplication.getInstance().startActivity(intent);


    }
}
