/*
 * Incoming VoIP call screen. Creating the binding adjusts the host window (status bar colour,
 * screen kept on) and hands the shared VoIP instance the static sessionId. init then shows the
 * caller's number, country and language pair, and sets up UserCostUtil as a not-yet-answered
 * incoming call. For a non-agent user with no sessionId, it asks the gateway for one and closes
 * the activity if that fails. Reject declines and finishes the activity. Accept posts
 * IncomingSubEvent, then checks the record-audio and phone-state permissions before answering, and
 * posts CallInAnswerEvent when the answer succeeds.
 */
package com.raltevo.translatordevice.home.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.base.BaseFragment;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.Country;
import com.raltevo.translatordevice.databinding.FragmentIncomingBinding;
import com.raltevo.translatordevice.home.data.InboundSessionIdResp;
import com.raltevo.translatordevice.home.event.CallInAnswerEvent;
import com.raltevo.translatordevice.home.event.IncomingSubEvent;
import com.raltevo.translatordevice.home.ui.activity.DialTranslateActivity;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.CountryDaoUtil;
import com.raltevo.translatordevice.utils.LanCacheUtils;
import com.raltevo.translatordevice.utils.MMKVUtils;
import com.raltevo.translatordevice.utils.PermissionUtil;
import com.raltevo.translatordevice.utils.ToastUtil;
import com.raltevo.translatordevice.utils.UserCostUtil;
import com.raltevo.translatordevice.utils.pex.PermissionUtils;
import com.raltevo.translatordevice.voip.data.CallState;
import com.raltevo.translatordevice.voip.data.Endpoint;
import com.raltevo.translatordevice.voip.data.LinPhoneImpl;
import com.raltevo.translatordevice.voip.interfaces.IVoIP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 来电请求
 */
public class IncomingFragment extends BaseFragment<FragmentIncomingBinding> {
  private static final String TAG = "IncomingFragment";
  public static int minute;

  public static String callerId;
  /**
   * Static, so a value set by the session request or from outside persists across instances. In
   * init, an empty value for a non-agent user triggers getInboundSession.
   */
  public static String sessionId;

  private int incomingModelType = 0;

  private IVoIP iVoIP;
  /**
   * Request code matched in onRequestPermissionsResult to resume answering after the phone-state
   * prompt.
   */
  private int REQUEST_READ_PHONE_STATE = 1001;
  /**
   * Its pending callbacks and messages are cleared in onDestroy.
   */
  private final Handler myHandler = new Handler();

  @Override
  protected FragmentIncomingBinding createBinding(LayoutInflater inflater, ViewGroup container) {

    // The window changes are wrapped in a try; any exception, such as a missing activity, is
    // swallowed so the binding is still created.
    try {
      Window window = getActivity().getWindow();

      // 清除透明的状态栏
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

      // 保持屏幕常亮
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

      // 状态栏颜色
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(R.color.bg_invite));
      // A value of 0 resets the system UI visibility flags to their default.
      window.getDecorView().setSystemUiVisibility(0);

      ViewGroup contentView = window.findViewById(android.R.id.content);
      // Turning off fitsSystemWindows on the content's first child and re-requesting insets lets
      // the layout draw under the now-coloured status bar.
      View rootView = contentView.getChildAt(0);
      if (rootView != null) {
        ViewCompat.setFitsSystemWindows(rootView, false);
        ViewCompat.requestApplyInsets(rootView);
      }
    } catch (Exception e) {
    }

    // The static sessionId may still be empty here; it is passed to VoIP again once init or
    // getInboundSession knows it.
    iVoIP = LinPhoneImpl.getInstance();
    iVoIP.setSessionId(sessionId);
    return FragmentIncomingBinding.inflate(inflater, container, false);
  }

  @Override
  protected void init() {
    mLxService = LxService.VOIPCALLEE;
    getShareData();
    // Global flags mark that an incoming call is in progress and that call translation has not
    // started.
    Config.CALL_TRANSLATE_START = false;
    binding.tvNumber.setText(iVoIP.getComingNumber());
    Config.CALL_IN = true;
    UserCostUtil.getInstance().setCallType("1");
    // Stays NotAnswered until the reject button switches it to Rejected.
    UserCostUtil.getInstance().setCallState(CallState.NotAnswered);

    String originalNumber = iVoIP.getComingNumber();
    // The number is shown as is, then looked up with "+" removed. The first matching country's
    // name is shown, or an empty name when nothing matches.
    if (TextUtils.isEmpty(originalNumber)) originalNumber = "+ unKnown";
    String countryCode = originalNumber.replace("+", "");
    List<Country> countryList = CountryDaoUtil.getInstance().getCountryByNumber(countryCode, false);
    String countryName = "";
    if (countryList != null && countryList.size() > 0) {
      Country country = countryList.get(0);
      countryName = country.getCountryName();
    }
    binding.tvName.setText(countryName);

    // The same stripped number is recorded as the caller for billing; initServer receives null for
    // every other argument.
    String callerNumber = originalNumber.replace("+", "");
    UserCostUtil.getInstance().initServer(callerNumber, null, null, null, null, null, null, null);

    UserCostUtil.getInstance().setStartTime(String.valueOf(System.currentTimeMillis()));
    // Relies on getShareData, called earlier in init, having filled both language fields.
    UserCostUtil.getInstance().setFromLan(fromLanData.getCode());
    UserCostUtil.getInstance().setToLan(toLanData.getCode());
    Log.d("LinPhoneImpl", "---时间---minute==" + minute);

    // Agents skip session binding entirely.
    if (!currentUser.isAgent()) {
      // 普通用户（非服务人员）需要绑定 sessionId
      if (TextUtils.isEmpty(sessionId)) {
        getInboundSession();
      } else {
        Endpoint endpoint = new Endpoint();
        endpoint.setSessionId(sessionId);
        UserCostUtil.getInstance().setEndpoint(endpoint);
        iVoIP.setSessionId(sessionId);
      }
    }
    setListener();
    ((DialTranslateActivity) getActivity()).showLoading(getString(R.string.loading_in));
  }


  /**
   * Posts the user's id to the gateway. A non-empty sessionId in the reply is stored and wired
   * into the billing endpoint and the VoIP instance. A reply that is not ok, an empty id, or a
   * network error each shows a busy toast and finishes the activity.
   */
  private void getInboundSession() {
    Map<String, String> params = new HashMap<>();
    params.put("userId", username);
    OkHttpClientManager.getInstance()
      .postBodyAsyn(Config.getGateWay() + "iTourVoipFs/getInboundVoipSessionId", params,
        new OkHttpClientManager.ResultCallback<BaseData<InboundSessionIdResp>>() {


          @Override
          public void onResponse(BaseData<InboundSessionIdResp> response) {
            // A null response returns without a toast and without finishing, leaving the screen
            // open.
            if (response == null) return;
            if (response.ok()) {
              // Writes the static field, so later instances start with this id.
              sessionId = response.data.sessionId;
              if (TextUtils.isEmpty(sessionId)) { // 未获取到 sessionId
                Log.i(TAG, "onResponse: failed to get the sessionId");

                ToastUtil.showShort(ITourBudsApplication.getInstance(), R.string.服务正忙);
                // The callback may arrive after the fragment has detached, hence the null check.
                // The toast uses the application context for the same reason.
                if (getActivity() != null) {
                  getActivity().finish();
                }
              } else {
                Endpoint endpoint = new Endpoint();
                endpoint.setSessionId(sessionId);
                UserCostUtil.getInstance().setEndpoint(endpoint);
                iVoIP.setSessionId(sessionId);
              }
            } else {
              Log.i(TAG, "onResponse: failed to get the sessionId");
              ToastUtil.showShort(ITourBudsApplication.getInstance(), R.string.服务正忙);
              if (getActivity() != null) {
                getActivity().finish();
              }
            }
          }

          @Override
          public void onError(Request request, Exception e) {
            Log.i(TAG, "onError: failed to get the sessionId");
            ToastUtil.showShort(ITourBudsApplication.getInstance(), R.string.服务正忙);
            if (getActivity() != null) {
              getActivity().finish();
            }
          }
        });
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters from the default EventBus and drops anything still queued on myHandler.
    EventBus.getDefault().unregister(this);
    myHandler.removeCallbacksAndMessages(null);
  }

  private void getShareData() {
    // The language pair is read from the cache under the VOIPCALLER id with "FROM"/"TO" suffixes,
    // falling back to the default "speech" languages when nothing is cached.
    fromLanData = LanCacheUtils.getInstance().getItemByTag(LxService.VOIPCALLER.id() + "FROM");
    if (fromLanData == null)
      fromLanData = LanCacheUtils.getInstance().getDefaultLanguageFrom("speech");
    toLanData = LanCacheUtils.getInstance().getItemByTag(LxService.VOIPCALLER.id() + "TO");
    if (toLanData == null)
      toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("speech");
    binding.tvFrom.setText(fromLanData.getName());
    binding.tvTo.setText(toLanData.getName());
  }

  public void setListener() {
    binding.rvRefuseCall.setOnClickListener(v -> {
      // The state is set to Rejected before declining, so the billing record reflects the
      // rejection.
      UserCostUtil.getInstance().setCallState(CallState.Rejected);
      iVoIP.decline();
      getActivity().finish();
    });

    binding.rvReceiveCall.setOnClickListener(v -> {
      // Posted on every accept tap, before any permission check, so it goes out even if the call
      // is never answered.
      EventBus.getDefault().post(new IncomingSubEvent());
      addAudioPex();

    });
  }


  private void addAudioPex() {
    // Without audio permission, a confirm popup is shown. On the first confirmation the audio
    // permission is requested in-app; later confirmations open the system permission page instead.
    // Once audio is granted, READ_PHONE_STATE must also be granted, either at once or through the
    // request answered in onRequestPermissionsResult, before the call is answered.
    if (!PermissionUtils.INSTANCE.checkSingAudio(getActivity())) {
      String format = String.format(getString(R.string.新增录音权限), getString(R.string.音视频通话));
      new XPopup.Builder(getActivity()).
        atView(binding.rvReceiveCall).watchView(binding.rvReceiveCall)
        .asConfirm(getString(R.string.申请权限标题提示), format, getString(R.string.不允许), getString(R.string.去开启), new OnConfirmListener() {
          @Override
          public void onConfirm() {

            // The flag is stored before requesting, so only the first confirmation ever uses the
            // in-app request.
            if (!MMKVUtils.INSTANCE.getBoolean("pex_DialFunAudio", false)) {
              MMKVUtils.INSTANCE.putBoolean("pex_DialFunAudio", true);
              PermissionUtils.INSTANCE.requestSingAudio(getActivity(), ok -> {
                if (ok) {
                  if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    successReceiveCall();
                  } else {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                  }
                } else {
                  ToastUtil.showLong(getActivity(), (R.string.拒绝权限统一提示));
                }
              });
            } else {
              PermissionUtil.getInstance().jumpPermissionPage(getActivity());
            }


          }
        }, new OnCancelListener() {
          // Cancelling does nothing; the incoming screen stays as it was.
          @Override
          public void onCancel() {
          }
        }, false).show();

    } else {
      // Audio is already granted, so only READ_PHONE_STATE is checked here.
      if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
        successReceiveCall();
      } else {
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
      }
    }

  }

  private void successReceiveCall() {
    // Answering can fail; CallInAnswerEvent is posted only when it succeeds, and a failure leaves
    // the screen unchanged.
    if (iVoIP.answer()) {
      EventBus.getDefault().post(new CallInAnswerEvent());
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == REQUEST_READ_PHONE_STATE) {
      // Only one permission is requested with this code, so only the first result is checked. An
      // empty result array counts as a denial.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        successReceiveCall();
      } else {
        ToastUtil.showLong(getActivity(), getString(R.string.拒绝权限统一提示));
      }
    }
  }
}
