/*
 * Enumerates 16-bit command identifiers, each stored in value, which the grouping comments sort
 * into call control, recording, far-field and audio data commands.
 */
package com.raltevo.translatordevice.twslibrary.enums

enum class ReceiveCommand(val value: Int) {
    /** 通用TWS指令 */
    GET_DEVICE_STATUS(0x6504),

    /** 通话控制指令 */
    CALL_INCOMING(0x6005),
    CALL_PARAMS(0x600F),
    CALL_CONNECTED(0x6010),
    CALL_HANGUP(0x6011),
    CALL_FINISH(0x6006),
    CALL_REQUEST_RECORD(0x6013),
    STOP_RECORD_BY_DEVICE(0x6207),
    /** 其他控制指令 */
    FORCE_STOP_RECORD_MUSIC(0x6410),
    /** 远场 */
    FAR_FIELD_RECORD_RESP(0x6A77),
    FAR_FIELD_RECORD_STATUS_RESP(0x6A78),

    /** 杰理通用指令 */
    /** 通话数据 */
    CALL_AUDIO_DATA(0x6007),
    /** 音乐模式数据 */
    MUSIC_AUDIO_DATA(0x6413),
    /** 是否开启静音 */
    HFP_MUTE_STATUS(0x6414),
    /** 音频数据指令 */
    MIC_AUDIO_DATA(0x6202),
}
