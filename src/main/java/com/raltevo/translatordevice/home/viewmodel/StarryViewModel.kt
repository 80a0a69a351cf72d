/*
 * Manages two Bluetooth links to paired devices and relays what they send. The classic link runs
 * through connect: it opens an RFCOMM socket on the IO dispatcher and reports progress in
 * _connectState. It then starts a read loop that passes each chunk to processReceiveData, and
 * hands the socket to sendCommandSocket, while commands enter commandChannel through sendCommand.
 * processReceiveData cuts chunks into frames, routes audio to PayloadDecode and other frames to
 * EventBus phone or music events plus PayloadDecode, and recurses on trailing bytes. The BLE link
 * follows a fixed chain: connectToDevice, connection state, service discovery, descriptor write,
 * first command write, then notifications that bind or check a device serial and post codes to
 * gattConnect.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothSocket
import android.bluetooth.le.ScanCallback
import android.util.Log
import androidx.annotation.RequiresPermission
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mirevel.baiguotong.twslibrary.util.HexHelper
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.App
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.event.PhoneMusicEvent
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.twslibrary.config.PayloadDecode
import com.raltevo.translatordevice.twslibrary.config.TwsConfig
import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import com.raltevo.translatordevice.twslibrary.enums.ReceiveCommand
import com.raltevo.translatordevice.twslibrary.enums.SendCommand
import com.raltevo.translatordevice.twslibrary.extension.createCommand
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import java.io.IOException
import java.io.OutputStream
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import org.greenrobot.eventbus.EventBus
import velmevel.offline.translate.Util

/**
 * Coroutines launched here belong to viewModelScope and are cancelled with the ViewModel, but a
 * blocking socket read inside the read loop only ends when the stream throws.
 */
class StarryViewModel : BaseViewModel() {

    /**
     * Values posted inside this class: 1 while the socket is connecting, 2 once it reports
     * connected, -1 when connect throws, and 0 when the read loop fails; updateState can post any
     * other value.
     */
    internal val _connectState = MutableLiveData<Int>(0)

    /**
     * Capacity 0 makes this a rendezvous channel: each send in sendCommand suspends until a
     * receiver takes that command, and nothing is buffered in between.
     */
    internal var commandChannel = Channel<SendCommandBean>(0)

    private var socket: BluetoothSocket? = null

    private var devices: BluetoothDevice? = null

    /**
     * Only read and written through its accessor pair; no method in this class changes it by
     * itself.
     */
    private var connectCount = 0

    var isUnbind = MutableLiveData<Int>()

    var twsBindData = MutableLiveData<Int>()

    var tx06Bind = MutableLiveData<Int>()

    var z50sBind = MutableLiveData<Int>()

    /**
     * Receives the result list of headUnbindAll, or null when that request succeeds without data.
     */
    var list = MutableLiveData<List<String>>()

    var mChat = MutableLiveData<Boolean>()

    fun getConnectState(): LiveData<Int> = _connectState

    fun getSocket() = socket

    fun setSocket(socket: BluetoothSocket?) {
        this.socket = socket
    }

    fun getDevices() = devices


    fun setDevices(devices: BluetoothDevice?) {
        this.devices = devices
    }

    fun getConnectCount() = connectCount


    fun setConnectCount(connectCount: Int) {
        this.connectCount = connectCount
    }


    /**
     * Runs entirely on the IO dispatcher because connect() blocks. The order matters: state 1 is
     * posted before the blocking call, state 2 only if the socket then reports connected, the read
     * loop starts before the socket goes to sendCommandSocket, and any exception along the way
     * posts -1. A null uuid falls back to TwsConfig.SPP.
     */
    @SuppressLint("MissingPermission")
    fun connect(device: BluetoothDevice, uuid: UUID? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                Log.e(TAG, "connect device: ${device.name}  uuid is $uuid")
                devices = device
                socket = device.createRfcommSocketToServiceRecord(uuid ?: TwsConfig.SPP)
                _connectState.postValue(1)
                // Blocks this IO coroutine until the link is up or throws; a throw skips both the
                // read loop and sendCommandSocket.
                socket!!.connect()
                if (socket != null && socket!!.isConnected) {
                    _connectState.postValue(2)
                }
                // Returns at once because it launches its own coroutine, so sendCommandSocket runs
                // right after the read loop is started.
                manageMyConnectedSocket(socket!!)
                sendCommandSocket(socket!!)
            } catch (e: Exception) {
                e.printStackTrace()
                _connectState.postValue(-1)
            }
        }
    }

    /**
     * Closing the socket makes a read blocked in manageMyConnectedSocket throw, which posts state
     * 0 and ends that loop; an IOException from close() reaches the caller.
     */
    fun socketClose()
    {
        if (socket != null) {
            socket?.close()
            socket = null
        }
    }


    // Name prefix and microphone data for sendDeviceName; neither is known in this tree, so the whole
    // name is sent and no microphone data follows.
    private val bt_name = ""
    private var microphoneData: ByteArray? = null

    // Not called. The id of the set-name command is not known here, so valueOf fails until
    // SendCommand gets a SET_DEVICE_NAME entry.
    @SuppressLint("MissingPermission")
    private fun sendDeviceName(mmSocket: BluetoothSocket) {
        viewModelScope.launch(Dispatchers.IO) {
            val bytes = "${mmSocket.remoteDevice.name}"
                .substring(bt_name.length).toByteArray()

            mmSocket.outputStream.write(SendCommand.valueOf("SET_DEVICE_NAME").createCommand(bytes))
            delay(1000)
            sendVoiceMicPartData(
                microphoneData,
                mmSocket.outputStream
            )
        }
    }

    /**
     * Splits data into 160-byte chunks and writes each as a 165-byte packet: a 5-byte header, then
     * the chunk, with a short last chunk padded with zeros. For 400 bytes, count = (400 + 159) /
     * 160 = 3, giving chunks 0..160, 160..320 and 320..400, the last with 80 zero bytes. Null or
     * empty data writes nothing. The 10 ms sleep blocks the calling thread between packets.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun sendVoiceMicPartData(data: ByteArray?, mmOutputStream: OutputStream) {
        val size = 160
        if (data == null || data.isEmpty()) return
        val packetSize = 4
        // Ceiling division, so a partial final chunk still gets its own packet.
        val count = (data.size + size - 1) / size

        var packetIndex = 0 // 包序号从0开始
        for (i in 0..<count) {
            val start = i * size
            val end = min((i + 1) * size, data.size)
            val subArray = data.copyOfRange(start, end)

            // 创建数据包头，包含包大小和包序号
            val packetHeader = byteArrayOf(101, -91, 96, 71, ((packetIndex and 0x0F shl 4) or (packetSize and 0x0F)).toByte()  )

            // 创建完整的数据包，包括数据包头和实际数据
            val packetLength = packetHeader.size + size
            // Always 5 + 160 bytes, whatever the chunk length, so the receiver sees fixed-size
            // packets.
            val packet = ByteArray(packetLength)
            System.arraycopy(packetHeader, 0, packet, 0, packetHeader.size)
            // Offset 5 places the chunk right after the header.
            System.arraycopy(subArray, 0, packet, 5, subArray.size)

            // 如果子数组的长度小于size，填充0
            if (subArray.size < size) {
                for (j in subArray.size..<size) {
                    packet[5 + j] = 0
                }
            }

            // 打印所有数据包
            Log.d("", "$packetIndex${packetSize.toUByte()}, 数据为: {length = 165, bytes = ${packet.joinToString("") { "%02X".format(it) }}}")

            // 将数据包写入输出流
            mmOutputStream.write(packet)

            // Only the low 4 bits reach the fifth header byte, as its high nibble, with packetSize
            // in the low nibble: index 1 gives 0x14, and index 17 gives 0x14 again.
            packetIndex++

            Thread.sleep(10)
        }
    }

    /**
     * Reads up to 1024 bytes at a time into one reused buffer and copies exactly numBytes before
     * parsing, so stale bytes from an earlier read never reach processReceiveData. It reads
     * through the socket field, not the mmSocket parameter. If read returns -1 at end of stream,
     * copyOf(-1) throws, and that lands in the same catch, which posts 0 and ends the loop.
     */
    private fun manageMyConnectedSocket(mmSocket: BluetoothSocket) {
        viewModelScope.launch(Dispatchers.IO) {
            mmSocket.run {
                val dataRead = ByteArray(1024)
                while (true) {
                    try {
                        // Read from the InputStream.
                        socket?.let {
                            val numBytes = it.inputStream.read(dataRead)
                            // One read may hold a partial frame or several frames;
                            // processReceiveData drops the first case and recurses for the second.
                            processReceiveData(dataRead.copyOf(numBytes))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        _connectState.postValue(0)
                        break
                    }
                }
            }
        }
    }

    /**
     * Frame layout as parsed here: byte 1 is the low byte of the total length (header plus
     * payload), bytes 2 and 3 are a big-endian command id whose top bit marks a response, and a
     * response carries a status byte at index 4, so its header is 5 bytes instead of 4. Example:
     * 00 07 80 12 00 01 02 gives isResponse true, commandId 0x12, respCode true, totalLength 7 and
     * payload 01 02.
     */
    internal fun processReceiveData(data: ByteArray) {
        if (data.size < 4) return
        val dataLength = ByteArray(2).apply {
            data.copyInto(this, 0, 2, 4)
        }
        //协议标志位 第一位
        val responseFlag = (dataLength[0].toInt() and 0xFF shl 8) or (dataLength[1].toInt() and 0xFF)
        // Tests the top bit of byte 2, which is the top bit of the 16-bit id.
        val isResponse = (dataLength[0].toInt() and 0x80) != 0
        var hexString = Integer.toHexString(responseFlag)
        Log.e(TAG, "processReceiveData:  dataLength is ${data.size}  $hexString  isResponse -> $isResponse  ${HexHelper.formatHexString(data, true)}")

        // Header length decides where the payload starts and how much of totalLength is payload.
        var respHeadL = if (isResponse) 5 else 4
        if (data.size < respHeadL) return
        var respCode: Boolean? = null
        var commandId = responseFlag
        if (isResponse) {
            // A status byte of zero counts as success; any other value gives false. Non-response
            // frames keep respCode null.
            respCode = data[4].toInt() == 0
            commandId = (commandId and 0x7FFF)
            hexString = Integer.toHexString(commandId and 0x7FFF)
            Log.e(TAG, "processReceiveData respCode: ${data[4].toInt()} $hexString")
        }
        // Unsigned second byte, plus 256 when the first byte is 0x66; the result covers header and
        // payload.
        var totalLength = data[1].toInt() and 0xFF
        if (data[0].toInt() == 0x66 && data[1] < 0xFF) totalLength += 0x100
        val payloadLength = totalLength - respHeadL
        Log.e(TAG, "processReceiveData: commandId is ${Integer.toHexString(commandId)}  dataLength is ${data.size} payloadLength $payloadLength")
        // Stops before ByteArray gets a negative size when the declared length is shorter than the
        // header.
        if (totalLength < respHeadL){return}
        val payload = ByteArray(payloadLength)
        // 异常情况，接收中断了，导致取值异常，丢弃接收的值
        if (data.size - respHeadL < payloadLength) return
        data.copyInto(
            payload,
            0,
            respHeadL,
            respHeadL + payloadLength
        )
        // Audio frames go only to decodeAudioData; they skip parsePayload, the EventBus events and
        // both decode calls.
        if (isAudioData(commandId)) {
            PayloadDecode.decodeAudioData(commandId, payload)
            if (data.size > totalLength) {
                val dataOffset = ByteArray(data.size - totalLength).apply {
                    data.copyInto(
                        this, 0, totalLength, totalLength + data.size - totalLength
                    )
                }
                // Trailing bytes start a new frame. With data.size 10 and totalLength 7, bytes
                // 7..9 are parsed again on their own.
                processReceiveData(dataOffset)
            }
        } else {
            // Returns before the events and decoding, so any trailing frames in the same read are
            // not parsed either.
            if (commandId == SendCommand.CALL_AUDIO_DATA_STOP.value) return
            Log.e(TAG, "processReceiveData: normal commandId is  $hexString")
            Log.e(TAG, "processReceiveData: normal commandId is  $commandId")
            //解析拼接的对象
            val list = PayloadDecode.parsePayload(payload)

            // Integer.toHexString gives lower-case digits with no leading zeros, and for responses
            // the top bit was already cleared, so an id of 0x6010 matches whether or not it
            // arrived as a response. Every id not listed posts PhoneMusicEvent(false).
            when ("0x$hexString"){
                "0x6010" -> {
                    Log.d("是否接听电话------>", "${hexString}${MMKVUtils.getBoolean("")}")
                    if (!MMKVUtils.getBoolean("")) EventBus.getDefault().post(PhoneCallEvent(true))
                }

                "0x6006", "0x6011" -> {
                    Log.d("是否挂断电话------>","$hexString")
                    EventBus.getDefault().post(PhoneCallEvent(false))
                }
                "0x6415" -> EventBus.getDefault().post(PhoneMusicEvent(true))
                else -> EventBus.getDefault().post(PhoneMusicEvent(false))
            }
            Log.d(
                TAG,
                "processReceiveData: $hexString ${list.size} --- ${data.size} $payloadLength $respHeadL"
            )
            //解析数据
            PayloadDecode.decode(commandId, payloadLength, list)
            PayloadDecode.decode(commandId, respCode, payload)
            if (data.size > totalLength) {
                val dataOffset = ByteArray(data.size - totalLength).apply {
                    data.copyInto(
                        this, 0, totalLength, totalLength + data.size - totalLength
                    )
                }
                processReceiveData(dataOffset)
            }
        }
    }

    /**
     * Frames with these ids take the audio path in processReceiveData.
     */
    private fun isAudioData(commandId: Int): Boolean {
        return commandId == ReceiveCommand.CALL_AUDIO_DATA.value
                || commandId == ReceiveCommand.MUSIC_AUDIO_DATA.value
                || commandId == ReceiveCommand.MIC_AUDIO_DATA.value
    }


    /**
     * postValue makes this callable from any thread; observers get the value on the main thread.
     */
    fun updateState(state: Int) {
        _connectState.postValue(state)
    }


    /**
     * Each call launches its own coroutine on viewModelScope's main dispatcher, which stays
     * suspended in send until the command is taken from the rendezvous channel.
     */
    fun sendCommand(command: SendCommandBean) {
        viewModelScope.launch {
            Log.d(TAG, "sendCommand: $command")
            commandChannel.send(command)
        }
    }

    //获取TWS是否绑定或者解绑
    fun getTwsBind(leftSn:String,rightSn:String){
        viewModelScope.launch {
            getTwsApi(leftSn,rightSn)
        }
    }

    //解绑
    fun headUnbind(leftSn: String,rightSn:String){
        viewModelScope.launch {
            headUnbindPair(leftSn,rightSn)
        }
    }

    fun headUnbind(leftSn: String){
        viewModelScope.launch {
            // Passing this@StarryViewModel selects the function that takes the ViewModel, not the
            // two-serial overload of this class.
            headUnbind(leftSn,this@StarryViewModel)
        }
    }

    /**
     * Sends the stored MQTT uid, with the other three entries given fixed values, and runs the
     * request on the IO dispatcher. A result with data posts that data, a successful result
     * without data posts null, and any other result leaves list unchanged.
     */
    fun headUnbindAll(){
        viewModelScope.launch {
            val map = HashMap<String, String>()
            map["uid"] = MQTTHelper.uid
            map["secondDeviceId"] = ""
            map["deviceId"] = ""
            map["brand"] = ""
            Log.d("", " map === ${GsonTools().toJson(map)}")
            val result = withContext(Dispatchers.IO) {
                headUnbindAllApiCall(map)
            }
            if (result.okData()) {
                list.postValue(result.data)
            } else if (result.ok() && null == result.data){
                list.postValue(null)
            }
        }
    }

    fun headUnbindBrand(brand: String){
        viewModelScope.launch {
            StarryViewModelHeadUnbindBrand(brand,this@StarryViewModel).run()
        }
    }

    fun bindTx06(serialNumber: String, mac: String? = null){
        viewModelScope.launch {
            bindTx06Api(serialNumber,mac)
        }
    }

    fun bindZ50s(deviceId: String){
        viewModelScope.launch {
            bindZ50sApi(deviceId)
        }
    }

    fun headUnbindZ50s(leftSn: String){
        viewModelScope.launch {
            StarryViewModelHeadUnbindZ50s(leftSn,this@StarryViewModel).run()
        }
    }

    fun bindMChat(deviceId: String){
        viewModelScope.launch {
            bindMChat(this@StarryViewModel,deviceId)
        }
    }




    /**
     * Queues four queries in this order: device status, serial number, version and call status.
     * Each goes through its own sendCommand coroutine.
     */
    fun sendCommand() {
        sendCommand(
            SendCommandBean(
                SendCommand.GET_DEVICE_STATUS.value,
                "${Integer.toHexString(SendCommand.GET_DEVICE_STATUS.value)})"
            )
        )
        sendCommand(
            SendCommandBean(
                SendCommand.GET_DEVICE_SN.value,
                "${Integer.toHexString(SendCommand.GET_DEVICE_SN.value)})"
            )
        )
        sendCommand(
            SendCommandBean(
                SendCommand.GET_VERSION.value,
                "获取版本信息\r\n(${Integer.toHexString(SendCommand.GET_VERSION.value)})"
            )
        )
        sendCommand(
            SendCommandBean(
                SendCommand.GET_CALL_STATUS.value,
                "${Integer.toHexString(SendCommand.GET_CALL_STATUS.value)})"
            )
        )
    }

    /**
     * Built with this ViewModel, so the scan callback holds a reference to it.
     */
    var scanCallback: ScanCallback = StarryScanCallback(this)

    @SuppressLint("MissingPermission")
    val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            Log.d("", "Connection state changed: status=$status, newState=$newState")

            // Only a successful status on connect moves on to service discovery; a successful
            // disconnect is only logged.
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    when (newState) {
                        BluetoothProfile.STATE_CONNECTED -> {
                            Log.i("", "Connected to GATT server.")
                            gatt?.discoverServices()
                        }
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            Log.i("", "Disconnected from GATT server. Status: newState  $status")
                        }
                    }
                }

                else -> {
                    // BLE连接失败，处理错误情况
                    Log.e("", "Connection state change failed. Status: $status")
                    // Closing runs in a coroutine so the callback thread is not held up by it.
                    viewModelScope.launch(Dispatchers.IO) {
                        this@StarryViewModel.closeBluetoothGatt()
                    }

                    // postValue delivers only the last value posted before the main thread runs,
                    // so observers usually see 3, or 2 when status is 19, rather than 5.
                    gattConnect.postValue(5)

                    // Marks CONNECT_TX06 as true on every failed connection state, unless it is
                    // already set.
                    if (!MMKVUtils.getBoolean(MMKVConstant.CONNECT_TX06) ){
                        MMKVUtils.putBoolean(
                            MMKVConstant.CONNECT_TX06,
                            true
                        )
                    }

                    gattConnect.postValue(2)

                    Log.e("", "")

                    when(status){
                        19 ->{
                        }
                        else ->{gattConnect.postValue(3)}
                    }

                }
            }
        }

        @SuppressLint("MissingPermission")
        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            var service: BluetoothGattService? = null
            Log.e("", "type   === $type")

            // The TX06 and Z50S branches take the same steps with different UUIDs: look up the
            // service, register both characteristics for local notification, then enable
            // notifications on the device through the descriptor.
            if (type == "") {
                service = gatt?.getService(TwsConfig.TX06_SERVICE_UUID)

                if (status == BluetoothGatt.GATT_SUCCESS && service != null) {

                    wirterCharacteristic = service.getCharacteristic(TwsConfig.TX06_WITE_UUID)
                    // setCharacteristicNotification only routes updates locally; the device starts
                    // sending them after the descriptor write below.
                    gatt?.setCharacteristicNotification(wirterCharacteristic, true)

                    notifyCharacteristic = service.getCharacteristic(TwsConfig.TX06_NOTIFY_UUID)
                    notifyCharacteristic?.let {
                        gatt?.setCharacteristicNotification(it, true)
                        // 获取BluetoothGattDescriptor
                        val descriptor = it.getDescriptor(TwsConfig.descriptor)
                        descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        // 写入Descriptor以启用通知
                        if (descriptor != null) {
                            // This descriptor write is the last GATT operation here; the next
                            // write waits for onDescriptorWrite, because Android BLE allows one
                            // pending operation at a time.
                            gatt?.writeDescriptor(descriptor)
                        }
                        Log.d("", "result== onServicesDiscovered-->开始订阅")
                    }
                } else {
                    // 服务发现失败
                    Log.w("", "onServicesDiscovered received: $status")
                }
            } else if (type == "") {
                service = gatt?.getService(TwsConfig.Z50S_SERVICE_UUID)

                if (status == BluetoothGatt.GATT_SUCCESS && service != null) {
                    wirterCharacteristic = service.getCharacteristic(TwsConfig.Z50S_WITE_UUID)
                    gatt?.setCharacteristicNotification(wirterCharacteristic, true)


                    notifyCharacteristic = service.getCharacteristic(TwsConfig.Z50S_NOTIFY_UUID)
                    notifyCharacteristic?.let {
                        gatt?.setCharacteristicNotification(it, true)
                        // 获取BluetoothGattDescriptor
                        val descriptor = it.getDescriptor(TwsConfig.descriptor)
                        descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        // 写入Descriptor以启用通知
                        if (descriptor != null) {
                            gatt?.writeDescriptor(descriptor)
                        }
                        Log.d("", "result== onServicesDiscovered-->开始订阅")
                    }
                } else {
                    // 服务发现失败
                    Log.w("", "onServicesDiscovered received: $status")

                }
            }


        }

        @SuppressLint("MissingPermission")
        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            // Only after notifications are enabled does the first command go out, written through
            // the write characteristic saved during discovery. The returned boolean only tells
            // whether the write was queued.
            if (status == BluetoothGatt.GATT_SUCCESS) { // 描述符的写入操作成功完成
                Log.d("", "descriptor ===${descriptor?.uuid}")
                if (type == "") {
                    wirterCharacteristic?.value = byteArrayOf()
                    val result = gatt?.writeCharacteristic(wirterCharacteristic)
                    Log.d("", "onDescriptorWrite==status==发送第一个指令 result=" + result)

                } else if (type == "") {
                    wirterCharacteristic?.value = byteArrayOf()
                    val result = gatt?.writeCharacteristic(wirterCharacteristic)
                    Log.d("", "onDescriptorWrite==status==发送第一个指令 result=" + result)
                }

            }
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            // Only logs. A null characteristic falls back to a String, which matches neither UUID
            // branch.
            if (status == BluetoothGatt.GATT_SUCCESS) {

                when (characteristic?.uuid?:"") {
                    TwsConfig.TX06_NOTIFY_UUID ->{
                        Log.i("", "Data written successfully. ${characteristic?.uuid}")
                    }

                    TwsConfig.Z50S_NOTIFY_UUID ->{
                        Log.i("", "Data written successfully. ${characteristic?.uuid}")
                    }


                }
            } else {
                Log.e("", "Data written fail.")
            }
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?

        ) {
            // Each notification is matched by UUID. isOk lets only one bind request through per
            // connection: once set, later notifications return early. When the else branches run,
            // isOk stays false, so the next notification repeats the check.
            when(characteristic?.uuid?:""){
              TwsConfig.TX06_NOTIFY_UUID ->{
                  characteristic?.value?.let {
                      val hexString = it.joinToString(" ") { byte ->
                          "0x" + HexFormatter(byte)
                      }

                      // The bytes go to a hex string and back through Util before becoming the
                      // serial string that is bound or compared.
                      val value = Util.hexStringToByteArray(hexString)


                      val string = Util.byteArrayToString(value)
                      Log.d("", "$string  mac--->$mac")
                      if (isOk) return
                      // The network path needs a Bluetooth-connected TX06 that is not yet paired.
                      // Otherwise the serial is compared with the stored TX06_SN: a match sets
                      // PAIR_TX06 and posts 2, and a mismatch posts 4.
                      if (Config.availableNetwork && Condition.isBlueConnectTX06() && !Condition.isPairTX06()){
                          bindTx06(string,mac)
                          // Posts 5 as soon as the request is launched; bindTx06 reports its own
                          // result separately.
                          gattConnect.postValue(5)

                          isOk = true
                      }else{
                          Log.d("","")
                          if (string == MMKVUtils.getString(MMKVConstant.TX06_SN)){
                              MMKVUtils.putBoolean(MMKVConstant.PAIR_TX06,true)
                              gattConnect.postValue(2)

                          }else{
                              gattConnect.postValue(4)

                          }
                      }


                  }

              } TwsConfig.Z50S_NOTIFY_UUID -> {
                    // Each byte becomes one char by its code. A notification shorter than 17 bytes
                    // returns with no state change. Otherwise chars 3..16, 14 in all, form the id,
                    // and anything after index 16 is ignored.
                    characteristic?.value?.let {
                        val hexString = it.map { byte ->
                           byte.toInt().toChar()
                        }

                        val joined = hexString.joinToString("")
                        if (joined.length < 17) return
                        val value = joined.substring(3, 17)

                        Log.d("", "获取到的字节 === ${with(Util) { it.toHexString() }}")

                        Log.i("", "$value")
                        if (isOk) return
                        // Unlike TX06, only network availability decides between binding and
                        // comparing with the stored Z50S_SN.
                        if (Config.availableNetwork){
                            bindZ50s(value)
                            isOk = true

                            gattConnect.postValue(5)



                        }else{
                            Log.d("","${MMKVUtils.getString(MMKVConstant.Z50S_SN)}")
                            if (value == MMKVUtils.getString(MMKVConstant.Z50S_SN)){
                                MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S,true)
                                gattConnect.postValue(2)

                            }else{
                                gattConnect.postValue(4)

                            }
                        }
                    }
              }
            }


        }
    }

    /**
     * 连接设备
     */
    internal fun connectToDevice(strongestDevice: BluetoothDevice){
        // isBleConnection makes repeat calls no-ops; disGatt leaves it set, so a new connection
        // needs the flag set back to false first.
        if (!isBleConnection) {
            isBleConnection = true

            bluetoothGatt =
                strongestDevice.connectGatt(
                    App.instance,
                    false,
                    gattCallback, BluetoothDevice.TRANSPORT_LE
                )

            bluetoothGatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)

            // The address is kept for bindTx06; the !! throws if connectGatt returned null.
            mac = bluetoothGatt!!.device.address
        }
    }

    /**
     * 断开蓝牙
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun disGatt() {
        // Disconnects before closing; after close() the client is released and no further
        // callbacks arrive, including the one for this disconnect.
        if (bluetoothGatt != null){
            bluetoothGatt?.disconnect()
            bluetoothGatt?.close()
            bluetoothGatt = null
        }

    }
    /**
     * Set in connectToDevice and cleared by disGatt.
     */
    internal var bluetoothGatt: BluetoothGatt? = null
    internal var isBleConnection = false
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    private var wirterCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Set after the first bind request on a BLE connection and never cleared in this class.
     */
    internal var isOk = false
    private var mac :String ?= null
    /**
     * Codes posted here: 2 after a matching stored serial or a failed connection, 3 after most
     * failed connections, 4 after a serial mismatch, and 5 when a bind request starts.
     */
    var gattConnect = MutableLiveData<Int>()
    /**
     * Chooses which service branch onServicesDiscovered and onDescriptorWrite follow; other code
     * in the package writes it.
     */
    internal var type =""
}
