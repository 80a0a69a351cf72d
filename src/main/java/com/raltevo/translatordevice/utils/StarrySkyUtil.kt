/*
 * Parses earphone firmware versions, serial numbers and hex text. The version checks keep only the
 * last two dot-separated parts and compare them numerically, part by part. Version strings come
 * from a firmware URL or from a packed hex number.
 */
package com.raltevo.translatordevice.utils

import android.util.Log

class StarrySkyUtil {

    /**
     * Returns true only when current is strictly older; for example, "x.1.2" against "y.1.10"
     * compares 1.2 with 1.10 and returns true.
     */
    fun isLatestVersion(current: String, latest: String): Boolean {
        val filteredContentBeforeLastDot1 = getContentAfterSecondLastDot(current)
        val filteredContentBeforeLastDot2 = getContentAfterSecondLastDot(latest)
        Log.d("耳机版本--->", "当前版本 === ${filteredContentBeforeLastDot1.toFloat()}")
        Log.d("耳机版本--->", "最新版本 === ${filteredContentBeforeLastDot2.toFloat()}")


        val cmp = compareVersionParts(filteredContentBeforeLastDot1, filteredContentBeforeLastDot2)

        return when {
            cmp > 0 -> false //如果版本1大于版本2，则返回false
            cmp == 0 -> false //如果版本1等于版本2，则返回false
            else -> true //如果版本1小于版本2，则返回true
        }
    }

    /**
     * Missing parts count as 0, so "1.3" equals "1.3.0"; a non-numeric part makes toInt throw.
     */
    private fun compareVersionParts(a: String, b: String): Int {
        val p1 = a.split(".").map { it.toInt() }
        val p2 = b.split(".").map { it.toInt() }
        for (i in 0 until maxOf(p1.size, p2.size)) {
            val c = p1.getOrElse(i) { 0 }.compareTo(p2.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    fun isLatestVersion(current: String): Boolean {
        val filteredContentBeforeLastDot1 = getContentAfterSecondLastDot(current)
        Log.d("耳机版本--->", "当前版本 === ${filteredContentBeforeLastDot1.toFloat()}")
        val cmp = compareVersionParts(filteredContentBeforeLastDot1, "1.3")
        return when {
            // Compares against the fixed threshold 1.3 part by part, so 1.10 is above it.
            cmp > 0 -> false //如果版本大于1.3，则返回false
            cmp == 0 -> false //如果版本等于1.3，则返回false
            else -> true //如果版本小于1.3，则返回true
        }
    }


    /**
     * "v1.2.3" gives "2.3"; with one dot or none, the second search returns -1 and the whole
     * string is kept.
     */
    fun getContentAfterSecondLastDot(input: String): String {
        val lastIndex = input.lastIndexOf(".")
        val secondLastIndex = input.lastIndexOf(".", lastIndex - 1)
        return input.substring(secondLastIndex + 1)
    }


    /**
     * "fw-1.2.3.bin" gives "1.2.3"; the substring throws if ".bin" is absent.
     */
    fun getLatestVersion(url: String): String {
        return url.substring(url.lastIndexOf("-") + 1, url.lastIndexOf(".bin"))
    }

    // 方法：将 16 进制字符串转换为普通字符串
    fun hexToString(hex: String): String {
        val output = StringBuilder()
        var i = 0
        while (i < hex.length) {
            val str = hex.substring(i, i + 2)
            val charCode = str.toInt(16)
            output.append(charCode.toChar())
            i += 2
        }
        return output.toString()
    }


    /**
     * Input "x SN='123'" with deviceType "SN" gives "123"; a missing marker or closing quote
     * returns the fixed message.
     */
    fun getSn(input: String, deviceType: String): String {
        val serialNumberPrefix = "$deviceType='"
        val serialNumberStart = input.indexOf(serialNumberPrefix)

        if (serialNumberStart != -1) {
            val serialNumberEnd = input.indexOf("'", serialNumberStart + serialNumberPrefix.length)
            if (serialNumberEnd != -1) {
                return input.substring(serialNumberStart + serialNumberPrefix.length, serialNumberEnd)
            }
        }

        return "Serial Number Not Found"
    }


    fun extractSerialNumber(input: String, deviceType: String): String {
        val marker = "$deviceType='"
        val startIndex = input.indexOf(marker)

        if (startIndex != -1) {
            val endIndex = input.indexOf("'", startIndex + marker.length)
            if (endIndex != -1) {
                return input.substring(startIndex + marker.length, endIndex)
            }
        }

        return "Serial Number Not Found"
    }

    fun parseHexVersion(hexVersion: String): String {
        Log.d("耳机版本解析--->", hexVersion)
        val decimalVersion = hexVersion.toLong(16)
        val component1 = (decimalVersion and 0xFF).toInt()
        val component2 = ((decimalVersion shr 8) and 0xFF).toInt()
        val component3 = ((decimalVersion shr 16) and 0xFF).toInt()
        val component4 = ((decimalVersion shr 24) and 0xFF).toInt()
        var com1 = component1
        if (component1>=10){
           var com1Str= String.format("%02d", component1)
            com1=com1Str.toInt()
        }
        Log.d("耳机版本解析--->", "$com1")
        return String.format("%d.%d.%d.%d", component4, component3, component2, com1)
    }
}
