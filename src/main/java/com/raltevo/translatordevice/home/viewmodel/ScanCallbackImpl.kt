/*
 * Handles BLE scan results by choosing devices by their advertised name and starting a connection
 * or pairing through StarryViewModel. Each named result resets isBleConnection and isOk. It then
 * launches a coroutine on Dispatchers.Default that checks the name against three groups, each
 * gated by a Condition check: an exact "iTour  TX06", a name containing "Z50S", or a name
 * containing "Metalens Chat" or "BrandSound01". The first two groups set viewModel.type and call
 * connectToDevice. The third binds or marks pairing, depending on the network. Batch results only
 * record the rssi of TX06 devices, and a failed scan posts 1 to gattConnect.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 扫描到设备后回调--->自动连接
 */
class ScanCallbackImpl(private val viewModel: StarryViewModel) : ScanCallback() {
    /**
     * Maps each device to its rssi. Each single-result branch clears the map first, so there it
     * holds only the current device.
     */
    private val devicesMap = mutableMapOf<BluetoothDevice, Int>()
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        super.onScanResult(callbackType, result)
        // Results without a name are ignored and leave the view model flags untouched.
        if (result.device.name != null) {
            viewModel.isBleConnection = false
            viewModel.isOk = false
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                if (result.device.name == "iTour  TX06" && Condition.isBlueConnectTX06()) {
                    Log.e(
                        "BLE 连接",
                        "onScanResult :MAC == " + result.device.address
                    )
                    // After the clear and put the map has exactly one entry, so maxByOrNull always
                    // yields this result's device and rssi.
                    devicesMap.clear()
                    devicesMap[result.device] = result.rssi
                    if (devicesMap.isNotEmpty()) {
                        devicesMap.maxByOrNull { it.value }?.let { (device, rssi) ->
                            viewModel.type = "iTour  TX06"
                            //连接信号最强的耳机
                            viewModel.connectToDevice(
                                device
                            )
                            Log.d("BLE 连接", "信号值 ---> $rssi")
                        }
                    }
                } else if (result.device.name.contains("Z50S") && Condition.isBlueConnectZ50()) {
                    Log.e(
                        "BLE 连接",
                        "onScanResult :MAC == " + result.device.address
                    )
                    devicesMap.clear()
                    devicesMap[result.device] = result.rssi
                    if (devicesMap.isNotEmpty()) {
                        devicesMap.maxByOrNull { it.value }?.let { (device, rssi) ->
                            viewModel.type = "Z50S Pro Max"
                            //连接信号最强的耳机
                            viewModel.connectToDevice(
                                device
                            )
                            Log.d("BLE 连接", "信号值 ---> $rssi")
                        }
                    }
                } else if (result.device.name.contains("Metalens Chat") || result.device.name.contains(
                        "BrandSound01"
                    )
                ) {
                    if (Condition.isConnectMchat()) {
                        // The address with its colons stripped, for example AA:BB:CC:DD:EE:FF
                        // becomes AABBCCDDEEFF. This value is passed to bindMChat and compared
                        // with the stored mChat_SN.
                        val MAC = result.device.address.replace(":", "")
                        devicesMap.clear()
                        devicesMap[result.device] = result.rssi
                        Log.d("BLE 连接", "成功找到Metalens 耳机 -->$MAC")
                        if (devicesMap.isNotEmpty()) {
                            // With a network, bindMChat is called. Without one, pairing is marked
                            // only when the stored serial equals this MAC.
                            if (Config.availableNetwork) {
                                viewModel.bindMChat(MAC)
                            } else {
                                if (MMKVUtils.getString(MMKVConstant.mChat_SN) != null && MMKVUtils.getString(
                                        MMKVConstant.mChat_SN
                                    ) == MAC
                                ) {
                                    //断网时候配对
                                    MMKVUtils.putBoolean(MMKVConstant.PAIR_MCHAT, true)
                                    viewModel.mChat.postValue(true)
                                }
                            }
                            // Posted once isConnectMchat passes, whether or not binding or offline
                            // pairing happened.
                            viewModel.gattConnect.postValue(5)
                        }
                    }
                }
            }
        }
    }


    override fun onBatchScanResults(results: List<ScanResult>) {
        super.onBatchScanResults(results)
        Log.e("BLE 连接", "onBatchScanResults")
        for (result in results) {
            val device = result.device
            val rssi = result.rssi

            // 进行处理
            if (device.name == "iTour  TX06") {
                // Only exact TX06 names are stored here. The map is not cleared, so entries build
                // up until the next matching single result clears it.
                devicesMap[device] = rssi
            }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        viewModel.gattConnect.postValue(1)
        Log.e("BLE 连接", "Scan failed with error code: $errorCode")
    }


}
