/*
 * Routes incoming MQTT messages to handlers by the last two segments of their topic, turning each
 * JSON payload into local database writes, outgoing MQTT requests and EventBus events for the UI.
 * listen registers one shared receiver on EventBus, whose onMqttEvent passes each MqttEvent to
 * handleMessage, which picks a do* method; an exception from a handler is caught and logged there.
 * Handlers read shared static state in MQTTHelper (uid, roleId) and RTCConfig. The forwardCreate
 * flag and the avatar saved in MMKV link later messages to earlier ones. roleId "3" takes the
 * customer-service paths and other roles the user paths.
 */
package com.raltevo.translatordevice.mqtt;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lx.mqttlib.mqttv3.IMqttToken;
import com.tencent.connect.UserInfo;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.CustomerData;
import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.data.MsgData;
import com.raltevo.translatordevice.data.SupportData;
import com.raltevo.translatordevice.data.TranslationData;
import com.raltevo.translatordevice.data.User;
import com.raltevo.translatordevice.db.DatabaseManager;
import com.raltevo.translatordevice.event.GetSupporterEvent;
import com.raltevo.translatordevice.event.MqttOnlineEvent;
import com.raltevo.translatordevice.event.NotifySupportEvent;
import com.raltevo.translatordevice.event.OtherLoginEvent;
import com.raltevo.translatordevice.event.P2PEvent;
import com.raltevo.translatordevice.event.SupportMsgStatus;
import com.raltevo.translatordevice.event.UnReadEvent;
import com.raltevo.translatordevice.event.UserInfoModifyEvent;
import com.raltevo.translatordevice.mqtt.event.MqttEvent;
import com.raltevo.translatordevice.helper.MsgDBHelper;
import com.raltevo.translatordevice.helper.SupportMsgDBHelper;
import com.raltevo.translatordevice.home.data.EndpointResponse;
import com.raltevo.translatordevice.home.data.FriendListData;
import com.raltevo.translatordevice.home.event.ErrorEvent;
import com.raltevo.translatordevice.home.event.GetEndpointEvent;
import com.raltevo.translatordevice.home.event.MessageUpdatesEvent;
import com.raltevo.translatordevice.home.event.SayTimeEvent;
import com.raltevo.translatordevice.home.event.StartTranslateEvent;
import com.raltevo.translatordevice.home.event.TwsBoundEvent;
import com.raltevo.translatordevice.home.event.UpdateNameEvent;
import com.raltevo.translatordevice.home.helper.FriendDBHelper;
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity;
import com.raltevo.translatordevice.utils.AppUtil;
import com.raltevo.translatordevice.utils.GsonTools;
import com.raltevo.translatordevice.utils.MMKVUtils;
import com.raltevo.translatordevice.utils.NotificationUtils;
import com.raltevo.translatordevice.utils.ServiceUtils;
import com.raltevo.translatordevice.utils.UserUtils;
import com.raltevo.translatordevice.videocall.data.GroupMemberInfo;
import com.raltevo.translatordevice.videocall.event.CallStatusEvent;
import com.raltevo.translatordevice.videocall.event.CreateGroupP2PEvent;
import com.raltevo.translatordevice.videocall.event.ForwardCreateEvent;
import com.raltevo.translatordevice.videocall.event.GroupActionEvent;
import com.raltevo.translatordevice.videocall.event.LiveGroupEvent;
import com.raltevo.translatordevice.videocall.event.LiveNumEvent;
import com.raltevo.translatordevice.videocall.event.TemporaryGroupInfoEvent;
import com.raltevo.translatordevice.videocall.event.UpdateGroupInfoEvent;
import com.raltevo.translatordevice.videocall.helper.FriendDBHelpers;
import com.raltevo.translatordevice.videocall.helper.GroupMemDBHelper;
import com.raltevo.translatordevice.videocall.helper.MeetingManager;
import com.raltevo.translatordevice.videocall.ui.activity.MeetingTranslateActivity;
import com.raltevo.translatordevice.videocall.ui.activity.TemporaryChatActivity;
import com.raltevo.translatordevice.voip.data.CallMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every handler is static; an instance exists only so EventBus has a subscriber object, and it
 * keeps no per-instance state.
 */
public class MqttMessageHandler {
    private static final String TAG = "MqttMessageHandler";
    public static int unReadCount = 0;
    /**
     * One-shot flag read by doGroupAction: when a successful ordinary group creation arrives while
     * it is true, a ForwardCreateEvent is posted instead of the usual follow-up, and the flag is
     * reset to false. Nothing in this class sets it to true.
     */
    public static boolean forwardCreate;
    /**
     * The single subscriber instance that listen registers; keeping one static object lets the
     * isRegistered check find it again on later calls.
     */
    private static final MqttMessageHandler RECEIVER = new MqttMessageHandler();

    /** Starts handling the MqttEvent that MQTTHelper posts for every incoming message. */
    public static void listen() {
        // EventBus throws if the same subscriber is registered twice, so this check lets listen be
        // called more than once without error.
        if (!EventBus.getDefault().isRegistered(RECEIVER)) {
            EventBus.getDefault().register(RECEIVER);
        }
    }

    /**
     * With no thread mode given, EventBus runs this on the thread that posted the MqttEvent, so
     * all the database helper calls below are made on that thread.
     */
    @Subscribe
    public void onMqttEvent(MqttEvent event) {
        handleMessage(event.getTopic(), event.getMessage());
    }

    /**
     * Public and static, so a caller can also feed a topic and payload straight in without going
     * through EventBus.
     */
    public static void handleMessage(String topic, String message) {
        // Serializing the String with Gson wraps it in quotes and escapes line breaks, which keeps
        // multi-line payloads on one log line.
        Log.d(TAG, "topic==" + topic + ";;" + "message==" + new Gson().toJson(message));
        try {
            String[] topics = topic.split("/");
            // Only the last two topic segments choose the handler, so any prefix is ignored:
            // "a/b/message/messageOffline" gives "/message/messageOffline". A topic with no "/"
            // makes the index length-2 equal -1, and the resulting exception lands in the catch
            // below.
            String tp = "/" + topics[topics.length - 2] + "/" + topics[topics.length - 1];
            // Branches are tested in order and the first match wins. Because some use contains,
            // the ACK topic must stay ahead of "/message/sendMessageToSupport", which the ACK
            // topic also contains.
            if (tp.equals("/voip/translatefs")) {
                //电话翻译
                doVoIPTranslate(message);
            } else if (tp.equals(TopicConfig.TOPIC_VOIP_STARTTRANSLATE)) {
                // 来电接通，开始电话翻译
                EventBus.getDefault().post(new StartTranslateEvent());
            } else if (tp.equals("/presence/otherAppOnline")) {
                // The payload is ignored; only the topic matters for this event.
                EventBus.getDefault().post(new OtherLoginEvent());
            } else if (tp.contains("/message/sendMessageToSupportACK")) {
                //发送文件状态进度
                doMsgSupporAsk(message);
            } else if (tp.contains("/message/sendMessageToSupport")) {
                //收到客服发来的消息
                doMsgSupport(message);
            } else if (tp.contains("/message/getSupporter")) {
                // 获取客服信息
                doGetSupport(message);
            } else if (tp.contains(TopicConfig.TOPIC_MODIFY_USERINFO)) {
                //修改用户信息返回
                doModifyUserInfo(message);
            } else if (tp.equals("/presence/login")) {
                //登录成功回调
                doLoginInfo(message);
            } else if (tp.equals("/message/messageOffline")) {
                //获取离线消息
                doOfflineMsg(message);
            } else if (tp.equals("/audioTranslate/sendMessage")) {
                // 录音文件翻译
                doSendAudioTranslate(message);
            } else if (tp.equals("/message/sendMessageRevoke")) {
                // 消息撤回
                doMsgRevoke(message);
            } else if (tp.equals("/message/sendMessageReadFrom")) {
                // 消息已读
                doMsgRead(message);
            } else if (tp.equals("/group/createGroup")) {
                // 创建群聊
                doGroupAction("create", message);
            } else if (tp.equals("/group/delGroupMember")) {
                // 删除群成员
                doGroupAction("remove", message);
            } else if (tp.equals("/group/addGroupMember")) {
                // 添加群成员
                doGroupAction("invite", message);
            } else if (tp.equals("/group/temporaryGroupMember")) {
                // 获取在线人数
                doLiveNum(message);
            } else if (tp.equals("/call/translateMessage")) {
                // 视频通话对方说话
                doCallTranslateMessage(message);
            } else if (tp.equals("/call/callingBack")) {
                // 电话回调
                doAudioCallAck(message, tp);
            } else if (tp.equals("/call/refuse")) {
                // 电话回调
                doAudioCallAck(message, tp);
            } else if (tp.equals("/call/hangUp")) {
                // 电话回调
                doAudioCallAck(message, tp);
            } else if (tp.equals("/call/answer")) {
                // 电话回调
                doAudioCallAck(message, tp);
            } else if (tp.equals("/call/cancel")) {
                // 电话回调
                doAudioCallAck(message, tp);
            } else if (tp.equals("/call/onThePhone")) {
                // 电话回调
                doAudioCallAck(message, tp);
            } else if (tp.equals("/group/delGroup")) {
                // 删除群
                doDelGroup(message);
            } else if (tp.equals("/group/addGroup")) {
                // 添加群
                doAddGroup(message);
            } else if (tp.equals("/call/getEndpoint")) {
                // 获取媒体服务器地址
                doGetEndpoint(message);
            } else if (tp.equals("/voice/sayTime")) {
                // 播放报时
                doSayTime(message);
            } else if (tp.equals("/iTourHeadset/otherBind")) {
                // 接收解绑
                doUnBind(message);
            }
        } catch (Exception e) {
            // Any exception from parsing or a handler, such as a missing JSON key causing a
            // NullPointerException, is printed and the message is dropped; nothing is retried and
            // no error event is posted from here.
            e.printStackTrace();
        }
    }

    private static void doUnBind(String message) {
        JSONObject jsonObject = JSON.parseObject(message);
        String secondDeviceId = jsonObject.getString("secondDeviceId");
        String deviceId = jsonObject.getString("deviceId");
        String brand = jsonObject.getString("brand");
        Log.d("解绑SN-->", "secondDeviceId ==" + secondDeviceId + ";;deviceId ==" + deviceId);
        // Picks one id for the TwsBoundEvent: secondDeviceId when present, otherwise deviceId,
        // otherwise brand, which may itself be null.
        if (secondDeviceId != null) {
            EventBus.getDefault().post(new TwsBoundEvent(secondDeviceId));
        } else if (deviceId != null || (secondDeviceId != null && deviceId != null)) {
            EventBus.getDefault().post(new TwsBoundEvent(deviceId));
        } else {
            EventBus.getDefault().post(new TwsBoundEvent(brand));
        }
    }

    /**
     * 电话翻译 /voip/translatefs
     * type local(自己说的话)，其他为对方
     */
    private static void doVoIPTranslate(String message) {
        JSONObject jsonObject = JSON.parseObject(message);
        CallMessage callMessage = new CallMessage();
        callMessage.setSource(jsonObject.getString("source"));
        callMessage.setTarget(jsonObject.getString("targetText"));
        // partial is true only when the payload's partial field is the string "0"; any other
        // value, or a missing field, gives false.
        callMessage.partial = "0".equals(jsonObject.getString("partial"));
        callMessage.setPhrases(false);
        callMessage.setFromRemote(true);
        // The timestamp is the local receive time in milliseconds, not a value from the payload.
        callMessage.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        // type "local" maps to 1 and anything else to 0; a missing type throws, and
        // handleMessage's catch drops the message.
        callMessage.setType(jsonObject.getString("type").equals("local") ? 1 : 0);
        EventBus.getDefault().post(callMessage);
    }

    /**
     * 发送消息给客服的回调
     */
    private static void doMsgSupporAsk(String message) {
        JSONObject jsonObject = JSONObject.parseObject(message);
        Log.d("上传进度", "message==" + message);
        // Only status "1" and "0" are handled; other values post nothing, and a missing status
        // throws before either branch.
        if (jsonObject.getString("status").equals("1")) {
            //发送失败
            String errorCode = jsonObject.getString("errorCode");
            // When present, the id lets the ErrorEvent name the specific pending message;
            // otherwise only the error code is sent.
            if (jsonObject.containsKey("id")) {
                String id = jsonObject.getString("id");
                EventBus.getDefault().post(new ErrorEvent(errorCode, id));
            } else {
                EventBus.getDefault().post(new ErrorEvent(errorCode));
            }

        } else if (jsonObject.getString("status").equals("0")) {
            //文件发送成功
            String id = jsonObject.getString("id");  //前端构造的数据id
            Log.d("客服发送的ID-->", id);
            String content = jsonObject.getString("content");
            // Reports success for the message with this id as a SupportMsgStatus that carries the
            // server's content and the fixed codes "2" and "0".
            SupportMsgStatus event = new SupportMsgStatus(id, content, "2", "0");
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Looks up a string in a given language without changing the app's own locale. It copies the
     * current Configuration, sets the locale from the bare language code (for example "de"), and
     * reads the resource through a context built from that copy.
     */
    public static String getLocalizedString(int resourceId, String languageCode) {
        Log.d("本地使用的语言--->", languageCode);
        Resources res = ITourBudsApplication.getInstance().getResources();

        Locale targetLocale = new Locale(languageCode);  // 设置目标Locale
        Configuration conf = new Configuration(res.getConfiguration());
        conf.setLocale(targetLocale);

        // createConfigurationContext builds a new Context on each call, so every lookup starts
        // fresh and nothing is cached.
        Context localizedContext = ITourBudsApplication.getInstance().createConfigurationContext(conf);
        String localizedString = localizedContext.getString(resourceId);

        return localizedString;
    }

    /**
     * Static holder for the device's first configured locale, rewritten by doMsgSupport before
     * each placeholder lookup; only its language part is used.
     */
    private static Locale locale;

    /**
     * 客服发给用户的消息及确认
     * 消息显示为未读消息
     */
    private static void doMsgSupport(String message) {
        // roleId "3" takes the customer-service branch; any other value, including null, is
        // treated as the user app.
        if (!"3".equals(MQTTHelper.roleId)) {//用户端

            SupportData supportData = parseSupportMsgData(JSONObject.parseObject(message));
            Log.d("解析文件消息--->", new GsonTools().toJson(supportData));

            // The message is stored before the preview text is chosen; the placeholder
            // substitution below changes the SupportData object only after this insert call.
            SupportMsgDBHelper.getInstance().insert(supportData);

            MessageUpdatesEvent event = new MessageUpdatesEvent();
            String message_type = supportData.getMessage_type();
            event.setMsgType(message_type);
            // The preview depends on the message type: "3" shows the raw content, "1" shows the
            // translation, and the listed types get a localized not-supported text. Other types
            // leave the event content unset.
            if ("3".equals(supportData.getMessage_type())) {//语音
                event.setContent(supportData.getContent());
            } else if ("1".equals(supportData.getMessage_type())) {
                event.setContent(supportData.getTranslation());
            } else {
                if (message_type.equals("24") || message_type.equals("19") ||
                        message_type.equals("21") || message_type.equals("22") ||
                        message_type.equals("23") || message_type.equals("26")) {
                    Log.d("本地数据-->", "doMsgSupport message用户发送消息给客服==" + message_type);
                    // 从资源中获取字符串
                    locale = ITourBudsApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
                    // The device's first locale is read from the app resources, so the placeholder
                    // follows the system language at the time the message is received.
                    String resultTxt = getLocalizedString(R.string.不支持查看此消息, locale.getLanguage());
                    event.setContent(resultTxt);
                    supportData.setContent(resultTxt);
                }
            }

            // Once doGetSupport has saved an avatar in MMKV, it replaces the customImg from the
            // message; before that, the message's own value stays.
            if (!MMKVUtils.INSTANCE.getString("avatar").isEmpty()) {
                supportData.setCustomImg(MMKVUtils.INSTANCE.getString("avatar"));
            }

            // The conversation key is the other party: toId when this user sent the message,
            // otherwise the sender. Two events follow: a MessageUpdatesEvent and the SupportData
            // itself.
            event.setFriendId(supportData.getSender_id().equals(MQTTHelper.uid) ? supportData.getToId() : supportData.getSender_id());
            Log.d("消息处理", "客服和本人的消息交互");
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(supportData);
        } else {//客服端

            CustomerData customerData = parseCustomerMsgData(JSONObject.parseObject(message));
            // createTime doubles as the lookup key. A message without it is never saved, and one
            // whose createTime is already stored is skipped, so a repeated delivery does not add a
            // second row.
            if (!TextUtils.isEmpty(customerData.getMessageTime())) {
                CustomerData finalData = DatabaseManager.INSTANCE.getDb().getCustomerDataDao().queryByMessageId(customerData.getMessageTime());
                // Rows are kept only when toId equals this device's uid.
                if (!TextUtils.equals(customerData.getToId(), MQTTHelper.uid)) {
                    // 不是发给本人的消息不保存
                } else {
                    if (finalData == null) {
                        DatabaseManager.INSTANCE.getDb().getCustomerDataDao().save(customerData);
                    }
                }
            }

        }
    }

    /**
     * Builds a SupportData from one message object. It is used for live support messages, offline
     * support batches and msgType 12 entries in offline chat batches.
     */
    private static SupportData parseSupportMsgData(JSONObject jsonObject) {
        SupportData supportData = new SupportData();

        String translation = jsonObject.getString("translation");
        String content = jsonObject.getString("content");
        String quote = jsonObject.getString("quote");
        // For text (contentType "1"), the stored content is the translation when one exists,
        // otherwise the original, and any quote is kept in extra. Other types store the raw
        // content.
        if ("1".equals(jsonObject.getString("contentType"))) {
            if (!TextUtils.isEmpty(translation)) {
                supportData.setContent(translation);
            } else {
                supportData.setContent(content);
            }
            if (!TextUtils.isEmpty(quote)) {
                Log.d("设置文件--->", quote);
                supportData.setExtra(quote);
            }
        } else {
            supportData.setContent(content);
        }
        supportData.setTranslation(translation);
        supportData.setIs_read("0");
        supportData.setLocalFile("");
        supportData.setMessage_id(jsonObject.getString("userId"));
        supportData.setMessage_time(jsonObject.getString("createTime"));
        supportData.setMessage_type(jsonObject.getString("contentType"));

        supportData.setCustomImg(jsonObject.getString("customImg"));
        supportData.setCustomName(jsonObject.getString("id"));
        supportData.setImLan(jsonObject.getString("imLan"));

        String fromId = jsonObject.getString("fromId");
        String toId = jsonObject.getString("toId");
        // When one side is this uid, sender_id is the peer and unionId puts this uid first. With
        // uid "A": fromId "A", toId "B" gives sender "B" and unionId "AB"; fromId "B", toId "A"
        // also gives sender "B" and unionId "AB".
        if (MQTTHelper.uid.equals(fromId)) {
            supportData.setSender_id(toId);
            supportData.setUnionId(fromId + toId);
        } else {
            supportData.setSender_id(fromId);
            supportData.setUnionId(toId + fromId);
        }

        // 状态：0 失败1成功
        supportData.setMsgState("1");
        return supportData;
    }

    /**
     * Builds the customer-service side's CustomerData. Unlike SupportData, it keeps content and
     * translation separately, exactly as received.
     */
    private static CustomerData parseCustomerMsgData(JSONObject jsonObject) {
        CustomerData customerData = new CustomerData();

        String translation = jsonObject.getString("translation");
        String content = jsonObject.getString("content");

        customerData.setTranslation(translation);
        customerData.setContent(content);
        customerData.setHasRead("0");
        customerData.setLocalFile("");
        customerData.setTranslation(translation);
        customerData.setMessageId(jsonObject.getString("userId"));
        customerData.setMessageTime(jsonObject.getString("createTime"));
        customerData.setMessageType(jsonObject.getString("contentType"));
        customerData.setCustomImg(jsonObject.getString("customImg"));
        customerData.setCustomName(jsonObject.getString("customName"));
        customerData.setImLan(jsonObject.getString("imLan"));

        String fromId = jsonObject.getString("fromId");
        String toId = jsonObject.getString("toId");
        String contentFormat = jsonObject.getString("contentFormat");

        customerData.setContentFormat(contentFormat);
        customerData.setToId(toId);
        customerData.setSenderId(fromId);
        // Sender and recipient are stored as received; only unionId is reordered, giving "AB" for
        // uid "A" whichever way the message went.
        if (MQTTHelper.uid.equals(fromId)) {
            customerData.setUnionId(fromId + toId);
        } else {
            customerData.setUnionId(toId + fromId);
        }

        // 状态：0 失败1成功
        customerData.setMsgState("1");
        return customerData;
    }

    /**
     * 获取客服信息
     */
    private static void doGetSupport(String message) {
        JSONObject jsonObject = JSONObject.parseObject(message);
        // Every field comes from the nested content object; if that object is missing, this call
        // throws and the message is dropped.
        String uid = jsonObject.getJSONObject("content").getString("uid"); //客服ID
        String name = jsonObject.getJSONObject("content").getString("name"); //客服名称
        String imLan = jsonObject.getJSONObject("content").getString("imLan"); //客服语言
        String avatar = jsonObject.getJSONObject("content").getString("avatar"); //客服头像

        GetSupporterEvent event = new GetSupporterEvent();
        event.setSupporter_id(uid);
        event.setSupporter_name(name);
        event.setImLan(imLan);
        event.setAvatar(avatar);

        // Saving the avatar lets doMsgSupport attach it to later incoming messages.
        MMKVUtils.INSTANCE.putString("avatar", avatar);

        //更新历史消息的头像
        List<SupportData> supportDataList = SupportMsgDBHelper.getInstance().queryBySenderId("2019050811180000");
        Log.d("消息处理", "客服和本人的消息交互" + new GsonTools().toJson(supportDataList));

        for (SupportData supportData : supportDataList) {
            supportData.setCustomImg(MMKVUtils.INSTANCE.getString("avatar"));
            SupportMsgDBHelper.getInstance().update(supportData);
            EventBus.getDefault().post(new NotifySupportEvent(supportData, "1"));
        }

        // GetSupporterEvent is posted only after all stored rows have been updated.
        EventBus.getDefault().post(event);

    }

    private static void doModifyUserInfo(String message) {
        // Failures are caught here as well, so handleMessage's catch is never reached from this
        // method.
        try {
            JSONObject jsonObject = JSONObject.parseObject(message);
            // status "0" means success; anything else posts an ErrorEvent with the server's
            // errorCode. A success without a content object or without a type posts nothing.
            if (jsonObject.getString("status").equals("0")) {
                JSONObject contentObj = jsonObject.getJSONObject("content");
                UserInfoModifyEvent event = new UserInfoModifyEvent();
                if (contentObj != null && contentObj.containsKey("type")) {
                    String modifyType = contentObj.getString("type");
                    Log.d("修改个人信息--->", contentObj.getString("content") + ";;;" + modifyType);
                    // Type "2" carries a new name and gets its own UpdateNameEvent. All other
                    // types go out as a UserInfoModifyEvent, using the optional fromId as its id.
                    if (TextUtils.equals("2", modifyType)) {
                        EventBus.getDefault().post(new UpdateNameEvent(contentObj.getString("content")));
                    } else {
                        event.setModifyType(modifyType);
                        event.setModifyContent(contentObj.getString("content"));
                        if (contentObj.containsKey("fromId")) {
                            event.setId(contentObj.getString("fromId"));
                        }
                        EventBus.getDefault().post(event);
                    }
                }
            } else {
                String errorCode = jsonObject.getString("errorCode");
                EventBus.getDefault().post(new ErrorEvent(errorCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles the login reply: subscribes to the topic the server assigns, requests offline data
     * according to role, uploads a pending avatar, and finally posts MqttOnlineEvent.
     */
    private static void doLoginInfo(String message) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(message);
            if (jsonObject.containsKey("content")) {
                JSONObject contentObj = jsonObject.getJSONObject("content");
                if (contentObj.containsKey("clientId")) {
                    contentObj.getString("clientId");
                }
                // Subscribes with QoS 1 to everything under the assigned topic, using "/#" as the
                // multi-level wildcard. The outcome only reaches the log through the callback.
                if (contentObj.containsKey("topic")) {
                    String topic = contentObj.getString("topic");
                    Log.d("doLoginInfo", "开始AA--" + topic);
                    MQTTHelper.getInstance().sub(topic + "/#", 1, new MQTTHelper.IMqttCallback() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            Log.d(TAG, "onSuccess: sub ");

                            Log.d("doLoginInfo", "sub success topic-->" + topic);
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                            Log.w("doLoginInfo", "sub error : " + asyncActionToken.getException() + "--");

                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This part runs after the try block, so it still runs when the login payload has no
        // content or fails to parse.
        Log.i(TAG, "doLoginInfo: " + message + "--" + MQTTHelper.clientId);
        Log.e("离线消息--->", "MQTTHelper.roleId === " + MQTTHelper.roleId);
        JSONObject jsonObject = new JSONObject();
        // The offline request depends on the role, "1" for the user app and "3" for customer
        // service. For an empty or any other roleId, no request is made, but the avatar step and
        // MqttOnlineEvent still follow.
        if (!TextUtils.isEmpty(MQTTHelper.roleId)) {
            if ("1".equals(MQTTHelper.roleId)) {//用户端
                // When the user app is in the background, this returns at once, which also skips
                // the avatar upload and the MqttOnlineEvent below.
                if (!ITourBudsApplication.getInstance().isForeground()) {
                    Log.e("MqttMessageHandler", "doLoginInfo: do not get info is not in Foreground");
                    return;
                }
                if (Config.GOOGLE || Config.temporaryReview) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("type", "0");
                    MQTTHelper.getInstance().pub(jsonObject1.toJSONString(), "/posts/postsOffLine", 1);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("imLang", AppUtil.languageType);
                    MQTTHelper.getInstance().pub(jsonObject2.toJSONString(), "/posts/getPostsModule", 1);
                }
                // Requests offline messages with sendMessageId "0"; a message arriving on
                // /message/messageOffline is handled by doOfflineMsg.
                jsonObject.put("sendMessageId", "0");
                MQTTHelper.getInstance().pub(jsonObject.toJSONString(), "/message/messageOffline", 1);
                Log.d("离线消息--->", "111");

                SupportMsgDBHelper.getInstance().queryAllMsg();
            } else if ("3".equals(MQTTHelper.roleId)) {//客服端
                jsonObject.put("sendMessageId", "0");
                Log.d("离线消息--->", "222");

                MQTTHelper.getInstance().pub(jsonObject.toJSONString(), "/message/messageOffline", 1);

                SupportMsgDBHelper.getInstance().queryAllMsgMap();
            }
        }
        //发送保存的头像
        User user = UserUtils.getCurrent();
        // A pending local avatar is re-sent as a type "4" user-info change, with this uid as
        // fromId.
        if (user.isNeedUpdateImg()) {
            JSONObject userImgContent = new JSONObject();
            userImgContent.put("type", "4");
            userImgContent.put("content", user.getAvatar());
            userImgContent.put("fromId", MQTTHelper.uid);
            MQTTHelper.getInstance().pub(userImgContent.toJSONString(), TopicConfig.TOPIC_MODIFY_USERINFO, 1);
        }
        //清除头像待上传标记
        user.setNeedUpdateImg(false);
        // The pending flag is cleared and saved whether or not an upload was published, so a later
        // login does not send the avatar again.
        UserUtils.saveUser(user);

        // Posted last, after the offline request and the avatar upload have been handed to
        // MQTTHelper.
        EventBus.getDefault().post(new MqttOnlineEvent());

    }

    /**
     * 接收离线消息并存到数据库
     * 消息显示为未读消息
     */
    private static void doOfflineMsg(String message) {
        // The whole message is ignored for anonymous logins.
        if (UserUtils.getCurrent().getLoginType().equals("Anonymous")) {
            return;
        }
        boolean hasNewMsg = false;
        // The cast expects the payload to be a JSON object; an array payload throws
        // ClassCastException, and handleMessage's catch drops the message.
        JSONObject jsonObject = (JSONObject) JSON.parse(message);
        if ("3".equals(MQTTHelper.roleId)) { //客服
            Log.d("显示的数据", "获取数据----" + MQTTHelper.roleId);
            // Customer service stores only messages from others, as support rows; an empty list
            // ends the method with no unread refresh.
            List<SupportData> supportDataList = parseSupportMsgList(jsonObject.getString("content"));
            if (supportDataList.size() <= 0) {
                return;
            } else {
                Log.d("显示的数据", "开始插入---");
                SupportMsgDBHelper.getInstance().insert(supportDataList);
                hasNewMsg = true;
            }
        } else {
            // parseMsgList has already stored any msgType 12 entries as support rows and posted
            // UnReadEvent, so those remain even when the return below is taken for an empty chat
            // list.
            List<MsgData> msgDataList = parseMsgList(jsonObject.getString("content"));
            if (msgDataList.size() <= 0) {
                return;
            } else {

                // The raw array is read a second time because the fixed-sender check needs every
                // entry's fromId, including entries that parseMsgData turned into call translation
                // lines.
                JSONArray contentObj = JSONArray.parseArray(jsonObject.getString("content"));
                if (contentObj != null && contentObj.size() > 0) {
                    for (JSONObject contentJson : contentObj.toJavaList(JSONObject.class)) {
                        String friendId = contentJson.getString("fromId");
                        // A message from either of these two fixed ids adds a friend entry that
                        // uses the app's name and launcher icon as its display data.
                        if (TextUtils.equals(friendId, "20200410000001177")) {
                            String imgUri = "android.resource://" + ITourBudsApplication.getInstance().getPackageName() + "/" + R.drawable.ic_launcher2;
                            ArrayList<FriendListData> data = new ArrayList<>();
                            data.add(new FriendListData("20200410000001177", "2", "0", TopicConfig.uid, "1", "",
                                    TopicConfig.uid + "20200410000001177", "", "1", "QINAIDEFANYIGUAN",
                                    ITourBudsApplication.getInstance().getString(R.string.appName), TopicConfig.uid, ITourBudsApplication.getInstance().getString(R.string.appName), "",
                                    imgUri, "", 1, AppUtil.languageType, "W", "", "", "", "", 0, ""));

                            FriendDBHelper.getInstance().insertFriend(data, "1");
                            Log.d("是否收到1177官方消息--->", "是");
                        } else if (TextUtils.equals(friendId, "20230306001815795")) {
                            String imgUri = "android.resource://" + ITourBudsApplication.getInstance().getPackageName() + "/" + R.drawable.ic_launcher2;
                            ArrayList<FriendListData> data = new ArrayList<>();
                            data.add(new FriendListData("20230306001815795", "2", "0", TopicConfig.uid, "1", "",
                                    TopicConfig.uid + "20230306001815795", "", "1", "QINAIDEFANYIGUANKEFU",
                                    ITourBudsApplication.getInstance().getString(R.string.appName), TopicConfig.uid, ITourBudsApplication.getInstance().getString(R.string.appName), "",
                                    imgUri, "", 1, AppUtil.languageType, "W", "", "", "", "", 0, ""));

                            FriendDBHelper.getInstance().insertFriend(data, "1");
                            Log.d("是否收到5795官方消息--->", "是");

                        }

                    }
                }



                // Chat rows are inserted after the friend entries, and noticeUnreadMsg then
                // recounts unread rows from the database.
                MsgDBHelper.getInstance().insert(msgDataList);
                hasNewMsg = true;
                noticeUnreadMsg();
            }
        }
        if (ServiceUtils.shouldNotify()) {
            if (hasNewMsg) {

                Intent intent = new Intent(ITourBudsApplication.getInstance(), NewMainHomeActivity.class)
                        .putExtra("page", 1);
                // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 100
                // before this one is created.
                PendingIntent.getActivity(ITourBudsApplication.getInstance(), 100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                FriendDBHelper.getInstance().getUnRead();
            }

        }
    }

    /**
     * Counts unread chat rows and, when there are any, refreshes the friend list's unread state.
     */
    private static void noticeUnreadMsg() {
        int unNum = 0;
        // Counts every stored chat row whose is_read is "0", across all conversations; the inner
        // loop's direction does not change the count.
        Map<String, List<MsgData>> map = MsgDBHelper.getInstance().getDataListMap();
        for (Map.Entry<String, List<MsgData>> item : map.entrySet()) {
            List<MsgData> msgDataList = item.getValue();
            if (msgDataList != null && msgDataList.size() > 0) {
                for (int i = msgDataList.size() - 1; i >= 0; i--) {
                    if ("0".equals(msgDataList.get(i).getIs_read())) {
                        unNum++;
                        msgDataList.get(i).getContent();
                    }
                }
            }

        }
        // The refresh runs only when some row is unread and the named activity is not running.
        // Request code 166 keeps this PendingIntent apart from the one doOfflineMsg makes with
        // code 100.
        if (unNum > 0 && !ServiceUtils.isActivityRunnint(ITourBudsApplication.getInstance(), "com.mirevel.baiguotong.ui.MainActivity")) {

            Intent intent = new Intent(ITourBudsApplication.getInstance(), NewMainHomeActivity.class)
                    .putExtra("page", 1);
            PendingIntent.getActivity(ITourBudsApplication.getInstance(), 166, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            FriendDBHelper.getInstance().getUnRead();
        }
    }


    /**
     * Turns an offline array into support rows, leaving out those this uid sent; a null or empty
     * array gives an empty list.
     */
    private static List<SupportData> parseSupportMsgList(String contentStr) {
        List<SupportData> result = new ArrayList<>();
        JSONArray contentObj = JSONArray.parseArray(contentStr);
        if (contentObj != null && contentObj.size() > 0) {
            for (JSONObject contentJson : contentObj.toJavaList(JSONObject.class)) {
                SupportData supportData = parseSupportMsgData(contentJson);
                String fromId = contentJson.getString("fromId");
                Log.d("显示的数据", "fromId----" + fromId + ";;" + MQTTHelper.uid);
                // The check reads fromId from the raw JSON because parseSupportMsgData stores the
                // peer as sender_id, so sender_id cannot tell who sent the message.
                if (!TextUtils.equals(fromId, MQTTHelper.uid)) {
                    Log.d("显示的数据", "添加数据---");
                    // 跳过本人发出的消息
                    result.add(supportData);
                }
            }
        }
        return result;
    }

    /**
     * Splits an offline array: support entries are stored right away, and the rest become MsgData
     * rows returned to the caller.
     */
    private static List<MsgData> parseMsgList(String contentStr) {
        List<MsgData> result = new ArrayList<>();
        JSONArray contentObj = JSONArray.parseArray(contentStr);
        List<SupportData> supportMsg = new ArrayList<>();
        if (contentObj != null && contentObj.size() > 0) {
            for (JSONObject contentJson : contentObj.toJavaList(JSONObject.class)) {
                // getIntValue yields 0 for a missing msgType, so such entries go to parseMsgData;
                // msgType 12 entries are kept only if another user sent them.
                if (contentJson.getIntValue("msgType") == 12) {
                    if (!TextUtils.equals(contentJson.getString("fromId"), MQTTHelper.uid)) {
                        supportMsg.add(parseSupportMsgData(contentJson));
                    }
                } else {
                    MsgData msgData = parseMsgData(contentJson);
                    // parseMsgData returns null for call translation entries after posting them,
                    // so they never reach the chat table.
                    if (msgData != null) {
                        result.add(msgData);
                    }
                }
            }
        }
        // These support rows are inserted here, before the caller decides anything, and one
        // UnReadEvent is posted per batch.
        if (!supportMsg.isEmpty()) {
            Log.d("显示的数据", "开始插入A---");
            SupportMsgDBHelper.getInstance().insert(supportMsg);
            EventBus.getDefault().post(new UnReadEvent());
        }
        return result;
    }

    /**
     * Maps one offline entry to a MsgData, or returns null after forwarding a call translation
     * entry.
     */
    private static MsgData parseMsgData(JSONObject contentJson) {
        // An entry with lxServiceId holds a JSON string in content; that string goes to
        // doCallTranslateMessage and no chat row is made.
        if (contentJson.containsKey("lxServiceId")) {
            doCallTranslateMessage(contentJson.getString("content"));
            return null;
        }
        MsgData msgData = new MsgData();

        msgData.setIs_read("0");
        msgData.setLocalFile("");

        // createTime is parsed in the device's default time zone into epoch milliseconds. If
        // parsing fails, for example on another format or null, the raw value is kept, which is
        // the text "null" when the field is missing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            msgData.setMessage_time("" + format.parse(contentJson.getString("createTime")).getTime());
        } catch (Exception e) {
            msgData.setMessage_time("" + contentJson.getString("createTime"));
        }
        // A missing contentType defaults to "1", which the text branches below rely on.
        if (!contentJson.containsKey("contentType")) {
            msgData.setMessage_type("1");
        } else {
            msgData.setMessage_type(contentJson.getString("contentType"));
        }
        msgData.setMessage_id(contentJson.getString("userId"));

        String msgType = contentJson.getString("msgType");
        // msgType "3" and "5" take a path where toId becomes sender_id and the original fromId is
        // kept in extra; all other msgTypes pair the two ids by which side is this uid.
        if (msgType.equals("3") || msgType.equals("5")) {
            User user = UserUtils.getCurrent();
            String language = "zh-Hans";
            // The wanted translation language is "zh-Hans" when the user's imSpeechLang is
            // "zh-Hans" or "zh-CN". Otherwise it is the part before the first "-": "en-US" gives
            // "en", and "ja" stays "ja".
            if (!language.equals(user.getImSpeechLang()) && !"zh-CN".equals(user.getImSpeechLang())) {
                language = user.getImSpeechLang().split("-")[0];
            }

            if (msgData.getMessage_type().equals("1")) {
                if (!TextUtils.isEmpty(contentJson.getString("translation"))) {

                    // msgType "5" carries a plain translation string, while msgType "3" carries a
                    // JSON array of per-language translations.
                    if (msgType.equals("5")) {
                        msgData.setTranslation(contentJson.getString("translation"));
                    } else {
                        try {
                            List<TranslationData> translationDataList = JSONObject.parseArray(contentJson.getString("translation"), TranslationData.class);
                            for (TranslationData translationData : translationDataList) {
                                // Entries are checked in order: one for the wanted language fills
                                // translation, and one for "en" fills translationEn. When the
                                // wanted language is itself "en", the first test always matches,
                                // so translationEn stays unset; a parse failure leaves both unset.
                                if (translationData.getTo().equals(language)) {
                                    msgData.setTranslation(translationData.getText());
                                } else if (translationData.getTo().equals("en")) {
                                    msgData.setTranslationEn(translationData.getText());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

            } else {
                msgData.setTranslation(contentJson.getString("translation"));
            }
            msgData.setSender_id(contentJson.getString("toId"));
            msgData.setToId(MQTTHelper.uid);
            msgData.setExtra(contentJson.getString("fromId"));
            // unionId is this uid followed by toId, for example uid "A" and toId "G" give "AG".
            msgData.setUnionId(MQTTHelper.uid + contentJson.getString("toId"));
        } else {
            String fromId = contentJson.getString("fromId");
            String toId = contentJson.getString("toId");

            // Same pairing as parseSupportMsgData: sender_id is the peer and unionId puts this uid
            // first, so both directions between "A" and "B" share "AB".
            if (MQTTHelper.uid.equals(fromId)) {
                msgData.setSender_id(toId);
                msgData.setToId(fromId);
                msgData.setUnionId(fromId + toId);
            } else {
                msgData.setSender_id(fromId);
                msgData.setToId(toId);
                msgData.setUnionId(toId + fromId);
            }
            msgData.setTranslation(contentJson.getString("translation"));
        }
        // Types "4" and "5" store no content and set extra to "1", overwriting the fromId stored
        // above on the msgType "3"/"5" path.
        if (msgData.getMessage_type().equals("5") || msgData.getMessage_type().equals("4")) {
            msgData.setExtra("1");
        } else {
            msgData.setContent(contentJson.getString("content"));
        }
        msgData.setMsgState("1");

        // When userId is missing, fromId is used as message_id.
        if (TextUtils.isEmpty(msgData.getMessage_id())) {
            msgData.setMessage_id(contentJson.getString("fromId"));
        }

        return msgData;
    }

    /**
     * 视频通话收到对方消息
     */
    private static void doCallTranslateMessage(String message) {
        JSONObject jsonObject = JSON.parseObject(message);
        CallMessage callMessage = new CallMessage();
        callMessage.setSource(jsonObject.getString("content"));
        String targetText = jsonObject.getString("translation");
        callMessage.setTarget(targetText);
        // A translation holding exactly two blocks separated by a blank line is split: for
        // "Hola\n\nHello", target becomes "Hello" and target2 "Hola". Any other count keeps the
        // whole text as target; a missing translation throws here.
        String[] strings = targetText.split("\n\n");
        if (strings.length == 2) {
            callMessage.setTarget(strings[1]);
            callMessage.setTarget2(strings[0]);
        }
        // Here partial means status "1", whereas doVoIPTranslate treats partial "0" as partial.
        callMessage.partial = "1".equals(jsonObject.getString("status"));
        callMessage.setPhrases(false);
        callMessage.setFromRemote(true);
        callMessage.setTimeStamp(jsonObject.getString("createTime"));
        // Type 1 marks lines whose fromId equals this uid and 0 all others; createTime is used as
        // the timestamp unchanged.
        callMessage.setType(jsonObject.containsKey("fromId") && jsonObject.getString("fromId").equals(MQTTHelper.uid) ? 1 : 0);
        EventBus.getDefault().post(callMessage);
    }

    /**
     * 录音文件翻译结果
     */
    private static void doSendAudioTranslate(String message) {
        JSONObject jsonObject = JSON.parseObject(message);

        String messageId = jsonObject.getString("messageId");
        String fromId = jsonObject.getString("fromId");
        String toId = jsonObject.getString("toId");
        String result = jsonObject.getString("result");
        String fromLan = jsonObject.getString("fromLan");
        String status = jsonObject.getString("status"); // 1最终 2部分

        // Results are applied only to a support message already stored under messageId; otherwise
        // the message is dropped silently.
        SupportData supportData = SupportMsgDBHelper.getInstance().queryByMsgId(messageId);
        if (supportData != null) {
            JSONObject extraJson;
            try {
                // extra may hold a quote string or earlier JSON. Anything that does not parse as
                // JSON is replaced by a new object, and its old text is lost.
                if (!TextUtils.isEmpty(supportData.getExtra())) {
                    extraJson = JSONObject.parseObject(supportData.getExtra());
                } else {
                    extraJson = new JSONObject();
                }
            } catch (Exception e) {
                e.printStackTrace();
                extraJson = new JSONObject();
            }

            extraJson.put("status", status);
            extraJson.put("messageId", messageId);
            extraJson.put("lan", LanguageData.speech2text(fromLan));

            // Status "2" replaces the partial text each time; status "1" appends to the final text
            // and clears the partial. For example, finalText "Hello" plus result " world" with
            // status "1" gives "Hello world". A missing status throws.
            if (status.equals("2")) {
                extraJson.put("partialText", result);
            } else if (status.equals("1")) {
                if (!TextUtils.isEmpty(extraJson.getString("finalText"))) {
                    extraJson.put("finalText", extraJson.getString("finalText") + result);
                } else {
                    extraJson.put("finalText", result);
                }
                extraJson.put("partialText", "");
            }
            supportData.setExtra(extraJson.toJSONString());

            SupportMsgDBHelper.getInstance().update(supportData);

            MessageUpdatesEvent event = new MessageUpdatesEvent();
            // The event carries the same merged JSON that was stored, along with the row's
            // sender_id as audioTranslateId.
            event.setAudioTranslateId(supportData.getSender_id());
            event.setJsonExtra(extraJson.toJSONString());
            event.setFriendId(supportData.getSender_id().equals(MQTTHelper.uid) ? supportData.getToId() : supportData.getSender_id());
            EventBus.getDefault().post(event);
        }

    }

    // 对方撤回消息
    private static void doMsgRevoke(String message) {
        JSONObject jsonObject = JSONObject.parseObject(message);
        Log.d("对方撤回消息1--->", "" + jsonObject.containsKey("sequenceId"));
        // Without a sequenceId nothing happens; the lookup by sequenceId is left to
        // SupportMsgDBHelper.checkMessageRevoke.
        if (jsonObject.containsKey("sequenceId")) {
            String sequenceId = jsonObject.getString("sequenceId");
            SupportMsgDBHelper.getInstance().checkMessageRevoke(sequenceId);
        }
    }

    /**
     * 已读消息处理
     */
    private static void doMsgRead(String message) {
        JSONObject jsonObject = JSONObject.parseObject(message);
        // Only status "0" is processed; content is itself a JSON string and is parsed separately.
        if (jsonObject.getString("status").equals("0")) {
            JSONObject contentJson = JSONObject.parseObject(jsonObject.getString("content"));
            MsgDBHelper.getInstance().setReadFrom(contentJson.getString("friendId"), contentJson.getString("sequenceId"));
            String id = contentJson.getString("id");  //客服已读的消息ID
            String sequenceId = contentJson.getString("sequenceId");
            // Chat read marks always apply, while support read marks apply only when the content
            // has an id.
            if (!TextUtils.isEmpty(id)) {
                SupportMsgDBHelper.getInstance().checkRead(sequenceId);
            }

        }

    }


    /**
     * 群聊列表增删改
     *
     * @param type 创建 邀请  踢出
     */
    private static void doGroupAction(String type, String message) {
        // type is one of "create", "remove" or "invite", fixed by the topic that handleMessage
        // matched.
        Log.d("当前模块-->", "doGroupAction;;" +
                "type==" + type + "message==" + message);
        String friendIds = "";
        String groupId = "";
        GroupActionEvent event = null;
        String errorCode = "";
        UpdateGroupInfoEvent updateGroupInfoEvent = null;
        JSONObject jsonObject = JSONObject.parseObject(message);
        jsonObject.getString("status");
        String p2pInfo = "";
        // friendIds, groupId and type are read from content; if one read fails, the values already
        // read are kept.
        if (jsonObject.containsKey("content")) {
            try {
                friendIds = jsonObject.getJSONObject("content").getString("friendIds");
                groupId = jsonObject.getJSONObject("content").getString("groupId");
                if (jsonObject.getJSONObject("content").containsKey("type")) {
                    p2pInfo = jsonObject.getJSONObject("content").getString("type");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A reply without content reports its errorCode, if it has one, and processing
            // continues with empty ids.
            if (jsonObject.containsKey("errorCode")) {
                errorCode = jsonObject.getString("errorCode");
                EventBus.getDefault().post(new ErrorEvent(errorCode));
            }
        }

        // friendIds is a comma-separated list: "a,b" gives ["a","b"], "a" gives ["a"], and null or
        // empty gives an empty array, which skips the member updates.
        String[] friendIdsList = {};
        if (friendIds != null && friendIds.length() > 0 && friendIds.contains(",")) {
            friendIdsList = friendIds.split(",");
        } else if (friendIds != null && friendIds.length() > 0) {
            friendIdsList = new String[]{friendIds};
        }

        event = new GroupActionEvent();
        updateGroupInfoEvent = new UpdateGroupInfoEvent();
        // Only status "0" marks both events as successful; a missing status throws here.
        if (jsonObject.getString("status").equals("0")) {
            event.setSuccess(true);
            updateGroupInfoEvent.setSuccess(true);
            boolean isMeeting = false;
            // A meeting reply enters the create path even for invite or remove, because isMeeting
            // is tested alongside the type.
            if (jsonObject.getJSONObject("content").containsKey("type")) {
                isMeeting = jsonObject.getJSONObject("content").getString("type").equals("meeting");
            }
            if ("create".equals(type) || isMeeting) {
                //创建群成功后的操作
                if (jsonObject.getJSONObject("content").containsKey("type")) {
                    String contentType = jsonObject.getJSONObject("content").getString("type");
                    // Replies for p2p, text and meeting build a CreateGroupP2PEvent from content
                    // and return before the GroupActionEvent, the member updates and the
                    // /group/publicGroup request at the end of this method.
                    if ("p2p".equals(contentType) || "text".equals(contentType) || "meeting".equals(contentType)) {
                        //创建p2p后的操作
                        //会议退出时不进入会议界面
                        if ("meeting".equals(contentType) && "remove".equals(type)) {
                            // A meeting remove returns before posting anything.
                            return;
                        }
                        Log.d("当前页面", "----onCreateGroupP2PEvent---");
                        CreateGroupP2PEvent eventP2P = new CreateGroupP2PEvent();
                        eventP2P.setType(type);
                        JSONObject contentObj = jsonObject.getJSONObject("content");
                        eventP2P.setShareLink(contentObj.getString("shareLink"));
                        eventP2P.setGroupId(contentObj.getString("groupId"));
                        eventP2P.setHostAgoraUid(contentObj.getIntValue("hostAgoraUid"));
                        eventP2P.setTopicNo(contentObj.getString("topicNo"));
                        eventP2P.setPinCode(contentObj.getString("pinCode"));
                        eventP2P.setAgoraUid(contentObj.getIntValue("agoraUid"));
                        eventP2P.setMeetingLan(contentObj.getString("meetingLan"));
                        eventP2P.setHost(contentObj.getString("host"));
                        eventP2P.setCallType(contentObj.getString("callType"));
                        eventP2P.setStartTime(contentObj.getString("startTime"));
                        eventP2P.setEndTime(contentObj.getString("endTime"));
                        eventP2P.setMeetingLanFrom(contentObj.getString("meetingLanFrom"));
                        eventP2P.setMeetingLanTo(contentObj.getString("meetingLanTo"));
                        eventP2P.setMeetingId(contentObj.getString("meetingId"));
                        eventP2P.setConferenceReservation(contentObj.getString("conferenceReservation"));
                        eventP2P.setMasterId(contentObj.getString("masterId"));
                        eventP2P.setPassword(contentObj.getString("password"));
                        // screenSharing is set only when groupInfo is present.
                        if (contentObj.containsKey("groupInfo")){
                           JSONObject groupInfoObj = contentObj.getJSONObject("groupInfo");
                           eventP2P.setScreenSharing(groupInfoObj.getString("screenSharing"));
                        }


                        EventBus.getDefault().post(eventP2P);
                        // The meeting user list is cleared first, so it stays empty when the reply
                        // has no groupInfo or no userInfo array.
                        MeetingManager.instance().clearUserInfoList();
                        if (jsonObject.getJSONObject("content").containsKey("groupInfo")) {
                            JSONArray userArr = jsonObject.getJSONObject("content").getJSONObject("groupInfo").getJSONArray("userInfo");
                            if (userArr != null) {
                                List<UserInfo> userInfos = userArr.toJavaList(UserInfo.class);
                                MeetingManager.instance().setUserInfoList(userInfos);
                            }
                        }

                        return;
                    }

                }
                // For an ordinary new group, the group list is requested again and the member list
                // for the new id is fetched.
                MQTTHelper.getInstance().pub(new JSONObject().toJSONString(), "/group/getGroup", 1);
                JSONObject contentJson = jsonObject.getJSONObject("content");
                getGroupMember(contentJson.getString("id"));


                // When forwardCreate is set, only a ForwardCreateEvent with the new id is posted,
                // and the flag is cleared, so it applies to a single creation.
                if (forwardCreate) {
                    ForwardCreateEvent fcEvent = new ForwardCreateEvent();
                    fcEvent.setGroupId(contentJson.getString("id"));
                    EventBus.getDefault().post(fcEvent);
                    forwardCreate = false;
                } else {
                    try {
                        //判断创建群后是否进入群聊页面(直播间创建群需要留在直播间页面)
                        int count = ITourBudsApplication.activitiesCollector.size();
                        // The last entry in activitiesCollector is taken as the top activity. If
                        // it is FoundLiveActivity the method returns, skipping the
                        // GroupActionEvent and everything after it; an empty collector throws, and
                        // the catch lets the method continue.
                        Log.d("ChatNormal", "ChatNormal==" + ITourBudsApplication.activitiesCollector.get(count - 1).getLocalClassName());
                        if (ITourBudsApplication.activitiesCollector.get(count - 1).getLocalClassName().contains("FoundLiveActivity")) {
                            return;
                        }
                        FriendListData friendListData = new FriendListData();
                        friendListData.setType("2");
                        friendListData.setFriendId(contentJson.getString("id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The toast text is the action name, set for success and failure alike.
        event.setToastTxt(type);

        //更新本地群成员数据
        if (friendIdsList != null && friendIdsList.length > 0) {
            // Member updates run whenever content supplied friendIds, whatever the status.
            if ("remove".equals(type)) {
                // A p2pInfo of "0" also posts UpdateGroupInfoEvent and deletes the group's own
                // friend row.
                if (p2pInfo.equals("0")) {
                    EventBus.getDefault().post(updateGroupInfoEvent);
                    FriendDBHelpers.INSTANCE.friendDao().delete(groupId);
                }
                //删除群成员
                GroupMemDBHelper.getInstance().deleteGroupMember(groupId, friendIdsList);
                // After the member rows are deleted, this device unsubscribes from the group's
                // topics through unsubGroupMsgTopic.
                unsubGroupMsgTopic(jsonObject.getJSONObject("content").getString("groupId"));
            } else if ("invite".equals(type)) {

                // Member rows for invited ids are built from the local friend records for those
                // ids and inserted under groupId.
                List<com.raltevo.translatordevice.videocall.data.FriendListData> friendList =
                        FriendDBHelpers.INSTANCE.queryById(friendIdsList);
                GroupMemberInfo memberInfo = new GroupMemberInfo();
                List<GroupMemberInfo> groupMemberInfo = memberInfo.coverFriend(groupId, friendList);
                GroupMemDBHelper.getInstance().insert(groupMemberInfo);
            }
        }

        EventBus.getDefault().post(event);
        // A publicGroup request with an empty JSON body and no callback ends every path that
        // reaches this point.
        MQTTHelper.getInstance().pub(new JSONObject().toJSONString(), "/group/publicGroup", 1, null);
    }

    /**
     * 群成员拉取订阅
     */
    private static void getGroupMember(String groupId) {
        JSONObject paMqtt = new JSONObject();
        paMqtt.put("groupId", groupId);
        MQTTHelper.getInstance().pub(paMqtt.toJSONString(), "/group/getGroupMember", 1, new MQTTHelper.IMqttCallback() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                // Cached members of this group are deleted only when the publish callback reports
                // success; on failure they are left as they are.
                GroupMemDBHelper.getInstance().deleteGroupMembers(groupId);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

            }
        });

    }


    /**
     * 解除群消息订阅
     */
    private static void unsubGroupMsgTopic(String groupId) {
        // Removes the wildcard subscription for one group: id "42" unsubscribes "group_42/#".
        MQTTHelper.getInstance().unsub("group_" + groupId + "/#", null);
    }

    /**
     * 直播间人数类型
     */
    private static void doLiveNum(String message) {
        JSONObject jsonObject = JSONObject.parseObject(message);
        if (jsonObject.getString("status").equals("0")) {
            // meetingNumber is read from content.groupInfo; a missing object throws before any
            // event is posted.
            String meetingNumber = jsonObject.getJSONObject("content").getJSONObject("groupInfo").getString("meetingNumber");
            LiveNumEvent event = new LiveNumEvent();
            event.setNum(meetingNumber);
            EventBus.getDefault().post(event);
            String type = jsonObject.getJSONObject("content").getString("type");
            // The call type then decides a second event: p2p and text give a P2PEvent with userId
            // and an optional uid, and meeting gives the host and the full user list.
            if ("p2p".equals(type) || "text".equals(type)) {
                P2PEvent p2PEvent = new P2PEvent();
                p2PEvent.setUserId(jsonObject.getJSONObject("content").getString("userId"));
                if (jsonObject.getJSONObject("content").containsKey("agoraUid")) {
                    p2PEvent.setAgoraUid(jsonObject.getJSONObject("content").getIntValue("agoraUid"));
                }
                EventBus.getDefault().post(p2PEvent);
            } else if ("meeting".equals(type)) {
                String hostAgoraUid = jsonObject.getJSONObject("content").getString("hostAgoraUid");
                String host = jsonObject.getJSONObject("content").getString("host");
                JSONArray userArr = jsonObject.getJSONObject("content").getJSONObject("groupInfo").getJSONArray("userInfo");
                List<UserInfo> userInfoList = userArr.toJavaList(UserInfo.class);
                TemporaryGroupInfoEvent temporaryGroupInfoEvent = new TemporaryGroupInfoEvent();
                temporaryGroupInfoEvent.setAgoraUid(hostAgoraUid);
                temporaryGroupInfoEvent.setHost(host);
                temporaryGroupInfoEvent.setUserInfoList(userInfoList);
                EventBus.getDefault().post(temporaryGroupInfoEvent);
            }

        }
    }

    /**
     * 通话状态回调
     */
    private static void doAudioCallAck(String message, String tp) {
        JSONObject jsonObject = JSONObject.parseObject(message);
        // A present status other than "0" becomes an ErrorEvent and ends handling; a missing
        // status is treated as success.
        if (jsonObject.containsKey("status") && !"0".equals(jsonObject.getString("status"))) {
            String errorCode = jsonObject.getString("errorCode");
            Log.d("电话回调-->", "doSendMsgAck()-->message==" + message + ";;tp==" + tp);
            EventBus.getDefault().post(new ErrorEvent(errorCode));
            return;
        }

        if (tp.equals("/call/callingBack")) {
            JSONObject message1 = (JSONObject) JSON.parse(message);
            // The call's dataId and toId are stored in RTCConfig's static fields, replacing any
            // earlier values.
            RTCConfig.data_id = message1.getString("dataId");
            RTCConfig.to_id = message1.getString("toId");
        } else if (tp.equals("/call/refuse")) {
            JSONObject body = (JSONObject) JSON.parse(message);
            // A refusal counts only for the call whose channel id matches RTCConfig.channelId, and
            // only then is status "2" posted.
            if (body.getString("content").equals(RTCConfig.channelId)) {
                CallStatusEvent event = new CallStatusEvent();
                event.setStatus("2");
                EventBus.getDefault().post(event);
            }
        } else if (tp.equals("/call/hangUp")) {
            // A hang-up posts status "4" without checking the channel.
            CallStatusEvent event = new CallStatusEvent();
            event.setStatus("4");
            EventBus.getDefault().post(event);
        } else if (tp.equals("/call/answer")) {

        } else if (tp.equals("/call/onThePhone")) {
            CallStatusEvent event = new CallStatusEvent();
            // onThePhone posts status "7" together with the payload's content.
            event.setStatus("7");
            JSONObject content = (JSONObject) JSON.parse(message);
            event.setContent(content.getString("content"));
            EventBus.getDefault().post(event);
        } else if (tp.equals("/call/cancel")) {
            JSONObject content = (JSONObject) JSON.parse(message);
            String s = content.getString("content");
            // A cancel for a different channel is logged and ignored.
            if (!s.equals(RTCConfig.channelId)){
                Log.d(TAG, "doAudioCallAck: " + s + " RTCConfig.channelId = " + RTCConfig.channelId);
                return;
            }
            Log.d(TAG, "doAudioCallAck: cancel "+ RTCConfig.channelId);
            CallStatusEvent event = new CallStatusEvent();
            event.setStatus("6");
            // Posted sticky, so EventBus keeps this status "6" event and delivers it to
            // subscribers that register later, until it is removed.
            EventBus.getDefault().postSticky(event);
        }

    }

    // 关闭直播
    private static void doDelGroup(String message) {
        JSONObject jsonObject = JSONObject.parseObject(message);
        String status = jsonObject.getString("status");
        Log.d("关闭直播--->", "doDelGroup接收Mqtt  status === " + status);
        // Only status "0" posts the del event.
        if (status.equals("0")) {
            LiveGroupEvent event = new LiveGroupEvent();
            event.setType("del");
            //将直播id传出去
            try {
                // A missing groupId is caught here, so the event is still posted, only without an
                // id.
                String id = jsonObject.getJSONObject("content").getString("groupId");
                event.setId(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 处理H5回调
     */
    private static void doAddGroup(String msg) {
        JSONObject jsonObject = JSONObject.parseObject(msg);
        JSONObject contentObj = jsonObject.getJSONObject("content");
        // Only content whose description is "h5Callback" opens a call screen; any other addGroup
        // message just requests the group list again.
        if (contentObj.containsKey("description") && "h5Callback".equals(contentObj.getString("description"))) {
            String type = contentObj.getString("callType");
            String friendIds = contentObj.getString("friendIds");
            String groupId = contentObj.getString("groupId");
            // callType "text" opens TemporaryChatActivity and any other value
            // MeetingTranslateActivity; a missing callType throws.
            Class toActivity = MeetingTranslateActivity.class;
            if (type.equals("text")) {
                toActivity = TemporaryChatActivity.class;
            }
            long id = contentObj.getLongValue("id");

            // id is treated as a millisecond timestamp, and a callback more than 90,000 ms old is
            // dropped: one 95,000 ms old returns here, one 30,000 ms old goes on. A missing id
            // reads as 0 and is therefore always too old.
            if (System.currentTimeMillis() - id > 90 * 1000) {
                Log.e(TAG, "doH5CallBack: too late");
                return;
            }
            Intent intent =new Intent(ITourBudsApplication.getInstance(), toActivity);
            intent.putExtra("groupNum", "2");
            intent.putExtra("groupId", groupId);
            intent.putExtra("callType", type);
            intent.putExtra("type", "p2p");
            intent.putExtra("topic", contentObj.getString("topicNo"));
            intent.putExtra("startTime", System.currentTimeMillis());
            // The session window is fixed at now plus 600,000 ms, which is ten minutes.
            intent.putExtra("endTime", System.currentTimeMillis() + 10 * 60 * 1000);
            intent.putExtra("num", 2);
            intent.putExtra("lanTo",contentObj.getString("sourceLan"));
            intent.putExtra("lanFrom",contentObj.getString("destLan"));
            intent.putExtra("agoraUid",contentObj.getIntValue("agoraUid"));
            intent.putExtra("friendIds",contentObj.getString("friendIds"));
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // While a call is active, the callback is answered with /call/onThePhone to friendIds,
            // carrying groupId as both content and dataId, and no screen opens.
            if (RTCConfig.is_calling) {
                //正在通话中，通知对方
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("fromId", MQTTHelper.uid);
                jsonObject1.put("toId", friendIds);
                jsonObject1.put("msgType", "1");
                jsonObject1.put("contentType", "5");
                jsonObject1.put("content", groupId);
                jsonObject1.put("dataId", groupId);//通话ID
                MQTTHelper.getInstance().pub(jsonObject1.toJSONString(), "/call/onThePhone", 1, null);
                return;
            } else {
                Log.d("当前页面", "----doAddGroup---");
                // In the foreground the screen opens directly. In the background a heads-up
                // notification carries the same intent, titled video call for callType "video" and
                // voice call otherwise.
                if(ITourBudsApplication.getInstance().isForeground()){
                    ITourBudsApplication.getInstance().startActivity(intent);
                } else {
                    // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of an existing
                    // matching PendingIntent instead of creating a new one.
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            ITourBudsApplication.getInstance().getApplicationContext(), 0,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    NotificationUtils.getInstance().notifyHeadUp(1, pendingIntent,
                            R.drawable.icon,
                            R.drawable.icon,
                            "", "",
                            ITourBudsApplication.getInstance().getApplicationContext().getResources().getString(type.equals("video")?R.string.video_call:R.string.voice_call),
                            ITourBudsApplication.getInstance().getApplicationContext().getResources().getString(R.string.对方正在回拨),true ,true, true
                    );
                }
            }
        } else {
            JSONObject paMqtt = new JSONObject();
            MQTTHelper.getInstance().pub(paMqtt.toJSONString(), "/group/getGroup", 1);
        }

    }

    /**
     * /call/getEndpoint
     * get endpoint from /call/getEndpoint topic
     */
    private static void doGetEndpoint(String message) {

        GetEndpointEvent event = new GetEndpointEvent();
        JSONObject jsonObject = JSONObject.parseObject(message);
        String content = jsonObject.getString("content");
        Log.i(TAG, "doGetEndpoint: " + content);
        // content is itself a JSON string, parsed a second time into EndpointResponse.
        EndpointResponse response = JSON.parseObject(content, EndpointResponse.class);
        Log.i(TAG, "doGetEndpoint: " + response);
        event.setEndpointResponse(response);
        EventBus.getDefault().post(event);
    }


    private static void doSayTime(String message) {
        JSONObject jsonObject = JSON.parseObject(message);
        SayTimeEvent sayTimeEvent = new SayTimeEvent();
        sayTimeEvent.setId(jsonObject.getString("id"));
        // getLongValue gives 0 when time is missing, so the event then carries 0.
        sayTimeEvent.setTime(jsonObject.getLongValue("time"));
        EventBus.getDefault().post(sayTimeEvent);
    }

}
