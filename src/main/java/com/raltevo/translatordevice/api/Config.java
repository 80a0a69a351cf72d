/*
 * Holds process-wide static settings: feature flags, timing and size limits, and mutable runtime
 * state such as network status, tokens and update flags that other code reads and writes directly.
 * getGateWay turns the gateway type into a base URL, and for the custom-host case it builds the
 * URL from customerUrl, which setCustomerUrl can replace at runtime. Both the type and the custom
 * host can come from JVM system properties, which are read once at class initialization.
 */
package com.raltevo.translatordevice.api;

import android.text.TextUtils;

public final class Config {
    public static int SERVER_TYPE;

    private Config() {

    }
    /**
     * 网关地址类型，对应getGateWay()中的地址
     */
    public static int TYPE = Integer.getInteger("gateway.type", 0);
    public static int serviceId;
    public static boolean interpreter = false;

    public static final boolean HAS_INTERPRETER=true;//根据这个参数控制通讯录潜在译员的“译员”标识显示与否

    /**
     * GOOGLE is computed from this at class initialization, and static fields initialize in
     * declaration order, so moving GOOGLE above this line would make it compare null and come out
     * false.
     */
    public static String channelName = "google";

    public static boolean isHuaWeiChannel = TextUtils.equals("google", "huawei");//对是否为华为渠道进行标识

    public static final boolean isOppoChannel = TextUtils.equals("google", "oppo");//是否是OPPO渠道

    /**
     * The new host affects only getGateWay calls made afterwards, and only when the type is 1.
     */
    public static void setCustomerUrl(String customerUrl1) {
        customerUrl = customerUrl1;
    }

    public static final boolean GOOGLE = TextUtils.equals(channelName, "google");//对是否為googleplay渠道進行標識

    /**
     * Copied once from GOOGLE at initialization and can be changed independently afterwards.
     */
    public static boolean temporaryReview = GOOGLE;//谷歌官方临时评审标识

    public static boolean VoIP_TRANSLATE_BY_BACKEND = true;//vopi通话实时语音翻译走后端的控制

    public static boolean availableNetwork = true;//网络可用->有网，wifi或蜂窝

    public static boolean hasNewVersion = false;//app是否有新版本可升级

    public static boolean isForceUpdates = false;//是否强制更新标识

    public static String downApkUrl = "";//新版本地址

    public static boolean needShowMarketScore = false;//是否需要出现评分引导弹窗

    public static String rewardPointsNumber = "1";//引导评分后，奖励的积分数

    //根据TYPE返回网关地址
    public static String getGateWay() {
        // The type comes from the gateway.type system property, defaulting to 0 when it is absent
        // or not an integer; values outside 0 to 6 fall to the default branch and return an empty
        // string.
        String res = "";
        switch (TYPE) {
            case 0:
                res = "https://lx.service.example:443/";
                break;
            case 1:
                res = "http://" + customerUrl;
                break;
            case 2:
                res = "https://freeswitch1.hk.rd.service.example:8588/";
                break;
            case 3:
                res = "https://hk.preproduction.service.example:8588/";
                break;
            case 4:
                res = "https://freeswitch.test.service.example:8588/";
                break;
            case 5:
                res = "https://freeswitch2.shenzhen.production.service.example:8588/";
                break;
            case 6:
                res = "https://production.uk.service.example:443/prod-api/";
                break;
            default:
                break;
        }
        return res;
    }


    public static String serverHostId = "203.0.113.23";
    public static int serverPort = 11881;
    public static final boolean SIP_TRANSPORT_TLS = true;

    /**
     * Read from the gateway.host system property at class initialization, with a local default
     * when it is unset.
     */
    public static String customerUrl = System.getProperty("gateway.host", "192.168.1.8");


    public static final boolean SHOW_INPUT = true;//是否临时调整录音结果为可编辑的

    /**
     * 5 × 60 × 1000 = 300,000 ms; the ten-minute value below is 600,000 ms.
     */
    public static final long SCORE_MINUTE_5 = 5 * 60 * 1000;
    public static final long SCORE_MINUTE_10 = 10 * 60 * 1000;

    public static final String TEXT = "text";
    public static final String SPEECH = "speech";
    public static final String MENU = "menu";
    public static final String OCR = "ocr";
    public static final String Regulations = "3105";

    public static final String ITOUR_22_PRO = "iTour 22 Pro";
    public static final String ITOUR_19 = "iTour 19";
    public static final String ITOUR_80S = "iTour 80S";
    public static final String YD_STS = "YD_STS";
    public static final String ITour_STS = "ITour_STS";

    public static final boolean NEED_PROLOGUE = true;

    public static final boolean CHINA_PHONE_WARNING =false;//中国电话时的警告窗，false不弹

    public static final boolean HANGUP_NOW = false;
    public static  boolean vad = false;

    public static boolean showWaitPPW = false;//是否显示等待弹窗


    public static final boolean VOIP_PRESS_DEFAULT = false;

    /**
     * 30 × 1024 × 1024 = 31,457,280 bytes.
     */
    public static final long MAX_FILE_LENGTH = 30 * 1024 * 1024;//最大文件尺寸
    public static final long FINISH_TIME_INTERVAL = 3000;//确认退出的点击间隔
    public static final long TTS_INTERVAL_TIME = 0;//播放tts的时间间隔
    public static final long INTERVAL_TIME = 0;//播放tts的时间间隔

    public static final long COUNT_DOWN_START = 0;

    /**
     * 30 × 1000 = 30,000 ms.
     */
    public static final long MSG_DELAY_TIME = 30 * 1000;

    public static  String AccessToken = "";

    public static String UserId = "sampleuser01";

    public static Boolean isConnectionNetwork = true;

    public static boolean isConnectMobileData = false;

    public static final boolean TTS=false;

    public static long translateTime=0;

    public static long CLICK_TIME=0;



    /**
     * Can be overridden through the ipapi.url system property, which is read once when the class
     * loads.
     */
    public static String getIpServer = System.getProperty("ipapi.url", "http://ip-api.com/json/");
    public static final boolean DEFAULT_UI_SAME=false;



    public static String openAiUrl0 = "https://lx.service.example:443/microsoftOpen/openAiTextTranslate";
    public static String openAiUrl2 = "https://freeswitch1.hk.rd.service.example:443/microsoftOpen/openAiTextTranslate";


    public static boolean CALL_TRANSLATE_START=false;

    public static boolean CALL_IN =false;

    public static long FINISH_TIME=0;

    public static boolean VOIP_PRESS=true;



}
