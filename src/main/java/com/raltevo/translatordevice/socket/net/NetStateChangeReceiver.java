/*
 * Receives connectivity broadcasts and tells the most recently added NetEvent listener whether a
 * network is available. Its state lives in static fields shared by every receiver instance: the
 * listener list and the last status reported.
 */
package com.raltevo.translatordevice.socket.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.raltevo.translatordevice.api.Config;

import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {
    public interface NetEvent {
        void onNetChange(boolean status);
    }

    public static List<NetEvent> netEventList = new ArrayList<>();
    private static Long showTime = System.currentTimeMillis();

    /**
     * Starts false, so a first broadcast reporting no network is dropped when
     * Config.availableNetwork is also false.
     */
    private static boolean lastNormal = false;

    public static void addListener(NetEvent event) {
        netEventList.add(event);
    }

    public static void removeListener(NetEvent event) {
        netEventList.remove(event);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d("网络变化", "" + netEventList.size());
                boolean normal = NetworkUtil.getNetworkType(context) != NetworkType.NETWORK_NO;

                // Skips the broadcast when the status is unchanged and Config.availableNetwork
                // agrees with it; e.g. lastNormal false and normal true passes, and true is
                // reported.
                if (lastNormal == normal && Config.availableNetwork == lastNormal) {
                    Log.d("网络变化", "AAA");
                    return;
                } else {
                    Log.d("网络变化", "BBB");
                }

                lastNormal = normal;
                if (netEventList.size() > 0) {
                    Log.d("网络变化", "normal==" + lastNormal);
                    // Only the last listener in the list is notified, not all of them.
                    netEventList.get(netEventList.size() - 1).onNetChange(lastNormal);
                    showTime = System.currentTimeMillis();
                }
            }

        } catch (Exception e) {
            // Any exception is printed and the broadcast is ignored.
            e.printStackTrace();
        }

    }

}
