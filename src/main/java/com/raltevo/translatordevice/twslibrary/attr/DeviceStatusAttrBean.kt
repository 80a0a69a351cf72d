/*
 * Decodes the headset status payload into battery, position, connection and raw detail sub-beans
 * for use in toString. parsePayloadWithHeader hands each sub-bean its whole record, including the
 * length and type bytes, which is why the inner decoders read their packed byte at index 2. Each
 * record type picks one field. Unknown types are ignored, and a repeated type overwrites the
 * earlier value. Fields that are absent from a payload keep their values from any earlier decode
 * on the same instance.
 */
package com.raltevo.translatordevice.twslibrary.attr

import com.mirevel.baiguotong.twslibrary.util.HexHelper
import com.raltevo.translatordevice.twslibrary.enums.ConnectType
import com.raltevo.translatordevice.twslibrary.enums.MasterSlaveType
import com.raltevo.translatordevice.twslibrary.enums.PositionType

class DeviceStatusAttrBean : AttrBean() {


    private var leftPower: PowerBean? = null

    private var rightPower: PowerBean? = null

    private var casePower: PowerBean? = null

    private var positionBean: PositionBean? = null

    private var connectionAttrBean: ConnectionAttrBean? = null

    private var connectDetailAttrBean: ConnectDetailAttrBean? = null

    override fun decode(payload: ByteArray?) {
        if (payload == null) {
            return
        }
        // Decoding is skipped only when isSuccessful is explicitly false. Both null and true
        // proceed.
        if (isSuccessful == false) {
            return
        }

        parsePayloadWithHeader(payload).forEach {

            when (it.first.toInt()) {
                1 -> this.leftPower =
                    PowerBean().also { l -> l.decode(it.second) }

                2 -> this.rightPower =
                    PowerBean().also { r -> r.decode(it.second) }

                3 -> this.casePower =
                    PowerBean().also { c -> c.decode(it.second) }

                4 -> this.positionBean =
                    PositionBean().also { p -> p.decode(it.second) }

                5 -> this.connectionAttrBean = ConnectionAttrBean().also { c -> c.decode(it.second) }
                6 -> this.connectDetailAttrBean =
                    ConnectDetailAttrBean().also { i -> i.decode(it.second) }

                else -> {

                }
            }
        }
    }



    /**
     * Fields that were never decoded print as null.
     */
    override fun toString(): String {
        return "耳机状态信息{" +
                "左耳电量=" + leftPower?.power +
                ", 右耳电量=" + rightPower?.power +
                ", 充电盒电量=" + casePower?.power +
                ", 左耳位置=" + positionBean?.left?.name +
                ", 右耳位置=" + positionBean?.right?.name +
                ", 主从关系=" + positionBean?.masterSlave?.name +
                ", 左耳连接状态=" + connectionAttrBean?.left +
                ", 右耳连接状态=" + connectionAttrBean?.right +
                ", 充电盒连接状态=" + connectionAttrBean?.powerCase +
                ", 连接详情=" + connectDetailAttrBean?.detail +
                '}'.toString()
    }

    /**
     * This attribute is decode-only, so encoding yields an empty array.
     */
    override fun encode(): ByteArray {
        return byteArrayOf()
    }

    inner class ConnectDetailAttrBean : AttrBean() {

        var detail: String? = null

        override fun decode(payload: ByteArray?) {

            // A null payload clears detail. Otherwise the whole record, header included, is
            // converted by HexHelper.bytes2hex03.
            this.detail = payload?.let {
                return@let HexHelper.bytes2hex03(
                    it
                )
            }
        }

        override fun encode(): ByteArray {
            return ByteArray(0)
        }

        override fun toString(): String {
            return "ConnectDetailAttrBean{" +
                    "detail='" + detail + '\'' +
                    '}'
        }
    }


    inner class ConnectionAttrBean : AttrBean() {


        var left: List<ConnectType>? = null

        var right: List<ConnectType>? = null

        var powerCase: List<ConnectType>? = null


        override fun decode(payload: ByteArray?) {
            // A null payload throws here instead of being skipped.
            payload!!

            val typeAndCount = payload[2].toInt() and 0XFF
            // Shifting by 3 moves the left bits 7-5 into bits 4-2, the same positions the
            // unshifted right mask occupies. For 0xA5, left gets 0x14, right gets 0x04 and
            // powerCase gets 0x01.
            left = ConnectType.convert((typeAndCount and 0b11100000) shr 3)
            right = ConnectType.convert(typeAndCount and 0b11100)
            powerCase = ConnectType.convert(typeAndCount and 0b11)

        }

        override fun encode(): ByteArray? {
            return null
        }

        override fun toString(): String {
            return "ConnectionAttrBean{" +
                    "left=" + left +
                    ", right=" + right +
                    ", powerCase=" + powerCase +
                    '}'
        }
    }

    inner class PositionBean : AttrBean() {


        var left: PositionType? = null

        var right: PositionType? = null

        var masterSlave: MasterSlaveType? = null


        override fun decode(payload: ByteArray?) {
            payload!!

            // Each field is shifted down to its lowest bits before conversion. For 0xA5, left gets
            // 5, right gets 1 and masterSlave gets 1.
            val typeAndCount = payload[2].toInt() and 0XFF
            left = PositionType.convert((typeAndCount and 0b11100000) shr 5)
            right = PositionType.convert((typeAndCount and 0b11100) shr 2)
            masterSlave = MasterSlaveType.convert(typeAndCount and 0b11)

        }

        override fun encode(): ByteArray? {
            return null
        }

        override fun toString(): String {
            return "PositionBean{" +
                    "left=" + left?.text +
                    ", right=" + right?.text +
                    ", masterSlave=" + masterSlave?.text +
                    '}'
        }
    }

}
