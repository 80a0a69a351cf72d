/*
 * Routes audio packets from the earbuds to EventBus. The low four bits of the first byte choose
 * the handling: 1 means G.722 data, which is converted to PCM and posted as TwsEvent with its
 * type; 2 posts the whole payload as TwsProEvent; 3 posts the bytes after the first as TwsEvent.
 * Any other type is dropped.
 */
package com.raltevo.translatordevice.twslibrary.attr

import com.sun.jna.NativeLong
import com.mirevel.baiguotong.twslibrary.util.G722PcmHelper
import com.raltevo.translatordevice.home.event.TwsEvent
import com.raltevo.translatordevice.home.event.TwsProEvent
import org.greenrobot.eventbus.EventBus

class AudioDataBean : AttrBean() {
    private var longTimeNoAudio = 5000L

    private var lastTime : Long = -1
    lateinit var init: NativeLong

    /**
     * A single native helper handle is created per instance and reused for every conversion.
     */
    init {
        init= G722PcmHelper.init()
    }
    override fun decode(audioDataPayload: ByteArray?) {
        if (audioDataPayload == null) {
            return
        }

        // Only the low nibble is used. For 0x21 the type is 1. An empty payload throws at this
        // index.
        var typeAndCount=audioDataPayload[0]

        val attrType = typeAndCount.toInt() and 0x0f


        val audioData:ByteArray

        // lastTime is updated for every non-null payload, before the type is checked.
        lastTime=System.currentTimeMillis()


        when (attrType) {
            1 -> {

                //去掉类型字节
                audioData=audioDataPayload.copyOfRange(1,audioDataPayload.size)

                val putData=G722PcmHelper.convertG722ToPCM(init,audioData)
                EventBus.getDefault().post(TwsEvent(putData,attrType))
           }
            2 -> {
                EventBus.getDefault().post(TwsProEvent(audioDataPayload))
            }
            3 ->{
                audioData=audioDataPayload.copyOfRange(1,audioDataPayload.size)
                EventBus.getDefault().post(TwsEvent(audioData))
            }
           else -> {
            }
        }
    }

    override fun encode(): ByteArray? {
        return null
    }


}
