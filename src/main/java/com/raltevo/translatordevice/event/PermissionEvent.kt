package com.raltevo.translatordevice.event

//权限
class PermissionEvent(var isPex: Boolean = true) {
}
