/*
 * Callback for publishing a topic that ignores both the success and the failure result.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.lx.mqttlib.mqttv3.IMqttToken
import com.raltevo.translatordevice.mqtt.MQTTHelper

/**
 * 发布主题回调
 */
internal class AddPubTopicCallback : MQTTHelper.IMqttCallback {
  override fun onSuccess(iMqttToken: IMqttToken?) {}
  /**
   * Failures are dropped, exception included, without any logging.
   */
  override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {}
}
