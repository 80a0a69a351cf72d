/*
 * Sends message receipts over MQTT and stores local call records. The three send methods each
 * build a small JSON object holding the friend id and a sequence id, then publish it on a message
 * topic. saveCallMsg turns a call action into a MsgData row and inserts it through MsgDBHelper.
 */
package com.raltevo.translatordevice.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.translatordevice.data.MsgData;
import com.raltevo.translatordevice.helper.MsgDBHelper;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.mqtt.RTCConfig;

public class MsgUtils {

    /**
     * 消息已读消息
     */
    public static void sendReadState(String id_time, String freindId) {
        JSONObject putdate = new JSONObject();
        putdate.put("friendId", freindId);
        putdate.put("sequenceId", id_time);
        Log.d("本地数据-->", "friendId==" + freindId + ";;msgId=" + id_time);
        MQTTHelper.getInstance().pub(putdate.toJSONString(), "/message/sendMessageRead", 1);
    }

    /**
     * 消息已读消息（附带userId）
     */
    public static void sendSupportReadState(String id_time, String friendId, String userId) {
        // Same payload and topic as sendReadState, with an added userId field.
        JSONObject putdate = new JSONObject();
        putdate.put("friendId", friendId);
        putdate.put("sequenceId", id_time);
        putdate.put("userId", userId);
        Log.d("本地数据-->", "friendId==" + friendId + ";;msgId=" + id_time);
        MQTTHelper.getInstance().pub(putdate.toJSONString(), "/message/sendMessageRead", 1);
    }

    /**
     * 消息已触达
     */
    public static void sendReadReached(String sequenceId, String freindId) {
        JSONObject putdate = new JSONObject();
        putdate.put("friendId", freindId);
        putdate.put("sequenceId", sequenceId);
        MQTTHelper.getInstance().pub(putdate.toJSONString(), "/message/sendMessageReached", 1);
    }

    public static void saveCallMsg(String freindId, int callType, int callAction, String msg) {
        // An empty channelId makes the overload below fall back to RTCConfig.channelId as the
        // message id.
        saveCallMsg(freindId, callType, callAction, msg, "");
    }

    public static void saveCallMsg(String freindId, int callType, int callAction, String msg, String channelId) {
        MsgData msgData = new MsgData();
        msgData.setIs_read("1");
        String extra = "";
        // Only action 7 sets the sender (the current uid), the recipient and extra "6". Any other
        // action leaves sender and recipient unset and extra empty.
        switch (callAction) {
            case 7://处理用户操作取消当前正在呼叫中的视频通话
                msgData.setSender_id(MQTTHelper.uid);
                msgData.setToId(freindId);
                extra = "6";
                break;
            default:
                break;
        }
        msgData.setMessage_time(System.currentTimeMillis() + "");
        msgData.setMsgState("2");
        // The union id is the current uid followed by the friend id, e.g. uid "100" and friend
        // "200" give "100200".
        msgData.setUnionId(MQTTHelper.uid + freindId);
        msgData.setExtra(extra);
        // TextUtils.isEmpty treats null the same as "", so a null channelId also takes the
        // fallback.
        if (TextUtils.isEmpty(channelId))
            msgData.setMessage_id(RTCConfig.channelId);
        else
            msgData.setMessage_id(channelId);
        MsgDBHelper.getInstance().insert(msgData);
    }
}
