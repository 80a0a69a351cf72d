/*
 * Handles decoded earbud packets. decodeAudioData forwards call, music and microphone audio to one
 * shared AudioDataBean, and parsePayload splits a payload into type/content fields.
 * decode(commandId, respCode, payload) picks an AttrBean subclass by command, fills and decodes
 * it, posts it on EventBus, and then always posts a TwsResp. For one packet, subscribers see the
 * typed bean before the raw reply, and they get the TwsResp even when no bean matches or decoding
 * throws.
 */
package com.raltevo.translatordevice.twslibrary.config

import android.util.Log
import com.raltevo.translatordevice.twslibrary.attr.AttrBean
import com.raltevo.translatordevice.twslibrary.attr.AudioDataBean
import com.raltevo.translatordevice.twslibrary.attr.DeviceStatusAttrBean
import com.raltevo.translatordevice.twslibrary.attr.Enable8KAttrBean
import com.raltevo.translatordevice.twslibrary.attr.GetHfpMuteAttrBean
import com.raltevo.translatordevice.twslibrary.attr.HfpAttrBean
import com.raltevo.translatordevice.twslibrary.attr.PariInfoAttrBean
import com.raltevo.translatordevice.twslibrary.attr.PhoneAttrBean
import com.raltevo.translatordevice.twslibrary.attr.SerialNumberAttrBean
import com.raltevo.translatordevice.twslibrary.attr.SpeakerAttrBean
import com.raltevo.translatordevice.twslibrary.attr.VersionAttrBean
import com.raltevo.translatordevice.twslibrary.data.TwsResp
import com.raltevo.translatordevice.twslibrary.enums.ReceiveCommand
import com.raltevo.translatordevice.twslibrary.enums.SendCommand
import org.greenrobot.eventbus.EventBus

/**
 * Turns the payload of an earbud packet into typed beans and posts them on EventBus.
 * Payload fields are [len(uint8)][type(uint8)][content(len - 1 bytes)].
 */
object PayloadDecode {
    private const val TAG = "PayloadDecode"

    /**
     * Created on the first audio packet and reused for every later one, so any state it holds
     * carries across packets.
     */
    private val audioDataBean by lazy { AudioDataBean() }

    /** Audio packets (call, music, microphone) go to the single G.722 decoding bean. */
    fun decodeAudioData(commandId: Int, payload: ByteArray) {
        // Any other command id is ignored.
        if (commandId == ReceiveCommand.CALL_AUDIO_DATA.value
            || commandId == ReceiveCommand.MUSIC_AUDIO_DATA.value
            || commandId == ReceiveCommand.MIC_AUDIO_DATA.value
        ) {
            audioDataBean.decode(payload)
        }
    }

    /** Splits a payload into (type, content) fields; stops at the first malformed field. */
    fun parsePayload(payload: ByteArray): List<Pair<Byte, ByteArray>> {
        val result = mutableListOf<Pair<Byte, ByteArray>>()
        var index = 0
        while (index < payload.size) {
            // Masking with 0xFF reads the length as unsigned, so byte 0xC8 gives 200, not -56.
            val len = payload[index].toInt() and 0xFF
            // len counts the type byte plus the content. For [03,01,AA,BB,02,05,CC], this yields
            // (0x01,[AA,BB]) and then, at index 4, (0x05,[CC]). A zero length or one running past
            // the end stops parsing and keeps the fields found so far.
            if (len < 1 || index + 1 + len > payload.size) {
                Log.w(TAG, "parsePayload: malformed field at $index")
                break
            }
            val type = payload[index + 1]
            result.add(Pair(type, payload.copyOfRange(index + 2, index + 1 + len)))
            index += len + 1
        }
        return result
    }

    /** Logs the parsed fields of a reply. */
    fun decode(commandId: Int, payloadLength: Int, list: List<Pair<Byte, ByteArray>>) {
        // Only logs; nothing is posted for this overload.
        Log.d(TAG, "decode: command 0x${Integer.toHexString(commandId)} payloadLength $payloadLength fields ${list.size}")
    }

    /** Decodes a reply into its AttrBean (posted on EventBus), then posts the raw [TwsResp]. */
    fun decode(commandId: Int, respCode: Boolean?, payload: ByteArray) {
        // The first branch whose value equals commandId wins; some commands share a bean class,
        // such as GET_DEVICE_STATUS and its response.
        val bean: AttrBean? = when (commandId) {
            SendCommand.GET_VERSION.value -> VersionAttrBean()
            SendCommand.GET_DEVICE_STATUS.value,
            SendCommand.GET_DEVICE_STATUS_RESPONSE.value -> DeviceStatusAttrBean()
            SendCommand.GET_DEVICE_SN.value -> SerialNumberAttrBean()
            SendCommand.GET_PAIRED_HISTORY.value -> PariInfoAttrBean()
            SendCommand.GET_WHO_USE_SPEAKER.value,
            SendCommand.WHO_USE_SPEAKER_RESP.value -> SpeakerAttrBean()
            SendCommand.GET_HFP_MUTE_STATUS.value -> GetHfpMuteAttrBean()
            ReceiveCommand.HFP_MUTE_STATUS.value -> HfpAttrBean()
            SendCommand.GET_8K_STATUS.value -> Enable8KAttrBean()
            SendCommand.CALL_INCOMING.value,
            SendCommand.CALL_PARAMS.value -> PhoneAttrBean()
            else -> null
        }
        // An empty payload or an unknown command posts no bean, only the TwsResp below.
        if (bean != null && payload.isNotEmpty()) {
            try {
                bean.attr = commandId
                // respCode may be null and is stored as given.
                bean.isSuccessful = respCode
                bean.decode(payload)
                EventBus.getDefault().post(bean)
            } catch (e: Exception) {
                Log.e(TAG, "decode 0x${Integer.toHexString(commandId)} failed", e)
            }
        }
        EventBus.getDefault().post(TwsResp(commandId, respCode, payload))
    }
}
