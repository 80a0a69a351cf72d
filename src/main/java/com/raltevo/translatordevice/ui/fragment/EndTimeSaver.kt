/*
 * Saves a point record's expireTime as a long under END_TIME in MMKV storage.
 */
package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.payment.data.PointData
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils

object EndTimeSaver : (PointData?) -> Unit {
    override fun invoke(it: PointData?) {
        // A null record writes nothing, so the stored value stays unchanged.
        if (it != null) {
            MMKVUtils.putLong(MMKVConstant.END_TIME, it.expireTime.toLong())
        }
    }

}
