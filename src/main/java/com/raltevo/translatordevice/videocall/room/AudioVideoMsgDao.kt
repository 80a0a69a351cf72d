/*
 * Data-access contract with one operation, which inserts a single audio/video message record.
 */
package com.raltevo.translatordevice.videocall.room

import com.raltevo.translatordevice.videocall.data.AudioVideoMsg

interface AudioVideoMsgDao {

    fun insertMsg(msg: AudioVideoMsg)
}
