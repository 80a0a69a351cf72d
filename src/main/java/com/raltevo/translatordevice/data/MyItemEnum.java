package com.raltevo.translatordevice.data;

/**
 * The order of these constants defines their ordinals, so insertions shift the ordinal of every
 * constant after them.
 */
public enum MyItemEnum {
    APPLY,//立即申请
    GENERAL_SETTINGS,//常规设置
    FEEDBACK,//意见反馈
    ABOUT_US,//关于我们
    MULTILINGUAL,//多语言APP
    MESSAGE_REMINDER,//消息提醒
    FLOATING_WINDOW,//悬浮窗
    PRIVACY_POLICY,//隐私政策
    SERVICE_AGREEMENT,//服务协议
    COLLECTION_CHECKLIST,//收集清单
    SDK_SHARING_CHECKLIST,//SDK共享清单
    FONT_SIZE,//字体大小
    SIMULTANEOUS_INTERPRETATION,//全双工面对面同传
    FACE_TO_FACE,//标准版面对面翻译
    TWS_CROSS,//交叉认证
    TELEPHONE_INTERPRETING,//全双工同传电话
    SYSTEM_CALL,//系统通话（同传电话）
    OFFLINE_SIMULTANEOUS_INTERPRETING,//离线同传
    OFFLINE_CONVERSATION,//离线对话
    HEADPHONE_UPGRADE,//TWS耳机升级
    TWS_UNBIND,//TWS耳机解绑
    OFFLINE_TRANSLATION_PACKAGE,//全双工同传切换翻译包
    HEAD_UPDATE,//磁头升级
    DUAL_EARPHONES,//全双工续航时间
    INTERRUPT,//全双工同传打断
    CUSTOMER_SERVICE,//客服
    CONTACT_US,//联系我们
    BILINGUAL_SIMULTANEOUS,//双语同传
    AI_INTELL,//会议纪要
    VIDEO_CALL,//视频通话
    CONFERENCE_TRANSCRIPTION,//会议转写
    VOICE_ANNOUNCEMENTS,//语音播报
    EXTERNAL_MODE,//外放模式
    PHOTO_TRANSLATION,//拍照翻译
    OFFLINE_TRANSLATION,//离线翻译
    HIGH_TELEPHONE_INTERPRETING,//高级版全双工同传电话
    OFFLINE_PACKAGE_MANAGEMENT, //离线包管理
    TARIFF_INQUIRY, //资费查询
    SERVICE_AND_SUPPORT,//服务与技术支持
    CONFERENCE_TRANSCRIPTION_BASE,//基础版会议转写
    CONFERENCE_TRANSCRIPTION_HIGH,//高级版会议转写
    SIMULTANEOUS_INTERPRETATION_HIGH,//高级版全双工面对面同传
    EXTERNAL_MODE_HIGH,//高级版外放模式
    SIMULTANEOUS_INTERPRETATION_BASE,// 基础版全双工面对面同传
    SUSPENDED_WINDOW
}
