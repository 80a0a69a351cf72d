/*
 * Decodes firmware versions for the left earbud (tag 0x01), the right earbud (0x02) and the case
 * (0x04), and skips other tags such as 0x03. For each record it creates a VersionAttrBean_2,
 * stores the tag in that bean's attr field and only then calls decode. The order matters because
 * decode derives thingsType from attr through ThingsType.convert. The sub-bean drops the first two
 * payload bytes and hex-encodes the rest as the version string. Slots not present in a payload
 * keep earlier values. Both encode methods return an empty array rather than null.
 */
package com.raltevo.translatordevice.twslibrary.attr

import com.mirevel.baiguotong.twslibrary.util.HexHelper
import com.raltevo.translatordevice.twslibrary.enums.ThingsType

class VersionAttrBean : AttrBean() {
    /**
     * 左耳机
     */
    var leftVersion: VersionAttrBean_2? = null;

    /**
     * 右耳机
     */
    var rightVersion: VersionAttrBean_2? = null;

    /**
     * 充电仓
     */
    var caseVersion: VersionAttrBean_2? = null;

    override fun decode(payload: ByteArray?) {
        if (payload == null) return;
        parsePayload(payload).forEach {
            when (it.first.toByte()) {
                0x01.toByte() -> {
                    leftVersion = VersionAttrBean_2();
                    // attr must be assigned before decode below, or ThingsType.convert would see
                    // the default attr value.
                    leftVersion!!.attr = it.first.toInt();
                    leftVersion?.decode(it.second as ByteArray);
                }

                0x02.toByte() -> {
                    rightVersion = VersionAttrBean_2();
                    rightVersion!!.attr = it.first.toInt();
                    rightVersion?.decode(it.second as ByteArray);
                }

                0x04.toByte() -> {
                    caseVersion = VersionAttrBean_2();
                    caseVersion!!.attr = it.first.toInt();
                    caseVersion?.decode(it.second as ByteArray);
                }
            }
        }
    }

    /**
     * 耳机版本信息
     */
    inner class VersionAttrBean_2 : AttrBean() {
        /**
         * This is the hex form of data and is null until decode runs.
         */
        var version: String? = null;

        var thingsType: ThingsType? = null;

        /**
         * Holds the record bytes after the first two, kept alongside the hex string.
         */
        var data: ByteArray? = null;
        override fun decode(payload: ByteArray?) {
            if (payload == null) return;
            // For example, a record [x, y, 0x01, 0x02, 0x03] keeps [0x01, 0x02, 0x03]. A record
            // shorter than 2 bytes makes copyOfRange throw.
            data = payload.copyOfRange(2, payload.size);
            version = HexHelper.encodeHexStr(data, true);
            // attr comes from the outer decode, which sets it to the record tag just before this
            // call.
            thingsType = ThingsType.convert(attr)
        }

        override fun encode(): ByteArray? {
            return byteArrayOf()
        }

        override fun toString(): String {
            return "耳机版本信息{" +
                    ", version='" + version + '\''.toString() +
                    ", thingsType=" + thingsType?.name +
                    '}'.toString()
        }
    }

    override fun encode(): ByteArray? {
        return byteArrayOf();
    }

    /**
     * Null slots print as "null" through the safe calls rather than failing.
     */
    override fun toString(): String {
        return "耳机版本信息{" +
                ", left version='" + leftVersion?.version + '\''.toString() +
                ", thingsType=" + leftVersion?.thingsType?.name +
                ", right version='" + rightVersion?.version + '\''.toString() +
                ", thingsType=" + rightVersion?.thingsType?.name +
                ", case version='" + caseVersion?.version + '\''.toString() +
                ", thingsType=" + caseVersion?.thingsType?.name +
                '}'.toString()
    }
}
