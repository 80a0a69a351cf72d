// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.connect;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

/** The client of the current connection. */
public class Connection {
    /**
     * Fixed for the life of this object; MqttManager replaces the whole Connection rather than its
     * client.
     */
    private final MqttAsyncClient client;
    /** The pending or finished connect of this client. */
    org.eclipse.paho.client.mqttv3.IMqttToken connectToken;

    /**
     * Package-private, so Connections are built inside this package; connectToken is assigned only
     * after client.connect returns.
     */
    Connection(MqttAsyncClient client) {
        this.client = client;
    }

    public MqttAsyncClient getClient() {
        return client;
    }
}
