package com.raltevo.translatordevice.home.translate.data;

/**
 * Appending new values keeps existing ordinals stable.
 */
public enum Channel {
    MS,         //微软离线
    Google,     //Google在线
    Baidu,      //百度离线
    Agora,      //声网
    NextMo,     //汇川
    Twilio,     //Twilio
    Aliyun,     //阿里云
    Free,       //免费
    ITour,      //世界卫星
    YD,     //有道
    Partial,    //多语种
    doubao_a,   //豆包B秒回
    doubao,     //豆包
}
