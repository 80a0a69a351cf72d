package com.raltevo.translatordevice.event

//用户更新聊天记录session
class SupportInfoUpdate {
}
