// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.mqttv3;

public class MqttException extends Exception {
    /**
     * Same value as Paho's not-connected code; requireClient throws it when no connection exists.
     */
    public static final int REASON_CODE_CLIENT_NOT_CONNECTED = 32104;

    /**
     * Reason codes from Paho are copied here unchanged by MqttManager.wrap.
     */
    private final int reasonCode;

    public MqttException(int reasonCode, String message, Throwable cause) {
        super(message, cause);
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
