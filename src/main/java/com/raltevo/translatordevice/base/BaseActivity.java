/*
 * Base activity that sets up the window, language context, network state, user session fields and
 * shared popups for every screen that extends it. onCreate styles the status bar, registers the
 * activity with the application and the network receiver, and copies the current user and saved
 * location into fields. onNetChange keeps the local flag, Config.availableNetwork and EventBus
 * subscribers in step when connectivity changes. All popup builders write one waitPPW slot, so a
 * new popup first dismisses the previous one. onDestroy dismisses the popup, releases the billing
 * context on the server, unregisters from EventBus and removes the activity from the application
 * list and the network receiver.
 */
package com.raltevo.translatordevice.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.data.User;
import com.raltevo.translatordevice.databinding.PpwTipsBinding;
import com.raltevo.translatordevice.event.NetWorkEvent;
import com.raltevo.translatordevice.home.event.ErrorType;
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent;
import com.raltevo.translatordevice.home.ui.activity.DialTranslateActivity;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.socket.net.NetStateChangeReceiver;
import com.raltevo.translatordevice.socket.net.NetworkType;
import com.raltevo.translatordevice.socket.net.NetworkUtil;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.LogSaveManager;
import com.raltevo.translatordevice.utils.MultiLanguageUtil;
import com.raltevo.translatordevice.utils.PlayVoiceUtil;
import com.raltevo.translatordevice.utils.SharePre;
import com.raltevo.translatordevice.utils.SystemUtil;
import com.raltevo.translatordevice.utils.ToastUtil;
import com.raltevo.translatordevice.utils.UserUtils;
import com.raltevo.translatordevice.voip.data.LinPhoneImpl;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives connectivity changes through NetStateChangeReceiver once onCreate has added it as a
 * listener; onDestroy removes it again.
 */
public class BaseActivity extends AppCompatActivity implements NetStateChangeReceiver.NetEvent {
    /**
     * TAG and tag hold the same value, the runtime class name, so log lines name the concrete
     * subclass.
     */
    public String TAG = getClass().getName();
    public LxService mLxService;
    protected String tag = getClass().getName();
    public Context mContext;
    protected String username;
    public String uid;
    protected String mSceneId;
    protected SharePre sharePre;
    protected String country;
    protected String longitude;
    protected String latitude;
    /**
     * Every fastClick variant reads and writes this one timestamp, so a click accepted by one
     * variant also starts the wait for the others. It starts at 0, so the first click always
     * passes.
     */
    protected long lastClickTime;
    protected User currentUser;
    /**
     * Starts true until onCreate reads the real network type; onNetChange updates it later and
     * copies it to Config.availableNetwork.
     */
    protected boolean availableNetwork = true;
    protected boolean shouldShowSuiteFragment = false;
    /**
     * 连续点击触发间隔时间
     */
    protected long timeInterval = 2500;
    //切换语言变量
    protected LanguageData fromLanData;
    protected LanguageData toLanData;
    /**
     * Returns the cached flag and does not query the system; shows a long toast only when the flag
     * is false.
     */
    public boolean isAvailableNetwork() {
        if (!availableNetwork) {
            Log.d("网络异常--->", "提示");
            Toast.makeText(this, R.string.网络异常, Toast.LENGTH_LONG).show();
        }
        return availableNetwork;
    }
    /**
     * The one popup slot shared by every getWaitPPW and getTipsPPW overload and by dismissPPW;
     * building a new popup replaces it.
     */
    protected PopupWindow waitPPW;
    protected String token;
    protected String accessToken;
    protected String mobile;
    /**
     * When non-empty, saveServiceLog writes under this id and releaseContextId reports it to the
     * billing endpoint; it is set to null only after a successful release.
     */
    protected String serviceContextId; // 正在使用的服务Id
    /**
     * While true, onResume skips the incoming VoIP call check.
     */
    protected boolean inCallIn = false;

    //快速点击
    protected boolean fastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < timeInterval) {
            ToastUtil.showShort(this, R.string.请不要频繁点击);
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Same check as fastClick with a fixed 10000 ms window instead of timeInterval.
     */
    protected boolean fastLongClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 10000) {
            ToastUtil.showShort(this, R.string.请不要频繁点击);
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Same check with a fixed 3500 ms window.
     */
    protected boolean fastClickLong() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 3500) {
            ToastUtil.showShort(this, R.string.请不要频繁点击);
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Same check with a window in ms chosen by the caller; 0 or a negative value accepts any click
     * whose time is not earlier than lastClickTime.
     */
    protected boolean fastClick(long tempTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < tempTime) {
            ToastUtil.showShort(this, R.string.请不要频繁点击);
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //网络突然不好的时间点，单位是毫秒
    protected long networkPoorTime = 0;
    /**
     * A subclass can set this to false in a field initializer, which runs before onCreate. It then
     * gets only the light status bar flag instead of the full setStatusBar styling.
     */
    protected boolean setBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window styling runs before super.onCreate.
        if (setBar) {
            setStatusBar();
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.onCreate(savedInstanceState);
        Log.d("切换屏幕", "AAA-->BaseActivity onCreate");
        // The activity is added to the application list here and removed again in onDestroy.
        ITourBudsApplication.addActivity(this);
        NetworkType state = NetworkUtil.getNetworkType(this);
        // Only NETWORK_NO counts as offline; any other network type is taken as available.
        availableNetwork = (state != NetworkType.NETWORK_NO);
        NetStateChangeReceiver.addListener(this);
        Config.availableNetwork = availableNetwork;
        mContext = this;
        // The lines below dereference the returned user directly, so it must not be null when any
        // subclass is created.
        currentUser = UserUtils.getCurrent();
        username = currentUser.getUserName();
        uid = currentUser.getUid();
        mobile = currentUser.getMobile();
        token = currentUser.getAccessToken();
        // Only the exact login type "Anonymous" sets isTestUser; any other value leaves the
        // default false.
        if ("Anonymous".equals(currentUser.getLoginType())) {
            isTestUser = true;
        }
        accessToken = currentUser.getAccessToken();
        // Location values default to "0.0" and country to null when nothing has been saved under
        // "login_info".
        sharePre = new SharePre(this, "login_info", MODE_PRIVATE);
        country = sharePre.getString("country", null);
        longitude = sharePre.getString("longitude", "0.0");
        latitude = sharePre.getString("latitude", "0.0");

        // Called on every activity creation, not only once per process.
        PlayVoiceUtil.init();
        Log.d("切换屏幕", "AAA-->BaseActivity onCreate aa");
    }

    /**
     * description:设置状态栏颜色
     */
    private void setStatusBar() {
        Window window = getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态文字栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.bg_color));

        View decorView = window.getDecorView();
        //清除状态栏的系统UI标志
        decorView.setSystemUiVisibility(0);
        ViewGroup contentFrameLayout = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View parentView = contentFrameLayout.getChildAt(0);
        // The content frame may have no child yet, so the inset adjustment is skipped in that
        // case.
        if (parentView != null) {
            //调整parentView的布局 使其不预留系统窗口区域(状态栏部分)
            ViewCompat.setFitsSystemWindows(parentView, false);
            //请求WindowInsets重新分发 因为WindowInsets此时很有可能已经被消费 我们希望会重新分发让contentFrameLayout获得
            ViewCompat.requestApplyInsets(parentView);
        }
        setDarkStatusWhite(true);
    }

    //设置android状态栏的字体颜色，状态栏为亮色的时候字体和图标是黑色，状态栏为暗色的时候字体和图标为白色
    public void setDarkStatusWhite(boolean bDark) {
        Window window = getWindow();
        View decor = window.getDecorView();
        if (decor != null) {
            int ui = decor.getSystemUiVisibility();
            if (bDark) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;  //状态栏图标和字体为黑色
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;  //状态栏图标和字体为白色
            }
            decor.setSystemUiVisibility(ui);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        //将多语言代码传入过去
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    /**
     * Uses the application context, so the toast still works from a callback that runs after the
     * activity has finished.
     */
    protected void Toasters(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    protected boolean isTestUser;

    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("connect_network");
        if (!mContext.getClass().getName().contains("LoginActivity")
                && !mContext.getClass().getName().contains("SplashActivity")) {
            MQTTHelper.getInstance().offlineCheck();
        }
        super.onResume();
        // If a VoIP call is ringing when any screen resumes, DialTranslateActivity opens in
        // Incoming mode with backend translation on. NEW_TASK is needed because the application
        // context starts it.
        if (!inCallIn) {
            LinPhoneImpl voipImpl = LinPhoneImpl.getInstance();
            if (voipImpl.isCallin()) {
                Intent i = new Intent(ITourBudsApplication.getInstance(), DialTranslateActivity.class);
                Config.VoIP_TRANSLATE_BY_BACKEND = true;
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("type", "Incoming");
                ITourBudsApplication.getInstance().startActivity(i);
            }
        }
        Log.d("切换屏幕", "AAA-->BaseActivity  onResume");
    }

    @Override
    public void finish() {
        super.finish();
        dismissPPW();
    }

    @Override
    protected void onDestroy() {
        dismissPPW();
        releaseContextId();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ITourBudsApplication.removeActivity(this);
        super.onDestroy();
        NetStateChangeReceiver.removeListener(this);
    }

    /**
     * Finishes the activity, which also dismisses the current popup through finish.
     */
    public void onClickBack(View view) {
        Log.d("返回参数","BBB");
        finish();
    }

    @Override
    public void onNetChange(boolean netMobile) {
        if (netMobile) {
            if (!availableNetwork) {
                ToastUtil.showLong(this, R.string.网络已恢复);
            }
            availableNetwork = true;
            Config.availableNetwork = true;
            EventBus.getDefault().post(new NetWorkEvent(true));
        } else {
            availableNetwork = false;
            Config.availableNetwork = false;
            ToastUtil.showLong(this, R.string.网络异常);
            EventBus.getDefault().post(new NetWorkEvent(false));
            EventBus.getDefault().post(new StopCaptureTranslateEvent(ErrorType.ERR_NETWORK));
        }
    }

    /**
     * Static, so one value is shared by all activities; while it is true, pausing any screen
     * leaves voice playback running.
     */
    protected static boolean isSetting = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (!isSetting) {
            PlayVoiceUtil.getInstance().stop();
        }
    }

    /**
     * Does nothing when no service context id is set.
     */
    protected void saveServiceLog(String msg) {
        if (!TextUtils.isEmpty(serviceContextId)) {
            LogSaveManager.saveLog(serviceContextId, msg);
        }

    }

    /**
     * 服务断开时释放contextId
     */
    protected void releaseContextId() {
        if (TextUtils.isEmpty(serviceContextId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("contextId",serviceContextId);
        map.put("endTime",SystemUtil.formatDate(System.currentTimeMillis()));
        String contextId = serviceContextId;
        String currenttime = SystemUtil.formatDate(System.currentTimeMillis());
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "statistic/billing/releaseServiceContext", map, new OkHttpClientManager.ResultCallback<BaseData<Object>>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("过期处理-->", "e==" + e.getMessage());
                releaseContextId(contextId,currenttime);
            }

            @Override
            public void onResponse(BaseData<Object> response) {
                Log.d("过期处理-->",new Gson().toJson(response));
                if (response != null&&response.ok()){
                    serviceContextId = null;
                }
            }
        });
    }
    /**
     * Retry counter shared by all release calls of this activity.
     */
    private int times = 0;
    /**
     * Resends the release with the same id and end time after each error. While the network is up,
     * each error adds 1 and a new request goes out only while the count is below 4. Starting from
     * 0, errors take it to 1, 2, 3 with a resend each time, and the fourth error stops the
     * retries. While offline the count resets to 0, so retries go on until a reply arrives.
     */
    private void releaseContextId(String contextId,String currenttime){
        Log.i("releaseContextId", "releaseContextId: 再次释放= " + serviceContextId);
        if (TextUtils.isEmpty(contextId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("contextId",contextId);
        map.put("endTime",currenttime);
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "statistic/billing/releaseServiceContext", map, new OkHttpClientManager.ResultCallback<BaseData<Object>>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i("TAG releaseContextId", "onError: " + e);
                if (availableNetwork){
                    times++;
                }else {
                    times = 0;
                }
                if (times < 4){
                    releaseContextId(contextId,currenttime);
                }
            }

            @Override
            public void onResponse(BaseData<Object> response) {
                Log.i("TAG releaseContextId", "onResponse: " + response);
            }
        });
    }
    /**
     * When the activity is finishing, returns a new empty PopupWindow that is not stored, so
     * callers can still call its methods and dismissPPW will not touch it. Otherwise it builds a
     * full-screen focusable wait popup with the default waiting text and replaces waitPPW.
     */
    protected PopupWindow getWaitPPW() {
        if (isFinishing()) {
            return new PopupWindow();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.voip_ppw_wait, null);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        tvTips.setText(R.string.请稍等);
        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }
        waitPPW = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    /**
     * Same as getWaitPPW() but shows the caller's text instead of the default string.
     */
    protected PopupWindow getWaitPPW(String tip) {
        if (isFinishing()) {
            return new PopupWindow();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.voip_ppw_wait, null);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        tvTips.setText(tip);
        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }
        waitPPW = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    /**
     * A single-button notice where the text from sure goes on tvCancel and tvSure is hidden.
     * Either button only dismisses. An empty title leaves the layout's default title.
     */
    protected PopupWindow getTipsPPW(String title, String content, String sure) {
        if (isFinishing()) {
            return new PopupWindow();
        }
        PpwTipsBinding view = PpwTipsBinding.inflate(getLayoutInflater());
        if (!TextUtils.isEmpty(title)) {
            view.tvTitle.setText(title);
        }
        view.tvContent.setText(content);
        view.tvSure.setVisibility(View.GONE);
        view.tvCancel.setText(sure);
        view.tvCancel.setOnClickListener(v -> dismissPPW());
        view.tvSure.setOnClickListener(v -> dismissPPW());
        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }
        waitPPW = new PopupWindow(view.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }
    /**
     * Both buttons call the same listener before dismissing, so the caller tells them apart by
     * v.getId(). The listener must not be null.
     */
    protected PopupWindow getTipsPPW(String title, String content, View.OnClickListener onClickListener) {
        if (isFinishing()) {
            return new PopupWindow();
        }
        PpwTipsBinding view = PpwTipsBinding.inflate(getLayoutInflater());
        if (!TextUtils.isEmpty(title)) {
            view.tvTitle.setText(title);
        }
        view.tvContent.setText(content);
        view.tvCancel.setOnClickListener(v -> {
            onClickListener.onClick(v);
            dismissPPW();
        });
        view.tvSure.setOnClickListener(v -> {
            onClickListener.onClick(v);
            dismissPPW();
        });
        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }
        waitPPW = new PopupWindow(view.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    /**
     * Single-button dialog with the cancel button and its divider hidden; the listener may be
     * null. Tapping reLaPp dismisses only when isTips is true, so with false only the button
     * closes it.
     */
    protected PopupWindow getTipsPPW(String title, String content,String sure,View.OnClickListener listener, boolean isTips) {
        if (isFinishing()) {
            return new PopupWindow();
        }
        PpwTipsBinding view = PpwTipsBinding.inflate(getLayoutInflater());
        if (!TextUtils.isEmpty(title)) {
            view.tvTitle.setText(title);
        }
        view.tvContent.setText(content);
        view.tvCancel.setVisibility(View.GONE);
        view.viewLine.setVisibility(View.GONE);
        view.tvSure.setText(sure);
        view.tvSure.setOnClickListener(v -> {
            if (listener != null){
                listener.onClick(v);
            }
            dismissPPW();
        });
        view.reLaPp.setOnClickListener(v -> {
            if (isTips){
                dismissPPW();
            }

        });
        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }
        waitPPW = new PopupWindow(view.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    /**
     * Empty cancel or sure labels keep the layout defaults. Both buttons call the same non-null
     * listener and then dismiss.
     */
    protected PopupWindow getTipsPPW(String title, String content,String cancel,String sure, View.OnClickListener onClickListener) {
        if (isFinishing()) {
            return new PopupWindow();
        }
        PpwTipsBinding view = PpwTipsBinding.inflate(getLayoutInflater());
        if (!TextUtils.isEmpty(title)) {
            view.tvTitle.setText(title);
        }
        view.tvContent.setText(content);
        if (!TextUtils.isEmpty(cancel)) {
            view.tvCancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(sure)) {
            view.tvSure.setText(sure);
        }
        view.tvCancel.setOnClickListener(v -> {

            onClickListener.onClick(v);
            dismissPPW();
        });
        view.tvSure.setOnClickListener(v -> {

            onClickListener.onClick(v);
            dismissPPW();
        });
        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }
        waitPPW = new PopupWindow(view.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    /**
     * tvCancel is hidden but still given the listener; only tvSure can be tapped, and it runs the
     * listener before dismissing.
     */
    protected PopupWindow getTipsPPW(String title, String content,String sure, View.OnClickListener onClickListener ) {
        if (isFinishing()) {
            return new PopupWindow();
        }
        PpwTipsBinding view = PpwTipsBinding.inflate(getLayoutInflater());
        if (!TextUtils.isEmpty(title)) {
            view.tvTitle.setText(title);
        }
        view.tvContent.setText(content);
        view.tvCancel.setVisibility(View.GONE);
        view.tvSure.setText(sure);
        view.tvCancel.setOnClickListener(v -> {

            onClickListener.onClick(v);
            dismissPPW();
        });
        view.tvSure.setOnClickListener(v -> {

            onClickListener.onClick(v);
            dismissPPW();
        });
        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }
        waitPPW = new PopupWindow(view.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    /**
     * Public two-button confirm: cancel only dismisses, sure runs the listener first. The title
     * keeps its layout default.
     */
    public PopupWindow getTipsPPW(String content, View.OnClickListener onClickListener) {
        if (isFinishing()) {
            return new PopupWindow();
        }
        PpwTipsBinding view = PpwTipsBinding.inflate(getLayoutInflater());
        view.tvContent.setText(content);
        view.tvCancel.setOnClickListener(v -> {
            dismissPPW();
        });
        view.tvSure.setOnClickListener(v -> {
            onClickListener.onClick(v);
            dismissPPW();
        });
        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }
        waitPPW = new PopupWindow(view.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    /**
     * Separate listeners for each button, and both must be non-null; each runs before the popup is
     * dismissed.
     */
    protected PopupWindow getTipsPPW(String content,View.OnClickListener cancelListener, View.OnClickListener onClickListener) {
        if (isFinishing()) {
            return new PopupWindow();
        }
        PpwTipsBinding view = PpwTipsBinding.inflate(getLayoutInflater());
        view.tvContent.setText(content);
        view.tvCancel.setOnClickListener(v -> {
            cancelListener.onClick(v);
            dismissPPW();
        });
        view.tvSure.setOnClickListener(v -> {
            onClickListener.onClick(v);
            dismissPPW();
        });
        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }
        waitPPW = new PopupWindow(view.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }
    /**
     * Dismisses only the popup in waitPPW. An empty popup returned while finishing is not stored
     * here.
     */
    public void dismissPPW() {
        if (waitPPW != null) {
            waitPPW.dismiss();
        }
    }
    /**
     * Created on the first showLoading call and reused after that.
     */
    private LoadingPopupView loadingPopup;

    /**
     * msg is used only when the popup is first built; later calls show the same popup with its
     * first text. Calling it while the popup is already showing does nothing.
     */
    public void showLoading(String msg) {
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(this)
                    .isCenterHorizontal(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(true)
                    .asLoading(msg, R.layout.xpopup_center_impl_loading, LoadingPopupView.Style.Spinner);
        }
        if(!loadingPopup.isShow()){
            loadingPopup.show();
        }
    }

    /**
     * Safe to call when nothing is showing or showLoading was never called; smartDismiss closes
     * the shown popup.
     */
    public void hideLoad() {
        if (loadingPopup != null && loadingPopup.isShow()) {
            loadingPopup.smartDismiss();
        }
    }
    /**
     * Hides the soft keyboard for the given view through SystemUtil.
     */
    protected void hideSoftKeyboard(View view) {
        SystemUtil.hideSoftKeyboard(this, view);
    }
}
