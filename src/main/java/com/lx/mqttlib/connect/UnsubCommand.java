// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.connect;

public class UnsubCommand {
    /**
     * Passed unchanged to Paho's unsubscribe, and stays null until setTopic is called.
     */
    private String topic;

    public UnsubCommand setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    String getTopic() {
        return topic;
    }
}
