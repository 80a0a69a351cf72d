/*
 * Samples network traffic and signal strength on two background timers and reports both through
 * EventBus. startSpeedTimer runs SpeedTimerTask every second; it calls getNetSpeed, which turns
 * the change in a kilobyte counter into a rate and posts it as a sticky NetSpeedEvent. It also
 * runs NetworkQualityTask every five seconds, which reads Wi-Fi or cellular dBm and posts a
 * NetQualityEvent saying whether the signal is poor. The singleton keeps the last counter value
 * and time between samples, and both timers run until stopSpeedTimer.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.event.NetQualityEvent;
import com.raltevo.translatordevice.home.event.NetSpeedEvent;
import com.raltevo.translatordevice.socket.net.NetworkType;
import com.raltevo.translatordevice.socket.net.NetworkUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class NetSpeedUtils {
    private static final String TAG = "NetSpeedUtils";

    private static volatile NetSpeedUtils mInstance;

    /**
     * Both tasks first run one second after startSpeedTimer. The speed task then repeats every
     * second and the quality task every five seconds (defaultPeriod2).
     */
    private final long defaultDelay = 1000;
    private final long defaultPeriod = 1000;

    private static final int ERROR_CODE = -101011010;
    private final long defaultPeriod2 = 5000;

    /**
     * The previous counter sample in KB and its time in ms, kept between calls to getNetSpeed;
     * both start at 0.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    private SpeedTimerTask mSpeedTimerTask;
    private NetworkQualityTask mNetworkQualityTask;
    private Timer mTimer;
    private Timer mTimer2;

    public static NetSpeedUtils getInstance() {
        if (mInstance == null) {
            synchronized (NetSpeedUtils.class) {
                if (mInstance == null) {
                    mInstance = new NetSpeedUtils();
                }
            }
        }
        return mInstance;
    }

    private NetSpeedUtils() {
    }

    public String getNetSpeed() {
        long speed = 100;
        try {
            long nowTotalRxBytes = getUidTxBytes();
            long nowTimeStamp = System.currentTimeMillis();

            long newSpeed = 100;
            // Rate = counter delta (KB) × 1000 / elapsed ms, i.e. KB per second with integer
            // truncation: 5000 followed by 5120 one second later gives 120. On the first call both
            // last values are 0, so the whole counter is divided by the epoch time and the result
            // is about 0.
            if (nowTimeStamp - lastTimeStamp > 0) {
                newSpeed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
            }

            lastTimeStamp = nowTimeStamp;
            lastTotalRxBytes = nowTotalRxBytes;
            Log.v(TAG, "getNetSpeed: " + newSpeed);
            // Posted sticky, so a subscriber that registers later still receives the latest rate.
            // When called from SpeedTimerTask, the post happens on the timer thread.
            EventBus.getDefault().postSticky(new NetSpeedEvent(newSpeed));
            speed = newSpeed;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // If anything throws, speed keeps its starting value of 100 and the text is "100 kb/s".
        return String.valueOf(speed) + " kb/s";
    }

    public long getTotalRxBytes() {
        return TrafficStats.getUidRxBytes(ITourBudsApplication.getInstance().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    public long getUidTxBytes() {
        // Returns 0 when per-uid traffic stats are unsupported; otherwise returns the device-wide
        // transmitted byte total divided by 1024.
        return TrafficStats.getUidTxBytes(ITourBudsApplication.getInstance().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalTxBytes() / 1024);//转为KB
    }

    public void startSpeedTimer() {
        // Timers from an earlier call are stopped before two new timer threads are started.
        stopSpeedTimer();
        mTimer = new Timer();
        mTimer2 = new Timer();
        mTimer.schedule(mSpeedTimerTask = new SpeedTimerTask(), defaultDelay, defaultPeriod);
        mTimer2.schedule(mNetworkQualityTask = new NetworkQualityTask(), defaultDelay, defaultPeriod2);
    }

    public void stopSpeedTimer() {
        // Both tasks and their timer threads are cancelled.
        if (mSpeedTimerTask != null)
            mSpeedTimerTask.cancel();
        if (mNetworkQualityTask != null)
            mNetworkQualityTask.cancel();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimer2 != null) {
            mTimer2.cancel();
            mTimer2 = null;
        }
    }

    public void getNetWorkQuality(int dbm, boolean isWifi) {
        boolean poor;
        if (isWifi) {
            // Wi-Fi counts as poor below -70 dBm and mobile below -90 dBm. So -75 is poor on Wi-Fi
            // but not on mobile, and the -1 that getMobileDbm returns without permission or data
            // is never poor.
            poor = dbm < -70;
        } else {
            poor = dbm < -90;
        }
        EventBus.getDefault().post(new NetQualityEvent(poor));
    }

    private static class NetworkQualityTask extends TimerTask {
        @Override
        public void run() {
            NetworkType networkType = NetworkUtil.getNetworkType(ITourBudsApplication.getInstance());
            // Only 2G, 3G, 4G and Wi-Fi are handled; any other network type posts no quality event
            // for that run.
            switch (networkType) {
                case NETWORK_2G:
                case NETWORK_3G:
                case NETWORK_4G:
                    int mobileDbm = getMobileDbm();
                    getInstance().getNetWorkQuality(mobileDbm, false);
                    break;
                case NETWORK_WIFI:
                    int wifiDbm = getWifiDbm();
                    getInstance().getNetWorkQuality(wifiDbm, true);
                    break;
            }
        }
    }

    private static int getWifiDbm() {
        WifiManager wifiManager = (WifiManager) ITourBudsApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        int linkSpeed = wifiManager.getConnectionInfo().getLinkSpeed();//速度
        // Returns the RSSI of the current Wi-Fi connection, which is in dBm.
        int intNetSpeed = wifiManager.getConnectionInfo().getRssi();//信号强度
        return intNetSpeed;
    }

    // 返回所有可见小区中最强的信号 dBm，无权限或无数据时为 -1
    private static int getMobileDbm() {
        TelephonyManager mTelephonyManager = (TelephonyManager) ITourBudsApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        int dbm = -1;
        int lteLevel;
        // Both coarse and fine location permissions are needed to read cell info; without either,
        // the method returns -1.
        if (ActivityCompat.checkSelfPermission(ITourBudsApplication.getInstance(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(ITourBudsApplication.getInstance(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            List<CellInfo> cellInfoList = mTelephonyManager.getAllCellInfo();
            // A null cell list leaves the result at -1.
            if (null != cellInfoList) {
                for (CellInfo cellInfo : cellInfoList) {
                    if (cellInfo instanceof CellInfoGsm) {
                        CellSignalStrengthGsm cellSignalStrengthGsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                        lteLevel = cellSignalStrengthGsm.getDbm();
                        // This rule, repeated for each cell type below, keeps the strongest
                        // reading. Starting at -1, a first cell at -80 fails dbm < -80 but matches
                        // dbm == -1, so dbm becomes -80. A later -70 then replaces it, and a later
                        // -100 does not.
                        if (dbm < lteLevel)
                            dbm = lteLevel;
                        else if (dbm == -1)
                            dbm = lteLevel;
                        Log.v(TAG, "cellSignalStrengthGsm" + cellSignalStrengthGsm.toString());

                    } else if (cellInfo instanceof CellInfoCdma) {
                        CellSignalStrengthCdma cellSignalStrengthCdma = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                        lteLevel = cellSignalStrengthCdma.getDbm();
                        if (dbm < lteLevel)
                            dbm = lteLevel;
                        else if (dbm == -1)
                            dbm = lteLevel;
                        Log.v(TAG, "cellSignalStrengthCdma" + cellSignalStrengthCdma.toString());

                    } else if (cellInfo instanceof CellInfoWcdma) {
                        CellSignalStrengthWcdma cellSignalStrengthWcdma = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                        lteLevel = cellSignalStrengthWcdma.getDbm();
                        if (dbm < lteLevel)
                            dbm = lteLevel;
                        else if (dbm == -1)
                            dbm = lteLevel;
                        Log.v(TAG, "cellSignalStrengthWcdma" + cellSignalStrengthWcdma.toString());

                    } else if (cellInfo instanceof CellInfoLte) {
                        CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte) cellInfo).getCellSignalStrength();
                        lteLevel = cellSignalStrengthLte.getDbm();
                        if (dbm < lteLevel)
                            dbm = lteLevel;
                        else if (dbm == -1)
                            dbm = lteLevel;
                        Log.v(TAG, "cellSignalStrengthLte.getDbm()\t " + cellSignalStrengthLte.getDbm());
                    }
                }
            }
        }
        return dbm;
    }

    private static class SpeedTimerTask extends TimerTask {
        @Override
        public void run() {
            // Each tick goes through the singleton, so it updates the same last-sample fields that
            // direct getNetSpeed calls use; the returned text is discarded.
            getInstance().getNetSpeed();
        }
    }

}
