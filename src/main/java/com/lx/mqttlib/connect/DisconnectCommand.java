// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.connect;

public class DisconnectCommand {
    /**
     * Defaults to 30000 ms. MqttManager.disConnect passes it to Paho as the quiesce timeout, and
     * no range is checked here.
     */
    private long quiesceTimeout = 30000;

    /** Milliseconds allowed for in-flight work to finish before disconnecting. */
    public DisconnectCommand setQuiesceTimeout(long quiesceTimeout) {
        this.quiesceTimeout = quiesceTimeout;
        return this;
    }

    long getQuiesceTimeout() {
        return quiesceTimeout;
    }
}
