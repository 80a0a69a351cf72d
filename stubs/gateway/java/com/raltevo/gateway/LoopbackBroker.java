// Loopback MQTT broker for tests (Moquette on 127.0.0.1), standing in for the broker that the maker's gateway names.
package com.raltevo.gateway;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Plain-TCP MQTT broker on 127.0.0.1. Anonymous clients are accepted (the app connects with an empty
 * user name and password); no persistence, no telemetry, no websocket.
 */
public class LoopbackBroker {

    /** One PUBLISH the broker received from a client. */
    public static final class Published {
        public final String topic;
        public final String payload;
        public final String clientId;

        Published(String topic, String payload, String clientId) {
            this.topic = topic;
            this.payload = payload;
            this.clientId = clientId;
        }
    }

    private final List<Published> received = Collections.synchronizedList(new ArrayList<>());
    private final List<String> connects = Collections.synchronizedList(new ArrayList<>());
    private Server server;
    private int port;

    /** Starts the broker on a free loopback port and returns that port. */
    public synchronized int start() throws IOException {
        if (server != null) return port;
        int free;
        try (ServerSocket probe = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            free = probe.getLocalPort();
        }
        Properties props = new Properties();
        props.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        props.setProperty(IConfig.PORT_PROPERTY_NAME, Integer.toString(free));
        props.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, "disabled");
        props.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        props.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        props.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        props.setProperty("netty.epoll", "false");
        Server s = new Server();
        s.startServer(new MemoryConfig(props), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "loopback-recorder";
            }

            @Override
            public void onConnect(io.moquette.interception.messages.InterceptConnectMessage msg) {
                connects.add(msg.getClientID());
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                try {
                    received.add(new Published(msg.getTopicName(),
                            msg.getPayload().toString(StandardCharsets.UTF_8), msg.getClientID()));
                } finally {
                    msg.getPayload().release();
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                error.printStackTrace();
            }
        }));
        server = s;
        port = free;
        return port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
        }
        received.clear();
    }

    public int getPort() {
        return port;
    }

    /** Address in the form the app's MQTT client takes (MQTTHelper.mqtt_server_url). */
    public String getUrl() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Publishes a message to every subscriber of the topic, as the gateway's back end would. */
    public void publish(String topic, String payload, int qos) {
        if (server == null) throw new IllegalStateException("broker not started");
        MqttPublishMessage message = new MqttPublishMessage(
                new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.valueOf(qos), false, 0),
                new MqttPublishVariableHeader(topic, 0),
                Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8));
        server.internalPublish(message, "loopback-gateway");
    }

    /** What clients have published so far, oldest first. */
    public List<Published> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The client id of every CONNECT the broker accepted so far, oldest first. */
    public List<String> getConnects() {
        synchronized (connects) {
            return new ArrayList<>(connects);
        }
    }

    /** Whether a client with this id is connected right now. */
    public boolean isClientConnected(String clientId) {
        Server s = server;
        if (s == null) return false;
        return s.listConnectedClients().stream().anyMatch(c -> clientId.equals(c.getClientID()));
    }
}
