/*
 * Builds byte commands for a connected earbud device. Each builder picks a SendCommand id and a
 * payload and passes both to the command extension, which produces the bytes to send. Most
 * commands carry an empty payload; a few carry fixed option bytes, the current time or bytes
 * supplied by the caller. selectCommand turns a SendCommandBean into the matching builder call,
 * logs the result as hex and returns an empty array for an unknown id.
 */
package com.mirevel.baiguotong.twslibrary.util

import android.util.Log

import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import com.raltevo.translatordevice.twslibrary.enums.SendCommand.*
import com.raltevo.translatordevice.twslibrary.extension.command

/**
 * 命令提供者
 */
object CommandProvider {

    /**
     * Single point where a payload and a command id are joined. Every builder goes through it, so
     * the byte layout around the payload is decided by the command extension alone.
     */
    private fun command(data: ByteArray, cmd: Int): ByteArray = data.command(cmd)

    /**
     * 获取版本指令
     * @return ByteArray
     */
    private fun getVersion(req: ByteArray?): ByteArray {
        // A null request falls back to an empty payload instead of failing; a non-null one is sent
        // unchanged.
        req?.let {
            return command(req, GET_VERSION.value)
        }
        return command(byteArrayOf(), GET_VERSION.value)
    }


    /**
     * 获取设备状态指令
     * @return ByteArray
     */
    fun getDeviceStatus(): ByteArray {
        return command(byteArrayOf(), GET_DEVICE_STATUS.value)
    }

    /**
     * 通话存在或者异常指令
     * @return ByteArray
     */
    private fun getCall(): ByteArray {
        // Unlike most queries, this sends a one-byte 0x00 payload; getDeviceMac does the same.
        return command(byteArrayOf(0x00), GET_CALL_STATUS.value)
    }


    /**
     * 获取设备SN指令
     * @return ByteArray
     */
    fun getDeviceSN(): ByteArray {
        return command(byteArrayOf(), GET_DEVICE_SN.value)
    }

    /**
     * 获取设备Mac指令
     * @return ByteArray
     */
    fun getDeviceMac(): ByteArray {
        return command(byteArrayOf(0x00), GET_DEVICE_MAC.value)
    }

    /**
     * 从蓝牙模块读取音频包指令
     * @return ByteArray
     */
    fun startReceiveCallAudioData(containMe: Boolean = false): ByteArray {
        return command(
            byteArrayOf(),
            CALL_AUDIO_DATA_START.value
        )
    }


    /**
     * 停止从蓝牙模块读取音频包指令
     * @return ByteArray
     */
    fun stopReceiveCallAudioData(): ByteArray {
        return command(byteArrayOf(), CALL_AUDIO_DATA_STOP.value)
    }

    /**
     * 开始录音
     * @return ByteArray
     */
    fun startRecord(): ByteArray {
        return command(byteArrayOf(), START_RECORD.value)
    }

    /**
     * 停止录音
     * @return ByteArray
     */
    fun stopRecord(): ByteArray {
        return command(byteArrayOf(), STOP_RECORD.value)
    }

    /**
     * HFP静音/取消静音
     * @return ByteArray
     */
    fun muteHfp(mute: Boolean): ByteArray {
        // The mute state is chosen by command id, not by payload: MUTE_HFP or NO_MUTE_HFP, both
        // with an empty payload.
        return if (mute) command(byteArrayOf(), MUTE_HFP.value)
        else command(byteArrayOf(), NO_MUTE_HFP.value)
    }

    /**
     * 获取HFP静音状态
     * @return ByteArray
     */
    fun getHftMuteStatus(): ByteArray {
        return command(byteArrayOf(), GET_HFP_MUTE_STATUS.value)
    }


    fun enable8K(): ByteArray {
        // The payload is twelve bytes: five fixed bytes, then the current Unix time in seconds as
        // four big-endian bytes, then three fixed bytes. For example 1,700,000,000 s is
        // 0x6553F100, which gives 0x65, 0x53, 0xF1, 0x00. Each byte is masked with 0xff after the
        // shift before toByte.
        val payload = byteArrayOf(
            0x02, 0x01.toByte(), 0x01.toByte(),
            0x06, 0x02, ((System.currentTimeMillis() / 1000).toInt() shr 24 and 0xff).toByte(),
            ((System.currentTimeMillis() / 1000).toInt() shr 16 and 0xff).toByte(),
            ((System.currentTimeMillis() / 1000).toInt() shr 8 and 0xff).toByte(),
            ((System.currentTimeMillis() / 1000).toInt() shr 0 and 0xff).toByte(),

            0x02, 0x03.toByte(), 0x01.toByte()
        )
        return command(payload, ENABLE_8K.value)
    }

    /**
     * 获取8k状态
     * @return ByteArray
     */
    fun get8kStatus(): ByteArray {
        return command(byteArrayOf(), GET_8K_STATUS.value)
    }

    /**
     * 设置音频通道(v2采样率)
     * @return ByteArray
     */
    fun setCallType(): ByteArray {
        return command(byteArrayOf(), SET_CALL_TYPE.value)
    }

    /**
     * 开始录音/录音读取数据
     * @return ByteArray byteArrayOf(0x01, 0x01)
     */
    fun toggleRecordMusic(start: Boolean): ByteArray {
        // Two-byte payload: a leading 0x01, then 0x01 to start or 0x02 to stop. registerMusicEvent
        // and both long-press builders use the same layout.
        val payload = byteArrayOf(0x01, if (start) 0x01 else 0x02)
        return command(payload, TOGGLE_RECORD_MUSIC.value)
    }

    /**
     * 监听音乐开始事件和暂停数据事件
     * @return ByteArray byteArrayOf(0x01, 0x01)
     */
    fun registerMusicEvent(register: Boolean): ByteArray {
        val payload = byteArrayOf(0x01, if (register) 0x01 else 0x02)
        return command(payload, REGISTER_MUSIC_START.value)
    }

    /**
     * 切换主从耳
     * @return ByteArray
     */
    fun changeMainSlave(): ByteArray {
        return command(byteArrayOf(), CHANGE_MAIN_SLAVE.value)
    }

    /**
     * 开始广播模式
     * @return ByteArray
     */
    fun startAdvertisementMode(): ByteArray {
        return command(byteArrayOf(), START_ADVERTISEMENT_MODE.value)
    }

    /**
     * 获取配对历史记录
     * @return ByteArray
     */
    fun getPairedHistory(): ByteArray {
        return command(byteArrayOf(), GET_PAIRED_HISTORY.value)
    }

    /**
     * 切换已配对的手机
     * @param byteArray ByteArray
     * @return ByteArray
     */
    fun changePhone(byteArray: ByteArray): ByteArray {
        // Sends the caller's bytes unchanged. selectCommand routes CHANGE_PHONE here, so such
        // payloads must already contain any leading action byte that connectPhone, disconnectPhone
        // or deletePhone would otherwise add.
        return command(byteArray, CHANGE_PHONE.value)
    }

    /**
     * 链接手机
     * @param byteArray ByteArray
     * @return ByteArray
     */
    fun connectPhone(byteArray: ByteArray): ByteArray {
        val payload = byteArrayOf(0x01)
        // Prepends 0x01 to the caller's bytes under the CHANGE_PHONE id; for example bytes AA BB
        // become 01 AA BB. disconnectPhone and deletePhone differ only in the prefix, 0x02 and
        // 0x03.
        return command(payload + byteArray, CHANGE_PHONE.value)
    }

    /**
     * 断开手机
     * @param byteArray ByteArray
     * @return ByteArray
     */
    fun disconnectPhone(byteArray: ByteArray): ByteArray {
        val payload = byteArrayOf(0x02)
        return command(payload + byteArray, CHANGE_PHONE.value)
    }

    /**
     * 删除历史手机
     * @param byteArray ByteArray
     * @return ByteArray
     */
    fun deletePhone(byteArray: ByteArray): ByteArray {
        val payload = byteArrayOf(0x03)
        return command(payload + byteArray, CHANGE_PHONE.value)
    }

    /**
     * connect_unpaired_phone
     * 连接未配对手机
     * @param byteArray ByteArray
     * @return ByteArray
     */
    fun connectUnpairedPhone(byteArray: ByteArray): ByteArray {
        val payload = byteArrayOf(0x01)
        // Uses the same 0x01 prefix as connectPhone, but under the CONNECT_UNPAIRED_PHONE id.
        return command(payload + byteArray, CONNECT_UNPAIRED_PHONE.value)
    }

    /**
     * 获取耳机使用者
     * @return ByteArray
     */
    fun getWhoUseSpeaker(): ByteArray {
        return command(byteArrayOf(), GET_WHO_USE_SPEAKER.value)
    }

    /**
     * 设置均衡切换
     * @param byteArray ByteArray
     * @return ByteArray
     */
    fun setEqMode(byteArray: ByteArray): ByteArray {
        // The caller's bytes pass through unchanged, so the caller alone decides their layout.
        return command(byteArray, SET_EQ_MODE.value)
    }

    /**
     * 获取均衡切换
     * @return ByteArray
     */
    fun getEqMode(): ByteArray {
        return command(byteArrayOf(), GET_EQ_MODE.value)
    }

    /**
     * 设置游戏模式
     * @return ByteArray
     */
    fun setGameMode(): ByteArray {
        return command(byteArrayOf(), SET_GAME_MODE.value)
    }

    /**
     * 获取游戏模式
     *
     */
    fun getGameMode(): ByteArray {
        return command(byteArrayOf(), GET_GAME_MODE.value)
    }

    /**
     * 开始远场录音/录音读取数据
     *
     */
    fun startFarFieldRecord(): ByteArray {
        return command(byteArrayOf(), START_FAR_FIELD_RECORD.value)
    }

    /**
     * 停止远场录音/录音读取数据
     *
     */
    fun stopFarFieldRecord(): ByteArray {
        return command(byteArrayOf(), STOP_FAR_FIELD_RECORD.value)
    }

    /**
     * 是否打开长按触摸录音
     *
     */
    fun enableLongPressRecord(enable: Boolean): ByteArray {
        val payload = byteArrayOf(0x01, if (enable) 0x01 else 0x02)
        return command(payload, ENABLE_LONG_PRESS_RECORD.value)
    }

    /**
     * 设置长按录音
     *
     */
    fun setLongPressRecord(enable: Boolean): ByteArray {
        val payload = byteArrayOf(0x01, if (enable) 0x01 else 0x02)
        return command(payload, SET_LONG_PRESS_RECORD.value)
    }

    /**
     * 读取长按录音
     *
     */
    fun getLongPressRecord(): ByteArray {
        return command(byteArrayOf(), GET_LONG_PRESS_RECORD.value)
    }

    /**
     * 触发在线调试仪响应等
     *
     */
    fun getInCircuitDebugging(): ByteArray {
        return command(byteArrayOf(), IN_CIRCUIT_DEBUGGING.value)
    }

    /**
     * sendCallTTs
     * 发送tts结果
     * @param byteArray ByteArray
     * @return ByteArray
     */
    fun sendCallTTs(byteArray: ByteArray): ByteArray {
        // The caller's audio bytes are passed straight through as the payload of the SEND_AUDIO
        // command.
        return command(byteArray, SEND_AUDIO.value)
    }

    /**
     * 生成真正的命令
     * @param command SendCommandBean
     * @return ByteArray
     */
    fun selectCommand(command: SendCommandBean): ByteArray {
        // Matches on the numeric command id. Payload bytes are forwarded only for GET_VERSION,
        // CHANGE_PHONE, CONNECT_UNPAIRED_PHONE, SET_EQ_MODE and SEND_AUDIO; the other builders
        // make their own payload.
        return when (command.commandId) {
            GET_VERSION.value -> getVersion(command.payload)
            GET_DEVICE_STATUS.value -> getDeviceStatus()
            GET_DEVICE_SN.value -> getDeviceSN()
            GET_DEVICE_MAC.value -> getDeviceMac()
            // For the flag commands here and below, only the presence of a payload matters. Any
            // non-null payload, even an empty one, selects start, register or enable, and its
            // contents are ignored.
            CALL_AUDIO_DATA_START.value -> startReceiveCallAudioData(command.payload != null)
            CALL_AUDIO_DATA_STOP.value -> stopReceiveCallAudioData()
            START_RECORD.value -> startRecord()
            STOP_RECORD.value -> stopRecord()
            MUTE_HFP.value -> muteHfp(true)
            NO_MUTE_HFP.value -> muteHfp(false)
            GET_HFP_MUTE_STATUS.value -> getHftMuteStatus()
            ENABLE_8K.value -> enable8K()
            GET_8K_STATUS.value -> get8kStatus()
            SET_CALL_TYPE.value -> setCallType()
            TOGGLE_RECORD_MUSIC.value -> toggleRecordMusic(command.payload != null)
            REGISTER_MUSIC_START.value -> registerMusicEvent(command.payload != null)
            CHANGE_MAIN_SLAVE.value -> changeMainSlave()
            START_ADVERTISEMENT_MODE.value -> startAdvertisementMode()
            GET_PAIRED_HISTORY.value -> getPairedHistory()
            // The !! here, and for CONNECT_UNPAIRED_PHONE, SET_EQ_MODE and SEND_AUDIO, throws
            // NullPointerException when payload is null, so callers must supply bytes for these
            // ids.
            CHANGE_PHONE.value -> changePhone(command.payload!!)
            CONNECT_UNPAIRED_PHONE.value -> connectUnpairedPhone(command.payload!!)
            GET_WHO_USE_SPEAKER.value -> getWhoUseSpeaker()
            SET_EQ_MODE.value -> setEqMode(command.payload!!)
            GET_EQ_MODE.value -> getEqMode()
            SET_GAME_MODE.value -> setGameMode()
            GET_GAME_MODE.value -> getGameMode()
            START_FAR_FIELD_RECORD.value -> startFarFieldRecord()
            STOP_FAR_FIELD_RECORD.value -> stopFarFieldRecord()
            ENABLE_LONG_PRESS_RECORD.value -> enableLongPressRecord(command.payload != null)
            SET_LONG_PRESS_RECORD.value -> setLongPressRecord(command.payload != null)
            GET_LONG_PRESS_RECORD.value -> getLongPressRecord()
            IN_CIRCUIT_DEBUGGING.value -> getInCircuitDebugging()
            GET_CALL_STATUS.value -> getCall()
            SEND_AUDIO.value -> sendCallTTs(command.payload!!)
            else -> byteArrayOf()
        }.also {
            // Every built command, including the empty array for an unknown id, is logged as hex;
            // also returns the same array to the caller.
            Log.d("系统通话翻译发送--->", HexHelper.formatHexString(it, true).toString())
        }
    }
}
