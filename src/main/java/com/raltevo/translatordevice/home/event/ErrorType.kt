package com.raltevo.translatordevice.home.event

// **********translatordevice通知停止翻译的状态******************
enum class ErrorType {
    ERR_AUDIO,//音频异常
    ERR_RESOURCES,//获取资源异常
    ERR_STOP,//停止失败
    ERR_NETWORK,//网络问题翻译停止
    ERR_RECONNECT_MULTIPLE,//多次重连失败
    ERR_FAIL,//开始翻译失败
    AUDIO_FAIL,//音频通道失败
}
