/*
 * Wraps the default MMKV instance as a process-wide key-value store with typed put and get
 * overloads. init must run before any other call, because every method reads kv, which only init
 * assigns. Parcelables can be stored two ways: putParcelable and getParcelable write and read Gson
 * JSON text through the string methods, while put and get use MMKV's own Parcelable encoding, so a
 * key should be read back by the same pair that wrote it.
 */
package common.velmevel.util

import android.content.Context
import android.os.Parcelable

import com.tencent.mmkv.MMKV
import com.raltevo.translatordevice.utils.GsonTools

object SPUtil {
    private lateinit var kv: MMKV

    fun init(context: Context) {
        MMKV.initialize(context)
        kv = MMKV.defaultMMKV()
    }

    fun <T : Parcelable> putParcelable(key: String, t: T): Boolean {
        return putString(key, GsonTools().toJson(t))
    }

    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        val string = getString(key)
        return GsonTools().fromJson(string, tClass)
    }

    fun putString(key: String?, value: String?): Boolean {
        return kv.encode(key, value)
    }

    fun getString(key: String?): String? {
        return kv.decodeString(key, null)
    }

    fun put(key: String, value: Parcelable) {
        kv.encode(key, value)
    }

    fun put(key: String, value: Long) {
        kv.encode(key, value)
    }

    fun put(key: String, value: Int) {
        kv.encode(key, value)
    }

    fun put(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    operator fun <T : Parcelable> get(key: String, tClass: Class<T>): T? {
        return kv.decodeParcelable(key, tClass)
    }

    fun put(key: String, value: String) {
        kv.encode(key, value)
    }

    /**
     * Returns defaultValue when the key has no stored value, as do the Long, Int and Boolean
     * overloads below.
     */
    fun get(key: String, defaultValue: String?): String? {
        return kv.decodeString(key, defaultValue)
    }

    fun get(key: String, defaultValue: Long): Long {
        return kv.decodeLong(key, defaultValue)
    }

    fun get(key: String, defaultValue: Int): Int {
        return kv.decodeInt(key, defaultValue)
    }

    fun get(key: String, defaultValue: Boolean): Boolean {
        return kv.decodeBool(key, defaultValue)
    }

    fun remove(key: String) {
        kv.remove(key)
    }
}
