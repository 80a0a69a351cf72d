/*
 * Reports true only when the current default network carries the VPN transport. A missing
 * connectivity service, no active network or no capabilities all give false.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Detects whether the active network goes through a VPN.
 */
public class VpnChecker {

    private VpnChecker() {
    }

    public static boolean isVpnUsed(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
