/*
 * Runs the in-call screen for a translated VoIP phone call, from dialling or ringing through the
 * live call to hang-up. init reads the call type from the intent and picks the billing service. It
 * loads the cached language pair, shows the matching fragment, and starts the streaming speech
 * translators and the per-minute quota timer. MyAudioListener feeds the local and remote audio
 * frames from IVoIP into the two speech translators, and their results become CallMessage
 * subtitles posted on EventBus. Text, phrase and opening-line requests go through text translators
 * and then to speech synthesis, either locally or through the server's say endpoint. Almost every
 * other step is driven by EventBus events, and hangup or onDestroy closes the translators, records
 * usage and releases the call.
 */
package com.raltevo.translatordevice.home.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.App;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseBindingActivity;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.country.CountryResultEvent;
import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.databinding.ActivityDialTranslateBinding;
import com.raltevo.translatordevice.event.LoginEvent;
import com.raltevo.translatordevice.event.OtherLoginEvent;
import com.raltevo.translatordevice.event.PayPointEvent;
import com.raltevo.translatordevice.home.adapter.DialAdapter;
import com.raltevo.translatordevice.home.data.DialDetail;
import com.raltevo.translatordevice.home.data.ToolEnum;
import com.raltevo.translatordevice.home.data.TtsData;
import com.raltevo.translatordevice.home.event.AgentInfoEvent;
import com.raltevo.translatordevice.home.event.AgentStatusEvent;
import com.raltevo.translatordevice.home.event.AudioRoutingEvent;
import com.raltevo.translatordevice.home.event.AudioRoutingEventCallBack;
import com.raltevo.translatordevice.home.event.CallDestroyEvent;
import com.raltevo.translatordevice.home.event.CallInAnswerEvent;
import com.raltevo.translatordevice.home.event.CallMeg;
import com.raltevo.translatordevice.home.event.CancelSendAudioEvent;
import com.raltevo.translatordevice.home.event.DialPageEvent;
import com.raltevo.translatordevice.home.event.DialShowEvent;
import com.raltevo.translatordevice.home.event.DialSwitchModelEvent;
import com.raltevo.translatordevice.home.event.EditResultEvent;
import com.raltevo.translatordevice.home.event.ErrorType;
import com.raltevo.translatordevice.home.event.FinishCallEvent;
import com.raltevo.translatordevice.home.event.FloatServiceEvent;
import com.raltevo.translatordevice.home.event.HideTopMessageEvent;
import com.raltevo.translatordevice.home.event.IncomingEvent;
import com.raltevo.translatordevice.home.event.IncomingSubEvent;
import com.raltevo.translatordevice.home.event.LanguageTypeEvent;
import com.raltevo.translatordevice.home.event.LocalEvent;
import com.raltevo.translatordevice.home.event.NetSpeedEvent;
import com.raltevo.translatordevice.home.event.ReStartMicroEvent;
import com.raltevo.translatordevice.home.event.RefreshCallMsgEvent;
import com.raltevo.translatordevice.home.event.StartTranslateEvent;
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent;
import com.raltevo.translatordevice.home.event.TariffStartEvent;
import com.raltevo.translatordevice.home.event.Tex06Event;
import com.raltevo.translatordevice.home.event.TranslateEvent;
import com.raltevo.translatordevice.home.event.TranslatorIdEvent;
import com.raltevo.translatordevice.home.event.TtsErrorEvent;
import com.raltevo.translatordevice.home.event.TtsSourceEvent;
import com.raltevo.translatordevice.home.event.TwsBoundEvent;
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent;
import com.raltevo.translatordevice.home.event.UpdateVoIPLanEvent;
import com.raltevo.translatordevice.home.helper.PromptMsgDBHelper;
import com.raltevo.translatordevice.home.translate.data.ITourStsResult;
import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.StateResult;
import com.raltevo.translatordevice.home.translate.data.StsResult;
import com.raltevo.translatordevice.home.translate.data.TextResult;
import com.raltevo.translatordevice.home.translate.interfces.ITranslate;
import com.raltevo.translatordevice.home.translate.listener.ITourStsResultListener;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.home.translate.listener.StateResultListener;
import com.raltevo.translatordevice.home.translate.listener.StsResultListener;
import com.raltevo.translatordevice.home.translate.listener.TextResultListener;
import com.raltevo.translatordevice.home.ui.fragment.IncomingFragment;
import com.raltevo.translatordevice.home.ui.fragment.InviteFragment;
import com.raltevo.translatordevice.home.ui.fragment.NetWorkCallFragment;
import com.raltevo.translatordevice.home.ui.fragment.TranslateFragment;
import com.raltevo.translatordevice.home.viewmodel.TalkViewModel;
import com.raltevo.translatordevice.service.VoipService;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.ui.activity.CountryActivity;
import com.raltevo.translatordevice.utils.AppUtil;
import com.raltevo.translatordevice.utils.BGTTranslate;
import com.raltevo.translatordevice.utils.Condition;
import com.raltevo.translatordevice.utils.GsonTools;
import com.raltevo.translatordevice.utils.LanCacheUtils;
import com.raltevo.translatordevice.utils.LanguageDataDaoUtil;
import com.raltevo.translatordevice.utils.MMKVConstant;
import com.raltevo.translatordevice.utils.MMKVUtils;
import com.raltevo.translatordevice.utils.MyTimer;
import com.raltevo.translatordevice.utils.NetworkUtils;
import com.raltevo.translatordevice.utils.PermissionUtil;
import com.raltevo.translatordevice.utils.PlayVoiceUtil;
import com.raltevo.translatordevice.utils.PrologueUtils;
import com.raltevo.translatordevice.utils.SocketUtil;
import com.raltevo.translatordevice.utils.SuiteQuotaUntil;
import com.raltevo.translatordevice.utils.SystemUtil;
import com.raltevo.translatordevice.utils.TextOptimizationUtil;
import com.raltevo.translatordevice.utils.TimerCallBack;
import com.raltevo.translatordevice.utils.ToastUtil;
import com.raltevo.translatordevice.utils.UmengEventUtil;
import com.raltevo.translatordevice.utils.UserCostUtil;
import com.raltevo.translatordevice.utils.UserSettingsUtil;
import com.raltevo.translatordevice.vm.BaseFlowTtsViewModel;
import com.raltevo.translatordevice.voip.data.CallMessage;
import com.raltevo.translatordevice.voip.data.LinPhoneImpl;
import com.raltevo.translatordevice.voip.data.ReceiveData;
import com.raltevo.translatordevice.voip.event.CallStartedEvent;
import com.raltevo.translatordevice.voip.interfaces.AudioListener;
import com.raltevo.translatordevice.voip.interfaces.CallStateErrorListener;
import com.raltevo.translatordevice.voip.interfaces.IVoIP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import javax.annotation.Nullable;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.LinphoneManager;
import org.linphone.LinphoneService;
import org.linphone.contacts.ContactsManager;
import org.linphone.contacts.LinphoneContact;
import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.Conference;
import org.linphone.core.Core;
import org.linphone.utils.LinphoneUtils;
import org.linphone.views.ContactAvatar;

/**
 * Implements CallStateErrorListener so that call errors reported by IVoIP arrive in onError(int,
 * String) once init has registered this activity.
 */
public class DialTranslateActivity extends BaseBindingActivity<ActivityDialTranslateBinding> implements CallStateErrorListener {
    private static final String TAG = "DialTranslateActivity";
    private FragmentManager fragmentManager;
    private IncomingFragment incomingFragment;
    private InviteFragment inviteFragment;
    private TranslateFragment translateFragment;
    private NetWorkCallFragment netWorkCallFragment;
    private AudioManager audioManager;
    /**
     * Static and public, so it outlives the activity: onAgentStatusEvent sets it and finish clears
     * it back to null.
     */
    public static String agentType;
    private MediaPlayer mRingerPlayer;
    private static final int MSG_COST_TIME = 1;
    private static final int MSG_TIME_TIPS = 2;
    private static final int TEST_MS = 3;
    /**
     * Duration in milliseconds of each key tone that the keypad plays through
     * ToneGenerator.startTone.
     */
    private final static int TONE_LENGTH_MS = 150;
    /**
     * Static map from keypad characters to ToneGenerator tone constants, filled by initDtmf on
     * every init; putting the same 12 keys again only overwrites them, so the map never grows.
     */
    private final static HashMap<Character, Integer> mToneMap;

    static {
        mToneMap = new HashMap<>();
    }

    /**
     * Call engine singleton taken from LinPhoneImpl.getInstance in init; session id, phone number,
     * sampling rate, mute state and the translate-me flag are all read from it.
     */
    private IVoIP iVoIP;
    private TalkViewModel vm;
    /**
     * Remaining time in milliseconds: initCostTip sets it from the user's remaining minutes,
     * startQuota and dialSwitchModelEvent overwrite it with 999 minutes (59,940,000 ms), and a
     * successful changeLanguage sets it from the server's reply.
     */
    private long remainingTime;
    /**
     * 页面创建的时刻
     */
    private long initTime;

    private String phoneNumber;

    private RelativeLayout avatarLayout;
    private TextView contactName;
    private Chronometer callTimer;
    private ImageView callPause;
    private String targetNum;
    /**
     * start and durationTime form the slow-network debounce window in onNetSpeedEvent: start marks
     * that a slow sample was seen, and durationTime holds when it was seen.
     */
    private boolean start;
    private long durationTime;
    /**
     * Updated by LocalEvent and passed through to every getQuota2 billing call.
     */
    private Boolean local = false;
    /**
     * Billed call time in milliseconds, counted only while tariffStart is true and reset by
     * releaseQuotaDownTimer.
     */
    private Long quotaTime = 0L;
    private List<DialDetail> dialDetailList;
    /**
     * Call start in whole seconds since the epoch; hangup and onDestroy subtract it from the
     * current second count to report the call length to pubVoipEvent.
     */
    private long duration;
    /**
     * Read once in init from MMKV; it decides whether addResultFragment shows NetWorkCallFragment
     * or TranslateFragment.
     */
    private boolean isNetWorkCall;
    public ITranslate fromTextTranslate;
    public ITranslate fromTextTranslateEn;//英文与对方的
    public ITranslate toTextTranslate;
    public ITranslate toTextTranslateEn;//英文与自己的
    public ITranslate phrasesTranslate;
    /**
     * 本次服务中，应该支持会话上下文
     */
    private String basicContextId = "";
    private String type;
    /**
     * Intent extra with a default of -1. The value 2 selects VOIP_TELEPHONE_TRANSLATION and the
     * auto-direction right translator, and it also makes changeToSpeaker leave Bluetooth SCO off
     * when a headset is present.
     */
    private int isType = 0;
    /**
     * 后台翻译或呼入时为 true
     */
    private boolean isGoBackstage = false;
    private BaseFlowTtsViewModel ttsViewModel;
    private boolean isUsPhone;
    /**
     * Computed once when the object is built, from the translate model and the app language, and
     * checked in onLanguageEvent through SuiteQuotaUntil.isExistPoint.
     */
    private String modeTips = "dial" + MMKVConstant.INSTANCE.getTranslateModel() + "_" + AppUtil.languageType;
    /**
     * ttsMap and ttsStateMap are created by initMap and emptied by clearMap; ttsInDataDeque queues
     * synthesized audio from ttsViewModel until processAudio takes it.
     */
    private HashMap<String, TtsData> ttsMap;
    private HashMap<String, TtsState> ttsStateMap;
    private LinkedBlockingDeque<TtsData> ttsInDataDeque = new LinkedBlockingDeque<>();

    enum TtsState {
        START,
        WAIT,
        END
    }

    /**
     * 1 means 8 kHz audio and 2 means 16 kHz; setAudioType and the sampling checks in
     * MyAudioListener update it.
     */
    private int audioType = 1;

    @Override
    protected ActivityDialTranslateBinding createBinding() {
        // Window flags let the call screen appear over the lock screen, wake the display and keep
        // it on for the whole call.
        hasLayoutTop = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return ActivityDialTranslateBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        // Order matters below: iVoIP must be set before the service choice and initDtmf;
        // getShareData must run before getServiceContextId and initTranslate, which read
        // fromLanData and toLanData; fragmentManager must be set before showFragment.
        vm = ViewModelProviders.of(this).get(TalkViewModel.class);
        isNetWorkCall = MMKVUtils.INSTANCE.getBoolean(MMKVConstant.INSTANCE.getIS_NETWORK_CALL(), false);
        callPause = findViewById(R.id.call_pause);
        callTimer = findViewById(R.id.call_timer);
        avatarLayout = findViewById(R.id.avatar_layout);
        contactName = findViewById(R.id.contact_name);
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new DialPageEvent());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Billing ticks are ignored until TariffStartEvent sets this flag, so call time only
        // counts once the call is connected.
        tariffStart = false;
        inCallIn = true;
        type = getIntent().getStringExtra("type");
        isType = getIntent().getIntExtra("isType", -1);
        Log.i("电话翻译", "type==: " + type);
        // Push-to-talk setting: while true, initTranslate does not start the right translator that
        // streams the user's own voice.
        Config.VOIP_PRESS = UserSettingsUtil.getInstance().getUserSettings().isPressToTalk();
        initTime = System.currentTimeMillis();


        // True when translation runs on the server or the call is incoming; it selects TTS mode 0
        // instead of 1 and bypasses the language-switch restriction in onLanguageEvent.
        isGoBackstage = Config.VoIP_TRANSLATE_BY_BACKEND || Config.CALL_IN;
        //是否是美国手机号
        isUsPhone = TextUtils.equals(UserCostUtil.getInstance().getCountryCode(), "1");
        Log.d("电话翻译", "---isUsPhone==" + isUsPhone);

        // Both thresholds are set to 18, which overrides the field defaults of 20 and 12, so both
        // branches of onNetSpeedEvent compare against the same speed.
        maxSpeed = 18;
        minSpeed = 18;
        ttsViewModel = new ViewModelProvider(this).get(BaseFlowTtsViewModel.class);
        ttsViewModel.setMLxServer(LxService.VOIPCALLER);
        UserCostUtil.getInstance().setStartTime(String.valueOf(System.currentTimeMillis()));
        // initCostTip may call finish(), but init still runs to the end in that case.
        initCostTip();
        //这里判断用的是 拨打的状态
        iVoIP = LinPhoneImpl.getInstance();
        // Service selection: an incoming call uses VOIPCALLEE; an outgoing call with isType 2 uses
        // VOIP_TELEPHONE_TRANSLATION; a "+1" city code uses US_PHONE_NUMBER; anything else uses
        // VOIPCALLER. For example, isType 0 with city code "+1" gives US_PHONE_NUMBER.
        if ("Incoming".equals(type)) {
            mLxService = LxService.VOIPCALLEE;
        } else {
            Log.i(TAG + " 电话翻译", "isType==: " + isType);
            if (isType == 2) {
                mLxService = LxService.VOIP_TELEPHONE_TRANSLATION;
            } else if (TextUtils.equals(iVoIP.getCityCode(), "+1")) {
                mLxService = LxService.US_PHONE_NUMBER;
            } else {
                mLxService = LxService.VOIPCALLER;
            }
        }
        phoneNumber = iVoIP.getPhoneNumber();
        // Global service id that other code reads; getServiceContextId may overwrite it with 30,
        // and finish resets it to 0.
        Config.serviceId = mLxService.id();
        getShareData();
        initListener();
        fragmentManager = getSupportFragmentManager();
        showFragment(type);
        getServiceContextId();
        initDtmf();
        initMap();
        initObserver();

        // The audio listener is registered after the translators were requested; frames that
        // arrive before a translator exists are buffered in toDeque or fromDeque.
        myAudioListener = new MyAudioListener();
        iVoIP.addAudioListener(myAudioListener);
        iVoIP.addCallStateErrorListener(this);
        UserCostUtil.getInstance().setError(null);

        // Whole seconds, for example 1,700,000,123,456 ms becomes 1,700,000,123.
        duration = System.currentTimeMillis() / 1000;
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is in the foreground again, so the paused-call banner is refreshed and the
        // floating VoipService window is stopped.
        isPause = false;
        updateCallsList();
        stopServer();
    }

    private void initObserver() {
        // Each synthesized clip is wrapped in TtsData, queued, and then passed straight to
        // processAudio, which takes one item from the queue per call.
        ttsViewModel.getErrorCodeTips().observe(this, integer -> ToastUtils.showLong(integer));
        ttsViewModel.getAudioTarget().observe(this, stringInputStreamPair -> {
            try {
                TtsData ttsData = new TtsData("", stringInputStreamPair.getFirst(), stringInputStreamPair.getSecond());
                ttsInDataDeque.offer(ttsData);
                Log.d("音频大小", "-->" + stringInputStreamPair.getFirst() + ";;" + stringInputStreamPair.getSecond().length);
                processAudio();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Quota code 3 on a device with the Mchat condition triggers the payment prompt event and
        // ends the call.
        vm.isQuota().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 3 && Condition.INSTANCE.isHaveMchat()) {
                    EventBus.getDefault().post(new PayPointEvent());
                    hangup();
                }
            }
        });
    }


    private void setListener() {
        // Tapping the keypad panel's background hides the panel.
        binding.clDial.setOnClickListener(v -> binding.clDial.setVisibility(View.GONE));
        binding.editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible only while the number field has text.
                binding.imgDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.imgDial.setOnClickListener(v -> callTranslateAgent());
        if (Config.interpreter) {
            binding.editNum.setHint(R.string.input_phone);
        }
        // This listener clears the whole field; onDialShowEvent later replaces it with one that
        // deletes a single character.
        binding.imgDelete.setOnClickListener(v -> binding.editNum.setText(null));
        // The chosen country code comes back through onCountryResultEvent, not through an activity
        // result.
        binding.tvCountryCode.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(mContext, CountryActivity.class);
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryResultEvent(CountryResultEvent event) {
        // Shows the chosen country code with a leading "+".
        binding.tvCountryCode.setText("+" + event.countryNumber);
    }

    /**
     * 暂停/恢复当前通话
     */
    private void togglePause(Call call) {
        Core lc = LinphoneManager.getCore();
        if (call == null || lc == null) return;
        if (call == lc.getCurrentCall()) {
            call.pause();
            callPause.setSelected(true);
        } else if (call.getState() == Call.State.Paused) {
            call.resume();
            callPause.setSelected(false);
        }
    }

    /**
     * Asks the server to bridge a translation agent to the typed number, sent as country code plus
     * digits (for example "+44" and "2071234567" become "+442071234567"). An empty country code
     * stops with a toast. On an ok response it switches IVoIP to agent mode and hides the dial and
     * code views; errors are ignored.
     */
    private void callTranslateAgent() {
        String countryCode = binding.tvCountryCode.getText().toString();
        if (TextUtils.isEmpty(countryCode)) {
            ToastUtil.showShort(mContext, getString(R.string.国家编号));
            return;
        }
        targetNum = binding.editNum.getText().toString();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("sessionId", iVoIP.getSessionId());
        hashMap.put("targetNum", countryCode + targetNum);
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/callTranslateAgent", hashMap, new OkHttpClientManager.ResultCallback<BaseData<Conference>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseData<Conference> response) {
                if (response == null) return;
                if (response.ok()) {
                    iVoIP.setAgentMode(true);
                    binding.imgDial.setVisibility(View.GONE);
                    binding.tvCountryCode.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartTranslateEvent(StartTranslateEvent event) {
        // lanFrom carries toLanData's code and lanTo carries fromLanData's code; changeLanguage
        // builds its request with the same order.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("sessionId", iVoIP.getSessionId());
        hashMap.put("lanFrom", toLanData.getCode());
        hashMap.put("lanTo", fromLanData.getCode());
        String gender = UserSettingsUtil.getInstance().getUserSettings().isGender() ? "female" : "male";
        hashMap.put("gender", gender);
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/start", hashMap, new OkHttpClientManager.ResultCallback<Object>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTranslateEvent(TranslateEvent event) {
        // The event's flag picks between starting and stopping the user's own-voice translation.
        if (event.isStart()) {
            startTranslate();
        } else {
            stopTranslate();
        }
    }

    private void startQuota() {
        // Sets remainingTime to 999 minutes and restarts the timer; startQuotaDownTimer itself
        // resets quotaTime and currentTime.
        remainingTime = 999 * 60 * 1000;
        startQuotaDownTimer();
    }

    /**
     * In server mode this asks the server to resume; otherwise it starts the local right
     * translator.
     */
    private void startTranslate() {
        if (Config.VoIP_TRANSLATE_BY_BACKEND) {
            translateToggle(true);
        } else {
            Log.d("电话翻译", "---startTranslate initRightTranslate---");
            initRightTranslate();
        }
    }

    /**
     * In server mode this asks the server to pause; otherwise it closes and clears the local right
     * translator.
     */
    private void stopTranslate() {
        if (Config.VoIP_TRANSLATE_BY_BACKEND) {
            translateToggle(false);
        } else {
            closeRightTranslate();
        }
    }


    /**
     * true posts "LocalResume" to the resume endpoint, false posts "LocalPause" to the pause
     * endpoint; the reply is ignored.
     */
    private void translateToggle(boolean state) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("sessionId", iVoIP.getSessionId());
        hashMap.put("translating", state ? "LocalResume" : "LocalPause");
        String url = state ? "resume" : "pause";
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/" + url, hashMap, new OkHttpClientManager.ResultCallback<BaseData<Object>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseData<Object> response) {
            }
        });
    }

    /**
     * Sends keypad digits to the server when translation runs there, because the audio path is
     * then on the server side; isAgent is always sent as false.
     */
    private void sendDtmfInAgentMode(String digits) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("sessionId", iVoIP.getSessionId());
        hashMap.put("isAgent", false);
        hashMap.put("digits", digits);
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/dtmf", hashMap, new OkHttpClientManager.ResultCallback<Object>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
            }
        });
    }

    /**
     * Unlike callTranslateAgent, this sends only the typed digits, without the country code, and
     * leaves the UI unchanged on success.
     */
    private void dialOut() {
        String targetNum = binding.editNum.getText().toString();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("sessionId", iVoIP.getSessionId());
        hashMap.put("targetNum", targetNum);
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/Dialout", hashMap, new OkHttpClientManager.ResultCallback<BaseData<Object>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseData<Object> response) {
                if (response == null) return;
                if (response.ok()) {
                }
            }
        });
    }


    /**
     * Display the remote address of a paused call.
     */
    private void displayPausedCall(Call call) {
        Address address = call.getRemoteAddress();
        LinphoneContact contact = ContactsManager.getInstance().findContactFromAddress(address);
        if (contact == null) {
            String remoteName = LinphoneUtils.getAddressDisplayName(address);
            contactName.setText(remoteName);
            ContactAvatar.displayAvatar(remoteName, avatarLayout);
        } else {
            contactName.setText(contact.getFullName());
            ContactAvatar.displayAvatar(contact, avatarLayout);
        }

        callPause.setOnClickListener(v -> togglePause(call));
        // Setting the chronometer base back by the call's duration makes it continue from there: a
        // 90-second call gives a base 90,000 ms before now, so it shows 01:30.
        callTimer.setBase(SystemClock.elapsedRealtime() - 1000L * call.getDuration());
        callTimer.start();
    }

    /**
     * 开始计时并初始化翻译
     */
    private void getServiceContextId() {
        Log.d("电话翻译成功type--->", type);
        if ("Incoming".equals(type)) {
            if (mLxService == LxService.VOIPCALLER || mLxService == LxService.US_PHONE_NUMBER || mLxService == LxService.VOIP_TELEPHONE_TRANSLATION) {
                startQuota();
                initTranslate();
            }
        } else {
            // When both sides use the same language code, the global service id becomes 30 before
            // the translators start.
            if (fromLanData.getCode().equals(toLanData.getCode())) {
                Config.serviceId = 30;
            }
            initTranslate();
            startQuota();
        }
    }

    /**
     * Picks the TTS language code in order: speech code, then code, then text code. For example,
     * an empty speech code with code "de" uses "de". The mode is 0 for server or incoming
     * translation and 1 otherwise.
     */
    private void initBluetoothTtsTranslate() {
        String speechCode = toLanData.getSpeechCode();
        if (TextUtils.isEmpty(speechCode)) {
            speechCode = toLanData.getCode();
            if (TextUtils.isEmpty(speechCode)) {
                speechCode = toLanData.getTextCode();
            }
        }
        ttsViewModel.initFlowTts(toLanData, buildLocalTtsParams(speechCode, isGoBackstage ? 0 : 1));
    }


    /**
     * Plays the looping dial tone for outgoing calls; any failure, including create returning
     * null, is caught and only printed.
     */
    private synchronized void startRinging() {
        try {
            mRingerPlayer = MediaPlayer.create(this, R.raw.voip_dial);
            mRingerPlayer.setLooping(true);
            mRingerPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    private synchronized void stopRinging() {
        if (mRingerPlayer != null) {
            mRingerPlayer.stop();
            mRingerPlayer.release();
            mRingerPlayer = null;
        }
        changeToSpeaker();
    }

    /**
     * fromStsListener handles the remote party's speech (direction 0) and toStsListener handles
     * the user's own speech (direction 1).
     */
    private void initListener() {
        fromStsListener = new StsListener();
        toStsListener = new AutoStsListener();
    }

    /**
     * 设置音频采样率
     */
    private void setAudioType() {
        iVoIP.setSampling(16000);
        audioType = 2;
    }

    private MyAudioListener myAudioListener;

    /**
     * Creates each container only when it is missing, so calling this again keeps queued data.
     */
    private void initMap() {
        if (ttsMap == null) {
            ttsMap = new HashMap<>();
        }
        if (ttsStateMap == null) {
            ttsStateMap = new HashMap<>();
        }
        if (ttsInDataDeque == null) {
            ttsInDataDeque = new LinkedBlockingDeque<>();
        }
    }

    /**
     * 读取缓存的通话语言
     */
    private void getShareData() {
        fromLanData = LanCacheUtils.getInstance().getItemByTag(LxService.VOIPCALLER.id() + "FROM");
        if (fromLanData == null) {
            fromLanData = LanCacheUtils.getInstance().getDefaultLanguageFrom2("speech");
        }
        toLanData = LanCacheUtils.getInstance().getItemByTag(LxService.VOIPCALLER.id() + "TO");
        if (toLanData == null) {
            toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("speech");
        }
        Log.d("DialTranslateActivity 电话语言--->fromLanData", fromLanData.getTextCode());
        Log.d("DialTranslateActivity 电话语言--->toLanData", toLanData.getTextCode());
    }

    /**
     * 翻译赋值
     */
    private void initTranslate() {
        Log.d("电话翻译Config.VoIP_TRANSLATE_BY_BACKEND--->", "" + Config.VoIP_TRANSLATE_BY_BACKEND);
        if (!Config.VoIP_TRANSLATE_BY_BACKEND && !Config.CALL_IN) {
            if (!hasCallDestroyEvent) {
                setAudioType();
                initTextTranslate();
                Log.d("电话翻译", "---initTranslate initLeftTranslate---");
                initLeftTranslate();
                if (!Config.VOIP_PRESS) {
                    Log.d("电话翻译", "---initTranslate initRightTranslate---");
                    initRightTranslate();
                }
            }
        } else {
            initTextTranslate();
            initLeftTranslate();
            if (!Config.VOIP_PRESS) {
                Log.d("电话翻译", "---initTranslate initRightTranslate---");
                initRightTranslate();
            }
        }
    }

    private ResultListener<StsResult> fromStsListener, toStsListener;

    /**
     * Handles the remote party's speech: it tags the result as direction 0 and shows a subtitle
     * only when the result has at least one target entry.
     */
    class StsListener extends StsResultListener {
        @Override
        public void onResult(StsResult data) {
            if (data == null) return;
            data.setDirection(0);
            if (data.getTarget() != null && data.getTarget().size() > 0) {
                processText(data, false);
            }
        }

        @Override
        public void onError(String errorCode) {
            super.onError(errorCode);

            // Auth or connection errors ("1" and "5") rebuild the left stream while leftRetry
            // lasts; after that only a toast is shown, using runOnUiThread because the callback
            // thread is not fixed.
            if (TextUtils.equals(errorCode, "1") || TextUtils.equals(errorCode, "5")) {
                if (leftRetry > 0) {
                    leftRetry--;
                    Log.d("电话翻译-->", "StsListener errorCode== " + errorCode);
                    initLeftTranslate();
                } else {
                    runOnUiThread(() -> ToastUtil.showShort(DialTranslateActivity.this, getResources().getString(R.string.connect_server_fail_prompt_toast) + "3"));
                }
            }
        }
    }

    /**
     * Each counter gives three reconnect attempts for the activity's whole life. leftRetry is
     * shared by StsListener and ITourStsListener; nothing here raises either counter again.
     */
    private int leftRetry = 3;
    private int rightRetry = 3;

    /**
     * 实时翻译 分来两个播报
     */
    private ITranslate fromTranslate;//来源翻译
    private ITranslate toTranslate;//目标翻译

    /**
     * Reuses an existing toTranslate but calls init on it only for isType 2, with auto language
     * detection in simultaneous mode. It then refreshes the text translators and the TTS setup.
     */
    private void initRightTranslate() {
        Log.d("电话翻译", "---initRightTranslate--- isType == " + isType + ";;;iVoIP.getPhoneNumber() ==" + iVoIP.getPhoneNumber());
        if (toTranslate == null) {
            toTranslate = BGTTranslate.getTranslate();
            toTranslate.setResultListener(toStsListener);
        }
        if (isType == 2) {
            toTranslate.init(buildParamsAuto(fromLanData.getCode(), toLanData.getCode(), fromLanData.getCode(), toLanData.getCode(), fromLanData.getTextCode(), toLanData.getTextCode(), LxService.DIL_AUTO, ToolEnum.SIMULTANEOUS.name()));
        }
        initTextTranslate();
    }

    /**
     * Closes any previous left stream first so that two streams never feed the same listener. It
     * then registers the STS listener and a state listener: the state result stores mSceneId, and
     * a START state refreshes the text translators.
     */
    private void initLeftTranslate() {
        Log.d("电话翻译", "---initLeftTranslate--- isType == " + isType + ";;;iVoIP.getPhoneNumber() ==" + iVoIP.getPhoneNumber());
        closeLeftTranslate();
        fromTranslate = BGTTranslate.getTranslate();
        fromTranslate.setResultListener(fromStsListener);
        fromTranslate.setResultListener(new StateResultListener() {
            @Override
            public void onResult(StateResult data) {
                if (data != null) {
                    mSceneId = data.getState();
                }
            }

            @Override
            public void onState(ResultState state) {
                super.onState(state);
                if (state == ResultState.START) {
                    initTextTranslate();
                }
            }
        });


        // isType 2 uses the plain parameters; other call types also pass the phone number to
        // buildParams2.
        if (isType == 2) {
            fromTranslate.init(buildParams(fromLanData.getCode(), toLanData.getCode(), mLxService));
        } else {
            fromTranslate.init(buildParams2(fromLanData.getCode(), toLanData.getCode(), mLxService, iVoIP.getPhoneNumber()));
        }

    }

    /**
     * Speaks the event's text in toLanData with flag "0", but only when a TWS headset is connected
     * (status 2) on one of the three device conditions; audio is rerouted first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playLeftText(CallMeg event) {
        if (headsetStatus() == 2 &&
                (Condition.INSTANCE.isHave22Pro() || Condition.INSTANCE.isHaveZ50() || Condition.INSTANCE.isHaveMchat())) {
            Log.d("返回结果", "processText1---开始合成");
            changeToSpeaker();
            ttsViewModel.translateTts(event.getMsg(), toLanData, "0", System.currentTimeMillis() + "");
        }
    }

    public ITranslate gambitToTextTranslate, gambitFromTextTranslate;


    /**
     * Each translator is built only when null, so repeated calls keep the existing ones while
     * initBluetoothTtsTranslate runs every time. closeTextTranslate nulls most of them so that a
     * later call rebuilds them with new languages. fromTextTranslate goes from toLanData to
     * fromLanData, and toTextTranslate goes the opposite way.
     */
    public void initTextTranslate() {
        Log.i("DialTranslateActivity", "initTextTranslate: 获取文本 语音翻译");
        initBluetoothTtsTranslate();
        if (fromTextTranslate == null) {
            fromTextTranslate = BGTTranslate.getTranslate();
            fromTextTranslate.init(buildParams(toLanData.getTextCode(), fromLanData.getTextCode(), LxService.TEXT));
            Log.d("拨打电话--->", "fromTextTranslate===" + fromTextTranslate.getParams().getLanFrom() + ";;;" + fromTextTranslate.getParams().getLanTo());
        }
        //toTextTranslate  自己用
        if (toTextTranslate == null) {
            toTextTranslate = BGTTranslate.getTranslate();
            toTextTranslate.init(buildParams(fromLanData.getTextCode(), toLanData.getTextCode(), LxService.TEXT));
            Log.d("拨打电话--->", "toTextTranslate===" + toTextTranslate.getParams().getLanFrom() + ";;;" + toTextTranslate.getParams().getLanTo());
        }

        if (phrasesTranslate == null) {
            phrasesTranslate = BGTTranslate.getTranslate();
            // Phrases are translated from the app's UI language into fromLanData, not from
            // toLanData.
            phrasesTranslate.init(buildParams(AppUtil.languageType, fromLanData.getTextCode(), LxService.TEXT));
            Log.d("拨打电话--->", "phrasesTranslate===" + phrasesTranslate.getParams().getLanFrom() + ";;;" + phrasesTranslate.getParams().getLanTo());
        }
        // English pivot translators are built only when neither code starts with "en"; for
        // example, "ja" with "de" builds them, but "en-US" with "de" does not.
        if (!fromLanData.getCode().startsWith("en") && !toLanData.getCode().startsWith("en")) {
            //非英文初始化英文

            if (fromTextTranslateEn == null) {
                fromTextTranslateEn = BGTTranslate.getTranslate();
                fromTextTranslateEn.init(buildParams(toLanData.getTextCode(), "en", LxService.TEXT));
                Log.d("拨打电话--->", "fromTextTranslateEn===" + fromTextTranslateEn.getParams().getLanFrom() + ";;;" + fromTextTranslateEn.getParams().getLanTo());
            }
            if (toTextTranslateEn == null) {
                toTextTranslateEn = BGTTranslate.getTranslate();
                toTextTranslateEn.init(buildParams(fromLanData.getTextCode(), "en", LxService.TEXT));
                Log.d("拨打电话--->", "toTextTranslateEn===" + toTextTranslateEn.getParams().getLanFrom() + ";;;" + toTextTranslateEn.getParams().getLanTo());
            }
        }
        //开场白
        if (gambitToTextTranslate == null) {
            gambitToTextTranslate = BGTTranslate.getTranslate();
            gambitToTextTranslate.init(buildParams("en", toLanData.getTextCode(), LxService.TEXT));
            Log.d("拨打电话--->", "gambitToTextTranslate===" + gambitToTextTranslate.getParams().getLanFrom() + ";;;" + gambitToTextTranslate.getParams().getLanTo());
        }
        if (gambitFromTextTranslate == null) {
            gambitFromTextTranslate = BGTTranslate.getTranslate();
            gambitFromTextTranslate.init(buildParams("en", fromLanData.getTextCode(), LxService.TEXT));
            Log.d("拨打电话--->", "gambitFromTextTranslate===" + gambitFromTextTranslate.getParams().getLanFrom() + ";;;" + gambitFromTextTranslate.getParams().getLanTo());
        }
        // Removing the pending message first keeps only one refresh scheduled, 9 × 60 × 1000 =
        // 540,000 ms ahead; the refresh calls this method again, which reschedules itself.
        mHandler.removeMessages(REFRESH_TRANSLATE);
        mHandler.sendEmptyMessageDelayed(REFRESH_TRANSLATE, 9 * 60 * 1000);//刷新翻译 重新创建
    }

    /**
     * Stops the stream, closes it with the optional cause ("1" during teardown) and nulls it, so
     * the next initLeftTranslate builds a fresh one.
     */
    private void closeLeftTranslate(String... cause) {
        if (fromTranslate != null) {
            fromTranslate.stop();
            fromTranslate.close(cause);
            fromTranslate = null;
        }
    }

    private void closeRightTranslate(String... cause) {
        if (toTranslate != null) {
            toTranslate.stop();
            toTranslate.close(cause);
            toTranslate = null;
        }
    }


    /**
     * Closes and nulls the direct, English-pivot and opening-line text translators so that the
     * next initTextTranslate rebuilds them; switchDataLan relies on this to apply new languages.
     */
    private void closeTextTranslate() {
        if (fromTextTranslate != null) {
            fromTextTranslate.close();
            fromTextTranslate = null;
        }
        if (toTextTranslate != null) {
            toTextTranslate.close();
            toTextTranslate = null;
        }
        if (fromTextTranslateEn != null) {
            fromTextTranslateEn.close();
            fromTextTranslateEn = null;
        }
        if (toTextTranslateEn != null) {
            toTextTranslateEn.close();
            toTextTranslateEn = null;
        }
        if (gambitFromTextTranslate != null) {
            gambitFromTextTranslate.close();
            gambitFromTextTranslate = null;
        }
        if (gambitToTextTranslate != null) {
            gambitToTextTranslate.close();
            gambitToTextTranslate = null;
        }
    }

    /**
     * fromsts转换
     */
    private void stsText(int type, ITourStsResult lastStsResult) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.equals(fromLanData.getCode(), "zh-CN")) {
            map.put("zh-Hans", lastStsResult.getTargetText());
        } else {
            map.put("en", lastStsResult.getTargetText());
        }

        StsResult text = new StsResult();
        text.setType(type);
        text.setSource(lastStsResult.getSource());
        text.setDirection(0);
        text.setTarget(map);
        processText(text, false);

    }

    /**
     * FIFO buffers for audio frames that arrive while the matching translator is null; the next
     * frame after the translator exists drains them first, and onDestroy clears both.
     */
    private final LinkedBlockingDeque<ReceiveData> toDeque = new LinkedBlockingDeque<>();
    private final LinkedBlockingDeque<ReceiveData> fromDeque = new LinkedBlockingDeque<>();

    private class MyAudioListener implements AudioListener {
        /**
         * toTranslate tts
         *
         * @param data 本地发送的数据
         */
        @Override
        public void onAudioMe(ReceiveData data) {
            Log.d("电话翻", "onAudioMe--->receiveData==" + data.length + ";;" + data.sampling + ";;" + data.type);
            if (data == null || data.length == 0) {
                return;
            }
            // The user's own audio is used only when the translate-me mode is on.
            if (!iVoIP.isTranslateMe()) {
                return;
            }

            //话筒开了的话,准备送去翻译
            if (!iVoIP.isMicMuted()) {
                try {
                    if (toTranslate != null) {//本地音频
                        Log.d("电话翻", "---AAA---toTranslate--");
                        // Buffered frames are sent before the current one so the translator
                        // receives the audio in its original order.
                        while (!toDeque.isEmpty()) {
                            ReceiveData rd = toDeque.poll();
                            if (rd == null) break;
                            // When the engine runs at 16 kHz, 8 kHz frames are passed through
                            // resampleMultiply2 so that they match the translator's rate; in any
                            // other case the frame is sent unchanged.
                            if (iVoIP.getSampling() == 16000) {
                                if (rd.sampling == 8000) {
                                    toTranslate.sound2SoundTranslate(SocketUtil.resampleMultiply2(rd.audio), false);
                                } else {
                                    toTranslate.sound2SoundTranslate(rd.audio, false);
                                }
                            } else {
                                toTranslate.sound2SoundTranslate(rd.audio, false);
                            }
                        }
                        if (iVoIP.getSampling() == 16000) {
                            if (data.sampling == 8000) {
                                Log.d("电话翻", "AAA---8000");
                                toTranslate.sound2SoundTranslate(SocketUtil.resampleMultiply2(data.audio), false);
                            } else {
                                Log.d("电话翻", "AAA---其他");
                                toTranslate.sound2SoundTranslate(data.audio, false);
                            }
                        } else {
                            Log.d("电话翻", "AAA---" + iVoIP.getSampling());
                            toTranslate.sound2SoundTranslate(data.audio, false);
                        }
                    } else {//防止丢值
                        // Frames are kept only while no translator exists; the microphone check
                        // above means muted audio is never buffered.
                        toDeque.add(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // In server mode the server handles TTS and rates, so nothing more is done here. In
            // local mode each microphone frame also drains one queued TTS clip through
            // processAudio.
            if (Config.VoIP_TRANSLATE_BY_BACKEND) {
                return;
            }
            if (ttsInDataDeque != null && ttsInDataDeque.size() > 0) {
                processAudio();
            }
            if (iVoIP.isMicMuted()) return;

            //修改采样率
            if (data.sampling == 16000) {
                if (audioType != 2) {
                    audioType = 2;
                }
            } else if (data.sampling == 8000) {//8000
                if (audioType != 1) {
                    if (iVoIP.getSampling() != 16000) {
                        audioType = 1;
                    }
                }
            }
        }

        /**
         * fromTranslate tts
         *
         * @param data 接受远端给过来的音频数据
         */
        @Override
        public void onAudioOther(ReceiveData data) {
            // Remote audio uses the same sampling bookkeeping and buffering as onAudioMe, but it
            // does not check the mute or translate-me state.
            if (data == null || data.length == 0) {
                return;
            }

            //修改采样率
            if (data.sampling == 16000) {
                if (audioType != 2) {
                    audioType = 2;
                }
            } else if (data.sampling == 8000) {//8000
                if (audioType != 1) {
                    if (iVoIP.getSampling() != 16000) {
                        audioType = 1;
                    }
                }
            }
            if (fromTranslate != null) {
                while (!fromDeque.isEmpty()) {
                    ReceiveData rd = fromDeque.poll();
                    if (rd == null) break;
                    if (iVoIP.getSampling() == 16000) {
                        if (data.sampling == 8000) {
                            fromTranslate.sound2SoundTranslate(SocketUtil.resampleMultiply2(rd.audio), false);
                        } else {
                            fromTranslate.sound2SoundTranslate(rd.audio, false);
                        }
                    } else {
                        fromTranslate.sound2SoundTranslate(rd.audio, false);
                    }
                }
                try {
                    if (iVoIP.getSampling() == 16000) {
                        if (data.sampling == 8000) {
                            fromTranslate.sound2SoundTranslate(SocketUtil.resampleMultiply2(data.audio), false);
                        } else {
                            fromTranslate.sound2SoundTranslate(data.audio, false);
                        }
                    } else {
                        fromTranslate.sound2SoundTranslate(data.audio, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//防止丢值
                fromDeque.add(data);
            }
        }
    }

    /**
     * Most recent server result, kept so that later updates with the same id replace its source
     * and target instead of starting a new subtitle.
     */
    private ITourStsResult lastStsResult;
    /**
     * Created while the activity object is built, so it runs on the main thread; it handles the
     * REFRESH_TRANSLATE message and the delayed reconnects posted by onStopCaptureTranslateEvent.
     */
    Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            case REFRESH_TRANSLATE:
                initTextTranslate();
                break;
        }
        return true;
    });

    /**
     * 服务端翻译
     */
    private ITourStsResultListener ITourStsListener = new ITourStsResultListener() {
        @Override
        public void onResult(@Nullable ITourStsResult data) {
            super.onResult(data);
            if (lastStsResult != null) {
                // The same id means the same utterance is growing: non-empty source and target
                // replace the stored ones. Partial flag "1" with a non-empty target is sent as
                // type 1, which processText shows as not partial; anything else is sent as type 0,
                // shown as partial.
                if (data.getId() == lastStsResult.getId()) {//如果id相同.进行追加结果
                    if (!TextUtils.isEmpty(data.getSource())) {
                        lastStsResult.setSource(data.getSource());
                    }
                    if (!TextUtils.isEmpty(data.getTargetText())) {
                        lastStsResult.setTargetText(data.getTargetText());
                    }

                    if (TextUtils.equals(data.getPartial(), "1") && !TextUtils.isEmpty(data.getTargetText())) {
                        stsText(1, lastStsResult);
                    } else {
                        stsText(0, lastStsResult);
                    }

                } else {   //如果id不同,则说明是一个新的话题
                    // A new id starts a new utterance, and the stored result is replaced rather
                    // than merged.
                    lastStsResult = data;
                    stsText(0, lastStsResult);
                }

            } else {
                lastStsResult = data;
                stsText(0, lastStsResult);
            }
        }

        @Override
        public void onError(@Nullable String errorCode) {
            super.onError(errorCode);
            // Shares the leftRetry budget with StsListener, so together they rebuild the left
            // stream at most three times.
            if (TextUtils.equals(errorCode, "1") || TextUtils.equals(errorCode, "5")) {//鉴权与连接错误
                Log.d("电话翻译", "ITourStsResultListener errorCode==" + errorCode);
                if (leftRetry > 0) {
                    leftRetry--;
                    Log.d("电话翻译", "---ITourStsListener errorCode---"+errorCode);
                    initLeftTranslate();
                } else
                    runOnUiThread(() -> ToastUtil.showShort(DialTranslateActivity.this, getResources().getString(R.string.connect_server_fail_prompt_toast) + "3"));
            }
        }
    };

    /**
     * Despite the name, every branch keeps the engine speaker off. With a headset and isType 2 the
     * mode is normal and SCO is off; with a headset otherwise it uses communication mode with SCO
     * on and posts routing 0; with no headset it uses normal mode with SCO off and posts routing
     * 1.
     */
    @SuppressLint("RestrictedApi")
    private void changeToSpeaker() {
        //有耳机的时候  让耳机播放
        if (headsetStatus() > 0) {
            if (isType == 2) {
                Log.d("音频输出--->", "6");
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
            } else {
                Log.d("音频输出--->", "3");
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                iVoIP.enableSpeaker(false);
                EventBus.getDefault().post(new AudioRoutingEvent(0));
            }
        } else {
            Log.d("音频输出--->", "4");
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            iVoIP.enableSpeaker(false);
            EventBus.getDefault().post(new AudioRoutingEvent(1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateRoute(AudioRoutingEventCallBack event) {
        // Handles a routing callback. With a headset it posts routing 0 again; without one it
        // posts nothing. Both cases use normal mode with SCO and the engine speaker off.
        if (headsetStatus() > 0) {
            Log.d("音频输出--->", "1");
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            iVoIP.enableSpeaker(false);
            EventBus.getDefault().post(new AudioRoutingEvent(0));
        } else {
            Log.d("音频输出--->", "2");
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            iVoIP.enableSpeaker(false);
        }
    }


    /**
     * 耳机判断
     *
     * @return 0为无，1线耳机，2TWS
     */
    private int headsetStatus() {
        return SystemUtil.getHeadsetStatus(this);
    }

    /**
     * 处理对方与自己的字幕
     *
     * @param isAuto 为 true 时只显示原文
     */
    private void processText(StsResult data, boolean isAuto) {
        CallMessage msg = new CallMessage();
        msg.setPartial(data.getType() == 0);
        msg.setOriginal(true);
        msg.setPhrases(false);
        if (isAuto) {
            msg.setSource(data.getSource());
            msg.setTarget("");
        } else {
            msg.setSource(data.getSource());
            String ttsText = getTargetText(data);
            if (!TextUtils.isEmpty(ttsText)) {
                msg.setTarget(ttsText);
            }
        }
        msg.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        msg.setType(data.getDirection());
        EventBus.getDefault().post(msg);
    }


    /**
     * 拨打电话--->自己lan_to->lan_from
     */
    class AutoStsListener extends StsResultListener {
        @Override
        public void onResult(StsResult result) {
            super.onResult(result);
            Log.d("电话翻译", "AutoSts-->" + new GsonTools().toJson(result));
            result.setDirection(1);
            if (TextUtils.equals(result.getFromLanSpeechCode(), fromLanData.getCode())) {
                processText(result, true);
                if (result.getType() == 1) {
                    Log.d("电话翻译", "---自己的不要合成tts--" + result.getSource());
                }
            } else {
                processText(result, false);
                if (result.getType() == 1) {
                    String text = getTargetText(result);
                    if (!TextUtils.isEmpty(text)) {
                        getTtsResult(text);
                    }
                }
            }
        }

        @Override
        public void onError(String errorCode) {
            super.onError(errorCode);
            // Same reconnect rule as the left stream, but it uses its own rightRetry budget.
            if (TextUtils.equals(errorCode, "1") || TextUtils.equals(errorCode, "5")) {
                //鉴权与连接错误
                if (rightRetry > 0) {
                    rightRetry--;
                    Log.d("电话翻译", "---startTranslate--errorCode==" + errorCode);
                    initRightTranslate();
                } else
                    runOnUiThread(() -> ToastUtil.showShort(DialTranslateActivity.this, getResources().getString(R.string.connect_server_fail_prompt_toast) + "3"));
            }
        }

        @Override
        public void onState(ResultState state) {
            super.onState(state);
        }
    }

    /**
     * Takes exactly one clip from the queue. While the microphone is muted, the clip already taken
     * is dropped rather than put back. Only clips longer than 44 bytes are posted, with an empty
     * middle field, for another subscriber to play into the call.
     */
    private void processAudio() {
        try {
            TtsData ttsData = ttsInDataDeque.poll();
            if (ttsData == null) {
                Log.d("音频大小", "一直为 null");
                return;
            }
            if (iVoIP != null) {
                if (iVoIP.isMicMuted()) {
                    Log.d("电话翻译", "processAudio---000");
                    Log.d("音频大小", "processAudio---000-》" + iVoIP.isMicMuted()
                            + ";;" + iVoIP.isEditable()
                            + ";;" + iVoIP.isTranslateMe());
                    return;
                }
                if (ttsData.getAudioData().length > 44) {
                    Log.d("音频大小", "data==>" + ttsData.getAudioData().length);
                    TtsData ttsData1 = new TtsData(ttsData.getSource(), "", ttsData.getAudioData());
                    EventBus.getDefault().post(ttsData1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message code handled by mHandler to refresh the text translators.
     */
    private final static int REFRESH_TRANSLATE = 4;

    /**
     * 本地的语音合成---手动发送
     */
    private void getTtsResult(String text) {
        if (Config.VoIP_TRANSLATE_BY_BACKEND || Config.CALL_IN) {
            say(text);
        } else {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Log.d("返回结果", "processText2---开始合成");
            ttsViewModel.translateTts(text, fromLanData, "1", System.currentTimeMillis() + "");
        }
    }

    /**
     * path = "iTourVoipFs/say";
     */

    private void say(String text) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (UserCostUtil.getInstance().getEndpoint() == null) {
            return;
        }
        hashMap.put("sessionId", UserCostUtil.getInstance().getEndpoint().getSessionId());
        hashMap.put("content", TextOptimizationUtil.handler(text));
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/say", hashMap, new OkHttpClientManager.ResultCallback<Object>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {

            }
        });
    }


    /**
     * The stored remaining time is in minutes: "5" becomes 300,000 ms. Any value below 1000 ms
     * (that is, "0" or negative) or a non-numeric value ends the activity, and finish also hangs
     * up the call.
     */
    private void initCostTip() {
        try {
            remainingTime = Integer.parseInt(UserCostUtil.getInstance().getRemainingTime()) * 60 * 1000L;
            Log.d("电话翻译", "长时间--->remainingTime==" + remainingTime);
            if (remainingTime < 1000) {
                Log.e("备用电话的挂断--->", "1");
                finish();
            }
        } catch (Exception e) {
            Log.e("备用电话的挂断--->", "2");
            Log.i(TAG, "onCreate: 出错挂断" + e);
            finish();
        }
    }

    /**
     * Hides the other fragments, adds the target fragment on first use or shows it afterwards, and
     * commits with commitAllowingStateLoss so the change does not throw after state was saved. A
     * type that matches no branch commits an empty transaction.
     */
    private void showFragment(String type) {
        if (TextUtils.isEmpty(type)) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 正在拨号
        if (type.equals("OutgoingStarted")) {
            if (translateFragment != null) {
                transaction.hide(translateFragment);
            }
            if (incomingFragment != null) {
                transaction.hide(incomingFragment);
            }

            if (inviteFragment == null) {
                inviteFragment = new InviteFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("isType", isType);
                inviteFragment.setArguments(bundle);
                transaction.add(R.id.fl_main, inviteFragment);
            } else {
                transaction.show(inviteFragment);
            }

            // Only the outgoing "dialling" state plays the dial tone; the other states stop it.
            startRinging();
        }
        // 拨打成功——显示listview
        else if (type.equals("callStarted")) {
            if (inviteFragment != null) {
                transaction.hide(inviteFragment);
            }
            if (incomingFragment != null) {
                transaction.hide(incomingFragment);
            }

            Bundle bundle = new Bundle();
            bundle.putInt("callin", 0);
            addResultFragment(transaction, bundle);
            stopRinging();
        }
        // 来电
        else if (type.equals("Incoming")) {
            if (inviteFragment != null) {
                transaction.hide(inviteFragment);
            }
            if (isNetWorkCall) {
                if (netWorkCallFragment != null) {
                    transaction.hide(netWorkCallFragment);
                }
            } else {
                if (translateFragment != null) {
                    transaction.hide(translateFragment);
                }
            }

            if (incomingFragment == null) {
                incomingFragment = new IncomingFragment();
                transaction.add(R.id.fl_main, incomingFragment);
            } else {
                transaction.show(incomingFragment);
            }

            stopRinging();
        }
        //接听
        else if (type.equals("CallInAnswer")) {
            if (inviteFragment != null) {
                transaction.hide(inviteFragment);
            }
            if (incomingFragment != null) {
                transaction.hide(incomingFragment);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("callin", 1);
            addResultFragment(transaction, bundle);
            stopRinging();
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * New arguments are applied only while the fragment is not added, because a fragment's
     * arguments cannot be replaced once it is attached. An existing fragment is just shown again.
     */
    private void addResultFragment(FragmentTransaction transaction, Bundle bundle) {
        if (isNetWorkCall) {
            if (netWorkCallFragment == null) {
                netWorkCallFragment = new NetWorkCallFragment();
                netWorkCallFragment.setArguments(bundle);
                transaction.add(R.id.fl_main, netWorkCallFragment);
            } else {
                if (!netWorkCallFragment.isAdded()) {
                    netWorkCallFragment.setArguments(bundle);
                }
                transaction.show(netWorkCallFragment);
            }
        } else {
            if (translateFragment == null) {
                translateFragment = new TranslateFragment();
                Log.d("是否进入拨打成功页面--->", "是的");
                bundle.putInt("isType", isType);
                translateFragment.setArguments(bundle);
                transaction.add(R.id.fl_main, translateFragment);
            } else {
                if (!translateFragment.isAdded()) {
                    translateFragment.setArguments(bundle);
                }
                transaction.show(translateFragment);
            }
        }
    }

    /**
     * Fills the tone map and builds a 3-column keypad. Each press appends its character, plays a
     * 150 ms tone, and sends the DTMF through the server in server mode or through the call engine
     * otherwise.
     */
    private void initDtmf() {
        mToneMap.put('1', ToneGenerator.TONE_DTMF_1);
        mToneMap.put('2', ToneGenerator.TONE_DTMF_2);
        mToneMap.put('3', ToneGenerator.TONE_DTMF_3);
        mToneMap.put('4', ToneGenerator.TONE_DTMF_4);
        mToneMap.put('5', ToneGenerator.TONE_DTMF_5);
        mToneMap.put('6', ToneGenerator.TONE_DTMF_6);
        mToneMap.put('7', ToneGenerator.TONE_DTMF_7);
        mToneMap.put('8', ToneGenerator.TONE_DTMF_8);
        mToneMap.put('9', ToneGenerator.TONE_DTMF_9);
        mToneMap.put('0', ToneGenerator.TONE_DTMF_0);
        mToneMap.put('#', ToneGenerator.TONE_DTMF_P);
        mToneMap.put('*', ToneGenerator.TONE_DTMF_S);
        binding.rcvDial.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        binding.rcvDial.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.rcvDial.setLayoutManager(new GridLayoutManager(this, 3));
        dialDetailList = getDialList();
        DialAdapter adapter = new DialAdapter(dialDetailList, true);
        binding.rcvDial.setAdapter(adapter);
        // The tone volume is fixed when the keypad is built: 200 with the speaker on, or 0.25 ×
        // 200 = 50 without, so later speaker changes do not affect it.
        ToneGenerator mToneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, (int) ((iVoIP.isSpeakerEnabled() ? 1.0 : 0.25) * 200.0));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            DialDetail dialDetail = (DialDetail) adapter1.getItem(position);
            if (dialDetail != null) {
                switch (dialDetail.num) {
                    // Key values -2 and -1 stand for "#" and "*"; digits 0 to 9 fall to the
                    // default case and use their own character.
                    case -2:
                        binding.editNum.getText().append("#");
                        mToneGenerator.startTone(mToneMap.get("#".subSequence(0, 1).charAt(0)), TONE_LENGTH_MS);
                        if (Config.VoIP_TRANSLATE_BY_BACKEND) {
                            sendDtmfInAgentMode("#");
                        } else {
                            iVoIP.sendDtmf("#".subSequence(0, 1).charAt(0));
                        }
                        break;
                    case -1:
                        binding.editNum.getText().append("*");
                        mToneGenerator.startTone(mToneMap.get("*".subSequence(0, 1).charAt(0)), TONE_LENGTH_MS);
                        if (Config.VoIP_TRANSLATE_BY_BACKEND) {
                            sendDtmfInAgentMode("*");
                        } else {
                            iVoIP.sendDtmf("*".subSequence(0, 1).charAt(0));
                        }
                        break;
                    default:
                        binding.editNum.getText().append(String.valueOf(dialDetail.num));
                        mToneGenerator.startTone(mToneMap.get(String.valueOf(dialDetail.num).subSequence(0, 1).charAt(0)), TONE_LENGTH_MS);
                        if (Config.VoIP_TRANSLATE_BY_BACKEND) {
                            sendDtmfInAgentMode(String.valueOf(dialDetail.num));
                        } else {
                            iVoIP.sendDtmf(String.valueOf(dialDetail.num).subSequence(0, 1).charAt(0));
                        }
                        break;
                }

            }
        });
    }

    /**
     * Twelve keys in reading order, which the 3-column grid lays out as 1-2-3, 4-5-6, 7-8-9 and
     * *-0-#.
     */
    private List<DialDetail> getDialList() {
        List<DialDetail> mDetailList = new ArrayList<>();
        mDetailList.add(new DialDetail(1, ""));
        mDetailList.add(new DialDetail(2, "ABC"));
        mDetailList.add(new DialDetail(3, "DEF"));
        mDetailList.add(new DialDetail(4, "GHI"));
        mDetailList.add(new DialDetail(5, "JKL"));
        mDetailList.add(new DialDetail(6, "MNO"));
        mDetailList.add(new DialDetail(7, "PQRS"));
        mDetailList.add(new DialDetail(8, "TUV"));
        mDetailList.add(new DialDetail(9, "WXYZ"));
        mDetailList.add(new DialDetail(-1, "*"));
        mDetailList.add(new DialDetail(0, "+"));
        mDetailList.add(new DialDetail(-2, "#"));
        return mDetailList;
    }

    /**
     * Returns only the first value in the target map, in iteration order, and turns an empty value
     * or the literal "null" into "".
     */
    private String getTargetText(StsResult data) {
        String ttsText = "";
        Iterator it = data.getTarget().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ttsText = (String) entry.getValue();
            break;
        }
        if (TextUtils.isEmpty(ttsText) || ttsText.equals("null")) {
            ttsText = "";
        }
        return ttsText;
    }


    /**
     * Flags the rating prompt after 10 minutes (600,000 ms) on the screen when both languages
     * match, or after 5 minutes (300,000 ms) otherwise, unless it was already shown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;

        // 通话超过一定时长后提示评分
        if (!ITourBudsApplication.getInstance().hasShowEvaluation
                && System.currentTimeMillis() - initTime > (fromLanData.getCode().equals(toLanData.getCode()) ? 10 * 60 * 1000L : 5 * 60 * 1000L)) {
            ITourBudsApplication.getInstance().callShowScore = true;
        }
    }


    @Override
    public void finish() {
        super.finish();
        Config.serviceId = 0;
        agentType = null;
        Config.VoIP_TRANSLATE_BY_BACKEND = sharePre.getBoolean("VoIP_TRANSLATE_BY_BACKEND", true);
        if (iVoIP != null) {
            iVoIP.hangup();
        }

    }

    /**
     * Closes all translators and stops the floating window before recording end time and
     * languages, then releases the cost server, reports the call, and finally restores normal
     * audio routing with SCO and the speaker off.
     */
    @Override
    protected void onDestroy() {
        IncomingFragment.sessionId = null;
        fromDeque.clear();
        toDeque.clear();
        MyTimer.INSTANCE.stopTimer();
        // 关闭
        closeLeftTranslate("1");
        closeRightTranslate("1");
        closeTextTranslate();
        //电话结束---销毁顶部标签
        stopServer();
        UserCostUtil.getInstance().setEndTime(String.valueOf(System.currentTimeMillis()));
        UserCostUtil.getInstance().setFromLan(fromLanData.getCode());
        UserCostUtil.getInstance().setToLan(toLanData.getCode());
        UserCostUtil.getInstance().releaseServer(this);
        App.Companion.setDialTime(System.currentTimeMillis());
        super.onDestroy();
        stopRinging();
        String content = "";
        try {
            if (PrologueUtils.getInstance().getMsg() != null) {
                content = PrologueUtils.getInstance().getMsg().getSource();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UmengEventUtil.getInstance().pubVoipEvent(fromLanData.getCode(), toLanData.getCode(), iVoIP.getPhoneNumber(), content, System.currentTimeMillis() / 1000 - duration);
        VoipPhoneActivity.showPrologue = true;
        clearMap();
        iVoIP.hangup();
        PlayVoiceUtil.getInstance().stop();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        iVoIP.removeAudioListener();
        iVoIP.removeCallStateErrorListener();
        myAudioListener = null;
        Config.interpreter = false;
        Log.d("音频输出--->", "5");
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        iVoIP.enableSpeaker(false);
        audioManager.setSpeakerphoneOn(false);
    }


    /**
     * initMap creates all three containers together, so checking ttsMap alone covers the other
     * two.
     */
    private void clearMap() {
        if (ttsMap != null) {
            ttsMap.clear();
            ttsStateMap.clear();
            ttsInDataDeque.clear();
        }
    }

    /**
     * Set on the first CallDestroyEvent so that hangup runs once, and so that local-mode
     * initTranslate no longer starts streams.
     */
    private boolean hasCallDestroyEvent = false;

    /**
     * Toggles the keypad panel; the agent dial button and country code appear only in interpreter
     * mode. Each event also rebinds delete to remove the character before the cursor, which does
     * nothing at position 0.
     */
    @Subscribe
    public void onDialShowEvent(DialShowEvent event) {
        if (binding.clDial.isShown()) {
            binding.clDial.setVisibility(View.GONE);
        } else {
            binding.clDial.setVisibility(View.VISIBLE);
            binding.imgDial.setVisibility(Config.interpreter ? View.VISIBLE : View.GONE);
            binding.tvCountryCode.setVisibility(Config.interpreter ? View.VISIBLE : View.GONE);
        }

        binding.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = binding.editNum.getText();
                int position = binding.editNum.getSelectionStart();
                if (position > 0) {
                    text.delete(position - 1, position);//只删除一位
                } else {
                    text.delete(0, 0);
                }
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.clDial.setVisibility(View.GONE);
            }
        });
    }

    /**
     * id 0 means the call list changed and is redrawn. Any other id is a string resource shown as
     * a toast and stored as the cost error, with the message text appended when present.
     */
    @Override
    public void onError(int id, String message) {
        Log.i(TAG, "onError: " + id);
        if (id == 0) {
            updateCallsList();
        } else {
            if (TextUtils.isEmpty(message)) {
                UserCostUtil.getInstance().setError(getResources().getString(id));
                ToastUtil.showLong(this, id);
            } else {
                UserCostUtil.getInstance().setError(getResources().getString(id) + message);
                ToastUtil.showLong(this, getResources().getString(id) + message);
            }
        }
    }

    /**
     * Will display paused calls that are not part of conferences.
     */
    private void updateCallsList() {
        if (!LinphoneService.isReady()) return;

        boolean pauseVisible = false, conferenceNotified = false;

        Core lc = LinphoneManager.getCore();

        Call currentCall = lc.getCurrentCall();

        for (Call call : lc.getCalls()) {
            if (call.getConference() != null) {
                if (lc.isInConference()) {
                    Log.i(TAG, "onResume:  111 " + call);
                } else {
                    if (!conferenceNotified) {
                        conferenceNotified = true;
                        Log.i(TAG, "onResume:  222 " + call);
                    }
                }
            } else if (call != currentCall) {
                displayPausedCall(call);
                pauseVisible = true;
                Log.i(TAG, "onResume:  333 " + call);

            } else {
                Log.i(TAG, "onResume:  444 " + call);
            }
        }
        binding.call.setVisibility(pauseVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Set by TariffStartEvent once the call is connected; the billing timer and the floating
     * window both wait for it.
     */
    private boolean tariffStart;

    @Subscribe
    public void TariffStartEvent(TariffStartEvent event) {
        Log.d("电话翻译", "接通了 进入了页面了");
        tariffStart = true;
    }

    @Subscribe
    public void onCallStartedEvent(CallStartedEvent event) {
        // Ignored while the incoming-call screen is visible. Otherwise it tells the server the
        // call went through and switches to the result fragment.
        if (incomingFragment == null || incomingFragment.isHidden()) {
            notifyService();
            Log.d("电话翻译", "callStarted 接通了 进入了页面了");
            //电话接通显示结果页面
            showFragment("callStarted");
        }
    }

    @Subscribe
    public void onIncomingCallEvent(IncomingEvent event) {
        Log.d("电话翻译", "IncomingCall 进入了页面了");
        showFragment("IncomingCall");
    }


    @Subscribe
    public void onCallInAnswerEvent(CallInAnswerEvent event) {
        showFragment("CallInAnswer");
        Log.d("电话翻译", "CallInAnswer 进入了页面了");

    }


    /**
     * Reports the connected call for the current uid; errors are only logged.
     */
    private void notifyService() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("userId", uid);
        OkHttpClientManager.getInstance()._postAsyn(Config.getGateWay() + "keymanager/voipGetThrough", hashMap, new OkHttpClientManager.ResultCallback<Object>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(Object response) {
            }
        });
    }

    @Subscribe
    public void onFinishCallEvent(FinishCallEvent event) {
        Log.d("LinPhoneImpl Event", "false;;;" + Config.CALL_TRANSLATE_START);
        // Both paths bill the call through getQuota2 unless the Mchat condition holds. If
        // translation never started, the call is hung up directly; otherwise a CallDestroyEvent is
        // posted, whose handler calls hangup at most once.
        if (!Config.CALL_TRANSLATE_START) {
            Log.d("打点-->", "1");
            if (!Condition.INSTANCE.isHaveMchat()) {
                vm.getQuota2(false, mLxService, translateId, "", local, phoneNumber);
            }
            hangup();
        } else {
            Log.d("打点-->", "2");
            Log.d("LinPhoneImpl", "---onFinishCallEvent---A");
            if (!Condition.INSTANCE.isHaveMchat()) {
                vm.getQuota2(false, mLxService, translateId, "", local, phoneNumber);
            }
            EventBus.getDefault().post(new CallDestroyEvent());
        }
    }

    /**
     * Order: close all translators, record end time, languages and the call record, release the
     * cost server and ringer, release the context id, report the call, clear queues and handler
     * messages, and detach from the call engine and EventBus before finish.
     */
    private void hangup() {
        closeLeftTranslate("1");
        closeRightTranslate("1");
        closeTextTranslate();
        UserCostUtil.getInstance().setEndTime(String.valueOf(System.currentTimeMillis()));
        UserCostUtil.getInstance().setFromLan(fromLanData.getCode());
        UserCostUtil.getInstance().setToLan(toLanData.getCode());
        UserCostUtil.getInstance().saveCallRecord(this, isType);
        UserCostUtil.getInstance().releaseServer(this);
        //释放音频资源
        stopRinging();
        Log.d("LinPhoneImpl", "---CallDestroyEvent---");
        //挂断时释放会话上下文id
        releaseContextId();
        String content = "";
        try {
            if (PrologueUtils.getInstance().getMsg() != null) {
                content = PrologueUtils.getInstance().getMsg().getSource();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UmengEventUtil.getInstance().pubVoipEvent(fromLanData.getCode(), toLanData.getCode(), iVoIP.getPhoneNumber(), content, System.currentTimeMillis() / 1000 - duration);
        // Unlike onDestroy, which sets VoipPhoneActivity.showPrologue, this path sets
        // DialActivity.showPrologue.
        DialActivity.showPrologue = true;
        clearMap();
        Config.CALL_IN = false;
        mHandler.removeCallbacksAndMessages(null);
        // 挂断电话
        if (iVoIP != null) {
            iVoIP.stopRecording();
            iVoIP.hangup();
            iVoIP.removeAudioListener();
            iVoIP.removeCallStateErrorListener();
        }
        EventBus.getDefault().unregister(this);
        if (myAudioListener != null) myAudioListener = null;
        finish();
        Log.e("备用电话的挂断--->", "4");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallDestroyEvent(CallDestroyEvent event) {
        Log.e("是否挂断hasCallDestroyEvent--->", hasCallDestroyEvent + "");
        if (hasCallDestroyEvent) return;
        hasCallDestroyEvent = true;
        hangup();
    }

    @Subscribe
    public void onCancelSendAudioEvent(CancelSendAudioEvent modeEvent) {

    }

    @Subscribe
    public void login(LoginEvent message) {
        hangup();
    }

    @Subscribe
    public void onOtherLoginEvent(OtherLoginEvent loginEvent) {
        hangup();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConference(Conference event) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageEvent(LanguageTypeEvent event) {
        // Events for another service or without data are ignored. On a US number, outside server
        // or incoming mode, a basic language pair without the mode's quota point cannot be
        // changed: the saved pair is restored instead.
        if (event.getChoice() != mLxService.id() || event.getData() == null) return;
        // 不支持切换语言
        if (!isGoBackstage && isUsPhone && !SuiteQuotaUntil.INSTANCE.isExistPoint(modeTips)
                && SuiteQuotaUntil.INSTANCE.isBasicCode(fromLanData.getCode(), toLanData.getCode())) {
            Log.d("电话翻译", "--不支持切换---");
            restoreLanguage();
            return;
        }

        // Server mode asks the server first and applies the pair only on success; local mode
        // applies it right away and restarts both streams and the quota timer.
        if (Config.VoIP_TRANSLATE_BY_BACKEND) {
            changeLanguage(event);
        } else {
            Log.d("电话翻译", "----切换语言---");
            switchDataLan(event);
            closeLeftTranslate();
            closeRightTranslate();
            if (fromLanData.getCode().equals(toLanData.getCode())) {
            }
            startQuota();
            initTranslate();
        }
    }

    /**
     * Closes the text translators before changing languages so the next initTextTranslate rebuilds
     * them. A "FROM" change may also carry a new to-language. The pair is saved under the
     * VOIPCALLER tags, and an update event with true is posted.
     */
    private void switchDataLan(LanguageTypeEvent event) {
        closeTextTranslate();
        if (event.getType().equals("FROM")) {
            fromLanData = event.getData();
            if (event.getToData() != null) {
                toLanData = event.getToData();
            }
        } else if (event.getType().equals("TO")) {
            toLanData = event.getData();
        }
        LanCacheUtils.getInstance().saveItemByTag(fromLanData, LxService.VOIPCALLER.id() + "FROM");
        LanCacheUtils.getInstance().saveItemByTag(toLanData, LxService.VOIPCALLER.id() + "TO");
        EventBus.getDefault().post(new UpdateVoIPLanEvent(true, LxService.VOIPCALLER.id()));
    }

    /**
     * 恢复语言
     */
    private void restoreLanguage() {
        LanCacheUtils.getInstance().saveItemByTag(fromLanData, LxService.VOIPCALLER.id() + "FROM");
        LanCacheUtils.getInstance().saveItemByTag(toLanData, LxService.VOIPCALLER.id() + "TO");
        EventBus.getDefault().post(new UpdateVoIPLanEvent(false, LxService.VOIPCALLER.id()));
    }

    /**
     * Reloads the pair from the cache, which switchDataLan and restoreLanguage have just written.
     */
    @Subscribe
    public void UpdateVoIPLanEvent(UpdateVoIPLanEvent event) {
        getShareData();
    }

    /**
     * Starts billing and translation for an incoming call once its sub-event arrives.
     */
    @Subscribe
    public void inComingSubEvent(IncomingSubEvent event) {
        startQuota();
        initTranslate();
    }

    /**
     * Works out the requested pair; an unknown type leaves it null and sends nothing. The server
     * gets the pair in reverse order, like onStartTranslateEvent. Code "0" applies it with the
     * returned minutes, code "1227" is left alone, and any other code or a network error restores
     * the old pair.
     */
    private void changeLanguage(LanguageTypeEvent event) {
        Map<String, Object> hashMap = new HashMap<>();
        LanguageData lanFrom = null, lanTo = null;
        if (event.getType().equals("FROM")) {
            lanFrom = event.getData();
            lanTo = (event.getToData() != null) ? event.getToData() : toLanData;
        } else if (event.getType().equals("TO")) {
            lanTo = event.getData();
            lanFrom = fromLanData;
        }
        if (lanFrom == null || lanTo == null) return;
        hashMap.put("sessionId", iVoIP.getSessionId());
        hashMap.put("lanFrom", lanTo.getCode());
        hashMap.put("lanTo", lanFrom.getCode());
        hashMap.put("gender", UserSettingsUtil.getInstance().getUserSettings().isGender() ? "female" : "male");
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/changeLanguage", hashMap, new OkHttpClientManager.ResultCallback<BaseData<String>>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showLong(DialTranslateActivity.this, R.string.操作失败);
                restoreLanguage();
            }

            @Override
            public void onResponse(BaseData<String> response) {
                Log.d("电话翻译", "---" + new GsonTools().toJson(response));
                if (TextUtils.equals(response.code, "0")) {
                    remainingTime = Integer.parseInt(response.data) * 60 * 1000L;
                    switchDataLan(event);
                    initTranslate();
                } else if (TextUtils.equals(response.code, "1227")) {
                    // 1227 不处理
                } else {
                    ToastUtil.showLong(DialTranslateActivity.this, R.string.操作失败);
                    restoreLanguage();
                }
            }
        });

    }


    /**
     * Three paths. An opening statement is sent as is. A stored prompt translation is sent
     * directly as a final own-side message. Otherwise non-empty text is machine-translated,
     * through the phrase translator or the general one.
     */
    @Subscribe
    public void onResultEvent(EditResultEvent event) {
        Log.d("电话翻译", "---onResultEvent==" + new GsonTools().toJson(event));
        String targetText = PromptMsgDBHelper.getInstance().getTarget(event.result, toLanData.getCode(), fromLanData.getCode());
        if (event.isOpeningStatement()) {
            Log.d("电话翻译", "发送开场白内容--" + event.result);
            translateGambit(event.result, event.source);
        } else if (!TextUtils.isEmpty(targetText)) {
            getTtsResult(targetText);//绑定字幕与音频//发送到对方
            CallMessage msg = new CallMessage();
            msg.setSource(event.result);
            if (iVoIP.isTranslateMe() || event.isPhrases()) {
                msg.setTarget(targetText);
            }
            msg.partial = false;
            msg.editSend = event.isPhrases();
            msg.setTimeStamp(String.valueOf(System.currentTimeMillis()));
            msg.setType(1);
            Log.d("电话发送消息", "onResultEvent==BBB;;message==" + new GsonTools().toJson(msg));
            EventBus.getDefault().post(msg);
        } else if (!TextUtils.isEmpty(event.result)) {
            if (event.isPhrases()) {
                Log.d("电话翻译", "onResultEvent==BBBC" + event.result);
                translatePhrases(event.result, event.isSpaceOptimization());
            } else {
                Log.d("电话翻译", "onResultEvent==AAA" + event.result);
                translate(event.result, true, event.isSpaceOptimization());
            }
        }
    }

    /**
     * 开场白 使用的翻译文本
     */
    private void translateGambit(String result, String source) {
        getTtsResult(result);
        CallMessage msg = new CallMessage();
        msg.setSource(source);
        if (iVoIP.isTranslateMe()) {
            msg.setTarget(result);
        }
        msg.setOpenProlog(true);
        msg.partial = false;
        msg.setPhrases(false);
        msg.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        msg.setType(1);
        EventBus.getDefault().post(msg);
    }


    /**
     * The request id is the current time, but results are not filtered by id. Space optimization
     * strips spaces only from the displayed texts; the text sent to TTS keeps them.
     */
    private void translatePhrases(String result, boolean isSpaceOptimization) {
        final String id = String.valueOf(System.currentTimeMillis());
        if (phrasesTranslate == null) {
            return;
        }
        Log.d("发送电话翻译", "开始1");
        phrasesTranslate.text2TextTranslate(result, id);
        phrasesTranslate.setResultListener(new TextResultListener() {
            @Override
            public void onResult(TextResult data) {
                super.onResult(data);
                if (data == null) {
                    return;
                }
                saveServiceLog(data.toString());
                getTtsResult(data.getTarget());//绑定字幕与音频//发送到对方
                CallMessage msg = new CallMessage();
                if (isSpaceOptimization) {
                    msg.setSource(result.replaceAll(" ", ""));
                } else {
                    msg.setSource(result);
                }
                if (iVoIP.isTranslateMe()) {//外放才需要显示字幕文本
                    if (isSpaceOptimization) {
                        msg.setTarget(data.getTarget().replaceAll(" ", ""));
                    } else {
                        msg.setTarget(data.getTarget());
                    }
                }

                msg.partial = false;
                msg.setPhrases(true);
                msg.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                msg.setType(1);
                EventBus.getDefault().post(msg);
            }
        });
    }

    /**
     * The request id is the string "true" or "false" from editSend, and only results with that
     * same id are used. An error re-initializes fromTextTranslate with the current language pair.
     */
    private void translate(String result, boolean editSend, boolean isSpaceOptimization) {
        final String id = String.valueOf(editSend);
        if (fromTextTranslate == null) {
            return;
        }
        fromTextTranslate.text2TextTranslate(result, id);
        Log.d("发送电话翻译", "开始2");
        fromTextTranslate.setResultListener(new TextResultListener() {
            @Override
            public void onResult(TextResult data) {
                super.onResult(data);
                if (data == null) {
                    return;
                }
                if (!id.equals(data.getId())) {
                    return;
                }
                saveServiceLog(data.toString());
                getTtsResult(data.getTarget());//绑定字幕与音频//发送到对方
                CallMessage msg = new CallMessage();
                if (isSpaceOptimization) {
                    msg.setSource(result.replaceAll(" ", ""));
                } else {
                    msg.setSource(result);
                }
                if (iVoIP.isTranslateMe() || editSend) {//外放才需要显示字幕文本
                    if (isSpaceOptimization) {
                        msg.setTarget(data.getTarget().replaceAll(" ", ""));
                    } else {
                        msg.setTarget(data.getTarget());
                    }
                }
                msg.partial = false;
                msg.editSend = (editSend);
                msg.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                msg.setType(1);
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                fromTextTranslate.init(buildParams(toLanData.getTextCode(), fromLanData.getTextCode(), LxService.TEXT));
            }
        });
    }

    /**
     * Rebuilds the translators after the network comes back; nothing happens while still offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void restartMicro(ReStartMicroEvent event) {
        // 网络恢复时重新初始化翻译
        if (!NetworkUtils.isConnected()) return;
        Log.d("电话翻译", "---restartMicro content---");
        initTranslate();
    }


    /**
     * Switches to unlimited remaining time (999 minutes) when the balance runs low, and shows the
     * literal message as the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialSwitchModelEvent(DialSwitchModelEvent event) {
        // 切换模式
        remainingTime = 999 * 60 * 1000;//无限
        ToastUtil.showLong(this, "余额不足自动切换提示");

    }

    /**
     * A non-empty source is the condition, but the target text is what gets spoken.
     */
    @Subscribe
    public void onTtsSourceEvent(TtsSourceEvent event) {
        if (!TextUtils.isEmpty(event.getSource()))
            getTtsResult(event.getTarget());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTtsErrorEvent(TtsErrorEvent event) {
        ToastUtil.showLong(this, getString(R.string.网络信号较差));
    }

    private long lastReconnect = 0;

    /**
     * A restored connection posts ReStartMicroEvent, which restartMicro handles by restarting
     * translation.
     */
    @Override
    public void onNetChange(boolean isConnected) {
        super.onNetChange(isConnected);
        if (!isConnected) {
            Log.i(TAG, "onNetChange:网络断开");
        } else {
            Log.i(TAG, "onNetChange: 网络恢复");
            ReStartMicroEvent reStartMicroEvent = new ReStartMicroEvent();
            reStartMicroEvent.tag = "重连onNetConnected";
            EventBus.getDefault().post(reStartMicroEvent);
        }
    }

    /***********************************************网速监控*******************************************************************/
    private int maxSpeed = 20;
    private int minSpeed = 12;

    /**
     * Applies only to local translation of an outgoing or settled call with two different,
     * non-English-pair languages and no paused-call banner. Push-to-talk off with translate-me on
     * compares against maxSpeed, anything else against minSpeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetSpeedEvent(NetSpeedEvent event) {
        if (Config.VoIP_TRANSLATE_BY_BACKEND) return;
        if (Config.CALL_IN) return;
        //呼入15秒之后才监听
        if (iVoIP.isCallin() && System.currentTimeMillis() - initTime < 15 * 1000) return;
        if (!TranslateFragment.inCalling) return;

        if (binding != null && binding.call.isShown()) return;

        if (fromLanData != null && fromLanData.getCode().equals(toLanData.getCode())) {
            return;
        }
        if (fromLanData != null && fromLanData.getCode().startsWith("en") && toLanData.getCode().startsWith("en")) {
            //都是英文
            return;
        }

        if (iVoIP.isTranslateMe() && !Config.VOIP_PRESS) {
            // Debounce: a first slow sample opens the window; a later slow sample more than 3 s
            // after it marks lastReconnect and closes it, and no slow sample is handled for 10 s
            // after that. For example, slow samples at 0 s, 2 s and 4 s mark lastReconnect at 4 s,
            // so samples before 14 s return early. The handler only records this timing and logs
            // it.
            if (event.getNetSpeed() < maxSpeed) {
                if (!NetworkUtils.isConnected()) return;
                if (System.currentTimeMillis() - lastReconnect < 10 * 1000) return;
                if (!start) {
                    start = true;
                    durationTime = System.currentTimeMillis();
                } else {//第二次进来
                    if ((System.currentTimeMillis() - durationTime) > 3 * 1000) {
                        lastReconnect = System.currentTimeMillis();
                        Log.i(TAG, "onNetSpeedEvent: 1 speed=" + event.getNetSpeed());
                        Log.d("电话翻译", "onNetSpeedEvent: 1 speed=" + event.getNetSpeed());
                        start = false;
                    }
                }
            }
        } else {
            if (event.getNetSpeed() < minSpeed) {
                if (!NetworkUtils.isConnected()) return;
                if (System.currentTimeMillis() - lastReconnect < 10 * 1000) return;
                if (!start) {
                    start = true;
                    durationTime = System.currentTimeMillis();
                } else {//第二次进来
                    if ((System.currentTimeMillis() - durationTime) > 3 * 1000) {
                        lastReconnect = System.currentTimeMillis();
                        Log.i(TAG, "onNetSpeedEvent: 怠速重连2 speed=" + event.getNetSpeed());
                        Log.d("电话翻译", "onNetSpeedEvent: 怠速重连2 speed=" + event.getNetSpeed());
                        start = false;
                    }
                }
            }
        }
    }

    /**
     * Stores the agent status and closes any popup opened by the base activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgentStatusEvent(AgentStatusEvent event) {
        agentType = event.getType();
        dismissPPW();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgentStatusEvent(AgentInfoEvent event) {
        // For agent users, the languages from the event replace the local pair when the service's
        // list has matching codes, and each match is saved under the VOIPCALLER tags.
        if (currentUser.isAgent()) {
            LanguageDataDaoUtil.getInstance().getLanguageByService(mLxService, list -> {
                if (list == null) return;
                for (LanguageData languageData : list) {
                    if (event.getLanFrom().equals(languageData.getCode())) {
                        fromLanData = languageData;
                        LanCacheUtils.getInstance().saveItemByTag(languageData, LxService.VOIPCALLER.id() + "FROM");
                    }
                    if (event.getLanTo().equals(languageData.getCode())) {
                        toLanData = languageData;
                        LanCacheUtils.getInstance().saveItemByTag(languageData, LxService.VOIPCALLER.id() + "TO");
                    }
                }
            });
        }
    }

    /***********************************************流量相关*******************************************************************/
    private void startQuotaDownTimer() {
        Log.d("电话翻译", "startQuotaDownTimer--;;totalTime==" + remainingTime);
        releaseQuotaDownTimer();
        MyTimer.INSTANCE.startTimer(this, MMKVConstant.INSTANCE.getSecond_1(), new TimerCallBack() {
            @Override
            public void callBack(int time) {
                if (tariffStart) {
                    Log.d("电话翻译", "真实的累计时间--" + quotaTime);
                    // currentTime wraps back to zero once it reaches a full getMinute_1, so it
                    // holds only the time inside the current minute.
                    if (currentTime >= MMKVConstant.INSTANCE.getMinute_1()) {
                        currentTime = 0;
                    }
                    currentTime += MMKVConstant.INSTANCE.getSecond_1();

                    if (quotaTime % MMKVConstant.INSTANCE.getMinute_1() == 0) {//一分钟
                        Log.d("电话翻译", "---当前剩余时间---currentTime==" + currentTime);
                        currentDotType = 1;
                        if (iVoIP.getPhoneNumber() != null) {
                            Log.d("打点-->", "3");
                            vm.getQuota2(false, mLxService, translateId, "", local, iVoIP.getPhoneNumber());
                        }
                    }
                    quotaTime += MMKVConstant.INSTANCE.getSecond_1();
                }
            }
        });
    }

    private void releaseQuotaDownTimer() {
        //计算时长
        quotaTime = 0L;
        currentTime = 0;
        MyTimer.INSTANCE.stopTimer();
    }

    /**
     * True only for a non-basic language pair while currentDotType is 2; the timer sets
     * currentDotType to 1.
     */
    private boolean againDot() {
        return !SuiteQuotaUntil.INSTANCE.isBasicCode(fromLanData.getCode(), toLanData.getCode()) && currentDotType == 2;
    }

    private int currentDotType = 0;
    private long currentTime = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishCallEvent(FloatServiceEvent event) {
        // "余额不足" (insufficient balance) stops billing and closes the screen; "回到界面" (back to the
        // screen) stops the floating window.
        if (TextUtils.equals(event.getMsg(), "余额不足")) {//余额不足
            MyTimer.INSTANCE.stopTimer();
            finish();
            Log.e("备用电话的挂断--->", "5");
        } else if (TextUtils.equals(event.getMsg(), "回到界面")) {
            stopServer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideTopMessageEvent(HideTopMessageEvent event) {
        // The floating window starts only when the activity is paused, overlay drawing is allowed
        // and billing has started; in every other case it is stopped.
        if (isPause) {
            if (isCanDraw() && tariffStart) {
                startFloatWindowService();
            } else {
                stopServer();
            }
        } else {
            stopServer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopCaptureTranslateEvent(StopCaptureTranslateEvent event) {
        // A busy-resources error retries the right stream after 2.5 s while rightRetry lasts. A
        // general failure retries it after 5 s without using that budget.
        if (event.getErrorType() == ErrorType.ERR_RESOURCES && rightRetry > 0) {
            //服务繁忙
            closeRightTranslate();
            mHandler.postDelayed(() -> {
                rightRetry--;
                initRightTranslate();
            }, 2500);
        } else if (event.getErrorType() == ErrorType.ERR_FAIL) {
            closeRightTranslate();
            mHandler.postDelayed(() -> {
                initRightTranslate();
            }, 5000);
        }
    }

    /**
     * Marks the floating window as shown and starts VoipService, then sends it the current
     * subtitles.
     */
    private void startFloatWindowService() {
        isShowFloat = true;
        startService(new Intent(this, VoipService.class));
        // This reads the translate fragment's messages, which exist only when that fragment was created.
        if (translateFragment != null) {
            List<CallMessage> callMessages = translateFragment.getMessageList();
            EventBus.getDefault().post(new RefreshCallMsgEvent(callMessages));
        }
    }

    private void stopServer() {
        isShowFloat = false;
        stopService(new Intent(this, VoipService.class));
    }

    private Boolean isCanDraw() {
        return PermissionUtil.getInstance().isCanDrawOverlays(this);
    }

    private boolean isPause;
    private boolean isShowFloat = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disConnect(TwsDisconnectEvent event) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机));
        finish();
        Log.e("备用电话的挂断--->", "6");

    }

    private String translateId;
    private boolean isSet = false;

    /**
     * Keeps only the first translator id of the call; it is passed to every later getQuota2
     * billing call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTranslateId(TranslatorIdEvent event) {
        //过滤二次进来
        if (!isSet) {
            isSet = true;
            translateId = event.getTranslatorId();
        }
    }

    /**
     * Handled like a TWS disconnect: shows the no-headset toast and ends the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disConnect(Tex06Event event) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机));
        finish();
        Log.e("备用电话的挂断--->", "7");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void localEvent(LocalEvent event) {
        local = event.getLocal();
    }

    /**
     * A bound event for the stored left or right earbud serial (22 Pro), or serial "11" on a
     * connected Mchat, ends the screen. Every bound event then runs hangup, whether or not either
     * condition matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boundEvent(TwsBoundEvent event) {
        if (Condition.INSTANCE.isHave22Pro()
                && (event.getSn().equals(MMKVUtils.INSTANCE.getString("leftSn")) || event.getSn().equals(MMKVUtils.INSTANCE.getString("rightSn")))) {
            finish();
        } else if (Condition.INSTANCE.isConnectMchat() && event.getSn().equals("11")) {
            finish();
        }
        hangup();
    }


}
