// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.connect;

public class SubCommand {
    /**
     * QoS is 0 when setQos is never called.
     */
    private int qos;
    private String topic;

    public SubCommand setQos(int qos) {
        this.qos = qos;
        return this;
    }

    public SubCommand setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    /**
     * Package-private getters, read by MqttManager.sub.
     */
    int getQos() {
        return qos;
    }

    String getTopic() {
        return topic;
    }
}
