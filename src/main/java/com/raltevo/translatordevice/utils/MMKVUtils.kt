/*
 * Wraps one MMKV key-value store, opened in multi-process mode under the app's package name,
 * behind typed put and get helpers. init must run before any other call, because every accessor
 * dereferences the shared instance with !! and throws NullPointerException while it is still null.
 * Each put returns MMKV's encode result. The one-argument getters fall back to fixed defaults: -1
 * for numbers, false for Boolean and null for String. BluetoothDevice goes through MMKV's own
 * Parcelable encoding, while other Parcelables are stored as JSON text through GsonTools.
 */
package com.raltevo.translatordevice.utils

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV

/**
 * 腾酷讯的MMKV 工具类
 */
object MMKVUtils {

    /**
     * Shared store; it stays null until init runs, and every other method assumes it is set.
     */
    private var mmkv: MMKV? = null

    fun init(context: Context) {
        // This guard turns repeated init calls into no-ops, so the library is initialized and the
        // store opened only once.
        if (mmkv == null) {
            MMKV.initialize(context)
            // 2: 多进程模式
            mmkv = MMKV.mmkvWithID(context.packageName, MMKV.MULTI_PROCESS_MODE)
        }
    }


    //String
    fun putString(key: String?, value: String?): Boolean {
        return mmkv!!.encode(key, value)
    }

    fun getString(key: String?): String? {
        return mmkv!!.decodeString(key, null)
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return mmkv!!.decodeString(key, defaultValue)
    }


    //Int
    fun putInt(key: String?, value: Int): Boolean {
        return mmkv!!.encode(key, value)
    }

    /**
     * A missing key yields -1, which cannot be told apart from a stored -1; use the two-argument
     * overload when -1 is a real value.
     */
    fun getInt(key: String?): Int {
        return mmkv!!.decodeInt(key, -1)
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        return mmkv!!.decodeInt(key, defaultValue)
    }

    //Long
    fun putLong(key: String?, value: Long): Boolean {
        return mmkv!!.encode(key, value)
    }

    fun getLong(key: String?): Long {
        return mmkv!!.decodeLong(key, -1L)
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return mmkv!!.decodeLong(key, defaultValue)
    }

    //Float
    fun putFloat(key: String?, value: Float): Boolean {
        return mmkv!!.encode(key, value)
    }

    fun getFloat(key: String?): Float {
        return mmkv!!.decodeFloat(key, -1.0f)
    }

    fun getFloat(key: String?, defaultValue: Float): Float {
        return mmkv!!.decodeFloat(key, defaultValue)
    }

    //Double
    fun putDouble(key: String?, value: Double): Boolean {
        return mmkv!!.encode(key, value)
    }

    fun getDouble(key: String?): Double {
        return mmkv!!.decodeDouble(key, -1.0)
    }

    fun getDouble(key: String?, defaultValue: Double): Double {
        return mmkv!!.decodeDouble(key, defaultValue)
    }

    //Boolean
    fun putBoolean(key: String?, value: Boolean): Boolean {
        return mmkv!!.encode(key, value)
    }

    fun getBoolean(key: String?): Boolean {
        return mmkv!!.decodeBool(key, false)
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return mmkv!!.decodeBool(key, defaultValue)
    }

    //parcelable:存对象

    fun putBluetoothDevice(key: String?, value: BluetoothDevice?): Boolean {
        return mmkv!!.encode(key, value)
    }

    fun getBluetoothDevice(key: String?): BluetoothDevice? {
        return mmkv!!.decodeParcelable(key, BluetoothDevice::class.java)
    }

    //parcelable:存对象
    fun <T : Parcelable> putParcelable(key: String, t: T): Boolean {
        // Stores the object as a JSON string, not in MMKV's Parcelable format, so read it back
        // with getParcelable and not with decodeParcelable.
        return putString(key, GsonTools().toJson(t))
    }

    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>?): T? {
        // An absent key gives null here, and that null is passed on to GsonTools as is.
        val string = getString(key)
        return GsonTools().fromJson<T>(string, tClass)
    }

}
