package com.raltevo.translatordevice.home.event

// **********translatordevice 账号欠费已更新通知事件**********
public class ArrearsEvent {

}
