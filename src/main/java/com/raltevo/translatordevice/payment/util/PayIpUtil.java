/*
 * Finds the device's current IPv4 address as text. The Context version asks ConnectivityManager
 * which network is connected, checking mobile data before Wi-Fi. On mobile it scans all interfaces
 * through the no-argument getLocalIpAddress, and on Wi-Fi it converts WifiManager's integer
 * address with intToIp. It returns an empty string when neither network is connected or an
 * exception occurs, while the scan returns null when it finds nothing.
 */
package com.raltevo.translatordevice.payment.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class PayIpUtil {


    /**
     * 获取当前ip地址
     */
    public static String getLocalIpAddress(Context context) {
        try {

            String wifiAddress = "";
            String netAddress = "";
            NetworkInfo networkinfo;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkinfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Mobile wins when both networks report connected. A null NetworkInfo throws here and
            // ends in the empty-string return.
            if (networkinfo.isConnected()) {
                // 移动网
                netAddress = getLocalIpAddress();
                Log.d("", "" + netAddress);
                System.out.println("" + netAddress);
                return netAddress;
            } else if (wifi.isConnected()) {
                // wifi
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                wifiAddress = intToIp(ipAddress);
                System.out.println("wifi_ip地址为------" + wifiAddress);
                return wifiAddress;

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";


    }


    /**
     * 返回第一个非回环的IPv4地址
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces are taken in enumeration order, so with several active interfaces the
            // first qualifying address wins, whichever network it belongs to.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipaddress = inetAddress.getHostAddress().toString();
                        // IPv6 addresses are skipped; only text that parses as an IPv4 literal is
                        // returned.
                        if (InetAddressUtils.isIPv4Address(ipaddress)) {
                            return ipaddress;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Log.i("localip", ex.toString());
        }
        return null;
    }


    public static String intToIp(int i) {

        return (i & 0xFF) + "." +

                ((i >> 8) & 0xFF) + "." +

                ((i >> 16) & 0xFF) + "." +

                (i >> 24 & 0xFF);

    }
}
