package com.raltevo.translatordevice.data

/**
 * Selects which media kinds the viewer should open.
 */
enum class SourceType {

    //用于只打开图片
    IMG,

    //用于只打开视频
    VIDEO,

    //用于打开视频并且加载视频封面
    VIDEO_IMG,

    //用于打开音频
    AUDIO,

    //用于音频图片视频都打开
    ALL
}
