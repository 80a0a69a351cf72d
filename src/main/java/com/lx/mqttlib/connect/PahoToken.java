// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.connect;

import com.lx.mqttlib.mqttv3.IMqttDeliveryToken;
import com.lx.mqttlib.mqttv3.MqttException;

/** Presents a Paho token as a com.lx.mqttlib.mqttv3 token. */
final class PahoToken implements IMqttDeliveryToken {
    private final org.eclipse.paho.client.mqttv3.IMqttToken token;

    PahoToken(org.eclipse.paho.client.mqttv3.IMqttToken token) {
        this.token = token;
    }

    @Override
    public MqttException getException() {
        // Null when the Paho token holds no exception; otherwise the reason code and message are
        // carried over by MqttManager.wrap.
        return MqttManager.wrap(token.getException());
    }

    @Override
    public String toString() {
        // Uses the Paho token's own text.
        return token.toString();
    }
}
