package com.mirevel.baiguotong.common_utils.pex

/**
 * Each value selects which permission group is checked and requested, and is the key for the saved
 * request time.
 */
enum class PermissionType {
    INTERPRETER_VIDEO_CALL,//译员端视频通话时
    INTERPRETER_AUDIO_CALL,//译员端语音通话时
    STORAGE_IMAGES,//图片保存存储权限
    STORAGE_VIDEO,//视频保存
    STORAGE_AUDIO,//音频
    STORAGE_VIDEO_IMAGES,//视频和图片
    VIDEO_CALL,//视频通话时
    AUDIO_CALL,//语音通话
    READ_CONTACTS,//读取通讯录
    WRITE_READ_CONTACTS,//增删改查通讯录
    AUDIO_AND_PHONE_STATE,//语音通话
    NEAR_DEVICE,//扫描设备
    BLUETOOTH_LOCAL,//蓝牙和定位
    SING_CAMERA,
    SING_BLUETOOTH,//连接蓝牙耳机
    SING_AUDIO,
}
