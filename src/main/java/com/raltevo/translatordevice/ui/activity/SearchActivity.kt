/*
 * Runs the device-search screen. It makes sure Bluetooth is on, shows a connecting dialog and asks
 * the platform for an A2DP profile proxy. Once that proxy arrives, it checks bonded devices to
 * decide which screen opens next. Meanwhile a broadcast receiver watches ACL connect and
 * disconnect events, so a device that links up while the screen is open can also drive the
 * hand-off. Both paths match the device name against fixed strings, write per-model flags through
 * MMKVUtils, dismiss the dialog and finish this activity after starting the next one. The adapter,
 * proxy and dialog fields are set during setup and released in onDestroy.
 */
package com.raltevo.translatordevice.ui.activity

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivitySearchBinding
import com.raltevo.translatordevice.dialogs.ConnectDialog
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 寻找bluetooth上的设备
 */
class SearchActivity : BaseBindingActivity<ActivitySearchBinding>() {
    /**
     * Set in init from the system BluetoothManager. It is null on hardware without Bluetooth,
     * which makes addProfileListener record no connection and stop.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Holds the A2DP proxy handed to profileListener. checkPairedDevicesConnection reads it to
     * query connection states, and onDestroy passes it back to closeProfileProxy. It is cleared
     * when the profile service disconnects.
     */
    private var bluetoothProfile: BluetoothProfile? = null
    /**
     * Each startImageSlideshow call replaces this reference, and stopAnimation dismisses whichever
     * instance it last pointed to.
     */
    private var connectDialog: ConnectDialog? = null

    /**
     * 动画是否播放中
     */
    private var isPlay = false

    /**
     * Set just before the receiver is registered, so onDestroy unregisters only when a
     * registration happened. Refusing the enable prompt finishes the screen with this still false.
     */
    private var isRegister = false


    /**
     * REQUEST_ENABLE_BT tags the enable-Bluetooth prompt so onActivityResult can pick out its
     * answer.
     */
    companion object {
        const val TAG = "SearchActivity"
        const val REQUEST_ENABLE_BT = 1002

    }

    override fun createBinding(): ActivitySearchBinding {
        hasLayoutTop = false
        return ActivitySearchBinding.inflate(layoutInflater)
    }

    /**
     * There are two start paths. When an adapter exists but is off, the system enable prompt is
     * launched and setup waits for onActivityResult. Otherwise setup runs at once, which covers
     * both an enabled adapter and no adapter at all. With no adapter, the dialog still shows and
     * addProfileListener stores false for CONNECT_DEVICE, then returns.
     */
    override fun init() {
        val bluetoothManager = getSystemService(BluetoothManager::class.java)
        bluetoothAdapter = bluetoothManager.adapter

        if (bluetoothAdapter != null && !bluetoothAdapter!!.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
        } else {
            startImageSlideshow()
            addBluetoothPex()
            initAddBluetooth()

            isPlay = true
        }
    }

    /**
     * Registers bluetoothStateReceiver for ACL connect and disconnect broadcasts so links made
     * while this screen is open are seen, independent of the profile proxy query.
     */
    private fun addBluetoothPex() {
        Log.d("蓝牙设备", "添加registerReceiver")
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
        isRegister = true
        registerReceiver(bluetoothStateReceiver, filter)
    }

    /**
     * A proxy is requested only when PermissionUtils.checkBluetoothPex approves. Otherwise
     * profileListener never fires, so the bonded-device check never runs and only the broadcast
     * receiver can react.
     */
    private fun initAddBluetooth() {
        if (PermissionUtils.checkBluetoothPex(this)) {
            addProfileListener()
        }
    }

    /**
     * 添加蓝牙监听，直到有设备连接
     */
    private fun addProfileListener() {
        // Without an adapter there is no proxy to request, so the stored connection flag is set
        // false and the search stops here.
        if (bluetoothAdapter == null) {
            MMKVUtils.putBoolean(MMKVConstant.CONNECT_DEVICE, false)
            return
        }
        Log.d("蓝牙", "----BluetoothPexEvent")
        //查询连接的设备
        bluetoothAdapter?.getProfileProxy(this, profileListener, BluetoothProfile.A2DP)
    }

    /**
     * 图片轮播
     */
    private fun startImageSlideshow() {
        // Shows the dialog through the fragment manager under a fixed tag and keeps the reference
        // for stopAnimation.
        connectDialog = ConnectDialog()
        connectDialog?.show(supportFragmentManager, "连接过程")

    }

    /**
     * Does nothing when no dialog was ever created. It is called from the hand-off paths and again
     * from onDestroy.
     */
    private fun stopAnimation() {
        connectDialog?.dismiss()
    }

    /**
     * 校验是否有蓝牙连接
     */
    private fun checkPairedDevicesConnection() {
        // On API 31 and later, BLUETOOTH_CONNECT is needed to read bonded devices and their names,
        // so without it the method returns before touching the adapter. Older versions skip this
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Log.d("蓝牙设备--->", "是否获取到蓝牙权限   === ${ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED}")
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }
        // bondedDevices lists paired devices whether or not they are linked now, so each one is
        // tested against the proxy below.
        val pairedDevices = bluetoothAdapter?.bondedDevices
        Log.d("蓝牙设备--->", "pairedDevices == $pairedDevices")
        // Asks the A2DP proxy for devices that are connected or connecting. If the proxy is null,
        // the result is null too, which takes the empty-result path.
        var connectedDevices = bluetoothProfile?.getDevicesMatchingConnectionStates(intArrayOf(BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING))
        Log.d("蓝牙设备--->", "connectedDevices === $connectedDevices")
        // With no connected or connecting A2DP devices, this screen hands over to
        // ConnectItourActivity. The launch body runs later on the main dispatcher, so the
        // paired-device loop below still runs first in this call.
        if (connectedDevices == null || connectedDevices.isEmpty()) {
            lifecycleScope.launch {
                //如果未连接设备应该是跳到 ConnectItourActivity
                startActivity(Intent(this@SearchActivity, ConnectItourActivity::class.java))
                finish()

                stopAnimation()
            }
        }
        if (pairedDevices != null) {
            // 遍历已配对设备列表
            for (device in pairedDevices) {
                Log.d("蓝牙设备", "profileListener checkPaired p0==${device.name};;${bluetoothProfile?.getConnectionState(device)}")
                // A device counts only if the A2DP proxy reports it connected or connecting. For
                // example, a bonded headset in STATE_DISCONNECTED goes to the log-only else
                // branch.
                if ((bluetoothProfile?.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED) || (bluetoothProfile?.getConnectionState(device) == BluetoothProfile.STATE_CONNECTING)) {
                    // Branches are tried top to bottom: exact names first, then substring tests. A
                    // name that fits more than one test takes the first that matches. Each matched
                    // model writes its CONNECT flag, and some also write a FIRST flag, before
                    // scheduling the hand-off.
                    when {
                        device.name == "iTour 80S" -> {
                            Log.d("蓝牙设备", "连接蓝牙设备成功--${device.name}")
                            MMKVUtils.putBoolean(MMKVConstant.CONNECT_80S, true)
                            MMKVUtils.putBoolean(MMKVConstant.FIRST_80S, true)

                            // The hand-off waits 5000 ms inside lifecycleScope. If the activity is
                            // destroyed during the wait, the coroutine is cancelled and no screen
                            // starts. The dialog stays visible until the delay ends.
                            lifecycleScope.launch {
                                delay(5000)
                                startActivity(Intent(this@SearchActivity, DiscoveringProductsActivity::class.java).apply {
                                    // Carries the model string to DiscoveringProductsActivity,
                                    // which reads it under the key "type".
                                    putExtra("type", "iTour 80S")
                                })
                                isPlay = false
                                stopAnimation()

                                finish()
                            }
                        }

                        device.name == "iTour 22 Pro" -> {
                            Log.d("蓝牙设备", "连接蓝牙设备成功--${device.name}")
                            MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, true)
                            MMKVUtils.putBoolean(MMKVConstant.FIRST_22_PRO, true)

                            lifecycleScope.launch {
                                delay(5000)
                                startActivity(Intent(this@SearchActivity, DiscoveringProductsActivity::class.java).apply {
                                    putExtra("type", "iTour 22 Pro")
                                })
                                isPlay = false
                                finish()
                                stopAnimation()
                            }
                        }

                        // Unlike the exact-match branches above, this test accepts any name
                        // containing the text, so names with extra prefixes or suffixes also land
                        // here.
                        device.name?.contains("iTour 19") == true -> {
                            Log.d("蓝牙设备", "连接蓝牙设备成功--${device.name}")
                            MMKVUtils.putBoolean(MMKVConstant.CONNECT_19, true)
                            MMKVUtils.putBoolean(MMKVConstant.FIRST_19, true)
                            lifecycleScope.launch {
                                delay(5000)
                                startActivity(Intent(this@SearchActivity, DiscoveringProductsActivity::class.java).apply {
                                    putExtra("type", "iTour 19")
                                })
                                isPlay = false
                                finish()
                                stopAnimation()
                            }
                        }

                        device.name == "iTour  TX06" -> {
                            MMKVUtils.putBoolean(MMKVConstant.CONNECT_TX06, true)
                            lifecycleScope.launch {
                                delay(5000)
                                startActivity(Intent(this@SearchActivity, DiscoveringProductsActivity::class.java).apply {
                                    putExtra("type", "iTour  TX06")
                                })
                                isPlay = false
                                finish()
                                stopAnimation()
                            }
                        }

                        else -> {
                            // The substring match sends a fixed type string rather than the device
                            // name. A device whose name merely contains the text still reports the
                            // full type value.
                            if (device?.name?.contains("Z50S") == true) {
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, true)
                                lifecycleScope.launch {
                                    delay(5000)
                                    startActivity(Intent(this@SearchActivity, DiscoveringProductsActivity::class.java).apply {
                                        putExtra("type", "Z50S Pro Max")
                                    })
                                    isPlay = false
                                    finish()
                                    stopAnimation()
                                }
                            } else if (device?.name?.contains("Metalens Chat") == true || device?.name?.contains(
                                    "BrandSound01"
                                ) == true
                            ) {
                                // This branch opens NewMainHomeActivity at once, with no delay,
                                // and writes only MCHAT_CONNECT.
                                MMKVUtils.putBoolean(MMKVConstant.MCHAT_CONNECT, true)
                                startActivity(Intent(this@SearchActivity, NewMainHomeActivity::class.java))
                                finish()
                            } else {
                                // A connected device with an unknown name resets three model flags
                                // to false. The loop then continues, so a later known device in
                                // the set can still schedule a hand-off.
                                Log.d("蓝牙设备", "profileListener 连接蓝牙设备失败--是其他设备-->${device?.name}")
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_80S, false)
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, false)
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_19, false)
                            }
                        }
                    }
                } else {
                    // Bonded but neither connected nor connecting: the device is only logged.
                    Log.d("蓝牙设备", "profileListener checkPaired DDD-->${bluetoothProfile?.getConnectionState(device)}")
                }
            }
        }
    }


    /**
     * Tears down in order: dismiss the dialog, close the profile proxy, then unregister the
     * receiver only if isRegister shows it was registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopAnimation()
        bluetoothAdapter?.closeProfileProxy(BluetoothProfile.A2DP, bluetoothProfile)

        if (isRegister) {
            unregisterReceiver(bluetoothStateReceiver)
        }
    }

    /**
     * Ignores a repeated A2DP onServiceConnected while a proxy is already held.
     * onServiceDisconnected resets it, so a later reconnect is processed again.
     */
    private var isProfileListener = false
    private val profileListener = object : BluetoothProfile.ServiceListener {
        override fun onServiceConnected(p0: Int, p1: BluetoothProfile?) {
            Log.d("蓝牙设备", "profileListener p0==$p0;;开始校验")
            // Only the A2DP profile requested in addProfileListener is handled. Other profile ids
            // are logged and ignored.
            if (p0 == BluetoothProfile.A2DP) {//A2DP描述了可以传输高质量音频数据的协议
                if (isProfileListener) {
                    return
                }
                isProfileListener = true
                bluetoothProfile = null
                // The A2DP id is expected to deliver a BluetoothA2dp. The proxy must be stored
                // before checkPairedDevicesConnection runs, because that method reads the field.
                bluetoothProfile = p1 as BluetoothA2dp
                Log.d("蓝牙设备", "bluetoothProfile initialized: ${bluetoothProfile != null}")
                checkPairedDevicesConnection()
            }
        }

        override fun onServiceDisconnected(p: Int) {
            Log.d("蓝牙设备", "profileListener 断开连接 onServiceDisconnected==$p;;")
            // Dropping the proxy and the guard lets the next onServiceConnected run the check
            // again. CONNECT_DEVICE is marked false because no A2DP state can be queried now.
            if (p == BluetoothProfile.A2DP) {
                bluetoothProfile = null
                isProfileListener = false
                MMKVUtils.putBoolean(MMKVConstant.CONNECT_DEVICE, false)
            }
        }
    }


    /**
     * Handles the answer to the enable prompt launched by init. RESULT_OK runs the same three
     * setup steps as init's else branch. Any other result closes the screen and shows a long
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                lifecycleScope.launch(Dispatchers.IO) {
                    startImageSlideshow()
                }
                addBluetoothPex()
                initAddBluetooth()
                isPlay = true
            } else {
                finish()
                ToastUtil.showLong(this@SearchActivity, getString(R.string.请开启蓝牙))
            }
        }
    }


    /**
     * Reacts to ACL link events while the activity is alive. Connect events use the same name
     * rules as the bonded-device loop but hand off at once with no delay. Disconnect events only
     * clear the matching model flag.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d("蓝牙设备", "===${intent?.action}")
            when (intent?.action) {

                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    // The device comes from EXTRA_DEVICE. A missing extra makes it null, and the
                    // let block is skipped.
                    val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    device?.let {
                        // 检查是否有蓝牙连接权限（针对 Android 12 及以上版本）
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                                this@SearchActivity, android.Manifest.permission.BLUETOOTH_CONNECT
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // 权限不足，无法获取设备名称，返回
                            Log.d("蓝牙设备", "bluetoothStateReceiver---没有权限--")
                            // Without BLUETOOTH_CONNECT the name cannot be read, so the event is
                            // dropped after recording no connection. Because let is inline, this
                            // return leaves onReceive itself.
                            MMKVUtils.putBoolean(MMKVConstant.CONNECT_DEVICE, false)
                            return
                        }
                        Log.d("蓝牙设备", "bluetoothStateReceiver 存在权限---${it.name}--")
                        // 判断设备名称是否为特定值或者包含特定字段
                        if (it.name?.isNotEmpty() == true) {//设备无名称时不处理
                            //校验型号是否配对成功
                            if (it.name == "iTour 80S") {
                                //80S
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_80S, true)
                                MMKVUtils.putBoolean(MMKVConstant.FIRST_80S, true)

                                stopAnimation()
                                isPlay = false
                                startActivity(Intent(this@SearchActivity, DiscoveringProductsActivity::class.java).apply {
                                    putExtra("type", "iTour 80S")
                                })
                                stopAnimation()

                                finish()
                                Log.d("蓝牙设备", "bluetoothStateReceiver 连接蓝牙设备成功--${it.name}")
                            } else if (it.name == "iTour 22 Pro") {
                                //22Pro
                                Log.d("蓝牙设备", "checkPaired BBB--")
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, true)
                                MMKVUtils.putBoolean(MMKVConstant.FIRST_22_PRO, true)

                                isPlay = false
                                startActivity(Intent(this@SearchActivity, DiscoveringProductsActivity::class.java).apply {
                                    putExtra("type", "iTour 22 Pro")
                                })
                                stopAnimation()

                                finish()
                                Log.d("蓝牙设备", "bluetoothStateReceiver 连接蓝牙设备成功--${it.name}")
                            } else if (it.name == "iTour 19") {
                                MMKVUtils.putBoolean(MMKVConstant.FIRST_19, true)
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_19, true)
                                isPlay = false
                                startActivity(Intent(this@SearchActivity, DiscoveringProductsActivity::class.java).apply {
                                    putExtra("type", "iTour 19")
                                })
                                stopAnimation()

                                finish()
                                Log.d("蓝牙设备", "bluetoothStateReceiver 连接蓝牙设备成功--${it.name}")
                            } else if (it.name == "iTour  TX06") {
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_TX06, true)
                                isPlay = false
                                startActivity(Intent(this@SearchActivity, DiscoveringProductsActivity::class.java).apply {
                                    putExtra("type", "iTour  TX06")
                                })
                                stopAnimation()

                                finish()
                            } else if (it.name.contains("Z50S")) {
                                // The name was checked as non-empty above, so these substring
                                // tests run on a real string. The exact-name branches before them
                                // take priority.
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, true)
                                isPlay = false
                                startActivity(Intent(this@SearchActivity, DiscoveringProductsActivity::class.java).apply {
                                    putExtra("type", "Z50S Pro Max")
                                })
                                stopAnimation()

                                finish()
                            } else if (it.name.contains("Metalens Chat") == true || it.name.contains("BrandSound01") == true) {
                                //匹配成功
                                MMKVUtils.putBoolean(MMKVConstant.MCHAT_CONNECT, true)
                                // Goes straight to NewMainHomeActivity and, unlike the model
                                // branches, leaves isPlay untouched.
                                startActivity(Intent(this@SearchActivity, NewMainHomeActivity::class.java))
                                stopAnimation()

                                finish()
                            } else {
                                //连接不是mChat--把各设备的链接都设置为断开
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_80S, false)
                                // An unrecognised device clears four model flags and dismisses the
                                // dialog but keeps the activity open. CONNECT_Z50S and
                                // MCHAT_CONNECT are left as they were.
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, false)
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_19, false)
                                MMKVUtils.putBoolean(MMKVConstant.CONNECT_TX06, false)
                                isPlay = false
                                stopAnimation()
                            }
                        }
                    }
                }

                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    // A disconnect only clears the flag of the matching model. It neither finishes
                    // the activity nor touches the dialog.
                    val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    // 处理断开连接事件
                    if (device != null) {
                        // The exact-name tests mirror the connect branch, with a substring test
                        // for the last model. A null name fails every test and ends in the
                        // log-only branch.
                        if (device.name == "iTour 80S") {
                            Log.d("蓝牙设备", "iTour 80S 断开连接")
                            MMKVUtils.putBoolean(MMKVConstant.CONNECT_80S, false)
                        } else if (device.name == "iTour 22 Pro") {
                            Log.d("蓝牙设备", "iTour 22 Pro 断开连接")
                            MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, false)
                        } else if (device.name == "iTour 19") {
                            Log.d("蓝牙设备", "iTour 19 断开连接")
                            MMKVUtils.putBoolean(MMKVConstant.CONNECT_19, false)
                        } else if (device.name == "iTour  TX06") {
                            MMKVUtils.putBoolean(MMKVConstant.CONNECT_TX06, false)
                        } else if (device.name?.contains("Z50S") == true) {
                            MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, false)
                        } else {
                            Log.d("蓝牙设备", "bluetoothStateReceiverAA 断开连接")
                        }
                    }
                }
            }
        }
    }


}
