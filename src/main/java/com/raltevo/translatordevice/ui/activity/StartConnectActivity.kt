/*
 * Start screen that cycles a background image and, when the connect button is tapped, runs a chain
 * of checks before opening SearchActivity: location service, location permission, connect
 * permission, Bluetooth permission, then Bluetooth enabled. Each permission step shows a confirm
 * dialog whose confirm action requests the permission the first time, guarded by an MMKV flag, and
 * opens the system permission page after that; the listener classes receive each result and call
 * back into xppow or xppows. One main-thread handler drives the slideshow and is cleared whenever
 * SearchActivity is started or the activity is destroyed.
 */
package com.raltevo.translatordevice.ui.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.widget.Toast
import com.lxj.xpopup.XPopup
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityStartConnectBinding
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import org.greenrobot.eventbus.EventBus

class StartConnectActivity : BaseBindingActivity<ActivityStartConnectBinding>() {
    /**
     * Null when the system reports no adapter; public so the permission listeners can read it, and
     * a null value skips the enable request and opens SearchActivity directly.
     */
    var bluetoothAdapter: BluetoothAdapter? = null
    private var exitTime: Long = 0
    private var currentImageIndex = 0
    /**
     * Created in init and shared by the slideshow and by the listeners that clear it before
     * opening SearchActivity; reading it before init throws.
     */
    lateinit var handler: Handler
    private val DELAY_MILLIS = 3000L // 3秒
    private val TOTAL_IMAGES = 2 // 总图片数量

    private val imageResources = IntArray(TOTAL_IMAGES)

    private val REQUEST_ENABLE_BT = 1002

    override fun createBinding(): ActivityStartConnectBinding {
        hasLayoutTop = false
        return ActivityStartConnectBinding.inflate(layoutInflater)
    }

    override fun init() {
        bluetoothAdapter = getSystemService(BluetoothManager::class.java).adapter
        // 动态加载图片资源
        for (i in 0 until TOTAL_IMAGES) {
            // Looks the drawables up by name, itour1 and itour2; getIdentifier returns 0 when no
            // such resource exists.
            imageResources[i] = resources.getIdentifier("itour${i + 1}", "drawable", packageName)
        }
        handler = Handler(Looper.getMainLooper())
        startImageSlideshow()
        binding.tvConnect.setOnClickListener {
            // The location service must be on before any permission is asked; otherwise a dialog
            // offers the system location settings, whose return is handled under
            // REQUEST_CODE_LOCATION_SETTINGS.
            if(PermissionUtils.checkAndRequestLocationService(this)){
                addPex()
            }else{
                XPopup.Builder(this)
                    .atView(binding.tvConnect)
                    .watchView(binding.tvConnect)
                    .asConfirm(getString(R.string.申请权限标题提示), getString(R.string.请打开位置信息),getString(R.string.不允许),getString(R.string.去开启), {
                        startActivityForResult(
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            REQUEST_CODE_LOCATION_SETTINGS
                        )
                    },{},false)
                    .show()
            }
        }
        EventBus.getDefault().post(com.raltevo.translatordevice.event.FinishLoginActivity())
    }

    /**
     * First link of the permission chain: it shows a dialog for the first missing permission, or
     * goes on to xppows when both the location and connect permissions are held; the listener
     * passed with each request resumes the chain after the system answers.
     */
    private fun addPex() {
        if (!PermissionUtils.checkSingLocalBluetoothPex(this)) {
            val str = getString(R.string.位置权限)
            XPopup.Builder(this)
                .atView(binding.tvItour)
                .watchView(binding.tvItour)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    str,
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        // 首次直接申请权限，之后跳转到系统权限设置页
                        if (!MMKVUtils.getBoolean("singlocal_bluetooth", false)){
                            MMKVUtils.putBoolean("singlocal_bluetooth", true);
                            PermissionUtils.requestSingLocalBluetoothPex(this, LocalBluetoothPermissionListener(this));
                        }else{
                            PermissionUtil.getInstance().jumpPermissionPage(this)
                        }
                    },
                    {},
                    false,
                    R.layout.xpp_dialog
                )
                .show()
        } else if (!PermissionUtils.checkHomeBluetoothPex(this)) {
            XPopup.Builder(this)
                .atView(binding.tvItour)
                .watchView(binding.tvItour)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    getString(R.string.连接权限提示),
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        // bluetooth_connect is the same flag LocalBluetoothPermissionListener
                        // uses, so the direct request happens at most once between the two
                        // dialogs.
                        if (!MMKVUtils.getBoolean("bluetooth_connect", false)){
                            MMKVUtils.putBoolean("bluetooth_connect", true);
                            PermissionUtils.requestHomeBluetoothPex(this, HomeBluetoothPermissionListener(this));
                        }else{
                            PermissionUtil.getInstance().jumpPermissionPage(this)
                        }
                    },
                    {},
                    false
                )
                .show()
        } else {
            xppows()
        }
    }

    /**
     * Each run shows imageResources[currentImageIndex] and posts itself again after DELAY_MILLIS,
     * so the loop stops only when the handler is cleared. With two images: at 3 s index 0 is shown
     * and becomes 1, at 6 s index 1 is shown and wraps to 0.
     */
    private fun startImageSlideshow() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                binding.ivBack.setImageResource(imageResources[currentImageIndex])
                currentImageIndex = (currentImageIndex + 1) % TOTAL_IMAGES
                startImageSlideshow()
            }
        }, DELAY_MILLIS)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().post(com.raltevo.translatordevice.event.FinishLoginActivity())
    }

    /**
     * Called from LocalBluetoothPermissionListener when coarse location is granted but fine is
     * not; it asks for the same location permission set under its own bluetooth flag, separate
     * from singlocal_bluetooth, and LocationPermissionListener goes on to xppows on a grant.
     */
    fun xppow() {
        XPopup.Builder(this)
            .atView(binding.tvItour)
            .watchView(binding.tvItour)
            .asConfirm(
                getString(R.string.申请权限标题提示),
                getString(R.string.精准定位提示),
                getString(R.string.不允许),
                getString(R.string.去开启),
                {
                    if (!MMKVUtils.getBoolean("bluetooth", false)){
                        MMKVUtils.putBoolean("bluetooth", true);
                        PermissionUtils.requestSingLocalBluetoothPex(this, LocationPermissionListener(this));
                    }else{
                        PermissionUtil.getInstance().jumpPermissionPage(this)
                    }

                },
                {},
                false
            )
            .show()
    }

    /**
     * Last permission step: without the Bluetooth permission it shows a dialog that requests it
     * once under pexBluetooth and then opens the settings page; with it, a disabled adapter gets
     * the enable prompt and an enabled or absent adapter goes straight to SearchActivity.
     */
    fun xppows() {
        if (!PermissionUtils.checkBluetoothPex(this)) {
            XPopup.Builder(this)
                .atView(binding.tvItour)
                .watchView(binding.tvItour)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    getString(R.string.蓝牙权限),
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        if (!MMKVUtils.getBoolean("pexBluetooth", false)){
                            MMKVUtils.putBoolean("pexBluetooth", true);
                            PermissionUtils.requestBluetoothPex(this, BluetoothPermissionListener(this));
                        }else{
                            PermissionUtil.getInstance().jumpPermissionPage(this)
                        }

                    },
                    {},
                    false
                )
                .show()
        } else {
            if (bluetoothAdapter != null) {
                if (!bluetoothAdapter!!.isEnabled) {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(intent, REQUEST_ENABLE_BT)
                } else {
                    startActivity(Intent(this, SearchActivity::class.java))
                    handler.removeCallbacksAndMessages(null)
                }
            } else {
                startActivity(Intent(this, SearchActivity::class.java))
                handler.removeCallbacksAndMessages(null)
            }

        }
    }

    private val REQUEST_CODE_LOCATION_SETTINGS = 1003

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including backing out of the prompt, only shows a
        // toast; the user must tap connect again.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode ==Activity.RESULT_OK) {
                startActivity(Intent(this, SearchActivity::class.java))
                handler.removeCallbacksAndMessages(null)
            } else {
                ToastUtil.showLong(this, getString(R.string.请开启蓝牙))
            }
        }else if (requestCode==REQUEST_CODE_LOCATION_SETTINGS){
            // The service is checked again rather than trusting resultCode; when it is now on, the
            // chain resumes at addPex.
            if (PermissionUtils.checkAndRequestLocationService(this)){
                addPex()
            }else{
                ToastUtil.showLong(this, getString(R.string.拒绝权限统一提示))
            }

        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A back press more than 2500 ms after the last toast is consumed and shows the toast; a
        // press within 2500 ms goes to the default handling. Example: presses at 10000 and 11000
        // ms give the toast, then super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN
            && System.currentTimeMillis() - exitTime > 2500) {
            Toast.makeText(this, R.string.再按一次退出程序, Toast.LENGTH_SHORT).show()
            exitTime = System.currentTimeMillis()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
