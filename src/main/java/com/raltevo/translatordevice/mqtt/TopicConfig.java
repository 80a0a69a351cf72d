/*
 * Holds the string constants that name MQTT topics, message type codes and group type codes, plus
 * a few static fields that any code may reassign. There is no instance state; every member is
 * static and reached through the class name. Topics are grouped by feature area: presence,
 * messaging, calls, friends, groups, VoIP, user info and posts. Most values have the form
 * /feature/action, but a few lack the leading slash. MQTT matches topic names exactly, so editing
 * any value changes which messages that constant names.
 */
package com.raltevo.translatordevice.mqtt;

/**
 * Declared final, so no subclass can add or shadow constants.
 */
public final class TopicConfig {

    //MQTT Connection Parameters
    public static final String id = "6666666";

    /**
     * Not final, unlike most fields here. Any code may reassign it at runtime, and every reader
     * sees the value last assigned. Because it is not a compile-time constant, it cannot be used
     * as a switch case label.
     */
    public static String TOPIC_BASE = "";
    /**
     * Also mutable. Static fields are shared across the whole process, so reassigning it affects
     * every user of the class at once.
     */
    public static String uid = "";

    public static void init() {
    }

    /**
     * These support topics follow the same /feature/action form as the main block below. The ACK
     * topic is the send topic with ACK appended, so renaming one means renaming the other to keep
     * the pair aligned.
     */
    public static final String TOPIC_SEND_MSG_SUPPORT = "/message/sendMessageToSupport";
    public static final String TOPIC_SEND_MSG_SUPPORT_ACK = "/message/sendMessageToSupportACK";
    public static final String TOPIC_GET_SUPPORT = "/message/getSupporter";

    //TOPIC
    public final static String TOPIC_LOGIN = "/presence/login";
    public final static String TOPIC_LOGOUT_CLEAR = "/presence/destruction";
    public final static String TOPIC_SERVICE_BILLING = "/presence/serviceBilling";//后台配置计费
    public final static String TOPIC_SERVICE_BILLING_ACK = "/presence/serviceBillingAck";//后台配置计费返回
    public final static String TOPIC_LOGOUT = "/presence/logout";
    public final static String TOPIC_CALLED_LOGOUT = "/presence/otherAppOnline";
    public final static String TOPIC_SEND_OFFLINE_BAG = "/give/send_offline_bag";
    public final static String TOPIC_RECEIVE_SMS = "/voip/smsReceive";
    public final static String TOPIC_SEND_MSG = "/message/sendMessage";
    public final static String TOPIC_SEND_MESSAGE_ACK = "/message/sendMessageACK";
    public final static String TOPIC_SEND_MESSAGE_REVOKE = "/message/sendMessageRevoke";
    public final static String TOPIC_SEND_GROUP_MSG = "/message/groupSendMessage";
    public final static String TOPIC_GROUPSENDMESSAGE_AUDIOTRANSLATE = "/audioTranslate/groupSendMessage";
    /**
     * This value has no leading slash and starts with an underscore, unlike its neighbours. In
     * MQTT a leading slash creates an empty first topic level, so _receiveMsg and /_receiveMsg are
     * different topics. The same applies to the underscore values further down.
     */
    public final static String TOPIC_RECEIVE_MSG = "_receiveMsg";
    public final static String TOPIC_VOICE_SAYTIME = "/voice/sayTime";
    public final static String TOPIC_SET_REACHED_MESSAGE = "/message/sendMessageReached";
    public final static String TOPIC_SET_READ_MESSAGE = "/message/sendMessageRead";
    public final static String TOPIC_GET_APP_USERINFO = "/friend/getAppUserInf";
    public final static String TOPIC_FRIEND_LOGIN = "/presence/friendLogin";
    public final static String TOPIC_FRIEND_LOGOUT = "/presence/friendLogout";

    /**
     * The Java names and the topic actions often differ. For example, TOPIC_AUDIO_CALL holds
     * /call/calling and TOPIC_CALL_BUSY holds /call/onThePhone. When tracing a received topic,
     * search by its string value rather than by name.
     */
    public final static String TOPIC_AUDIO_CALL = "/call/calling";
    public final static String TOPIC_AUDIO_ANSWER = "/call/answer";
    public final static String TOPIC_AUDIO_REFUSE = "/call/refuse";
    public final static String TOPIC_AUDIO_NO_ANSWER = "/call/noanswer";
    public final static String TOPIC_AUDIO_CALL_HANGUP = "/call/hangUp";
    public final static String TOPIC_AUDIO_CALL_CANCEL = "/call/cancel";
    public final static String TOPIC_AUDIO_CALL_BACK = "/call/callingBack";
    public final static String TOPIC_CALL_BUSY = "/call/onThePhone";
    public final static String TOPIC_FRIEND_REQUEST_RES = "/friend/friendRequestRes";
    public final static String TOPIC_FRIEND_LIST = "/friend/getFriendList";
    public final static String TOPIC_FIND_FRIEND = "/friend/findFriends";
    public final static String TOPIC_GET_FRIEND = "/friend/getFriend";
    public final static String TOPIC_ADD_FRIEND = "/friend/addFriend";
    public final static String TOPIC_UPDATE_FRIEND = "/friend/updateFriend";
    public final static String TOPIC_DEL_FRIEND = "/friend/delFriend";
    public final static String TOPIC_SET_FRIENDS_STATUS = "/friend/setFriendsStatus";
    public final static String TOPIC_ADD_CATEGORY = "/friend/addCategory";
    public final static String TOPIC_DEL_CATEGORY = "/friend/delCategory";
    public final static String TOPIC_UPDATE_CATEGORY = "/friend/updateCategory";
    public final static String TOPIC_SET_READ_MESSAGE_FROM = "/message/sendMessageReadFrom";
    public final static String TOPIC_GET_MSG_LIST = "_getMsgList";
    public final static String TOPIC_VIDEO_CALL = "_videoCall";
    public final static String TOPIC_VIDEO_RECEIVE = "_videoReceive";
    public final static String TOPIC_OFFLINE_MESSAGE = "/message/messageOffline";
    /**
     * Has no leading slash, whereas TOPIC_CREATE_LIVE_GROUP and TOPIC_REMIND_MEETING use
     * /temporaryGroup/. Under MQTT's exact matching, temporaryGroup/Quota and
     * /temporaryGroup/Quota are distinct topics.
     */
    public final static String TOPIC_TEMPORARYGROUP_QUOTA = "temporaryGroup/Quota";
    public final static String TOPIC_SEARCH_FRIEND = "/friend/searchFriend";
    public final static String TOPIC_ADD_FRIEND_REQUEST = "/friend/addFriendRequest";
    public final static String TOPIC_DEL_REQUEST_FRIEND = "/friend/delRequestFriend";
    public final static String TOPIC_ADD_FRIEND_LIST = "/friend/friendRequestList";
    public final static String TOPIC_ACCEPT_FRIEND = "/friend/accept";
    public final static String TOPIC_CREATE_LIVE_GROUP = "/temporaryGroup/createTemporaryGroup";
    public final static String TOPIC_DELETE_LIVE_GROUP = "/group/delGroup";
    public final static String TOPIC_OUT_GROUP = "/group/kicked";
    public final static String TOPIC_LIVE_NUM = "/group/temporaryGroupMember";
    public final static String TOPIC_VOIP_CONNNECTED = "/presence/connected";
    /**
     * Differs from TOPIC_VOIP_CONNNECTED only by the Ack suffix, so the two values must be kept
     * aligned.
     */
    public final static String TOPIC_VOIP_CONNNECTED_ACK = "/presence/connectedAck";
    public final static String TOPIC_VOIP_TRANSLATE = "/voip/translatefs";
    public final static String TOPIC_VOIP_ZOOM_TRANSLATE = "/voip/zoomTranslate";
    /**
     * Holds the same string as TOPIC_SWITCHING_MODELS below, so both names refer to one topic. A
     * switch over topic strings cannot list both as case labels, because duplicate case labels do
     * not compile.
     */
    public final static String TOPIC_VOIP_SWITCHING_MODELS = "/voip/switchingModels";
    public final static String TOPIC_VOIP_STARTTRANSLATE = "/voip/startTranslate";

    public final static String TOPIC_VOIP_AGENT_INFO = "/voip/agentInfo";
    public final static String TOPIC_VOIP_AGENT_STATUS = "/voip/agentStatus";
    //voip Transfer
    public final static String TOPIC_SWITCHING_MODELS = "/voip/switchingModels";
    public final static String TOPIC_CALL_IN_NOTIFY = "/voip/callinNotify";
    public final static String TOPIC_SUBSCRIBE_NOTIFY = "/voip/subscribeNotify";
    public final static String TOPIC_ADD_GROUP_MEMBER = "/group/addGroupMember";
    public final static String TOPIC_DELETE_GROUP_MEMBER = "/group/delGroupMember";

    public final static String TOPIC_GET_GROUP_MEMBER = "/group/getGroupMember";
    public final static String TOPIC_GET_GROUP = "/group/getGroup";

    //for TWS
    public final static String TOPIC_TWS_CHANGE_BINDING = "/userInfo/starrySkyIoTUnbindNotify";
    /**
     * Together with TOPIC_TWS_CHANGE_BINDING, these constants form two stems, each in three
     * variants: the plain topic, one ending in Ack and one ending in Offline. Renaming a stem
     * means changing all three of its constants.
     */
    public final static String TOPIC_TWS_BINDING_RESULTS = "/userInfo/starrySkyIoTUnbindResultNotify";
    public final static String TOPIC_TWS_CHANGE_BINDING_ACK = "/userInfo/starrySkyIoTUnbindNotifyAck";
    public final static String TOPIC_TWS_BINDING_RESULTS_ACK = "/userInfo/starrySkyIoTUnbindResultNotifyAck";
    public final static String TOPIC_TWS_CHANGE_BINDING_OFFLINE = "/userInfo/starrySkyIoTUnbindNotifyOffline";
    public final static String TOPIC_TWS_BINDING_RESULTS_OFFLINE = "/userInfo/starrySkyIoTUnbindResultNotifyOffline";
    /**
     * Sits under a different root from the other constants in this group, so a wildcard
     * subscription such as /userInfo/# does not match it.
     */
    public final static String TOPIC_TWS_UNBIND = "/iTourHeadset/otherBind";



    /**
     * Has no leading slash, unlike TOPIC_MODIFY_USERINFO and its extensions, so the wildcard
     * /userInfo/# does not match userInfo/balanceNotify.
     */
    public final static String TOPIC_BALANCE_NOTIFY = "userInfo/balanceNotify";
    //user info modify
    public static String TOPIC_MODIFY_USERINFO = "/userInfo";
    /**
     * These user-info topics are mutable, like TOPIC_MODIFY_USERINFO. Each holds its own full
     * literal rather than being built from that field, so reassigning TOPIC_MODIFY_USERINFO leaves
     * this value and the next one unchanged.
     */
    public static String TOPIC_MODIFY_USERINFO_LANGUAGE = "/userInfo/language";
    public static String TOPIC_MODIFY_USERINFO_VIP_LEVEL = "/userInfo/vipLevel";

    //group topic
    public final static String TOPIC_START_GROUP = "/group/startGroup";
    public final static String TOPIC_CREATE_GROUP = "/group/createGroup";
    public final static String TOPIC_ADD_GROUP = "/group/addGroup";
    public final static String TOPIC_ADD_PUBLIC_GROUP = "/group/addPublicGroup";
    public final static String TOPIC_PUBLIC_GROUP = "/group/publicGroup";
    public final static String TOPIC_UPDATE_GROUP_INFO = "/group/updateGroup";
    public final static String TOPIC_REMIND_MEETING = "/temporaryGroup/remind";
    public final static String TOPIC_MESSAGE_MEETING = "/temporaryGroup/sendMessage";
    public final static String TOPIC_TEXT_LIVE_CLOSE_LIVE = "/textLive/closeLive";
    public final static String TOPIC_TEXT_LIVE_MEMBER_CHANGE = "/textLive/memberChange";
    public final static String TOPIC_IMSERVER_GETSYSTEMMESSAGE = "/imserver/getSystemMessage";

    public final static String TOPIC_FILEMANAGER_CHECKDOCUMENTS = "/fileManager/checkDocuments";
    public final static String TOPIC_Group_Video = "/group/groupChat";
    /**
     * Several group-chat topics differ only by a Member suffix, for example
     * /group/joinGroupChatMember here and /group/joinGroupChat in TOPIC_Group_other_join. To MQTT
     * these are unrelated topics.
     */
    public final static String TOPIC_Group_join = "/group/joinGroupChatMember";
    public final static String TOPIC_Group_Refuse = "/group/groupChatRefuse";
    public final static String TOPIC_Group_other_join = "/group/joinGroupChat";
    public final static String TOPIC_Group_del = "/group/delGroupChat";
    public final static String TOPIC_Group_Quit = "/group/quitGroupChatMember";

    public final static String TOPIC_Group_ChatInfo = "/group/groupChatInfo";

    public final static String TOPIC_Group_other_Quit = "/group/quitGroupChat";

    public final static String TOPIC_Group_Invite_Refuse = "/group/groupInvite";

    public final static String TOPIC_Group_Invite = "/group/groupInviteMember";

    public final static String TOPIC_CALL_SETTING = "/call/setting";
    public final static String TOPIC_CALL_GET_ENDPOINT = "/call/getEndpoint";

    public final static String TOPIC_SENDMESSAGE_AUDIOTRANSLATE = "/audioTranslate/sendMessage";
    public final static String TOPIC_SEND_AUDIO_TRANSLATE = "/call/sendMessage";
    public final static String TOPIC_SEND_CALL_TRANSLATE_MESSAGE = "/call/translateMessage";
    public final static String TOPIC_GROUP_SCREEN_SHARING = "/group/screenSharing";

    /**
     * mqtt topic and message list
     */
    public final static String MSG_TYPE_RECALL = "0";
    /**
     * Type codes are decimal numbers kept as strings, so they must be compared as text, as in
     * "17".equals(type). An int 17 never equals these constants.
     */
    public final static String MSG_TYPE_P2P = "1";
    public final static String MSG_TYPE_TRANSFER = "17";//中转消息
    public final static String MSG_TYPE_IMG = "3";
    /**
     * Shares "3" with MSG_TYPE_IMG, so a comparison against either name matches both. The same
     * holds for MSG_TYPE_CALL and MSG_TYPE_LIVE ("5") and for MSG_TYPE_P2P and MSG_TYPE_TEXT
     * ("1"). No switch may use both names of a pair as case labels.
     */
    public final static String MSG_TYPE_GROUP = "3";
    /**
     * Image messages have this second code besides "3", so a check that tests only MSG_TYPE_IMG
     * does not match a message carrying "15".
     */
    public final static String MSG_TYPE_IMG_IOS = "15";
    public final static String MSG_TYPE_CALL = "5";
    public final static String MSG_TYPE_LIVE = "5";
    /**
     * The minus sign is part of the string, so an equality check needs the exact text "-1".
     */
    public final static String MSG_TYPE_TIPS = "-1";
    public final static String MSG_TYPE_AUDIO = "2";
    public final static String MSG_TYPE_VIDEO = "8";
    public final static String MSG_TYPE_PARTIAL_TEXT = "7";
    public final static String MSG_TYPE_INTERPRETER = "11";
    public final static String MSG_TYPE_SUPPORTER = "12";

    public final static String MSG_TYPE_VIDEO_CALL = "4";
    public final static String MSG_TYPE_TEXT_TTS = "13";
    public final static String MSG_TYPE_TEXT_CHAT = "14";
    /**
     * 30：第三方的文本翻译，与上面MSG_TYPE_TEXT_TTS区别是，
     * 1）MSG_TYPE_TEXT_TTS要做即时翻译，30是本地翻译库
     * 2）MSG_TYPE_TEXT_TTS实时音频URL，30是web页面URL
     */
    public final static String MSG_TYPE_TEXT_3RD = "30";

    public final static String MSG_TYPE_TEXT = "1";
    public final static String MSG_TYPE_FILE = "9";
    public final static String MSG_TYPE_CARD = "6";

    public static final String MSG_TYPE_H5_CALLBACK = "20";//H5回调
    public static final String MSG_TYPE_VOICE_RECEIVE = "18";//语音接收
    /**
     * Group types form their own set, but their values "0" and "1" coincide with MSG_TYPE_RECALL
     * and MSG_TYPE_P2P. A value must be known to be a group type before it is compared against
     * these.
     */
    public final static String GROUP_TYPE_PUBLIC = "0";
    public final static String GROUP_TYPE_NORMAL = "1";
    /**
     * 帖子广场消息请求信息
     */
    public final static String TOPIC_POSTS_GET_LIKE_LIST = "/posts/getLikeList";//贴子点赞列表
    public final static String TOPIC_POSTS_COMMENT = "/posts/comment";//贴子评论/回复
    public final static String TOPIC_POSTS_GET_COMMENT_LIST = "/posts/getCommentList";//贴子评论列表
    public final static String TOPIC_POSTS_GET_FOCUS_LIST = "/posts/getFocusList";//贴子关注列表
    public final static String TOPIC_POSTS_FOCUS = "/posts/focus";//添加贴子关注
    public final static String TOPIC_POSTS_DEL_COMMENT = "/posts/delComment";//删除评论
    public final static String TOPIC_POSTS_INFORM_AGAINST = "/posts/postsInformAgainst";//举报/屏蔽
    public final static String TOPIC_POSTS_GET_BLACKLIST = "/posts/getPostsBlacklist";//获取被屏蔽列表
    public final static String TOPIC_POSTS_BLACKLIST = "/posts/postsBlacklist";
    public final static String TOPIC_POSTS_STICK = "/posts/postsStick";//置顶
    public final static String TOPIC_POSTS_DEL_POSTS = "/posts/delPosts";//删贴
    public final static String TOPIC_POSTS_OFF_LINE = "/posts/postsOffLine";//下架
    public final static String TOPIC_POSTS_REASON_LIST = "/posts/postsReasonList";//获取下架原因描述
    public final static String TOPIC_GET_POSTS_OFF_LINE_LIST = "/posts/getPostsOffLineList";//获取历史下架列表

    public final static String TOPIC_SET_POSTS_COLLECT = "/posts/setPostsCollect";//贴子收藏
    public final static String TOPIC_GET_POSTS_COLLECT_LIST = "/posts/getPostsCollectList";//获取收藏数据列表
    public final static String TOPIC_POSTS_AUDIO_TRANSLATION = "/posts/postsAudioTranslation";//帖子多语言翻译
    public final static String TOPIC_POSTS_TRANSLATION = "/posts/postsTranslation";//帖子多语言广播
    public final static String TOPIC_POSTS_OPEN_TRANSLATION = "/posts/setOpenTranslation";//开启帖子多语言数据
    public final static String TOPIC_POSTS_POSTSSEEN = "/posts/postsSeen";//查看趣味版

    /**
     * Every posts topic, above and below, shares the /posts root, so a single wildcard
     * subscription to /posts/# matches all of them.
     */
    public final static String TOPIC_SET_POSTS_BACKGROUND = "/posts/setPostsBackground";//设置背影
    public final static String TOPIC_POSTS_CREATE_TOPIC = "/posts/createTopic";//创建置顶
    public final static String TOPIC_POSTS_GET_TOPIC_LIST = "/posts/getTopicList";//获取置顶列表
    public final static String TOPIC_POSTS_CREATE_POSTS = "/posts/createPosts";//发帖
    public final static String TOPIC_POSTS_GET_POSTS_LIST = "/posts/getPostsList";//获取帖子
    public final static String TOPIC_POSTS_GET_POSTS_INFO = "/posts/getPostsInfo";//获取单个贴子
    public final static String TOPIC_GET_POSTS_BY_ID = "/posts/getPostsById";//模糊搜索贴子
    public final static String TOPIC_POSTS_GET_POSTS_MODULE = "/posts/getPostsModule";//获取帖子模版
    /**
     * The last posts topic. A new posts topic keeps the /posts/ prefix so that the /posts/#
     * wildcard still matches it.
     */
    public final static String TOPIC_POSTS_POSTS_MESSAGE = "/posts/postsMessage";//获取帖子消息
}
