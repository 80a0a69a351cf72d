/*
 * Runs the in-call translation screen of a VoIP call. It connects the call controls, the language
 * pair, text input and the message list to an IVoIP instance, to EventBus and to several backend
 * endpoints. Incoming CallMessage events are merged into messageList, with partial results updated
 * in place, and shown through CallMessageAdapter. Finished results are stored as CallMsg rows
 * under the CallRecord created in init. Background subscribers and timers reach the views only
 * through mHandler on the main looper, keyed by the integer codes declared at the top. Teardown is
 * split: onDestroyView dismisses popups and removes listeners, and onDestroy hangs up and
 * unregisters from EventBus.
 */
package com.raltevo.translatordevice.home.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.customview.SpeakButton;
import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.databinding.FragmentTranslateBinding;
import com.raltevo.translatordevice.databinding.PpwInterpreterInformationBinding;
import com.raltevo.translatordevice.databinding.PpwSatisfactionSurveyBinding;
import com.raltevo.translatordevice.databinding.PpwTranslateResultBinding;
import com.raltevo.translatordevice.home.adapter.CallMessageAdapter;
import com.raltevo.translatordevice.home.data.CallMsg;
import com.raltevo.translatordevice.home.data.CallRecord;
import com.raltevo.translatordevice.home.data.InterpreterPrice;
import com.raltevo.translatordevice.home.data.TtsData;
import com.raltevo.translatordevice.home.db.CallMsgDBHelper;
import com.raltevo.translatordevice.home.db.CallRecordDBHelper;
import com.raltevo.translatordevice.home.event.AgentInfoEvent;
import com.raltevo.translatordevice.home.event.AgentStatusEvent;
import com.raltevo.translatordevice.home.event.AudioRoutingEvent;
import com.raltevo.translatordevice.home.event.AudioRoutingEventCallBack;
import com.raltevo.translatordevice.home.event.CallDestroyEvent;
import com.raltevo.translatordevice.home.event.CallMeg;
import com.raltevo.translatordevice.home.event.DialShowEvent;
import com.raltevo.translatordevice.home.event.EditResultEvent;
import com.raltevo.translatordevice.home.event.FinishCallEvent;
import com.raltevo.translatordevice.home.event.LanguageTypeEvent;
import com.raltevo.translatordevice.home.event.ReStartMicroEvent;
import com.raltevo.translatordevice.home.event.RefreshCallMsgEvent;
import com.raltevo.translatordevice.home.event.SayTimeEvent;
import com.raltevo.translatordevice.home.event.TariffStartEvent;
import com.raltevo.translatordevice.home.event.TranslateEvent;
import com.raltevo.translatordevice.home.event.TtsSourceEvent;
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent;
import com.raltevo.translatordevice.home.event.TwsEvent;
import com.raltevo.translatordevice.home.event.UpdateVoIPLanEvent;
import com.raltevo.translatordevice.home.translate.data.TextResult;
import com.raltevo.translatordevice.home.translate.interfces.ITranslate;
import com.raltevo.translatordevice.home.translate.listener.TextResultListener;
import com.raltevo.translatordevice.home.ui.activity.DialTranslateActivity;
import com.raltevo.translatordevice.home.ui.activity.LanguageSelectionActivity;
import com.raltevo.translatordevice.home.ui.activity.VoipPhoneActivity;
import com.raltevo.translatordevice.home.ui.base.BaseFragment;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.AppUtil;
import com.raltevo.translatordevice.utils.ErrorCodesUtil;
import com.raltevo.translatordevice.utils.KeyboardChangeListener;
import com.raltevo.translatordevice.utils.LanCacheUtils;
import com.raltevo.translatordevice.utils.LanguageDataDaoUtil;
import com.raltevo.translatordevice.utils.MMKVConstant;
import com.raltevo.translatordevice.utils.MMKVUtils;
import com.raltevo.translatordevice.utils.PhrasesUtil;
import com.raltevo.translatordevice.utils.PopupWindowUtils;
import com.raltevo.translatordevice.utils.PrologueUtils;
import com.raltevo.translatordevice.utils.SystemUtil;
import com.raltevo.translatordevice.utils.TextOptimizationUtil;
import com.raltevo.translatordevice.utils.ToastUtil;
import com.raltevo.translatordevice.utils.UmengEventUtil;
import com.raltevo.translatordevice.utils.UserCostUtil;
import com.raltevo.translatordevice.utils.UserSettingsUtil;
import com.raltevo.translatordevice.voip.data.CallMessage;
import com.raltevo.translatordevice.voip.data.CallState;
import com.raltevo.translatordevice.voip.data.LinPhoneImpl;
import com.raltevo.translatordevice.voip.interfaces.IVoIP;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.core.Conference;

/**
 * Must be hosted by DialTranslateActivity, because translateSend and translateSendFrom cast
 * getActivity() to that class to reach its text translators; any other host makes those casts
 * throw ClassCastException.
 */
public class TranslateFragment extends BaseFragment {
    private final String TAG = "TranslateFragment";
    private FragmentTranslateBinding binding;
    private IVoIP iVoIP;
    private List<CallMessage> messageList;
    private long lastClickTime;
    private CallMessageAdapter adapter;
    private long lastClick;
    /**
     * Set true at the end of onViewCreated and false on every CallDestroyEvent. It is static, so
     * the value is shared across instances and outlives this fragment.
     */
    public static boolean inCalling;
    public long countDownTime; //倒计时时间
    /**
     * Sent as the phoneNumber field of the getAgentPrice request in getInterpreterInfo; nothing in
     * this class assigns it.
     */
    public static String number;
    public static String name;
    /**
     * Start times of the latest partial result for the local side (Me) and the remote side (Left).
     * addRecord stamps them when a partial arrives and uses them as the start time of the CallMsg
     * row written when the final result arrives.
     */
    private long partialTimeMe;
    private long partialTimeLeft;
    /**
     * Each constant below is a Message.what code dispatched by mHandler. Any new code needs a case
     * in handleMessage, or it is silently ignored.
     */
    private static final int UPDATE_TEXT = 0;//刷新语言名称
    private static final int SHOW_ANIMATION = 1;//开始动画
    private static final int HIDE_ANIMATION = 2;//结束动画
    private static final int UPDATE_ANIMATION = 3;//更新动画音量
    private static final int UPDATE_SPEED = 4;//刷新网速
    private static final int SHOW_NOT_GOOD = 5;//显示网络不佳
    private static final int SEND_TEXT = 6;//防抖
    private static final int TOGGLE_SOFT_INPUT = 7;//开启输入框
    /**
     * Previous sample taken by the runnable: wall-clock time and received KB. They are kept
     * between runs so each run can compute a rate from the difference.
     */
    private long lastTimeStamp = 0;
    private long lastTotalRxBytes = 0;
    /**
     * Posted by sendDelay only when no such message is already queued; its case in handleMessage
     * takes no action.
     */
    private static final int COUNT_DOWN_TIME = 8;//自动挂顿时间
    private static final int TTS_DELAY = 9;//延迟发送
    /**
     * CALL_QUALITY and NETWORK_QUALITY repost themselves every 1 s and 3 s. INPUT_WARNING
     * schedules INPUT_WARNING_OFF and reschedules itself. BALANCE_LOWER is scheduled once by
     * callInterpreter. All of these loops stop only when removeCallbacksAndMessages(null) runs.
     */
    private static final int CALL_QUALITY = 10;
    private static final int NETWORK_QUALITY = 11;
    private static final int INPUT_WARNING = 12;
    private static final int INPUT_WARNING_OFF = 13;
    private static final int BALANCE_LOWER = 14;

    /**
     * Read from the "isType" argument, and 0 when it is absent. The value 2 selects the
     * telephone-translation service and its own cache tags in getShareData, setListener and
     * sendEvent; every other value uses the VOIPCALLER tags.
     */
    private int isType;

    /**
     * Recreated on every long press in showFunctionPPW. Only the latest instance is dismissed in
     * onDestroyView.
     */
    private PopupWindow functionPPW;

    /**
     * Bound to the main looper so that every case may touch views. The ASYNC subscribers onTTSdata
     * and onSayTimeEvent, and the backend callbacks, post here instead of changing views directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_TEXT:
                    binding.tvFrom.setText(fromLanData.getName());
                    binding.tvTo.setText(toLanData.getName());
                    break;
                case SHOW_ANIMATION:
                    binding.layerAnimation.setVisibility(View.VISIBLE);
                    binding.mSpeakBtn.startWave();
                    break;
                case HIDE_ANIMATION:
                    binding.layerAnimation.setVisibility(View.GONE);
                    binding.mSpeakBtn.stopWave();
                    // msg.obj is the source text of the TTS clip that just finished. That text is
                    // stripped from the front of the edit box only when IVoIP reports it is not
                    // editable, or when a send click left a token in clickSendQue; poll consumes
                    // one token. Example: box "Hello there", source "Hello" gives " there".
                    if (msg.obj instanceof String && (!iVoIP.isEditable() || clickSendQue.poll() != null)) {
                        String source = (String) msg.obj;
                        if (!TextUtils.isEmpty(source)) {
                            try {
                                String trim = binding.editSend.getText().toString();
                                if (trim.startsWith(source)) {
                                    binding.editSend.getText().delete(0, source.length());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case UPDATE_ANIMATION:
                    binding.mSpeakBtn.setVolume(msg.arg1);
                    break;
                case UPDATE_SPEED:
                    // Only reschedules itself every 2 s; the case does no other work.
                    mHandler.sendEmptyMessageDelayed(UPDATE_SPEED, 2000);
                    break;
                case NETWORK_QUALITY:
                    // In backend mode this poll stops at once and is not rescheduled. Otherwise
                    // IVoIP is asked every 3 s.
                    if (Config.VoIP_TRANSLATE_BY_BACKEND) {
                        break;
                    }
                    iVoIP.isNetWorkPoor();
                    mHandler.sendEmptyMessageDelayed(NETWORK_QUALITY, 3000);
                    break;
                case SHOW_NOT_GOOD:
                    ToastUtil.showLong(getContext(), R.string.网络信号较差);
                    break;
                case SEND_TEXT:
                    // A visible cursor means the user is still editing, so nothing is sent.
                    // TTS_DELAY, queued right behind this message by sendDelay, then handles the
                    // text instead.
                    if (binding.editSend.isCursorVisible()) return;
                    // translateTime is set to elapsedRealtime in sendDelay, so this check passes
                    // once that moment has been reached.
                    if (SystemClock.elapsedRealtime() - Config.translateTime >= 0L) {
                        String send = binding.editSend.getText().toString();
                        // The text is sent only if it still equals the snapshot taken in
                        // sendDelay. Clearing readySend afterwards makes the TTS_DELAY check fail,
                        // so one snapshot produces one send.
                        if (!TextUtils.isEmpty(send) && readySend.equals(send)) {
                            readySend = "";
                            String handler = TextOptimizationUtil.handler(send);
                            EditResultEvent resultEvent = new EditResultEvent(handler);
                            resultEvent.setSpaceOptimization(!send.equals(handler));
                            EventBus.getDefault().post(resultEvent);
                        }
                    }
                    break;
                case TOGGLE_SOFT_INPUT:
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Requests the keyboard for editSend and then also toggles it with
                        // SHOW_FORCED. The pair is posted 300 ms after a tap on the edit box.
                        imm.showSoftInput(binding.editSend, InputMethodManager.SHOW_FORCED);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                    break;
                case CALL_QUALITY:
                    // Refreshes the quality icon once per second. updateQualityOfSignalIcon skips
                    // the drawable change when the integer level is unchanged.
                    float currentQuality = iVoIP.getCurrentQuality();
                    updateQualityOfSignalIcon(currentQuality);
                    mHandler.sendEmptyMessageDelayed(CALL_QUALITY, 1000);
                    break;
                case TTS_DELAY:
                    // Runs after SEND_TEXT from the same sendDelay call. If SEND_TEXT sent the
                    // text, readySend is now "" and this check fails. If SEND_TEXT returned early
                    // because the cursor was visible, the text is translated here.
                    if (SystemClock.elapsedRealtime() - Config.translateTime >= 0L) {
                        String string = binding.editSend.getText().toString();
                        if (!TextUtils.isEmpty(string) && readySend.equals(string)) {
                            translateSend();
                        }
                    }
                    break;
                case COUNT_DOWN_TIME:
                    break;
                case INPUT_WARNING:
                    // Resets the hint colour, then schedules the OFF message after 3 s and itself
                    // again after 60 s, so the cycle repeats for the whole call.
                    binding.editSend.setHintTextColor(getContext().getColor(R.color.text_hint));
                    mHandler.sendEmptyMessageDelayed(INPUT_WARNING_OFF, 3000);
                    mHandler.sendEmptyMessageDelayed(INPUT_WARNING, 60000);
                    break;
                case INPUT_WARNING_OFF:
                    binding.editSend.setHintTextColor(getContext().getColor(R.color.text_hint));
                    break;

                case BALANCE_LOWER:
                    // Goes through the same click handler as a manual hangup, so the hangup side
                    // and FinishCallEvent are set the same way.
                    imgHangup.performClick();
                    break;
            }
        }
    };
    /**
     * Target of getAudio, which writes each TwsEvent payload to it; any exception from that write
     * is caught and logged.
     */
    private FileOutputStream fileOutputStream;
    /**
     * Taken from PrologueUtils in onViewCreated. sendGambit clears its switch-language flag and
     * UpdateVoIPLanEvent sets it. showTipsPPW offers its source text only when its audio is longer
     * than 4 bytes.
     */
    private CallMessage prologueMsg;
    private ClipboardManager mClipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;
    /**
     * The most recent CallMessage flagged isOpenProlog. The send button compares the edit-box text
     * with its source to decide whether to resend the prologue instead of a normal message.
     */
    private CallMessage openPrologMsg;
    /**
     * Read from MMKV, with a default of true. Together with firstPrologue it makes the first
     * translate toggle send the prologue automatically.
     */
    private boolean needPrologue;
    private boolean isPrologMsg;
    /**
     * Borrowed from DialTranslateActivity for each request, because translateSend and
     * translateSendFrom call setResultListener on them. Each call replaces the listener, so only
     * the latest request's callback stays attached.
     */
    private ITranslate leftTextTranslate;
    private ITranslate rightTextTranslate;
    private ITranslate toTextTranslate;
    /**
     * Touch-down coordinates on the list. On ACTION_UP, a movement of at most 5 px on both axes
     * counts as a tap.
     */
    private float scrollY;
    private float scrollX;
    public static boolean showTranslate = true;
    /**
     * Row id returned when init inserts the CallRecord. Every CallMsg written by addRecord and
     * insertPrologue points back to it.
     */
    private long recordId;
    /**
     * Time of the last accepted language-button click. The swap, FROM and TO buttons share it and
     * reject clicks less than downTime apart.
     */
    private long countDown;
    private KeyboardChangeListener softKeyboardStateHelper;
    /**
     * One third of the screen height, set in onViewCreated. The keyboard listener treats the
     * keyboard as shown only when its height exceeds this.
     */
    private int height;
    private PopupWindow satisfactionPPW;
    private PopupWindow interpreterPPW;
    private PopupWindow tipDialPPW;
    /**
     * Integer part of the quality level that is currently drawn, so that the same drawable is not
     * set again.
     */
    private int mDisplayedQuality;
    private SpeakButton imgTranslate;
    private AudioManager audioManager;
    private ImageView imgDial;
    private ImageView imgSilence;
    private ImageView imgHangup;
    private ImageView imgAdd;
    private TextView tvPress;
    private View layerMore;
    /**
     * Full-screen popup used in press-to-translate mode; tvResult inside it shows type 1 messages
     * from processText.
     */
    private PopupWindow ppwResult;
    private TextView tvResult;
    private boolean keyboardShow = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Minimum gap in ms between language-button clicks. A second click within 20 ms only shows a
     * toast.
     */
    private final long downTime = 20;//ms
    private TelephonyManager mTelephonyManager;
    private PhoneStateListener mPhoneStateListener;
    /**
     * Read from the "callin" argument, where 1 marks an incoming call. An incoming call picks the
     * callee service and, for agent users, starts with translation off.
     */
    private int callin = 0;
    /**
     * Cleared after the automatic prologue is sent from the translate toggle, so that the prologue
     * goes out only once per fragment.
     */
    private boolean firstPrologue = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views are inflated, services and the IVoIP singleton are fetched, the
        // service type is chosen, and only then is the fragment registered with EventBus, so
        // subscribers never see a null binding.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentTranslateBinding.inflate(inflater, container, false);
        // The elapsed-time text size is given in raw pixels, so it does not scale with density or
        // font settings.
        binding.elapsedTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        iVoIP = LinPhoneImpl.getInstance();

        mTelephonyManager = (TelephonyManager) requireActivity().getSystemService(Context.TELEPHONY_SERVICE);

        // When the phone enters OFFHOOK, a system call has been answered or dialled. The VoIP call
        // is then hung up, marked as ended by this side, announced with FinishCallEvent, and the
        // activity is closed.
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                super.onCallStateChanged(state, phoneNumber);
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //如果有系统通话，则挂断正在进行的Voip
                    iVoIP.hangup();
                    Log.d("备用挂断-->", "8");
                    UserCostUtil.getInstance().setHangupSide(true);
                    EventBus.getDefault().post(new FinishCallEvent());
                    requireActivity().finish();
                }
            }
        };

        // Registered for the lifetime of the fragment; onDestroy unregisters it with LISTEN_NONE.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        if (getArguments() != null) {
            callin = getArguments().getInt("callin");
            isType = getArguments().getInt("isType");
        }
        Log.d("mLxService===isType", isType + "");
        // Only one menu stub is inflated. iniView then finds the press-mode or the normal controls
        // by id, and views missing from the chosen layout stay null.
        if (Config.VOIP_PRESS) {
            binding.menuPress.inflate();
        } else {
            binding.menuNor.inflate();
        }

        // isType 2 takes priority over callin. For outgoing calls, the city code "+1" selects
        // US_PHONE_NUMBER; for example, "+44" falls through to VOIPCALLER. mLxService is later
        // passed to language selection and to the phrase popup.
        if (isType == 2) {
            mLxService = LxService.VOIP_TELEPHONE_TRANSLATION;//电话翻译
        } else if (callin == 1) {
            mLxService = LxService.VOIPCALLEE;//落地
        } else {
            //Ⅱ: Voip dialing translation
            if (TextUtils.equals(iVoIP.getCityCode(), "+1")) {
                mLxService = LxService.US_PHONE_NUMBER;//美国是1  
            } else {
                mLxService = LxService.VOIPCALLER;
            }
        }
        Log.d("mLxService===", mLxService + "");

        // Must run before any listener setup, because init and setListener use the view fields it
        // assigns.
        iniView(binding.getRoot());
        EventBus.getDefault().register(this);
        // Window changes need a live activity. Any exception, such as a null activity, is caught
        // so that view creation still completes.
        try {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bg_color));
            // Resets system UI flags, then stops the content view from fitting system windows so
            // the layout draws under the status bar, whose colour is set just above.
            window.getDecorView().setSystemUiVisibility(0);

            ViewGroup rootView = window.findViewById(android.R.id.content);
            View contentView = rootView.getChildAt(0);
            if (contentView != null) {
                //设置内容区域不适应窗口系统装饰
                ViewCompat.setFitsSystemWindows(contentView, false);
                ViewCompat.requestApplyInsets(contentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        VoipPhoneActivity.channelId = null;
        // Created here, before any click can happen. The send button puts a token into it and
        // HIDE_ANIMATION consumes it.
        clickSendQue = new LinkedBlockingQueue<>();
        needPrologue = MMKVUtils.INSTANCE.getBoolean(MMKVConstant.INSTANCE.getOPEN_PROLOGUE(), true);
        return binding.getRoot();
    }

    /**
     * Finds the controls in whichever menu stub was inflated and anchors the bottom of the message
     * list to the top of csl_menu, so messages are never hidden behind the controls.
     */
    private void iniView(View view) {
        imgTranslate = view.findViewById(R.id.img_translate);
        imgDial = view.findViewById(R.id.img_dial);
        imgSilence = view.findViewById(R.id.img_silence);
        imgHangup = view.findViewById(R.id.img_hangup);
        imgAdd = view.findViewById(R.id.img_add);
        tvPress = view.findViewById(R.id.tv_press);
        layerMore = view.findViewById(R.id.layer_more);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.mRcv.getLayoutParams();
        layoutParams.bottomToTop = R.id.csl_menu;
        binding.mRcv.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts tariffing and marks the call as answered, with the current wall-clock time,
        // before any other setup runs.
        EventBus.getDefault().post(new TariffStartEvent());
        UserCostUtil.getInstance().setCallState(CallState.Answered);
        UserCostUtil.getInstance().setSecondTime(String.valueOf(System.currentTimeMillis()));
        UmengEventUtil.getInstance().pubVoipEvent6();
        // Must come before init, because init writes the language codes into the CallRecord and
        // reads them for toasts.
        getShareData();

        init();
        click();
        addKeyboardChangeListener();
        registerClipEvents();

        height = SystemUtil.getScreenSize(getContext())[1] / 3;
        // Opens the gate checked at the top of processText; CallMessage events that arrive earlier
        // are dropped.
        Config.CALL_TRANSLATE_START = true;

        prologueMsg = PrologueUtils.getInstance().getMsg();

        DrawerLayout mainDrawerLayout = view.findViewById(R.id.side_menu);
        RelativeLayout duration1 = view.findViewById(R.id.side_menu_content);

        // With Config.TYPE 0 the side content is hidden and the drawer is locked closed. The
        // listener below unlocks it while it is open and locks it again once it closes.
        if (Config.TYPE == 0) {
            duration1.setVisibility(View.GONE);
        }

        CallStatsFragment callFragment;
        // The stats fragment is optional. When either the manager or the fragment is missing, the
        // drawer is simply not attached to it.
        if (getFragmentManager() != null) {
            callFragment = (CallStatsFragment) getFragmentManager().findFragmentById(R.id.call_stats_fragment);
        } else {
            callFragment = null;
        }
        if (callFragment != null) {
            callFragment.setDrawer(mainDrawerLayout, duration1);
        }
        if (Config.TYPE == 0) {
            mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mainDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        }
        // Starts the quality poll after 1 s, the network poll after 3 s, and the hint cycle at
        // once. Each loop then reschedules itself.
        mHandler.sendEmptyMessageDelayed(CALL_QUALITY, 1000);
        mHandler.sendEmptyMessageDelayed(NETWORK_QUALITY, 3000);
        inCalling = true;
        mHandler.sendEmptyMessage(INPUT_WARNING);

        // Starts true when the call is already in agent mode, so the survey logic in
        // onCallDestroyEvent also applies to calls that began with an interpreter.
        hasCallInterpreter = iVoIP.isAgentMode();
        if (iVoIP.isCallin()) {
            if (currentUser.isAgent() && !TextUtils.isEmpty(DialTranslateActivity.agentType)) {
                DialTranslateActivity.agentType.equals("1");
            }
        }

        // In press mode, after a 1 s delay, a stop TranslateEvent is posted so that translation
        // starts off. Then the touch listener is attached: pressing shows the result popup and
        // starts translation, and releasing or cancelling hides it and stops translation. While
        // muted, the touch only shows a toast and is not consumed.
        if (Config.VOIP_PRESS) {
            if (tvPress != null) {
                mHandler.postDelayed(() -> {
                    TranslateEvent translateEvent = new TranslateEvent();
                    translateEvent.setStart(false);
                    EventBus.getDefault().post(translateEvent);
                    tvPress.setOnTouchListener((v, event) -> {
                        if (imgSilence.isSelected()) {
                            ToastUtil.showLong(getContext(), getString(R.string.静音中无法开启翻译));
                            return false;
                        }

                        final int curPressAction = event.getAction();
                        // 在屏幕上点击按钮，开始翻译，否则停止翻译
                        switch (curPressAction) {
                            case MotionEvent.ACTION_DOWN:
                                showTranslateDialog();
                                TranslateEvent translateEvent2 = new TranslateEvent();
                                translateEvent2.setStart(true);
                                EventBus.getDefault().post(translateEvent2);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                hideTranslateDialog();
                                TranslateEvent translateEvent3 = new TranslateEvent();
                                translateEvent3.setStart(false);
                                EventBus.getDefault().post(translateEvent3);
                                break;
                        }
                        return true;
                    });
                }, 1000);
            }
        }
    }

    /**
     * Dismisses the result popup only if it exists and is showing, so it is safe on release before
     * the first press.
     */
    private void hideTranslateDialog() {
        if (ppwResult != null && ppwResult.isShowing()) {
            ppwResult.dismiss();
        }
    }

    private void showTranslateDialog() {
        // The first press builds the popup through PopupWindowUtils; later presses re-show it
        // under tvFrom. Either way the text is cleared, so each press starts empty.
        if (ppwResult == null) {
            PpwTranslateResultBinding resultBinding = PpwTranslateResultBinding.inflate(getLayoutInflater());
            tvResult = resultBinding.tv;
            ppwResult = PopupWindowUtils.getPopupWindowInCenter(resultBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, binding.tvFrom);
        } else {
            ppwResult.showAsDropDown(binding.tvFrom);
        }
        tvResult.setText(null);
    }

    /**
     * Uses the application context, so the listener is not tied to the activity; onDestroyView
     * removes it. Any new primary clip replaces the edit-box text, including a copy made from the
     * long-press menu in showFunctionPPW.
     */
    private void registerClipEvents() {
        mClipboardManager = (ClipboardManager) ITourBudsApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        mOnPrimaryClipChangedListener = () -> {
            // hasPrimaryClip and the item count are checked first, because an empty clip has no
            // item 0.
            if (mClipboardManager.hasPrimaryClip() && (mClipboardManager.getPrimaryClip().getItemCount() > 0)) {
                CharSequence addedText = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
                binding.editSend.setText(addedText);
                binding.editSend.setCursorVisible(true);
            }
        };
        if (mClipboardManager != null) {
            mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        }
    }

    private void addKeyboardChangeListener() {
        softKeyboardStateHelper = new KeyboardChangeListener(getActivity());
        // Both branches switch IVoIP to edit-send mode and enable the send button; only the
        // keyboardShow flag and cursor state differ. A keyboard height at or below one third of
        // the screen counts as hidden.
        softKeyboardStateHelper.setKeyBoardListener((isShow, keyboardHeight) -> {
            if (isShow && keyboardHeight > height) {
                keyboardShow = true;
                iVoIP.editSend(true);
                binding.imgSend.setEnabled(true);

                binding.imgSend.setVisibility(View.VISIBLE);

            } else {
                binding.editSend.setVisibility(View.VISIBLE);
                keyboardShow = false;
                iVoIP.editSend(true); //切换成编辑模式
                binding.imgSend.setEnabled(true);
                binding.editSend.setCursorVisible(false);

            }
        });
    }

    /**
     * Shows the delete icon only while the edit box holds text, so clearing the box, even
     * programmatically, hides it.
     */
    private void click() {
        binding.editSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if ("".equals(s.toString())) {
                    binding.imgDelete.setVisibility(View.GONE);
                } else {
                    binding.imgDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Leaving the screen always ends the call: it hangs up, marks this side as the one that
        // hung up, and posts FinishCallEvent. Then it stops EventBus and phone-state delivery.
        PhrasesUtil.release();
        super.onDestroy();
        iVoIP.hangup();
        Log.d("备用挂断-->", "9");
        UserCostUtil.getInstance().setHangupSide(true);
        EventBus.getDefault().post(new FinishCallEvent());
        EventBus.getDefault().unregister(this);
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Sets up the list and the translate state, then creates the call record. The listeners are
     * attached last, so every view they touch is already configured.
     */
    private void init() {
        binding.elapsedTime.start();
        messageList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getContext());
        binding.mRcv.setLayoutManager(linearLayoutManager);
        adapter = new CallMessageAdapter(messageList);
        binding.mRcv.setAdapter(adapter);
        imgTranslate.setSelected(UserSettingsUtil.getInstance().enableTranslate());
        // Tells the backend to resume or pause according to the saved setting. This runs on every
        // entry, whether or not translation is done by the backend.
        translateToggle(UserSettingsUtil.getInstance().enableTranslate());
        if (!Config.VOIP_PRESS) {
            if (imgTranslate.isSelected()) {
                // In tap mode, an incoming call answered by an agent user starts with translation
                // deselected even if the saved setting is on. Other calls start the wave animation
                // when translation is on.
                if (callin == 1 && currentUser.isAgent()) {
                    imgTranslate.stopWave();
                    imgTranslate.setSelected(false);
                } else {
                    imgTranslate.startWave();
                }
            }
        }

        // Telephone-translation calls post an AudioRoutingEventCallBack with false as soon as the
        // screen is set up.
        if (isType == 2) {
            EventBus.getDefault().post(new AudioRoutingEventCallBack(false));
        }

        imgSilence.setSelected(iVoIP.isMicMuted());
        // IVoIP follows the button state after the agent override above, so the button and
        // translation of the local side agree.
        iVoIP.enableTranslateMe(imgTranslate.isSelected());
        binding.imgSend.setEnabled(true);

        // Returns false so that the RecyclerView still scrolls. Only a near-stationary touch
        // counts as a tap, and a tap just hides the keyboard through showMenu.
        binding.mRcv.setOnTouchListener((v, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                scrollX = motionEvent.getX();
                scrollY = motionEvent.getY();
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (v.getId() != 0) {
                    float endX = motionEvent.getX();
                    float endY = motionEvent.getY();
                    if (Math.abs(scrollX - endX) <= 5 && Math.abs(scrollY - endY) <= 5) {
                        //点击事件
                        showMenu();
                    }
                }

            }
            return false;
        });
        // Whenever the adapter calls back, the list scrolls to the last item, whatever position
        // was reported.
        adapter.setListener(position -> smoothMoveToPosition(adapter.getItemCount() - 1));
        adapter.addChildClickViewIds(R.id.tv_1, R.id.tv_2);
        adapter.addChildLongClickViewIds(R.id.tv_1, R.id.tv_2);

        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            CallMessage message = (CallMessage) adapter.getItem(position);
            if (message != null) {
                showFunctionPPW(message, view);
            }
            return true;
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            showMenu();
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            showMenu();
        });

        // The record stores toLanData as lanFrom and fromLanData as lanTo. The CallMsg rows and
        // the survey request use the same swapped order.
        CallRecord record = new CallRecord();
        record.setDate(System.currentTimeMillis());
        record.setLanFrom(toLanData.getCode());
        record.setLanTo(fromLanData.getCode());

        // Recording starts here and its file reference is saved in the record; onCallDestroyEvent
        // stops it.
        record.setRecordFile(iVoIP.startRecording());
        recordId = CallRecordDBHelper.getInstance().insert(record);
        UserCostUtil.getInstance().setCallRecordId(recordId);
        setListener();
    }

    /**
     * Despite its name, it only hides the soft keyboard, and only when the keyboard listener
     * reported it as shown.
     */
    private void showMenu() {
        if (keyboardShow) {
            SystemUtil.hideSoftKeyboard(getContext(), binding.editSend);
        }
    }

    /**
     * Builds a new copy, delete and resend popup for the long-pressed message. The listeners
     * capture that message, so they act on it even if the list changes before a button is tapped.
     */
    private void showFunctionPPW(CallMessage message, View view) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.voip_ppw_function, null);
        functionPPW = new PopupWindow(convertView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        functionPPW.setOutsideTouchable(true);
        TextView tvCopy = convertView.findViewById(R.id.tv_copy);
        TextView tvDelete = convertView.findViewById(R.id.tv_delete);
        TextView tvResend = convertView.findViewById(R.id.tv_resend);
        tvCopy.setOnClickListener(v -> {
            // Copying changes the primary clip, which fires the listener from registerClipEvents
            // and also puts the copied text into the edit box.
            mClipboardManager.setPrimaryClip(ClipData.newPlainText(null, message.getSource()));
            functionPPW.dismiss();
        });
        tvDelete.setOnClickListener(v -> {
            // Removes only the first element equal to the message and breaks at once, which keeps
            // the for-each loop from continuing over a modified list.
            for (CallMessage item : messageList) {
                if (item.equals(message)) {
                    messageList.remove(item);
                    break;
                }
            }
            EventBus.getDefault().post(new RefreshCallMsgEvent(messageList));
            adapter.notifyDataSetChanged();
            functionPPW.dismiss();
        });
        tvResend.setOnClickListener(v -> {
            if (message == null) {
                return;
            }
            // A message with audio is queued to IVoIP again and appended to the list once more.
            // Its animation runs on a new thread by calling onTTSdata directly, because that
            // method sleeps between frames. A message without audio is sent again as text.
            if (message.getAudio() != null) {
                iVoIP.addTtsAudio(1, message.getAudio(), message.getAudio().length);
                new Thread(() -> onTTSdata(new TtsData(message.getSource(), message.getTarget(), message.getAudio()))).start();
                messageList.add(message);
            } else {
                EventBus.getDefault().post(new EditResultEvent(message.getSource()));
            }
            EventBus.getDefault().post(new RefreshCallMsgEvent(messageList));
            functionPPW.dismiss();
        });

        // The listeners are attached before this check, but without a context the popup is never
        // shown.
        if (getContext() == null) {
            return;
        }
        int width = SystemUtil.dp2px(getContext(), 78);
        int[] location = new int[2];
        int[] screenSize = SystemUtil.getScreenSize(getContext());
        view.getLocationOnScreen(location);
        // The popup is square with a side of 78 dp. Example: at 3x density the side is 234 px; an
        // item top at 500 px with a 60 px status bar gives 440 > 234, so the popup is placed at y
        // = 266. Otherwise it is pinned to the top of the screen, always against the right edge.
        if (location[1] - SystemUtil.getStatusBarHeight(getContext()) > width) {
            functionPPW.showAtLocation(view, Gravity.TOP | Gravity.LEFT, screenSize[0] - width, location[1] - width);
        } else {
            functionPPW.showAtLocation(view, Gravity.TOP | Gravity.LEFT, screenSize[0] - width, 0);
        }
    }

    /**
     * Languages are cached per service with the tags "FROM" and "TO" appended to the service id. A
     * missing entry falls back to the default speech language. The labels are refreshed through
     * UPDATE_TEXT so that the view change happens on the main looper.
     */
    private void getShareData() {
        if (isType == 2) {
            fromLanData = LanCacheUtils.getInstance().getItemByTag(LxService.VOIP_TELEPHONE_TRANSLATION.id() + "FROM");
            if (fromLanData == null) {
                fromLanData = LanCacheUtils.getInstance().getDefaultLanguageFrom2("speech");
            }
            toLanData = LanCacheUtils.getInstance().getItemByTag(LxService.VOIP_TELEPHONE_TRANSLATION.id() + "TO");
            if (toLanData == null) {
                toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("speech");
            }
        } else {
            fromLanData = LanCacheUtils.getInstance().getItemByTag(LxService.VOIPCALLER.id() + "FROM");
            if (fromLanData == null) {
                fromLanData = LanCacheUtils.getInstance().getDefaultLanguageFrom2("speech");
            }
            toLanData = LanCacheUtils.getInstance().getItemByTag(LxService.VOIPCALLER.id() + "TO");
            if (toLanData == null) {
                toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("speech");
            }
        }

        mHandler.sendEmptyMessage(UPDATE_TEXT);
    }

    private long getTotalRxBytes() {
        // Returns received bytes for this app's uid in KB, or 0 when the platform reports
        // UNSUPPORTED. The counter is read twice, so the two reads can differ slightly.
        return TrafficStats.getUidRxBytes(ITourBudsApplication.getInstance().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidRxBytes(ITourBudsApplication.getInstance().getApplicationInfo().uid) / 1024);//转为KB
    }

    /**
     * Computes the received rate in KB/s from the difference to the previous sample. Example: 1500
     * KB and then 1650 KB, 1000 ms apart, gives 150 * 1000 / 1000 = 150. Equal timestamps divide
     * by the timestamp itself instead of by zero. Each run reposts itself after 1 s.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long rxBytes = getTotalRxBytes();
            long nowTimeStamp = System.currentTimeMillis();
            long speed = ((rxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp == lastTimeStamp ? nowTimeStamp : (nowTimeStamp - lastTimeStamp)));
            lastTimeStamp = nowTimeStamp;
            lastTotalRxBytes = rxBytes;
            mHandler.postDelayed(runnable, 1000);
        }
    };
    private boolean hasCallDestroyEvent = false;

    /**
     * The level is truncated to an int before it is compared and stored. Example: 3.7 shows
     * indicator_3 and stores 3; a later 3.2 also truncates to 3 and changes nothing. Values of 4
     * or more show the top icon, and anything below 1, including negative values, shows
     * indicator_0.
     */
    private void updateQualityOfSignalIcon(float currentQuality) {
        if ((int) currentQuality == mDisplayedQuality) return;

        if (currentQuality >= 4) {
            binding.imgCallQuality.setImageResource(R.drawable.call_quality_indicator_4);
        } else if (currentQuality >= 3) {
            binding.imgCallQuality.setImageResource(R.drawable.call_quality_indicator_3);
        } else if (currentQuality >= 2) {
            binding.imgCallQuality.setImageResource(R.drawable.call_quality_indicator_2);
        } else if (currentQuality >= 1) {
            binding.imgCallQuality.setImageResource(R.drawable.call_quality_indicator_1);
        } else {
            binding.imgCallQuality.setImageResource(R.drawable.call_quality_indicator_0);
        }

        mDisplayedQuality = (int) currentQuality;
    }

    public void setListener() {
        // Swapping does nothing when both sides already use the same code, or when the call is in
        // agent mode with an empty agentType or agentType "1". Otherwise the pair is swapped,
        // saved under the current service's tags, shown, and broadcast by sendEvent.
        binding.imgSwitch.setOnClickListener(v -> {
            Log.d("VOIP电话翻译", fromLanData.getCode() + ";;;;" + toLanData.getCode());
            if (fromLanData.getCode().equals(toLanData.getCode())) {
                return;
            }
            if (iVoIP.isAgentMode() && (TextUtils.isEmpty(DialTranslateActivity.agentType) || "1".equals(DialTranslateActivity.agentType))) {
                return;
            }

            if (SystemClock.elapsedRealtime() - countDown < downTime) {
                ToastUtil.showLong(getContext(), R.string.请不要频繁点击);
                return;
            }
            countDown = SystemClock.elapsedRealtime();

            //Update View and Logic Data
            LanguageData temp = fromLanData;
            fromLanData = toLanData;
            toLanData = temp;

            if (isType == 2) {
                LanCacheUtils.getInstance().saveItemByTag(fromLanData, LxService.VOIP_TELEPHONE_TRANSLATION.id() + "FROM");
                LanCacheUtils.getInstance().saveItemByTag(toLanData, LxService.VOIP_TELEPHONE_TRANSLATION.id() + "TO");
            } else {
                LanCacheUtils.getInstance().saveItemByTag(fromLanData, LxService.VOIPCALLER.id() + "FROM"); //转换完成，就保存
                LanCacheUtils.getInstance().saveItemByTag(toLanData, LxService.VOIPCALLER.id() + "TO"); //转换完成，就保存
            }
            mHandler.sendEmptyMessage(UPDATE_TEXT);
            sendEvent();
        });

        // Agent-controlled calls lock language selection, just as they lock the swap. The
        // selection screen gets the side ("FROM") and mLxService's id so it can save under the
        // matching tag.
        binding.tvFrom.setOnClickListener(v -> {
            if (iVoIP.isAgentMode() && (TextUtils.isEmpty(DialTranslateActivity.agentType) || "1".equals(DialTranslateActivity.agentType))) {
                return;
            }

            if (SystemClock.elapsedRealtime() - countDown < downTime) {
                ToastUtil.showLong(getContext(), R.string.请不要频繁点击);
                return;
            }
            countDown = SystemClock.elapsedRealtime();
            startActivity(new Intent(getContext(), LanguageSelectionActivity.class)
                    .putExtra("type", "FROM").putExtra("languageChoiceType", mLxService.id())
            );
        });

        binding.tvTo.setOnClickListener(v -> {
            if (iVoIP.isAgentMode() && (TextUtils.isEmpty(DialTranslateActivity.agentType) || "1".equals(DialTranslateActivity.agentType))) {
                return;
            }

            if (SystemClock.elapsedRealtime() - countDown < downTime) {
                ToastUtil.showLong(getContext(), R.string.请不要频繁点击);
                return;
            }
            countDown = SystemClock.elapsedRealtime();
            startActivity(new Intent(getContext(), LanguageSelectionActivity.class)
                    .putExtra("type", "TO").putExtra("languageChoiceType", mLxService.id())
            );
        });

        imgDial.setOnClickListener(v -> {
            EventBus.getDefault().post(new DialShowEvent());
        });

        // Muting blocks turning translation on. After the toggle, the wave, label and toast follow
        // the new state. Backend mode tells the server through translateToggle; otherwise a
        // TranslateEvent carries the state. IVoIP is updated in both cases.
        imgTranslate.setOnClickListener(v -> {
            if (imgSilence.isSelected()) {
                ToastUtil.showLong(getContext(), getString(R.string.静音中无法开启翻译));
                return;
            }
            imgTranslate.setSelected(!imgTranslate.isSelected());

            if (imgTranslate.isSelected()) {
                imgTranslate.startWave(); //只有在开启的时候有波纹
                imgTranslate.setText(null);
                // The toast names toLanData first and fromLanData second, the same order used when
                // the call record is written.
                ToastUtil.showShort(getContext(), String.format(getResources().getString(R.string.打开某某到某某的翻译), toLanData.getName(), fromLanData.getName()));
            } else {
                imgTranslate.stopWave();
                imgTranslate.setText(R.string.translate);
                ToastUtil.showShort(getContext(), String.format(getResources().getString(R.string.关闭某某到某某的翻译), toLanData.getName(), fromLanData.getName()));
            }

            if (Config.VoIP_TRANSLATE_BY_BACKEND) {
                Log.d("发送消息--->", "1");
                translateToggle(imgTranslate.isSelected());
            } else {
                Log.d("发送消息--->", "2");
                TranslateEvent translateEvent3 = new TranslateEvent();
                translateEvent3.setStart(imgTranslate.isSelected());
                EventBus.getDefault().post(translateEvent3);
            }
            iVoIP.enableTranslateMe(imgTranslate.isSelected());
            //Ⅰ: Switch the display to Edit Text.

            if (!imgTranslate.isSelected()) {
                binding.layerAnimation.setVisibility(View.GONE);
            } else {
                binding.layerInput.setVisibility(View.VISIBLE);
                binding.editSend.setCursorVisible(false);
            }

            // 只不过是一个开场白的情况
            if (firstPrologue && needPrologue) {
                //发送固定消息 一
                isPrologMsg = true;
                firstPrologue = false;
                translateSendFrom(false);
            }
            adapter.updateTranslateState(imgTranslate.isSelected(), false, false);
        });

        // Hanging up here only ends the VoIP session and posts FinishCallEvent. The screen closes
        // later through CallDestroyEvent or onDestroy.
        imgHangup.setOnClickListener(v -> {
            iVoIP.hangup();
            UserCostUtil.getInstance().setHangupSide(true);
            EventBus.getDefault().post(new FinishCallEvent());
        });

        imgSilence.setOnClickListener(v -> {
            // When muting starts while translation is on, only the wave and label are reset and a
            // toast is shown; imgTranslate stays selected.
            if (imgTranslate.isSelected()) {
                imgTranslate.stopWave(); //只有在开启的时候有波纹
                imgTranslate.setText(R.string.translate);
                ToastUtil.showShort(getContext(), String.format(getResources().getString(R.string.关闭某某到某某的翻译), toLanData.getName(), fromLanData.getName()));
            }
            imgSilence.setSelected(!imgSilence.isSelected());
            // The mic follows the inverse of the mute button. When IVoIP reports the mic muted,
            // any running speaking animation is stopped.
            iVoIP.enableMic(!imgSilence.isSelected());
            if (iVoIP.isMicMuted()) {
                mHandler.sendEmptyMessage(HIDE_ANIMATION);
            }
            if (!imgSilence.isSelected()) {
                iVoIP.isEditable();
            }

        });

        binding.imgSend.setOnClickListener(v -> {
            // Ignored after the call has ended, and throttled to one accepted click per 1.5 s.
            // Empty input returns after the cursor has already been hidden.
            if (hasCallDestroyEvent) {
                return;
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > 1500) {
                lastClickTime = SystemClock.elapsedRealtime();
                String userInput = binding.editSend.getText().toString();
                binding.editSend.setCursorVisible(false);
                if (TextUtils.isEmpty(userInput)) return;
                // Text equal to the last opening prologue that has both source and target resends
                // the prologue and leaves the box unchanged. If the language was switched in the
                // meantime, the prologue is rebuilt through translateSendFrom; otherwise the
                // stored pair goes to sendGambit.
                if (openPrologMsg != null && !TextUtils.isEmpty(openPrologMsg.source) && !TextUtils.isEmpty(openPrologMsg.target) && TextUtils.equals(openPrologMsg.source, userInput)) {
                    isPrologMsg = true;
                    if (openPrologMsg.isSwitchLan()) {
                        translateSendFrom(false);
                    } else {
                        sendGambit(openPrologMsg.target, openPrologMsg.source);
                    }
                    binding.editSend.setCursorVisible(true);
                    return;
                }
                //正常文本输入
                isPrologMsg = false;
                // Normal text is optimised first. The event records whether optimisation changed
                // it, so the receiver knows spaces were altered.
                String handler = TextOptimizationUtil.handler(userInput);
                EditResultEvent resultEvent = new EditResultEvent(handler);
                resultEvent.setSpaceOptimization(!userInput.equals(handler));
                EventBus.getDefault().post(resultEvent);

                //Ⅱ:Edit to Speak, adjust view and its View State.
                binding.editSend.setText("");
                try {
                    // The token lets the next HIDE_ANIMATION strip the spoken text from the box
                    // even when IVoIP reports edit mode.
                    clickSendQue.put(true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // Cancelling also posts HIDE_ANIMATION at once, so the wave stops without waiting for the
        // audio loop in onTTSdata.
        binding.imgCancel.setOnClickListener(v -> {
            iVoIP.cancelSend();
            mHandler.sendEmptyMessage(HIDE_ANIMATION);
        });

        imgAdd.setOnClickListener(view -> {
            if (layerMore.getVisibility() == View.VISIBLE) {
                layerMore.setVisibility(View.GONE);
            } else {
                layerMore.setVisibility(View.VISIBLE);
            }
        });

        binding.imgPhrase.setOnClickListener(v -> {
            showTipsPPW();
        });

        binding.editSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard request is delayed 300 ms, and the cursor is shown both now and
                // again after the same delay, so that a change of cursor state in between is
                // overridden.
                mHandler.sendEmptyMessageDelayed(TOGGLE_SOFT_INPUT, 300);
                binding.editSend.setCursorVisible(true);
                mHandler.postDelayed(() -> binding.editSend.setCursorVisible(true), 300);
            }
        });

        binding.cslMain.setOnClickListener(v -> showMenu());
        binding.mRcv.setOnClickListener(v -> showMenu());
        binding.imgDelete.setOnClickListener(v -> {
            try {
                binding.editSend.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // A restart is allowed at most once every 6 s, and never after the call has ended. Each
        // accepted click spins the icon and posts ReStartMicroEvent; backend mode also calls the
        // restart endpoint.
        binding.imgRefresh.setOnClickListener(v -> {
            if (hasCallDestroyEvent) {
                return;
            }
            if (System.currentTimeMillis() - lastClick > 6000) {
                Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.refresh_rotate);
                binding.imgRefresh.startAnimation(operatingAnim);
                lastClick = System.currentTimeMillis();
                EventBus.getDefault().post(new ReStartMicroEvent());
                if (Config.VoIP_TRANSLATE_BY_BACKEND) {
                    refreshTranslate();
                }
            }
        });
    }

    /**
     * Fire-and-forget: both callbacks are empty, so failures leave no trace on screen.
     */
    private void refreshTranslate() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("sessionId", iVoIP.getSessionId());
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/" + "restart", map, new OkHttpClientManager.ResultCallback<BaseData<InterpreterPrice>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseData<InterpreterPrice> response) {
            }
        });
    }

    /**
     * Refuses identical language codes with a toast. It returns silently when Config.interpreter
     * is set. Otherwise it asks for the agent price with type "1", and only a response with ok()
     * opens the price popup.
     */
    private void getInterpreterInfo() {
        if (fromLanData.getCode().equals(toLanData.getCode())) {
            ToastUtil.showShort(getContext(), R.string.同种语言不支持);
            return;
        }
        if (Config.interpreter) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("uiLang", AppUtil.languageType);
        map.put("lanFrom", fromLanData.getCode());
        map.put("lanTo", toLanData.getCode());
        map.put("phoneNumber", number);
        map.put("type", "1");
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "imserver/getAgentPrice", map, new OkHttpClientManager.ResultCallback<BaseData<InterpreterPrice>>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showShort(getContext(), R.string.网络异常);
            }

            @Override
            public void onResponse(BaseData<InterpreterPrice> response) {
                if (response == null) {
                    ToastUtil.showShort(getContext(), R.string.网络异常);
                    return;
                }
                if (response.ok()) {
                    showInterpreter(response.data);
                }
            }
        });
    }

    /**
     * Set when an interpreter request starts. A failed response resets it, and so does an
     * AgentStatusEvent of type "0".
     */
    private boolean hasClick;//点一次之后不再点击

    private void showInterpreter(InterpreterPrice price) {
        // An empty price means no interpreter for this pair. Price and balance are shown as
        // getPoint values, and the remaining minutes as received.
        if (price == null || TextUtils.isEmpty(price.price)) {
            ToastUtil.showShort(getContext(), R.string.不支持);
            return;
        }
        PpwInterpreterInformationBinding interpreterInformationBinding = PpwInterpreterInformationBinding.inflate(getLayoutInflater());
        interpreterInformationBinding.tvPrice.setText(String.format(getResources().getString(R.string.点每分钟), getPoint(price.price)));
        interpreterInformationBinding.tvBalance.setText(String.valueOf(getPoint(price.balance)));
        interpreterInformationBinding.tvMinuteRemain.setText(String.valueOf(price.time));
        interpreterPPW = new PopupWindow(interpreterInformationBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        interpreterPPW.showAsDropDown(binding.tvFrom);
        interpreterInformationBinding.tvSure.setOnClickListener(view -> {
            // Confirming needs a remaining time of at least 6 minutes. Example: "5" shows a
            // balance toast, while "12" goes on to the fast-click check and then to
            // callInterpreter.
            if (TextUtils.isEmpty(price.time)) {
                ToastUtil.showShort(getContext(), "余额不足");
                return;
            }
            if (!TextUtils.isEmpty(price.time) && Integer.parseInt(price.time) < 6) {
                ToastUtil.showShort(getContext(), "余额不足");
                return;
            }
            if (fastClick()) {
                return;
            }
            callInterpreter(price);
            interpreterPPW.dismiss();
        });
        interpreterInformationBinding.tvCancel.setOnClickListener(view -> {
            interpreterPPW.dismiss();
        });
    }


    /**
     * Converts a stored amount in hundredths through SystemUtil.div with scale 2. For example,
     * "1250" becomes "12.5". Null or empty input is returned unchanged.
     */
    public String getPoint(String param) {
        if (TextUtils.isEmpty(param)) {
            return param;
        }
        return String.valueOf(SystemUtil.div(Double.parseDouble(param), 100.0, 2));
    }

    /**
     * Both buttons end by finishing the activity through showCallDestroyPPW. Only confirm sends
     * the star rating, as its string form such as "4.0".
     */
    private void satisfactionSurvey() {
        PpwSatisfactionSurveyBinding surveyBinding = PpwSatisfactionSurveyBinding.inflate(getLayoutInflater());
        satisfactionPPW = new PopupWindow(surveyBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        satisfactionPPW.showAsDropDown(binding.tvFrom);
        surveyBinding.tvSure.setOnClickListener(view -> {
            setSatisfaction(String.valueOf(surveyBinding.rb.getRating()), "");
            satisfactionPPW.dismiss();
            showCallDestroyPPW();
        });
        surveyBinding.tvCancel.setOnClickListener(view -> {
            satisfactionPPW.dismiss();
            showCallDestroyPPW();
        });
    }

    /**
     * uid is sent both as the user and as the agentId. Language codes follow the same swapped
     * order as the call record, and the description is always sent empty.
     */
    private void setSatisfaction(String score, String des) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("agentId", uid);
        map.put("score", score);
        map.put("lanFrom", toLanData.getCode());
        map.put("lanTo", fromLanData.getCode());
        map.put("description", "");
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "imserver/agentEvaluation", map, new OkHttpClientManager.ResultCallback<BaseData<Object>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseData<Object> response) {
                //ignore
            }
        });
    }

    private boolean hasCallInterpreter;

    private void callInterpreter(InterpreterPrice price) {
        // Has no effect unless translation runs on the backend. Both flags are set before the
        // request, so the survey and click guard apply even while the request is still in
        // progress.
        if (!Config.VoIP_TRANSLATE_BY_BACKEND) {
            return;
        }

        hasCallInterpreter = true;
        hasClick = true;
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", iVoIP.getSessionId());
        map.put("isAgent", true);
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/" + "callTranslateAgent", map, new OkHttpClientManager.ResultCallback<BaseData<Conference>>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showShort(getContext(), R.string.网络异常);
            }

            @Override
            public void onResponse(BaseData<Conference> response) {
                if (response == null) {
                    ToastUtil.showShort(getContext(), R.string.网络异常);
                    return;
                }
                // On success, agent mode is enabled and the returned Conference is posted on
                // EventBus. The automatic hangup is scheduled after the prepaid minutes: "12"
                // gives 12 * 60 * 1000 = 720000 ms. onCallDestroyEvent removes that message if the
                // call ends first.
                if (response.ok()) {
                    iVoIP.setAgentMode(true);
                    EventBus.getDefault().post(response.data);
                    if (!TextUtils.isEmpty(price.time)) {
                        mHandler.sendEmptyMessageDelayed(BALANCE_LOWER, Integer.parseInt(price.time) * 60 * 1000L);
                    }
                } else {
                    hasClick = false;
                    ErrorCodesUtil.getInstance().showShotErrorCode(response.code, getContext());
                }
            }
        });
    }

    /**
     * The endpoint and the translating value are chosen from the same flag: true sends "resume"
     * with LocalResume, and false sends "pause" with LocalPause. The response is ignored.
     */
    private void translateToggle(boolean selected) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", iVoIP.getSessionId());
        map.put("translating", selected ? "LocalResume" : "LocalPause");
        String trans = selected ? "resume" : "pause";
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/" + trans, map, new OkHttpClientManager.ResultCallback<BaseData<Object>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseData<Object> response) {
                //ignore
            }
        });
    }

    /**
     * The event always has type "FROM" but carries both languages, so a receiver gets the whole
     * pair after a swap.
     */
    private void sendEvent() {
        Log.d("VOIP电话翻译", "切换语音");
        LanguageTypeEvent typeEvent = new LanguageTypeEvent();
        typeEvent.setData(fromLanData);
        typeEvent.setType("FROM");
        if (isType == 2) {
            typeEvent.setChoice(LxService.VOIP_TELEPHONE_TRANSLATION.id());
        } else {
            typeEvent.setChoice(LxService.VOIPCALLER.id());
        }
        typeEvent.setToData(toLanData);
        EventBus.getDefault().post(typeEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processText(CallMessage message) {
        Log.d("voip电话翻译Config.CALL_TRANSLATE_START--->", Config.CALL_TRANSLATE_START + "");
        // Messages are dropped until onViewCreated sets CALL_TRANSLATE_START, which keeps the list
        // and the database untouched before the views are ready.
        if (!Config.CALL_TRANSLATE_START) {
            return;
        }

        // Type 1 messages are also mirrored into the press-mode popup when it has been created.
        if (message.type == 1) {
            if (tvResult != null) {
                tvResult.setText(message.source);
            }
        }

        if (message.isOpenProlog()) {
            openPrologMsg = message;
        }

        boolean isExit = false;
        for (CallMessage item : messageList) {
            // A new result replaces an existing partial item only when the type matches and isSame
            // says both come from the same side. The first such item is updated in place, so the
            // bubble grows instead of being duplicated.
            if (item.isPartial() && message.getType() == item.getType() && isSame(item, message)) {// same text already exist, changed the item, and need to mark the other side text.
                item.setSource(message.getSource()); //current message be update.
                Log.d("VOIP电话翻译--->","processText     === toLanData.getCode()"+toLanData.getCode()+";;;fromLanData.getCode();;;"+fromLanData.getCode() + ";;;indexCode(toLanData.getCode());;;"+indexCode(toLanData.getCode())+";;;indexCode(fromLanData.getCode());;;"+indexCode(fromLanData.getCode()));
                // When both languages are equal, or share the part before the hyphen (such as
                // "en-US" and "en-GB"), the targets are cleared. Otherwise a target is replaced
                // only by a non-empty one, so an empty update keeps the earlier translation.
                if (toLanData.getCode().equals(fromLanData.getCode()) || indexCode(toLanData.getCode()).equals(indexCode(fromLanData.getCode()))) {
                    item.setTarget("");
                } else {
                    if (!TextUtils.isEmpty(message.getTarget())) {
                        item.setTarget(message.getTarget()); //current message be update.
                    }
                }
                if (toLanData.getCode().equals(fromLanData.getCode()) || indexCode(toLanData.getCode()).equals(indexCode(fromLanData.getCode()))) {
                    item.setTarget2("");
                } else {
                    if (!TextUtils.isEmpty(message.getTarget2())) {
                        item.setTarget2(message.getTarget2()); //current message be update.
                    }
                }
                item.partial = message.isPartial();
                item.setTimeStamp(message.getTimeStamp());
                isExit = true;
                break;
            }
        }
        // Anything without a partial counterpart, including every final result that follows a
        // completed one, is appended as a new bubble.
        if (!isExit) {
            messageList.add(message);
            Log.d("voip电话翻译--->",messageList.size()+"");
        }

        // The list is broadcast, redrawn and scrolled on every message, partial or not. Only the
        // database step filters on partial.
        EventBus.getDefault().post(new RefreshCallMsgEvent(messageList));
        adapter.notifyDataSetChanged();
        smoothMoveToPosition(adapter.getItemCount() - 1);

        addRecord(message);

        if (!Config.VoIP_TRANSLATE_BY_BACKEND) {
            message.getItemType();
        }
    }

    /**
     * Type 0 is stored as the remote side (me false) and also posts a CallMeg with its target;
     * every other type is stored as the local side. A partial result only stamps its side's start
     * time; the final result writes one row with that start time and the current end time.
     */
    private void addRecord(CallMessage message) {
        Log.d("电话翻译--->","message.type"+message.type);
        Log.d("电话翻译--->","message.partial"+message.partial);
        if (message.type == 0) {
            if (!message.partial) {
                Log.d("翻译结果", "这里运行了2");
                CallMsg msg = new CallMsg();
                msg.setDate(System.currentTimeMillis());
                msg.setRecordId(recordId);
                msg.setSource(message.source);
                Log.d("VOIP电话翻译--->","toLanData.getCode()"+toLanData.getCode()+";;;fromLanData.getCode();;;"+fromLanData.getCode() + ";;;indexCode(toLanData.getCode());;;"+indexCode(toLanData.getCode())+";;;indexCode(fromLanData.getCode());;;"+indexCode(fromLanData.getCode()));
                // Clears the targets on the message object itself, not only on the row, so the
                // cleared values are also visible to anything else holding the message.
                if (toLanData.getCode().equals(fromLanData.getCode()) || indexCode(toLanData.getCode()).equals(indexCode(fromLanData.getCode()))) {
                    message.target = "";
                    message.target2 = "";
                }
                msg.setTarget(message.target);
                msg.setTarget2(message.target2);
                msg.setReverse(message.reverse);
                msg.setMe(false);
                msg.setLanFrom(toLanData.getCode());
                msg.setLanTo(fromLanData.getCode());
                msg.setEndTime(System.currentTimeMillis());
                msg.setStartTime(partialTimeLeft);
                CallMsgDBHelper.getInstance().insertMsg(msg);
                EventBus.getDefault().post(new CallMeg(message.target));
            } else {
                partialTimeLeft = System.currentTimeMillis();
            }
        } else {
            if (!message.partial) {
                Log.d("运行？？？", "1111");
                CallMsg msg = new CallMsg();
                msg.setDate(System.currentTimeMillis());
                msg.setRecordId(recordId);
                msg.setSource(message.source);
                Log.d("翻译结果",toLanData+";;;;;"+fromLanData);
                Log.d("翻译结果",toLanData.getCode()+";;;;;"+fromLanData.getCode());
                if (toLanData.getCode().equals(fromLanData.getCode()) || indexCode(toLanData.getCode()).equals(indexCode(fromLanData.getCode()))) {
                    message.target = "";
                    message.target2 = "";
                }
                msg.setTarget(message.target);
                msg.setTarget2(message.target2);
                Log.d("翻译结果",message.target+";;;;;"+message.target2);
                Log.d("翻译结果",message.target+";;;;;"+message.target2);

                msg.setReverse(message.reverse);
                msg.setMe(true);
                msg.setLanFrom(toLanData.getCode());
                msg.setLanTo(fromLanData.getCode());
                msg.setEndTime(System.currentTimeMillis());
                msg.setStartTime(partialTimeMe);
                CallMsgDBHelper.getInstance().insertMsg(msg);
            } else {
                partialTimeMe = System.currentTimeMillis();
            }
        }
    }

    /**
     * True when both messages have the same origin: both remote, or both not remote. Exactly one
     * remote gives false, so a remote partial is never merged with a local one.
     */
    private boolean isSame(CallMessage item, CallMessage message) {

        if ((item.isFromRemote() && message.isFromRemote())) {
            return true;
        }
        if ((item.isFromRemote() || message.isFromRemote())) {
            return false;
        }
        return true;
    }

    /**
     * Uses the current millisecond time as the request id. The result is accepted only when both
     * its source text and its id match this request, and then the text goes out as a
     * TtsSourceEvent.
     */
    private void translateSend() {
        String text = binding.editSend.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String id = String.valueOf(System.currentTimeMillis());
        toTextTranslate = ((DialTranslateActivity) getActivity()).fromTextTranslate;
        Log.d("发送电话翻译", "开始4");
        toTextTranslate.text2TextTranslate(text, id);
        toTextTranslate.setResultListener(new TextResultListener() {
            @Override
            public void onResult(TextResult data) {
                super.onResult(data);
                String source = data.getSource();
                if (!TextUtils.isEmpty(source) && source.equals(text) && id.equals(data.getId())) {
                    EventBus.getDefault().post(new TtsSourceEvent(source, text));
                }
            }
        });
    }

    /**
     * Builds the prologue question in both languages. toLanData picks the text shown in the box,
     * and sendGambit receives the fromLanData text as target and the toLanData text as source. The
     * parameter shadows the isPrologMsg field, and callers pass false. Identical language codes
     * send nothing.
     */
    private void translateSendFrom(boolean isPrologMsg) {
        if (TextUtils.equals(toLanData.getCode(), fromLanData.getCode()))
            return;
        Log.d("电话语言--->", "toLanData.getCode()---" + toLanData.getCode());
        Log.d("电话语言--->", "fromLanData.getCode()---" + fromLanData.getCode());
        // When the other language is en-US, the English sentence goes into the box. A zh-CN
        // counterpart is used directly, and any other language is produced by
        // gambitFromTextTranslate from the English sentence.
        if (TextUtils.equals(toLanData.getCode(), "en-US")) {
            binding.editSend.setText("I'm going to use a translator to talk to you, is that okay?");
            if (TextUtils.equals(fromLanData.getCode(), "zh-CN")) {
                if (!isPrologMsg)
                    sendGambit("我将使用翻译软件和你聊天，可以吗？", "I'm going to use a translator to talk to you, is that okay?");
            } else {
                leftTextTranslate = ((DialTranslateActivity) getActivity()).gambitFromTextTranslate;
                // A missing translator is created through initTextTranslate and the call stops
                // without sending anything; a later call must retry.
                if (leftTextTranslate == null) {
                    ((DialTranslateActivity) getActivity()).initTextTranslate();
                    return;
                }
                Log.d("发送电话翻译", "开始5");
                leftTextTranslate.text2TextTranslate("I'm going to use a translator to talk to you, is that okay?", "");
                leftTextTranslate.setResultListener(new TextResultListener() {
                    @Override
                    public void onResult(TextResult data) {
                        super.onResult(data);
                        if (!isPrologMsg)
                            sendGambit(data.getTarget(), "I'm going to use a translator to talk to you, is that okay?");
                    }
                });
            }
        } else if (TextUtils.equals(toLanData.getCode(), "zh-CN")) {
            binding.editSend.setText("我将使用翻译软件和你聊天，可以吗？");
            if (TextUtils.equals(fromLanData.getCode(), "en-US")) {
                if (!isPrologMsg)
                    sendGambit("I'm going to use a translator to talk to you, is that okay?", "我将使用翻译软件和你聊天，可以吗？");
            } else {
                leftTextTranslate = ((DialTranslateActivity) getActivity()).gambitFromTextTranslate;
                if (leftTextTranslate == null) {
                    ((DialTranslateActivity) getActivity()).initTextTranslate();
                    return;
                }
                Log.d("发送电话翻译", "开始6");

                leftTextTranslate.text2TextTranslate("I'm going to use a translator to talk to you, is that okay?", "");
                leftTextTranslate.setResultListener(new TextResultListener() {
                    @Override
                    public void onResult(TextResult data) {
                        super.onResult(data);
                        Log.d("发送电话翻译--->data.getTarget()", data.getTarget());
                        if (!isPrologMsg)
                            sendGambit(data.getTarget(), "我将使用翻译软件和你聊天，可以吗？");
                    }
                });
            }
        } else {
            rightTextTranslate = ((DialTranslateActivity) getActivity()).gambitToTextTranslate;
            if (rightTextTranslate == null) {
                ((DialTranslateActivity) getActivity()).initTextTranslate();
                return;
            }
            Log.d("发送电话翻译", "开始7");
            rightTextTranslate.text2TextTranslate("I'm going to use a translator to talk to you, is that okay?", "");
            rightTextTranslate.setResultListener(new TextResultListener() {
                @Override
                public void onResult(TextResult dataFrom) {
                    super.onResult(dataFrom);
                    binding.editSend.setText(dataFrom.getTarget());
                    if (TextUtils.equals(fromLanData.getCode(), "en-US")) {
                        sendGambit("I'm going to use a translator to talk to you, is that okay?", dataFrom.getTarget());
                    } else if (TextUtils.equals(fromLanData.getCode(), "zh-CN")) {
                        sendGambit("我将使用翻译软件和你聊天，可以吗？", dataFrom.getTarget());
                    } else {
                        leftTextTranslate = ((DialTranslateActivity) getActivity()).gambitFromTextTranslate;
                        if (leftTextTranslate == null) {
                            ((DialTranslateActivity) getActivity()).initTextTranslate();
                            return;
                        }
                        Log.d("发送电话翻译", "开始8");

                        leftTextTranslate.text2TextTranslate("I'm going to use a translator to talk to you, is that okay?", "");
                        leftTextTranslate.setResultListener(new TextResultListener() {
                            @Override
                            public void onResult(TextResult data) {
                                super.onResult(data);
                                // This nested send ignores the isPrologMsg parameter; it always
                                // sends once both translations have returned.
                                sendGambit(data.getTarget(), dataFrom.getTarget());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Marks the prologue as matching the current languages and sends the pair flagged as a
     * prologue with space optimisation off, because the prologue text is never changed.
     */
    private void sendGambit(String target, String source) {
        if (prologueMsg != null) {
            prologueMsg.setSwitchLan(false);
        }
        EditResultEvent resultEvent = new EditResultEvent(target, true, source);
        resultEvent.setSpaceOptimization(false);
        EventBus.getDefault().post(resultEvent);
    }

    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(int position) {
        // A visible target is scrolled so that its top meets the list top. Example: visible items
        // 10 to 15 and target 12 gives child index 2, and the list scrolls by that child's top.
        // Targets above or below the visible range use smoothScrollToPosition.
        if (position < 0) return;
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            if (position >= 0) {
                binding.mRcv.smoothScrollToPosition(position);
            }
        } else if (position <= lastItem) {
            int top = binding.mRcv.getChildAt(position - firstItem).getTop();
            binding.mRcv.smoothScrollBy(0, top);
        } else {
            binding.mRcv.smoothScrollToPosition(position);
        }
    }

    private String readySend;
    private LinkedBlockingQueue<Boolean> clickSendQue;

    /**
     * 设置文本输入框文字发送的延迟消息只保留最后一次并相应操作执行一次
     */
    private void sendDelay() {
        Config.translateTime = SystemClock.elapsedRealtime();
        readySend = binding.editSend.getText().toString();
        mHandler.sendEmptyMessageDelayed(SEND_TEXT, 0);
        if (!mHandler.hasMessages(COUNT_DOWN_TIME)) {
            mHandler.sendEmptyMessage(COUNT_DOWN_TIME);
        }
        mHandler.sendEmptyMessageDelayed(TTS_DELAY, 0);
    }

    private void showTipsPPW() {
        // The prologue is offered as the recommended phrase only when its audio holds more than 4
        // bytes; otherwise an empty recommendation is passed.
        String recommendText = (prologueMsg != null && prologueMsg.getAudio() != null && prologueMsg.getAudio().length > 4) ? prologueMsg.getSource() : "";
        PhrasesUtil.showTipsPPW(getContext(), fromLanData.getCode(), toLanData.getCode(), mLxService, recommendText, (adapter, view, position) -> {
            String item = (String) adapter.getItem(position);
            if (!TextUtils.isEmpty(item)) {
                EventBus.getDefault().post(new EditResultEvent(item));
            }
        }).showAsDropDown(binding.tvFrom);
    }

    /**
     * Returns the live list rather than a copy, so callers see, and can change, what the adapter
     * shows.
     */
    public List<CallMessage> getMessageList() {
        return messageList;
    }

    /**
     * Writes the prologue as a local-side row whose start and end times are the same moment.
     * prologueMsg must not be null here.
     */
    private void insertPrologue() {
        CallMsg msg = new CallMsg();
        msg.setDate(System.currentTimeMillis());
        msg.setRecordId(recordId);
        msg.setSource(prologueMsg.source);
        msg.setTarget(prologueMsg.target);
        msg.setTarget2(prologueMsg.target2);
        msg.setReverse(prologueMsg.reverse);
        msg.setMe(true);
        msg.setLanFrom(toLanData.getCode());
        msg.setLanTo(fromLanData.getCode());
        msg.setEndTime(System.currentTimeMillis());
        msg.setStartTime(System.currentTimeMillis());
        CallMsgDBHelper.getInstance().insertMsg(msg);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onTTSdata(TtsData data) {
        if (data == null || data.getAudioData() == null || data.getAudioData().length == 0) {
            Log.d("音频大小", "-->发送得音频大小空的");
            mHandler.sendEmptyMessage(HIDE_ANIMATION);
            return;
        }
        mHandler.sendEmptyMessage(SHOW_ANIMATION);
        Log.d("音频大小", "-->存在大小开始显示动画");
        // 由于一句话搜集完成后才会有音频的大小，所以需要每10ms 显示一次
        short[] buffers = new short[80];
        byte[] audioData = data.getAudioData();
        if (audioData == null) {
            return;
        }
        int bufferReadResult = audioData.length / 2;

        short[] buffers1 = new short[bufferReadResult];
        ByteBuffer.wrap(audioData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buffers1);
        // Walks the samples in blocks of 80, and each full block waits 10 ms. Example: 400 bytes
        // give 200 samples, so blocks of 80, 80 and 40; the short last block ends the loop.
        for (int i = 0; i < buffers1.length; i += 80) {
            int remainLength = buffers1.length - i;
            int mTempLength;
            if (remainLength < 80) {
                mTempLength = remainLength;
            } else {
                mTempLength = 80;
            }

            System.arraycopy(buffers1, i, buffers, 0, mTempLength);
            try {
                // 每 10ms 显示一次音频
                if (mTempLength == 80) {
                    Thread.sleep(10);
                } else { // 最后一次，根据剩余元素的个数
                    Thread.sleep((mTempLength / 80) * 10);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message message = Message.obtain();
            message.what = UPDATE_ANIMATION;
            // Levels are clamped to the range 20 to 100 for the button. A silent block gives
            // log10(0), that is -Infinity, which the int cast turns into Integer.MIN_VALUE and the
            // clamp raises to 20.
            message.arg1 = (int) calcDecibelLevel(buffers, mTempLength);
            if (message.arg1 < 20) {
                message.arg1 = 20;
            } else if (message.arg1 > 100) {
                message.arg1 = 100;
            }
            mHandler.sendMessage(message);
            if (mTempLength < 80) {
                break;
            }
        }
        Message end = Message.obtain();
        end.what = HIDE_ANIMATION;
        Log.d("音频大小", "-->动画结束");
        // Carries the spoken source text to HIDE_ANIMATION so it can be removed from the front of
        // the edit box.
        end.obj = data.getSource();
        mHandler.sendMessage(end);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onSayTimeEvent(SayTimeEvent event) {
        mHandler.sendEmptyMessage(SHOW_ANIMATION);
        long time = event.getTime();
        for (int i = 0; i < time; i += 10) {
            Message message = Message.obtain();
            message.what = UPDATE_ANIMATION;
            message.arg1 = (int) (20 + Math.random() * 80);
            if (message.arg1 < 20) {
                message.arg1 = 20;
            } else if (message.arg1 > 100) {
                message.arg1 = 100;
            }
            mHandler.sendMessage(message);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Message end = Message.obtain();
        end.what = HIDE_ANIMATION;
        mHandler.sendMessage(end);
    }

    /**
     * 根据音频数据 计算出当前的响亮, 此分贝为相对分贝
     *
     * @param data        音频数据;
     * @param samplesRead 有效采样个数;
     * @return 返回分贝等级;
     */
    private double calcDecibelLevel(short[] data, int samplesRead) {
        long v = 0;
        for (short aData : data) {
            v += aData * aData;
        }
        double mean = v / (double) samplesRead;
        double volume = 10 * Math.log10(mean);
        return volume;
    }

    @Subscribe
    public void UpdateVoIPLanEvent(UpdateVoIPLanEvent event) {
        if (prologueMsg != null) {
            prologueMsg.setSwitchLan(true); //针对开场白会切换语言
        }
        binding.editSend.setText("");
        getShareData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateRoute(AudioRoutingEvent event) {
        // Every routing event turns the speaker off, whatever the event holds.
        iVoIP.enableSpeaker(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallDestroyEvent(CallDestroyEvent event) {
        // Cleared on every event, but the rest runs only once. Removing all handler messages stops
        // the polling loops and any pending BALANCE_LOWER hangup before the screen closes.
        inCalling = false;

        if (hasCallDestroyEvent) {
            return;
        }
        iVoIP.stopRecording();
        hasCallDestroyEvent = true;
        mHandler.removeCallbacksAndMessages(null);
        // The survey is shown only when an interpreter was involved and agentType is "1"; every
        // other ending closes the activity directly.
        if (hasCallInterpreter && "1".equals(DialTranslateActivity.agentType)) {
            satisfactionSurvey();
        } else {
            showCallDestroyPPW();
        }
        binding.elapsedTime.stop();
    }

    private int headsetStatus() {
        return SystemUtil.getHeadsetStatus(requireContext());
    }

    /**
     * Despite its name, it shows no popup; it only finishes the host activity when one is
     * attached.
     */
    private void showCallDestroyPPW() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tipDialPPW != null) {
            tipDialPPW.dismiss();
        }
        PhrasesUtil.release();

        mHandler.removeCallbacksAndMessages(null);

        if (functionPPW != null) {
            functionPPW.dismiss();
        }

        if (satisfactionPPW != null) {
            satisfactionPPW.dismiss();
        }

        if (interpreterPPW != null) {
            interpreterPPW.dismiss();
        }

        if (softKeyboardStateHelper != null) {
            softKeyboardStateHelper.destroy();
        }

        if (mClipboardManager != null) {
            if (mOnPrimaryClipChangedListener != null) {
                mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
            }
            mOnPrimaryClipChangedListener = null;
            mClipboardManager = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgentStatusEvent(AgentStatusEvent event) {
        // Type "0" allows a new interpreter request by clearing hasClick; other types change
        // nothing.
        if (event.getType().equals("0")) {
            hasClick = false;
        } else {
            event.getType().equals("1");
        }
    }

    @Subscribe(sticky = true)
    public void onAgentStatusEvent(AgentInfoEvent event) {
        if (currentUser.isAgent()) {
            LanguageDataDaoUtil.getInstance().getLanguageByService(LxService.VOIPCALLER, list -> {
                if (list == null) {
                    return;
                }
                for (LanguageData data : list) {
                    if (event.getLanFrom().equals(data.getCode())) {
                        fromLanData = data;
                        LanCacheUtils.getInstance().saveItemByTag(data, LxService.VOIPCALLER.id() + "FROM");
                    }

                    if (event.getLanTo().equals(data.getCode())) {
                        toLanData = data;
                        LanCacheUtils.getInstance().saveItemByTag(data, LxService.VOIPCALLER.id() + "TO");
                    }
                }

                mHandler.sendEmptyMessage(UPDATE_TEXT);
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disConnect(TwsDisconnectEvent event) {
        ToastUtil.showLong(getContext(), getString(R.string.尚未连接耳机));
        requireActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudio(TwsEvent event) {
        Log.d("VOIP电话地址--->", Arrays.toString(event.getAudioData()));
        try {
            // Appends each payload to the stream. Any exception from the write is caught and
            // logged under TAG, so audio delivery never stops the subscriber.
            fileOutputStream.write(event.getAudioData());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns the part before the first hyphen, for example "en" for "en-US". A code without a
     * hyphen makes indexOf return -1, and substring then throws.
     */
    private String indexCode(String s) {
        return s.substring(0, s.indexOf("-"));
    }

}
