/*
 * Singleton repository that hands out the audio/video message DAO from the shared database. Its
 * init block runs mInit, which calls the base class setup and then its own empty onDetach.
 */
package com.raltevo.translatordevice.videocall.helper

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.helper.ImBaseRepository
import com.raltevo.translatordevice.videocall.room.AudioVideoMsgDao

object AudioVideoDBHelper : ImBaseRepository() {
    /**
     * This is a getter, not a stored value, so each access reads DatabaseManager.db again.
     */
    val dao: AudioVideoMsgDao get() = DatabaseManager.db.audioVideoMsgDao
    val instance get() = this

    init {
        mInit()
    }

    override fun mInit() {
        super.mInit()
        onDetach()
    }

    override fun onDetach() {

    }


}
