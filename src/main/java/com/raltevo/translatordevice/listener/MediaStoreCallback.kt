/*
 * Single-method callback that hands one LocalSourceBean back to its implementer.
 */
package com.raltevo.translatordevice.listener

import com.raltevo.translatordevice.setting.data.LocalSourceBean

interface MediaStoreCallback {
    fun callBack(sourceBean: LocalSourceBean)
}
