// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.connect;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

import java.nio.charset.StandardCharsets;

/** Connection settings, filled in with a fluent chain. */
public class ConnectCommand {
    /** Whether a server given without a scheme is reached over ssl:// (true) or tcp:// (false). */
    public static boolean needSSL;

    /**
     * Eager singleton, so every getInstance caller configures the same object. A value set in one
     * chain stays in force for later connects until it is set again.
     */
    private static final ConnectCommand INSTANCE = new ConnectCommand();

    private String clientId;
    private String server;
    private String userName;
    private String password;
    /**
     * Keep-alive, timeout and clean-session start at Paho's MqttConnectOptions defaults, so a
     * chain that never sets them connects like bare options.
     */
    private int keepAlive = MqttConnectOptions.KEEP_ALIVE_INTERVAL_DEFAULT;
    private int timeout = MqttConnectOptions.CONNECTION_TIMEOUT_DEFAULT;
    private boolean traceEnabled;
    private String willMessage;
    private String willTopic;
    /**
     * Will QoS and the retained flag are used only when both the will topic and the will message
     * are set.
     */
    private int willQos;
    private boolean willRetained;
    private boolean cleanSession = MqttConnectOptions.CLEAN_SESSION_DEFAULT;

    private ConnectCommand() {
    }

    public static ConnectCommand getInstance() {
        return INSTANCE;
    }

    public ConnectCommand setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public ConnectCommand setServer(String server) {
        this.server = server;
        return this;
    }

    public ConnectCommand setUserNameAndPassword(String userName, String password) {
        this.userName = userName;
        this.password = password;
        return this;
    }

    /** Keep-alive interval in seconds. */
    public ConnectCommand setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    /** Connection timeout in seconds. */
    public ConnectCommand setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /** Logs connection events when enabled. */
    public ConnectCommand setTraceEnabled(boolean traceEnabled) {
        this.traceEnabled = traceEnabled;
        return this;
    }

    public ConnectCommand setLastWill(String message, String topic, int qos, boolean retained) {
        this.willMessage = message;
        this.willTopic = topic;
        this.willQos = qos;
        this.willRetained = retained;
        return this;
    }

    public ConnectCommand setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
        return this;
    }

    String getClientId() {
        return clientId;
    }

    boolean isTraceEnabled() {
        return traceEnabled;
    }

    String getServerUri() {
        if (server.contains("://")) return server;
        return (needSSL ? "ssl://" : "tcp://") + server;
    }

    /**
     * Builds fresh options on each call. A null or empty user name or password is left unset, and
     * the will is set only when both its topic and message are non-null, with the message sent as
     * UTF-8 bytes.
     */
    MqttConnectOptions toOptions() {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(cleanSession);
        options.setKeepAliveInterval(keepAlive);
        options.setConnectionTimeout(timeout);
        if (userName != null && !userName.isEmpty()) options.setUserName(userName);
        if (password != null && !password.isEmpty()) options.setPassword(password.toCharArray());
        if (willTopic != null && willMessage != null) {
            options.setWill(willTopic, willMessage.getBytes(StandardCharsets.UTF_8), willQos, willRetained);
        }
        return options;
    }
}
