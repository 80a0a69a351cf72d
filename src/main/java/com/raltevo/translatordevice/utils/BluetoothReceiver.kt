/*
 * Listens for Bluetooth ACL connect and disconnect broadcasts and reacts according to the remote
 * device's name, matched against a fixed set of product names. It updates stored flags through
 * MMKVUtils and posts EventBus events that other code subscribes to. Disconnects are not handled
 * at once: each is scheduled as a coroutine on customScope and tracked by device address in
 * pendingDisconnects, and a connect broadcast for the same address cancels it. The in-memory
 * isConnect flags link the two paths, because the disconnect handlers read them to write back the
 * connected flags of devices still marked connected. Most connect names only post
 * ProfileEvent(true), while the 22 Pro name and unrecognised names also rewrite the stored flags.
 */
package com.raltevo.translatordevice.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log.d
import androidx.core.app.ActivityCompat
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.event.SettingUpEvent
import com.raltevo.translatordevice.home.event.DisEightyEvent
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.event.ProfileEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.Z50sEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The constructor context is used once to get the BluetoothManager and is kept for the permission
 * check in onReceive.
 */
class BluetoothReceiver(context: Context) : BroadcastReceiver() {

    /**
     * These flags live only in this instance, so they start false for every new receiver. The
     * disconnect handlers read them to decide which stored connected flags to write back as true.
     */
    private var isConnect80 = false
    private var isConnect22 = false
    private var isConnect19 = false
    private var isConnect06 = false
    /**
     * Used instead of onReceive's own context parameter, which is nullable.
     */
    private val contexts: Context = context

    /**
     * Delayed disconnect handlers run on the main dispatcher, so they touch the flags and the
     * pending map from the main thread.
     */
    val customScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Keyed by MAC address, so each address has at most one pending disconnect job, because a new
     * disconnect cancels the old job before storing its own.
     */
    private val pendingDisconnects = mutableMapOf<String, Job>()
    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * The adapter is read once here and is later used only to check isEnabled in the fallback
     * disconnect branch.
     */
    init {
        val bluetoothManager: BluetoothManager =
            context.getSystemService(BluetoothManager::class.java)
        bluetoothAdapter = bluetoothManager.adapter
    }

    /**
     * Only the two ACL actions are handled. A null intent or any other action falls through the
     * when and does nothing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                val bluetoothDevice =
                    intent?.getParcelableExtra<BluetoothDevice>(
                        BluetoothDevice.EXTRA_DEVICE
                    )
                bluetoothDevice?.let {
                    // Handles each disconnect two seconds later on the main thread. A reconnect
                    // of the same device within that window cancels this run.
                    pendingDisconnects[bluetoothDevice.address]?.cancel()
                    // For example, a disconnect for address A at t=0 schedules a job for t=2s. A
                    // connect for A at t=1.5s cancels it, so nothing runs. A second disconnect for
                    // A at t=1s cancels the first job, and the handler then runs once at t=3s.
                    pendingDisconnects[bluetoothDevice.address] = customScope.launch {
                        // 延迟操作
                        delay(2000)
                        // Posted by every job that survives the delay, before any name check. It
                        // is posted even when a MEDIO guard returns early below. The TX06 and Z50S
                        // branches post it a second time.
                        EventBus.getDefault().post(ProfileEvent(false))
                        // The name is read after the delay. A null name fails every comparison
                        // below and lands in the final else branch.
                        if (bluetoothDevice.name == "iTour 80S") {
                            d("蓝牙设备", "iTour 80S 断开连接")
                            d("蓝牙设备isConnect22", "iTour 80S 断开连接")
                            // When MEDIO_80 is stored true, the return skips all flag writes and
                            // DisEightyEvent, but ProfileEvent(false) has already been posted.
                            if (MMKVUtils.getBoolean(MMKVConstant.MEDIO_80)) {
                                return@launch
                            }
                            MMKVUtils.putBoolean(
                                MMKVConstant.CONNECT_80S, false
                            )
                            isConnect80 = false
                            // Writes back the connected flags of other devices still marked
                            // connected in memory. For example, if the 80S drops while isConnect22
                            // is true, CONNECT_22_PRO is written true again.
                            if (isConnect22) {
                                MMKVUtils.putBoolean(
                                    MMKVConstant.CONNECT_22_PRO, true
                                )
                            }
                            if (isConnect19) {
                                MMKVUtils.putBoolean(
                                    MMKVConstant.CONNECT_19, true
                                )
                                d(
                                    "蓝牙设备",
                                    "bluetoothStateReceiver 连接蓝牙设备成功2--${bluetoothDevice.name}"
                                )
                            }
                            EventBus.getDefault().post(DisEightyEvent())
                        } else if (bluetoothDevice.name == "iTour 22 Pro") {
                            // The same guard with MEDIO_22 runs here before any logging, so a
                            // guarded 22 Pro disconnect leaves no log line.
                            if (MMKVUtils.getBoolean(MMKVConstant.MEDIO_22)) {
                                return@launch
                            }
                            d("蓝牙设备", "iTour 22 Pro 断开连接")
                            MMKVUtils.putBoolean(
                                MMKVConstant.CONNECT_22_PRO, false
                            )
                            // Unlike the 80S and 19 branches, the 22 Pro disconnect also clears
                            // its pair flag.
                            MMKVUtils.putBoolean(
                                MMKVConstant.PAIR_22_PRO,
                                false
                            )
                            isConnect22 = false
                            if (isConnect80) {
                                MMKVUtils.putBoolean(
                                    MMKVConstant.CONNECT_80S, true
                                )
                            }
                            if (isConnect19) {
                                MMKVUtils.putBoolean(
                                    MMKVConstant.CONNECT_19, true
                                )
                            }
                            // These four events are posted in this order after the stored flags
                            // have been updated.
                            EventBus.getDefault().post(PhoneCallEvent(false))
                            EventBus.getDefault().post(TwsConnectEvent())
                            EventBus.getDefault().post(TwsDisconnectEvent(true))
                            EventBus.getDefault().post(
                                SettingUpEvent(false)
                            )
                        } else if (bluetoothDevice.name == "iTour 19") {
                            if (MMKVUtils.getBoolean(MMKVConstant.MEDIO_19)) {
                                return@launch
                            }
                            d("蓝牙设备", "iTour 19 断开连接")
                            MMKVUtils.putBoolean(
                                MMKVConstant.CONNECT_19,
                                false
                            )
                            isConnect19 = false
                            if (isConnect80) {
                                MMKVUtils.putBoolean(
                                    MMKVConstant.CONNECT_80S, true
                                )
                            }
                            if (isConnect22) {
                                MMKVUtils.putBoolean(
                                    MMKVConstant.CONNECT_22_PRO, true
                                )
                            }
                            EventBus.getDefault().post(DisEightyEvent())
                        } else if (bluetoothDevice?.name == "iTour  TX06") {
                            MMKVUtils.putBoolean(
                                MMKVConstant.CONNECT_TX06,
                                false
                            )
                            MMKVUtils.putBoolean(
                                MMKVConstant.PAIR_TX06,
                                false
                            )
                            MMKVUtils.putString(MMKVConstant.SEND_SN, null)
                            EventBus.getDefault().post(Tex06Event(false))
                            EventBus.getDefault().post(ProfileEvent(false))
                        } else if (bluetoothDevice.name?.contains("Z50S") == true) {
                            d(
                                "蓝牙设备--->",
                                "BluetoothReceiver ACTION_ACL_DISCONNECTED Z50S断开连接"
                            )
                            MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, false)
                            MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S, false)
                            EventBus.getDefault()
                                .post(Z50sEvent(false))
                            EventBus.getDefault().post(ProfileEvent(false))
                        } else if (bluetoothDevice.name?.contains(
                                "Metalens Chat"
                            ) == true || bluetoothDevice.name?.contains(
                                "BrandSound01"
                            ) == true
                        ) {
                            MMKVUtils.putBoolean(MMKVConstant.MCHAT_CONNECT, false)
                            EventBus.getDefault().post(
                                MChatEvent(false)
                            )
                        } else {
                            // Fallback for unrecognised or null names. Flags of devices still
                            // marked connected are written back only while the adapter reports
                            // enabled. For example, if Bluetooth is being turned off and isEnabled
                            // is false, nothing is written.
                            d("蓝牙设备", "Connect   ${bluetoothAdapter?.isEnabled}")
                            // 设备断开连接时的处理
                            if (isConnect80 && bluetoothAdapter?.isEnabled == true) {
                                MMKVUtils.putBoolean(
                                    MMKVConstant.CONNECT_80S, true
                                )
                            }
                            if (isConnect22 && bluetoothAdapter?.isEnabled == true) {
                                MMKVUtils.putBoolean(
                                    MMKVConstant.CONNECT_22_PRO, true
                                )
                            }
                            if (isConnect06 && bluetoothAdapter?.isEnabled == true) {
                                MMKVUtils.putBoolean(
                                    MMKVConstant.CONNECT_TX06, true
                                )
                            }
                        }

                    }
                }
            }

            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                val device = intent?.getParcelableExtra<BluetoothDevice>(
                    BluetoothDevice.EXTRA_DEVICE
                )
                device?.let {
                    // Removing the entry and cancelling its job means a reconnect within two
                    // seconds suppresses that address's disconnect handling entirely. This happens
                    // before the permission check, so it applies even when the method returns
                    // early below.
                    pendingDisconnects.remove(it.address)?.cancel()
                    // 设备连接时的处理
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ActivityCompat.checkSelfPermission(
                                contexts,
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            d(
                                "蓝牙设备",
                                "bluetoothStateReceiver---没有权限--"
                            )
                            MMKVUtils.putBoolean(
                                MMKVConstant.CONNECT_DEVICE,
                                false
                            )
                            return
                        }
                    }
                    d(
                        "蓝牙设备",
                        "bluetoothStateReceiver 存在权限---${it.name}--"
                    )
                    // An empty or null name stops here, which also keeps the contains calls below
                    // from running on a null name.
                    if (it.name.isNullOrEmpty()) {
                        return
                    }
                    // Most recognised names only post ProfileEvent(true) and leave the stored
                    // flags unchanged on connect.
                    if (it.name == "iTour 80S") {
                        EventBus.getDefault()
                            .post(ProfileEvent(true))
                    } else if (it.name == "iTour 22 Pro") {
                        EventBus.getDefault()
                            .post(ProfileEvent(true))

                        d("蓝牙设备", "checkPaired BBB--")
                        // A 22 Pro connect makes itself the only connected product in storage. It
                        // sets its own connected and first flags and clears the 80S, 19 and TX06
                        // flags. Setting isConnect22 means a later disconnect of another device
                        // writes CONNECT_22_PRO back as true.
                        MMKVUtils.putBoolean(
                            MMKVConstant.CONNECT_22_PRO, true
                        )
                        MMKVUtils.putBoolean(
                            MMKVConstant.FIRST_22_PRO,
                            true
                        )
                        MMKVUtils.putBoolean(
                            MMKVConstant.CONNECT_80S, false
                        )
                        MMKVUtils.putBoolean(
                            MMKVConstant.CONNECT_19, false
                        )
                        MMKVUtils.putBoolean(
                            MMKVConstant.CONNECT_TX06, false
                        )
                        isConnect22 = true
                        EventBus.getDefault().post(TwsConnectEvent(true))
                        d(
                            "蓝牙设备",
                            "bluetoothStateReceiver 连接蓝牙设备成功--${it.name}"
                        )
                    } else if (it.name == "iTour 19") {
                        EventBus.getDefault()
                            .post(ProfileEvent(true))
                    } else if (it.name == "iTour  TX06") {
                        EventBus.getDefault()
                            .post(ProfileEvent(true))
                    } else if (it.name.contains("Z50S")) {
                        EventBus.getDefault()
                            .post(
                                ProfileEvent(
                                    true
                                )
                            )
                    } else if (it.name.contains(
                            "Metalens Chat"
                        ) || it.name.contains("BrandSound01")
                    ) {
                        EventBus.getDefault()
                            .post(ProfileEvent(true))
                    } else {
                        // For an unrecognised name, the stored connected flags of every known
                        // product and PAIR_TX06 are cleared, but the in-memory isConnect flags
                        // stay as they are. A later fallback disconnect can therefore write some
                        // of these stored flags back to true.
                        EventBus.getDefault().post(ProfileEvent(true))
                        MMKVUtils.putBoolean(
                            MMKVConstant.CONNECT_80S, false
                        )
                        MMKVUtils.putBoolean(
                            MMKVConstant.CONNECT_19, false
                        )
                        MMKVUtils.putBoolean(
                            MMKVConstant.CONNECT_22_PRO, false
                        )
                        MMKVUtils.putBoolean(
                            MMKVConstant.CONNECT_19, false
                        )
                        MMKVUtils.putBoolean(
                            MMKVConstant.CONNECT_TX06, false
                        )
                        MMKVUtils.putBoolean(
                            MMKVConstant.PAIR_TX06, false
                        )
                    }

                }
            }
        }
    }
}
