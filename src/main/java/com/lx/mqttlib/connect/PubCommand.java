// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.connect;

public class PubCommand {
    /**
     * Sent as UTF-8 bytes by MqttManager.pub, so it must be set before publishing.
     */
    private String message;
    /**
     * QoS stays 0 and retained stays false unless set; neither value is checked before Paho
     * receives it.
     */
    private int qos;
    private String topic;
    private boolean retained;

    public PubCommand setMessage(String message) {
        this.message = message;
        return this;
    }

    public PubCommand setQos(int qos) {
        this.qos = qos;
        return this;
    }

    public PubCommand setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public PubCommand setRetained(boolean retained) {
        this.retained = retained;
        return this;
    }

    /**
     * Package-private getters, read by MqttManager.pub.
     */
    String getMessage() {
        return message;
    }

    int getQos() {
        return qos;
    }

    String getTopic() {
        return topic;
    }

    boolean isRetained() {
        return retained;
    }
}
