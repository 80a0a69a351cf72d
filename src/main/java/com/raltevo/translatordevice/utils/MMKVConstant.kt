/*
 * Holds shared values in one singleton: small integers, durations in milliseconds, byte sizes and
 * string keys. The durations are computed from the small integers when the object initializes, so
 * they are fixed after that. Most entries are val, but several keys are var, so reassigning one at
 * runtime changes the value every later reader sees.
 */
package com.raltevo.translatordevice.utils

object MMKVConstant {

    val constant_0 = 0
    /**
     * page takes the value of constant_0 when the object initializes, so it is 0.
     */
    val page = constant_0
    val constant_1 = 1
    val constant_2 = 2
    val constant_3 = 3
    val constant_4 = 4
    val constant_5 = 5
    val constant_6 = 6
    val constant_7 = 7
    val constant_8 = 8
    val constant_9 = 9
    /**
     * Durations are Int milliseconds: hour_1 is 1*60*60*1000 = 3,600,000, minute_1 is 60,000 and
     * minute_3 is 180,000.
     */
    val hour_1 = constant_1 * 60 * 60 * 1000
    val minute_1 = constant_1 * 60 * 1000
    val minute_3 = constant_3 * 60 * 1000
    val constant_11 = 11
    /**
     * Each second_N multiplies its constant by 1000, for example second_5 = 5,000. second_10 has
     * no ten constant and uses 1*10*1000 = 10,000 instead.
     */
    val second_1 = constant_1 * 1000
    val second_3 = constant_3 * 1000
    val second_5 = constant_5 * 1000
    val second_8 = constant_8 * 1000
    val second_10 = constant_1 * 10 * 1000
    /**
     * These are byte counts in binary megabytes: threeM is 3*1024*1024 = 3,145,728 and twoM is
     * 2*1024*1024 = 2,097,152.
     */
    val threeM = 3145728
    val twoM = 2097152
    /**
     * From here on the values are string keys. The string, not the property name, is what gets
     * stored and compared, and some strings differ from their names: CONNECT_80S holds
     * "ITOUR_80S".
     */
    val SELECT_NODE_SERVICE = "select_node_service"
    val NODE_LIST = "NODE_LIST"
    val GOOGLE_PARTIAL = "google_partial"
    val OSS_BEAN = "OSS_BEAN"
    val OSS_ROLE = "OSS_ROLE"
    val OSS_ISVALID_TOKEN = "oss_isValid_Token"
    val LANGUAGE_TO = "LANGUAGE_TO"
    val LANGUAGE_FROM = "LANGUAGE_FROM"
    val TYPE_MICR_STS = "type_micr_sts"
    val FONT_SIZE = "Font_Size"
    val MANAGEMENT_BILLING = "Management_Billing"
    val AUDION_TIPS = "audion_tips"
    val SAVE_ASR = "save_asr"
    val LIVE_VOICE_SPEED = "live_voice_speed"
    val PAIR_EARPHONES = "PairEarphones"
    val AR_PAIR = "AR_PAIR"
    val PURCHASE_PHONE = "PurchasePhone"
    val TWS_HARD = "TWS_HARD"
    val PAIR_BROADCAST = "PairBroadcast"
    val CONNECT_DEVICE = "connect_device"
    val UpDataContent = "UP_DATA_CONTENT"
    val GoogleBindMobile = "Google_Bind_Mobile"
    val TranslateModel = "TranslateModel"
    val IS_NETWORK_CALL = "is_NetWork_Call"
    val prologueMsgResult = "prologue_msg_result"
    val OPEN_PROLOGUE = "openPrologue"
    val LIVE_SETT_MODEL = "LIVE_SETT_MODEL"
    val MQTT_COUNTRY = "MQTT_Country"
    val ASR_FIRST_DIALOG = "ASR_FIRST_DIALOG"
    val QUICK_BROADCAST = "QuickBroadcast"
    val deviceOaid = "deviceOaid"
    val FRIST_CHECK_VPN = "FRIST_CHECK_VPN"//第一次检查
    val SIMULTANEOUS_VPN = "SIMULTANEOUS_VPN"//同传
    val CALL_VPN = "CALL_VPN"//通话
    val SPEECH_VPN = "SPEECH_VPN"//语音对话
    val LISTEN_VPN = "LISTEN_VPN"//实时转写
    val IM_VPN = "IM_VPN"//im聊天
    val VIDEO_VPN = "VIDEO_VPN"//音视频
    val ACROSS_VPN = "ACROSS_VPN"//跨语言
    val HARDWARE_VPN = "HARDWARE_VPN"//设备语言
    val LAST_LOGIN_TYPE = "LAST_LOGIN_TYPE"//最后登录类型
    val CONNECT_80S = "ITOUR_80S"
    val CONNECT_22_PRO = "ITOUR_22_PRO"
    val PAIR_22_PRO = "PAIR_22_PRO"
    val FIRST_TIME = "FIRST_TIME"
    val FIRST_22_PRO = "FIRST_22_PRO"
    val FIRST_80S = "FIRST_80S"
    val UPDATE_AFTER = "UPDATE_AFTER"
    val DECICE = "DECICE"
    val PAIR_80s = "PAIR_80s"
    val CONNECT_19 = "ITOUR_19"
    val PAIR_19 = "PAIR_19"
    val FIRST_19 = "FIRST_19"
    val UPDATE_22 = "UPDATE_22"
    val INTERRUPT = "interrupt"
    val CHECK_WHITE_USER = "check_white_user"
    val CHAT_MODEL = "chat_model"
    val SPEAKER_MODEL = "SPEAKER_MODEL"
    val START_TEXT = "START_TEXT"
    val TEXT_COLOR = "TEXT_COLOR"
    val SOURCE_TEXT_COLOR = "SOURCE_TEXT_COLOR"
    //tx06
    val CONNECT_TX06 = "CONNECT_TX06"
    val PAIR_TX06 = "PAIR_TX06"
    val TX06_SN = "TX06_SN"
    val TX06_MAC = "TX06_MAC"
    val TX06_SN_NO = "TX06_MAC_NO"
    val TX06_SN_WEI = "TX06_MAC_WEI"
    val MEDIO_19 = "MEDIO_19"
    val MEDIO_22 = "MEDIO_22"
    val MEDIO_80 = "MEDIO_80"
    val TWO_TX06 = "TWO_TX06"
    val equipment = "equipment"
    //z50sPro
    val CONNECT_Z50S = "iTour Z50S Pro"
    val PAIR_Z50S = "PAIR_Z50S"
    val Z50S_SN = "Z50S_SN"
    //mChat
    val mChat_SN = "mChat_SN"
    //customer
    val CUSTOMER_LEFTSN = "CUSTOMER_LEFTSN"//左耳机
    /**
     * This key is a var, so code that reassigns it changes the key every later reader uses.
     */
    var CUSTOMER_RIGHTSN = "CUSTOMER_RIGHTSN"//右耳机
    /**
     * oneDate is one day in milliseconds: 24*60*60*1000 = 86,400,000, in the same unit as hour_1.
     */
    val oneDate = 86400000

    var SEX = "SEX"
    //Mchat
    var MCHAT_CONNECT = "MCHAT_CONNECT"
    var PAIR_MCHAT = "PAIR_MCHAT"
    var SEND_SN = "SEND_SN"
    var LANGUAGE = "LANGUAGE"
    //广播sex
    val BROADCAST_SEX = "BROADCAST_SEX"

    var countryCode = "countryCode"

    var payMethod_channel = "payMethod_channel"

    //信用卡 卡号
    val Card_Number = "Card_Number"
    //卡过期时间
    var card_expirationDate = "card_expirationDate"

    //套餐结束时间
    var END_TIME = "END_TIME"

    /**
     * pageSize is the String "20", not an Int, so any numeric use must parse it first.
     */
    val pageSize ="20"

    val BASE_SPEAKER = "BASE_SPEAKER"
    val TALK_START_TEXT = "TALK_START_TEXT"
    val CAP_START_TEXT = "CAP_START_TEXT"
    val DIALOGUE = "DIALOGUE"
    val LIVE = "LIVE"
}
