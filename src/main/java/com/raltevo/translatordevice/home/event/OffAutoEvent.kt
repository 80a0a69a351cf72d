/*
 * Carries a required Boolean, isPlay; the field has no initializer, so the constructor must set
 * it.
 */
package com.raltevo.translatordevice.home.event

public class OffAutoEvent {
  var isPlay:Boolean

    constructor(isPlay: Boolean) {
        this.isPlay = isPlay
    }
}
