/*
 * Callback that ignores the target text and id it receives.
 */
package com.raltevo.translatordevice.home.viewmodel

object UpDataLastRecordNoOpTarget : (String?, String) -> Unit {
    override fun invoke(p1: String?, p2: String) = Unit
}
