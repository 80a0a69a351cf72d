/*
 * Provides the base for device attributes that are decoded from, and encoded to, byte payloads.
 * Subclasses implement decode and encode and may use the two helpers to split a payload made of
 * records. Each record is a length byte, a type byte and a value, where the length counts the type
 * byte plus the value. A malformed record throws IndexOutOfBoundsException, and the records parsed
 * so far are discarded.
 */
package com.raltevo.translatordevice.twslibrary.attr

abstract class AttrBean {
    var attr: Int = 0
    /**
     * isSuccessful stays null until something sets it. DeviceStatusAttrBean skips decoding only
     * when it is explicitly false.
     */
    var isSuccessful: Boolean? = null
    protected var len = 0
    protected var TAG = this.javaClass.simpleName
    abstract fun decode(payload: ByteArray?)
    abstract fun encode(): ByteArray?

    /**
     * [字段长度len(uint8)][字段type(uint8)][字段内容], 只返回字段内容
     */
    protected fun parsePayload(payload: ByteArray): List<Pair<Byte, ByteArray>> {
        val result = mutableListOf<Pair<Byte, ByteArray>>()
        var index = 0

        while (index < payload.size) {
            val len = payload[index].toInt() and 0xFF // 第一个字节是长度

            // len must at least cover the type byte, and the whole record (length byte plus len)
            // must fit in the remaining payload.
            if (len < AttrTypeLength || index + LenLength + len > payload.size) {
                throw IndexOutOfBoundsException("Payload is not properly formatted.")
            }
            val type = payload[index + 1]       // 第二个字节是desc

            // The value runs from after the type byte for len - 1 bytes. For the bytes 03 01 AA
            // BB, type is 01, value is AA BB, and the next index is 4.
            val value = payload.copyOfRange(index + AttrTypeLength + LenLength, index + AttrTypeLength + LenLength + len - 1)
            result.add(Pair(type, value))
            index += (len + LenLength) // 移动到末尾适应下一段数据
        }

        return result
    }

    /**
     * [字段长度len(uint8)][字段type(uint8)][字段内容], 返回包含头部的整段数据
     */
    protected fun parsePayloadWithHeader(payload: ByteArray): List<Pair<Byte, ByteArray>> {
        val result = mutableListOf<Pair<Byte, ByteArray>>()
        var index = 0

        while (index < payload.size) {
            val len = payload[index].toInt() and 0xFF // 第一个字节是长度

            if (len < AttrTypeLength || index + LenLength + len > payload.size) {
                throw IndexOutOfBoundsException("Payload is not properly formatted.")
            }
            val type = payload[index + 1]       // 第二个字节是desc
            // The slice spans len + 1 bytes starting at the length byte. For 03 01 AA BB, the
            // whole four bytes are returned, so callers find the first value byte at offset 2.
            val headAndValue = payload.copyOfRange(index, index + HeadLength + len - 1)
            result.add(Pair(type, headAndValue))
            index += (len + LenLength) // 移动到末尾适应下一段数据
        }

        return result
    }

    companion object {
        /**
         * HeadLength equals LenLength plus AttrTypeLength.
         */
        const val HeadLength = 2
        const val AttrTypeLength = 1
        const val LenLength = 1
    }
}
