package com.raltevo.translatordevice.home.data

/**
 * Tool kinds. The comments give each feature's meaning.
 */
enum class ToolEnum{
    CALL,//通话
    SIMULTANEOUS,//同传翻译
    LISTEN,//试听
    BUY_NUMBER,//买号
    VIDEO,//语音转字幕
    INTERPRETER,//语音转字幕2
    TEXT,//文本翻译
    CAMERA,//拍照翻译
    DIALOGUE,//对话翻译
    MEETING,//会议翻译
    WEBSITE,//网站翻译
    FILE,//文件翻译
    TELECONFERENCE,//跨国电话会议
    ACROSS,//跨境沟通
    LIVE,//现场翻译
    HARDWARE,//硬件设备
    CHAT_AI,//AI聊天
    OFFLINE,//离线语音包
    AUTO_DIALOGUE,//智能对话
    Speech_Recognitions,//语音识别
    CUSTOMER_SERVICE,// 多人交流channel
}
