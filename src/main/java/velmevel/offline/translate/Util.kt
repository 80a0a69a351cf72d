/*
 * Process-wide helpers. It counts CPU cores from sysfs entries, holds one shared Context, and
 * converts between hex text, bytes and UTF-8 strings.
 */
package velmevel.offline.translate

import android.content.Context

import java.io.File
import java.io.FileFilter

object Util {

    /**
     * Accepts names that are "cpu" followed only by digits, so "cpu0" and "cpu12" pass and
     * "cpufreq" fails at 'f'. The bare name "cpu" also passes because the loop is empty.
     */
    private val CPU_FILTER = FileFilter { pathname ->
        val path = pathname.name
        if (path.startsWith("cpu")) {
            for (i in 3 until path.length) {
                if (path[i] !in '0'..'9') {
                    return@FileFilter false
                }
            }
            return@FileFilter true
        }
        false
    }

    /**
     * A null listing throws on size and falls into the catch, so the result is never below 1.
     */
    fun getNumberOfCPUCores(): Int {
        return try {
            val directory = File("/sys/devices/system/cpu/")
            val files = directory.listFiles(CPU_FILTER)
            val cores = files.size
            if (cores > 0) cores else 1
        } catch (e: Exception) {
            1
        }
    }

    /**
     * A single shared slot, so each setContext call overwrites the previous value.
     */
    private var context: Context? = null

    fun getContext(): Context? = context

    fun setContext(context: Context?) {
        this.context = context
    }

    /**
     * Spaces are removed first, and an odd trailing character is ignored. For example, "0A FF"
     * gives [10, -1]. A non-hex pair throws NumberFormatException.
     */
    fun hexStringToByteArray(hexString: String): ByteArray {
        val cleanHexString = hexString.replace(" ", "") // 去除空格
        val len = cleanHexString.length / 2
        val byteArray = ByteArray(len)
        for (i in byteArray.indices) {
            val char1 = cleanHexString[i * 2]
            val char2 = cleanHexString[i * 2 + 1]
            val byteValue = "$char1$char2".toInt(16) and 0xFF
            byteArray[i] = byteValue.toByte()
        }
        return byteArray
    }

    fun byteArrayToString(byteArray: ByteArray): String {
        return String(byteArray, charset = Charsets.UTF_8)
    }

    /**
     * This is the inverse of hexStringToByteArray, using uppercase pairs separated by spaces. For
     * example, [10, -1] gives "0A FF".
     */
    fun ByteArray.toHexString(): String = joinToString(" ") { String.format("%02X", it) }


}
