package com.raltevo.translatordevice.setting.data

/**
 * Sections of the basic user info screen.
 */
enum class BasicUserType {
    BASE_INFO,      // 基本信息
    USAGE_INFO,     // 使用者信息
    DEVICE_INFO,    // 設備信息
    ADDRESS_BOOK_INFO // 通信錄
}
