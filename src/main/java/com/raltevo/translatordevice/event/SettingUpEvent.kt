package com.raltevo.translatordevice.event

//更新界面
class SettingUpEvent(var isUpdate: Boolean) {
}
