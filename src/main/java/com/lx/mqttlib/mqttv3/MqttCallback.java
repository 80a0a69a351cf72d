// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.mqttv3;

/**
 * MqttManager posts each method to the main thread, and only for events of the current client.
 */
public interface MqttCallback {
    void connectionLost(Throwable cause);

    void messageArrived(String topic, MqttMessage message);

    void deliveryComplete(IMqttDeliveryToken token);
}
