/*
 * Keeps the app's single MQTT session: it asks the gateway over HTTP for a broker address,
 * connects with a last-will presence message, subscribes to the client's own topic tree, announces
 * itself online, and publishes JSON messages stamped with the token and user id. Login state lives
 * in static fields (uid, mToken, mqtt_server, mqtt_server_url, clientId) that MqttLogin fills and
 * clearCache empties, and pub, pubP2PMsg and sub do nothing while uid is empty. The normal order
 * is MqttLogin, then connect and realConnect, then sub, then pubOnline. Lost connections, failed
 * publishes and offlineCheck all lead back into connect, and checkToken refreshes an old token
 * before calling MqttLogin again. Incoming messages are forwarded to EventBus as MqttEvent
 * objects.
 */
package com.raltevo.translatordevice.mqtt;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.util.Base64Utils;
import com.google.gson.Gson;
import com.lx.mqttlib.connect.ConnectCommand;
import com.lx.mqttlib.connect.DisconnectCommand;
import com.lx.mqttlib.connect.MqttManager;
import com.lx.mqttlib.connect.PubCommand;
import com.lx.mqttlib.connect.SubCommand;
import com.lx.mqttlib.connect.UnsubCommand;
import com.lx.mqttlib.mqttv3.IMqttActionListener;
import com.lx.mqttlib.mqttv3.IMqttDeliveryToken;
import com.lx.mqttlib.mqttv3.IMqttToken;
import com.lx.mqttlib.mqttv3.MqttCallback;
import com.lx.mqttlib.mqttv3.MqttException;
import com.lx.mqttlib.mqttv3.MqttMessage;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.User;
import com.raltevo.translatordevice.mqtt.event.MessageStatusEvent;
import com.raltevo.translatordevice.mqtt.event.MqttEvent;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.LogSaveManager;
import com.raltevo.translatordevice.utils.MMKVConstant;
import com.raltevo.translatordevice.utils.MMKVUtils;
import com.raltevo.translatordevice.utils.NetworkUtils;
import com.raltevo.translatordevice.utils.SystemUtil;
import com.raltevo.translatordevice.utils.UserUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.linphone.utils.AndroidAudioManager;

/**
 * @category 获取mqtt服务器地址
 */
public class MQTTHelper {
    public final static String TAG = "MQTTHelper";
    /**
     * Captured once when the class is loaded, so the fallback clientId suffix stays the same for
     * the whole process, across reconnects and logins.
     */
    public final static long timeStamp = System.currentTimeMillis();
    /**
     * Built in realConnect as uid plus "_" plus the OAID, or plus timeStamp when there is no OAID;
     * also sent as the mac field of the online message.
     */
    public static String clientId;
    public static String uid = "";
    public static String mqtt_server = "";
    public static String mqtt_server_url = "";
    public static String mToken = "";//返回登陆成功的关键秘钥
    public static String roleId = "";//返回的房间号
    public static Set<String> dupSet = new HashSet<>();
    public static Long last = 0L;
    /**
     * Set to true by realConnect before the broker call and back to false in the connect
     * callbacks; together with lastTime it makes connect ignore repeat calls for 30 seconds while
     * an attempt is running.
     */
    private static boolean isConnecting = false;
    /**
     * Time in milliseconds of the last connect attempt that passed the throttle; zero until the
     * first one.
     */
    private long lastTime;

    private MQTTHelper() {

    }

    /**
     * Guards checkToken so only one refresh request is in flight; it is cleared on error, on
     * response and if sending the request throws.
     */
    private boolean isRefreshToken = false;


    public static MQTTHelper mInstance;

    /**
     * Creates the instance on the first call and returns the same one afterwards. Constructing it
     * also builds mHandler, so that first call must run on a thread that has a Looper.
     */
    public static MQTTHelper getInstance() {

        if (mInstance == null) {
            mInstance = new MQTTHelper();
        }
        return mInstance;
    }

    /**
     * Reports the shared MqttManager's connection state; the helper keeps no connection flag of
     * its own.
     */
    public boolean isConnect() {
        return MqttManager.getInstance().isConneect();
    }

    /**
     * 登录 - 获取mqtt服务器地址
     *
     * @param uid
     * @param token
     */
    public void MqttLogin(String uid, String token, String userName) {
        // Stores the credentials, registers the incoming-message listener, then asks the gateway
        // for a broker address. The connection itself starts only from the HTTP response, so
        // nothing is connected when this method returns.
        Log.d(TAG, "MqttLogin() ");
        // These assignments write static fields through this, so they change what every later pub,
        // sub and connect call uses.
        this.mToken = token;
        this.uid = uid;
        AndroidAudioManager.uid = uid;
        registerMsgReceiver();
        // Characters in the CJK range are removed before the name is sent; for example "Ann张三"
        // becomes "Ann". A name made only of such characters ends up empty, and the login then
        // stops at the empty-name check below.
        if (SystemUtil.checkIsContainChinese(userName)) {
            Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
            userName = p.matcher(userName).replaceAll("");
        }

        String mGetMQTTURL = Config.getGateWay() + "dispatcher/getMQTTServer";
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mToken);
        params.put("userName", userName);
        String mqttUrl = mGetMQTTURL;
        // Only HK and CN are accepted; any other stored value, such as "US", falls back to HK.
        String country = MMKVUtils.INSTANCE.getString(MMKVConstant.INSTANCE.getMQTT_COUNTRY(), "HK");
        if (!TextUtils.equals("HK", country) && !TextUtils.equals(country, "CN")) {
            country = "HK";
        }
        // Config.TYPE chooses both the requested protocol and whether ConnectCommand uses SSL, so
        // the returned broker address matches the transport realConnect will use. With TYPE 1 and
        // country CN the URL ends in ?protocol=tcp&country=CN.
        if (Config.TYPE == 1) {//非加密
            ConnectCommand.needSSL = false;
            params.put("protocol", "tcp");
            mqttUrl += "?protocol=tcp&country=" + country;
        } else {//加密
            ConnectCommand.needSSL = true;
            params.put("protocol", "ssl");
            mqttUrl += "?protocol=ssl&country=" + country;
        }
        Log.v(TAG, "userName = " + userName + " -- uid :" + uid);
        Log.d(TAG, "MqttLogin: " + params);
        LogSaveManager.saveLog("获取mqtt服务器地址参数 userName = " + userName + " -- uid :" + uid + "--url:" + mqttUrl);
        // This check comes after the listener was registered and the parameters were logged, so an
        // empty token or name leaves the listener in place but never contacts the gateway.
        if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(userName)) {
            return;
        }
        Log.i(TAG, "MqttLogin: " + mqttUrl);
        OkHttpClientManager.getAsyn(mqttUrl, params, new OkHttpClientManager.ResultCallback<Object>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed lookup is only logged and no retry is scheduled here; a later
                // offlineCheck, which sees an empty server, goes through checkToken and tries
                // again.
                Log.v(TAG, "url : " + request.url().toString() + " error : " + e.toString());
                LogSaveManager.saveLog("获取mqtt服务器失败 :" + e.toString());
            }

            @Override
            public void onResponse(Object response) {
                Log.v(TAG + "开始登录", "response : " + response.toString());
                LogSaveManager.saveLog("获取mqtt服务器成功:" + response.toString());
                try {
                    // The response is serialised and parsed back so a fastjson JSONObject is
                    // obtained whatever type the callback delivered.
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(response));
                    // server becomes the prefix of every topic pub sends to and of the last-will
                    // topic; mqtt is the broker address handed to ConnectCommand.
                    mqtt_server = jsonObject.getString("server");
                    mqtt_server_url = jsonObject.getString("mqtt");
                    // Without a broker address the fields are still stored, but no connection is
                    // attempted.
                    if (!TextUtils.isEmpty(mqtt_server_url)) {
                        connect();
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, leaving whatever values were assigned before
                    // the failure.
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isOnForground(Context mContext) {
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);//获得ActivityManager服务对象
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                .getRunningAppProcesses();//获得APP进程的信息
        if (appProcesses == null)
            return false;
        final String packageName = mContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)//这个进程是当前的应用程序
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point for every reconnect path. Throttle example: if an attempt started 12 s ago and
     * isConnecting is still true, 12000 < 30000 and the call returns; after 30 s a new attempt is
     * allowed even if the old one never reported back.
     */
    public void connect() {
        LogSaveManager.saveLog("isConnecting : " + isConnecting + " uid " + uid + " network connect: " + NetworkUtils.isConnected());
        // 正在连接且距上次尝试不足30秒时不再重复连接
        boolean lastTimeFlag = System.currentTimeMillis() - lastTime < 30000;
        Log.v(TAG, "isConnecting : " + isConnecting + " uid " + uid + " lastTime=" + lastTimeFlag);
        if (isConnecting && lastTimeFlag) {
            return;
        }
        // The timestamp is taken only for attempts that pass the throttle, so blocked calls do not
        // extend the 30-second window.
        lastTime = System.currentTimeMillis();
        Log.d(TAG, "isConnect--->" + isConnect());
        // An existing session is closed first, and realConnect runs after either outcome of the
        // disconnect, so the new connection uses the current uid, server and clientId.
        if (isConnect()) {
            disconnect(new IMqttCallback() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    realConnect();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    realConnect();
                }
            });
            return;
        }
        realConnect();
    }

    private void realConnect() {
        // Opens the broker session only while the application reports itself in the foreground; in
        // the background it returns before touching isConnecting.
        boolean isOnForground = ITourBudsApplication.getInstance().isForeground();
        Log.d(TAG, "realConnect--->" + isOnForground);
        if (!isOnForground) {
            return;
        }
        // The flag is set before the uid check, so with an empty uid it stays true and connect
        // calls are ignored for 30 seconds after this attempt.
        isConnecting = true;
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        try {
            // Example: uid "42" and OAID "abc" give clientId "42_abc"; without an OAID it is "42_"
            // followed by timeStamp.
            if (!TextUtils.isEmpty(ITourBudsApplication.getOaid())) {
                clientId = uid + "_" + ITourBudsApplication.getOaid();
                Log.d("TAG", "connect:lastWill-->Oaid==" + ITourBudsApplication.getOaid());
            } else {
                clientId = uid + "_" + timeStamp;
                Log.d("TAG", "connect:lastWill-->timeStamp==" + timeStamp);
            }
            String url = mqtt_server_url;
            Log.d(TAG, "开始连接mqtt服务器 " + uid + "server Url = " + url);
            LogSaveManager.saveLog("开始连接mqtt服务器 " + uid + "server Url = " + url);
            Log.v(TAG, "url " + url);
            // Last-will payload, which the broker publishes to the server's /presence/logout topic
            // if the client drops without a normal disconnect. Its id is the current millisecond
            // time followed by "lastWill".
            JSONObject onlineInfo = new JSONObject();
            onlineInfo.put("id", System.currentTimeMillis() + "lastWill");
            onlineInfo.put("token", mToken);
            onlineInfo.put("userId", uid);
            onlineInfo.put("clientId", clientId);
            Log.i(TAG, "connect:lastWill" + onlineInfo.toJSONString());
            // The last will goes out at QoS 1 and is not retained. Clean session false asks the
            // broker, under the MQTT standard, to keep this clientId's subscriptions and queued
            // messages across reconnects.
            MqttManager.getInstance().connect(ConnectCommand.getInstance().setClientId(clientId).setServer(url).setUserNameAndPassword("", "").setKeepAlive(30).setTimeout(10).setTraceEnabled(true)
                    .setLastWill(onlineInfo.toJSONString(), mqtt_server + "/presence/logout", 1, false).setCleanSession(false), new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d(TAG, "connect onSuccess() " + asyncActionToken.toString());
                    LogSaveManager.saveLog("mqtt服务器连接成功");
                    Log.d(TAG, "mqtt服务器连接成功" + asyncActionToken.toString());
                    // Cleared before subscribing, so a connect call caused by a later failure is
                    // not throttled.
                    isConnecting = false;
                    // 发布上线消息 开始订阅自己的消息
                    try {
                        // The subscription root joins uid and clientId; uid "42" and clientId
                        // "42_abc" give "42_42_abc", and the "/#" suffix covers every topic below
                        // it.
                        TopicConfig.TOPIC_BASE = uid + "_" + clientId;
                        sub(TopicConfig.TOPIC_BASE + "/#", 1, new IMqttCallback() {
                            @Override
                            public void onSuccess(IMqttToken iMqttToken) {
                                Log.v(TAG, "订阅消息成功 topic :" + TopicConfig.TOPIC_BASE + "/#  开始发送上线消息");
                                LogSaveManager.saveLog("订阅消息成功 topic :" + TopicConfig.TOPIC_BASE + "/#  开始发送上线消息");
                                // The online message is sent only after the subscription is
                                // confirmed, so replies to it arrive on an active subscription.
                                pubOnline();
                            }

                            @Override
                            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                Log.v(TAG, "sub error : " + asyncActionToken.getException() + "--");
                                LogSaveManager.saveLog("sub fail : " + asyncActionToken.getException());
                                // A failed subscription closes the session instead of keeping a
                                // connection that would receive nothing.
                                disconnect(null);
                            }
                        });
                    } catch (Exception e) {
                        // Exceptions thrown while starting the subscription are only logged; the
                        // session stays connected without a subscription and no online message is
                        // sent.
                        Log.v(TAG, "sub error : " + e.getMessage());
                        LogSaveManager.saveLog("sub error : " + e.getMessage());
                    }


                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // Only the flag is reset; no retry is scheduled here, so the next attempt
                    // comes from another connect caller.
                    isConnecting = false;
                    Log.w(TAG, "connect onFailure() " + exception + " url is " + mqtt_server_url);
                    LogSaveManager.saveLog("connect fail :" + exception.getMessage());
                    Log.i(TAG, exception.getMessage());
                }
            });
        } catch (MqttException e) {
            // Synchronous errors from the connect call also reset the flag, so the next connect is
            // not throttled.
            Log.d(TAG, "connect onError() " + e.getMessage());
            LogSaveManager.saveLog("connect error :" + e.getMessage());
            isConnecting = false;
        }

    }

    /**
     * Publishes the presence/login message at QoS 2; pub adds id, token and userId and prefixes
     * the topic with mqtt_server.
     */
    private void pubOnline() {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        JSONObject loginInfo = new JSONObject();
        if (SystemUtil.isPad(ITourBudsApplication.getInstance())) {
            loginInfo.put("type", "Android_Pad");
        } else {
            loginInfo.put("type", "Android");
        }

        loginInfo.put("clientId", clientId);
        // The clientId is reported as the mac value as well.
        loginInfo.put("mac", clientId);
        loginInfo.put("isGoogle", "" + Config.GOOGLE);// 通知google版本还是普通版本
        LogSaveManager.saveLog("开始发布上线消息 : " + loginInfo.toJSONString());
        Log.d("doLoginInfo", "开始--" + this.clientId + "；；" + loginInfo.toJSONString());
        pub(loginInfo.toJSONString(), "/presence/login", 2, null);
    }

    public void logout() {
        // Publishes an explicit logout at QoS 1 to the same topic the last will uses. A failure
        // here does not trigger a reconnect, because pub excludes /presence/logout from its retry.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        JSONObject logoutInfo = new JSONObject();
        logoutInfo.put("userId", uid);
        logoutInfo.put("type", "android");
        logoutInfo.put("clientId", clientId);
        Log.i(TAG, "logout: not lastWill normal logout" + logoutInfo.toJSONString());
        pub(logoutInfo.toJSONString(), "/presence/logout", 1, new IMqttCallback() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                Log.i(TAG, "onSuccess:TOPIC_LOGOUT " + iMqttToken);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.i(TAG, "onFailure: TOPIC_LOGOUT " + exception);
            }
        });
    }

    /**
     * @category 用户销毁
     */
    public void destruction() {
        // Publishes the destruction notice and then clears the login fields. The order matters:
        // pub reads uid and returns early when it is empty, so clearing first would send nothing.
        // pub builds the payload before returning and disconnects once the broker reports success
        // or failure for this topic.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        JSONObject destructionInfo = new JSONObject();
        destructionInfo.put("userId", uid);
        destructionInfo.put("type", "android");
        pub(destructionInfo.toJSONString(), "/presence/destruction", 1, null);
        clearCache();
    }

    public void clearCache() {
        // Empties the login and server fields; clientId, TopicConfig and the registered listener
        // are left unchanged. With uid empty, pub, sub and pubP2PMsg return early until MqttLogin
        // runs again.
        uid = "";
        mqtt_server = "";
        mqtt_server_url = "";
        mToken = "";
        roleId = "";
    }

    /**
     * 断开mqtt服务器连接
     *
     * @param callback
     */
    public void disconnect(IMqttCallback callback) {
        // If the disconnect call throws, the exception is dropped and neither callback method
        // runs, so a caller such as connect gets no continuation in that case.
        try {
            // A quiesce timeout lets work already in flight complete before the connection closes.
            MqttManager.getInstance().disConnect(new DisconnectCommand()
                            .setQuiesceTimeout(10L)
                    , new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            Log.d(TAG, "disconnect onSuccess() ");
                            if (callback != null) {
                                callback.onSuccess(asyncActionToken);
                            }
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            Log.i(TAG, exception.getMessage());
                            if (callback != null) {
                                callback.onFailure(asyncActionToken, exception);
                            }
                        }
                    });
        } catch (MqttException e) {
        }
    }

    /**
     * Meant to tell the server that an offline package download was stopped. Neither its topic nor
     * its payload is known in this tree, so nothing is published; it only logs.
     */
    public void publishDownOfflineStop() {
        Log.w(TAG, "publishDownOfflineStop: topic unknown, not published");
    }

    /**
     * 发布消息
     *
     * @param msg
     */
    public void pub(String msg, String topic, int qos) {
        // Publishes without a callback; for the post-list request it also arms the 30-second
        // MSG_MODEL check.
        pub(msg, topic, qos, null);
        if ("/posts/getPostsList".equals(topic)) {
            // Pending MSG_MODEL messages are removed first, so repeated requests leave a single
            // check, due 30 000 ms after the latest one.
            clearMSG_MODEL_Messages();
            Message message = Message.obtain();
            message.what = MSG_MODEL;
            mHandler.sendMessageDelayed(message, 1000 * 30);
        }
    }

    //这个消息为 消息已发送状态的更新
    public static final int MSG_UPDATE = 0;
    //这个为 SoningModel 首页上课班级的 逾期检查
    public static final int MSG_MODEL = 1;

    /**
     * Handler(Callback) binds to the Looper of the thread that creates this object. Returning
     * false lets each message fall through to the handler's own handleMessage.
     */
    public Handler mHandler = new Handler(message -> {
        if (message.what == MSG_UPDATE) {
            String id = (String) message.obj;
        }
        return false;
    });

    /**
     * 清除 SoningModel 首页上课班级的 逾期检查
     */
    public void clearMSG_MODEL_Messages() {
        // Called by pub before arming a new check, and available to callers that no longer need
        // the pending one.
        mHandler.removeMessages(MSG_MODEL);
    }

    public void pub(String msg, String topic, int qos, IMqttCallback callback) {
        // Delegates with an empty id, so the id already in the JSON is kept, or one is created
        // from the current time.
        pub("", msg, topic, qos, callback);
    }

    /**
     * Core publish path. msg must be JSON object text because it is parsed and extended before
     * sending. The topic is relative and gets mqtt_server prepended: server "s1" and topic
     * "/presence/login" become "s1/presence/login".
     */
    public void pub(String id, String msg, String topic, int qos, IMqttCallback callback) {
        if (TextUtils.isEmpty(uid)) {
            Log.i(TAG, "pub: error uid is null the topic is  " + topic);
            return;
        }
        Log.d(TAG, "pub topic " + mqtt_server + topic);
        // All five checks must hold; otherwise the message is neither sent nor queued, and the
        // else branch only reports a chat failure and calls connect.
        if (MqttManager.getInstance() != null && MqttManager.getInstance().isConneect()
                && MqttManager.getInstance().getConnect() != null && MqttManager.getInstance().getConnect().getClient() != null && MqttManager.getInstance().isKeepConnect()) {
            try {
                JSONObject msgInfo = JSONObject.parseObject(msg);
                // Example: with id "" and msg {"a":1}, the id becomes the current millisecond time
                // as a string; with id "m7", any id already in msg is replaced by "m7".
                if (TextUtils.isEmpty(id)) {
                    if (!msgInfo.containsKey("id")) {//没有就添加
                        msgInfo.put("id", System.currentTimeMillis() + "");
                    }
                } else {//消息状态
                    msgInfo.put("id", id);
                }
                // token and userId always overwrite whatever the caller put in msg.
                msgInfo.put("token", mToken);
                msgInfo.put("userId", uid);
                Log.d(TAG, "pub msg : " + msgInfo.toJSONString());
                // Chat messages arm an MSG_UPDATE 30 seconds later that carries the message id.
                if ("/message/sendMessage".equals(topic)) {
                    Message message = Message.obtain();
                    message.what = MSG_UPDATE;
                    message.obj = msgInfo.getString("id");
                    mHandler.sendMessageDelayed(message, 1000 * 30);
                }
                MqttManager.getInstance().pub(new PubCommand().setMessage(msgInfo.toJSONString()).setQos(qos)
                        .setTopic(mqtt_server + topic).setRetained(false), new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.d(TAG, "pub onSuccess() ");
                        LogSaveManager.saveLog("发布消息到服务器成功 topic : " + topic + " json :" + msgInfo.toJSONString());
                        if (callback != null) {
                            callback.onSuccess(asyncActionToken);
                        }
                        // A successful destruction notice ends the session right after the
                        // caller's callback runs.
                        if (topic.equals("/presence/destruction")) {
                            MQTTHelper.getInstance().disconnect(null);
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                        // For destruction a failure also ends the session, then returns early, so
                        // the caller's onFailure is never called for that topic and no status
                        // event is posted.
                        if (topic.equals("/presence/destruction")) {
                            MQTTHelper.getInstance().disconnect(null);
                            return;
                        } else if (!topic.equals("/presence/logout")) {
                            connect();
                        }
                        if ("/message/sendMessage".equals(topic)) {
                            // Chat failures are posted to EventBus subscribers as a
                            // MessageStatusEvent carrying the id that was sent.
                            EventBus.getDefault().post(new MessageStatusEvent(msgInfo.getString("id")));
                        }
                        LogSaveManager.saveLog("发布消息到服务器失败 topic : " + topic + " json :" + msgInfo.toJSONString() + " 异常:" + exception);
                        Log.d(TAG, "pub fail 发布消息到服务器失败 topic : " + topic + " json :" + msgInfo.toJSONString() + " 异常:" + exception);
                        if (callback != null) {
                            callback.onFailure(asyncActionToken, exception);
                        }
                    }
                });

            } catch (MqttException e) {
                // A synchronous publish error is only logged; the callback is not called and no
                // reconnect is made.
                Log.i(TAG, "pub:error=  " + e);
            }
        } else {
            // When not connected, a chat message is reported with the id argument as given, which
            // is empty for calls that came through the shorter overloads.
            if ("/message/sendMessage".equals(topic)) {
                EventBus.getDefault().post(new MessageStatusEvent(id));
            }
            connect();
        }
    }

    /**
     * 订阅消息
     *
     * @param topic
     * @param qos
     * @param callback
     * @throws MqttException
     */
    public void sub(String topic, int qos, IMqttCallback callback) throws MqttException {
        // Subscribes through the shared manager and forwards both outcomes. callback is used
        // without a null check, so it is required; with an empty uid the method returns without
        // calling it. Synchronous errors are thrown to the caller.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Log.v(TAG, "sub topic : " + topic);
        MqttManager.getInstance().sub(new SubCommand().setQos(qos).setTopic(topic),
                new IMqttActionListener() {

                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.d(TAG, "sub onSuccess() ");
                        callback.onSuccess(asyncActionToken);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        callback.onFailure(asyncActionToken, exception);
                    }
                });
    }

    /**
     * 取消订阅
     *
     * @param topic
     * @param callback
     */
    public void unsub(String topic, IMqttCallback callback) {
        // Unlike pub and sub there is no uid check; only an existing client is needed. Synchronous
        // MqttExceptions are dropped and the callback is not called.
        if (MqttManager.getInstance() == null || MqttManager.getInstance().getConnect() == null || MqttManager.getInstance().getConnect().getClient() == null) {
            return;
        }
        try {
            MqttManager.getInstance().unSub(new UnsubCommand().setTopic(topic), new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d(TAG, "unsub onSuccess() ");
                    LogSaveManager.saveLog("取消订阅成功");
                    if (callback != null) {
                        callback.onSuccess(asyncActionToken);
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogSaveManager.saveLog("取消订阅失败");
                    if (callback != null) {
                        callback.onFailure(asyncActionToken, exception);
                    }
                }
            });
        } catch (MqttException e) {
        }

    }

    /**
     * Publish variant for absolute topics: the topic is used as given, without the mqtt_server
     * prefix. Only the token is added to the JSON, with no id or userId, and no status events are
     * posted.
     */
    public void pubP2PMsg(String msg, String topic, int qos, IMqttCallback callback) {
        if (TextUtils.isEmpty(uid)) {
            Log.i(TAG, "pub: error uid is null the topic is  " + topic);
            return;
        }
        Log.d(TAG, "pub topic " + topic);
        if (MqttManager.getInstance() != null && MqttManager.getInstance().isConneect()
                && MqttManager.getInstance().getConnect() != null && MqttManager.getInstance().getConnect().getClient() != null && MqttManager.getInstance().isKeepConnect()) {
            try {
                JSONObject msgInfo = JSONObject.parseObject(msg);
                msgInfo.put("token", mToken);
                Log.d(TAG, "pub msg---> : " + msgInfo.toJSONString());
                MqttManager.getInstance().pub(new PubCommand().setMessage(msgInfo.toJSONString()).setQos(qos)
                        .setTopic(topic).setRetained(false), new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.d(TAG, "pub onSuccess() ");
                        LogSaveManager.saveLog("发布消息到服务器成功 topic : " + topic + " json :" + msgInfo.toJSONString());
                        if (callback != null) {
                            callback.onSuccess(asyncActionToken);
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        // Any failure except on /presence/logout triggers a reconnect. Topics here
                        // are not prefixed, so this compares against the full topic text.
                        if (!topic.equals("/presence/logout")) {
                            connect();
                        }
                        LogSaveManager.saveLog("发布消息到服务器失败 topic : " + topic + " json :" + msgInfo.toJSONString() + " 异常:" + exception);
                        Log.d(TAG, "pub fail 发布消息到服务器失败 topic : " + topic + " json :" + msgInfo.toJSONString() + " 异常:" + exception);
                        if (callback != null) {
                            callback.onFailure(asyncActionToken, exception);
                        }
                    }
                });

            } catch (MqttException e) {
                Log.i(TAG, "pub:error=  " + e);
            }
        } else {
            // When not connected, the message is dropped and a reconnect is requested.
            connect();
        }
    }

    /**
     * 注册消息监听
     */
    private void registerMsgReceiver() {
        // MqttLogin calls this on every login, so listen and registerMessageListener are called
        // again each time.
        MqttMessageHandler.listen();
        MqttManager.getInstance().registerMessageListener(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                Log.d(TAG, "registerMsgReceiver() mqtt connect lost ");
                LogSaveManager.saveLog("mqtt connect lost " + cause);
                // Every lost connection goes through checkReConnection rather than reconnecting
                // directly.
                checkReConnection(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                // The payload is turned into text and posted with its topic to EventBus;
                // subscribers decide what to do with it.
                MqttEvent event = new MqttEvent(topic, message.toString());
                Log.d(TAG, "registerMsgReceiver()--> " + new Gson().toJson(event));
                EventBus.getDefault().post(event);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
    }

    /**
     * 网络中断异常重连检测
     *
     * @param throwable
     */
    private void checkReConnection(Throwable throwable) {
        // A null cause or no network means no reconnect; once the network returns, recovery comes
        // from another caller such as offlineCheck.
        if (throwable == null || !NetworkUtils.isConnected()) {
            Log.v("tracer01", "不需要重连 网络 " + NetworkUtils.isConnected() + "   正常断开 " + throwable);
            LogSaveManager.saveLog("不需要重连 网络 " + NetworkUtils.isConnected() + "   正常断开 " + throwable);
            return;
        }
        if (NetworkUtils.isConnected()) {
            Log.d(TAG, "checkReConnection() mqtt connect ");
            connect();
        }
    }

    public void sendCallMsg(String topic, int mCallType, boolean isInterpreter, String lanFrom, String lanTo) {
        // Builds a call invitation from RTCConfig's target, channel and data ids. Example:
        // isInterpreter true and mCallType 12 give msgType "11" and contentType "5"; mCallType
        // values outside 11 to 14 leave contentType out. It goes through the three-argument pub at
        // QoS 1, so the topic gets the server prefix.
        Log.i(TAG, "call topic : " + topic + " to : " + RTCConfig.to_id + "from : " + uid);
        JSONObject callInfo = new JSONObject();
        callInfo.put("fromId", uid);
        callInfo.put("toId", RTCConfig.to_id);
        if (isInterpreter) {
            callInfo.put("msgType", "11");//翻译
        } else {
            callInfo.put("msgType", "1");//单聊
        }
        if (mCallType == 11 || mCallType == 12) {
            callInfo.put("contentType", "5");//面对面呼叫
        } else if (mCallType == 13 || mCallType == 14) {
            callInfo.put("contentType", "4");//普通呼叫
        }

        callInfo.put("content", RTCConfig.channelId);
        callInfo.put("dataId", RTCConfig.data_id);
        pub(callInfo.toJSONString(), topic, 1);
    }

    public void sendVideoMsg(String topic) {
        // Same payload as sendCallMsg, with msgType fixed to "1" and contentType to "4".
        Log.i(TAG, "call topic : " + topic + "to : " + RTCConfig.to_id + "from : " + uid);
        JSONObject callInfo = new JSONObject();
        callInfo.put("fromId", uid);
        callInfo.put("toId", RTCConfig.to_id);
        callInfo.put("msgType", "1");
        callInfo.put("contentType", "4");
        callInfo.put("content", RTCConfig.channelId);
        callInfo.put("dataId", RTCConfig.data_id);
        pub(callInfo.toJSONString(), topic, 1);
    }

    public static String ImageToBase64(String imgFile) throws Exception {
        // Reads the file into one buffer sized by available() and returns its Base64 text.
        InputStream in = null;
        byte[] data = null;
        try {
            in = new FileInputStream(imgFile);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64Utils.encode(data);
    }


    /**
     * mqtt 是否已经退出的检测。让application中可以调用。
     */
    public void offlineCheck() {
        // Three cases when disconnected: with both server fields known it reconnects directly;
        // with no server it runs checkToken to fetch a token and broker address again; with a
        // server but no URL it does nothing. When connected it does nothing.
        if (!isConnect() && !TextUtils.isEmpty(mqtt_server) && !TextUtils.isEmpty(mqtt_server_url)) {
            connect();
        } else if (!isConnect() && TextUtils.isEmpty(mqtt_server)) {
            checkToken();
        }
    }

    /**
     * @category token检测，并主动重新获取
     */
    public void checkToken() {
        // Decides between reusing the stored token and refreshing it; both paths end in MqttLogin.
        // The result of getCurrent is used without a null check, and anonymous users are skipped.
        Log.d(TAG, " checkToken() ");
        LogSaveManager.saveLog("check token");

        final User user = UserUtils.getCurrent();
        if (user.getLoginType().equals("Anonymous")) {
            return;
        }
        final String token = user.getAccessToken();
        final String uid = user.getUid();
        final String userName = user.getUserName();
        final long token_time = user.getToken_time();
        // The static token is replaced with the stored access token before either branch runs, so
        // it changes even when neither branch applies.
        this.mToken = token;

        // Tokens younger than 9 minutes (540 000 ms) are reused: a token saved 5 minutes ago gives
        // 300 000 < 540 000 and goes straight to MqttLogin.
        final long timeFlag = 9 * 60 * 1000;
        if (System.currentTimeMillis() - token_time < timeFlag && !TextUtils.isEmpty(uid)) {//无需更新token
            LogSaveManager.saveLog("check token 无需更新token");
            Log.v(TAG, "check token 无需更新token");
            TopicConfig.uid = uid;
            TopicConfig.init();

            // The user's uid is passed as the userName argument of MqttLogin.
            MQTTHelper.getInstance().MqttLogin(TopicConfig.uid, token, user.getUid());
        } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(uid) && System.currentTimeMillis() - token_time >= timeFlag && !isRefreshToken) {
            LogSaveManager.saveLog("check token 需要更新token");
            isRefreshToken = true;
            try {
                TopicConfig.uid = uid;
                TopicConfig.init();
                Map<String, String> datas = new HashMap<>();
                // The refresh body sends the user name as userId and the login token, not the
                // access token.
                datas.put("userId", userName);
                datas.put("token", user.getLoginToken());
                OkHttpClientManager.getInstance()._postBodyAsyn(Config.getGateWay() + "gateway/refreshToken", datas, new OkHttpClientManager.ResultCallback<Object>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        String message = e == null ? "" : e.getMessage();
                        Log.v(TAG, "check token 更新token失败 " + message);
                        isRefreshToken = false;
                        LogSaveManager.saveLog("check token 更新token失败 " + message);
                    }

                    @Override
                    public void onResponse(Object response) {
                        isRefreshToken = false;
                        // A null response ends here without logging in again.
                        if (response == null) {
                            return;
                        }
                        Log.v(TAG, "check token 更新token成功 " + response.toString());
                        LogSaveManager.saveLog("check token 更新token成功 " + response.toString());
                        JSONObject jsonResponse = JSON.parseObject(JSON.toJSONString(response));
                        String newToken = jsonResponse.getString("data");
                        // Only a non-empty data field replaces the token and restamps token_time,
                        // so a check within the next 9 minutes reuses it.
                        if (!TextUtils.isEmpty(newToken)) {
                            mToken = newToken;
                            user.setToken_time(System.currentTimeMillis());
                            user.setToken(newToken);
                            user.setAccessToken(newToken);
                            UserUtils.saveUser(user);
                        }
                        // Login runs even when no new token came back, using the current mToken.
                        MQTTHelper.getInstance().MqttLogin(TopicConfig.uid, mToken, user.getUid());
                    }
                });
            } catch (Exception e) {
                // If sending the request throws, the flag is reset so a later check can try again.
                isRefreshToken = false;
            }
        }
    }

    /**
     * Callback used by disconnect, pub, sub and unsub to hand the broker's result back to callers;
     * onFailure receives the cause reported by the client library.
     */
    public interface IMqttCallback {
        /**
         * 方案监听回调
         */
        public void onSuccess(IMqttToken iMqttToken);

        public void onFailure(IMqttToken asyncActionToken, Throwable exception);
    }
}
