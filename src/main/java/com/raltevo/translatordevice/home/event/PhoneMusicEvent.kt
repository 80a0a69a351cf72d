/*
 * Holds a read-only private flag that is exposed only through the isMusic() function.
 */
package com.raltevo.translatordevice.home.event

public class PhoneMusicEvent {
    private val isMusic: Boolean

    fun isMusic(): Boolean {
        return isMusic
    }

    constructor(music: Boolean) {
        isMusic = music
    }
}
