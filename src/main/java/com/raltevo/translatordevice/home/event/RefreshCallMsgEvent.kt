/*
 * Carries a nullable list of CallMessage; the constructor keeps the caller's list reference
 * without copying it.
 */
package com.raltevo.translatordevice.home.event

import com.raltevo.translatordevice.voip.data.CallMessage

public class RefreshCallMsgEvent {
    var list:List<CallMessage>? = null

    constructor(list: List<CallMessage>?) {
        this.list = list
    }
}
