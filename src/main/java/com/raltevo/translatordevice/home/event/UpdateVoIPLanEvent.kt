/*
 * Pairs a mutable Boolean flag with an Int id, both required at construction.
 */
package com.raltevo.translatordevice.home.event

class UpdateVoIPLanEvent(var isUpDataLan:Boolean,var lxServiceId:Int) {
}
