package com.raltevo.translatordevice.event

//获取套餐信息
class PayPointEvent {
}
