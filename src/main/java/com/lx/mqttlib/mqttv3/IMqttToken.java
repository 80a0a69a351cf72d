// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.mqttv3;

/**
 * Implemented by PahoToken, which presents a Paho token through this interface.
 */
public interface IMqttToken {
    /** The error that ended the action, or null. */
    MqttException getException();
}
