/*
 * Lists service kinds, each tagged with an integer id. getById finds a constant by id, and
 * getDisplayName turns a numeric id string into a localized name. Ids do not follow declaration
 * order, and several purchase entries share -1. Display names cover only some ids, plus 73, which
 * no constant carries.
 */
package com.raltevo.translatordevice.base;

import android.content.Context;
import android.text.TextUtils;

import com.raltevo.translatordevice.R;

public enum LxService {

    NONE(0),

    DIALOGUE(1),

    TEXT(2),

    OCR(3),

    TTS(4),

    /**
     * 会议听写
     */
    LISTEN(5),

    IMP2PMESSAGE(6),

    IMP2GMESSAGE(7),

    IMCALLEE(8),

    IMCALLER(9),

    IMVIDEOCALLEE(10),

    IMVIDEOCALLER(11),

    /**
     * VoIP
     */
    VOIPCALLEE(12),

    VOIPCALLER(13),

    /**
     * 英语助手
     */
    DICTIONARY(14),

    MENU(15),

    /**
     * 电话会议
     */
    MEETING(16),

    LIVE(31),

    INTERPHONE(18),

    WEB(19),

    SMS(20),

    SAME_LANGUAGE(30),

    /**
     * 新的电话会议
     */
    MEETING_NEW(33),

    LIVE_NORMAL(35),

    CHROME_EXTENSION_CN2EN(37),

    CHROME_EXTENSION_TRANSLATE_FAST(38),

    CHROME_EXTENSION_TRANSLATE_NORMAL(39),

    // 文字音频识别
    ASR(42),

    ZOOM_MEETING(43),

    //廉价直播
    LIVE_CHEAP(44),

    FILE_TRANSLATE(45),

    DIL_AUTO(46),

    //浏览器网页翻译
    CHAT_WEB_PAGE_TRANSLATE(40),
    //离线语音转文字翻译
    CHAT_AUDIO_TRANSLATE(41),

    YD_TRANSLATE(52),

    MINOR_LANGUAGE(53), // 小语种识别

    LIVE_CREATE(56),

    LIVE_BLOGGER(55),

    CHAT_GPT_57(57),

    CHAT_GPT_58(58),

    CHAT_GPT_59(59),

    CHAT_GPT_60(60),

    MUTUAL_TRANSLATION(61), // 互传翻译

    ASR_TRANSLATION(62), // 实时转写

    STS_BACKEND(64),

    ASR_BACKEND(65),

    FREE_STS(77),

    FREE_ASR(78),
    AR_OCR_NORMAL(81),
    AR_OCR_MINOR(82),

    ZOOM_TRANSLATE(100),

    CAPTURE_TRANSLATE(101),

    BASIC_LISTENER(83),
    BASIC_H5(84),
    BASIC_IM_AUDIO(85),
    BASIC_IM_VIDEO(86),
    BASIC_CALL_PHONE(87),
    BASIC_ANSWER_DIAL(89),//电话拨入
    DIAL_NETWORK(90),//网络电话
    ENGINE_FORTY_NINE(205),
    ENGINE_EIGHTY_NINE(206),
    PURCHASE_PHONE_NUMBER(207), // 购买绑定号码
    LIVE_OFFLINE(1031),
    ASR_OFFLINE(1042),

    //////////////////////////////// 购买号码特有的 ////////////////////////////////
    BUY_NUMBER(-1),
    /**
     * All of these share -1 with BUY_NUMBER, so getById(-1) can only ever return BUY_NUMBER.
     */
    BUY_POINT(-1), BUY_BASE(-1), BUY_PROFESSION(-1), BUY_TEAM(-1), BUY_DDD(-1), BUY_LINGTL(-1),
    US_PHONE_NUMBER(76),

    LIVE_SIMULTANEOUS_INTERPRETING(91), // 现场同传

    FACE_TO_FACE_DIALOGUE(92),//面对面对话

    VOIP_TELEPHONE_TRANSLATION(93),//VOIP电话翻译

    AUDIO_AND_VIDEO_SIMULTANEOUS_INTERPRETING(94),//影音同传：音视频翻译

    SYSTEM_CALL_TRANSLATION(95), // 系统通话翻译:全局电话翻译

    HEADSET_ASR(72),  // 双耳机语音识别

    BILINGUAL(75), // 双语模式

    //AI大脑翻译
    AI_TRANSLATE(125);

    private final int id;

    public int id() {
        return id;
    }

    LxService(int id) {
        this.id = id;
    }


    /**
     * Scans values() in declaration order and returns the first match. An unknown id gives null;
     * for example, getById(17) returns null because no constant carries 17.
     */
    public static LxService getById(int id) {
        for (LxService value : LxService.values()) {
            if (value.id == id) {
                return value;
            }
        }
        return null;
    }


    /**
     * Null or empty gives "". A matched code gives a string resource, or a literal for 73.
     * Otherwise the key comes back unchanged: "93" gives the VoIP translation string, while "5"
     * returns "5".
     */
    public static String getDisplayName(Context context, String key) {
        if (TextUtils.isEmpty(key)) // null or 空串
        {
            return "";
        }
        // If parsing fails, the stack trace is printed and code stays 0. No case matches 0, so a
        // non-numeric key such as "abc" is returned as given.
        int code = 0;

        try {
            code = Integer.parseInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (code) {
            // 13 and 76 map to the same phone translation string.
            case 13:
                key = context.getResources().getString(R.string.电话翻译);
                break;
            case 16:
                key =context.getString(R.string.音视频通话);
                break;
            case 31:
                key = context.getString(R.string.同声传译高精);
                break;
            case 42:
                key = context.getString(R.string.会议转写高精);
                break;
            case 72:
                key = context.getResources().getString(R.string.双耳机对话);
                break;
            case 73:
                // This is a fixed literal rather than a resource, so it does not change with the
                // device language.
                key = "gpt-3.5-turbo-16k";
                break;
            case 75:
                //双语模式
                key = context.getString(R.string.外放模式高精);
                break;
            case 76:
                key = context.getResources().getString(R.string.电话翻译);
                break;
            case 90:
                key = context.getResources().getString(R.string.网络电话);
                break;
            case 91://现场同传
                key = context.getString(R.string.现场同传);
                break;
            case 92://面对面对话
                key = context.getString(R.string.面对面对话);
                break;
            case 93://VOIP电话翻译
                key = context.getString(R.string.VOIP电话翻译);
                break;
            case 94://影音同传
                key = context.getString(R.string.影音同传);
                break;
            case 95://系统通话翻译
                key = context.getString(R.string.系统通话翻译);
                break;
            case 100:
                key =  context.getResources().getString(R.string.智能问答高精);
                break;
            // Any code without a case, including ids of real constants such as 5, leaves the key
            // as passed.
            default:
                break;
        }
        return key;

    }
}
