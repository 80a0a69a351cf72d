package com.raltevo.translatordevice.event

//底部菜单
class HomeMessageEvent {
}
