// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.mqtt_service;

/**
 * Holds only a static flag, shared process-wide rather than per instance.
 */
public class MqttAndroidClient {
    /** Whether the app is in the foreground; kept up to date by the app. */
    public static boolean isForeground;
}
