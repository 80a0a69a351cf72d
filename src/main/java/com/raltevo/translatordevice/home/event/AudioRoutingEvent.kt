/*
 * Carries an integer route type; the constructor requires it and applies no range check.
 */
package com.raltevo.translatordevice.home.event

/**
 * <p>
 * Description: 设备输出类型
 */
class AudioRoutingEvent {
    var typeRoute=0
    constructor(typeRoute:Int){
        this.typeRoute=typeRoute
    }
}
