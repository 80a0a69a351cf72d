package com.raltevo.translatordevice.event

//设备连接上发送刷新下载指示
class FileDownEvent {
}
