package com.raltevo.translatordevice.event

//升级
class AppUpdateEvent {
}
