/*
 * Collects messages picked for forwarding and recipients picked in a list, then sends every
 * message to every recipient on a pool thread. Singleton state holds the message list, the
 * recipient list, location fields used when translators are set up, and a map of English pivot
 * texts. Callers fill the lists with insertForward and insertFriend, may call init with a
 * location, and then call startForwardMsg, which clears the messages when the run ends. Group
 * recipients get plain sends. Direct recipients may first get text translators, built
 * synchronously, so text reaches them in their own language, through English when neither side
 * uses English, before it is published over MQTT and stored locally.
 */
package com.raltevo.translatordevice.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.MsgData;
import com.raltevo.translatordevice.data.RequestParams;
import com.raltevo.translatordevice.helper.MsgDBHelper;
import com.raltevo.translatordevice.home.data.FriendListData;
import com.raltevo.translatordevice.home.translate.data.BillingStatus;
import com.raltevo.translatordevice.home.translate.data.StateResult;
import com.raltevo.translatordevice.home.translate.data.TextResult;
import com.raltevo.translatordevice.home.translate.interfces.ITranslate;
import com.raltevo.translatordevice.home.translate.listener.StateResultListener;
import com.raltevo.translatordevice.home.translate.listener.TextResultListener;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Held as a lazily created singleton through SingletonHolder, so all callers share the same lists,
 * latch and location fields.
 */
public class ForwardMsg {
    private static final String TAG = "ForwardMsg";
    /**
     * Location values are stored by init and copied into every RequestParams built for a
     * translator; they stay null until init is called.
     */
    private String country;
    private String longitude;
    private String latitude;
    /**
     * Messages queued for forwarding; created lazily by insertForward or replaced wholesale by
     * initForward, and emptied by clear after each run.
     */
    private List<MsgData> msgDataList;
    /**
     * Chosen recipients; created on the first insertFriend call and holding at most one entry per
     * id.
     */
    private List<FriendListData> friendList;
    /**
     * Holds one count per message-recipient pair in the current run; a new latch is made each time
     * startForwardMsg runs.
     */
    private CountDownLatch latch;
    /**
     * Maps an original text to its English translation so a later translation callback can find it
     * again; wrapped as synchronized so puts and gets from listener callbacks are serialized.
     */
    private final Map<String, String> enTexts = Collections.synchronizedMap(new HashMap<>());
    private ForwardMsg() {
    }


    private static class SingletonHolder {
        private static final ForwardMsg INSTANCE = new ForwardMsg();
    }


    public static ForwardMsg getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Resets each recipient's multi-select flag to 0 before emptying the list; does nothing if no
     * recipient was ever added.
     */
    public void clearForwardFriend(){
        if(friendList ==null)return;
        for (FriendListData friendListData : friendList){
            friendListData.setMultiSelect(0);
        }
        friendList.clear();
    }
    public List<MsgData> getMsgDataList() {
        return msgDataList;
    }

    public  List<FriendListData> getFriendList() {
        return friendList;
    }
    /**
     * Stores the caller's list itself as the queue, so later insertForward and clear calls act on
     * that same list.
     */
    public void initForward(List<MsgData> datas){
        msgDataList = datas;
    }

    /**
     * Skips a recipient whose id equals (by ==) one already stored: adding id 7 twice keeps a
     * single entry.
     */
    public void insertFriend(FriendListData data) {
        if (friendList == null) {
            friendList = new ArrayList<>();
        }
        if (friendList.size()>0){
            for (int i = 0; i < friendList.size(); i++) {
                if (data.getId() == friendList.get(i).getId()) {
                    return;
                }
            }
        }

        friendList.add(data);
    }

    /**
     * Removal uses List.remove, which matches entries by equals; a list that was never created is
     * left as is.
     */
    public void remove(FriendListData data){
        if (friendList == null) {
            return ;
        }
        friendList.remove(data);
    }

    public int getFriendListSize(){
        if(friendList ==null)return 0;
        return friendList.size();
    }

    /**
     * Synchronized so that concurrent adds do not race on creating the list.
     */
    public synchronized void insertForward(MsgData data) {
        // Only message types 1, 3, 6, 8 and 9 are queued; any other type is dropped without
        // notice.
        if (data.getMessage_type().equals("1") ||  data.getMessage_type().equals("3") || data.getMessage_type().equals("6")|| data.getMessage_type().equals("8") ||  data.getMessage_type().equals("9")) {
            if (msgDataList == null) {
                msgDataList = new ArrayList<>();
            }
            msgDataList.add(data);
        }

    }

    public void clear() {
        if (msgDataList!=null) {
            msgDataList.clear();
            Log.i(TAG, "clear: 清除");
        }

    }


    public void startForwardMsg(){
        // The whole forward runs on a global pool thread because translator setup below blocks on
        // network calls and latch waits.
        ExecutorUtils.getInstance().getGlobalThreadPool().execute(()->{
            if (msgDataList==null || msgDataList.isEmpty())return;
            Log.i(TAG, "startForwardMsg: size= "+msgDataList.size());
            // Nothing is sent when either list is missing or empty, and a run with more than nine
            // recipients returns without sending or clearing anything.
            if (friendList == null || friendList.isEmpty())return;
            if (friendList.size()>9)return;
            // Recipients are unmarked before any message goes out, whatever the outcome of the
            // sends.
            for (FriendListData friendListData : friendList){
                friendListData.setMultiSelect(0);
            }
            // One count per pair: 3 messages and 2 recipients give 6. Every branch below counts
            // down once per message for its recipient, which lets the await return.
            latch = new CountDownLatch(msgDataList.size()*friendList.size());
            for (FriendListData data : friendList) {
                // Type 2 recipients are groups, so each message goes out through sendGroupMsg with
                // message type 3.
                if(data.getType().equals("2")){
                    for (MsgData msgData: msgDataList){
                        sendGroupMsg(msgData,data);
                        latch.countDown();
                    }
                    continue;
                }
                // Type "1" recipients go through the direct path; recipients of any other type are
                // skipped and their pairs are counted down here.
                if (!data.getType().equals("1")) {
                    for (MsgData msgData : msgDataList) {
                        latch.countDown();
                    }
                    continue;
                }
                if (data.getType().equals("1")) {
                    // Translators are built only when the recipient needs translation and at least
                    // one queued message is text (type 1); batches with no text skip the blocking
                    // setup.
                    if (data.needTranslate()) {
                        boolean isContainsText = false;
                        for (MsgData msgData : msgDataList) {
                            if (msgData.getMessage_type().equals("1")) {
                                isContainsText = true;
                                break;
                            }
                        }
                        if(isContainsText) {
                            data.setTextTranslate(initTextTranslate(data.getImSpeechLang()));
                            // The English pivot translator is added only when neither the current
                            // user's language nor the recipient's language starts with en; when it
                            // is present, sendMsg translates to English first and then into the
                            // recipient's language.
                            if (!UserUtils.getCurrent().getImSpeechLang().startsWith("en") && !data.getImSpeechLang().startsWith("en") ) {
                                data.setTextEnTranslate(initTextEnTranslate(data.getImSpeechLang()));
                            }
                        }
                        // Each pair counts down as soon as sendMsg returns; translation results
                        // arrive later through listeners.
                        for (MsgData msgData : msgDataList) {
                            sendMsg(msgData, data);
                            latch.countDown();
                        }
                    } else {
                        // Without translation, text and media go out unchanged through sendMsg.
                        for (MsgData msgData : msgDataList) {
                            sendMsg(msgData, data);
                            latch.countDown();
                        }
                    }
                }
            }
            // Waits until all pairs are counted, then clears the message queue; an interrupt ends
            // the wait early and the queue is still cleared.
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            clear();
        });
    }

    /**
     * Builds a translator from the current user's language to English: it posts the billing
     * context request synchronously, registers a state listener, initialises the translator, and
     * blocks this thread until init reports a non-null result or an error.
     */
    private ITranslate initTextEnTranslate(String language) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserUtils.getUid());
        map.put("friendId", "");
        map.put("lxServiceId", String.valueOf(LxService.IMP2PMESSAGE.id()));

        try {
            // The response data is read only when code equals 0; an IOException is logged and
            // setup goes on.
            String res_body = OkHttpClientManager.getInstance()._postBodySyn(Config.getGateWay() + "statistic/billing/getServiceContextId", map).body().string().trim();
            JSONObject jsonObject = JSON.parseObject(res_body);
            String data = "";
            if (jsonObject.containsKey("code") && jsonObject.getString("code").equals("0") && jsonObject.containsKey("data")) {
                data = jsonObject.getString("data");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ITranslate translate = BGTTranslate.getTranslate();

        CountDownLatch latch = new CountDownLatch(1);
        translate.setResultListener(new StateResultListener() {
            @Override
            public void onResult(StateResult data) {
                super.onResult(data);
                if (data != null) {
                    Log.i(TAG, "onResult: 成功");
                    latch.countDown();
                    // Billing is started right after the wait is released, once the translator
                    // reports ready.
                    translate.updateBilling(BillingStatus.START);
                }
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                latch.countDown();
            }
        });
        String lanFrom = UserUtils.getCurrent().getImSpeechLang(); // 获取当前用户设置的语言
        // Chinese codes keep their region and all others lose it: zh-TW stays zh-TW, while fr-FR
        // becomes fr.
        lanFrom = lanFrom.startsWith("zh") ? lanFrom : lanFrom.split("-")[0];// 中文保留完整语言代码
        language = language.startsWith("zh") ? language : language.split("-")[0];
        // The target language is fixed to en for the pivot step.
        translate.init(buildParams(lanFrom, "en", LxService.TEXT));
        try {
            Log.i(TAG, "initTextTranslate: 开始");
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initTextTranslate: 完成");
        return translate;
    }

    /**
     * Same setup as initTextEnTranslate, but the target is lanTo, the recipient's language,
     * normalised in the same way: pt-BR becomes pt, while zh-CN is kept whole.
     */
    private ITranslate initTextTranslate(String lanTo) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserUtils.getUid());
        map.put("friendId", "");
        map.put("lxServiceId", String.valueOf(LxService.IMP2PMESSAGE.id()));

        try {
            String res_body = OkHttpClientManager.getInstance()._postBodySyn(Config.getGateWay() + "statistic/billing/getServiceContextId", map).body().string().trim();
            JSONObject jsonObject = JSON.parseObject(res_body);
            String data = "";
            if (jsonObject.containsKey("code") && jsonObject.getString("code").equals("0") && jsonObject.containsKey("data")) {
                data = jsonObject.getString("data");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ITranslate translate = BGTTranslate.getTranslate();

        CountDownLatch latch = new CountDownLatch(1);
        translate.setResultListener(new StateResultListener() {
            @Override
            public void onResult(StateResult data) {
                super.onResult(data);
                if (data != null) {
                    Log.i(TAG, "onResult: 成功");
                    latch.countDown();
                    translate.updateBilling(BillingStatus.START);
                }
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                latch.countDown();
            }
        });
        String lanFrom = UserUtils.getCurrent().getImSpeechLang(); // 获取当前用户设置的语言
        lanFrom = lanFrom.startsWith("zh") ? lanFrom : lanFrom.split("-")[0];// 中文保留完整语言代码
        lanTo = lanTo.startsWith("zh") ? lanTo : lanTo.split("-")[0];
        translate.init(buildParams(lanFrom, lanTo, LxService.TEXT));
        try {
            Log.i(TAG, "initTextTranslate: 开始");
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initTextTranslate: 完成");
        return translate;
    }

    /**
     * Combines the language pair and service with the user name, the access token and the location
     * stored by init; the location fields are null if init never ran.
     */
    private RequestParams buildParams(String lanFrom, String lanTo, LxService lx) {
        RequestParams params = new RequestParams();
        params.setLanFrom(lanFrom);
        params.setLanTo(lanTo);
        params.setLxService(lx);
        params.setUsername(UserUtils.getUserName());
        params.setCountry(country);
        params.setLongitude(longitude);
        params.setLatitude(latitude);
        params.setToken(UserUtils.getCurrent().getAccessToken());
        return params;
    }


    /**
     * Stores the location used for later translator setup; it must be called before
     * startForwardMsg for the values to reach buildParams.
     */
    public void init(String country,String longitude,String latitude){
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
    }




    /**
     * Sends one queued message to a direct recipient with message type 1, choosing the path by
     * content type.
     */
    private void sendMsg(MsgData msgData, FriendListData friendListData) {
        switch (msgData.getMessage_type()) {
            case "6":
                // Type 6 content is published unchanged, with no format.
                sendMsg(msgData.getContent(), "6", null, "", friendListData.getFriendId(), "1");
                break;
            case "1":
                String forwardText = msgData.getForwardText();
                // Text containing exactly one blank-line separator keeps only its second part:
                // "hi\n\nsalut" sends "salut". Any other text is sent whole.
                String[] split = forwardText.split("\n\n");
                if (split.length==2){
                    forwardText =split[1];
                }
                // Text containing emoji is sent untranslated, and so is text for a recipient that
                // has no translator.
                if (EmojiUtil.containsEmoji(forwardText)) {
                    sendResultToServer(forwardText, "", friendListData.getFriendId(), "/message/sendMessage", "1", "1");
                } else {
                    // A timestamp string serves as the request id passed to the translator.
                    String id = System.currentTimeMillis() + "";
                    if (friendListData.getTextTranslate() == null ) {
                        sendResultToServer(forwardText, "", friendListData.getFriendId(), "/message/sendMessage", "1", "1");
                    } else {
                        if(friendListData.getTextEnTranslate() ==null) {
                            friendListData.getTextTranslate().text2TextTranslate(forwardText, id);
                            friendListData.getTextTranslate().setResultListener(new TextResultListener() {
                                @Override
                                public void onResult(TextResult data) {
                                    super.onResult(data);
                                    // Only a non-empty target triggers a send, carrying both the
                                    // source and its translation.
                                    if (!TextUtils.isEmpty(data.getTarget())) {
                                        Log.i(TAG, "onResult: " + data.getSource() + " target =" + data.getTarget());
                                        sendResultToServer(data.getSource(), data.getTarget(), friendListData.getFriendId(), "/message/sendMessage", "1", "1");
                                    }
                                }
                            });
                        }else{
                            // Two-step path: the English result is stored in enTexts under the
                            // source text, then the original source is translated into the
                            // recipient's language, and the final callback looks up the English
                            // text by source so it can send all three.
                            friendListData.getTextEnTranslate().text2TextTranslate(forwardText, id);
                            friendListData.getTextEnTranslate().setResultListener(new TextResultListener() {
                                @Override
                                public void onResult(TextResult data) {
                                    super.onResult(data);
                                    String en = data.getTarget();
                                    enTexts.put(data.getSource(), en);
                                    String time = System.currentTimeMillis()+"";
                                    friendListData.getTextTranslate().text2TextTranslate(data.getSource(),time);
                                    friendListData.getTextTranslate().setResultListener(new TextResultListener() {
                                        @Override
                                        public void onResult(TextResult target) {
                                            super.onResult(target);
                                            sendEnResultToServer(target.getSource(),enTexts.get(target.getSource()), target.getTarget(), friendListData.getFriendId(), "/message/sendMessage", "1", "1");
                                        }
                                    });
                                }
                            });
                        }

                    }
                }
                break;
            case "3":
                String imgType = msgData.getContent();
                // The format is the last dot-separated part with any query removed: "pic.jpg?s=1"
                // gives "jpg".
                String[] split1 = imgType.split("\\.");
                String otherImgType = split1[split1.length-1];
                otherImgType = otherImgType.split("\\?")[0];
                sendMsg(msgData.getContent(), "3", otherImgType, "", friendListData.getFriendId(), "1");
                break;
            case "8":
                String videoType = msgData.getContent();
                String[] typeSplit = videoType.split("\\.");
                String otherVideoType = typeSplit[typeSplit.length-1];
                otherVideoType = otherVideoType.split("\\?")[0];
                sendMsg(msgData.getContent(), "8", otherVideoType, "", friendListData.getFriendId(), "1");
                break;
            case "9":
                // An empty file payload returns without sending; otherwise the payload is parsed
                // as JSON and its fileType field becomes the format.
                if(TextUtils.isEmpty(msgData.getContent()))return;
                JSONObject jsonObject = JSONObject.parseObject(msgData.getContent());
                sendMsg(msgData.getContent(), "9", jsonObject.getString("fileType"), "", friendListData.getFriendId(), "1");
                break;

            default:
        }
    }

    /**
     * Group counterpart of sendMsg: the same handling per type but with message type 3, and text
     * goes out untranslated and without the blank-line split.
     */
    private void sendGroupMsg(MsgData msgData, FriendListData friendListData) {
        switch (msgData.getMessage_type()) {
            case "6":
                sendMsg(msgData.getContent(), "6", null, "", friendListData.getFriendId(), "3");
                break;
            case "1":
                sendGroupResultToServer(msgData.getForwardText(), "", friendListData.getFriendId(), "/message/sendMessage", "1", "1");
                break;
            case "3":
                String imgType = msgData.getContent();
                String[] split1 = imgType.split("\\.");
                String otherImgType = split1[split1.length-1];
                otherImgType = otherImgType.split("\\?")[0];
                sendMsg(msgData.getContent(), "3", otherImgType, "", friendListData.getFriendId(), "3");
                break;
            case "8":
                String videoType = msgData.getContent();
                String[] typeSplit = videoType.split("\\.");
                String otherVideoType = typeSplit[typeSplit.length-1];
                otherVideoType = otherVideoType.split("\\?")[0];
                sendMsg(msgData.getContent(), "8", otherVideoType, "", friendListData.getFriendId(), "3");
                break;
            case "9":
                if(TextUtils.isEmpty(msgData.getContent()))return;
                JSONObject jsonObject = JSONObject.parseObject(msgData.getContent());
                sendMsg(msgData.getContent(), "9", jsonObject.getString("fileType"), "", friendListData.getFriendId(), "3");

                break;
            default:
        }
    }



    /**
     * Publishes one message and records it locally. An empty id gets a timestamp id, and an upload
     * reuses that id when it calls back in, so the local record made now and the later publish
     * share it.
     */
    private void sendMsg(String content, String contentType, String type, String id, String to, String msgType) {
        String msg_id ;
        if (TextUtils.isEmpty(id)) {
            msg_id = System.currentTimeMillis()+"";
        } else {
            msg_id = id;

        }
        // An image given as a local path is uploaded first, and the callback calls this method
        // again with the returned URL, which then takes the publish branch. A local record
        // pointing at the file is stored at once and nothing is published yet; an empty URL ends
        // the chain.
        if (contentType.equals("3")){
            String file = content;
            if (!file.startsWith("http://") && !file.startsWith("https://")) {
                String[] split = file.split("\\.");
                String type2 = split[split.length - 1];
                File sendDate = new File(file);
                String finalMsg_id = msg_id;
                UploadFileUtil.getInstance().uploadFile("img", sendDate, new UploadFileUtil.UploadCallback() {
                    @Override
                    public void onUploadUrlBack(String url) {
                        if (!TextUtils.isEmpty(url)) {
                            sendMsg(url, "3", type2, finalMsg_id, to, msgType);
                        }
                    }
                });
                MsgData msgData2 = new MsgData();
                msgData2.setMsgState("1");
                msgData2.setUnionId(MQTTHelper.uid+to);
                msgData2.setContent(file);
                msgData2.setTranslation(""+msg_id);
                msgData2.setIs_read("1");
                msgData2.setLocalFile(file);
                msgData2.setMessage_time("" + System.currentTimeMillis());
                msgData2.setMessage_type(contentType);
                msgData2.setSender_id(MQTTHelper.uid);
                msgData2.setToId(to);
                msgData2.setMessage_id(msg_id);
                MsgDBHelper.getInstance().insert(msgData2);
                return;
            }
        }else if(contentType.endsWith("8")){
            if (!content.startsWith("http://") && !content.startsWith("{")){
                String file = content;
                String[] split = file.split("\\.");
                String type1 = split[split.length - 1];
                File sendDate = new File(file);
                UploadFileUtil.getInstance().uploadFile("mp4", sendDate, new UploadFileUtil.UploadCallback() {
                    @Override
                    public void onUploadUrlBack(String url) {
                        if (!TextUtils.isEmpty(url)) {
                            sendMsg(url, "8", type1, msg_id, to, msgType);
                        }
                    }
                });
                MsgData msgData2 = new MsgData();
                msgData2.setMsgState("1");
                msgData2.setUnionId(MQTTHelper.uid+to);
                msgData2.setContent(file);
                msgData2.setTranslation(""+msg_id);
                msgData2.setIs_read("1");
                msgData2.setLocalFile(file);
                msgData2.setMessage_time("" + System.currentTimeMillis());
                msgData2.setMessage_type(contentType);
                msgData2.setSender_id(MQTTHelper.uid);
                msgData2.setToId(to);
                msgData2.setMessage_id(msg_id);
                MsgDBHelper.getInstance().insert(msgData2);
                return;
            }
        }
        // The same id fills both the id and translation fields, in the payload and in the local
        // record.
        JSONObject object = new JSONObject();
        object.put("toId", to);
        object.put("fromId", MQTTHelper.uid);
        object.put("type", "android");
        object.put("lanFrom", "");
        object.put("lanTo", "");
        object.put("translation", msg_id);
        object.put("msgType", msgType);
        object.put("contentType", contentType);
        object.put("contentFormat", type);
        object.put("content", content);
        object.put("id", msg_id);
        MQTTHelper.getInstance().pub(object.toJSONString(), "/message/sendMessage", 1);
        MsgData msgData = new MsgData();

        msgData.setMsgState("1");
        msgData.setUnionId(MQTTHelper.uid+to);
        msgData.setContent(content);
        msgData.setTranslation(""+msg_id);
        msgData.setIs_read("1");
        // File messages (type 9) keep their JSON payload as content but get no local file path.
        if (!contentType.equals("9")){
            msgData.setLocalFile(content);
        }

        msgData.setMessage_time("" + System.currentTimeMillis());
        msgData.setMessage_type(contentType);
        msgData.setSender_id(MQTTHelper.uid);
        msgData.setToId(to);
        msgData.setMessage_id(msg_id);
        MsgDBHelper.getInstance().insert(msgData);
    }

    /**
     * Publishes a direct text message with its translation and stores it as read. The timestamp
     * serves as both message id and time, the record is inserted before publishing, and the
     * payload's msgType is fixed at 1.
     */
    private void sendResultToServer(String source, String target, String toId, String topic, String contentType, String msgType) {

        String time = "" + System.currentTimeMillis();
        JSONObject object = new JSONObject();
        object.put("fromId", MQTTHelper.uid);
        object.put("toId", toId);
        object.put("msgType", "1");
        object.put("contentType", contentType);
        object.put("contentFormat", "");
        object.put("content", source);
        object.put("translation", target);
        object.put("id", time);

        MsgData msgData = new MsgData();
        msgData.setMsgState("1");
        msgData.setUnionId(MQTTHelper.uid+toId);
        msgData.setContent(source);
        msgData.setTranslation(target);
        msgData.setIs_read("1");
        msgData.setLocalFile("");
        msgData.setMessage_time(time + "");
        msgData.setMessage_type("1");
        msgData.setSender_id(MQTTHelper.uid);
        msgData.setToId(toId);
        msgData.setMessage_id(time);
        MsgDBHelper.getInstance().insert(msgData);
        MQTTHelper.getInstance().pub(object.toJSONString(), topic, 1);
    }

    /**
     * Same steps as sendResultToServer, except that the payload carries msgType 3 for groups.
     */
    private void sendGroupResultToServer(String source, String target, String toId, String topic, String contentType, String msgType) {

        String time = "" + System.currentTimeMillis();
        JSONObject object = new JSONObject();
        object.put("fromId", MQTTHelper.uid);
        object.put("toId", toId);
        object.put("msgType", "3");
        object.put("contentType", contentType);
        object.put("contentFormat", "");
        object.put("content", source);
        object.put("translation", target);
        object.put("id", time);

        MsgData msgData = new MsgData();
        msgData.setMsgState("1");
        msgData.setUnionId(MQTTHelper.uid+toId);
        msgData.setContent(source);
        msgData.setTranslation(target);
        msgData.setIs_read("1");
        msgData.setLocalFile("");
        msgData.setMessage_time(time + "");
        msgData.setMessage_type("1");
        msgData.setSender_id(MQTTHelper.uid);
        msgData.setToId(toId);
        msgData.setMessage_id(time);
        MsgDBHelper.getInstance().insert(msgData);
        MQTTHelper.getInstance().pub(object.toJSONString(), topic, 1);
    }

    /**
     * Joins the English text and the target translation with a blank line, or uses the English
     * text alone when the target is empty: "Hello" and "Hola" give "Hello\n\nHola". The record is
     * inserted on a pool task and marked unread while publishing happens on the calling thread, so
     * the two steps have no fixed order.
     */
    private void sendEnResultToServer(String source, String en,String target, String toId, String topic, String contentType, String msgType) {
        String time = ("" + System.currentTimeMillis());
        String msg_id = time + MQTTHelper.uid + toId;
        JSONObject object = new JSONObject();
        object.put("fromId", MQTTHelper.uid);
        object.put("toId", toId);
        object.put("id", time);
        object.put("msgType", msgType);
        object.put("contentType", contentType);
        object.put("contentFormat", "");
        object.put("content", source);
        if (!TextUtils.isEmpty(target)) {
            object.put("translation", en+"\n\n"+target);
        } else {
            object.put("translation", en);
        }

        ExecutorUtils.getInstance().execute(() -> {
            MsgData msgData = new MsgData();
            msgData.setMsgState("1");
            msgData.setUnionId(MQTTHelper.uid+toId);
            msgData.setContent(source);
            if (!TextUtils.isEmpty(target)) {
                msgData.setTranslation(en+"\n\n"+target);
            } else {
                msgData.setTranslation(en);
            }
            msgData.setIs_read("0");
            msgData.setLocalFile("");
            msgData.setMessage_time(time + "");
            msgData.setMessage_type("1");
            msgData.setSender_id(MQTTHelper.uid);
            msgData.setToId(toId);
            msgData.setMessage_id(time );
            MsgDBHelper.getInstance().insert(msgData);
        });
        MQTTHelper.getInstance().pub(object.toJSONString(), topic, 1);
    }

    public void confirm(){

    }
}
