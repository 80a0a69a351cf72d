package com.raltevo.translatordevice.event

//共享
class ShareLoadingEvent {
}
