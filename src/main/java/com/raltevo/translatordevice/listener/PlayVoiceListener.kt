/*
 * Two-method callback; playback and position each receive one Int.
 */
package com.raltevo.translatordevice.listener

interface PlayVoiceListener {
    fun playback(state: Int)
    fun position(state: Int)
}
