/*
 * Two static helpers, with no instances allowed. getNetworkType reads the active network's
 * transports from ConnectivityManager and, for cellular, the radio technology from
 * TelephonyManager. updateNetwork samples the device-wide received-byte counter and turns the
 * change since the previous sample into a rate. The sampler keeps its last counter, time and rate
 * in static fields shared by every caller and guarded by the class lock, so a meaningful speed
 * needs repeated calls spaced in time.
 */
package com.raltevo.translatordevice.socket.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

/**
 * Active network type and measured download speed.
 */
public class NetworkUtil {
    /**
     * -1 means no sample has been taken yet; the first updateNetwork call only records a baseline.
     */
    private static long lastRxBytes = -1;
    private static long lastTime;
    /**
     * Returned again when two calls land within the same millisecond.
     */
    private static double lastSpeed;

    private NetworkUtil() {
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return NetworkType.NETWORK_NO;
        Network network = cm.getActiveNetwork();
        // A null active network and null capabilities both lead to NETWORK_NO.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) return NetworkType.NETWORK_NO;
        // The order decides ties: Wi-Fi wins over Ethernet, and both win over cellular, when a
        // network reports several transports.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return NetworkType.NETWORK_WIFI;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return NetworkType.NETWORK_ETHERNET;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // Stays unknown when there is no TelephonyManager, and the switch then maps it to
            // NETWORK_UNKNOWN.
            int type = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) type = tm.getDataNetworkType();
            } catch (SecurityException e) {
                return NetworkType.NETWORK_UNKNOWN;
            }
            switch (type) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NetworkType.NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return NetworkType.NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN is grouped with LTE as 4G.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NetworkType.NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.NETWORK_5G;
                default:
                    return NetworkType.NETWORK_UNKNOWN;
            }
        }
        // Any other transport, such as Bluetooth, ends here.
        return NetworkType.NETWORK_UNKNOWN;
    }

    /**
     * Download speed in KB/s over the time since the previous call (0 on the first call).
     */
    public static synchronized double updateNetwork() {
        long rx = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        // Returns 0 without setting a baseline when the platform cannot report total bytes.
        if (rx == TrafficStats.UNSUPPORTED) return 0;
        if (lastRxBytes < 0) {
            lastRxBytes = rx;
            lastTime = now;
            return 0;
        }
        long dt = now - lastTime;
        if (dt <= 0) return lastSpeed;
        // Bytes per millisecond times 1000 gives bytes per second, and dividing by 1024 gives
        // KB/s. For example, 512000 more bytes after 2000 ms gives 512000*1000/2000/1024 = 250.
        lastSpeed = (rx - lastRxBytes) * 1000.0 / dt / 1024.0;
        lastRxBytes = rx;
        lastTime = now;
        return lastSpeed;
    }
}
