/*
 * Decodes serial numbers for the left earbud (tag 0x01), the right earbud (0x02) and the case
 * (0x03), each held in a nested SerialNumberAttrBean_2 that renders its bytes as a hex string. Tag
 * 0x05 instead stores its third byte as twsType. Unlike the other beans, it splits records with
 * parsePayloadWithHeader. A record replaces only its own slot, so a slot missing from a payload
 * keeps the value from an earlier decode. encode returns null.
 */
package com.raltevo.translatordevice.twslibrary.attr

import android.util.Log
import com.mirevel.baiguotong.twslibrary.util.HexHelper

/**
 * 耳机序列号
 */
class SerialNumberAttrBean : AttrBean() {
    /**
     * 左耳机
     */
    private var leftSN: SerialNumberAttrBean_2? = null;

    /**
     * 右耳机
     */
    private var rightSN: SerialNumberAttrBean_2? = null;

    /**
     * 充电仓
     */
    private var caseSN: SerialNumberAttrBean_2? = null;

    // 存储 0x05 属性的数据
    private var twsType: Byte? = null;

    override fun decode(payload: ByteArray?) {
        // Logging happens before the null check, so even a null payload is logged.
        Log.e(TAG, " ${HexHelper.formatHexString(payload, true)}");
        if (payload == null) return;
        parsePayloadWithHeader(payload).forEach {
            when (it.first.toByte()) {
                0x01.toByte() -> {
                    // A fresh sub-bean is made for each record, so nothing from an earlier serial
                    // number remains.
                    leftSN = SerialNumberAttrBean_2();
                    leftSN?.decode(it.second as ByteArray);
                }

                0x02.toByte() -> {
                    // Does the same as the left case but uses also.
                    rightSN = SerialNumberAttrBean_2().also { bean ->
                        bean.decode(it.second as ByteArray);
                    };
                }

                0x03.toByte() -> {
                    caseSN = SerialNumberAttrBean_2();
                    caseSN?.decode(it.second as ByteArray);
                }

                0x05.toByte() -> {
                    // 处理 0x05 属性
                    val data = it.second as ByteArray
                    // If the data is shorter than 3 bytes, twsType is left as it was, or null if
                    // it was never set.
                    if (data.size >= 3) {
                        twsType = data[2]
                        Log.e(TAG, "Got value from 0x05: $twsType")
                    }
                }
            }
        }
    }

    override fun encode(): ByteArray? {
        return null;
    }

    inner class SerialNumberAttrBean_2 : AttrBean() {
        var sn: String? = null;

        override fun decode(payload: ByteArray?) {
            if (payload == null) return;
            // The whole record payload becomes the serial string.
            sn = HexHelper.formatHexString(payload, false);
        }

        override fun encode(): ByteArray? {
            return null;
        }
    }


    override fun toString(): String {
        return "耳机序列号信息{" +
                "left sn='" + leftSN?.sn + '\'' +
                ", right sn='" + rightSN?.sn + '\'' +
                ", case sn='" + caseSN?.sn + '\'' +
                ", twsType='" + twsType + '\'' +
                '}'
    }
}
