/*
 * Singleton that reads the device's last known location through Google's fused location provider
 * and reverse-geocodes it into country name and code. setLocationOption gets the fix only when
 * Config.GOOGLE is set and a location permission is granted, then hands it to countryConvert,
 * which runs Geocoder on the ExecutorUtils pool and reports the LocationInfo to the listener. A
 * shared hasConvert flag limits geocoding to the first fix the instance delivers. The static
 * getDistance computes great-circle distance between two coordinates.
 */
package com.raltevo.translatordevice.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.LocationInfo;
import com.raltevo.translatordevice.listener.LocationListener;

import java.util.List;
import java.util.Locale;

public class LocationUtils {


    private static final String TAG = "LocationUtils";

    private double latitude;//纬度
    private double longitude;//经度

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Set before converting, so only the first location that reaches a listener is geocoded; later
     * calls on this singleton get no callback.
     */
    private boolean hasConvert;
    private String country;
    /**
     * Earth's equatorial radius in meters, so getDistance returns meters.
     */
    private final static double EARTH_RADIUS = 6378137.0;
    // 国内服务器
    private static final double[] domesticServer = {117.237153, 31.54565};
    // 美国服务器
    private static final double[] usaServer = {-122.23412, 47.2342};

    private boolean stop = false;

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    private static volatile LocationUtils mInstance;

    private LocationUtils() {
    }


    /**
     * Double-checked locking over the volatile field, so all callers share one instance and its
     * hasConvert flag.
     */
    public static LocationUtils getInstance() {
        if (mInstance == null) {
            synchronized (LocationUtils.class) {
                if (mInstance == null) {
                    mInstance = new LocationUtils();
                }
            }
        }
        return mInstance;
    }

    public void setLocationOption(Context context, LocationListener mLocationListener) {
        // Either fine or coarse permission is enough; with neither, nothing is requested and the
        // listener is never called.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "setLocationOption: 缺少权限");
            //  No location access granted.
        } else {
            if (Config.GOOGLE) {
                Log.i(TAG, "setLocationOption: 开启定位");
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
                // getLastLocation can deliver null when the device holds no cached fix; then, or
                // with a null listener, nothing is reported and hasConvert stays false, so a later
                // call can try again.
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(location -> {
                    if (mLocationListener != null && location != null) {
                        LocationInfo locationInfo = new LocationInfo();
                        locationInfo.setLongitude(location.getLongitude());
                        locationInfo.setLatitude(location.getLatitude());
                        if (!hasConvert) {
                            hasConvert = true;
                            countryConvert(locationInfo, mLocationListener);
                        }
                    }
                }).addOnFailureListener(e ->
                        Log.i(TAG, "onCanceled: " + e)
                ).addOnCanceledListener(() ->
                        Log.i(TAG, "onCanceled: ")

                );

            } else {
                Log.i(TAG, "setLocationOption: ");
                Log.i(TAG, "setLocationOption: ");
            }
        }

    }

    /**
     * Always calls the listener, from the executor thread rather than the main thread, even when
     * geocoding fails, so callers must accept a LocationInfo whose country fields may be unset.
     */
    public void countryConvert(LocationInfo locationInfo, LocationListener mLocationListener) {

        ExecutorUtils.getInstance().execute(() -> {
            // 参数1：为Context参数2：Local对象
            Geocoder geocoder = new Geocoder(ITourBudsApplication.getInstance(), Locale.ENGLISH);

            // 参数1：为纬度，参数2：为经度，参数3：为获取结果数
            try {
                // Asks for one result; an empty list makes get(0) throw, which the catch absorbs
                // before the finally still reports the coordinates.
                List<Address> addressList = geocoder.getFromLocation(locationInfo.getLatitude(), locationInfo.getLongitude(), 1);

                Log.d(TAG, "得到位置当前" + addressList +
                        "'\n经度：" + addressList.get(0).getLongitude() +
                        "\n纬度：" + addressList.get(0).getLatitude() +
                        "\n纬度：国家：" + addressList.get(0).getCountryName() +
                        "\ncode:" + addressList.get(0).getCountryCode() +
                        "\n城市：" + addressList.get(0).getLocality() +
                        "\n名称：" + addressList.get(0).getAddressLine(1) +
                        "\n街道：" + addressList.get(0).getAddressLine(0));

                locationInfo.setCountryFullPinyin(addressList.get(0).getCountryName());
                locationInfo.setCountry(addressList.get(0).getCountryCode());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mLocationListener != null) {
                    mLocationListener.onLocationInfo(locationInfo);
                }
            }
        });

    }

    /**
     * 计算两点间的距离
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double difference = radLat1 - radLat2;
        double mdifference = rad(lng1) - rad(lng2);
        // Haversine formula: for two points one degree of latitude apart on the same meridian,
        // difference is 0.0174533 rad, the result is 0.0174533 rad, and times 6378137 that is
        // about 111319.49 m.
        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(difference / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(mdifference / 2), 2)));
        // The meter value goes through SystemUtil.mul by 10000 and Math.round, then SystemUtil.div
        // by 10000 with a scale argument of 4.
        distance = Math.round(SystemUtil.mul(distance * EARTH_RADIUS, 10000));
        return SystemUtil.div(distance, 10000, 4);
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }


    public void onDestroy() {
    }
}
