/*
 * Shares AudioRoutingEvent's field name, but typeRoute here is a Boolean rather than an integer.
 */
package com.raltevo.translatordevice.home.event

/**
 * <p>
 * Description: 设备输出类型
 */
class AudioRoutingEventCallBack {
    var typeRoute =false
    constructor(typeRoute:Boolean){
        this.typeRoute=typeRoute
    }
}
