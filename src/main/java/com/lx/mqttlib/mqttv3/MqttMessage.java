// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.mqttv3;

import java.nio.charset.StandardCharsets;

public class MqttMessage {
    /**
     * Stored as given, and getPayload returns this same array.
     */
    private final byte[] payload;
    private final int qos;
    private final boolean retained;

    public MqttMessage(byte[] payload, int qos, boolean retained) {
        this.payload = payload;
        this.qos = qos;
        this.retained = retained;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getQos() {
        return qos;
    }

    public boolean isRetained() {
        return retained;
    }

    /** The payload as UTF-8 text. */
    @Override
    public String toString() {
        // Decodes as UTF-8, so malformed bytes become replacement characters; a null payload
        // throws NullPointerException.
        return new String(payload, StandardCharsets.UTF_8);
    }
}
