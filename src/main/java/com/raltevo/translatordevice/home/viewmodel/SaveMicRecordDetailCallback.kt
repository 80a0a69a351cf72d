/*
 * Singleton two-string callback whose invoke does nothing with its arguments.
 */
package com.raltevo.translatordevice.home.viewmodel

object SaveMicRecordDetailCallback: (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {

    }
}
