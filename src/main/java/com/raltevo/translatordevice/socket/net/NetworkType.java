/*
 * Connection kinds returned by NetworkUtil.getNetworkType; NETWORK_NO means there is no active
 * network.
 */
package com.raltevo.translatordevice.socket.net;

/**
 * Kind of the active network connection.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_ETHERNET,
    NETWORK_5G,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
