/*
 * Sets up the whole app once at startup, in a fixed order: language and preference stores, HTTP,
 * executors, logging, the databases, MQTT context, the cached default language list, country and
 * error-code data, third-party SDKs and a network-change receiver. It then registers itself for
 * activity lifecycle callbacks and counts started activities to work out whether the app is in the
 * foreground, copying that flag to MqttAndroidClient. A static stack of activities supports
 * finishing all of them, only login screens, or one chosen by class name. setupDataBase opens a
 * greenDAO session on a database file named after the current user.
 */
package com.raltevo.translatordevice.app;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.facebook.FacebookSdk;
import com.fm.openinstall.OpenInstall;
import com.lx.mqttlib.connect.MqttManager;
import com.lx.mqttlib.mqtt_service.MqttAndroidClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.raltevo.translatordevice.api.BuglyManage;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.data.User;
import com.raltevo.translatordevice.db.DatabaseManager;
import com.raltevo.translatordevice.db.greenDao.DaoMaster;
import com.raltevo.translatordevice.db.greenDao.DaoSession;
import com.raltevo.translatordevice.dialogs.PromptDialog;
import com.raltevo.translatordevice.base.BaseHelper;
import com.raltevo.translatordevice.helper.MyOpenHelper;
import com.raltevo.translatordevice.home.event.HideTopMessageEvent;
import com.raltevo.translatordevice.login.LoginActivity;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.mqtt.TopicConfig;
import com.raltevo.translatordevice.socket.net.NetStateChangeReceiver;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.AppUtil;
import com.raltevo.translatordevice.utils.CountryDaoUtil;
import com.raltevo.translatordevice.utils.DaoSessionUtil;
import com.raltevo.translatordevice.utils.ErrorCodesUtil;
import com.raltevo.translatordevice.utils.EventUtils;
import com.raltevo.translatordevice.utils.ExecutorUtils;
import com.raltevo.translatordevice.utils.LanCacheUtils;
import com.raltevo.translatordevice.utils.LogRecorderUtils;
import com.raltevo.translatordevice.utils.LogSaveManager;
import com.raltevo.translatordevice.utils.MMKVUtils;
import com.raltevo.translatordevice.utils.MultiLanguageUtil;
import com.raltevo.translatordevice.utils.NotificationUtils;
import com.raltevo.translatordevice.utils.OssManage;
import com.raltevo.translatordevice.utils.SharePre;
import com.raltevo.translatordevice.utils.StorageUtils;
import com.raltevo.translatordevice.utils.UserUtils;

import common.velmevel.translate.Constant;
import common.velmevel.util.SPUtil;

import dagger.hilt.android.HiltAndroidApp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

import velmevel.offline.translate.Util;

@HiltAndroidApp
public class ITourBudsApplication extends Hilt_ITourBudsApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static ITourBudsApplication instance;
    /**
     * 微信api
     */
    public static IWXAPI api;
    private static String APP_ID = "WECHAT_APP_ID";
    /**
     * The three screen fields are filled once by initScreenSize during onCreate.
     */
    public static float screenDensity;
    public static int screenHeight;
    public static int screenWidth;
    private DaoSession mDaoSession;
    private boolean isForeground;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; a value above zero
     * means the app is in the foreground.
     */
    private int activityCount;
    /**
     * Read from the login_info preferences in onCreate, with an empty string when no value is
     * stored.
     */
    private static String oaid;

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public static ITourBudsApplication getInstance() {
        return instance;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void initOaid(boolean isInitBugly) {
    }

    /**
     * 设置微信的appid
     */
    public static void setApi() {
        APP_ID = "WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(instance, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        APP_ID = "WECHAT_APP_ID";

        // Has to be set before the MqttManager line below, which reads getInstance().
        instance = this;
        // The login_info preferences supply both oaid and the privacy_policy flag read below.
        SharePre sharePre = new SharePre(this, "login_info", this.MODE_PRIVATE);

        if (Config.GOOGLE) {
            FacebookSdk.sdkInitialize(getApplicationContext()); //fb
        }
        MultiLanguageUtil.init(this);//语言
        MMKVUtils.INSTANCE.init(this);
        PromptDialog.PromptDialogManager.INSTANCE.initialize(this);
        SPUtil.INSTANCE.init(this);

        // Read after MultiLanguageUtil.init, then used for the country-list checks further down.
        AppUtil.languageType = MultiLanguageUtil.getInstance().getUILanguage();//语言
        OkHttpClientManager.getInstance().init();//okhttp

        ExecutorUtils.getInstance().init(this);
        LogSaveManager.init();

        DaoSessionUtil.getInstance().setupDataBase(this);//数据库
        MqttManager.getInstance().setContext(ITourBudsApplication.getInstance());
        initScreenSize();
        OpenInstall.preInit(this);

        StorageUtils<LanguageData> cacheUtil = new StorageUtils<>(LanguageData.class, this);
        // When nothing is cached under LAN_DEFAULT_1, the list is loaded from assets on a
        // background thread; otherwise only its size is logged.
        List<LanguageData> result = cacheUtil.getItemsByTag("LAN_DEFAULT_1");
        if (null == result || result.isEmpty()) {
            getDefaultLanguageList();
        } else {
            Log.i("ContentValues", "onCreate: " + result.size());
        }

        oaid = sharePre.getString("oaid", "");

        // Opens the DaoSession for whoever is logged in now; see setupDataBase.
        setupDataBase();

        CountryDaoUtil.getInstance().checkCountryList(AppUtil.languageType);//国家
        ErrorCodesUtil.getInstance().init();//错误码
        EventUtils.getInstance().init(this);

        CountryDaoUtil.getInstance().checkCountryList(AppUtil.languageType);//国家
        // For any UI language other than en-US, the English country list is checked too; for
        // example "zh-CN" leads to checks for both "zh-CN" and "en-US".
        if (!AppUtil.languageType.equals("en-US")) {
            CountryDaoUtil.getInstance().checkCountryList("en-US");//国家
        }
        Context context = ITourBudsApplication.this.getApplicationContext();
        BuglyManage.INSTANCE.initBaseUtils();
        netStateChangeReceiver = new NetStateChangeReceiver();
        // When no choice has been stored, this defaults to true and that value goes to
        // initThirdSDK.
        boolean isPrivacy = sharePre.getBoolean("privacy_policy", true);
        BuglyManage.INSTANCE.initThirdSDK(isPrivacy);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context and unregistered in onTerminate.
        context.registerReceiver(netStateChangeReceiver, filter);
        // Without this registration none of the lifecycle callbacks below run, and activityCount
        // stays at zero.
        registerActivityLifecycleCallbacks(this);
        LogRecorderUtils.INSTANCE.startLogcat();
        OssManage.INSTANCE.initBean();

        Util.INSTANCE.setContext(this);
        Constant.INSTANCE.setPARENT_PATH(getFilesDir().toString());
        // DEV is true whenever Config.TYPE is not 0.
        Constant.INSTANCE.setDEV(Config.TYPE != 0);


    }

    /**
     * On an ExecutorUtils thread, reads the whole defaultLanguage.json asset into a buffer sized
     * by available(), decodes it as UTF-8 and parses it into LanguageData objects. The list is
     * stored under LAN_DEFAULT_1 and also handed to LanCacheUtils.
     */
    private void getDefaultLanguageList() {
        ExecutorUtils.getInstance().execute(() -> {
            String result = "";
            try {
                AssetManager assetManager = getAssets();
                InputStream inputStream;
                try {
                    inputStream = assetManager.open("defaultLanguage.json");
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    result = new String(buffer, StandardCharsets.UTF_8);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                result = "";
                e.printStackTrace();
            }
            // After a read failure result is still empty, so nothing is cached and the next start
            // tries again.
            if (!TextUtils.isEmpty(result)) {
                List<LanguageData> languageDataList = JSONArray.parseArray(result, LanguageData.class);
                new StorageUtils<>(LanguageData.class, this).saveItemsByTag(languageDataList, "LAN_DEFAULT_1");
                LanCacheUtils.getInstance().setDefaultLanguageList(languageDataList);
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("当前页面", "onCreated-->" + activity.getClass().getName());
        Configuration configuration = getResources().getConfiguration();
        Locale preferLocale = MultiLanguageUtil.getInstance().getLanguageLocale();
        configuration.setLocale(preferLocale);
        configuration.setLocales(new LocaleList(preferLocale));
        createConfigurationContext(configuration);
        Log.d("当前页面", "onCreated-->" + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Matched by the decrement in onActivityStopped.
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isForeground();
        // hasGoToMarket is set in onActivityStopped and cleared here on the next resume.
        if (hasGoToMarket) {
            long time = System.currentTimeMillis();
            hasGoToMarket = false;
        }
        Log.d("当前页面", "onResumed-->" + activity.getClass().getName());
    }

    /**
     * Works out the flag from activityCount and writes it to MqttAndroidClient.isForeground. For
     * example: A starts (1), B starts (2), A stops (1), so the app is still in the foreground.
     */
    public boolean isForeground() {
        Log.d("开始语音", "isForeground --->" + activityCount);
        if (activityCount > 0) {
            isForeground = true;
        } else {
            isForeground = false;
        }
        MqttAndroidClient.isForeground = isForeground;
        return isForeground;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("当前页面", "onPaused-->" + activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // For example, when the only visible activity stops, the count goes from 1 to 0, the flag
        // becomes false and a HideTopMessageEvent is posted.
        activityCount--;
        Log.i("ContentValues", "-------onActivityStopped=" + activityCount);
        isForeground();
        Log.d("生命周期", "isForeground==" + isForeground);
        if (!isForeground) {
            EventBus.getDefault().post(new HideTopMessageEvent());
        }

        if (!isForeground) {
            // leaveTime is public and starts at 0. If it was set at 10,000 ms and the app goes to
            // the background at 12,000 ms, the gap of 2,000 is under 3,000, so hasGoToMarket is
            // set.
            if (System.currentTimeMillis() - leaveTime < 3 * 1000) {
                hasGoToMarket = true;
            }
        }
        Log.d("当前页面", "onStopped-->" + activity.getClass().getName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("当前页面", "onDestroyed-->" + activity.getClass().getName());
    }

    /**
     * Only addActivity and removeActivity change this stack; the lifecycle callbacks above do not
     * touch it.
     */
    public static Stack<Activity> activitiesCollector = new Stack<>();

    public static void addActivity(Activity activity) {
        activitiesCollector.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activitiesCollector.remove(activity);
    }

    /**
     * Calls finish on each activity that is not already finishing; entries stay in the stack until
     * removeActivity is called.
     */
    public static void finishAllActivity() {
        for (Activity activity : activitiesCollector) {
            if (!activity.isFinishing()) {
                activity.finish();
                Log.d("TAG", "finishAllActivity: " + activity.getLocalClassName());
            }
        }
    }

    /**
     * Finishes only LoginActivity instances that are not already finishing.
     */
    public static void finishCapture() {
        for (Activity activity : activitiesCollector) {
            if (!activity.isFinishing()) {
                if (activity instanceof LoginActivity){
                    activity.finish();
                    Log.d("微信登录", "finishAllActivity: " + activity.getLocalClassName());
                }
            }
        }
    }

    /**
     * Matches by substring of the local class name and finishes only the first match; for example
     * "Login" matches "login.LoginActivity".
     */
    public static void finishActivityClassName(String name) {
        for (Activity activity : activitiesCollector) {
            if (!activity.isFinishing()) {
                if (activity.getLocalClassName().contains(name)){
                    activity.finish();
                    break;
                }
            }
        }
    }

    /**
     * Picks the file name: with no user, "test.db" is used and DatabaseManager is left alone. A
     * user with an empty uid gets "test.db" with DatabaseManager set to "test". A uid of "42"
     * gives "42.db" with DatabaseManager set to "42". A new session on the writable database then
     * replaces mDaoSession.
     */
    public void setupDataBase() {
        User user = UserUtils.getCurrentNotCreate();//当前用户
        String defaultTest = "test.db";
        if (user != null) {
            if (TextUtils.isEmpty(user.getUid())) {
                DatabaseManager.INSTANCE.setDatabase("test");
            } else {
                defaultTest = user.getUid() + ".db";
                DatabaseManager.INSTANCE.setDatabase(user.getUid());
            }
        }

        Log.i("liuchen66", "currend " + defaultTest);
        MyOpenHelper helper = new MyOpenHelper(this, defaultTest);
        SQLiteDatabase db1 = helper.getWritableDatabase();
        mDaoSession = new DaoMaster(db1).newSession();
    }

    /**
     * 清除对象池
     */
    private void detachAll() {
        // Closes the database before clearing the session's cached entities.
        if (mDaoSession != null) {
            mDaoSession.getDatabase().close();
            mDaoSession.clear();
        }
        // Each registered helper gets onDetach before the shared list is emptied.
        if (BaseHelper.helpers.size() > 0) {
            for (BaseHelper helper : BaseHelper.helpers) {
                helper.onDetach();
            }
        }
        BaseHelper.helpers.clear();
    }

    public long leaveTime = 0;
    private boolean hasGoToMarket;
    private NetStateChangeReceiver netStateChangeReceiver;

    public boolean callShowScore;
    /**
     * Once true, showEvaluation2 returns at once, so only its first call does anything.
     */
    public boolean hasShowEvaluation = false;

    public void showEvaluation2(View view) {
        if (hasShowEvaluation) {
            return;
        }
        hasShowEvaluation = true;
    }

    @Override
    public void onTerminate() {
        Log.i("ContentValues", "onTerminate: ");
        EventUtils.getInstance().release();
        //注销广播通知当前网络
        try {
            unregisterReceiver(netStateChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onTerminate();
    }

    /**
     * In order: logs out, removes the subscription to every topic under TOPIC_BASE (the "/#"
     * multi-level wildcard), then disconnects.
     */
    public static void destroyMqtt() {
        MQTTHelper.getInstance().logout();
        String SUB_TOPIC = TopicConfig.TOPIC_BASE + "/#";
        MQTTHelper.getInstance().unsub(SUB_TOPIC, null);
        MQTTHelper.getInstance().disconnect(null);
    }


    /**
     * Only on API 26 and above: creates the CallRing group and a high-importance channel with a
     * package resource as its sound, bypassing Do Not Disturb, with lights, vibration and public
     * visibility. On older versions it does nothing.
     */
    private void createCallRingNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + this.getPackageName() + "/2131886081");

            NotificationChannelGroup call = new NotificationChannelGroup("CallRing", "CallRing");
            notificationManager.createNotificationChannelGroup(call);
            NotificationChannel callChannelBuilder = new NotificationUtils.ChannelBuilder("CallRing",
                    "CallRing_channel_1", "callin", NotificationManager.IMPORTANCE_HIGH)
                    .setByPassDnd(true)
                    .setSoundUri(soundUri)
                    .setLightColor(Color.GREEN)
                    .setShowBadge(false)
                    .setEnableLight(true)
                    .setEnableSound(true)
                    .setEnableVibrate(true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC).build();
            notificationManager.createNotificationChannel(callChannelBuilder);
            Log.i("ContentValues", "createCallRingNotificationChannel: ");
        }
    }

    /**
     * Captures pixel size and density from the application's display metrics; here it is called
     * only from onCreate.
     */
    private void initScreenSize() {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
    }
}
