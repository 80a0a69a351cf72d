/*
 * Mutable topic and message pair; both default to null.
 */
package com.raltevo.translatordevice.mqtt.event

class MqttEvent(var topic: String? = null, var message: String? = null)
