/*
 * Implements the MQTT callback with empty handlers, so neither success nor failure of the action
 * it is passed to has any effect.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import com.lx.mqttlib.mqttv3.IMqttToken
import com.raltevo.translatordevice.mqtt.MQTTHelper

class LoadDataMqttCallback : MQTTHelper.IMqttCallback {
    override fun onSuccess(asyncActionToken: IMqttToken?) {

    }

    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
    }
}
